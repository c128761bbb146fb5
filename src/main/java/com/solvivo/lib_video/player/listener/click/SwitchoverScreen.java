/*
 * Callback that receives an orientation value as an int.
 */
package com.solvivo.lib_video.player.listener.click;

public interface SwitchoverScreen {
    void onSwitchover(int orientation);
}
