/*
 * Single no-argument callback; ClickListeners does not hold one of these.
 */
package com.solvivo.lib_video.player.listener.click;

public interface MoveLeftListener {
    void onMoveLeftListener();
}
