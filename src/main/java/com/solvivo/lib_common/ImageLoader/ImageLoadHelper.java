/*
 * Each overload builds a fresh GlideImageLoader from whatever it is given. Nothing is kept between
 * calls, so the caller owns the returned loader and picks the overload that matches where the
 * image is shown.
 */
package com.solvivo.lib_common.ImageLoader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Hands out a GlideImageLoader bound to the lifecycle of the given context, fragment, activity or
 * view.
 */
public class ImageLoadHelper {

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    public static GlideImageLoader with(FragmentActivity activity) {
        return new GlideImageLoader(activity);
    }

    public static GlideImageLoader with(Fragment fragment) {
        return new GlideImageLoader(fragment);
    }

    public static GlideImageLoader with(View view) {
        return new GlideImageLoader(view);
    }

    /**
     * Does the same as with(View).
     */
    public static GlideImageLoader of(View view) {
        return with(view);
    }
}
