/*
 * Reads and writes the identity prefs did, tempId and uid. generateTempId writes a fresh temporary
 * id into both tempId and uid. isUidInitialized tells a real uid from the temporary one by
 * comparing uid with tempId.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Who this device and user are. Until the server registers the user, a temporary id (it
 * contains "temp") stands as the uid.
 */
public class CheckUtils {
    public static final String packageFaceBook = "com.facebook.katana";

    /** The stored device id, "" when there is none yet. */
    public static String getDID(Context context) {
        return SharedPrefUtil.getString(context, "did", "");
    }

    /** "-1" when no temporary id was made. */
    public static String getTempId(Context context) {
        return SharedPrefUtil.getString(context, "tempId", "-1");
    }

    public static void generateTempId(Context context) {
        // Example: "temp" followed by the 32 hex digits of a random UUID with dashes removed, 36
        // characters in all.
        String tempId = "temp" + UUID.randomUUID().toString().replace("-", "");
        SharedPrefUtil.saveString(context, "tempId", tempId);
        // It is written to uid too, so checkUID returns it until another uid is saved.
        SharedPrefUtil.saveString(context, "uid", tempId);
    }

    /** The uid the app goes by now, which may be the temporary one. */
    public static String checkUID(Context context) {
        // With no uid stored, this falls back to tempId, and so to "-1" when neither exists.
        return SharedPrefUtil.getString(context, "uid", getTempId(context));
    }

    /** The uid the server gave, or null while there is none. */
    public static String isUidInitialized(Context context) {
        String uid = SharedPrefUtil.getString(context, "uid", null);
        // Rejects an empty value, the "-1" marker, and a uid equal to the current temp id, so only
        // a uid that differs from all three is returned.
        if (TextUtils.isEmpty(uid) || uid.equals("-1") || uid.equals(getTempId(context))) {
            return null;
        }
        return uid;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A NameNotFoundException means the package is not installed, so the result is false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
