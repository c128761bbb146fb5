/*
 * Fills seventeen view fields of NewHomeFragment by id from the inflated root and nulls all of
 * them in unbind. Binding must happen before the fragment touches any of these fields. After
 * unbind they hold null, so fragment code that runs later must not use them.
 */
package com.solvivo.module_vidcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solvivo.lib_common.widget.FloatingBtn;
import com.solvivo.lib_common.widget.SideViewPager;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    // The kept target lets unbind reach the same fragment, and its null value marks an instance
    // that is already unbound.
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    target.tvRound = Utils.findRequiredViewAsType(source, R.id.tv_round, "field 'tvRound'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    // HomeBarBehavior also looks up img_post and category under the app bar and switches their
    // visibility as it scrolls.
    target.imgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgPost'", ImageView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", ImageView.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SideViewPager.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", FrameLayout.class);
    // Field names and ids differ here and for mReMoreContent (rl_ugc_comment_view), so search by
    // id when editing the layout.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.draw, "field 'drawerLayout'", DrawerLayout.class);
    target.marked_tags_layout = Utils.findRequiredViewAsType(source, R.id.marked_tags_layout, "field 'marked_tags_layout'", RelativeLayout.class);
    target.more_tags = Utils.findRequiredViewAsType(source, R.id.more_tags, "field 'more_tags'", RelativeLayout.class);
    target.floatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_btn, "field 'floatingBtn'", FloatingBtn.class);
    target.mReMoreContent = Utils.findRequiredViewAsType(source, R.id.rl_ugc_comment_view, "field 'mReMoreContent'", RelativeLayout.class);
    target.mLlcontent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlcontent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // The member is read into a local and nulled before the fields are cleared, so a repeated call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's hold on the view tree while the fragment object
    // itself lives on.
    target.user_icon = null;
    target.user_name = null;
    target.tvCircle = null;
    target.tvRound = null;
    target.rlSetting = null;
    target.imgPost = null;
    target.category = null;
    target.fl_title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.categoryLayout = null;
    target.drawerLayout = null;
    target.marked_tags_layout = null;
    target.more_tags = null;
    target.floatingBtn = null;
    target.mReMoreContent = null;
    target.mLlcontent = null;
  }
}
