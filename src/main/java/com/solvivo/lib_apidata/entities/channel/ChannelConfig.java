/*
 * Holds one CHANNEL_CONFIG row: a nullable Long key and three int values that ChannelConfigDao
 * stores as NOT NULL integers. It also holds a channel list that has no column in that table.
 * channels has only a getter here, and neither constructor fills it.
 */
package com.solvivo.lib_apidata.entities.channel;

import java.util.List;

public class ChannelConfig {

    /**
     * Null until ChannelConfigDao inserts the row and writes the SQLite row id back into it.
     */
    private Long id;
    private int officialId;
    private int officialVersion;
    /**
     * A primitive like officialId and officialVersion, so an unset value is 0 and is stored as 0.
     */
    private int customVersion;
    /** The server's channel list; not a column, ChannelCache stores it as ChannelItem rows. */
    private List<ChannelItem> channels;

    public ChannelConfig() {
    }

    /**
     * Takes only the four stored columns; channels is left null.
     */
    public ChannelConfig(Long id, int officialId, int officialVersion, int customVersion) {
        this.id = id;
        this.officialId = officialId;
        this.officialVersion = officialVersion;
        this.customVersion = customVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOfficialId() {
        return officialId;
    }

    public void setOfficialId(int officialId) {
        this.officialId = officialId;
    }

    public int getOfficialVersion() {
        return officialVersion;
    }

    public void setOfficialVersion(int officialVersion) {
        this.officialVersion = officialVersion;
    }

    public int getCustomVersion() {
        return customVersion;
    }

    public void setCustomVersion(int customVersion) {
        this.customVersion = customVersion;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }
}
