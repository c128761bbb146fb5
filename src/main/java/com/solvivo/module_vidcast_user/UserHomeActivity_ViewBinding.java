/*
 * Finds each view of a UserHomeActivity in the given root view and stores it in the matching
 * activity field. unbind() clears those fields again. The target field holds the activity while
 * the bindings are live and is null after unbind, which marks them as cleared.
 */
package com.solvivo.module_vidcast_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.FloatingBtn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserHomeActivity_ViewBinding implements Unbinder {
  private UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, so the layout must contain all
    // nine views.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rlCommentView = Utils.findRequiredViewAsType(source, R.id.rl_comment_view, "field 'rlCommentView'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTopNickname = Utils.findRequiredViewAsType(source, R.id.tv_top_nickname, "field 'tvTopNickname'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewDivide is found as a plain View, so no type check is made for it.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.floatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_btn, "field 'floatingBtn'", FloatingBtn.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds any of the bound views once it is
    // unbound.
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.rlCommentView = null;
    target.llContent = null;
    target.ivBack = null;
    target.tvTopNickname = null;
    target.rlTitle = null;
    target.viewDivide = null;
    target.floatingBtn = null;
  }
}
