/*
 * Starts a Facebook login that asks only for the public_profile read permission. Once the SDK
 * reports a token, it requests the user's own Graph profile and passes it to a
 * FacebookSignListener. The login result comes through the caller's CallbackManager, and the
 * Facebook SDK needs the hosting activity to forward its activity results to that manager before
 * the callback registered here can run. Phone login and main login do nothing, and logout is
 * static.
 */
package com.solvivo.lib_common.user;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLogin implements ILoginManager {
    private Activity activity;
    private CallbackManager callbackManager;

    private FacebookSignListener signListener;

    public FacebookLogin(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    @Override
    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        // The callback is registered after the login screen is launched. It still takes effect
        // because the result arrives later through the CallbackManager.
        registerCallbacks(callbackManager);
    }

    @Override
    public void loginWithPhone(String phoneNumber) {

    }

    @Override
    public void loginMain() {

    }

    public static void logout() {
        LoginManager.getInstance().logOut();
    }

    public void registerCallbacks(CallbackManager callbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object object) {
                handleLoginResult((LoginResult) object);
            }

            public void handleLoginResult(final LoginResult loginResult) {
                // A successful login starts a second, asynchronous me request. The listener hears
                // success or failure only from that request, depending on whether its response
                // carries an error.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            if (signListener != null) {
                                signListener.facebookLoginFail(object, response);
                            }
                        } else {
                            if (signListener != null) {
                                signListener.facebookLoginSuccess(object, response);
                            }
                        }
                    }
                });
                request.executeAsync();
            }

            // A cancelled login calls no listener method.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                if (signListener != null) {
                    signListener.facebookLoginError(exception);
                }
            }
        });
    }

    /**
     * Every listener call is skipped while this is null, so it must be set before login for
     * results to be delivered.
     */
    public void setSignListener(FacebookSignListener listener) {
        this.signListener = listener;
    }

    public interface FacebookSignListener {
        void facebookLoginSuccess(JSONObject object, GraphResponse response);
        void facebookLoginFail(JSONObject object, GraphResponse response);
        void facebookLoginError(FacebookException exception);
        void facebookLogoutSuccess();
        void facebookLogoutFail();
    }
}
