// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker
// (play-services-analytics-impl is not served): keeps each hit it is sent in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    public synchronized void send(Map<String, String> hit) {
        // Never dispatched; the real tracker sends hits to Analytics.
        hits.add(new HashMap<>(hit));
    }
}
