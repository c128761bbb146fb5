/*
 * Single no-argument callback, stored in ClickListeners beside the other click listeners.
 */
package com.solvivo.lib_video.player.listener.click;

public interface MoreClickListener {
    void moreClickListener();
}
