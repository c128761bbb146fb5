/*
 * Encoding uses NO_WRAP, so the result has no line breaks. Decoding with DEFAULT accepts text with
 * or without breaks and throws IllegalArgumentException on bad Base64.
 */
package com.solvivo.lib_apidata.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, both ways.
 */
public class BASE64Utils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String StrToBASE64(String str) {
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String BASE64ToStr(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), UTF_8);
    }
}
