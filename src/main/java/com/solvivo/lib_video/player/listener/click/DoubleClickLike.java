/*
 * Callback passing a touch event plus separate raw x and y coordinates.
 */
package com.solvivo.lib_video.player.listener.click;

import android.view.MotionEvent;

public interface DoubleClickLike {
    void onDoubleClickeLike(MotionEvent event, float rawx, float rawy);
}
