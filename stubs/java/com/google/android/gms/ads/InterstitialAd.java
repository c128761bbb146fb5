// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.InterstitialAd
// (play-services-ads is not served by any registry). loadAd fills it with the plain ad (PlainAd);
// show() opens it once, after which it is no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The ad unit id is not checked, while the real InterstitialAd throws
        // IllegalStateException if it is unset before loadAd.
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }
    }
}
