/*
 * Generated binding that fills an AlbumImgHolder's cover image and selection overlay from its item
 * view, and empties both fields again when unbound.
 */
package com.solvivo.module_vidcast_camera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_vidcast_camera.R;

public class AlbumAdapter$AlbumImgHolder_ViewBinding implements Unbinder {
    private AlbumAdapter.AlbumImgHolder target;

    @UiThread
    public AlbumAdapter$AlbumImgHolder_ViewBinding (AlbumAdapter.AlbumImgHolder target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the view is missing or is not an ImageView,
        // so a layout without iv_img_cover stops holder creation here.
        target.ivImgCover = Utils.findRequiredViewAsType(source, R.id.iv_img_cover, "field 'ivImgCover'", ImageView.class);
        target.ivVideoSelect = Utils.findRequiredView(source, R.id.iv_video_select, "field 'ivVideoSelect'");
    }

    @Override
    @CallSuper
    public void unbind () {
        AlbumAdapter.AlbumImgHolder target = this.target;
        // A second unbind throws, since the first one cleared target on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImgCover = null;
        target.ivVideoSelect = null;
    }
}
