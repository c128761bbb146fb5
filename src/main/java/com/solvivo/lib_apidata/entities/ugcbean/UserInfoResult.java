/*
 * Holds a profile reply and lets it pass between Android components as a Parcelable. The parcel
 * constructor and writeToParcel move the same eight fields in the same order. achieve is left out,
 * so a copy rebuilt from a parcel has a null achieve. Only background, followStat and follower can
 * change after construction, through their setters.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvivo.lib_apidata.entities.AchieveBean;

/**
 * A user's profile page: who they are, their counts and whether the viewer follows them. As a
 * Parcelable it carries the profile, not the post totals (achieve).
 */
public class UserInfoResult implements Parcelable {
    private String nickname;
    private String avatar;
    private int gender;
    private String description;
    private String background;
    private String followStat;
    private int follower;
    private int following;
    private AchieveBean achieve;

    public UserInfoResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: strings and ints alternate, so swapping two
     * reads would shift every later value.
     */
    protected UserInfoResult(Parcel in) {
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        description = in.readString();
        background = in.readString();
        followStat = in.readString();
        follower = in.readInt();
        following = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout and must match the Parcel constructor; achieve is
        // not written.
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(description);
        dest.writeString(background);
        dest.writeString(followStat);
        dest.writeInt(follower);
        dest.writeInt(following);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<UserInfoResult> CREATOR = new Creator<UserInfoResult>() {
        @Override
        public UserInfoResult createFromParcel(Parcel in) {
            return new UserInfoResult(in);
        }

        @Override
        public UserInfoResult[] newArray(int size) {
            return new UserInfoResult[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getDescription() {
        return description;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFollowStat() {
        return followStat;
    }

    public void setFollowStat(String followStat) {
        this.followStat = followStat;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollowing() {
        return following;
    }

    /**
     * Null on any object rebuilt from a parcel.
     */
    public AchieveBean getAchieve() {
        return achieve;
    }
}
