/*
 * Builds AccountKitLoginResultImpl parcelables for tests that feed back a login result. cancelled
 * sets only the last flag, and token carries the given token with the state "state".
 */
package com.facebook.accountkit.ui;

import android.os.Parcelable;

import com.facebook.accountkit.AccessToken;

/**
 * Test helper in Account Kit's package: the result AccountKitActivity hands back under
 * AccountKitLoginResult.RESULT_KEY (its class is package-private).
 */
public class AccountKitResults {

    public static Parcelable cancelled() {
        return new AccountKitLoginResultImpl(null, null, null, 0L, null, true);
    }

    public static Parcelable token(AccessToken token) {
        return new AccountKitLoginResultImpl(token, null, "state", 0L, null, false);
    }
}
