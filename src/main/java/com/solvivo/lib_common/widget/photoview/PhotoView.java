/*
 * Feeds every touch to a ScaleGestureDetector whose callback multiplies the running scale and
 * applies it to the whole view through setScaleX and setScaleY.
 */
package com.solvivo.lib_common.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch (1x to 3x).
 */
public class PhotoView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 2.5 a pinch factor of 1.5 gives 3.75, clamped to 3; at 1 a factor of
                // 0.5 stays at 1.
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }
}
