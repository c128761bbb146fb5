/*
 * Two no-argument callbacks, one per share target, held by ClickListeners.
 */
package com.solvivo.lib_video.player.listener.click;

public interface ShareListener {
    void facebookShare();

    void whatAppShare();
}
