// Stand-in for the Adaiar ad SDK's com.adaiar.android.ads.AdaiarAdError (no registry serves the
// SDK): why a native ad failed to load.
package com.adaiar.android.ads;

public class AdaiarAdError {
    /** The only error the stand-in gives: no ad to serve. */
    static final int NO_FILL = 1;

    private final int errorCode;

    AdaiarAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
