/*
 * Reads the app's debuggable flag on every call and passes the text on only when it is set, so a
 * release build shows nothing.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Toasts shown only in debuggable builds.
 */
public class DebugToastUtils {

    public static void show(Context context, String text) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ToastUtils.show(context, text);
        }
    }
}
