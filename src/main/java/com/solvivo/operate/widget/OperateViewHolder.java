/*
 * Keeps the operate entries in a static field and the last created holder in a static weak
 * reference. Data set before a row exists is shown when the row is created, and data set later
 * refreshes the live row. Each call to show rebuilds the flipper's images from the entries, and
 * onStart and onStop start and stop the flipping.
 */
package com.solvivo.operate.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.solvivo.lib_apidata.entities.operate.Operate;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The operate row: one banner image per operate entry, turning to the next every few seconds
 * while the row is on screen (onStart/onStop). setData hands the entries to the row last created.
 */
public class OperateViewHolder extends BaseViewHolder {
    /**
     * Weak, so this static field doesn't keep a discarded row's views from being collected; get
     * then returns null and setData only stores the data.
     */
    private static WeakReference<OperateViewHolder> current = new WeakReference<>(null);
    private static List<Operate> operates;

    private final ViewFlipper flipper;

    private OperateViewHolder(View itemView) {
        super(itemView);
        flipper = itemView.findViewById(R.id.operate_flipper);
    }

    public static BaseViewHolder createOperateViewHolder(View itemView) {
        OperateViewHolder holder = new OperateViewHolder(itemView);
        current = new WeakReference<>(holder);
        holder.show();
        return holder;
    }

    public static void setData(List<Operate> data) {
        operates = data;
        OperateViewHolder holder = current.get();
        if (holder != null) {
            holder.show();
        }
    }

    private void show() {
        // Cleared first so a repeated show doesn't add a second set of images.
        flipper.removeAllViews();
        if (operates == null) {
            return;
        }
        for (Operate operate : operates) {
            ImageView imageView = new ImageView(flipper.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            flipper.addView(imageView);
            ImageLoadHelper.with(flipper.getContext()).load(operate.getImage(), imageView);
        }
    }

    public void onStart() {
        // With one image or none there is nothing to flip to, so flipping starts only with two or
        // more.
        if (flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }

    public void onStop() {
        flipper.stopFlipping();
    }
}
