/*
 * Collects camera choices as enums and writes each into JSON by its constant name, so the reader
 * must match the names exactly. The defaults are the back camera, 480p and 16:9.
 */
package com.fennevik.camera.setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which camera, at which preview size and ratio; read by the recorder from toJson().
 */
public class MkitCameraSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT }

    public enum CAMERA_PREVIEW_SIZE_LEVEL { PREVIEW_SIZE_LEVEL_240P, PREVIEW_SIZE_LEVEL_480P, PREVIEW_SIZE_LEVEL_720P }

    public enum CAMERA_PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    /**
     * These defaults apply for any setter that is never called.
     */
    private CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.CAMERA_FACING_BACK;
    private CAMERA_PREVIEW_SIZE_LEVEL previewSizeLevel = CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P;
    private CAMERA_PREVIEW_SIZE_RATIO previewSizeRatio = CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9;

    public void setCameraId(CAMERA_FACING_ID cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) {
        this.previewSizeLevel = level;
    }

    public void setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        this.previewSizeRatio = ratio;
    }

    public JSONObject toJson() {
        try {
            // name() turns each constant into its identifier, so RATIO_16_9 is written as
            // "RATIO_16_9" and renaming a constant changes the JSON; a field set to null makes
            // name() throw NullPointerException here.
            return new JSONObject().put("cameraId", cameraId.name()).put("previewSizeLevel", previewSizeLevel.name())
                    .put("previewSizeRatio", previewSizeRatio.name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
