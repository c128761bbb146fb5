// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    String sourceFilepath;
    String destFilepath;
    boolean keepOriginFile;

    public void setSourceFilepath(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
    }

    public void setDestFilepath(String destFilepath) {
        this.destFilepath = destFilepath;
    }

    public void setKeepOriginFile(boolean keepOriginFile) {
        this.keepOriginFile = keepOriginFile;
    }
}
