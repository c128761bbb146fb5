/*
 * Adds no behaviour to RecyclerView; both constructors only pass their arguments on, so layout and
 * scrolling come from the layout manager it is given.
 */
package com.solvivo.lib_common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The horizontal strip of related posts. */
public class RecyclerViewRelated extends RecyclerView {
    public RecyclerViewRelated(Context context) {
        super(context);
    }

    public RecyclerViewRelated(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
