/*
 * Runs as a Runnable, usually posted by the caller, and shows the guide overlay at once. It marks
 * the guide as seen when it appears, not when it is dismissed.
 */
package com.solvivo.lib_common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

/**
 * Shows the swipe guide over the pager once: the overlay appears, a tap on it hides it, and the
 * "isGuide" preference is set so that it does not come again.
 */
public class GuideRunnable implements Runnable {
    private final int index;
    private final RecyclerView recyclerView;
    private final RelativeLayout guideView;

    public GuideRunnable(int index, RecyclerView recyclerView, RelativeLayout guideView) {
        this.index = index;
        this.recyclerView = recyclerView;
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.setVisibility(View.VISIBLE);
        guideView.setClickable(true);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
                ((View) guideView.getParent()).setEnabled(true);
                recyclerView.scrollToPosition(index);
            }
        });
        // Saved when the overlay is shown, so the guide counts as seen even if it is never tapped.
        SharedPrefUtil.saveBoolean(guideView.getContext(), "isGuide", true);
    }
}
