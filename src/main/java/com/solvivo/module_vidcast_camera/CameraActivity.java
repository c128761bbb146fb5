/*
 * Hosts the camera screen. On creation it registers itself with ActivityRouter under its route
 * path and requests storage, camera and audio permissions. Once all are granted, it adds a
 * CameraFragment built with the tagBean extra from the intent; a refusal sets up an alert offering
 * the settings screen or cancel. Results from activities launched by the fragment are forwarded to
 * it, onDestroy removes the router entry, and onResume and onPause report to Umeng analytics.
 */
package com.solvivo.module_vidcast_camera;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.solvivo.lib_common.widget.CustomAlert;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

@Route(path = "/Snapmodule_vidcast_camera/CameraActivity")
public class CameraActivity extends BaseActivity {
    private CameraFragment cameraFragment;
    private RxPermissions rxPermissions;
    private TagChannelItem tagBean;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // The key is the same path as the @Route annotation; onDestroy removes this entry.
        ActivityRouter.getInstance().addActivity("/Snapmodule_vidcast_camera/CameraActivity", this);
        requestPermissions();
    }


    private void requestPermissions() {
        // Below API 21 no request is made, and the else branch shows the fragment at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(this);
            }
            // RxPermissions emits one Boolean for the whole set, which is true only when all four
            // permissions are granted.
            rxPermissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            onPermissionResult(granted);
                        }

                        public void onPermissionResult(Boolean permissionResult) {
                            if (permissionResult) {//成功
                                showCameraFragment();
                            } else {
                                // Any refused permission leads here, though the message names
                                // storage.
                                CustomAlert customAlert = new CustomAlert(CameraActivity.this, true);
                                customAlert.setTitle(R.string.dialogtitle);
                                customAlert.setMessage(R.string.permission_denied_storage);
                                customAlert.setPositive(getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getAppDetailSettingIntent();
                                    }
                                });
                                customAlert.setNegative(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        customAlert.dismiss();
                                    }
                                });
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onPermissionError(throwable);
                        }

                        public void onPermissionError(Throwable permissionError) {
                            // Request errors are only logged, and no fragment is shown then.
                            Log.e("tag", "--------------》》》" + permissionError.getMessage());
                        }

                    });

        } else {
            showCameraFragment();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRouter.getInstance().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result without calling super; the fragment clears its recorded sections
        // whatever the codes are.
        if (cameraFragment != null)
            cameraFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示拍摄Fragment
     */
    private void showCameraFragment() {
        tagBean = (TagChannelItem) getIntent().getSerializableExtra("tagBean");
        // After a re-creation the fragment manager has restored the camera fragment: it is kept.
        cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (cameraFragment != null) {
            return;
        }
        // The intent's tagBean reaches the fragment through the newInstance arguments.
        cameraFragment = CameraFragment.newInstance(tagBean);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment, cameraFragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state is saved, and the permission result is delivered asynchronously.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
