/*
 * Adds nothing to LinearLayoutManager: both constructors only pass their arguments on, so it lays
 * out and scrolls exactly as its parent, with orientation and reverse order taken from the
 * three-argument form.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager of the feed and of the related-posts strip.
 */
public class RelatedLinearLayoutManager extends LinearLayoutManager {

    public RelatedLinearLayoutManager(Context context) {
        super(context);
    }

    public RelatedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
