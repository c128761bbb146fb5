/*
 * Ad item that serves as both parsed reply data and a greenDAO entity stored by AdMobItemBeanDao.
 * Every field has a getter and setter; the full constructor's argument order equals the DAO's
 * column order 0 to 10, which readEntity depends on.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

public class AdMobItemBean {

    /**
     * Null until inserted; the DAO then sets it to the SQLite row id, separate from the String
     * adId.
     */
    private Long id;
    private String adId;
    private String atype;
    private String location;
    private String actType;
    private String landingUrl;
    /**
     * Saved as one JSON text column through AdCoverConvert; the getter returns the stored list
     * itself, not a copy.
     */
    private List<AdCoverBean> covers;
    /**
     * startTime and position are primitives, so they map to NOT NULL columns and read as 0 when
     * never set.
     */
    private long startTime;
    /**
     * endTime and showTime are Strings while startTime is a long; the DAO stores each in its own
     * form.
     */
    private String endTime;
    private int position;
    private String showTime;

    /**
     * Leaves id null, so an inserted bean gets a new row id.
     */
    public AdMobItemBean() {
    }

    public AdMobItemBean(Long id, String adId, String atype, String location, String actType, String landingUrl, List<AdCoverBean> covers, long startTime, String endTime, int position, String showTime) {
        this.id = id;
        this.adId = adId;
        this.atype = atype;
        this.location = location;
        this.actType = actType;
        this.landingUrl = landingUrl;
        this.covers = covers;
        this.startTime = startTime;
        this.endTime = endTime;
        this.position = position;
        this.showTime = showTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public List<AdCoverBean> getCovers() {
        return covers;
    }

    public void setCovers(List<AdCoverBean> covers) {
        this.covers = covers;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

}
