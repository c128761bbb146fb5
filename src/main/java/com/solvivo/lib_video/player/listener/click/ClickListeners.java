/*
 * Bundles the player's click callbacks in one holder with a getter and setter for each;
 * SwitchoverScreen has only a setter, so its value cannot be read back through this class.
 */
package com.solvivo.lib_video.player.listener.click;

/**
 * Plain mutable holder with no synchronization; callers set listeners and read them back on the
 * same object.
 */
public class ClickListeners {
    private ShareListener shareListener;
    private MoreClickListener moreClickListener;
    private DoubleClickLike doubleClickLike;
    private ControllerListener controllerListener;
    private SwitchoverScreen switchoverScreen;

    /**
     * Each getter returns null until its setter has been called.
     */
    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public MoreClickListener getMoreClickListener() {
        return moreClickListener;
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public DoubleClickLike getDoubleClickLike() {
        return doubleClickLike;
    }

    public void setDoubleClickLike(DoubleClickLike doubleClickLike) {
        this.doubleClickLike = doubleClickLike;
    }

    public ControllerListener getControllerListener() {
        return controllerListener;
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setSwitchoverScreen(SwitchoverScreen switchoverScreen) {
        this.switchoverScreen = switchoverScreen;
    }
}
