/*
 * Does its startup work as soon as it is constructed. It fetches the advertising id in the
 * background and sends device info on a first install. It also requests user info when no uid is
 * stored. The account calls go through VidcastUserAccountManager, and each returned subscription
 * is collected so that all of them are unsubscribed together in onCleared.
 */
package com.solvivo.module_vidcast.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.AdIdUtil;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.VidcastUserAccountManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SplashViewModel extends BaseViewModel {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public SplashViewModel(@NonNull Application application) {
        super(application);
        initAdId();
        // "first_install" counts as true when it has never been saved. This class never writes it,
        // so the check depends on other code setting it to false.
        if (SharedPrefUtil.getBoolean(context, "first_install", true)) {
            registerWithCode(null);
        }
        ensureUserInitialized();
    }

    private void initAdId() {
        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The id goes both to the shared Constants field and to preferences. Any
                    // exception is logged and leaves both unchanged.
                    Constants.ADID = AdIdUtil.getAdvertisingIdInfo(context).getId();
                    SharedPrefUtil.saveString(context, "ADID_LOCAL_KEY", Constants.ADID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void ensureUserInitialized() {
        // isUidInitialized returns a string, and a null or empty result means no uid is stored
        // yet. In that case, user info is requested with no callback.
        if (TextUtils.isEmpty(CheckUtils.isUidInitialized(context))) {
            registerWithCallback(null);
        }
    }

    public void registerWithCode(String referrerCode) {
        Subscription subscription = VidcastUserAccountManager.getInstance().setDeviceInfo(referrerCode);
        subscriptions.add(subscription);
    }

    public void registerWithCallback(VidcastUserAccountManager.AccountManagerCallback callback) {
        Subscription subscription = VidcastUserAccountManager.getInstance().requestUserInfo(callback);
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unlike clear(), unsubscribe() shuts the composite down, so any subscription added
        // afterwards is unsubscribed immediately.
        subscriptions.unsubscribe();
    }
}
