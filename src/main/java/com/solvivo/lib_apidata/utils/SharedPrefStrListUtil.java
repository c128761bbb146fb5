/*
 * Stores a string list as the text of one JSON array through SharedPrefUtil's string calls and
 * rebuilds it on read, so a list saved by putStrListValue reads back in the same order.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings in the app's preferences, kept as a JSON array.
 */
public class SharedPrefStrListUtil {

    public static void putStrListValue(Context context, String key, List<String> values) {
        SharedPrefUtil.saveString(context, key, new JSONArray(values).toString());
    }

    /** The list saved under key; empty when none is. */
    public static List<String> getStrListValue(Context context, String key) {
        List<String> values = new ArrayList<>();
        try {
            // A missing key defaults to "[]" and gives an empty list, and a stored ["a","b"] gives
            // [a, b]. If parsing fails, the list holds only what was read before the failure,
            // which is nothing when the text is not an array.
            JSONArray array = new JSONArray(SharedPrefUtil.getString(context, key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                values.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }
}
