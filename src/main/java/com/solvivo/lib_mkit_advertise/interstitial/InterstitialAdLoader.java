package com.solvivo.lib_mkit_advertise.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads AdMob interstitials and keeps the latest loaded ad that was not shown for each ad unit
 * key in a static map that every caller shares.
 */
public class InterstitialAdLoader {
    private static Map<String, InterstitialAd> adCache = new HashMap<>();


    public static void showAd(final Activity activity, final MkitAdHelper.MkitAdStatusListener listener, final MkitAdItemBean bean) {
        requestAd(activity, false, listener, bean);
    }

    public static void preloadAd(final Activity activity, final MkitAdHelper.MkitAdStatusListener listener, final MkitAdItemBean bean) {
        requestAd(activity, true, listener, bean);
    }

    private static void requestAd(final Activity activity, final boolean preloadOnly, final MkitAdHelper.MkitAdStatusListener listener, final MkitAdItemBean bean) {
        // A preload is skipped when an ad for this key is already cached
        if (preloadOnly && adCache.containsKey(bean.getAdKey())) {
            return;
        }

        // A cached ad that is already loaded is shown at once. A fresh ad is still requested below
        // to refill the cache, and this call's shouldShowOnLoad keeps that new ad from showing
        // when it arrives. Otherwise this call shows the new ad when it has loaded.
        InterstitialAd shownAd = null;
        if (adCache.containsKey(bean.getAdKey())) {
            InterstitialAd interstitialAd = adCache.get(bean.getAdKey());
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                // A shown ad can't be shown again: the fresh one requested below takes its place.
                adCache.remove(bean.getAdKey());
                shownAd = interstitialAd;
                if (listener != null) {
                    listener.completeShow(bean);
                }
            }
        }
        final boolean shouldShowOnLoad = shownAd == null;


        // Built on the application context, so a cached ad holds no finished activity.
        final InterstitialAd interstitial = new InterstitialAd(activity.getApplicationContext());
        interstitial.setAdUnitId(bean.getAdKey());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Preloads never show. A loaded ad that is not shown here replaces the cache
                // entry for its unit id.
                if (shouldShowOnLoad && !preloadOnly) {
                    interstitial.show();
                    if (listener != null) {
                        listener.completeShow(bean);
                    }
                } else {
                    adCache.put(interstitial.getAdUnitId(), interstitial);
                }

                // When the ad is shown here, completeDownload fires after completeShow.
                if (listener != null) {
                    listener.completeDownload(bean);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.downloadError(bean, errorCode);
                }
            }


            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
                if (listener != null) {
                    listener.clickView(bean);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.closeAd(bean);
                }
            }
        });
        // The shown cached ad reports its clicks and close to this call's listener and bean.
        if (shownAd != null) {
            shownAd.setAdListener(interstitial.getAdListener());
        }
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
