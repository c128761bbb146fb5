/*
 * Finds each view of an EditUserInfoActivity in the given root view and stores it in the matching
 * activity field. unbind() clears those fields again. The target field holds the activity while
 * the bindings are live and is null after unbind, which marks them as cleared.
 */
package com.solvivo.module_vidcast_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is of another type, so
    // the layout must contain all ten views.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_clicktoedit = Utils.findRequiredViewAsType(source, R.id.tv_clicktoedit, "field 'tv_clicktoedit'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    // The two check boxes are looked up under the rb_man and rb_woman ids, not under ids that
    // match their field names.
    target.cb_man = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'cb_man'", CheckBox.class);
    target.cb_woman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'cb_woman'", CheckBox.class);
    target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tv_man'", TextView.class);
    target.tv_woman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tv_woman'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds any of the bound views once it is
    // unbound.
    target.iv_back = null;
    target.tv_save = null;
    target.tv_clicktoedit = null;
    target.iv_head = null;
    target.et_name = null;
    target.et_description = null;
    target.cb_man = null;
    target.cb_woman = null;
    target.tv_man = null;
    target.tv_woman = null;
  }
}
