/*
 * Read-only view of one ad in the server reply, with id strings, display ints, a score and a list
 * of channel ids. It holds no showRate, status or useScore, which are kept once per placement on
 * MkitAdServerItemWrapperBean, while MkitAdItemBean stores a single channelId instead of a list.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * One ad of a placement and the channels it shows in.
 */
public class MkitAdServerItemBean {
    private String adId;
    private String adKey;
    private int showStyle;
    private int showType;
    private int source;
    private List<String> channelIds;
    private int score;

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public int getSource() {
        return source;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public int getScore() {
        return score;
    }
}
