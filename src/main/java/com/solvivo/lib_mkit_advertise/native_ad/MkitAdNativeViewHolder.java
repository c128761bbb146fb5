/*
 * Builds a list view holder whose item view is the ad container, and starts rendering the given
 * native ad into it as soon as the holder is constructed.
 */
package com.solvivo.lib_mkit_advertise.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

public class MkitAdNativeViewHolder extends BaseViewHolder {

    ViewGroup container;

    public MkitAdNativeViewHolder(View itemView, Activity activity, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        super(itemView);
        // The item view itself is the ad container, so this cast throws unless the view is a
        // ViewGroup.
        container = (ViewGroup) itemView;
        // Each holder gets its own renderer, so its load flag and Google views are not shared.
        new NativeAdRenderer().show(activity, container, adItemBean, adStatusListener);
    }
}
