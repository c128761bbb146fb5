/*
 * Holds one flag and writes it under the JSON key hwCodecEnabled; the field starts false, so
 * software encoding is the default.
 */
package com.fennevik.camera.setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the audio is encoded in hardware; read by the recorder from toJson().
 */
public class MkitAudioEncodeSetting {
    private boolean hwCodecEnabled;

    public void setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("hwCodecEnabled", hwCodecEnabled);
        } catch (JSONException e) {
            // put fails only on a null key, which cannot happen here, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
