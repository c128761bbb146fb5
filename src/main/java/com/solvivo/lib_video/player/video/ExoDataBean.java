/*
 * Saved view state for a player that carries a playback position, a duration, a URL list and an
 * autoplay flag on top of the parent View state. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order, and CREATOR lets the framework rebuild it.
 */
package com.solvivo.lib_video.player.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public class ExoDataBean extends View.BaseSavedState {
    private int position;
    private int duration;
    private ArrayList<String> urls;
    private boolean autoPlay;

    public ExoDataBean(Parcelable superState) {
        super(superState);
    }

    private ExoDataBean(Parcel in) {
        super(in);
        position = in.readInt();
        duration = in.readInt();
        urls = in.createStringArrayList();
        // The flag is stored as an int, 1 for true and 0 for false, and any non-zero value reads
        // back as true.
        autoPlay = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeInt(duration);
        // A null URL list is written as a null list and read back as null by
        // createStringArrayList.
        out.writeStringList(urls);
        out.writeInt(autoPlay ? 1 : 0);
    }

    public static final Parcelable.Creator<ExoDataBean> CREATOR = new Parcelable.Creator<ExoDataBean>() {
        @Override
        public ExoDataBean createFromParcel(Parcel in) {
            return new ExoDataBean(in);
        }

        @Override
        public ExoDataBean[] newArray(int size) {
            return new ExoDataBean[size];
        }
    };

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
