/*
 * OkHttp interceptor that rebuilds each request's URL with extra query parameters before passing
 * it down the Chain. The values come from CheckUtils, Constants and the package name given at
 * construction, and each one is added only when it is non-empty and the URL lacks that name.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.CheckUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds who is asking to the query of every request: device id, user id (once registered), app
 * name, version, publishing channel and package. A parameter the request already has is kept.
 */
public class AddBasicParamsInterceptor implements Interceptor {
    private final Context mContext;
    private final String mPkgName;

    public AddBasicParamsInterceptor(Context context, String pkgName) {
        // Keeps the application context, so an interceptor that lives as long as the client holds
        // no Activity.
        mContext = context.getApplicationContext();
        mPkgName = pkgName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        addIfAbsent(url, builder, "did", CheckUtils.getDID(mContext));
        // Whatever isUidInitialized returns is added as uid only when it is non-empty; otherwise
        // the parameter is left out.
        addIfAbsent(url, builder, "uid", CheckUtils.isUidInitialized(mContext));
        addIfAbsent(url, builder, "appname", Constants.APP_NAME);
        addIfAbsent(url, builder, "appver", Constants.APP_VER);
        addIfAbsent(url, builder, "pubchannel", Constants.PUB_CHANEL);
        addIfAbsent(url, builder, "pkg", mPkgName);
        // Only the URL is replaced; the method, headers and body of the original request carry
        // over.
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    private static void addIfAbsent(HttpUrl url, HttpUrl.Builder builder, String name, String value) {
        // queryParameter returns null only when the name is absent, so a value that is present but
        // empty, as in ?uid=, is kept as is.
        if (!TextUtils.isEmpty(value) && url.queryParameter(name) == null) {
            builder.addQueryParameter(name, value);
        }
    }
}
