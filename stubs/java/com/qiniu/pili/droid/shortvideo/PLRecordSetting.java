// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

/** Where sections are cached, where the joined video goes, and the longest recording (ms). */
public class PLRecordSetting {
    String videoCacheDir;
    String videoFilepath;
    long maxRecordDuration;

    public static PLRecordSetting fromJSON(JSONObject json) {
        PLRecordSetting setting = new PLRecordSetting();
        setting.videoCacheDir = json.optString("videoCacheDir");
        setting.videoFilepath = json.optString("videoFilepath");
        setting.maxRecordDuration = json.optLong("maxRecordDuration", 10000L);
        return setting;
    }
}
