/*
 * Per-post state keyed by uuid: whether the viewer liked the post, and its like, comment, down,
 * read and WhatsApp share counts, stored by ArticleStateBeanDao. Fields are public yet also have
 * accessors; the DAO uses only the accessors and the full constructor. The counts are plain int,
 * so they are never null and an unset one reads as 0.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

public class ArticleStateBean {

    public String uuid;
    public boolean likeState;
    public int likeCount;
    public int commentCount;
    public int downCount;
    public int readCount;
    public int shareCountWhatsApp;

    public ArticleStateBean() {
    }

    /**
     * Argument order matches the column order the DAO reads, offsets 0 to 6; a new field means
     * changing both.
     */
    public ArticleStateBean(String uuid, boolean likeState, int likeCount, int commentCount, int downCount, int readCount, int shareCountWhatsApp) {
        this.uuid = uuid;
        this.likeState = likeState;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.downCount = downCount;
        this.readCount = readCount;
        this.shareCountWhatsApp = shareCountWhatsApp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Named getLikeState rather than isLikeState; the DAO calls this exact name.
     */
    public boolean getLikeState() {
        return likeState;
    }

    public void setLikeState(boolean likeState) {
        this.likeState = likeState;
    }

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

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getShareCountWhatsApp() {
        return shareCountWhatsApp;
    }

    public void setShareCountWhatsApp(int shareCountWhatsApp) {
        this.shareCountWhatsApp = shareCountWhatsApp;
    }

}
