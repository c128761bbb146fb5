/*
 * Plain reply holder; key and url stay null and exist stays false until a reply fills them.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * Reply of the file upload calls: whether the server holds the file under key, and its address.
 */
public class UploadBean {
    public int status;
    public boolean exist;
    public String key;
    public String url;
}
