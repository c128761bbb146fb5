/*
 * Connects TakePhotosFragment to its layout: the constructor finds R.id.mkitRecordView in the
 * given root view, checks its type and stores it in the fragment's field. unbind clears that field
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.solvivo.module_vidcast_camera.takephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevik.camera.view.MkitCameraRecordView;
import com.solvivo.module_vidcast_camera.R;

public class TakePhotosFragment_ViewBinding implements Unbinder {
  private TakePhotosFragment target;

  @UiThread
  public TakePhotosFragment_ViewBinding(TakePhotosFragment target, View source) {
    this.target = target;

    target.mkitRecordView = Utils.findRequiredViewAsType(source, R.id.mkitRecordView, "field 'mkitRecordView'", MkitCameraRecordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mkitRecordView = null;
  }
}
