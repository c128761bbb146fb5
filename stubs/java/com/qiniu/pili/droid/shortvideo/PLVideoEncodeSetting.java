// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import org.json.JSONObject;

/** Carries the values of the app's encoding JSON. */
public class PLVideoEncodeSetting {
    final JSONObject json;

    private PLVideoEncodeSetting(JSONObject json) {
        this.json = json;
    }

    public static PLVideoEncodeSetting fromJSON(Context context, JSONObject json) {
        return new PLVideoEncodeSetting(json);
    }
}
