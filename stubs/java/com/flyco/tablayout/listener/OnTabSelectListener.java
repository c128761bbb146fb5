// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (no registry
// serves the library): told when a tab of a CommonTabLayout is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped and is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
