/*
 * Pairs a video url with an int status; both stay public and mutable after the constructor sets
 * them.
 */
package com.solvivo.lib_apidata.entities;

/**
 * A video the detail page has asked the cache to load ahead, with its load state.
 */
public class PreDownloadStatus {
    public String url;
    public int status;

    public PreDownloadStatus(String url, int status) {
        this.url = url;
        this.status = status;
    }
}
