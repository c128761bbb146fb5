/*
 * Rebuilds a rounded-rectangle path at its current size on every draw and clips the children's
 * drawing to it, leaving the background, which is drawn before dispatchDraw, unclipped.
 */
package com.solvivo.lib_common.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A container whose children are drawn clipped to a rectangle with rounded corners.
 */
public class RoundedRectView extends RelativeLayout {
    private final Path path = new Path();
    private final float radius;

    public RoundedRectView(Context context) {
        this(context, null);
    }

    public RoundedRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 is in dp: at density 3 the corner radius is 18 pixels.
        radius = 6 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The canvas state is saved and restored around the clip, so anything drawn after the
        // children is not clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
