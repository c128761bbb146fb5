/*
 * A FrameLayout that stacks the SurfaceView, the cover ImageView, a centred spinner and a bottom
 * horizontal bar in that order, so each later child draws over the earlier ones. VideoPlayer
 * drives all four through the getters and registers itself through setPlayer. Touches go through a
 * GestureDetector that turns single taps into pause or resume and double taps into the
 * ClickListeners callback.
 */
package com.solvivo.lib_video.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvivo.lib_video.player.listener.click.ClickListeners;
import com.solvivo.lib_video.player.video.VideoPlayer;

/**
 * The player's view: the video surface, the cover shown until the video plays, a loading overlay
 * and a progress bar. A tap pauses or plays its player; a double tap goes to the ClickListeners'
 * DoubleClickLike.
 */
public class VideoPlayerView extends FrameLayout {
    private SurfaceView surfaceView;
    private ImageView previewImage;
    private ProgressBar loadLayout;
    private ProgressBar progress;
    /**
     * Created here, so getmClickInfoListener never returns null.
     */
    private ClickListeners clickListeners = new ClickListeners();
    private GestureDetector gestureDetector;
    /**
     * Set by the VideoPlayer constructor, so the last player built on this view is the one that
     * receives taps.
     */
    private VideoPlayer player;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadLayout = new ProgressBar(context);
        // Hidden until VideoPlayer.start() shows it while the source prepares.
        loadLayout.setVisibility(GONE);
        addView(loadLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches VideoPlayer's progress poll, which sets a percent.
        progress.setMax(100);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture; returning false here would lose the taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The confirmed callback waits out the double-tap window, so a double tap never
                // also toggles playback.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.resume();
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (clickListeners.getDoubleClickLike() != null) {
                    clickListeners.getDoubleClickLike().onDoubleClickeLike(e, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // FrameLayout's own handling runs only for events the detector does not consume.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    public ClickListeners getmClickInfoListener() {
        return clickListeners;
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public View getLoadLayout() {
        return loadLayout;
    }

    public View getExoplayerprogress() {
        return progress;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
