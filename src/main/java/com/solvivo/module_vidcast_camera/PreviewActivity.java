/*
 * Shows a just-recorded video, taken from the "cameraMedia" intent extra, looping in a VideoView,
 * and lets the user discard or keep it. Cancel and the Back key both delete the file at the
 * media's path. Confirm adds the tag data to the media and routes it as a one-item list to the
 * post editor. The activity registers itself with ActivityRouter under its route path in onCreate
 * and unregisters in onDestroy, so other screens can look it up while it lives. MobclickAgent
 * session calls are paired in onResume and onPause.
 */
package com.solvivo.module_vidcast_camera;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频预览界面
 */
@Route(path = "/Snapmodule_vidcast_camera/PreviewActivity")
public class PreviewActivity extends BaseActivity {
    VideoView videoView;
    ImageView cancelButton;
    ImageView confirmButton;
    /**
     * Read once in onCreate and never replaced; the Back handler and the confirm click both use
     * this same object.
     */
    private CameraMedia cameraMedia;
    private TagChannelItem tagChannelItem;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent rx) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ActivityRouter.getInstance().register("/Snapmodule_vidcast_camera/PreviewActivity", this);
        // The extra must be present, because its path is read on the next lines without a null
        // check.
        cameraMedia = getIntent().getParcelableExtra("cameraMedia");
        tagChannelItem = (TagChannelItem) getIntent().getSerializableExtra("tagBean");
        // The path is captured as a final value by the click listeners, so they keep acting on the
        // file from launch.
        initViews(cameraMedia.getPath());
    }

    private void initViews(final String path) {
        videoView = findViewById(R.id.preview);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        //设置视频预览并循环播放
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(path);
        // Fires once the player is ready; looping keeps the preview repeating until the user acts.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
        // With an empty path no click listeners are set, so both buttons do nothing and only Back
        // leaves the screen.
        if (!TextUtils.isEmpty(path)) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(path)) {
                        Log.e("tag", "删除文件的路径------->>>" + path);
                        FileUtils.delete(path);
                    }
                    // Finishing comes after the delete, so the screen never closes while keeping
                    // the discarded file.
                    finish();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转文件编辑页面
                    Postcard postcard = ARouter.getInstance().build("/Snapsocial/NewEditPostActivity");

                    List<CameraMedia> mediaList = new ArrayList<>();
                    // This changes the shared cameraMedia object itself, so a second tap sends the
                    // same object again with the same values set.
                    cameraMedia.setTagData(tagChannelItem);
                    cameraMedia.setForm(0);
                    mediaList.add(cameraMedia);
                    // The cast holds because mediaList was created as an ArrayList.
                    postcard.withParcelableArrayList("mediaList", (ArrayList<? extends Parcelable>) mediaList);
                    postcard.navigation();

                    // The report is sent after navigation is requested; this screen stays open
                    // under the editor.
                    new ReportLogger.Builder().build(mContext).sendLog("camera_preview_next", "user_open", null);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is resumed only when it is not already running, which pairs with the pause in
        // onStop.
        if (!videoView.isPlaying()) {
            videoView.resume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back deletes the recording first, then the default handling closes the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(cameraMedia.getPath())) {
                Log.e("tag", "删除文件的路径------->>>" + cameraMedia.getPath());
                FileUtils.delete(cameraMedia.getPath());
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the router stops returning this instance
        // once it is destroyed.
        ActivityRouter.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
