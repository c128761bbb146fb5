/*
 * Exposes the reply's nested data object through getters only. Callers go through getData() and
 * then getLocAd() for the per-placement ad groups or getLocChannel() for the channel rules, which
 * use the same MkitAdChannelConfig type the database stores.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * Reply of adapi/fetch/loc: the ads of each placement and the placement rules per channel.
 */
public class MkitAdServerData {
    private Data data;

    public static class Data {
        private List<MkitAdServerItemWrapperBean> locAd;
        private List<MkitAdChannelConfig> locChannel;

        public List<MkitAdServerItemWrapperBean> getLocAd() {
            return locAd;
        }

        public List<MkitAdChannelConfig> getLocChannel() {
            return locChannel;
        }
    }

    public Data getData() {
        return data;
    }
}
