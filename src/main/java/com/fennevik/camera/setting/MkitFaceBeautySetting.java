/*
 * Carries three levels fixed in the constructor and writes them as JSON numbers.
 */
package com.fennevik.camera.setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Beauty, whitening and redness levels (0 to 1); read by the recorder from toJson().
 */
public class MkitFaceBeautySetting {
    private final float beautyLevel;
    private final float whiten;
    private final float redden;

    public MkitFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public JSONObject toJson() {
        try {
            // The values are not checked against 0 to 1 here; JSONObject.put rejects only NaN and
            // infinite numbers, which is how the checked exception can arise.
            return new JSONObject().put("beautyLevel", beautyLevel).put("whiten", whiten).put("redden", redden);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
