/*
 * Switches between three views in one frame by setting their visibility. The constructor must run
 * before any show call and needs the target already inside a ViewGroup; afterwards the target sits
 * in the frame, and the frame holds the target's old slot. showEmpty and showError inflate their
 * view only on first use, then show makes the chosen child visible and hides every other child.
 */
package com.solvivo.lib_common.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvivo.lib_common.R;

/**
 * Shows a content view, an empty view or an error view in the content view's place. The content
 * view is moved into a frame that takes its place in its parent; the empty view (the callback's
 * layout) and the error view are inflated into that frame when first shown and bound through the
 * callback.
 */
public class LoadingHelper {
    private final View target;
    private final LoadingCallback callback;
    private final FrameLayout frame;
    private View emptyView;
    private View errorView;

    public LoadingHelper(View target, LoadingCallback callback) {
        this.target = target;
        this.callback = callback;
        frame = new FrameLayout(target.getContext());
        // The target must already have a ViewGroup parent; otherwise this line throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target is removed before it is added to the frame, because a view can have only one
        // parent. The frame reuses the target's index and layout params, so the layout around it
        // does not change.
        parent.removeView(target);
        parent.addView(frame, index, params);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        show(target);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflate(callback.getEmptyLayoutId());
            callback.bindEmptyView(emptyView);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflate(R.layout.layout_loading_error);
            callback.bindErrorView(errorView);
        }
        show(errorView);
    }

    private View inflate(int layoutId) {
        // Inflated against the frame to get its layout params but not attached, then added by hand
        // on the next line.
        View view = LayoutInflater.from(frame.getContext()).inflate(layoutId, frame, false);
        frame.addView(view);
        return view;
    }

    private void show(View shown) {
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // GONE rather than INVISIBLE, so hidden views take up no space.
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
