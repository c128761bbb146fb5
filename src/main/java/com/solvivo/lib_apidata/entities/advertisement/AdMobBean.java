/*
 * Wraps the list of ad items under data; it is null if the reply lacks it.
 */
package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * Reply of adapi/fetch/launch: the launch ads.
 */
public class AdMobBean {
    private List<AdMobItemBean> data;

    public List<AdMobItemBean> getData() {
        return data;
    }
}
