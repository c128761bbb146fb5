// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout 1.1 (no registry serves the
// library): a container of one scrolling content view. Pulling the content down while it is at
// its top moves it down under the header and, released past the trigger distance, starts a
// refresh; scrolling or pulling the content up while it is at its end starts a load-more. Each
// runs until the app calls finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private View headerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    /** An autoRefresh whose refresh has not started yet; finishRefresh does not cancel it. */
    private boolean autoRefreshPending;
    private boolean loading;
    private boolean dragging;
    private float downY;
    /** How far the content is moved down: the pull, or the header's height while refreshing. */
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header.getView();
        addView(headerView);
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || autoRefreshPending || !enableRefresh) {
            return false;
        }
        autoRefreshPending = true;
        // The library animates the header open before calling onRefresh; here the refresh starts
        // on the next main-loop turn, with the content jumping straight to the header's height.
        handler.post(new Runnable() {
            @Override
            public void run() {
                autoRefreshPending = false;
                if (!refreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        offset = headerView != null ? headerView.getMeasuredHeight() : 0;
        requestLayout();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loading || refreshing || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Unlike the library, which closes the header with an animation, the content snaps back to
        // the top on the next layout pass.
        refreshing = false;
        offset = 0;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here; in the library it decides whether the header shows a
        // finished or a failed state before closing.
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored here; in the library it tells the footer whether the load
        // failed.
        return finishLoadMore();
    }

    /**
     * Decides on a move whether the gesture is a pull down at the top (the layout takes it over)
     * or a pull up at the end (a load-more starts and the content keeps the gesture).
     */
    private boolean checkDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        if (content == null) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !refreshing && !content.canScrollVertically(-1)) {
            dragging = true;
        } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
            startLoadMore();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE ? checkDrag(ev) : dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDrag(ev)) {
                    offset = Math.max(0, (int) ((ev.getY() - downY) / 2));
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= triggerDistance) {
                        startRefresh();
                    } else {
                        offset = 0;
                        requestLayout();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    child == headerView ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.layout(0, offset - child.getMeasuredHeight(), width, offset);
            } else {
                child.layout(0, offset, width, offset + height);
            }
        }
    }
}
