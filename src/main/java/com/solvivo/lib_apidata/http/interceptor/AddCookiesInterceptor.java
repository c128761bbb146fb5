/*
 * Puts the stored cookies back on every outgoing request. The value saved under pref "cookies" by
 * ReceivedCookiesInterceptor is read fresh for each call, so a cookie kept from one reply goes out
 * with the next request.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back the cookies that ReceivedCookiesInterceptor kept.
 */
public class AddCookiesInterceptor implements Interceptor {
    private final Context mContext;

    public AddCookiesInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookies = SharedPrefUtil.getString(mContext, "cookies", "");
        // When nothing is stored (the "" default), the request goes on unchanged. Otherwise
        // header() replaces any Cookie header the caller set.
        if (!TextUtils.isEmpty(cookies)) {
            request = request.newBuilder().header("Cookie", cookies).build();
        }
        return chain.proceed(request);
    }
}
