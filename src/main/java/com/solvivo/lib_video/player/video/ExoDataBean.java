package com.solvivo.lib_video.player.video;

import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * Carries player state through a view's saved-state mechanism.
 */
public class ExoDataBean extends View.BaseSavedState {
    private int position;
    private int duration;
    private ArrayList<String> urls;
    private boolean autoPlay;

    /**
     * superState is the parent view's saved state.
     */
    public ExoDataBean(Parcelable superState) {
        super(superState);
    }

    /**
     * This is null until setUrls is called.
     */
    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
