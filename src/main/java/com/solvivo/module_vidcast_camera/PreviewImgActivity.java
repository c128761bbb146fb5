/*
 * Shows a captured photo, taken from the "cameraMedia" intent extra, and either discards it or
 * passes it on. Cancel and Back delete the image file. On confirm, the "comFrom" extra picks the
 * next screen: user home (with "fromTag" choosing background or avatar), feedback, or the post
 * editor. After routing, it looks up TakePhotosActivity through ActivityRouter and finishes that
 * activity together with this one. It registers itself with ActivityRouter for its lifetime, and
 * MobclickAgent calls are paired in onResume and onPause.
 */
package com.solvivo.module_vidcast_camera;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.ActivityRouter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 照片预览界面
 */
@Route(path = "/Snapmodule_vidcast_camera/PreviewImgActivity")
public class PreviewImgActivity extends BaseActivity {
    ImageView cancelButton;
    ImageView confirmButton;
    ImageView previewImage;
    private CameraMedia cameraMedia;
    private TagChannelItem tagChannelItem;
    private String fromPage;
    private String sourceTag;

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
        setContentView(R.layout.activity_img_preview);
        ActivityRouter.getInstance().register("/Snapmodule_vidcast_camera/PreviewImgActivity", this);

        // Must be present, since its path is read right after without a null check.
        cameraMedia = getIntent().getParcelableExtra("cameraMedia");
        tagChannelItem = (TagChannelItem) getIntent().getSerializableExtra("tagBean");
        // Compared against route path strings in the confirm handler; a value matching none of
        // them routes nowhere.
        fromPage = getIntent().getStringExtra("comFrom");
        // Only consulted when fromPage is the user home route.
        sourceTag = getIntent().getStringExtra("fromTag");
        initViews(cameraMedia.getPath());
    }

    private void initViews(final String path) {
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        previewImage = findViewById(R.id.iv_preview);
        ImageLoadHelper.with(this).load(path, previewImage);
        // Deletes before finishing, so a cancelled photo does not stay on storage.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.delete(path);
                }
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: fromPage "/Snapmodule_vidcast_user/UserHomeActivity" with sourceTag
                // "AVATAR" opens the user info editor with this one-item list, while sourceTag
                // "BACKGROUNGD" opens user home with that tag instead.
                ArrayList<CameraMedia> list = new ArrayList<>();
                if (cameraMedia != null) {
                    list.add(cameraMedia);
                    //跳转文件编辑页面,区分起始页面
                    if (TextUtils.equals(fromPage, "/Snapmodule_vidcast_user/UserHomeActivity")) {
                        //info页面
                        if (TextUtils.equals(sourceTag, "BACKGROUNGD")) {
                            AppRouter.openUserHome(list, "BACKGROUNGD");
                        } else if (TextUtils.equals(sourceTag, "AVATAR")) {
                            AppRouter.openEditUserInfo(list);
                        }
                    } else if (TextUtils.equals(fromPage, "/Snapsocial/FeedBackPostActivity")) {//反馈页面
                        // CAMERAMEDIAS is a shared static list and this class only appends to it,
                        // so the feedback screen gets everything already in it plus this photo.
                        Constants.CAMERAMEDIAS.addAll(list);
                        AppRouter.openFeedbackPost(Constants.CAMERAMEDIAS, "", "", "");
                    } else if (TextUtils.equals(fromPage, "/Snapmodule_vidcast_camera/CameraActivity")) {
                        // This branch passes the single media and tag item directly rather than
                        // the list.
                        AppRouter.openNewEditPost(cameraMedia, tagChannelItem);
                    }
                }
                //finish掉拍照和预览界面
                Activity activity = ActivityRouter.getInstance().getActivity("/Snapmodule_vidcast_camera/TakePhotosActivity");
                // Both screens close only when TakePhotosActivity is registered; without it the
                // preview stays open after routing.
                if (activity != null) {
                    activity.finish();
                    finish();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back deletes the photo file, then the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(cameraMedia.getPath())) {
                FileUtils.delete(cameraMedia.getPath());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        ActivityRouter.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
