/*
 * A RelativeLayout that places a camera preview, flash and switch buttons, optional photo and
 * gallery buttons and a TimeProgressView button around a VideoRecorderManager. Styled attributes
 * read in the constructor decide whether the TimeProgressView records video sections or takes a
 * picture on click, and whether the photo and gallery buttons show. The constructor only inflates
 * the layout; onFinishInflate creates the manager, prepares it with fixed settings and wires the
 * listeners, so the view must be inflated from XML before the host forwards onResume, onPause and
 * onDestroy. A recording begins a section on start, ends it on finish, concatenates the sections
 * 200 ms later and reports the saved file through InResult.
 */
package com.fennevik.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennevik.camera.R;
import com.fennevik.camera.VideoRecorderManager;
import com.fennevik.camera.listener.CaptureListener;
import com.fennevik.camera.setting.MkitAudioEncodeSetting;
import com.fennevik.camera.setting.MkitCameraSetting;
import com.fennevik.camera.setting.MkitFaceBeautySetting;
import com.fennevik.camera.setting.MkitMicrophoneSetting;
import com.fennevik.camera.setting.MkitRecordSetting;
import com.fennevik.camera.setting.MkitVideoEncodeSetting;
import com.fennevik.camera.status.MkitVideoRecordStateListenerImp;
import com.fennevik.camera.status.MkitVideoSaveListener;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;

import java.io.File;

/**
 * 视频录制view
 *
 */
public class MkitCameraRecordView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener,
        MkitVideoSaveListener, TimeProgressView.OnRecorderListener {

    private ImageView iVCameraSwitch;
    private ImageView iVCameraflash;
    private Handler mRecordHandler;
    private MkitCamrea mkitCamrea;
    private TimeProgressView timeProgressView;
    /**
     * Tracks whether flash is on; it starts off and is flipped on each flash tap.
     */
    private boolean open_flash = false;
    private VideoRecorderManager mVideoRecorderManager;
    // 是否支持短视频拍摄
    private boolean isShortVideo = true;
    /**
     * Read from attributes; besides the initial visibility, onFinishRecorder uses these to restore
     * the buttons after recording.
     */
    private boolean isShowPhoto = false;
    private boolean isShowGallery = false;
    private View viewGallery, viewPhoto;
    private RelativeLayout rlCameraControl;
    private InResult onInResult;
    /**
     * Icon for the TimeProgressView start button; without attributes it stays 0.
     */
    private int shortbtnIconRes;

    public void setOnInResult(InResult onInResult) {
        this.onInResult = onInResult;
    }

    /**
     * saveSuccess receives both captured pictures and recorded videos (videos with type 1).
     */
    public interface InResult {
        void saveSuccess(CameraMedia cameraMedia);

        void saveFailed();

        void openGallery();
    }

    public MkitCameraRecordView(Context context) {
        this(context, null);
    }

    public MkitCameraRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MkitCameraRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no attributes the field defaults stay: short video on, photo and gallery hidden.
        if (attrs != null) {
            TypedArray types = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MkitCameraRecordView, defStyleAttr, 0);
            isShortVideo = types.getBoolean(R.styleable.MkitCameraRecordView_shortvideo, true);
            shortbtnIconRes = types.getResourceId(R.styleable.MkitCameraRecordView_shortbtnicon, R.mipmap.btn_continue_recorder);
            isShowGallery = types.getBoolean(R.styleable.MkitCameraRecordView_showgallery, false);
            isShowPhoto = types.getBoolean(R.styleable.MkitCameraRecordView_showphoto, false);
            // The TypedArray must be recycled after reading.
            types.recycle();
        }
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mkit_camera_record, this, true);
        mkitCamrea = findViewById(R.id.mkitCamrea);
        iVCameraSwitch = findViewById(R.id.camera_switch);
        iVCameraflash = findViewById(R.id.camera_flash);
        timeProgressView = findViewById(R.id.timeProgressView);
        // This runs after the attributes are read, so the icon resource is already set.
        timeProgressView.setStartIconBitmap(BitmapFactory.decodeResource(getResources(), shortbtnIconRes));
        rlCameraControl = findViewById(R.id.rl_camera_control);
        viewGallery = findViewById(R.id.ll_gallery);
        viewPhoto = findViewById(R.id.ll_photo);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init must run first because initMkitVideo uses the manager it creates, and initEvent
        // registers handlers that call into it.
        init();
        initMkitVideo();
        initEvent();
    }

    private void initEvent() {
        iVCameraflash.setOnClickListener(this);
        iVCameraSwitch.setOnClickListener(this);
        mkitCamrea.setOnTouchListener(this);
        // In short video mode the button reports recording start and finish; otherwise a click on
        // it goes to onClick, which takes a picture.
        if (isShortVideo) {
            timeProgressView.setRecorderListener(this);
        } else {
            timeProgressView.setOnClickListener(this);
        }

        if (isShowPhoto) {
            viewPhoto.setVisibility(VISIBLE);
            viewPhoto.setOnClickListener(this);
        }

        if (isShowGallery) {
            viewGallery.setVisibility(VISIBLE);
            viewGallery.setOnClickListener(this);
        }
    }

    private void init() {
        mVideoRecorderManager = new VideoRecorderManager(getContext());
        // Bound to the thread running onFinishInflate; callbacks are posted through it so the UI
        // work runs there.
        mRecordHandler = new Handler();
    }

    public void initMkitVideo() {
        // 摄像头设置
        MkitCameraSetting cameraSetting = new MkitCameraSetting();
        // Front camera with a 480p preview at 4:3.
        cameraSetting.setCameraId(MkitCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
        cameraSetting.setCameraPreviewSizeLevel(MkitCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P);
        cameraSetting.setCameraPreviewSizeRatio(MkitCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);
        // 麦克风设置
        MkitMicrophoneSetting microphoneSetting = new MkitMicrophoneSetting();
        // 视频编码设置
        MkitVideoEncodeSetting videoEncodeSetting = new MkitVideoEncodeSetting(getContext());
        videoEncodeSetting.setEncodingSizeLevel(MkitVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_3);
        videoEncodeSetting.setEncodingBitrate(4505600);
        videoEncodeSetting.setEncodingFps(30);
        videoEncodeSetting.setHWCodecEnabled(true);
        // 音频编码设置
        MkitAudioEncodeSetting audioEncodeSetting = new MkitAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        // 美颜设置
        MkitFaceBeautySetting faceBeautySetting = new MkitFaceBeautySetting(0.5f, 0.5f, 0.5f);
        // 录制设置
        MkitRecordSetting recordSetting = new MkitRecordSetting();
        // The recorder limit uses the same MAX_TIME as the progress view, so both stop at the same
        // duration.
        recordSetting.setMaxRecordDuration(TimeProgressView.MAX_TIME);
        recordSetting.setVideoCacheDir(Constants.VIDEO_UPLOAD_THUMBS);
        // 录制好的文件的保存路径
        String videoFilepath = getFilePath();
        recordSetting.setVideoFilepath(videoFilepath);
        Log.e("tag", "删除文件的路径------->>>" + videoFilepath);
        //视频的录制状态
        MkitVideoRecordStateListenerImp recordStateListener = new MkitVideoRecordStateListenerImp() {
            @Override
            public void onReady() {
                timeProgressView.setEnabled(true);
            }

            @Override
            public void onRecordStopped() {

            }

            @Override
            public void onRecordCompleted() {

            }
        };
        mVideoRecorderManager.setVideoRecordStateListener(recordStateListener);
        mVideoRecorderManager.prepare(mkitCamrea, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);
    }

    private String getFilePath() {
        // Each call formats the current milliseconds into the path pattern, so calls at different
        // times give different file names.
        return String.format(Constants.VIDEO_UPLOAD_THUMBS_MP4, System.currentTimeMillis());
    }

    public void onResume() {
        mVideoRecorderManager.resume();
    }

    public void onPause() {
        mVideoRecorderManager.pause();
    }

    public void onDestroy() {
        if (timeProgressView != null) {
            timeProgressView.onDestroy();
        }
        mVideoRecorderManager.destroy();
    }

    public void deleteAllSections() {
        mVideoRecorderManager.deleteAllSections();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mkitCamrea) {
        }
        // Returning false leaves the touch unconsumed, so the preview's other handlers still
        // receive it.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_flash) {
            // The icon is picked from the state before toggling: with flash off it shows the lit
            // icon and turns flash on, then open_flash flips.
            iVCameraflash.setImageResource(open_flash ? R.mipmap.vidcast_icon_line_black_flashlight_off : R.mipmap.vidcast_icon_line_black_flashlight);
            mVideoRecorderManager.setFlashEnabled(!open_flash);
            open_flash = !open_flash;
        } else if (id == R.id.camera_switch) {
            mVideoRecorderManager.switchCamera();
        } else if (id == R.id.ll_photo || id == R.id.timeProgressView) {
            mVideoRecorderManager.capture(new CaptureListener() {
                @Override
                public void takePictures(CameraMedia cameraMedia) {
                    // The result is posted through mRecordHandler so saveSuccess runs on that
                    // handler's thread.
                    mRecordHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onInResult != null) {
                                onInResult.saveSuccess(cameraMedia);
                            }
                        }
                    });
                }
            });
        } else if (id == R.id.ll_gallery) {
            if (onInResult != null) {
                onInResult.openGallery();
            }
        }
    }

    @Override
    public void onStartRecorder() {
        // Controls are hidden for the whole recording; onFinishRecorder shows again those the
        // attributes enable.
        rlCameraControl.setVisibility(GONE);
        viewGallery.setVisibility(GONE);
        viewPhoto.setVisibility(GONE);
        // Each start begins a new section; sections are joined only after the recording finishes.
        mVideoRecorderManager.beginSection();
    }

    @Override
    public void onFinishRecorder() {
        rlCameraControl.setVisibility(VISIBLE);
        viewGallery.setVisibility(isShowGallery ? VISIBLE : GONE);
        viewPhoto.setVisibility(isShowPhoto ? VISIBLE : GONE);
        // The section is ended first, then concatSections runs 200 ms later with this view as the
        // save listener, which leads to onSaveVideoSuccess or onSaveVideoFailed.
        mVideoRecorderManager.endSection();
        mRecordHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoRecorderManager.concatSections(MkitCameraRecordView.this);
            }
        }, 200);
    }

    @Override
    public void onTimeShort() {
        // Shows a short toast; no section handling happens here.
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.record_too_short), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressUpdate(float percentage) {

    }

    @Override
    public void onSaveVideoSuccess(String filepath) {
        // The concatenated file is moved to a fresh timestamped path, and that new path is what
        // gets reported.
        File fromfile = new File(filepath);
        File tofile = new File(getFilePath());
        fromfile.renameTo(tofile);
        if (onInResult != null) {
            CameraMedia cameraMedia = new CameraMedia();
            // Type 1 marks a video; the duration is the absolute value of the progress view's
            // time.
            cameraMedia.setType(1);
            cameraMedia.setPath(tofile.getPath());
            cameraMedia.setTime(Math.abs(timeProgressView.getTime()));
            onInResult.saveSuccess(cameraMedia);
        }
    }

    @Override
    public void onSaveVideoFailed(int error) {
        // Posted through the handler so the toast and saveFailed run on the handler's thread.
        mRecordHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                if (onInResult != null) {
                    onInResult.saveFailed();
                }
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {

    }
}
