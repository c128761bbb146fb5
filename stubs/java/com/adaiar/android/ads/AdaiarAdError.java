// Stand-in for the Adaiar ad SDK's com.adaiar.android.ads.AdaiarAdError (no registry serves the
// SDK): why a native ad failed to load.
package com.adaiar.android.ads;

public class AdaiarAdError {
    private final int errorCode;

    AdaiarAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
