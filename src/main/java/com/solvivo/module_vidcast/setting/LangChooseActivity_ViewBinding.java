/*
 * Binds the nine view fields of LangChooseActivity by id from a source view, and clears them again
 * later. The constructor fails through findRequiredViewAsType when a required view is missing or
 * has another type, naming the field in the message. unbind sets every field and the stored target
 * to null.
 */
package com.solvivo.module_vidcast.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_vidcast.R;

public class LangChooseActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as released.
   */
  private LangChooseActivity target;

  @UiThread
  public LangChooseActivity_ViewBinding(LangChooseActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mLangGroup = Utils.findRequiredViewAsType(source, R.id.rg_lang, "field 'mLangGroup'", RadioGroup.class);
    target.mLangHI = Utils.findRequiredViewAsType(source, R.id.rb_hi, "field 'mLangHI'", RadioButton.class);
    target.mLangMR = Utils.findRequiredViewAsType(source, R.id.rb_mr, "field 'mLangMR'", RadioButton.class);
    target.mLangGU = Utils.findRequiredViewAsType(source, R.id.rb_gu, "field 'mLangGU'", RadioButton.class);
    target.mLangPA = Utils.findRequiredViewAsType(source, R.id.rb_pa, "field 'mLangPA'", RadioButton.class);
    target.mLangTe = Utils.findRequiredViewAsType(source, R.id.rb_te, "field 'mLangTe'", RadioButton.class);
    target.mDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangChooseActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mLangGroup = null;
    target.mLangHI = null;
    target.mLangMR = null;
    target.mLangGU = null;
    target.mLangPA = null;
    target.mLangTe = null;
    target.mDone = null;
  }
}
