/*
 * Single-method callback that passes a touch MotionEvent to the implementer.
 */
package com.solvivo.lib_video.player.listener.click;

import android.view.MotionEvent;

public interface ControllerListener {
    void visibilityListener(MotionEvent event);
}
