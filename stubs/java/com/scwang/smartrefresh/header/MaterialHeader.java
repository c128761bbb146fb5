// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.header.MaterialHeader (no registry
// serves the library): a spinning progress circle shown above the pulled content.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** The first colour tints the circle. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            // The library's header cycles its spinner through every colour given; here only the
            // first colour is used, and a call with no colours keeps the default tint.
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
