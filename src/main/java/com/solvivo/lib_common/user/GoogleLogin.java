/*
 * Wraps Google Sign-In over a GoogleApiClient that the constructor builds and connects at once,
 * asking for email, id and profile. Both login methods launch the same sign-in intent and differ
 * only in their request code. The caller turns the activity result into a GoogleSignInResult and
 * passes it to handleSignInResult, which reports to the GoogleSignListener. signOut and disconnect
 * release the client.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GoogleLogin implements ILoginManager {
    private Activity activity;
    private GoogleApiClient apiClient;

    private GoogleSignListener signListener;

    public GoogleLogin(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        apiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
        apiClient.connect();
    }

    @Override
    public void login() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        // Uses request code 101. The hosting activity's onActivityResult must compare against it
        // to tell this launch apart from loginMain's 1001.
        activity.startActivityForResult(signInIntent, 101);
    }

    @Override
    public void loginWithPhone(String phoneNumber) {

    }

    @Override
    public void loginMain() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        activity.startActivityForResult(signInIntent, 1001);
    }

    public void signOut() {
        // When the client is absent or not yet connected, sign-out is skipped and only a log line
        // is written. connect() in the constructor completes asynchronously, so a sign-out called
        // soon after construction can land in this branch.
        if (apiClient != null && apiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    handleSignOutResult((Status) result);
                }

                public void handleSignOutResult(Status status) {
                    if (status.isSuccess()) {
                        // Only a successful sign-out drops the client. login and loginMain both
                        // need the client, so after this point, or after disconnect(), another
                        // sign-in needs a new GoogleLogin.
                        apiClient.disconnect();
                        apiClient = null;
                        Log.d("GoogleLogin", "success");
                    } else {
                        Log.d("GoogleLogin", "failed");
                    }
                }
            });
        } else {
            Log.d("GoogleLogin", "not connected ");
        }
    }

    public void handleSignInResult(GoogleSignInResult result) {
        // A null result is ignored and the listener is not told. Otherwise isSuccess decides which
        // of the two callbacks runs, and each runs only if a listener is set.
        if (result != null) {
            if (result.isSuccess()) {
                if (signListener != null) {
                    signListener.googleLoginSuccess(result);
                }
            } else {
                if (signListener != null) {
                    signListener.googleLoginFail(result);
                }
            }
        }
    }

    public void disconnect() {
        if (apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }
    }

    public void setSignListener(GoogleSignListener signListener) {
        this.signListener = signListener;
    }

    public interface GoogleSignListener {
        void googleLoginSuccess(GoogleSignInResult result);
        void googleLoginFail(GoogleSignInResult result);
        void googleLogoutSuccess();
        void googleLogoutFail();
    }
}
