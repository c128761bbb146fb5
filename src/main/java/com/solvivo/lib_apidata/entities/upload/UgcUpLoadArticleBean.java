/*
 * A post draft kept for upload: its text, images, covers, video addresses, category, duration and
 * a success flag, all behind getters and setters. timeKey is its Long key, and the images and
 * covers lists are stored through UploadImageConvert as JSON text. Because it is Serializable,
 * serializing a draft also serializes those lists, so ImageItem must be serializable too.
 */
package com.solvivo.lib_apidata.entities.upload;

import com.solvivo.lib_apidata.entities.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * A post waiting for or going through upload, kept in UGC_UP_LOAD_ARTICLE_BEAN under timeKey.
 */
public class UgcUpLoadArticleBean implements Serializable {

    /**
     * Boxed Long so the key can be null before one is set.
     */
    private Long timeKey;
    private int lang;
    private int atype;
    private String content;
    /**
     * Kept apart from content: setContent does not update it, so set both whenever the text
     * changes.
     */
    private int contentLen;
    private List<ImageItem> images;
    private List<ImageItem> covers;
    private String playUrl;
    private int cid;
    private String originPlayUrl;
    /**
     * false for a new draft until setPostSuccess changes it.
     */
    private boolean postSuccess;
    private String appCategory;
    private int videoTime;

    public UgcUpLoadArticleBean() {
    }

    /**
     * Full constructor in field order; a caller that mixes up neighbouring ints or Strings gets no
     * compile error.
     */
    public UgcUpLoadArticleBean(Long timeKey, int lang, int atype, String content, int contentLen, List<ImageItem> images, List<ImageItem> covers, String playUrl, int cid, String originPlayUrl, boolean postSuccess, String appCategory, int videoTime) {
        this.timeKey = timeKey;
        this.lang = lang;
        this.atype = atype;
        this.content = content;
        this.contentLen = contentLen;
        this.images = images;
        this.covers = covers;
        this.playUrl = playUrl;
        this.cid = cid;
        this.originPlayUrl = originPlayUrl;
        this.postSuccess = postSuccess;
        this.appCategory = appCategory;
        this.videoTime = videoTime;
    }

    public Long getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(Long timeKey) {
        this.timeKey = timeKey;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentLen() {
        return contentLen;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list change this
     * draft.
     */
    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getOriginPlayUrl() {
        return originPlayUrl;
    }

    public void setOriginPlayUrl(String originPlayUrl) {
        this.originPlayUrl = originPlayUrl;
    }

    /**
     * Named getPostSuccess rather than isPostSuccess; the boolean accessors follow the getX
     * pattern.
     */
    public boolean getPostSuccess() {
        return postSuccess;
    }

    public void setPostSuccess(boolean postSuccess) {
        this.postSuccess = postSuccess;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

}
