// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.qiniu.pili.droid.shortvideo.b.f;

/** Re-encodes a video to a new size and bit rate (the stand-in writes a copy) on its own thread. */
public class PLShortVideoTranscoder {
    private final String src;
    private final String dst;

    public PLShortVideoTranscoder(Context context, String src, String dst) {
        this.src = src;
        this.dst = dst;
    }

    public int getSrcBitrate() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(src);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return bitrate == null ? 0 : Integer.parseInt(bitrate);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean transcode(int width, int height, int bitrate, final PLVideoSaveListener listener) {
        // Width, height and bitrate are ignored here, and progress comes only as 0.5 then 1; the
        // real transcoder re-encodes to those values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(0.5f);
                if (f.copy(src, dst)) {
                    listener.onProgressUpdate(1f);
                    listener.onSaveVideoSuccess(dst);
                } else {
                    listener.onSaveVideoFailed(-1);
                }
            }
        }).start();
        return true;
    }
}
