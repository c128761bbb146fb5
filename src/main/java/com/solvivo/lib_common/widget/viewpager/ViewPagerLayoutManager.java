/*
 * The pager works only after onTouchListener has been given the RecyclerView: it attaches a
 * PagerSnapHelper and an attach listener, and until then onScrollStateChanged reports nothing.
 * Events come from child attach and detach and from scroll state changes, with the current page
 * taken as the snap helper's snap view. selected remembers the last reported page so each page is
 * reported once, and dragDirection holds the sign of the latest scroll step.
 */
package com.solvivo.lib_common.widget.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that turns a RecyclerView into a pager: one full-size page at a time,
 * snapped when a scroll ends, with page events for its OnViewPagerListener. Swiping can be turned
 * off for every pager with setIsGesture(false).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Static, so turning gestures off affects every instance at once until it is set back.
     */
    private static boolean isGesture = true;

    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * Stays NO_POSITION until the first page is reported, which is what lets onInitComplete fire.
     */
    private int selected = RecyclerView.NO_POSITION;
    private int dragDirection;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public static void setIsGesture(boolean gesture) {
        isGesture = gesture;
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    /** Attaches the page snapping and the page events to the RecyclerView. */
    public void onTouchListener(RecyclerView view) {
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Fires only for the first child attached into an empty list while no page has
                // been reported; later attachments during scrolling have siblings and are skipped.
                if (listener != null && getChildCount() == 1 && selected == RecyclerView.NO_POSITION) {
                    selected = getPosition(child);
                    listener.onInitComplete(selected);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // isNext is true when the last scroll step was zero or positive, that is
                    // toward later positions, so before any scroll it is also true.
                    listener.onPageRelease(dragDirection >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener == null || recyclerView == null) {
            return;
        }
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The snap view is the page nearest the centre, so at the start of a drag it is the
            // page being left.
            View current = snapHelper.findSnapView(this);
            if (current != null) {
                listener.onPageSway(getPosition(current));
            }
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View current = snapHelper.findSnapView(this);
            if (current == null) {
                return;
            }
            int position = getPosition(current);
            // Equal positions are skipped, so a drag that springs back to the same page reports
            // nothing. Example: with 10 items, settling on 9 passes isBottom true.
            if (position != selected) {
                selected = position;
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        // With gestures off the RecyclerView cannot scroll on either axis, whatever the
        // orientation.
        return isGesture && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isGesture && super.canScrollHorizontally();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign is used later: positive values move toward later items.
        dragDirection = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragDirection = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
