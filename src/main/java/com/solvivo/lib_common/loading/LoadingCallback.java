/*
 * Each method is called at most once per LoadingHelper, when its view is first shown.
 */
package com.solvivo.lib_common.loading;

import android.view.View;

/**
 * What a LoadingHelper asks of its screen: the empty view's layout, and the wiring of the empty and
 * error views once they are inflated.
 */
public interface LoadingCallback {
    void bindErrorView(View errorView);

    void bindEmptyView(View emptyView);

    int getEmptyLayoutId();
}
