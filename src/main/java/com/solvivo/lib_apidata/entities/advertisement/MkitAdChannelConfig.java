/*
 * Holds one placement rule for a channel: a nullable Long key, a location id, a channel id string,
 * a start position, a step and a maximum show count. MkitAdChannelConfigDao reads and writes it as
 * a table row, and MkitAdServerData uses the same class for its locChannel list.
 */
package com.solvivo.lib_apidata.entities.advertisement;

public class MkitAdChannelConfig {

    /**
     * This is null until the row is inserted. MkitAdChannelConfigDao then writes the new row id
     * back through setId.
     */
    private Long id;
    private int locId;
    private String cid;
    private int startPos;
    private int step;
    private int maxShow;

    public MkitAdChannelConfig() {
    }

    /**
     * The parameter order matches columns 0 to 5, which MkitAdChannelConfigDao.readEntity passes
     * in that order. Four of these are adjacent ints, so swapping two of them still compiles but
     * stores the values under the wrong fields.
     */
    public MkitAdChannelConfig(Long id, int locId, String cid, int startPos, int step, int maxShow) {
        this.id = id;
        this.locId = locId;
        this.cid = cid;
        this.startPos = startPos;
        this.step = step;
        this.maxShow = maxShow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

}
