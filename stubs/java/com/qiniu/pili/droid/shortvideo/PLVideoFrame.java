// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

/** One preview frame: the stand-in camera sees a plain grey picture of the preview size. */
public class PLVideoFrame {
    private final int width;
    private final int height;

    PLVideoFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        return bitmap;
    }
}
