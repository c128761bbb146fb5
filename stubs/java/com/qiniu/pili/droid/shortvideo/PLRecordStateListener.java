// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();

    void onError(int code);

    void onDurationTooShort();

    void onRecordStarted();

    void onRecordStopped();

    void onSectionIncreased(long incDuration, long totalDuration, int sectionCount);

    void onSectionDecreased(long decDuration, long totalDuration, int sectionCount);

    void onRecordCompleted();
}
