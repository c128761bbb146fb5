/*
 * Plain holder for the feed; key identifies the upload and isFailed marks the failed state.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * A post of this user while it uploads: shown at the top of the feed until it is published
 * or fails.
 */
public class UgcPostStatusItem {
    public boolean isFailed;
    public String mediaPath;
    public long key;
    public int videoTime;
    public String content;
    public String appCategory;
    public int postType;
    public int atype;
    /**
     * Upload states as int codes: 0 posting, 1 success, 2 failed; the isFailed flag covers only
     * the last.
     */
    public static final int POSTING = 0;
    public static final int POST_SUCCESS = 1;
    public static final int POST_FAILED = 2;
}
