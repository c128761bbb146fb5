/*
 * Process-wide holder of one current VideoPlayer. Builder.build() creates a player and makes it
 * current. The factory's pause, resume, release and setAutoPlay calls forward to that player and
 * do nothing when there is none.
 */
package com.solvivo.lib_video.player.video;

import android.content.res.Configuration;

import com.solvivo.lib_video.player.widget.VideoPlayerView;

/**
 * Builds the players and keeps the current one (the one built or set last), which the screens
 * pause, resume and release through the factory.
 */
public class VideoPlayerFactory {
    private static final VideoPlayerFactory INSTANCE = new VideoPlayerFactory();
    private VideoPlayer currentPlayer;

    public static VideoPlayerFactory getInstance() {
        return INSTANCE;
    }

    public void setCurrentPlayer(VideoPlayer player) {
        // The previous player is replaced without being released.
        currentPlayer = player;
    }

    public void pauseCurrent() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    public void resume() {
        if (currentPlayer != null) {
            currentPlayer.resume();
        }
    }

    /** Pauses the current player; with release true it is also freed. */
    public void pause(boolean release) {
        if (currentPlayer != null) {
            currentPlayer.pause();
            if (release) {
                // release() both frees the player and forgets it, so later factory calls do
                // nothing until another player is set.
                release();
            }
        }
    }

    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        if (currentPlayer != null) {
            currentPlayer.setAutoPlay(autoPlay);
        }
    }

    /** The player has no full-screen mode: the view follows its layout. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public static class Builder {
        private final VideoPlayerView view;
        private String url;
        private boolean mute;
        /**
         * The defaults are auto play on, a single play, and timeout 0, which VideoPlayer treats as
         * no timeout.
         */
        private boolean autoPlay = true;
        private int loopCount = 1;
        private int timeout;

        /** type 0 is the only player type. */
        public Builder(int type, VideoPlayerView view) {
            // type is neither stored nor used.
            this.view = view;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /** Milliseconds the source may take to get ready before the player gives up. */
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /** Sound on, one play. */
        public Builder setDefaultOptions() {
            // autoPlay, url and timeout keep whatever values were set before.
            mute = false;
            loopCount = 1;
            return this;
        }

        public VideoPlayer build() {
            VideoPlayer player = new VideoPlayer(view, url, mute, autoPlay, loopCount, timeout);
            getInstance().setCurrentPlayer(player);
            return player;
        }
    }
}
