/*
 * Mutable data holder with a getter and setter for every field and no other logic. Lists and
 * nested objects are stored and returned by reference, so a caller changing getImages() or
 * getAuthor() changes this bean too. Unset numbers read as 0 and unset references as null, except
 * shareInfo, which starts as an empty ShareInfo.
 */
package com.solvivo.lib_apidata.entities;

import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.ugcbean.UgcPostStatusItem;
import java.util.List;

/**
 * A user post in the feeds and detail pages (atype 3 image, 8 video). Field names equal the
 * property names, so Gson and FastJson copies read back the same. A post still uploading carries
 * its ugcPostStatusItem.
 */
public class UgcBean {
    private String uuid;
    private int atype;
    /**
     * Null until set, so code reading the author's fields must check it first.
     */
    private User author;
    private int sourceId;
    private int strategyId;
    private String cid;
    private String playUrl;
    private String watermarkUrl;
    private List<ImageItem> covers;
    private List<ImageItem> images;
    private List<TagChannelItem> tagInfoList;
    /**
     * content and contentLen are set separately; setContent does not update contentLen, so the two
     * agree only if the caller keeps them in step.
     */
    private String content;
    private int contentLen;
    private long addTime;
    private int readCount;
    private int likeCount;
    private int commentCount;
    private int downCount;
    private int dislikeCount;
    private int recommendCount;
    /**
     * liked and likeCount are independent fields: flipping liked leaves likeCount unchanged unless
     * the caller also sets it.
     */
    private boolean liked;
    /**
     * Starts non-null so getShareInfo().getShareCountWhatsApp() gives 0 on a new bean;
     * setShareInfo(null) removes that guarantee.
     */
    private ShareInfo shareInfo = new ShareInfo();
    private String itemType;
    private UgcPostStatusItem ugcPostStatusItem;
    /**
     * Independent of addTime; it holds only what setTimeStampKey last stored, 0 by default.
     */
    private long timeStampKey;

    /**
     * Holds only the WhatsApp share count, with 0 as its starting value.
     */
    public static class ShareInfo {
        private int shareCountWhatsApp;

        public int getShareCountWhatsApp() {
            return shareCountWhatsApp;
        }

        public void setShareCountWhatsApp(int shareCountWhatsApp) {
            this.shareCountWhatsApp = shareCountWhatsApp;
        }
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * uuid is a plain String with no format check; null and empty are both accepted.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return atype;
    }

    /**
     * Any int is accepted; nothing checks it against the atype values named in the class comment.
     */
    public void setAtype(int atype) {
        this.atype = atype;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    public List<ImageItem> getCovers() {
        return covers;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getCovers.
     */
    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public List<TagChannelItem> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<TagChannelItem> tagInfoList) {
        this.tagInfoList = tagInfoList;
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

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Counters are plain ints with no bounds check, so negative values can be stored.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public UgcPostStatusItem getUgcPostStatusItem() {
        return ugcPostStatusItem;
    }

    /**
     * Stored by reference; null is accepted and is also the starting value.
     */
    public void setUgcPostStatusItem(UgcPostStatusItem ugcPostStatusItem) {
        this.ugcPostStatusItem = ugcPostStatusItem;
    }

    public long getTimeStampKey() {
        return timeStampKey;
    }

    public void setTimeStampKey(long timeStampKey) {
        this.timeStampKey = timeStampKey;
    }
}
