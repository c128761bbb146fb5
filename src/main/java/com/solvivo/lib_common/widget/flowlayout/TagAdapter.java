/*
 * Holds the item list by reference and a link to the one layout it was set on, so a caller changes
 * the list and then calls notifyDataChanged to rebuild.
 */
package com.solvivo.lib_common.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Gives a TagFlowLayout one view per item. notifyDataChanged rebuilds the layout's views from the
 * (changed) list.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        // A null list counts as empty, so the layout builds no views and never calls getItem.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        // Before setAdapter has attached a layout this does nothing.
        if (layout != null) {
            layout.onChanged();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
