/*
 * Extends the ad-capable adapter wrapper so that items whose view type is -1 are created and bound
 * as an operate row, while every other type goes to the inherited wrapper. updateOperates sets the
 * operate layout, stores the list and refreshes. Binding a -1 holder passes that stored list to
 * OperateViewHolder.setData, so until updateOperates runs it passes null.
 */
package com.solvivo.module_vidcast_list.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvivo.lib_apidata.entities.operate.Operate;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.solvivo.module_vidcast_list.R;
import com.solvivo.operate.widget.OperateViewHolder;

import java.util.List;

/**
 * @describe描述:包含运营位和广告位功能的Wrapper适配器
 */

public class VidCastListWrapperAdapter extends AdAdapterWrapper {

    /**
     * Shared by every operate row; null until updateOperates is called.
     */
    private List<Operate> operates;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        // Routes creation through wrapViewHolder, so the -1 case there also applies to holders
        // built from an already inflated view.
        return wrapViewHolder(itemView, viewType);
    }

    public VidCastListWrapperAdapter(Activity context, BaseRVAdapter wrappedAdapter) {
        super(context, wrappedAdapter);
    }

    public void updateOperates(List<Operate> operates) {
        // The layout id is set before notifyDataSetChanged, so it is in place when the refresh
        // runs.
        setItemLayout(R.layout.item_operate);
        this.operates = operates;
        notifyDataSetChanged();
    }

    // view type -1 marks the operate item
    @Override
    public void bindViewHolder(@NonNull final BaseViewHolder itemViewHolder, final int position) {
        if (itemViewHolder.getItemViewType() == -1) {
            // The item is null because the operate row takes its data from the operates field, not
            // from the wrapped adapter.
            bindItemViewHolder(itemViewHolder, null, position);
        } else {
            super.bindViewHolder(itemViewHolder, position);
        }
    }

    @Override
    public void bindItemViewHolder(final BaseViewHolder holder, Object item, final int position) {
        if (holder.getItemViewType() == -1) {
            // Position is ignored, so every operate row is given the whole list.
            OperateViewHolder.setData(operates);
        } else {
            super.bindItemViewHolder(holder, item, position);
        }
    }

    @Override
    public BaseViewHolder wrapViewHolder(View myItemView, int viewType) {
        switch (viewType) {
            case -1:
                return OperateViewHolder.createOperateViewHolder(myItemView);

            default:
                return super.wrapViewHolder(myItemView, viewType);
        }
    }
}
