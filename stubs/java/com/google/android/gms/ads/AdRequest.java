// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads is not
// served by any registry). An ad request; the stand-in fills every one with its plain ad.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            // Test devices are stored but never read, unlike the real SDK, which serves test ads
            // to them.
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
