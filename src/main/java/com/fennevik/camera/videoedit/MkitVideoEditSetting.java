/*
 * Holds the source and destination paths of an edit, with a getter and setter for each.
 */
package com.fennevik.camera.videoedit;

/**
 * The video to edit, where the edited video goes, and whether the source is kept.
 */
public class MkitVideoEditSetting {
    private String sourceFilepath;
    private String destFilepath;
    /**
     * Nothing here sets this private field, so isKeepOriginFile always returns false.
     */
    private boolean keepOriginFile;

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public void setSourceFilepath(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
    }

    public String getDestFilepath() {
        return destFilepath;
    }

    public void setDestFilepath(String destFilepath) {
        this.destFilepath = destFilepath;
    }

    public boolean isKeepOriginFile() {
        return keepOriginFile;
    }
}
