// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {
    private final String name;

    PLBuiltinFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAssetFilePath() {
        return "filters/" + name;
    }
}
