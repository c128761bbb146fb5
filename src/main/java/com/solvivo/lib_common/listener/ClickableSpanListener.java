/*
 * Forwards each click unchanged to the wrapped listener.
 */
package com.solvivo.lib_common.listener;

import android.view.View;

/**
 * The click of a clickable text span, handed on to the given listener.
 */
public class ClickableSpanListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ClickableSpanListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The wrapped listener must not be null; a null listener throws NullPointerException here
        // on the first click.
        listener.onClick(v);
    }
}
