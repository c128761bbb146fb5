/*
 * Gives every callback an empty body, so a caller can subclass it anonymously and override only
 * the states it needs.
 */
package com.fennevik.camera.status;

/**
 * A MkitVideoRecordStateListener that ignores every state; subclasses override what they need.
 */
public class MkitVideoRecordStateListenerImp implements MkitVideoRecordStateListener {
    @Override
    public void onReady() {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onDurationTooShort() {
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordStopped() {
    }

    @Override
    public void onRecordCompleted() {
    }
}
