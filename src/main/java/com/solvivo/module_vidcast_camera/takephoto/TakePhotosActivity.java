/*
 * Hosts the photo-taking screen: onCreate registers the activity with ActivityRouter under its
 * route path, copies the "comFrom" and "fromTag" extras into fields, and then asks for storage,
 * camera and audio permissions before placing a TakePhotosFragment in R.id.fragment. The two
 * extras go to the fragment as arguments under the same keys, so readIntentExtras must run before
 * showCameraFragment. Below API 23 the fragment is added without any permission request. onDestroy
 * removes the registration made in onCreate.
 */
package com.solvivo.module_vidcast_camera.takephoto;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.solvivo.lib_common.widget.CustomAlert;
import com.solvivo.module_vidcast_camera.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

@Route(path = "/Snapmodule_vidcast_camera/TakePhotosActivity")
public class TakePhotosActivity extends BaseSwipeBackActivity {
    /**
     * Filled from the launching intent in readIntentExtras and copied unchanged into the
     * fragment's arguments; either stays null when the intent lacks that extra.
     */
    private String sourceComponent;
    private String sourceTag;
    /**
     * Set on the first showCameraFragment call, either from the fragment manager or as a new
     * instance.
     */
    private TakePhotosFragment fragment;

    @Override protected boolean isSupportRxBus() {
        return false;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Registered under the same path as the @Route annotation; onDestroy unregisters this
        // instance.
        ActivityRouter
            .getInstance()
            .register(
                "/Snapmodule_vidcast_camera/TakePhotosActivity",
                this);
        // Must come before requestPermissions, because showCameraFragment may run synchronously
        // from it and reads these fields.
        readIntentExtras();
        requestPermissions();
    }

    private void requestPermissions() {
        // Runtime permissions exist from API 23 on; older releases grant them at install, so the
        // fragment is shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            final RxPermissions rxPermission = new RxPermissions(TakePhotosActivity.this);
            // RxPermissions.request emits one Boolean, true only when all four permissions are
            // granted.
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO).subscribe(new Subscriber<Boolean>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onNext(Boolean granted) {
                    handlePermissionResult(granted);
                }

                public void handlePermissionResult(final Boolean granted) {
                    if (granted) {
                        showCameraFragment();
                    } else {
                        // The positive button calls getAppDetailSettingIntent, inherited from a
                        // base class; the negative button only dismisses the alert.
                        final CustomAlert alert = new CustomAlert(TakePhotosActivity.this, true);
                        alert.setTitle(R.string.dialogtitle);
                        alert.setMessage(R.string.permission_denied_storage);
                        alert.setPositive(getString(R.string.setting), new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                getAppDetailSettingIntent();
                            }
                        });
                        alert.setNegative(getString(R.string.cancel), new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                alert.dismiss();
                            }
                        });
                    }
                }
            });
        } else {
            showCameraFragment();
        }
    }

    private void readIntentExtras(){
        sourceComponent = getIntent().getStringExtra("comFrom");
        sourceTag = getIntent().getStringExtra("fromTag");
    }

    private void showCameraFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is created only once, so later calls never add a second copy into
        // R.id.fragment; after a re-creation the fragment manager's restored one is kept.
        if (fragment == null) {
            fragment = (TakePhotosFragment) fragmentManager.findFragmentById(R.id.fragment);
        }
        if (fragment == null){
            fragment = new TakePhotosFragment();
            Bundle bundle = new Bundle();
            bundle.putString("comFrom", sourceComponent);
            bundle.putString("fromTag", sourceTag);
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, instead of throwing.
            fragmentManager.beginTransaction().add(
                R.id.fragment,
                fragment).commitAllowingStateLoss();
        }else {
            fragmentManager.beginTransaction().show(fragment);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ActivityRouter.getInstance().unregister(this);
    }

    @Override protected void onRxEvent(BusEvent event) {

    }

}
