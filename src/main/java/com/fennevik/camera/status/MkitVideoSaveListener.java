/*
 * Reports a save as success with the output path, failure with a code, cancellation, or progress
 * as a fraction.
 */
package com.fennevik.camera.status;

/**
 * The outcome of joining sections or saving an edit.
 */
public interface MkitVideoSaveListener {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int code);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
