/*
 * Shows the camera record view and sends each saved photo on to the image preview. onAttach reads
 * the two source strings from the arguments the activity set, onCreateView inflates the layout and
 * binds mkitRecordView through ButterKnife, and onViewCreated then installs the result callback on
 * that bound view. onResume, onPause and onDestroyView pass the lifecycle on to the record view,
 * and onDestroyView finally releases the bindings.
 */
package com.solvivo.module_vidcast_camera.takephoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennevik.camera.view.MkitCameraRecordView;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.module_vidcast_camera.R;
import com.solvivo.module_vidcast_camera.R2;

public class TakePhotosFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R2.id.mkitRecordView)
    MkitCameraRecordView mkitRecordView;
    private String sourceComponent;
    private String sourceTag;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // With no arguments both fields stay null and are passed on as null to openPreviewImg.
        if (bundle != null) {
            sourceComponent = bundle.getString("comFrom");
            sourceTag = bundle.getString("fromTag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_take_photos, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    protected void initData() {

    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecordView();
    }

    private void setupRecordView() {
        // Only saveSuccess acts: it hands the media and both source strings to
        // AppRouter.openPreviewImg with null as the last argument; saveFailed and openGallery do
        // nothing.
        mkitRecordView.setOnInResult(new MkitCameraRecordView.InResult() {
            @Override public void saveSuccess(CameraMedia cameraMedia) {
                AppRouter.openPreviewImg(cameraMedia, sourceComponent, sourceTag, null);
            }

            @Override public void saveFailed() {

            }

            @Override public void openGallery() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is null before binding and after unbind, so the lifecycle forwards check it.
        if (mkitRecordView != null){
            mkitRecordView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mkitRecordView != null){
            mkitRecordView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mkitRecordView != null) {
            // The record view is destroyed before unbind, because unbind sets mkitRecordView to
            // null.
            mkitRecordView.onDestroy();
        }
        unbinder.unbind();
    }
}
