/*
 * Binds the five views of AlbumVideoFragment by id into its fields and clears them again. The
 * constructor looks up each view with findRequiredViewAsType, which fails when the id is missing
 * or the view has another type. unbind nulls the same fields and forgets the target.
 */
package com.solvivo.module_vidcast_camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.photoview.PhotoView;
import com.solvivo.lib_video.player.widget.VideoPlayerView;

public class AlbumVideoFragment_ViewBinding implements Unbinder {
  private AlbumVideoFragment target;

  @UiThread
  public AlbumVideoFragment_ViewBinding(AlbumVideoFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'videoPlayerView'", VideoPlayerView.class);
    target.recview = Utils.findRequiredViewAsType(source, R.id.recview, "field 'recview'", RecyclerView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumVideoFragment target = this.target;
    // The target is cleared before the fields, so each binding can be unbound once and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNext = null;
    target.videoPlayerView = null;
    target.recview = null;
    target.ivPreview = null;
  }
}
