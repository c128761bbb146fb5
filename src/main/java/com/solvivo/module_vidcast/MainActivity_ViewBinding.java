/*
 * Fills MainActivity's two container fields with views found by id under the given root, and nulls
 * them again in unbind. The constructor must run before those fields are used, and unbind may run
 * only once.
 */
package com.solvivo.module_vidcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type.
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabContainer'", RelativeLayout.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw instead of clearing twice.
    this.target = null;

    target.mTabContainer = null;
    target.mMainContainer = null;
  }
}
