/*
 * Plays a pop on an ImageView: it fades in while shrinking from three times size to normal over
 * 300 ms, then fades out while growing back to three times size over another 300 ms.
 */
package com.solvivo.lib_video.player.listener.click.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.ImageView;

public class LikeAnimator {

    private ImageView view;
    PropertyValuesHolder alphaInHolder;
    PropertyValuesHolder alphaOutHolder;
    PropertyValuesHolder scaleXInHolder;
    PropertyValuesHolder scaleXOutHolder;
    PropertyValuesHolder scaleYInHolder;
    PropertyValuesHolder scaleYOutHolder;
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;

    public LikeAnimator(ImageView view) {
        this.view = view;
    }


    /**
     * Builds fresh holders and animators on every call, so the isRunning checks below are always
     * false for these new objects and each call starts both animations.
     */
    public void playAnimation() {
        alphaInHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1F);
        alphaOutHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        scaleXInHolder = PropertyValuesHolder.ofFloat("scaleX", 3f, 1F);
        scaleXOutHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 3F);
        scaleYInHolder = PropertyValuesHolder.ofFloat("scaleY", 3f, 1F);
        scaleYOutHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 3F);
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                alphaInHolder,
                scaleXInHolder,
                scaleYInHolder);
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                alphaOutHolder,
                scaleXOutHolder,
                scaleYOutHolder);

        if (!showAnimator.isRunning()) {
            view.setVisibility(View.VISIBLE);
            showAnimator.setDuration(300L).start();
        }

        if (!hideAnimator.isRunning()) {
            view.setVisibility(View.VISIBLE);
            // The delay makes the hide begin 800 ms after the call, so the icon stays fully shown
            // from 300 ms to 800 ms.
            hideAnimator.setStartDelay(800L);
            hideAnimator.setDuration(300L).start();
        }
    }
}
