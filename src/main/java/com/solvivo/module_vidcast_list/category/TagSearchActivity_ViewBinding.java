/*
 * Binds five views from a source view onto fields of a TagSearchActivity, and later clears those
 * fields again. The constructor looks up each view by id with Butter Knife's required lookup,
 * which fails if the view is missing or has another type. unbind() sets the same five fields to
 * null and can succeed only once per binding.
 */
package com.solvivo.module_vidcast_list.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_vidcast_list.R;

public class TagSearchActivity_ViewBinding implements Unbinder {
    private TagSearchActivity target;

    @UiThread
    public TagSearchActivity_ViewBinding(TagSearchActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.data_empty = Utils.findRequiredViewAsType(source, R.id.data_empty, "field 'data_empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagSearchActivity target = this.target;
        // A second unbind() finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.editText = null;
        target.close = null;
        target.recyclerview = null;
        target.data_empty = null;
    }
}
