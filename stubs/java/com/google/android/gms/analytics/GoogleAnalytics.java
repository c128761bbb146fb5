// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics
// (play-services-analytics-impl is not served): hands out trackers that keep their hits in memory.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the tracker configuration held in the given xml resource. */
    public Tracker newTracker(int configResId) {
        // Ignores configResId, from which the real one reads the tracker's settings.
        return new Tracker();
    }
}
