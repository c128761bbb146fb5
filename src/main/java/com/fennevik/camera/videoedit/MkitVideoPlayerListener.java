/*
 * Single-method callback interface; implementers receive onCompletion with no arguments.
 */
package com.fennevik.camera.videoedit;

/**
 * 播放的监听
 */

public interface MkitVideoPlayerListener {

    void onCompletion();

}
