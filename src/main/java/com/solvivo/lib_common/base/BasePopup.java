/*
 * Builds the popup inside the constructor. It sets context and inflater, takes the view from
 * createView as content, calls bindListeners, then sizes the window to fill the screen and makes
 * it focusable over a translucent black backdrop.
 */
package com.solvivo.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup over the current window. The subclass inflates its view in createView
 * (with inflater, into contentView) and wires it in bindListeners.
 */
public abstract class BasePopup extends PopupWindow {
    protected Context context;
    protected LayoutInflater inflater;
    protected View contentView;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // createView and bindListeners run inside this super constructor, before the subclass's
        // own constructor body and field initializers. They may use context and inflater, but not
        // fields that the subclass sets itself.
        setContentView(createView());
        // Runs after setContentView, so listeners can be attached to views inside the content.
        bindListeners();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public abstract View createView();

    public abstract void bindListeners();

    /** Shows the popup at the bottom of the activity's window. */
    public void show() {
        // context must be an Activity; any other Context throws ClassCastException here.
        View parent = ((Activity) context).getWindow().getDecorView();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        // Does nothing when the popup is already hidden.
        if (isShowing()) {
            dismiss();
        }
    }
}
