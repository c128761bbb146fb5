/*
 * Answers from the app-level notification switch only, through NotificationManagerCompat, with no
 * check of the push service itself.
 */
package com.solvivo.lib_push.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether push messages can reach the user: the app's notifications are switched on.
 */
public class PushUtils {

    public static boolean isPushAvailable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
