/*
 * start() builds and prepares a fresh MediaPlayer. The prepared listener hides the loading overlay
 * and plays if playWhenReady is set, and the completion listener counts loops. A main-thread
 * Handler runs a 500 ms progress poll and an optional timeout, and release() cancels both and
 * frees the MediaPlayer. pause() and resume() work through the playWhenReady flag, so they still
 * take effect while preparation is running. The surface callbacks attach and detach the display as
 * the surface comes and goes.
 */
package com.solvivo.lib_video.player.video;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ProgressBar;

import com.solvivo.lib_video.player.widget.VideoPlayerView;

/**
 * One video on a VideoPlayerView, played by the host's MediaPlayer. The cover stays until the
 * first frame plays; the loading overlay shows while the source is prepared. A loop count above
 * one repeats the clip that many times (Integer.MAX_VALUE: for ever).
 */
public class VideoPlayer implements SurfaceHolder.Callback {
    private final VideoPlayerView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean mute;
    private boolean autoPlay;
    private int loopCount;
    private int timeout;
    private int playedLoops;
    private boolean prepared;
    /**
     * This is the flag the prepared listener checks. pause() clears it, so a pause made while
     * loading overrides auto play.
     */
    private boolean playWhenReady;

    VideoPlayer(VideoPlayerView view, String url, boolean mute, boolean autoPlay, int loopCount, int timeout) {
        this.view = view;
        this.url = url;
        this.mute = mute;
        this.autoPlay = autoPlay;
        this.loopCount = loopCount;
        this.timeout = timeout;
        // Registering here lets surfaceCreated attach the display when the surface appears after
        // start(). The constructor does not begin playback.
        view.getSurfaceView().getHolder().addCallback(this);
        view.setPlayer(this);
    }

    /** Prepares the source; it plays once ready when auto play is on. */
    public VideoPlayer start() {
        // Frees any earlier MediaPlayer and cancels its pending timeout and progress tasks before
        // a new one is built.
        release();
        prepared = false;
        playedLoops = 0;
        playWhenReady = autoPlay;
        view.getLoadLayout().setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        // The display is set now only if the surface already exists; otherwise surfaceCreated sets
        // it later.
        if (view.getSurfaceView().getHolder().getSurface() != null
                && view.getSurfaceView().getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(view.getSurfaceView().getHolder());
        }
        if (mute) {
            mediaPlayer.setVolume(0f, 0f);
        }
        // Captured so the timeout task can tell whether this is still the live MediaPlayer.
        final MediaPlayer player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                view.getLoadLayout().setVisibility(View.GONE);
                if (playWhenReady) {
                    play();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playedLoops++;
                // For example, with loopCount 3, completions 1 and 2 seek to 0 and play again, and
                // the third shows the cover. With loopCount 1 the first completion ends playback.
                if (playedLoops < loopCount) {
                    mp.seekTo(0);
                    mp.start();
                } else {
                    view.getPreviewImage().setVisibility(View.VISIBLE);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                view.getLoadLayout().setVisibility(View.GONE);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            view.getLoadLayout().setVisibility(View.GONE);
            return this;
        }
        // A timeout of 0 (the builder default) or Integer.MAX_VALUE means no timeout is scheduled.
        if (timeout > 0 && timeout < Integer.MAX_VALUE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == player && !prepared) {
                        stop();
                    }
                }
            }, timeout);
        }
        handler.post(progressTask);
        return this;
    }

    private void play() {
        mediaPlayer.start();
        view.getPreviewImage().setVisibility(View.GONE);
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            // The percent uses integer math, so 4500 ms into 9000 ms gives 50. The poll repeats
            // every 500 ms until release() removes it.
            if (prepared && mediaPlayer.getDuration() > 0) {
                ((ProgressBar) view.getExoplayerprogress())
                        .setProgress(mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration());
            }
            handler.postDelayed(this, 500);
        }
    };

    public boolean isPlaying() {
        // The prepared check keeps this from querying a MediaPlayer that has not finished
        // preparing.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        playWhenReady = false;
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Plays on; a player not started yet (or stopped) starts playing. */
    public void resume() {
        if (mediaPlayer == null) {
            start();
        }
        // start() sets playWhenReady from autoPlay, and this line overrides it, so an explicit
        // resume plays even when auto play is off. If the player is still preparing, the prepared
        // listener does the playing.
        playWhenReady = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            play();
        }
    }

    /** Stops playback and frees the player; the cover shows again. start() plays anew. */
    public void stop() {
        release();
        view.getPreviewImage().setVisibility(View.VISIBLE);
        view.getLoadLayout().setVisibility(View.GONE);
    }

    /**
     * Unlike stop(), this leaves the cover and the loading overlay as they are.
     */
    public void release() {
        // Passing null removes every pending runnable on this handler, both the timeout and the
        // progress poll.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Plays another source on the same view. */
    public void setVideoPath(String path) {
        url = path;
        // Auto play stays on from here, so a later start() on this player also plays as soon as it
        // is ready.
        autoPlay = true;
        start();
    }

    void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The player has no full-screen mode, so back may always leave. */
    public boolean canExit() {
        return true;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Detaching stops the player from drawing on a destroyed surface. Playback itself is
            // not paused.
            mediaPlayer.setDisplay(null);
        }
    }
}
