package com.solvivo.module_vidcast_camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds AlbumProfileFragment's back button and grid to the views with matching ids, and nulls both
 * again on unbind. A second unbind throws IllegalStateException because target has already been
 * cleared.
 */
public class AlbumProfileFragment_ViewBinding implements Unbinder {
  private AlbumProfileFragment target;

  @UiThread
  public AlbumProfileFragment_ViewBinding(AlbumProfileFragment target, View source) {
    this.target = target;

    // The lookup throws if iv_back is missing from the layout or is not an ImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recview = Utils.findRequiredViewAsType(source, R.id.recview, "field 'recview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recview = null;
  }
}
