/*
 * Generated binding that fills an AlbumViewHolder's cover, duration text, selection overlay and
 * mask from its item view, and sets all four back to null on unbind. The holder's click and bind
 * code reads these fields, so they hold views only between this constructor and unbind.
 */
package com.solvivo.module_vidcast_camera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_vidcast_camera.R;

public class AlbumAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
    private AlbumAdapter.AlbumViewHolder target;

    @UiThread
    public AlbumAdapter$AlbumViewHolder_ViewBinding (AlbumAdapter.AlbumViewHolder target, View source) {
        this.target = target;

        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        // The overlay and mask are looked up as plain Views with no type check, unlike the cover
        // and duration above.
        target.ivVideoSelect = Utils.findRequiredView(source, R.id.iv_video_select, "field 'ivVideoSelect'");
        target.ivVideoMask = Utils.findRequiredView(source, R.id.iv_video_Mask, "field 'ivVideoMask'");
    }

    @Override
    @CallSuper
    public void unbind () {
        AlbumAdapter.AlbumViewHolder target = this.target;
        // Unbinding twice throws, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoCover = null;
        target.tvDuration = null;
        target.ivVideoSelect = null;
        target.ivVideoMask = null;
    }
}
