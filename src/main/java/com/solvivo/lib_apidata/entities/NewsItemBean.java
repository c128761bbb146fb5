/*
 * Mutable bean of four fields with plain getters and setters and no checks; unset strings stay
 * null and unset ints stay 0.
 */
package com.solvivo.lib_apidata.entities;

/**
 * A news article, passed to the news detail route.
 */
public class NewsItemBean {
    private String uuid;
    private int atype;
    private String title;
    private int sourceId;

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

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
