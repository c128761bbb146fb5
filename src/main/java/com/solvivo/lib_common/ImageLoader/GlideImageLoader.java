/*
 * Loads images into ImageViews through Glide, or fetches a Bitmap and hands it to a callback,
 * always starting from one base configuration. Each instance holds one RequestManager, bound when
 * it is built to a context, activity, fragment or view. Every load method builds its request from
 * a fresh defaultOptions() and then adds crop, circle, size or placeholder settings. The
 * loadImage, loadAvatar and loadResource overloads forward to those core methods unchanged. The
 * static pause and resume helpers act on the manager Glide returns for a given context, not on an
 * instance.
 */
package com.solvivo.lib_common.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

public class GlideImageLoader {

    public interface SimpleTargetCall {
        void targetCall(Bitmap bitmap);
    }

    public interface LoadRequestListener {
        void onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource);
        void onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource);
    }

    /**
     * Set once by a constructor; Glide.with ties requests made through it to the lifecycle of the
     * host passed in, so loads follow that host's start, stop and destroy.
     */
    private RequestManager requestManager;

    /**
     * The constructors are package-private, so instances can only be created from inside this
     * package.
     */
    GlideImageLoader(Context context) {
        this.requestManager = Glide.with(context);
    }

    GlideImageLoader(FragmentActivity activity) {
        this.requestManager = Glide.with(activity);
    }

    GlideImageLoader(Fragment fragment) {
        this.requestManager = Glide.with(fragment);
    }

    GlideImageLoader(View view) {
        this.requestManager = Glide.with(view);
    }

    /**
     * Returns a new RequestOptions on every call, so per-call additions such as placeholder() or
     * centerCrop() never leak into other requests. RGB_565 uses 2 bytes per pixel instead of 4 for
     * ARGB_8888, so a 1000 by 1000 image takes about 2 MB rather than 4 MB, at the cost of the
     * alpha channel. RESOURCE keeps only the decoded, transformed result in the disk cache, and
     * dontAnimate drops the transition when the image arrives.
     */
    private static RequestOptions defaultOptions() {
        return RequestOptions.formatOf(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate();
    }

    public void load(Object model, ImageView view) {
        requestManager
                .asDrawable()
                .load(model)
                .apply(defaultOptions())
                .into(view);
    }

    /**
     * placeholder is a drawable resource id that the view shows until the load finishes.
     */
    public void load(Object model, ImageView view, int placeholder) {
        requestManager
                .asDrawable()
                .load(model)
                .apply(defaultOptions().placeholder(placeholder))
                .into(view);
    }

    public void loadCropped(Object model, ImageView view) {
        requestManager
                .asDrawable()
                .load(model)
                .apply(defaultOptions().centerCrop())
                .into(view);
    }

    public void loadCropped(Object model, ImageView view, int placeholder) {
        requestManager
                .asDrawable()
                .load(model)
                .apply(defaultOptions().centerCrop().placeholder(placeholder))
                .into(view);
    }

    /**
     * override(width, height) makes Glide decode to this pixel size instead of measuring the view;
     * for example 200 by 100 is requested even if the ImageView is 400 by 400.
     */
    public void loadSized(Object model, ImageView view, int width, int height, int placeholder) {
        requestManager
                .asDrawable()
                .load(model)
                .apply(defaultOptions().override(width, height).placeholder(placeholder))
                .into(view);
    }

    /**
     * circleCrop() cuts the image to a circle; the two-argument loadAvatar forwards here.
     */
    public void loadCircle(Object model, ImageView view) {
        requestManager
                .asDrawable()
                .load(model)
                .apply(defaultOptions().circleCrop())
                .into(view);
    }

    /** Avatars load round; the placeholder shows meanwhile. */
    public void loadAvatar(Object model, ImageView view, int placeholder) {
        requestManager
                .asDrawable()
                .load(model)
                .apply(defaultOptions().circleCrop().placeholder(placeholder))
                .into(view);
    }

    public void loadAvatar(Object model, ImageView view) {
        loadCircle(model, view);
    }

    public void loadImage(Object model, ImageView view) {
        load(model, view);
    }

    public void loadImage(Object model, ImageView view, int placeholder) {
        load(model, view, placeholder);
    }

    public void loadImage(Object model, ImageView view, int width, int height, int placeholder) {
        loadSized(model, view, width, height, placeholder);
    }

    public void loadImageWithSize(Object model, ImageView view, int width, int height, int placeholder) {
        loadSized(model, view, width, height, placeholder);
    }

    /**
     * The int is boxed and passed as the model, which Glide treats as a resource id.
     */
    public void loadResource(int resId, ImageView view) {
        load(resId, view);
    }

    /**
     * Loads a Bitmap with dontTransform(), so no crop or fit is applied, into a SimpleTarget that
     * is not attached to any view. Glide's no-argument SimpleTarget asks for the original size, so
     * large images arrive at full resolution. The callback runs only from onResourceReady, so a
     * failed load produces no call. A null callback simply drops the bitmap.
     */
    public void loadBitmap(Object model, final SimpleTargetCall callback) {
        requestManager
                .asBitmap()
                .load(model)
                .apply(defaultOptions().dontTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        showBitmap(bitmap, transition);
                    }

                    public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (callback != null) callback.targetCall(bitmap);
                    }
                });
    }

    /**
     * Does nothing for a null context, for an Activity that is finishing, or when Util.isOnMainThread() is
     * false. Any context that is not an Activity counts as valid.
     */
    public static void resumeRequests(Context context) {
        if (context != null) {
            boolean isValid = true;
            if (context instanceof AppCompatActivity) isValid = !((AppCompatActivity) context).isFinishing();
            else if (context instanceof Activity) isValid = !((Activity) context).isFinishing();

            // Both the finishing check and the main-thread check must pass before Glide.with is
            // called on this context.
            if (isValid && Util.isOnMainThread()) Glide.with(context).resumeRequests();
        }
    }

    /**
     * Uses the same guards as resumeRequests: a null context, a finishing Activity or a call off
     * the main thread makes this do nothing. Otherwise requests on that context's manager stay
     * stopped until resumeRequests is called with the same context.
     */
    public static void pauseRequests(Context context) {
        if (context != null) {
            boolean isValid = true;
            if (context instanceof AppCompatActivity) isValid = !((AppCompatActivity) context).isFinishing();
            else if (context instanceof Activity) isValid = !((Activity) context).isFinishing();

            if (isValid && Util.isOnMainThread()) Glide.with(context).pauseRequests();
        }
    }


}
