// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.b.f;

/**
 * The editor: plays the source (the stand-in renderer draws nothing) and saves it, with the chosen
 * built-in filter, to the destination file.
 */
public class PLShortVideoEditor {
    private static final String[] FILTERS = {"none.png", "warm", "cool", "mono", "vivid"};
    private final PLVideoEditSetting setting;
    /** The renderer stand-in draws nothing, so the filter only names what a device would apply. */
    private PLVideoPlayerListener playerListener;
    private PLVideoSaveListener saveListener;
    private String filter;
    private boolean playing;
    private int position;

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public void setVideoPlayerListener(PLVideoPlayerListener listener) {
        this.playerListener = listener;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        this.saveListener = listener;
    }

    /**
     * Only sets flags; nothing is drawn and the position never advances, unlike in the real
     * editor.
     */
    public void startPlayback() {
        playing = true;
        position = 0;
    }

    public void resumePlayback() {
        playing = true;
    }

    public void pausePlayback() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        position = 0;
    }

    public void seekTo(int ms) {
        position = ms;
    }

    public int getCurrentPosition() {
        return position;
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        PLBuiltinFilter[] filters = new PLBuiltinFilter[FILTERS.length];
        for (int i = 0; i < FILTERS.length; i++) {
            filters[i] = new PLBuiltinFilter(FILTERS[i]);
        }
        return filters;
    }

    public void setBuiltinFilter(String name) {
        filter = name;
    }

    public void save() {
        if (saveListener == null) {
            return;
        }
        // The name from setBuiltinFilter is never applied here, unlike the real editor, whose save
        // renders the chosen filter into the output.
        if (f.copy(setting.sourceFilepath, setting.destFilepath)) {
            saveListener.onProgressUpdate(1f);
            saveListener.onSaveVideoSuccess(setting.destFilepath);
        } else {
            saveListener.onSaveVideoFailed(-1);
        }
    }
}
