/*
 * Adds the device id, the server-given uid, the app name and the app version as headers on each
 * request. Any value that is null or empty is left out, so only the headers that have a value are
 * sent.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.CheckUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For the award server: who is asking goes in headers instead of query parameters.
 */
public class AwardHeaderInterceptor implements Interceptor {
    private final Context mContext;

    public AwardHeaderInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        addIfSet(builder, "did", CheckUtils.getDID(mContext));
        // isUidInitialized gives null while only the temporary id exists. So a user the server has
        // not registered sends no uid header at all, rather than the temp id.
        addIfSet(builder, "uid", CheckUtils.isUidInitialized(mContext));
        addIfSet(builder, "appname", Constants.APP_NAME);
        addIfSet(builder, "appver", Constants.APP_VER);
        return chain.proceed(builder.build());
    }

    private static void addIfSet(Request.Builder builder, String name, String value) {
        // TextUtils.isEmpty is true for both null and "", so a did still at its stored default ""
        // is dropped too.
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
