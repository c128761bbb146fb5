/*
 * Binds the views of one post-card row to the holder's fields and clears them again. The
 * constructor looks up each required view by id in the inflated row and stores it, cast to its
 * expected type, into the matching holder field. unbind reverses this by nulling every field. The
 * binding keeps a reference to its holder from construction until unbind, so unbind may be called
 * only once.
 */
package com.solvivo.module_vidcast_list;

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

/**
 * The Unbinder contract lets the owner drop all view references held by the row in a single call.
 */
public class VidCastListAdapter$VidcastListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it stays non-null until unbind, and unbind uses null as
   * the marker that the binding is already cleared.
   */
  private VidCastListAdapter.VidcastListViewHolder target;

  /**
   * Runs on the UI thread. The quoted field names only feed ButterKnife's error message when a
   * view id is missing from the layout or has the wrong type.
   */
  @UiThread
  public VidCastListAdapter$VidcastListViewHolder_ViewBinding(VidCastListAdapter.VidcastListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row view passed in as source, so every id below must exist in the
    // row layout or construction fails.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.tvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'tvUserFollow'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.ivPlayerIcon = Utils.findRequiredViewAsType(source, R.id.iv_player_icon, "field 'ivPlayerIcon'", ImageView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'tvVideoSize'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.ivLikesIcon = Utils.findRequiredViewAsType(source, R.id.iv_likes_icon, "field 'ivLikesIcon'", ImageView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.ivCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'ivCommentIcon'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivDownloadIcon = Utils.findRequiredViewAsType(source, R.id.iv_download_icon, "field 'ivDownloadIcon'", ImageView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the instance field is cleared, so the field resets
    // below still reach it.
    VidCastListAdapter.VidcastListViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are reset, so any later call sees the cleared state.
    this.target = null;

    // Nulling each view lets the row hierarchy be released even if the holder object itself stays
    // referenced.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.llUser = null;
    target.tvUserFollow = null;
    target.ivMore = null;
    target.tagFlowLayout = null;
    target.ivVideoCover = null;
    target.ivPlayerIcon = null;
    target.tvReadCount = null;
    target.tvVideoSize = null;
    target.rlVideo = null;
    target.ivLikesIcon = null;
    target.tvLikes = null;
    target.ivCommentIcon = null;
    target.tvComment = null;
    target.ivDownloadIcon = null;
    target.tvDownload = null;
    target.btnShare = null;
  }
}
