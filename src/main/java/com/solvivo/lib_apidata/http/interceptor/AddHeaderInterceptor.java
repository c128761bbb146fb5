/*
 * Adds two headers to every request: an Accept header asking for JSON and a User-Agent naming the
 * app and the device. header() replaces any value the caller gave for either one.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.os.Build;

import com.solvivo.lib_apidata.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fixed headers of every request: the reply format asked for and which app and device ask.
 */
public class AddHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", Constants.APP_NAME + "/" + Constants.APP_VER
                        + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")")
                .build();
        return chain.proceed(request);
    }
}
