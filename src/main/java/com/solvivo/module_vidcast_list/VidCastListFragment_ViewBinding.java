/*
 * Binds five views from the list fragment's layout to its fields by id and sets them back to null
 * in unbind.
 */
package com.solvivo.module_vidcast_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VidCastListFragment_ViewBinding implements Unbinder {
  private VidCastListFragment target;

  @UiThread
  public VidCastListFragment_ViewBinding(VidCastListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNotify_Text = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotify_Text'", TextView.class);
    // first_show_view is looked up as a plain View with no type check, so any view class may sit
    // under this id.
    target.first_show_view = Utils.findRequiredView(source, R.id.first_show_view, "field 'first_show_view'");
    // Two RecyclerViews are bound, under recyclerview and post_listView, and each must be a
    // RecyclerView in the layout.
    target.post_listView = Utils.findRequiredViewAsType(source, R.id.post_listView, "field 'post_listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VidCastListFragment target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mNotify_Text = null;
    target.first_show_view = null;
    target.post_listView = null;
  }
}
