package com.solvivo.lib_social.share;

import android.content.Context;
import android.content.Intent;

import com.solvivo.lib_social.R;

/**
 * The app the share buttons send to (WhatsApp), and the invite share to it.
 */
public class ShareConstants {
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    /** The share buttons and the share card go to the same app as the WhatsApp shares. */
    public static final String SHARE_APP_PACKAGE = WHATSAPP_PACKAGE;
    public static final String TARGET_PACKAGE = WHATSAPP_PACKAGE;

    /**
     * Sends an invite to this app, as text, straight to the app of packageName.
     */
    public static void shareToApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_linke_video)
                + "\n https://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
