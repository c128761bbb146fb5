/*
 * Sets no fields: toJson always returns a new empty JSON object, leaving every microphone option
 * to the recorder's defaults.
 */
package com.fennevik.camera.setting;

import org.json.JSONObject;

/**
 * The microphone as the recorder opens it (its defaults); read by the recorder from toJson().
 */
public class MkitMicrophoneSetting {

    public JSONObject toJson() {
        return new JSONObject();
    }
}
