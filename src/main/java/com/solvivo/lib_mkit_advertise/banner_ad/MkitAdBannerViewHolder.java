/*
 * A list row holding one banner ad, loaded by a new BannerAdLoader into the row's own view when
 * the holder is created.
 */
package com.solvivo.lib_mkit_advertise.banner_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

public class MkitAdBannerViewHolder extends BaseViewHolder {

    /**
     * The row view itself, cast once and handed to the loader.
     */
    ViewGroup container;

    public MkitAdBannerViewHolder(Activity activity, View itemView, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        super(itemView);
        // itemView must be a ViewGroup. The banner is loaded into it as soon as the holder is built.
        container = (ViewGroup) itemView;
        // Nothing in this class loads again, so each ad request is tied to the holder's creation,
        // not to its binding.
        new BannerAdLoader().loadBanner(activity, container, adItemBean, adStatusListener);
    }
}
