/*
 * Gathers the encoding choices through setters and writes them into JSON, the size level by its
 * enum name and the numbers as they were set.
 */
package com.fennevik.camera.setting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recorded video's size, bit rate, frame rate and codec; read by the recorder from toJSON().
 */
public class MkitVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL { VIDEO_ENCODING_SIZE_LEVEL_480P_1, VIDEO_ENCODING_SIZE_LEVEL_480P_3, VIDEO_ENCODING_SIZE_LEVEL_720P_3 }

    private VIDEO_ENCODING_SIZE_LEVEL sizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1;
    /**
     * bitrate and fps stay 0 and the codec flag false until their setters are called, while the
     * size level starts at VIDEO_ENCODING_SIZE_LEVEL_480P_1.
     */
    private int bitrate;
    private int fps;
    private boolean hwCodecEnabled;

    public MkitVideoEncodeSetting(Context context) {
    }

    public void setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        this.sizeLevel = level;
    }

    public void setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setEncodingFps(int fps) {
        this.fps = fps;
    }

    public void setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
    }

    /**
     * Spelled toJSON, unlike the other settings' toJson, so callers must use this exact name; a
     * null size level makes name() throw.
     */
    public JSONObject toJSON() {
        try {
            return new JSONObject().put("sizeLevel", sizeLevel.name()).put("bitrate", bitrate).put("fps", fps)
                    .put("hwCodecEnabled", hwCodecEnabled);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
