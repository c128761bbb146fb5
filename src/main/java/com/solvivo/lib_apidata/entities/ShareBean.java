package com.solvivo.lib_apidata.entities;

/**
 * A share link of a post or a profile card; "@#" in a post's url stands for the share id.
 */
public class ShareBean {
    private String url;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
