/*
 * Binds CameraFragment's record view by id and clears it again; findRequiredViewAsType fails when
 * the id is missing, and a second unbind throws IllegalStateException.
 */
package com.solvivo.module_vidcast_camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennevik.camera.view.MkitCameraRecordView;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  @UiThread
  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    this.target = target;

    target.mkitRecordView = Utils.findRequiredViewAsType(source, R.id.mkitRecordView, "field 'mkitRecordView'", MkitCameraRecordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mkitRecordView = null;
  }
}
