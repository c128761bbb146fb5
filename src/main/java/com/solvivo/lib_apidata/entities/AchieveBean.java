/*
 * Read-only holder of five int totals; it has no setters, and a field that is never filled stays
 * 0.
 */
package com.solvivo.lib_apidata.entities;

/**
 * Totals over a user's posts.
 */
public class AchieveBean {
    private int readCount;
    private int likeCount;
    private int shareCount;
    private int commentCount;
    private int downCount;

    public int getReadCount() {
        return readCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getDownCount() {
        return downCount;
    }
}
