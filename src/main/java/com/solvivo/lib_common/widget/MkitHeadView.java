/*
 * Inflates the head layout into this RelativeLayout and keeps its back icon and title view; the
 * view gives the icon no behaviour, so callers set the title text and attach the back icon's click
 * listener themselves.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * A screen's title bar: a back icon and a centred title.
 */
public class MkitHeadView extends RelativeLayout {
    private final ImageView ivBack;
    private final TextView tvTitle;

    public MkitHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true makes this view the layout's parent, so the two findViewById calls
        // below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.mkit_head_view, this, true);
        ivBack = findViewById(R.id.mkit_head_back);
        tvTitle = findViewById(R.id.mkit_head_title);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
