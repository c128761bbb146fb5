/*
 * Renders an off-screen view to a JPEG in the app's root folder and returns its file uri.
 */
package com.solvivo.lib_common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.solvivo.lib_apidata.utils.FileUtils;

import java.io.File;

/**
 * Images made from views for sharing.
 */
public class ShareUtils {

    /**
     * Lays out a view that is not on screen at the screen's width, draws it into a bitmap and
     * saves it as a JPEG in the app's folder. Returns the file's uri as a string.
     */
    public static String saveViewImage(View view) {
        int width = ScreenUtils.getScreenWidth(view.getContext());
        // The width is exact and the height unspecified, so the view takes its natural height at
        // screen width.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // At least 1×1, because createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so transparent areas come out white, not black, in the JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(FileUtils.createRootPath(view.getContext()), "share_card_" + System.currentTimeMillis() + ".jpg");
        FileUtils.saveBitmap(file.getAbsolutePath(), bitmap);
        // Recycled after saving; the bitmap must not be used past this point.
        bitmap.recycle();
        return Uri.fromFile(file).toString();
    }
}
