/*
 * Hands out share actions, each of which carries the Activity and the row position.
 */
package com.solvivo.lib_social.vidcast.more.menu;

import android.app.Activity;

import com.solvivo.lib_social.vidcast.more.IMenuAction;
import com.solvivo.lib_social.vidcast.more.action.WhatsAppVideoShareAction;

/**
 * The share buttons of the lists and the detail screen: the post's video goes to WhatsApp.
 */
public class ShareAction {
    private Activity activity;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public IMenuAction getAction(int position) {
        // Each call builds a fresh action, and nothing is cached between calls.
        return new WhatsAppVideoShareAction(activity, position);
    }
}
