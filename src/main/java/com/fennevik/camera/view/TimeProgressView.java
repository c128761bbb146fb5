/*
 * A touch-driven timer: a press stamps startedAt, calls onStartRecorder and schedules tick every
 * 100 ms, which redraws the ring until release or until MAX_TIME passes. finish is the one place a
 * recording ends: it measures the time, resets startedAt to -1, stops ticking and reports either
 * onTimeShort or onFinishRecorder. A negative startedAt means idle, and tick and finish both check
 * it, so a late tick or a second release does nothing.
 */
package com.fennevik.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The record button. With a recorder listener, pressing starts a recording and releasing (or
 * reaching MAX_TIME) finishes it; a recording shorter than MIN_TIME is reported as too short
 * instead. A ring shows the time recorded. Without a listener it is a plain shutter button.
 */
public class TimeProgressView extends View {
    public static final long MAX_TIME = 15000L;
    public static final long MIN_TIME = 1000L;

    public interface OnRecorderListener {
        void onStartRecorder();

        void onFinishRecorder();

        void onTimeShort();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler();
    private OnRecorderListener recorderListener;
    private Bitmap startIcon;
    /**
     * Uptime in ms at the press, or -1 when idle; uptimeMillis does not move with wall-clock
     * changes, so they cannot distort the length.
     */
    private long startedAt = -1;
    private long time;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startedAt < 0) {
                return;
            }
            // Ends the recording here when the limit passes while the finger is still down, so a
            // recording never runs past about MAX_TIME plus one 100 ms tick.
            if (SystemClock.uptimeMillis() - startedAt >= MAX_TIME) {
                finish();
            } else {
                invalidate();
                handler.postDelayed(this, 100);
            }
        }
    };

    public TimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartIconBitmap(Bitmap bitmap) {
        this.startIcon = bitmap;
        invalidate();
    }

    public void setRecorderListener(OnRecorderListener listener) {
        this.recorderListener = listener;
    }

    /** The length of the last recording, in ms. */
    public long getTime() {
        return time;
    }

    /**
     * Removes the pending tick and returns to idle without calling the listener, so an unfinished
     * recording is dropped silently.
     */
    public void onDestroy() {
        handler.removeCallbacks(tick);
        startedAt = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or while disabled, touches get normal View handling, so the view
        // works as a plain clickable button.
        if (recorderListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // A press while already recording is ignored, keeping one recording per press.
        if (event.getAction() == MotionEvent.ACTION_DOWN && startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            recorderListener.onStartRecorder();
            handler.postDelayed(tick, 100);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            finish();
        }
        // Consuming every event keeps the rest of the gesture, including the up, coming to this
        // view.
        return true;
    }

    private void finish() {
        if (startedAt < 0) {
            return;
        }
        // Capped in case a tick runs late: a finish at 15,240 ms after the press stores 15,000.
        time = Math.min(SystemClock.uptimeMillis() - startedAt, MAX_TIME);
        startedAt = -1;
        handler.removeCallbacks(tick);
        invalidate();
        // A 600 ms press, for example, is below MIN_TIME (1000), so onTimeShort is reported and
        // getTime returns 600.
        if (time < MIN_TIME) {
            recorderListener.onTimeShort();
        } else {
            recorderListener.onFinishRecorder();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws in the square of the smaller side from the top-left; the stroke is a twelfth of
        // that side, so a 120 px side gives a 10 px stroke and a ring inset by 10.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        RectF ring = new RectF(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFFFFFFF);
        canvas.drawOval(ring, paint);
        if (startedAt >= 0) {
            paint.setColor(0xFFE53935);
            // The sweep grows clockwise from the top: 7,500 ms into a recording gives 360 × 7500 /
            // 15000 = 180 degrees.
            canvas.drawArc(ring, -90, 360f * (SystemClock.uptimeMillis() - startedAt) / MAX_TIME, false, paint);
        } else if (startIcon != null) {
            // The start icon fills the middle half of the square and shows only while idle.
            canvas.drawBitmap(startIcon, null, new RectF(size / 4, size / 4, size * 3 / 4, size * 3 / 4), paint);
        }
    }
}
