/*
 * Builds a mailto intent and starts it only when some app can take it.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app with a new message to the given address.
 */
public class EmailUtils {

    public static void sendEmail(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        // NEW_TASK lets a non-Activity context, such as the application, start the mail screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app for mailto, nothing happens, instead of startActivity throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
