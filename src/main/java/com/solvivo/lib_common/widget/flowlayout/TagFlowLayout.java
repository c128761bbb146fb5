/*
 * setAdapter links the adapter back to this layout and builds the views at once; every later
 * notifyDataChanged lands in onChanged, which throws away all child views and asks the adapter for
 * new ones in order.
 */
package com.solvivo.lib_common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose children are the views of a TagAdapter; a tap on one tells the
 * OnTagClickListener its position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void onChanged() {
        // Rebuilding from scratch keeps no view state across a change, but positions always match
        // the current list.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click listener keeps the position it had when built; the next rebuild hands out
            // fresh positions.
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            // This replaces any click listener the adapter set on the view, and the listener field
            // is read at tap time, so setOnTagClickListener may come before or after setAdapter.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
