/*
 * Merges the Set-Cookie headers of each reply into the cookie string that AddCookiesInterceptor
 * sends. The stored pairs and the new ones go into one map keyed by cookie name, later entries
 * replace earlier ones, and the map is joined back with "; " and saved.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets (pref "cookies", as one Cookie header value); a cookie set
 * again replaces the old one of the same name.
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    private final Context mContext;

    public ReceivedCookiesInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            // The class lock makes read, merge and save one step. Without it, two replies arriving
            // at once could each save over the other's new cookies.
            synchronized (ReceivedCookiesInterceptor.class) {
                Map<String, String> jar = new LinkedHashMap<>();
                // An empty pref splits into a single "", which putCookie skips. The LinkedHashMap
                // keeps first-seen order, so a replaced cookie stays in its old place.
                for (String pair : SharedPrefUtil.getString(mContext, "cookies", "").split("; ")) {
                    putCookie(jar, pair);
                }
                for (String setCookie : setCookies) {
                    // Only the name=value part before the first ';' is kept, and attributes such
                    // as Path or Expires are not stored. Example: "sid=abc; Path=/" stores
                    // "sid=abc".
                    putCookie(jar, setCookie.split(";")[0]);
                }
                SharedPrefUtil.saveString(mContext, "cookies", TextUtils.join("; ", jar.values()));
            }
        }
        return response;
    }

    private static void putCookie(Map<String, String> jar, String pair) {
        int eq = pair.indexOf('=');
        // eq > 0 requires a non-empty name. Text with no '=' or starting with '=' is skipped.
        if (eq > 0) {
            jar.put(pair.substring(0, eq).trim(), pair.trim());
        }
    }
}
