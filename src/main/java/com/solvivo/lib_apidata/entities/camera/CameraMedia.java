/*
 * Describes one media item for a post: its kind, file path, duration, pixel size, source, an
 * optional channel tag and a selection flag. It travels between Android components as a
 * Parcelable, where writeToParcel writes the fields and the Parcel constructor, called through
 * CREATOR, reads them back. Both must handle the fields in exactly the same order and with the
 * same types.
 */
package com.solvivo.lib_apidata.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvivo.lib_apidata.entities.category.TagChannelItem;

/**
 * A picture or video picked or recorded for a post. type: 0 image, 1 video, 2 gif, 3 album head
 * tile, 4 album camera tile; time in ms; form: 0 camera, 1 album.
 */
public class CameraMedia implements Parcelable {
    private int type;
    private String path;
    private long time;
    private int width;
    private int height;
    private int form;
    /**
     * This is written with writeSerializable, so TagChannelItem must be Serializable. On read it
     * is cast back from the Serializable that readSerializable returns.
     */
    private TagChannelItem tagData;
    private boolean selected;

    public CameraMedia() {
    }

    /**
     * Reads int, String, long, three ints, a Serializable and a byte, mirroring writeToParcel.
     * Adding or reordering a field on only one side shifts every value after it.
     */
    protected CameraMedia(Parcel in) {
        type = in.readInt();
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        form = in.readInt();
        tagData = (TagChannelItem) in.readSerializable();
        // A boolean is carried as one byte, and any nonzero value reads as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(form);
        dest.writeSerializable(tagData);
        // Writes 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written contents include no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Creator<CameraMedia> CREATOR = new Creator<CameraMedia>() {
        @Override
        public CameraMedia createFromParcel(Parcel in) {
            return new CameraMedia(in);
        }

        @Override
        public CameraMedia[] newArray(int size) {
            return new CameraMedia[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public TagChannelItem getTagData() {
        return tagData;
    }

    public void setTagData(TagChannelItem tagData) {
        this.tagData = tagData;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
