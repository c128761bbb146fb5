/*
 * Finds the detail screen's thirteen views by id in the given root view and stores each in a field
 * of the activity, then clears them all in unbind. Every id must be present with a view of the
 * field's type, because the required lookup fails otherwise. Each binding can be unbound only
 * once.
 */
package com.solvivo.module_vidcast_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VidCastDetailActivity_ViewBinding implements Unbinder {
  private VidCastDetailActivity target;

  @UiThread
  public VidCastDetailActivity_ViewBinding(VidCastDetailActivity target, View source) {
    this.target = target;

    target.rcUgcShow = Utils.findRequiredViewAsType(source, R.id.rc_ugc_show, "field 'rcUgcShow'", RecyclerView.class);
    // The view under this id must be a SmartRefreshLayout from the refresh library, not a platform
    // view.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.ivUgcBack = Utils.findRequiredViewAsType(source, R.id.iv_ugc_back, "field 'ivUgcBack'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.hand = Utils.findRequiredViewAsType(source, R.id.hand, "field 'hand'", ImageView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'guideView'", RelativeLayout.class);
    target.rlUgcCommentView = Utils.findRequiredViewAsType(source, R.id.rl_ugc_comment_view, "field 'rlUgcCommentView'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    // rlUgcCommentView, llContent and rootView are all cast to RelativeLayout, so changing the
    // type of any of these containers in the layout also means changing the field type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.ivDetailHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_head, "field 'ivDetailHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivDetailMore = Utils.findRequiredViewAsType(source, R.id.iv_detail_more, "field 'ivDetailMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VidCastDetailActivity target = this.target;
    // The first call sets target to null below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcUgcShow = null;
    target.mSmartRefreshLayout = null;
    target.ivUgcBack = null;
    target.arrow = null;
    target.hand = null;
    target.guideView = null;
    target.rlUgcCommentView = null;
    target.llContent = null;
    target.rootView = null;
    target.ivDetailHead = null;
    target.tvNickname = null;
    target.tvFollow = null;
    target.ivDetailMore = null;
  }
}
