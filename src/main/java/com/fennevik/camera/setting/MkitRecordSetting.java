/*
 * Collects the recording limit and two file locations through setters and writes them under fixed
 * JSON keys.
 */
package com.fennevik.camera.setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The longest recording (ms), the sections' folder and the joined video's path; read by the
 * recorder from toJson().
 */
public class MkitRecordSetting {
    /**
     * Stays 0 if never set.
     */
    private long maxRecordDuration;
    private String videoCacheDir;
    private String videoFilepath;

    public void setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    public void setVideoCacheDir(String videoCacheDir) {
        this.videoCacheDir = videoCacheDir;
    }

    public void setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
    }

    public JSONObject toJson() {
        try {
            // JSONObject.put with a null value removes the key, so an unset folder or path is left
            // out of the JSON rather than written as null.
            return new JSONObject().put("maxRecordDuration", maxRecordDuration).put("videoCacheDir", videoCacheDir)
                    .put("videoFilepath", videoFilepath);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
