/*
 * Popup offering three choices for a picture: pick from the album, take a photo, or cancel.
 * createView inflates the layout and keeps its views in fields, and bindListeners wires listeners
 * onto those fields, so createView has to run first. source is passed unchanged to both router
 * calls, and a source equal to "BACKGROUNGD" also sends a report log when the popup is
 * constructed.
 */
package com.solvivo.module_vidcast_user.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.lib_common.base.BasePopup;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.module_vidcast_user.R;

/**
 * 编辑头像popupwindow
 */

public class AvatarPopup extends BasePopup {
    private LinearLayout popupLayout;
    private RelativeLayout popupRoot;
    private View selectAlbumView;  //前往相册按钮
    private View takePhotoView;     //拍照按钮
    private TextView cancelView;   //取消按钮
    /**
     * Handed to AppRouter when a choice is made and compared with "BACKGROUNGD" in the
     * constructor.
     */
    private String source;

    public AvatarPopup(Context context, String source) {
        super(context);
        this.source = source;
        if(TextUtils.equals(source, "BACKGROUNGD")){
            new ReportLogger.Builder().build(context).sendLog("sel_bg", "user_open", null);
        }
    }

    @Override
    public View createView() {
        contentView = inflater.inflate(R.layout.edit_avatar,null);
        popupLayout = contentView.findViewById(R.id.ll_popupwindow);
        popupRoot = contentView.findViewById(R.id.rl_popupwindow);
        selectAlbumView = contentView.findViewById(R.id.select_from_album);
        takePhotoView = contentView.findViewById(R.id.take_photo);
        cancelView = contentView.findViewById(R.id.cancel);
        return contentView;
    }

    @Override
    public void bindListeners() {
        selectAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice closes the popup right after starting its router call.
                AppRouter.openAlbum(source);
                dismiss();
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.openTakePhotos("/Snapmodule_vidcast_user/UserHomeActivity", source);
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back key down dismisses the popup if it is showing; returning true consumes every key
        // event, including the back key's up event and all other keys.
        popupLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
                return true;//拦截
            }
        });
        // A tap anywhere on the root layout goes through dismissPopup instead of dismiss.
        popupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }
}
