// Part of the Google Mobile Ads stand-in (play-services-ads is not served by any registry): the
// stand-in has no ad network, so every load ends, later on the main thread as the SDK's own
// callbacks do, in onAdFailedToLoad(ERROR_CODE_NO_FILL) on the listener set at that time.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    interface ListenerSource {
        AdListener listener();
    }

    private NoFill() {
    }

    static void report(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
