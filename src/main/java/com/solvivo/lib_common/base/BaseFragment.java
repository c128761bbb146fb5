/*
 * Ties an RxBus subscription and a set of setup hooks to the fragment's lifecycle. onAttach keeps
 * the context and activity, onViewCreated subscribes when asked, onActivityCreated runs the setup
 * hooks, and onDestroyView cancels the subscription. Each view gets its own subscription, so a
 * fragment whose view is rebuilt subscribes again. The no-op hooks let a subclass override only
 * the names it uses.
 */
package com.solvivo.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.bus.RxBusSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of every fragment. The subclasses name the same hooks differently, so each name is served:
 * isSupportRxBus/useEventBus/usesEventBus switch on RxBus events, which reach
 * onRxEvent/onEvent/handleEvent on the main thread while the view exists; init, initData and
 * initView run once the view and the activity are created; setTabTitle, setContentLayout and
 * setMoreContentLayout hand on to setTitle, setParentView and setAnchorView.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity activity;
    protected View parentView;
    protected View anchorView;
    protected String title;
    private Subscription busSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // getActivity() is read after super.onAttach, when the fragment already has its host.
        activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any one of the three switches is enough, and they are read once for each new view.
        if (isSupportRxBus() || useEventBus() || usesEventBus()) {
            busSubscription = RxBus.getInstance().toObservable(BusEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxBusSubscriber<BusEvent>() {
                        @Override
                        protected void onEvent(BusEvent event) {
                            // Every event goes to all three handlers in this order; a subclass
                            // usually overrides just one of them.
                            onRxEvent(event);
                            // Qualified with BaseFragment.this because a plain onEvent call here
                            // would call the subscriber's own onEvent and recurse without end.
                            BaseFragment.this.onEvent(event);
                            handleEvent(event);
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order is fixed: init, then initData, then initView, then showInterstitialAd. All
        // four run again each time onActivityCreated is called.
        init();
        initData();
        initView();
        showInterstitialAd();
    }

    @Override
    public void onDestroyView() {
        if (busSubscription != null) {
            busSubscription.unsubscribe();
            // Cleared as well as cancelled, so the next view starts without a stale subscription.
            busSubscription = null;
        }
        super.onDestroyView();
    }

    protected boolean isSupportRxBus() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean usesEventBus() {
        return false;
    }

    protected void onRxEvent(BusEvent event) {
    }

    protected void onEvent(BusEvent event) {
    }

    protected void handleEvent(BusEvent event) {
    }

    protected void init() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    /** Runs once the page is set up; pages that carry an interstitial ad request it here. */
    protected void showInterstitialAd() {
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setTabTitle, setContentLayout and setMoreContentLayout only forward, so overriding setTitle,
     * setParentView or setAnchorView covers both names.
     */
    public void setTabTitle(String title) {
        setTitle(title);
    }

    public void setContentLayout(View contentLayout) {
        setParentView(contentLayout);
    }

    public void setMoreContentLayout(View moreContentLayout) {
        setAnchorView(moreContentLayout);
    }
}
