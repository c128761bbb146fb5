/*
 * Wraps the short video recorder: the app's camera, microphone, encoding, beauty and record
 * settings are turned into JSON and rebuilt as the library's own settings before the recorder is
 * prepared on a GLSurfaceView. Section recording, camera switching, flash and beauty updates pass
 * straight to the one recorder instance. The class also serves as the library's record-state and
 * save listener and relays those events to app listeners, which stay silent until the matching
 * setter or concatSections has run. capture grabs a single frame, writes it as an image file and
 * reports it as a CameraMedia.
 */
package com.fennevik.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.fennevik.camera.listener.CaptureListener;
import com.fennevik.camera.setting.MkitAudioEncodeSetting;
import com.fennevik.camera.setting.MkitCameraSetting;
import com.fennevik.camera.setting.MkitFaceBeautySetting;
import com.fennevik.camera.setting.MkitMicrophoneSetting;
import com.fennevik.camera.setting.MkitRecordSetting;
import com.fennevik.camera.setting.MkitVideoEncodeSetting;
import com.fennevik.camera.status.MkitVideoRecordStateListener;
import com.fennevik.camera.status.MkitVideoSaveListener;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.b.f;
import com.qiniu.pili.droid.shortvideo.b.g;

import java.io.File;
import java.lang.reflect.Field;

public class VideoRecorderManager implements PLRecordStateListener, PLVideoSaveListener{
        /**
         * Used only to build the video encode setting in prepare.
         */
        private Context context;
        /**
         * Created in the constructor and never replaced, so every call targets the same recorder.
         */
        private PLShortVideoRecorder plsVideoRecorder;
        /**
         * Null until setVideoRecordStateListener runs; the state callbacks check it before
         * forwarding.
         */
        private MkitVideoRecordStateListener recordStateListener;

        /**
         * 短视频录制类
         */
        public VideoRecorderManager(Context context) {
            this.context = context;
            plsVideoRecorder = new PLShortVideoRecorder();
        }
        //录制状态
        public void setVideoRecordStateListener(MkitVideoRecordStateListener recordStateListener){
            this.recordStateListener = recordStateListener;
            // This object, not the app listener, is registered with the recorder, so state events
            // always pass through the null-checked relays below.
            plsVideoRecorder.setRecordStateListener(this);
        }

        /**
         * 初始化视频录制环境
         */
        public void prepare(GLSurfaceView glSurfaceView, MkitCameraSetting cameraSetting, MkitMicrophoneSetting microphoneSetting,
                            MkitVideoEncodeSetting videoEncodeSetting, MkitAudioEncodeSetting audioEncodeSetting,
                            MkitFaceBeautySetting faceBeautySetting, MkitRecordSetting recordSetting) {

            // Each setting crosses over as JSON, so the library reads only the keys each toJson or
            // toJSON method writes.
            PLCameraSetting plCameraSetting = PLCameraSetting.fromJSON(cameraSetting.toJson());
            PLMicrophoneSetting plMicrophoneSetting = PLMicrophoneSetting.fromJSON(microphoneSetting.toJson());
            // Only the video encode setting needs the context to be parsed.
            PLVideoEncodeSetting plVideoEncodeSetting = PLVideoEncodeSetting.fromJSON(context, videoEncodeSetting.toJSON());
            PLAudioEncodeSetting plAudioEncodeSetting = PLAudioEncodeSetting.fromJSON(audioEncodeSetting.toJson());
            PLFaceBeautySetting plFaceBeautySetting   = PLFaceBeautySetting.fromJSON(faceBeautySetting.toJson());
            PLRecordSetting plRecordSetting = PLRecordSetting.fromJSON(recordSetting.toJson());

            // Requests manual focus on a fixed rectangle before the recorder is prepared.
            plsVideoRecorder.manualFocus(100,100,150,150);

            plsVideoRecorder.prepare(glSurfaceView,
                    plCameraSetting, plMicrophoneSetting, plVideoEncodeSetting,
                    plAudioEncodeSetting, plFaceBeautySetting, plRecordSetting);

        }

        /**
         * 恢复短视频在录制状态
         */
        public void resume() {
            // Exceptions from resume are printed and swallowed, so a caller cannot tell whether
            // recording actually resumed; pause, by contrast, lets them propagate.
            try {
                plsVideoRecorder.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 暂停短视频录制
         */
        public void pause() {
            plsVideoRecorder.pause();
        }

        /**
         * 销毁录制类，释放资源
         */
        public void destroy() {
            plsVideoRecorder.destroy();
        }

        /**
         * 切换前后摄像头
         */
        public void switchCamera() {
            plsVideoRecorder.switchCamera();
        }

        /**
         * 录制分段开始
         */
        public void beginSection() {
            plsVideoRecorder.beginSection();
        }

        /**
         * 录制分段结束
         */
        public void endSection() {
            plsVideoRecorder.endSection();
        }

        /**
         * 删除上一个分段
         */
        public void deleteLastSection() {
            plsVideoRecorder.deleteLastSection();
        }

        /**
         * 删除所有分段
         */
        public void deleteAllSections() {
            plsVideoRecorder.deleteAllSections();
        }

        /**
         * 拼接分段
         */
        private g videoCore;
        /**
         * Read by reflection in concatSections and then used to register this object for save
         * events.
         */
        private f videoSave ;
        /**
         * Null until concatSections runs; the four save callbacks drop events while it is null.
         */
        private MkitVideoSaveListener saverListenr;

        /**
         * Stores the listener, then reaches into the recorder's private objects by reflection to
         * register this instance for save events. No public call here starts the concatenation
         * itself.
         */
        public void concatSections(MkitVideoSaveListener saverListenr) {
            this.saverListenr = saverListenr;

                try {
                    // Looks the field up on the recorder's runtime class by the exact name
                    // "mShortVideoCore", so a renamed field makes the lookup throw and the
                    // exception is only printed.
                    Field coreField = plsVideoRecorder.getClass().getDeclaredField("mShortVideoCore");
                    coreField.setAccessible(true);
                    videoCore = (g) coreField.get(plsVideoRecorder);

                    // The second lookup is on class g by the field name "l" and is cast to f.
                    Field saverField = g.class.getDeclaredField("l");
                    saverField.setAccessible(true);
                    videoSave =  (f) saverField.get(videoCore);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passes this object to method a of the f instance, so events that f reports to
                // its PLVideoSaveListener reach the relay methods below.
                videoSave.a(this);
        }



        @Override
        public void onSaveVideoSuccess(String path) {
            // Each save callback relays its value unchanged to saverListenr.
            if (saverListenr!=null){
                saverListenr.onSaveVideoSuccess(path);
            }
        }

        @Override
        public void onSaveVideoFailed(int code) {
            if (saverListenr!=null){
                saverListenr.onSaveVideoFailed(code);
            }
        }

        @Override
        public void onSaveVideoCanceled() {
            if (saverListenr!=null){
                saverListenr.onSaveVideoCanceled();
            }
        }

        @Override
        public void onProgressUpdate(float percentage) {
            if (saverListenr!=null){
                saverListenr.onProgressUpdate(percentage);
            }
        }


        @Override
        public void onReady() {
            // Each state callback relays to recordStateListener only when one is set.
            if (recordStateListener!=null){
                recordStateListener.onReady();
            }
        }

        @Override
        public void onError(int code) {
            if (recordStateListener!=null){
                recordStateListener.onError(code);
            }
        }

        @Override
        public void onDurationTooShort() {
            if (recordStateListener!=null){
                recordStateListener.onDurationTooShort();
            }
        }

        @Override
        public void onRecordStarted() {
            if (recordStateListener!=null){
                recordStateListener.onRecordStarted();
            }
        }

        @Override
        public void onRecordStopped() {
            if (recordStateListener!=null){
                recordStateListener.onRecordStopped();
            }
        }

        /**
         * Section count and duration changes are received here but not passed on to any listener.
         */
        @Override
        public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {

        }

        @Override
        public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {

        }

        @Override
        public void onRecordCompleted() {
            if (recordStateListener!=null){
                recordStateListener.onRecordCompleted();
            }
        }
    /**
     * Rebuilds the beauty setting through JSON, the same path prepare uses, and applies it to the
     * running recorder.
     */
    public void updateBeatuy(MkitFaceBeautySetting mkitFaceBeautySetting){
        if (this.plsVideoRecorder!=null){
            PLFaceBeautySetting faceBeautySetting = PLFaceBeautySetting.fromJSON(mkitFaceBeautySetting.toJson());
            plsVideoRecorder.updateFaceBeautySetting(faceBeautySetting);
        }
    }
    public void setFlashEnabled(boolean isOpen){
       plsVideoRecorder.setFlashEnabled(isOpen);
    }
    /**
     * Nothing is delivered unless the frame converts to a Bitmap and a listener was supplied.
     */
    public void capture(final CaptureListener captureListener){
        if (this.plsVideoRecorder!=null){
            plsVideoRecorder.captureFrame(new PLCaptureFrameListener() {
                @Override
                public void onFrameCaptured(PLVideoFrame plVideoFrame) {
                    Bitmap bitmap = plVideoFrame.toBitmap();
                    if (bitmap != null && captureListener != null) {
                        // Creates the image directory on demand; a file already present is left as
                        // it is.
                        File file = new File(Constants.CAMERA_IMG);
                        if (!file.exists()){
                            file.mkdirs();
                        }
                        // The current time in milliseconds fills the placeholder in the path
                        // format, so each capture gets a file name built from its own timestamp.
                        String path = String.format(Constants.CAMERA_IMG_PATH,String.valueOf(System.currentTimeMillis()));
                        FileUtils.saveBitmap(path, bitmap);
                        CameraMedia cameraMedia = new CameraMedia();
                        cameraMedia.setPath(path);
                        // Width and height come from the captured bitmap, not from the camera or
                        // encode settings.
                        cameraMedia.setWidth(bitmap.getWidth());
                        cameraMedia.setHeight(bitmap.getHeight());
                        cameraMedia.setType(0);
                        captureListener.takePictures(cameraMedia);
                    }
                }
            });
        }
    }
}
