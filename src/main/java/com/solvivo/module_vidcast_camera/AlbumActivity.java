/*
 * Shows one of two album screens in camera_content once storage, camera and audio permissions are
 * granted. The "from" intent extra picks the screen: "video" shows AlbumVideoFragment and hands it
 * the "tagBean" item, and any other value, including a missing extra, shows AlbumProfileFragment
 * and hands "from" on. onCreate registers the activity with ActivityRouter, reads the extras and
 * then asks for permissions, and onDestroy unregisters it. Below API 23 the fragment is shown
 * straight away. If a permission is refused, an alert is built that offers the app settings
 * screen. Umeng analytics is told about each resume and pause.
 */
package com.solvivo.module_vidcast_camera;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.solvivo.lib_common.widget.CustomAlert;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

@Route(path = "/Snapmodule_vidcast_camera/AlbumActivity")
public class AlbumActivity extends BaseActivity {
    /**
     * Null when the "from" extra is absent; showContentFragment then takes the profile branch,
     * because TextUtils.equals(null, "video") is false.
     */
    private String from;
    /**
     * Read from the "tagBean" extra and passed unchanged to the video fragment; null if the extra
     * is absent.
     */
    private TagChannelItem tagChannelItem;
    private AlbumVideoFragment videoFragment;
    private AlbumProfileFragment profileFragment;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_content);
        // Registered under the same path as the @Route annotation; onDestroy removes it.
        ActivityRouter.getInstance().register("/Snapmodule_vidcast_camera/AlbumActivity", this);
        // Must run before requestPermissions, because below API 23 showContentFragment runs at
        // once and reads from and tagChannelItem.
        readIntentExtras();
        requestPermissions();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRouter.getInstance().unregister(this);
    }

    private void readIntentExtras() {
        tagChannelItem = (TagChannelItem) getIntent().getSerializableExtra("tagBean");
        from = getIntent().getStringExtra("from");
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(AlbumActivity.this);
            // RxPermissions emits one Boolean for the whole request, and it is true only when all
            // four permissions are granted, so a single refusal takes the alert branch.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            onPermissionResult(granted);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted) {
                                showContentFragment();
                            } else {
                                // The alert gets a title, a message and two buttons: the positive
                                // one opens the inherited settings intent and the negative one
                                // only dismisses the alert.
                                final CustomAlert alert = new CustomAlert(AlbumActivity.this, true);
                                alert.setTitle(R.string.dialogtitle);
                                alert.setMessage(R.string.permission_denied_storage);
                                alert.setPositive(getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAppDetailSettingIntent();
                                    }
                                });
                                alert.setNegative(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                    }
                                });
                            }
                        }
                    });
        } else {
            showContentFragment();
        }
    }
    private void showContentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // TextUtils.equals is null-safe, so from = null counts as "not video", and no
        // NullPointerException is thrown here.
        if (TextUtils.equals(from,"video")){
            // Each fragment is created once and kept in a field, so a later call does not stack a
            // second instance in camera_content; after a re-creation the restored one is kept.
            if (videoFragment == null) {
                // When the activity is re-created, the fragment manager may already hold a
                // restored fragment in the container, and it is reused in place of a new one.
                videoFragment = (AlbumVideoFragment) fragmentManager.findFragmentById(R.id.camera_content);
            }
            if (videoFragment == null) {
                videoFragment = new AlbumVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tagBean", tagChannelItem);
                videoFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the add go through even if the permission result
                // arrives after the activity state was saved, at the cost of the add not being
                // kept in that saved state.
                fragmentManager.beginTransaction().add(R.id.camera_content, videoFragment).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().show(videoFragment);
            }
        }else{
            if (profileFragment == null) {
                profileFragment = (AlbumProfileFragment) fragmentManager.findFragmentById(R.id.camera_content);
            }
            if (profileFragment == null) {
                profileFragment = new AlbumProfileFragment();
                Bundle bundle = new Bundle();
                // The profile fragment reads this "from" argument in loadMedias to decide where a
                // picked image is sent.
                bundle.putString("from", from);
                profileFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.camera_content, profileFragment).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().show(profileFragment);
            }
        }
    }
}
