/*
 * Passes every request on untouched and returns whatever the rest of the chain returns. The
 * constructor takes a context and stores nothing, so the class holds no state.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Request signing of the main API, installed only when Constants.APP_KEY and SECRET are set.
 * This code holds no key nor the server's signing rule, so it passes requests on unsigned.
 */
public class SignHeaderInterceptor implements Interceptor {

    public SignHeaderInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
