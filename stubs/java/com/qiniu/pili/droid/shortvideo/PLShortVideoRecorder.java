// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.shortvideo.b.g;

/**
 * The recorder: the camera is a stand-in that sees a grey picture; each section is written as a
 * real file in the record setting's cache folder, and the sections are joined into the record
 * setting's video file (see b.f). The core that holds the sections is mShortVideoCore.
 */
public class PLShortVideoRecorder {
    private g mShortVideoCore;
    private PLRecordStateListener listener;
    private PLCameraSetting cameraSetting;
    private boolean flash;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here; the real recorder focuses the camera on that point.
     */
    public void manualFocus(int width, int height, int x, int y) {
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.cameraSetting = cameraSetting;
        mShortVideoCore = new g(recordSetting.videoCacheDir, recordSetting.videoFilepath, recordSetting.maxRecordDuration);
    }

    /** Opens the (stand-in) camera and microphone, then reports ready on the main thread. */
    public void resume() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
            }
        });
    }

    public void pause() {
        if (mShortVideoCore != null && mShortVideoCore.isRecording()) {
            endSection();
        }
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Does nothing here; the real one switches between the front and back cameras.
     */
    public void switchCamera() {
    }

    public void setFlashEnabled(boolean enabled) {
        // Only stored; no torch is switched on.
        flash = enabled;
    }

    public boolean beginSection() {
        if (mShortVideoCore == null || !mShortVideoCore.begin()) {
            return false;
        }
        if (listener != null) {
            listener.onRecordStarted();
        }
        return true;
    }

    public boolean endSection() {
        if (mShortVideoCore == null) {
            return false;
        }
        long duration = mShortVideoCore.end();
        if (duration < 0) {
            return false;
        }
        if (listener != null) {
            listener.onRecordStopped();
            listener.onSectionIncreased(duration, mShortVideoCore.totalDuration(), mShortVideoCore.sectionCount());
            if (mShortVideoCore.isFull()) {
                listener.onRecordCompleted();
            }
        }
        return true;
    }

    public boolean deleteLastSection() {
        return mShortVideoCore != null && mShortVideoCore.deleteLast();
    }

    public boolean deleteAllSections() {
        if (mShortVideoCore == null) {
            return false;
        }
        while (mShortVideoCore.deleteLast()) {
            // drops every section file
        }
        return true;
    }

    public void captureFrame(PLCaptureFrameListener captureListener) {
        // Always a fixed 480 by 640 frame, given before captureFrame returns; the real recorder
        // captures the camera's current picture.
        captureListener.onFrameCaptured(new PLVideoFrame(480, 640));
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
    }
}
