/*
 * Entity stored by PgcNewsItemDao in PGC_NEWS_ITEM; the nine-argument constructor takes the
 * columns in table order and is the one the DAO's readEntity calls.
 */
package com.solvivo.lib_apidata.entities;

public class PgcNewsItem {

    /**
     * Null until inserted; PgcNewsCache.saveNewsList replaces the row with this id when it is set,
     * and gets a new row when it is null.
     */
    private Long id;
    private String uuid;
    private int atype;
    private String title;
    private String image;
    private int sourceId;
    /**
     * way and batch together select the rows PgcNewsCache.cleanCache deletes.
     */
    private int way;
    private long batch;
    /**
     * Channel id that PgcNewsCache.getPgcListData filters on.
     */
    private String cid;

    public PgcNewsItem() {
    }

    /**
     * Argument order must match the DAO's column order, since readEntity passes cursor columns 0
     * to 8 in that order.
     */
    public PgcNewsItem(Long id, String uuid, int atype, String title, String image, int sourceId, int way, long batch, String cid) {
        this.id = id;
        this.uuid = uuid;
        this.atype = atype;
        this.title = title;
        this.image = image;
        this.sourceId = sourceId;
        this.way = way;
        this.batch = batch;
        this.cid = cid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public long getBatch() {
        return batch;
    }

    public void setBatch(long batch) {
        this.batch = batch;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

}
