/*
 * A plain holder; BaseRVAdapter.createViewHolder returns one by default for every row it inflates.
 */
package com.solvivo.lib_common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of every list row holder; subclasses bind their views themselves.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
