package com.fennevik.camera.listener;

/**
 * Receives focus events and offers a request to focus on a rectangle.
 */
public interface MkitFocusListener {
    void onAutoFocusStart();

    void onAutoFocusStop();

    void onManualFocusStart(boolean success);

    void onManualFocusStop(boolean success);

    void onManualFocusCancel();

    /**
     * 手动调焦
     * @param x x坐标
     * @param y y坐标
     * @param width 范围宽度
     * @param height 范围高度
     */
    void manualFocus(int x, int y, int width, int height);
}
