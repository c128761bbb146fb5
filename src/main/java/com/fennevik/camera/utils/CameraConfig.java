/*
 * Builds the settings of an album screen: the Builder fills one instance field by field, and build
 * returns that same instance.
 */
package com.fennevik.camera.utils;

import android.content.Context;

/**
 * What an album screen lists (images only, or images and videos) and how many may be picked.
 */
public class CameraConfig {
    public int maxNum;
    public boolean showImg;
    /**
     * Read by RxLoaderCallBack, which also queries videos when this is true.
     */
    public boolean showImagAndVideo;

    public static class Builder {
        private final CameraConfig config = new CameraConfig();

        /**
         * The context is not kept; the maxNum given here can be overwritten later by maxNum(int).
         */
        public Builder(Context context, int maxNum) {
            config.maxNum = maxNum;
        }

        public Builder showImg(boolean showImg) {
            config.showImg = showImg;
            return this;
        }

        public Builder showImagAndVideo(boolean showImagAndVideo) {
            config.showImagAndVideo = showImagAndVideo;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        /**
         * Returns the builder's own instance each time, so changing the builder after build also
         * changes configs already returned.
         */
        public CameraConfig build() {
            return config;
        }
    }
}
