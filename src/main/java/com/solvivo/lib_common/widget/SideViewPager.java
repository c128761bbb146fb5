/*
 * Watches the raw touch stream ahead of normal paging: the down point is stored, the up point is
 * compared with it, and the listener is called only when the pager already shows its first or last
 * page, while paging itself is left to ViewPager.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that also tells when the user swipes on past its first page (onLeftSide) or past its
 * last page (onRightSide): a mostly horizontal swipe over a fifth of its width.
 */
public class SideViewPager extends ViewPager {

    public interface onSideListener {
        void onLeftSide();

        void onRightSide();
    }

    private onSideListener sideListener;
    private float downX;
    private float downY;

    public SideViewPager(Context context) {
        super(context);
    }

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSideListener(onSideListener listener) {
        this.sideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN and UP matter here; moves and other actions pass straight through to
        // ViewPager.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Example: on a 1080-pixel-wide pager the swipe must move more than 216 pixels
                // sideways, and farther sideways than up or down; without a listener or an adapter
                // nothing is reported.
                if (sideListener != null && getAdapter() != null && Math.abs(dx) > getWidth() / 5f
                        && Math.abs(dx) > Math.abs(dy)) {
                    // A positive dx is a finger moving right, toward earlier pages, so it counts
                    // only on page 0; a leftward swipe counts only on the adapter's last index.
                    if (dx > 0 && getCurrentItem() == 0) {
                        sideListener.onLeftSide();
                    } else if (dx < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
                        sideListener.onRightSide();
                    }
                }
                break;
        }
        // Every event still reaches ViewPager, so the side callbacks come on top of its normal
        // handling, never instead of it.
        return super.dispatchTouchEvent(ev);
    }
}
