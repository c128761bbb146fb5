// Stand-in for the Adaiar ad SDK's com.adaiar.android.ads.AdaiarAdLoader (no registry serves the
// SDK): a native ad loader with its view adapter and listener. It has no ad network, so every
// load ends, later on the main thread, in onLoadError(NO_FILL) on the registered listener.
package com.adaiar.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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

    public void loadNativeAd(Activity activity, String adKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onLoadError(new AdaiarAdError(AdaiarAdError.NO_FILL));
                }
            }
        });
    }
}
