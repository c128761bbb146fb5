// Part of the Google Mobile Ads stand-in (play-services-ads is not served by any registry): the
// stand-in has no ad network, so every load is filled, later on the main thread as the SDK's own
// callbacks come, with one plain ad: a headline, a line naming the ad unit and an "Open" action.
// A tap on the ad counts as a click that leaves the app.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class PlainAd {
    static final String HEADLINE = "Sample ad";
    static final String CALL_TO_ACTION = "Open";

    private PlainAd() {
    }

    static String body(String adUnitId) {
        return "Ad unit " + adUnitId;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void click(AdListener listener) {
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }
}
