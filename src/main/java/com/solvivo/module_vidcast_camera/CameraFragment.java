/*
 * Hosts an MkitCameraRecordView and routes what it saves. A type 1 result (video) opens
 * PreviewActivity for a result with request code 1000, a type 0 result (photo) opens the image
 * preview, and the gallery button opens the album in video mode. tagBean comes from the arguments
 * written by newInstance and is passed along on each route. The record view follows the fragment's
 * resume, pause and view destruction, and any activity result clears its recorded sections.
 */
package com.solvivo.module_vidcast_camera;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennevik.camera.view.MkitCameraRecordView;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseFragment;

public class CameraFragment extends BaseFragment {
    @BindView(R2.id.mkitRecordView)
    MkitCameraRecordView mkitRecordView;
    Unbinder unbinder;
    private TagChannelItem tagBean;

    public static CameraFragment newInstance(TagChannelItem tagBean) {
        CameraFragment cameraFragment = new CameraFragment();
        Bundle bundle = new Bundle();
        // onAttach reads the item back under the same key.
        bundle.putSerializable("tagBean", tagBean);
        cameraFragment.setArguments(bundle);
        return cameraFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments tagBean stays null and is passed on as null.
            tagBean = (TagChannelItem) bundle.getSerializable("tagBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound record view exists when the callback is set.
        bindRecordCallback();
    }

    private void bindRecordCallback() {
        mkitRecordView.setOnInResult(new MkitCameraRecordView.InResult() {
            @Override
            public void saveSuccess(CameraMedia media) {
                int type = media.getType();
                if (type == 1) {  //video
                    // The result returns to the hosting activity, which forwards it to
                    // onActivityResult here.
                    ARouter.getInstance().build("/Snapmodule_vidcast_camera/PreviewActivity")
                            .withParcelable("cameraMedia", media)
                            .withSerializable("tagBean", tagBean)
                            .navigation(activity, 1000);
                } else if (type == 0) {//photo
                    AppRouter.openPreviewImg(media,"/Snapmodule_vidcast_camera/CameraActivity","", tagBean);
                }
            }

            @Override
            public void saveFailed() {

            }

            @Override
            public void openGallery() {
                AppRouter.openAlbum("video");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mkitRecordView != null) {
            // Request and result codes are ignored; any returning result discards all recorded
            // sections.
            mkitRecordView.deleteAllSections();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mkitRecordView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mkitRecordView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mkitRecordView != null)
        {
            // The view is destroyed and nulled before unbinding, so a later onActivityResult skips
            // it.
            mkitRecordView.onDestroy();
            mkitRecordView = null;
        }

        unbinder.unbind();
    }
}
