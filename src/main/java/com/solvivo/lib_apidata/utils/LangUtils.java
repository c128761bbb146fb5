/*
 * Both languages are stored as codes in prefs, with "hi" as the default when none is saved. One
 * shared table turns either into the server's number code.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;

/**
 * The two languages of the app: the skin (interface) language and the content language of the
 * feeds. Each is kept as its code ("hi", "te" ...); the servers take a number code for it. In
 * English skin mode (pref "m_language") the interface is English whatever the skin language.
 */
public class LangUtils {
    private static final String KEY_SKIN_LANG = "language";
    private static final String KEY_CONTENT_LANG = "content_language";
    private static final String DEFAULT_LANG = "hi";

    public static String getSkinLang(Context context) {
        return SharedPrefUtil.getString(context, KEY_SKIN_LANG, DEFAULT_LANG);
    }

    public static void saveSkinLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, KEY_SKIN_LANG, lang);
    }

    public static String getContentLang(Context context) {
        return SharedPrefUtil.getString(context, KEY_CONTENT_LANG, DEFAULT_LANG);
    }

    public static void saveContentLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, KEY_CONTENT_LANG, lang);
    }

    public static boolean isEnglishSkinMode(Context context) {
        // Defaults to false when the pref was never set.
        return SharedPrefUtil.getBoolean(context, "m_language", false);
    }

    /** "0" in English skin mode. */
    public static String getSkinLangCode(Context context) {
        // The English skin flag wins over any stored skin language.
        return isEnglishSkinMode(context) ? "0" : toCode(getSkinLang(context));
    }

    public static String getContentLangCode(Context context) {
        return toCode(getContentLang(context));
    }

    /**
     * Example: content language "te" gives "5". A code missing from the table, such as "en", gives
     * "0", the same value as English skin mode.
     */
    private static String toCode(String lang) {
        switch (lang) {
            case "hi":
                return "1";
            case "mr":
                return "2";
            case "ta":
                return "3";
            case "te":
                return "5";
            case "gu":
                return "7";
            case "pa":
                return "8";
            default:
                return "0";
        }
    }
}
