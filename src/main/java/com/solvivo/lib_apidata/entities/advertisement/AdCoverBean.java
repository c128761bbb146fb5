/*
 * Holds one url String, with a getter but no setter.
 */
package com.solvivo.lib_apidata.entities.advertisement;

/**
 * One picture of an ad.
 */
public class AdCoverBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
