/*
 * Wraps one private preferences file with typed getters and setters. Every method opens the file
 * through prefs, so all callers share the same store whatever Context they pass. Writes use apply,
 * which updates the in-memory values at once and saves to disk later, so a read straight after a
 * save sees the new value. saveObject and getObject build Java serialization and Base64 on top of
 * saveString and getString.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * The app's settings and small state, all in one preferences file. Objects are kept as their
 * Java serialization in Base64.
 */
public class SharedPrefUtil {
    private static final String FILE_NAME = "app_config";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means every caller gets the same file, whichever
        // Context it holds.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key must be read with the getter that matches the type it was saved with; reading a key
     * saved as another type throws ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Each value is stored by its type; other objects as their text. */
    public static void saveAll(Context context, Map<String, Object> values) {
        // One editor and one apply cover the whole map, so all its values are committed together.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else {
                // Anything else, including Double and String, is stored as its toString(): a
                // Double 1.5 becomes the string "1.5" and must be read with getString. A null
                // value passed to putString removes the key.
                editor.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        editor.apply();
    }

    /** value must be Serializable. */
    public static void saveObject(Context context, String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A value that is not Serializable throws NotSerializableException here; the exception
            // is only printed, and nothing is saved under key.
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 text on one line; getObject decodes it with the same flag.
            saveString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Null when nothing is stored under key or it no longer reads back. */
    public static Object getObject(Context context, String key) {
        String stored = getString(context, key, null);
        if (stored == null) {
            return null;
        }
        try {
            // Reverses saveObject: Base64 text to bytes, then bytes to the object. A class that
            // has changed since it was saved, or text that saveObject did not write, throws and
            // ends in null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                // Closing in finally releases the stream whether readObject returns or throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
