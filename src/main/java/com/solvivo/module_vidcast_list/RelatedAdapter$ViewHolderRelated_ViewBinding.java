/*
 * Finds the four views of a related-item row inside the given row view and stores them in the
 * holder's fields, then clears them again in unbind. The constructor fills every field by id, and
 * unbind nulls them; each binding can be unbound only once.
 */
package com.solvivo.module_vidcast_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;

public class RelatedAdapter$ViewHolderRelated_ViewBinding implements Unbinder {
  private RelatedAdapter.ViewHolderRelated target;

  @UiThread
  public RelatedAdapter$ViewHolderRelated_ViewBinding(RelatedAdapter.ViewHolderRelated target,
      View source) {
    this.target = target;

    target.ivRelatedCover = Utils.findRequiredViewAsType(source, R.id.iv_related_cover, "field 'ivRelatedCover'", ImageView.class);
    target.ivImgType = Utils.findRequiredViewAsType(source, R.id.iv_img_type, "field 'ivImgType'", ImageView.class);
    target.ivVideoType = Utils.findRequiredViewAsType(source, R.id.iv_video_type, "field 'ivVideoType'", ImageView.class);
    // The view under this id must be the custom TagFlowLayout class, or the typed lookup fails
    // when the binding is built.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tf_related_item_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedAdapter.ViewHolderRelated target = this.target;
    // The first unbind sets target to null below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRelatedCover = null;
    target.ivImgType = null;
    target.ivVideoType = null;
    target.tagFlowLayout = null;
  }
}
