/*
 * Wraps PLShortVideoTranscoder for one source and destination: the constructor makes the
 * destination folder and the transcoder, and transVideo starts a re-encode whose four callbacks
 * are passed one to one to the caller's listener.
 */
package com.fennevik.camera.utils;

import android.content.Context;

import com.fennevik.camera.status.MkitVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;

/**
 * Re-encodes a video into dstPath (its folder is made here) at a new size and bit rate; progress
 * (0 to 1) and the outcome go to the listener, from the transcoder's thread.
 */
public class VideoTransCoderManager {
    private final PLShortVideoTranscoder transcoder;
    private final MkitSaveListener listener;

    /**
     * Its own name for MkitVideoSaveListener, adding no methods.
     */
    public interface MkitSaveListener extends MkitVideoSaveListener {
    }

    public VideoTransCoderManager(Context context, String srcPath, String dstPath, MkitSaveListener listener) {
        File parent = new File(dstPath).getParentFile();
        // getParentFile is null for a bare file name, and then no folder is made; mkdirs does
        // nothing if the folder already exists.
        if (parent != null) {
            parent.mkdirs();
        }
        this.transcoder = new PLShortVideoTranscoder(context, srcPath, dstPath);
        this.listener = listener;
    }

    /**
     * The source's bit rate as the transcoder reads it, so a caller can choose a lower target
     * before calling transVideo.
     */
    public int getSrcBitrate() {
        return transcoder.getSrcBitrate();
    }

    public void transVideo(int width, int height, int bitrate) {
        // The callbacks arrive on the transcoder's thread, so a listener that touches views must
        // move to the main thread itself.
        transcoder.transcode(width, height, bitrate, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                listener.onSaveVideoSuccess(path);
            }

            @Override
            public void onSaveVideoFailed(int code) {
                listener.onSaveVideoFailed(code);
            }

            @Override
            public void onSaveVideoCanceled() {
                listener.onSaveVideoCanceled();
            }

            @Override
            public void onProgressUpdate(float percentage) {
                listener.onProgressUpdate(percentage);
            }
        });
    }
}
