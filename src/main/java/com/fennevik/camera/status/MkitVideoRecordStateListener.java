/*
 * Callbacks the recorder makes as it becomes ready, fails with a code, rejects a take as too
 * short, and starts, stops or completes a recording.
 */
package com.fennevik.camera.status;

/**
 * The recorder's state changes.
 */
public interface MkitVideoRecordStateListener {
    void onReady();

    void onError(int code);

    void onDurationTooShort();

    void onRecordStarted();

    void onRecordStopped();

    void onRecordCompleted();
}
