// Stand-in for the Adaiar ad SDK's com.adaiar.android.ads.AdaiarAdLoader (no registry serves the
// SDK): a native ad loader with its view adapter and listener. It has no ad network, so every
// load is filled, later on the main thread, with one plain ad (a title, a line naming the ad key,
// an "Open" button) handed to the listener's onAdLoaded; a tap on the adapter's ad view or button
// is the ad's click.
package com.adaiar.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.adaiar.android.ads.formats.AdaiarNativeAd;

public class AdaiarAdLoader {
    private AdaiarNativeAd.ViewAdapter viewAdapter;
    private AdaiarNativeAd.AdListener adListener;

    public void registerNativeAdViewAdapter(AdaiarNativeAd.ViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
    }

    public void registerNativeAdListener(AdaiarNativeAd.AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadNativeAd(Activity activity, final String adKey) {
        final AdaiarNativeAd ad = new AdaiarNativeAd() {
            @Override
            public String getTitle() {
                return "Sample ad";
            }

            @Override
            public String getShortDesc() {
                return "Ad key " + adKey;
            }

            @Override
            public String getButtonText() {
                return "Open";
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onAdClicked(ad);
                        }
                    }
                };
                if (viewAdapter != null && viewAdapter.nativeAdView() != null) {
                    viewAdapter.nativeAdView().setOnClickListener(click);
                }
                if (viewAdapter != null && viewAdapter.actionButton() != null) {
                    viewAdapter.actionButton().setOnClickListener(click);
                }
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }
        });
    }
}
