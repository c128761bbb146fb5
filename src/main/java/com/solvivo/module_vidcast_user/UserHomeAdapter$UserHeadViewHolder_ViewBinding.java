/*
 * Connects each view field of UserHomeAdapter.UserHeadViewHolder to a view in the header row and
 * later releases those links. The constructor looks up every id inside source and writes the
 * result straight into the holder's package-visible fields. unbind clears its own reference to the
 * holder and then nulls the same fields. Construction is marked for the UI thread, and unbind can
 * succeed only once, because the first call leaves no target behind.
 */
package com.solvivo.module_vidcast_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds no state except target, so one instance serves exactly one holder, from construction until
 * unbind.
 */
public class UserHomeAdapter$UserHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private UserHomeAdapter.UserHeadViewHolder target;

  @UiThread
  public UserHomeAdapter$UserHeadViewHolder_ViewBinding(UserHomeAdapter.UserHeadViewHolder target,
      View source) {
    // The reference is kept before any lookup, but a lookup that throws still leaves the holder's
    // earlier fields assigned.
    this.target = target;

    // Every lookup is required: a missing id, or a view whose class is not the given one, makes
    // the Utils call throw, and the quoted text names the field. The layout and this list
    // therefore have to change together; for example, removing iv_background from the header
    // layout fails here when the header holder is created.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", RelativeLayout.class);
    target.guidelineH = Utils.findRequiredViewAsType(source, R.id.guideline_h, "field 'guidelineH'", Guideline.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.iv_post, "field 'ivPost'", ImageView.class);
    target.tvFollowresCount = Utils.findRequiredViewAsType(source, R.id.tv_followres_count, "field 'tvFollowresCount'", TextView.class);
    target.tvFollowres = Utils.findRequiredViewAsType(source, R.id.tv_followres, "field 'tvFollowres'", TextView.class);
    target.llFollowres = Utils.findRequiredViewAsType(source, R.id.ll_followres, "field 'llFollowres'", LinearLayout.class);
    target.tvFollowingCount = Utils.findRequiredViewAsType(source, R.id.tv_following_count, "field 'tvFollowingCount'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    target.llFollowing = Utils.findRequiredViewAsType(source, R.id.ll_following, "field 'llFollowing'", LinearLayout.class);
    target.tvUserNikName = Utils.findRequiredViewAsType(source, R.id.tv_user_nikName, "field 'tvUserNikName'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.llUserShare = Utils.findRequiredViewAsType(source, R.id.ll_user_share, "field 'llUserShare'", LinearLayout.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    target.tvUserDec = Utils.findRequiredViewAsType(source, R.id.tv_user_dec, "field 'tvUserDec'", TextView.class);
    target.tvUserReadViews = Utils.findRequiredViewAsType(source, R.id.tv_user_read_views, "field 'tvUserReadViews'", TextView.class);
    target.tvUserLove = Utils.findRequiredViewAsType(source, R.id.tv_user_love, "field 'tvUserLove'", TextView.class);
    target.tvUserShareCount = Utils.findRequiredViewAsType(source, R.id.tv_user_share_count, "field 'tvUserShareCount'", TextView.class);
    target.tvStatusCount = Utils.findRequiredViewAsType(source, R.id.tv_status_count, "field 'tvStatusCount'", TextView.class);
    target.tvUserCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_user_comment_count, "field 'tvUserCommentCount'", TextView.class);
    target.llUserCounts = Utils.findRequiredViewAsType(source, R.id.ll_user_counts, "field 'llUserCounts'", LinearLayout.class);
    target.llUserNotifications = Utils.findRequiredViewAsType(source, R.id.ll_user_notifications, "field 'llUserNotifications'", LinearLayout.class);
    target.llUserDownloads = Utils.findRequiredViewAsType(source, R.id.ll_user_downloads, "field 'llUserDownloads'", LinearLayout.class);
    target.llUserStatusPanel = Utils.findRequiredViewAsType(source, R.id.ll_user_status_panel, "field 'llUserStatusPanel'", LinearLayout.class);
    target.llUserNotfi = Utils.findRequiredViewAsType(source, R.id.ll_user_notfi, "field 'llUserNotfi'", LinearLayout.class);
    // vUserLine1 is declared as a plain View, so it is found without a type check and any view
    // class with that id is accepted.
    target.vUserLine1 = Utils.findRequiredView(source, R.id.v_user_line1, "field 'vUserLine1'");
    target.tvUserPostCount = Utils.findRequiredViewAsType(source, R.id.tv_user_post_count, "field 'tvUserPostCount'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    // These two fields keep the underscore names the holder declares, and the description strings
    // repeat those names.
    target.ll_user_setting = Utils.findRequiredViewAsType(source, R.id.ll_user_setting, "field 'll_user_setting'", LinearLayout.class);
    target.ll_user_chat = Utils.findRequiredViewAsType(source, R.id.ll_user_chat, "field 'll_user_chat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeAdapter.UserHeadViewHolder target = this.target;
    // A second call finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 35 fields the constructor filled, so after this call the holder no longer
    // refers to any view of the row.
    target.ivBackground = null;
    target.llBackground = null;
    target.guidelineH = null;
    target.ivHead = null;
    target.ivGender = null;
    target.ivPost = null;
    target.tvFollowresCount = null;
    target.tvFollowres = null;
    target.llFollowres = null;
    target.tvFollowingCount = null;
    target.tvFollowing = null;
    target.llFollowing = null;
    target.tvUserNikName = null;
    target.tvEdit = null;
    target.tvFollow = null;
    target.rlEdit = null;
    target.llUserShare = null;
    target.rlUser = null;
    target.tvUserDec = null;
    target.tvUserReadViews = null;
    target.tvUserLove = null;
    target.tvUserShareCount = null;
    target.tvStatusCount = null;
    target.tvUserCommentCount = null;
    target.llUserCounts = null;
    target.llUserNotifications = null;
    target.llUserDownloads = null;
    target.llUserStatusPanel = null;
    target.llUserNotfi = null;
    target.vUserLine1 = null;
    target.tvUserPostCount = null;
    target.clRoot = null;
    target.tvMsgCount = null;
    target.ll_user_setting = null;
    target.ll_user_chat = null;
  }
}
