/*
 * Holds one stored ad row: its id strings and key, the location and channel it belongs to, display
 * ints, placement rate, status, score flags, and a tid string. Its fields combine
 * MkitAdServerItemBean's per-ad values with the showRate, status and useScore of
 * MkitAdServerItemWrapperBean, but with a single channelId where the server item has a list.
 * MkitAdItemBeanDao persists it.
 */
package com.solvivo.lib_apidata.entities.advertisement;

public class MkitAdItemBean {

    /**
     * This is null before insertion. MkitAdItemBeanDao sets it from the new row id afterwards.
     */
    private Long id;
    private String adId;
    private String adKey;
    /**
     * This column is NOT NULL in the table, so the field cannot be null and reads come back as
     * plain ints.
     */
    private int locationId;
    /**
     * A single channel id, unlike MkitAdServerItemBean, which holds a list of them.
     */
    private String channelId;
    private int showStyle;
    private int showType;
    private int source;
    private int showRate;
    private int status;
    private int useScore;
    private int score;
    private String tid;

    public MkitAdItemBean() {
    }

    /**
     * The parameter order must match columns 0 to 12, because MkitAdItemBeanDao.readEntity passes
     * them positionally. The seven ints from showStyle to score sit side by side, so a swap among
     * them compiles without error and silently misplaces data.
     */
    public MkitAdItemBean(Long id, String adId, String adKey, int locationId, String channelId, int showStyle, int showType, int source, int showRate, int status, int useScore, int score, String tid) {
        this.id = id;
        this.adId = adId;
        this.adKey = adKey;
        this.locationId = locationId;
        this.channelId = channelId;
        this.showStyle = showStyle;
        this.showType = showType;
        this.source = source;
        this.showRate = showRate;
        this.status = status;
        this.useScore = useScore;
        this.score = score;
        this.tid = tid;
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

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getShowRate() {
        return showRate;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
