/*
 * Static reads of device facts, with no stored state: an id, the screen size, the model, the OS
 * release and the network operator.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about the device that the app reports.
 */
public class DeviceUtil {

    /** An id for this device: the Android id, or a random one where there is none. */
    public static String getDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            // The random fallback is made afresh on each call, so a device without an Android id
            // gets a different value every time.
            return UUID.randomUUID().toString().replace("-", "");
        }
        return androidId;
    }

    public static int getWidth(Context context) {
        // Sizes come from the resources' display metrics, so width and height follow the current
        // orientation and swap when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The mobile network operator, "" without one. */
    public static String getVendor(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service (a null manager) and a null operator name both give "".
        String operator = manager == null ? null : manager.getNetworkOperatorName();
        return operator == null ? "" : operator;
    }
}
