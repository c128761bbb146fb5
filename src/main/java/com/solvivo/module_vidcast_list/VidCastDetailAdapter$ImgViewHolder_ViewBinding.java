/*
 * Binds the views of an image row holder. The constructor looks up each child view by id inside
 * the row and stores it in the matching holder field, and unbind clears those fields again. The
 * two calls must run in that order, and unbind may run only once, because the kept target
 * reference is the only record of what was bound.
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

public class VidCastDetailAdapter$ImgViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private VidCastDetailAdapter.ImgViewHolder target;

  @UiThread
  public VidCastDetailAdapter$ImgViewHolder_ViewBinding(VidCastDetailAdapter.ImgViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // the row or the view has another type, so the row layout must contain all nine views.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.llUgcItemTag = Utils.findRequiredViewAsType(source, R.id.ll_ugc_item_tag, "field 'llUgcItemTag'", TagFlowLayout.class);
    target.tvUgcItemLike = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_like, "field 'tvUgcItemLike'", TextView.class);
    target.tvUgcItemComment = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_comment, "field 'tvUgcItemComment'", TextView.class);
    target.tvUgcItemDownload = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_download, "field 'tvUgcItemDownload'", TextView.class);
    target.tvUgcItemWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_ugc_item_whatsapp, "field 'tvUgcItemWhatsapp'", TextView.class);
    target.ivHeartLike = Utils.findRequiredViewAsType(source, R.id.iv_heart_like, "field 'ivHeartLike'", ImageView.class);
    target.llUgcItemSocial = Utils.findRequiredViewAsType(source, R.id.ll_ugc_item_social, "field 'llUgcItemSocial'", RelativeLayout.class);
    target.clUgcContent = Utils.findRequiredViewAsType(source, R.id.cl_ugc_content, "field 'clUgcContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VidCastDetailAdapter.ImgViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's view references; this list must match the nine fields
    // set in the constructor.
    target.ivCover = null;
    target.llUgcItemTag = null;
    target.tvUgcItemLike = null;
    target.tvUgcItemComment = null;
    target.tvUgcItemDownload = null;
    target.tvUgcItemWhatsapp = null;
    target.ivHeartLike = null;
    target.llUgcItemSocial = null;
    target.clUgcContent = null;
  }
}
