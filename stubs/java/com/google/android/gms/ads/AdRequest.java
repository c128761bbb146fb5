// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads is not
// served by any registry). An ad request; the stand-in ads load nothing with it.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    /** The SDK's "no fill" error code, which every stand-in load reports. */
    static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
