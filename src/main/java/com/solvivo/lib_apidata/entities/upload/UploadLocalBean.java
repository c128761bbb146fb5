/*
 * Serializable holder with getters and setters only; getmFilePaths and setmFilePaths keep the
 * field's m prefix in their names.
 */
package com.solvivo.lib_apidata.entities.upload;

import java.io.Serializable;
import java.util.List;

/**
 * A feedback to send: its text, the contact number, and the images (local paths before the
 * upload, their addresses after it).
 */
public class UploadLocalBean implements Serializable {
    private List<String> mFilePaths;
    private String content;
    private String email;

    public List<String> getmFilePaths() {
        return mFilePaths;
    }

    /**
     * Stores the given list without copying, so the caller and this bean share it.
     */
    public void setmFilePaths(List<String> mFilePaths) {
        this.mFilePaths = mFilePaths;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
