package com.solvivo.lib_common.widget.viewpager;

/** Page events of ViewPagerLayoutManager. */
public interface OnViewPagerListener {
    /** The first page is laid out. */
    void onInitComplete(int position);

    /** The page at position left the screen; isNext: it was left by going forward. */
    void onPageRelease(boolean isNext, int position);

    /** The pager settled on position; isBottom: it is the last page. */
    void onPageSelected(int position, boolean isBottom);

    /** A drag started away from the page at position. */
    void onPageSway(int position);
}
