/*
 * Gives each list row or detail screen its download menu action, bound to the Activity and the row
 * position.
 */
package com.solvivo.lib_social.vidcast.more.menu;

import android.app.Activity;

import com.solvivo.lib_social.vidcast.more.IMenuAction;

/**
 * The download buttons of the lists and the detail screen.
 */
public class DownloadAction {
    private Activity activity;

    public DownloadAction(Activity activity) {
        this.activity = activity;
    }

    public IMenuAction getAction(int position) {
        // The class is written fully qualified because it has the same simple name as this one.
        return new com.solvivo.lib_social.vidcast.more.action.DownloadAction(activity, position);
    }
}
