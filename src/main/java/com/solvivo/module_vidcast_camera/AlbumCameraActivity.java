/*
 * Hosts AlbumCameraFragment in fl_album_content after asking for storage, camera and audio
 * permissions. Below API 23 the fragment is shown at once. Otherwise, one Boolean from
 * RxPermissions either shows the fragment or builds a settings alert. The fragment instance is
 * kept in a field and reused, and Umeng analytics is told about each resume and pause.
 */
package com.solvivo.module_vidcast_camera;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.widget.CustomAlert;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

@Route(path = "/Snapmodule_vidcast_camera/AlbumCameraActivity")
public class AlbumCameraActivity extends BaseActivity {
    /**
     * Null until showCameraFragment first finds or creates the fragment.
     */
    private AlbumCameraFragment cameraFragment;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_camera);
        ButterKnife.bind(this);
        // Called last in onCreate so the content view, including fl_album_content, already exists
        // when the fragment is added.
        requestPermissions();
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
            RxPermissions rxPermissions = new RxPermissions(AlbumCameraActivity.this);
            // The single emitted value is true only if all four permissions are granted; any one
            // refusal leads to the alert below.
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
                            // Errors from the request go to the empty onError, so in that case no
                            // fragment is shown and no alert is built.
                            onPermissionResult(granted);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted) {
                                showCameraFragment();
                            } else {
                                // The positive button opens the inherited app-settings intent so
                                // the user can grant the refused permissions there; the negative
                                // button only dismisses.
                                final CustomAlert alert = new CustomAlert(AlbumCameraActivity.this, true);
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
            // Permissions are granted at install time below API 23, so nothing is requested.
            showCameraFragment();
        }
    }
    private void showCameraFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is created once and reused, so repeated calls never add a second copy;
        // after a re-creation the fragment manager's restored one is reused.
        if (cameraFragment == null) {
            // After a re-creation the restored fragment already in fl_album_content is picked up,
            // which avoids adding a duplicate.
            cameraFragment = (AlbumCameraFragment) fragmentManager.findFragmentById(R.id.fl_album_content);
        }
        if (cameraFragment == null) {
            cameraFragment = new AlbumCameraFragment();
            Bundle bundle = new Bundle();
            // The arguments Bundle is empty; the fragment sets its own limits in loadMedias.
            cameraFragment.setArguments(bundle);
            // commitAllowingStateLoss is used because the permission callback may arrive after the
            // state has been saved.
            fragmentManager.beginTransaction().add(R.id.fl_album_content, cameraFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(cameraFragment);
        }
    }
}
