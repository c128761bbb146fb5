/*
 * Binds the views of a video row holder, including its player view and its horizontal list of
 * related items. The constructor looks up each child view by id in the row and assigns it to the
 * holder field of the same name, and unbind drops those references. Binding happens once per
 * holder, and a second unbind is an error.
 */
package com.solvivo.module_vidcast_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_video.player.widget.VideoPlayerView;

public class VidCastDetailAdapter$UgcShowViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private VidCastDetailAdapter.UgcShowViewHolder target;

  @UiThread
  public VidCastDetailAdapter$UgcShowViewHolder_ViewBinding(
      VidCastDetailAdapter.UgcShowViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the row or has a different
    // view class, so a layout change that drops or retypes one of these eight views breaks row
    // creation.
    target.playerUgcItem = Utils.findRequiredViewAsType(source, R.id.player_ugc_item, "field 'playerUgcItem'", VideoPlayerView.class);
    target.llUgcItemTag = Utils.findRequiredViewAsType(source, R.id.ll_ugc_item_tag, "field 'llUgcItemTag'", TagFlowLayout.class);
    target.tvUgcItemComment = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_comment, "field 'tvUgcItemComment'", TextView.class);
    target.tvUgcItemDownload = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_download, "field 'tvUgcItemDownload'", TextView.class);
    target.tvUgcItemLike = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_like, "field 'tvUgcItemLike'", TextView.class);
    target.tvUgcItemWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_whatsapp, "field 'tvUgcItemWhatsapp'", TextView.class);
    target.ivHeartLike = Utils.findRequiredViewAsType(source, R.id.iv_heart_like, "field 'ivHeartLike'", ImageView.class);
    target.rcItemTags = Utils.findRequiredViewAsType(source, R.id.rc_item_tags, "field 'rcItemTags'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VidCastDetailAdapter.UgcShowViewHolder target = this.target;
    // Guards against unbinding twice: the first call cleared the target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eight fields the constructor filled, so the holder keeps no views after
    // unbind.
    target.playerUgcItem = null;
    target.llUgcItemTag = null;
    target.tvUgcItemComment = null;
    target.tvUgcItemDownload = null;
    target.tvUgcItemLike = null;
    target.tvUgcItemWhatsapp = null;
    target.ivHeartLike = null;
    target.rcItemTags = null;
  }
}
