/*
 * Holds a filter's name and asset path and can travel in a Bundle as a Parcelable; the no-argument
 * constructor gives the empty "no filter" value, with both fields null.
 */
package com.fennevik.camera.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A built-in filter of the editor: its name (null for "no filter") and its asset.
 */
public class MkitBuiltinFilter implements Parcelable {
    private String name;
    private String assetFilePath;

    public MkitBuiltinFilter() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other swaps name and path.
     */
    protected MkitBuiltinFilter(Parcel in) {
        name = in.readString();
        assetFilePath = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssetFilePath() {
        return assetFilePath;
    }

    public void setAssetFilePath(String assetFilePath) {
        this.assetFilePath = assetFilePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(assetFilePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this creator: Bundle.getParcelableArrayList uses it to rebuild each
     * filter FilerFragment reads.
     */
    public static final Creator<MkitBuiltinFilter> CREATOR = new Creator<MkitBuiltinFilter>() {
        @Override
        public MkitBuiltinFilter createFromParcel(Parcel in) {
            return new MkitBuiltinFilter(in);
        }

        @Override
        public MkitBuiltinFilter[] newArray(int size) {
            return new MkitBuiltinFilter[size];
        }
    };
}
