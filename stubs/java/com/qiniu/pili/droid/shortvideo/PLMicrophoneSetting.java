// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

/** Carries the values of the app's setting JSON. */
public class PLMicrophoneSetting {
    final JSONObject json;

    private PLMicrophoneSetting(JSONObject json) {
        this.json = json;
    }

    public static PLMicrophoneSetting fromJSON(JSONObject json) {
        return new PLMicrophoneSetting(json);
    }
}
