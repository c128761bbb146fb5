/*
 * Binds LoginActivity's close icon, privacy checkbox and text, both provider buttons, phone-login
 * text and phone input field to their views by id, and unbind nulls the same seven fields.
 */
package com.solvivo.module_vidcast.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_vidcast.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout with the stated type; otherwise Utils throws,
    // naming the field, so a layout mismatch shows up here rather than at first use.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.rl_fb_login = Utils.findRequiredViewAsType(source, R.id.rl_fb_login, "field 'rl_fb_login'", RelativeLayout.class);
    target.rl_google_login = Utils.findRequiredViewAsType(source, R.id.rl_google_login, "field 'rl_google_login'", RelativeLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_login, "field 'mPhone'", TextView.class);
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
    target.et_input_phone_number = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'et_input_phone_number'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws; target is cleared before the fields so the binder holds no reference
    // to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mPrivacy = null;
    target.rl_fb_login = null;
    target.rl_google_login = null;
    target.mPhone = null;
    target.mCheckboxPrivacy = null;
    target.et_input_phone_number = null;
  }
}
