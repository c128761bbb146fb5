/*
 * Holds two static helpers: a countdown that rewrites a skip label on every tick and disables the
 * label when time runs out, and an MD5 hex digest that SplashAdManager uses to name cached splash
 * images.
 */
package com.solvivo.module_splash_ad;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RxUtils {

    /**
     *  倒计时
     * @param millisInFuture 总时长
     * @param countDownInterval  时间间隔，每隔多少毫秒提示一次
     * @param splash_jump 文本控件
     */
    public static void startCountDown(final TextView splash_jump, long millisInFuture, long countDownInterval,
                                      final String format, final Context context) {
        new CountDownTimer(millisInFuture,countDownInterval){

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is shown in whole seconds through integer division, so 2999
                // ms left displays as 2.
                splash_jump.setText(context.getResources().getString(R.string.Skip)+" "+millisUntilFinished/1000+" S");
            }

            @Override
            public void onFinish() {
                splash_jump.setEnabled(false);
            }
        }.start();
    }

    public interface DelayListener {
        void doSomething();
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(string.hashCode());
        }

        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            // Bytes below 0x10 get a leading zero, so 0x0a appends "0a". Each byte therefore gives
            // two hex digits, 32 in all for the digest.
            if ((aHash&0xFF)<0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(aHash&0xFF));
        }
        return hex.toString();
    }
}
