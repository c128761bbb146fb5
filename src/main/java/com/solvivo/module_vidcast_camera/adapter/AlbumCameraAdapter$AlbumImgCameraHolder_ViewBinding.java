/*
 * Generated binding that fills an AlbumImgCameraHolder's cover and selection icon from its item
 * view and sets both to null on unbind.
 */
package com.solvivo.module_vidcast_camera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_vidcast_camera.R;

public class AlbumCameraAdapter$AlbumImgCameraHolder_ViewBinding implements Unbinder {
    private AlbumCameraAdapter.AlbumImgCameraHolder target;

    @UiThread
    public AlbumCameraAdapter$AlbumImgCameraHolder_ViewBinding (AlbumCameraAdapter.AlbumImgCameraHolder target, View source) {
        this.target = target;

        target.ivImgCover = Utils.findRequiredViewAsType(source, R.id.iv_img_cover, "field 'ivImgCover'", ImageView.class);
        // Both fields are typed lookups, so a selection view that is not an ImageView fails here
        // instead of later in the holder.
        target.ivPhotoSelect = Utils.findRequiredViewAsType(source, R.id.iv_photo_select, "field 'ivPhotoSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind () {
        AlbumCameraAdapter.AlbumImgCameraHolder target = this.target;
        // Throws on a second unbind, since target is cleared immediately after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImgCover = null;
        target.ivPhotoSelect = null;
    }
}
