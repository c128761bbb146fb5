/*
 * Holds one CHANNEL_ITEM row: a channel's text id, name and language, three int values, and a
 * nullable Long row key. The ints are primitives, so an unset value is 0 both in memory and in the
 * NOT NULL columns that ChannelItemDao writes. Only id and the three strings can be null.
 */
package com.solvivo.lib_apidata.entities.channel;

public class ChannelItem {

    /**
     * Separate from channelId: this is the local row key, null until ChannelItemDao inserts the
     * item and writes back the row id.
     */
    private Long id;
    private String channelId;
    private String name;
    private String lang;
    private int type;
    private int showType;
    /**
     * Stored and returned as given; nothing in this class orders or renumbers items by it.
     */
    private int position;

    public ChannelItem() {
    }

    public ChannelItem(Long id, String channelId, String name, String lang, int type, int showType, int position) {
        this.id = id;
        this.channelId = channelId;
        this.name = name;
        this.lang = lang;
        this.type = type;
        this.showType = showType;
        this.position = position;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
