// Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders
// (play-services-analytics-impl is not served): builds a hit as its map of parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
