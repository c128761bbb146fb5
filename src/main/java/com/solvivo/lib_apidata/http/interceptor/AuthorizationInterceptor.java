/*
 * Sends each call with the access token and allows one retry. The cached token is fetched first
 * and the request is sent with it. Only a 401 reply makes it ask for a fresh token and resend. Two
 * paths skip all of this, and a request with no token goes out bare.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.tools.AuthorizationUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the access token (AuthorizationUtils) in the Authorization header, and on a 401 fetches
 * a new one and tries once more. The token and registration calls themselves go out without
 * it: they run through this same client.
 */
public class AuthorizationInterceptor implements Interceptor {
    private final Context mContext;

    public AuthorizationInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        // The match is on the end of the path, so the rule holds under any host or base path.
        if (path.endsWith("/token/get") || path.endsWith("/user/areg")) {
            return chain.proceed(request);
        }
        String token = token(false);
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request.newBuilder().header("Authorization", token).build());
        // There is only one retry. The second response is returned whatever its code, so a token
        // the server keeps refusing cannot cause a loop.
        if (response.code() == 401) {
            token = token(true);
            if (!TextUtils.isEmpty(token)) {
                // The first 401 response is closed before the resend, which frees its body and
                // connection. If no fresh token comes, that 401 is returned to the caller as it
                // is.
                response.close();
                response = chain.proceed(request.newBuilder().header("Authorization", token).build());
            }
        }
        return response;
    }

    /** A token that can't be had (no server, a bad reply) leaves the request without one. */
    private String token(boolean refresh) {
        try {
            return AuthorizationUtils.getAccessToken(mContext, Constants.APP_NAME, refresh);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
