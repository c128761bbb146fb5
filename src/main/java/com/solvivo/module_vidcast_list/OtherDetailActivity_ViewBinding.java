/*
 * Binds OtherDetailActivity's sixteen view fields to its layout. The constructor looks up each id
 * in the given root view, checks the view against the declared type and stores it in the
 * activity's matching field. unbind nulls those same sixteen fields and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.solvivo.module_vidcast_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_common.widget.recyclerview.RecyclerViewRelated;
import com.solvivo.lib_video.player.widget.VideoPlayerView;
import com.solvivo.module_vidcast_camera.R;

public class OtherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private OtherDetailActivity target;

  @UiThread
  public OtherDetailActivity_ViewBinding(OtherDetailActivity target, View source) {
    this.target = target;

    // Each id comes from com.solvivo.module_vidcast_camera.R and must be present in the bound layout
    // with the declared type.
    target.ivUgcBack = Utils.findRequiredViewAsType(source, R.id.iv_ugc_back, "field 'ivUgcBack'", ImageView.class);
    // The quoted field description is used only in the error raised when the view is missing or
    // has another type.
    target.ivDetailHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_head, "field 'ivDetailHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // Both observers in OtherDetailActivity change this view's visibility.
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivDetailMore = Utils.findRequiredViewAsType(source, R.id.iv_detail_more, "field 'ivDetailMore'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // The view that initPlayer hands to VideoPlayerFactory.Builder.
    target.playerUgcItem = Utils.findRequiredViewAsType(source, R.id.player_ugc_item, "field 'playerUgcItem'", VideoPlayerView.class);
    target.ivHeartLike = Utils.findRequiredViewAsType(source, R.id.iv_heart_like, "field 'ivHeartLike'", ImageView.class);
    target.llUgcItemTag = Utils.findRequiredViewAsType(source, R.id.ll_ugc_item_tag, "field 'llUgcItemTag'", TagFlowLayout.class);
    target.tvUgcItemLike = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_like, "field 'tvUgcItemLike'", TextView.class);
    target.tvUgcItemComment = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_comment, "field 'tvUgcItemComment'", TextView.class);
    target.tvUgcItemDownload = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_download, "field 'tvUgcItemDownload'", TextView.class);
    target.tvUgcItemWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_whatsapp, "field 'tvUgcItemWhatsapp'", TextView.class);
    target.llUgcItemSocial = Utils.findRequiredViewAsType(source, R.id.ll_ugc_item_social, "field 'llUgcItemSocial'", RelativeLayout.class);
    target.rcItemTags = Utils.findRequiredViewAsType(source, R.id.rc_item_tags, "field 'rcItemTags'", RecyclerViewRelated.class);
    target.clUgcContent = Utils.findRequiredViewAsType(source, R.id.cl_ugc_content, "field 'clUgcContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDetailActivity target = this.target;
    // Clearing target first makes any repeated call fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind each field reads null until a new binding is created.
    target.ivUgcBack = null;
    target.ivDetailHead = null;
    target.tvNickname = null;
    target.tvFollow = null;
    target.ivDetailMore = null;
    target.rlHeader = null;
    target.playerUgcItem = null;
    target.ivHeartLike = null;
    target.llUgcItemTag = null;
    target.tvUgcItemLike = null;
    target.tvUgcItemComment = null;
    target.tvUgcItemDownload = null;
    target.tvUgcItemWhatsapp = null;
    target.llUgcItemSocial = null;
    target.rcItemTags = null;
    target.clUgcContent = null;
  }
}
