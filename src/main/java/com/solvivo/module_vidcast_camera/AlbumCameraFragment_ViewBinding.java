/*
 * Binds AlbumCameraFragment's four view fields to the views with matching ids in the inflated
 * layout, and nulls them again on unbind so the fragment holds no views after its view is
 * destroyed. Each lookup throws if its view is missing or has the wrong type.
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

public class AlbumCameraFragment_ViewBinding implements Unbinder {
  private AlbumCameraFragment target;

  @UiThread
  public AlbumCameraFragment_ViewBinding(AlbumCameraFragment target, View source) {
    this.target = target;

    target.recview = Utils.findRequiredViewAsType(source, R.id.recview, "field 'recview'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCurrentSize = Utils.findRequiredViewAsType(source, R.id.tv_current_size, "field 'tvCurrentSize'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumCameraFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recview = null;
    target.ivBack = null;
    target.tvCurrentSize = null;
    target.tvNext = null;
  }
}
