/*
 * Connects each view field of UserHomeAdapter.UserHomeViewHolder to a view in a post row and later
 * releases those links. The constructor finds every id inside source, checks that the view has the
 * expected class and stores it in the holder. unbind drops the holder reference and nulls the same
 * fields. A second unbind throws because no target is left.
 */
package com.solvivo.module_vidcast_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_common.widget.round.RoundedRectView;

/**
 * Serves one post-row holder: the constructor binds its views and unbind later releases them.
 */
public class UserHomeAdapter$UserHomeViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to refuse a repeated call.
   */
  private UserHomeAdapter.UserHomeViewHolder target;

  /**
   * Each of the 22 lookups is required and typed, so a missing id or a view of another class
   * throws while the post holder is being created. The quoted field name in that error identifies
   * which binding failed.
   */
  @UiThread
  public UserHomeAdapter$UserHomeViewHolder_ViewBinding(UserHomeAdapter.UserHomeViewHolder target,
      View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.ivItemMore = Utils.findRequiredViewAsType(source, R.id.iv_item_more, "field 'ivItemMore'", ImageView.class);
    // TagFlowLayout and RoundedRectView come from the shared widget library, so the layout has to
    // use those exact classes for these ids.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.playerUgcItem = Utils.findRequiredViewAsType(source, R.id.player_ugc_item, "field 'playerUgcItem'", ImageView.class);
    target.rdVideoCover = Utils.findRequiredViewAsType(source, R.id.rd_video_cover, "field 'rdVideoCover'", RoundedRectView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'tvVideoSize'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.ivCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'ivCommentIcon'", ImageView.class);
    target.tvCommentSize = Utils.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
    target.llCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_layout, "field 'llCommentLayout'", LinearLayout.class);
    target.ivDownloadIcon = Utils.findRequiredViewAsType(source, R.id.iv_download_icon, "field 'ivDownloadIcon'", ImageView.class);
    target.tvDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_download_size, "field 'tvDownloadSize'", TextView.class);
    target.llDownloadLayout = Utils.findRequiredViewAsType(source, R.id.ll_download_layout, "field 'llDownloadLayout'", LinearLayout.class);
    target.ivLikesIcon = Utils.findRequiredViewAsType(source, R.id.iv_likes_icon, "field 'ivLikesIcon'", ImageView.class);
    target.tvLikesSize = Utils.findRequiredViewAsType(source, R.id.tv_likes_size, "field 'tvLikesSize'", TextView.class);
    target.llLikesLayout = Utils.findRequiredViewAsType(source, R.id.ll_likes_layout, "field 'llLikesLayout'", LinearLayout.class);
    // The class passed here must match the holder's declared type; this field is a Button, and the
    // layout view with tv_share_size has to be one too.
    target.tvShareSize = Utils.findRequiredViewAsType(source, R.id.tv_share_size, "field 'tvShareSize'", Button.class);
    target.llShareLayout = Utils.findRequiredViewAsType(source, R.id.ll_share_layout, "field 'llShareLayout'", LinearLayout.class);
  }

  /**
   * The holder is copied into a local and target is cleared before any field is touched, so a
   * failing or repeated call cannot clear the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserHomeAdapter.UserHomeViewHolder target = this.target;
    // Thrown when unbind runs after an earlier unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the 22 fields the constructor set, which releases the holder's references to
    // the row's views.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.llUser = null;
    target.ivItemMore = null;
    target.tagFlowLayout = null;
    target.videoCover = null;
    target.playerUgcItem = null;
    target.rdVideoCover = null;
    target.tvReadCount = null;
    target.tvVideoSize = null;
    target.rlVideo = null;
    target.ivCommentIcon = null;
    target.tvCommentSize = null;
    target.llCommentLayout = null;
    target.ivDownloadIcon = null;
    target.tvDownloadSize = null;
    target.llDownloadLayout = null;
    target.ivLikesIcon = null;
    target.tvLikesSize = null;
    target.llLikesLayout = null;
    target.tvShareSize = null;
    target.llShareLayout = null;
  }
}
