/*
 * Fills the form from the UserInfoResult extra, then lets the user change the nickname,
 * description, gender and avatar, and sends everything through UserHomeViewModel.updateProfile. A
 * new avatar takes two steps. First, an intent carrying CameraMedias, at creation or in
 * onNewIntent, starts an upload of the first picture. Later, the "upload_avatar_success" bus event
 * puts the returned source into avatar, which Save sends. The view model's result LiveData closes
 * the screen with RESULT_OK on a successful BaseEntity and shows a toast otherwise.
 */
package com.solvivo.module_vidcast_user;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.upload.UploadImageService;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.module_vidcast_user.popup.AvatarPopup;
import com.solvivo.module_vidcast_user.viewmodel.UserHomeViewModel;

import java.util.ArrayList;

/**
 * Edits the profile handed over by the user home: nickname, description, gender (2 man, 1 woman)
 * and the avatar, which is picked through AvatarPopup, comes back as "CameraMedias" and is
 * uploaded. Save sends the whole profile and returns to the user home.
 */
@Route(path = "/Snapmodule_vidcast_user/EditUserInfoActivity")
public class EditUserInfoActivity extends BaseActivity {
    /** The upload type of an avatar; 0 is the user home's background. */
    private static final int AVATAR_TYPE = 1;

    ImageView iv_back;
    TextView tv_save;
    TextView tv_clicktoedit;
    ImageView iv_head;
    EditText et_name;
    EditText et_description;
    CheckBox cb_man;
    CheckBox cb_woman;
    TextView tv_man;
    TextView tv_woman;

    private UserHomeViewModel viewModel;
    private UserInfoResult userInfo;
    /**
     * The avatar sent on save: the profile's own until an avatar upload succeeds, then the source
     * carried by that bus event.
     */
    private String avatar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(UserHomeViewModel.class);
        userInfo = getIntent().getParcelableExtra("UserInfoResult");
        // Without the extra the form stays blank, no gender is ticked, and Save sends a null
        // background.
        if (userInfo != null) {
            avatar = userInfo.getAvatar();
            et_name.setText(userInfo.getNickname());
            et_description.setText(userInfo.getDescription());
            cb_man.setChecked(userInfo.getGender() == 2);
            cb_woman.setChecked(userInfo.getGender() == 1);
        }
        ImageLoadHelper.with(mContext).loadAvatar(avatar, iv_head, R.mipmap.ic_head);
        bindListeners();
        viewModel.getResultData().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                // Any other value, including an unsuccessful BaseEntity, counts as a failure and
                // keeps the screen open.
                if (data instanceof BaseEntity && ((BaseEntity) data).isSucc()) {
                    ToastUtils.showToast(mContext, getString(R.string.update));
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.upload_failed));
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // The starting intent may already carry a picked picture, so it is uploaded right away.
        uploadPicked(getIntent());
    }

    private void bindListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View.OnClickListener pickAvatar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AvatarPopup(EditUserInfoActivity.this, "AVATAR").show();
            }
        };
        iv_head.setOnClickListener(pickAvatar);
        tv_clicktoedit.setOnClickListener(pickAvatar);
        // The two gender boxes exclude each other; a tap on a label ticks its box.
        View.OnClickListener man = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGender(true);
            }
        };
        View.OnClickListener woman = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGender(false);
            }
        };
        cb_man.setOnClickListener(man);
        tv_man.setOnClickListener(man);
        cb_woman.setOnClickListener(woman);
        tv_woman.setOnClickListener(woman);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 for man, 1 for woman, and 0 when neither box is ticked; 0 happens only if the
                // loaded profile had neither gender and the user never tapped one.
                int gender = cb_man.isChecked() ? 2 : cb_woman.isChecked() ? 1 : 0;
                // The background is not edited here; the loaded profile's value is sent back as it
                // was.
                viewModel.updateProfile(et_name.getText().toString(), avatar, gender,
                        et_description.getText().toString(), userInfo == null ? null : userInfo.getBackground());
            }
        });
    }

    private void selectGender(boolean man) {
        // Setting both boxes on every tap keeps exactly one of them ticked, and tapping a box that
        // is already ticked leaves it ticked instead of clearing it.
        cb_man.setChecked(man);
        cb_woman.setChecked(!man);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A picture picked while this screen already exists arrives here instead of in onCreate.
        uploadPicked(intent);
    }

    /** The picture picked in the album or taken with the camera is uploaded as the avatar. */
    private void uploadPicked(Intent intent) {
        ArrayList<CameraMedia> cameraMedias = intent.getParcelableArrayListExtra("CameraMedias");
        // Only the first media is used; an intent without the extra, or with an empty list, starts
        // nothing.
        if (cameraMedias != null && cameraMedias.size() > 0) {
            UploadImageService.startUpload(this, cameraMedias.get(0).getPath(), AVATAR_TYPE);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(BusEvent busEvent) {
        // The type check ignores uploads of other types, such as the background with type 0; a
        // failure event shows its toast whatever its type.
        if (TextUtils.equals(busEvent.getKey(), "upload_avatar_success") && busEvent.getType() == AVATAR_TYPE) {
            avatar = busEvent.getSource();
            ImageLoadHelper.with(mContext).loadAvatar(avatar, iv_head, R.mipmap.ic_head);
        } else if (TextUtils.equals(busEvent.getKey(), "upload_avatar_failed")) {
            ToastUtils.showToast(mContext, getString(R.string.upload_failed));
        }
    }
}
