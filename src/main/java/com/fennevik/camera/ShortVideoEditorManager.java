/*
 * Wraps the short video editor behind the app's own types: the constructor copies the editing
 * settings into the library's setting object, builds the editor on the given GLSurfaceView and
 * forwards playback completion to the caller's listener. The playback and save methods pass
 * straight through to that one editor instance. Save results come back through this class's own
 * PLVideoSaveListener methods, which relay them to the listener given to setSaveListener. The
 * editor does not report save events here until setSaveListener has been called.
 */
package com.fennevik.camera;

import android.opengl.GLSurfaceView;

import com.fennevik.camera.filter.MkitBuiltinFilter;
import com.fennevik.camera.status.MkitVideoSaveListener;
import com.fennevik.camera.videoedit.MkitVideoEditSetting;
import com.fennevik.camera.videoedit.MkitVideoPlayerListener;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoPlayerListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.ArrayList;

/**
 * Acts both as the facade the app calls and as the save callback the library calls, so the one
 * instance sits on both sides of a save.
 */
public class ShortVideoEditorManager implements PLVideoSaveListener {

        /**
         * Created once in the constructor and never replaced, so every method works on the same
         * editor and surface.
         */
        private PLShortVideoEditor shortVideoEditor;
        /**
         * Stays null until setSaveListener runs; the save callbacks check it and drop events while
         * it is null.
         */
        private MkitVideoSaveListener mkitVideoSaveListener;
        /**
         * 短视频编辑器
         */
        public ShortVideoEditorManager(GLSurfaceView glSurfaceView, MkitVideoEditSetting videoEditSetting,
                                       final MkitVideoPlayerListener mkitVideoPlayerListenr) {
            // Only the keep-original flag and the source and destination paths are carried over;
            // every other editor setting keeps the library default.
            PLVideoEditSetting setting = new PLVideoEditSetting();
            setting.setKeepOriginFile(videoEditSetting.isKeepOriginFile());
            setting.setDestFilepath(videoEditSetting.getDestFilepath());
            setting.setSourceFilepath(videoEditSetting.getSourceFilepath());
            shortVideoEditor = new PLShortVideoEditor(glSurfaceView, setting);
            //播放器监听
            shortVideoEditor.setVideoPlayerListener(new PLVideoPlayerListener() {
                @Override
                public void onCompletion() {
                    // The listener was captured when the editor was built, so passing null there
                    // means completion events are silently ignored for this editor's whole life.
                    if (mkitVideoPlayerListenr!=null){
                        mkitVideoPlayerListenr.onCompletion();
                    }
                }
            });
        }

        /**
         * Stores the listener before registering this object, so any save event that arrives after
         * registration already finds a target to relay to.
         */
        public void setSaveListener(MkitVideoSaveListener mkitVideoSaveListener){
            this.mkitVideoSaveListener = mkitVideoSaveListener;
            shortVideoEditor.setVideoSaveListener(this);
        }

        public void startPlayback() {
            shortVideoEditor.startPlayback();
        }

        public void resumePlayback() {
            shortVideoEditor.resumePlayback();
        }

        public void pausePlayback() {
            shortVideoEditor.pausePlayback();
        }

        public void stopPlayback() {
            shortVideoEditor.stopPlayback();
        }

        public void seekTo(int position) {
            shortVideoEditor.seekTo(position);
        }

        public int getCurrentPosition() {
            return shortVideoEditor.getCurrentPosition();
        }

        /**
         * Builds a picker list whose first slot is always null and stands for "no filter",
         * followed by one entry per library filter whose name lacks ".png". For example, five
         * library filters with one named "x.png" give a list of five: null plus four entries.
         */
        public ArrayList<MkitBuiltinFilter> getBuiltinFilterList(){
            PLBuiltinFilter[] filterLists = shortVideoEditor.getBuiltinFilterList();

            ArrayList<MkitBuiltinFilter> mkitBuiltinFilters = new ArrayList<>();
            mkitBuiltinFilters.add(null);//添加无滤镜选项
            for (PLBuiltinFilter builtinFilter : filterLists) {
                // The test is a substring match on the name, so ".png" anywhere in the name drops
                // the filter, not only at the end.
                if (builtinFilter.getName().contains(".png" )){ //跳过名称含 .png 的项
                    continue;
                }
                MkitBuiltinFilter mkitBuiltinFilter = new MkitBuiltinFilter();

                String path = builtinFilter.getAssetFilePath();
                mkitBuiltinFilter.setName(builtinFilter.getName());
                mkitBuiltinFilter.setAssetFilePath(path);
                mkitBuiltinFilters.add(mkitBuiltinFilter);
            }
            return mkitBuiltinFilters;
        }
        public void setBuiltinFilter(String path){
            shortVideoEditor.setBuiltinFilter(path);
        }

        /**
         * Progress, success, failure and cancel are reported only through the callbacks below, and
         * only if setSaveListener was called first.
         */
        public void save(){
            shortVideoEditor.save();
        }

        @Override
        public void onSaveVideoSuccess(String path) {
            // Each save callback forwards its value unchanged, so codes and paths are the
            // library's own.
            if (mkitVideoSaveListener!=null){
                mkitVideoSaveListener.onSaveVideoSuccess(path);
            }
        }

        @Override
        public void onSaveVideoFailed(int code) {
            if (mkitVideoSaveListener!=null){
                mkitVideoSaveListener.onSaveVideoFailed(code);
            }
        }

        @Override
        public void onSaveVideoCanceled() {
            if (mkitVideoSaveListener!=null){
                mkitVideoSaveListener.onSaveVideoCanceled();
            }
        }

        @Override
        public void onProgressUpdate(float percentage) {
            if (mkitVideoSaveListener!=null){
                mkitVideoSaveListener.onProgressUpdate(percentage);
            }
        }
    }
