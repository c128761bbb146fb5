/*
 * Single no-argument callback, the counterpart of MoveLeftListener with the same shape.
 */
package com.solvivo.lib_video.player.listener.click;

public interface MoveRightListener {
    void onMoveRightListener();
}
