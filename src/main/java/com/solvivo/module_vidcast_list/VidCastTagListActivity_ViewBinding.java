/*
 * Binds the tag-list screen's seven views to its fields by id and clears them in unbind. Each
 * lookup needs the view to be present and to have the field's type.
 */
package com.solvivo.module_vidcast_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.FloatingBtn;

public class VidCastTagListActivity_ViewBinding implements Unbinder {
  private VidCastTagListActivity target;

  @UiThread
  public VidCastTagListActivity_ViewBinding(VidCastTagListActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Here the field names differ from the ids: rl_ugc_comment_view goes to mReMoreContent and
    // ll_content goes to mLlcontent, and the activity passes both of these to its list fragment.
    target.mReMoreContent = Utils.findRequiredViewAsType(source, R.id.rl_ugc_comment_view, "field 'mReMoreContent'", RelativeLayout.class);
    target.mLlcontent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlcontent'", RelativeLayout.class);
    // The view under floating_btn must be the project's FloatingBtn widget.
    target.floatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_btn, "field 'floatingBtn'", FloatingBtn.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VidCastTagListActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.iv_icon = null;
    target.container = null;
    target.mReMoreContent = null;
    target.mLlcontent = null;
    target.floatingBtn = null;
  }
}
