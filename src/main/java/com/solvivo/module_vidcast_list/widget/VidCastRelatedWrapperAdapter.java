/*
 * Gives the ad view type (adTypeId from the superclass) its own inflation, holder and binding, and
 * passes every other type to the inherited wrapper. onCreateViewHolder goes through
 * createItemViewHolder, which inflates item_related_ad for ads and wraps it in a RelatedAdHolder.
 * That holder's constructor finds the ll_related container and asks MkitAdHelper for an ad view in
 * it, and binding an ad position asks again for the same container. Both calls cast context to
 * Activity, so the adapter must be built with one.
 */
package com.solvivo.module_vidcast_list.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.module_vidcast_list.R;

/**
 * @describe Wrapper适配器
 */

public class VidCastRelatedWrapperAdapter extends AdAdapterWrapper {

    public VidCastRelatedWrapperAdapter(Activity context, BaseRVAdapter wrappedAdapter) {
        super(context, wrappedAdapter);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, Object item, final int position) {
        // The type is taken from the position rather than from the holder, so it matches the type
        // used when the holder was created.
        if (getItemViewType(position) == adTypeId) {
            // The cast holds because wrapViewHolder returns a RelatedAdHolder whenever the view
            // type is adTypeId.
            MkitAdHelper.getAdViewHolder(((RelatedAdHolder) holder).adContainer, (Activity) context,
                    resolveLocId(), getAdTypeId(), "");
        } else {
            super.bindItemViewHolder(holder, item, position);
        }
    }

    @Override
    public void bindViewHolder(@NonNull final BaseViewHolder holder, final int position) {

        if (getItemViewType(position) == adTypeId) {

            // Ad rows get a null item; bindItemViewHolder above uses only the holder and position
            // for them.
            bindItemViewHolder(holder, null, position);
        } else {
            super.bindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sends RecyclerView's creation call through createItemViewHolder so that the ad type gets
        // its own layout.
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    @Override
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == adTypeId) {
            // attachToRoot is false because RecyclerView attaches the item view itself; passing
            // the parent still supplies its layout params.
            final View myItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_related_ad, parent, false);

            return wrapViewHolder(myItemView, viewType);
        }
        return super.createItemViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return wrapViewHolder(itemView, viewType);
    }

    @Override
    public BaseViewHolder wrapViewHolder(View myItemView, int viewType) {
        if (viewType == adTypeId) {
            return new RelatedAdHolder(myItemView);
        }
        return super.wrapViewHolder(myItemView, viewType);
    }

    /**
     * Non-static inner class so the constructor can reach the enclosing adapter's context,
     * resolveLocId and getAdTypeId.
     */
    class RelatedAdHolder extends BaseViewHolder {

        LinearLayout adContainer;

        public RelatedAdHolder(View itemView) {
            super(itemView);

            // The cast needs ll_related in item_related_ad to be a LinearLayout, or construction
            // throws ClassCastException.
            adContainer = (LinearLayout) itemView.findViewById(R.id.ll_related);

            // The ad is requested once when the holder is built and again on each bind in
            // bindItemViewHolder.
            MkitAdHelper.getAdViewHolder(adContainer, (Activity) context,
                    resolveLocId(), getAdTypeId(), "");
        }

    }
}
