package com.solvivo.lib_apidata.utils;

import android.content.Context;

import org.json.JSONArray;

import java.util.List;

/**
 * Lists of strings in the app's preferences, kept as a JSON array.
 */
public class SharedPrefStrListUtil {

    public static void putStrListValue(Context context, String key, List<String> values) {
        SharedPrefUtil.saveString(context, key, new JSONArray(values).toString());
    }
}
