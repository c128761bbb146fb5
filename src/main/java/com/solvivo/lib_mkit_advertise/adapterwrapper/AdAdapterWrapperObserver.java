/*
 * Registered on the wrapped adapter, it ignores the positions and counts each callback carries and
 * has the wrapper treat every change as a full data set change.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import android.support.v7.widget.RecyclerView;

/**
 * Passes every change of the wrapped adapter on to the wrapper as a full refresh, because one data
 * row more or less moves every later ad row.
 */
public class AdAdapterWrapperObserver extends RecyclerView.AdapterDataObserver {
    private final AdAdapterWrapper wrapper;

    public AdAdapterWrapperObserver(AdAdapterWrapper wrapper, AdPositionCalculator positionCalculator) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Example: with the first ad at list position 2, one data row inserted at the top pushes
        // the old row at 2 into the ad slot and shifts every ad after it, so no narrow range would
        // be right.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.notifyDataSetChanged();
    }
}
