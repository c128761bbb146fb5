/*
 * The two position methods receive the index of the tapped image.
 */
package com.solvivo.lib_common.listener;

/**
 * Taps on the feedback screen's image grid: the add entry, an image, an image's delete mark.
 */
public interface OnImageSelClickListener {
    void onAddClick();

    void onImageClick(int position);

    void onDeleteClick(int position);
}
