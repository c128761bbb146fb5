/*
 * Turns a list plus an optional single header layout into RecyclerView rows. When a header is set,
 * row positions and data indexes differ by one: getItemCount, getItemViewType and onBindViewHolder
 * shift through getRealPosition, while removeItem takes a data index. Row view types are layout
 * ids, so onCreateViewHolder inflates the view type directly and hands the view to the holder
 * hooks. A scroll listener registered on attach tracks whether the list is flinging.
 */
package com.solvivo.lib_common.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the list adapters. The subclasses were written against several names for the same
 * parts, so each name is served:
 * <ul>
 * <li>the context is {@code context} and {@code mContext}; the data list is {@code list},
 * {@code dataList} and {@code mDatas} (one list);</li>
 * <li>a row's layout comes from getItemLayoutId, getItemLayout, getLayoutId or getLayoutResId,
 * given the data index; that layout id is also the row's view type;</li>
 * <li>the holder of an inflated row comes from onCreateHolder, which by default asks
 * createViewHolder; a row is bound by onBindHolder, which by default calls bindViewHolder;</li>
 * <li>setHeaderLayout / setItemLayout put one header row (view type -1, bound with a null item)
 * above the data; getRealPosition turns a row position into a data index;</li>
 * <li>setList, setData, setItems and updateData copy the given items into the adapter's own list,
 * which stays the same object (a wrapping adapter shares it).</li>
 * </ul>
 */
public class BaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_VIEW_TYPE = -1;

    protected Context context;
    protected Context mContext;
    protected List<T> list;
    protected List<T> dataList;
    protected List<T> mDatas;
    /**
     * 0 means there is no header; any other value is the header's layout id.
     */
    private int headerLayoutId;
    private boolean busy;

    private final RecyclerView.OnScrollListener flingWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // True only while the list settles after a fling; dragging with a finger and being
            // idle both count as not busy.
            busy = newState == RecyclerView.SCROLL_STATE_SETTLING;
        }
    };

    public BaseRVAdapter(Context context, List<T> list) {
        this.context = context;
        this.mContext = context;
        // The three list fields are one object. That list must be non-null and mutable, because
        // setList and removeItem change it in place.
        this.list = list;
        this.dataList = list;
        this.mDatas = list;
    }

    public List<T> getData() {
        return list;
    }

    public void setList(List<T> items) {
        // Passing the adapter's own list skips clear and addAll, because clearing first would also
        // empty the source and leave nothing to add.
        if (items != list) {
            list.clear();
            // A null argument just empties the list.
            if (items != null) {
                list.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        setList(items);
    }

    public void setItems(List<T> items) {
        setList(items);
    }

    public void updateData(List<T> items) {
        setList(items);
    }

    /** Removes the item at a data index. */
    public void removeItem(int position) {
        // Takes a data index, not a row position; with a header set, row 3 is data index 2 (see
        // getRealPosition).
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setHeaderLayout(int layoutId) {
        headerLayoutId = layoutId;
    }

    public void setItemLayout(int layoutId) {
        // Sets the header layout, not the layout of a data row.
        setHeaderLayout(layoutId);
    }

    public int getRealPosition(int position) {
        // With a header, row 0 is the header, row 1 maps to data index 0 and row 4 to data index
        // 3.
        return headerLayoutId != 0 ? position - 1 : position;
    }

    /** Whether the list is flinging; heavy binds can wait. */
    public boolean isBusy() {
        return busy;
    }

    @Override
    public int getItemCount() {
        // For example, 3 items with a header give 4 rows, and without a header 3 rows.
        return list.size() + (headerLayoutId != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerLayoutId != 0 && position == 0) {
            return HEADER_VIEW_TYPE;
        }
        // Data rows get their layout id from the chain below, which is called with the data index.
        return getViewType(getRealPosition(position));
    }

    /**
     * Each step calls the next. A subclass overrides one of them and must return a real layout id,
     * because that id is inflated as the row and 0 is not a valid layout.
     */
    protected int getViewType(int position) {
        return getItemLayoutId(position);
    }

    protected int getItemLayoutId(int position) {
        return getItemLayout(position);
    }

    protected int getItemLayout(int position) {
        return getLayoutId(position);
    }

    protected int getLayoutId(int position) {
        return getLayoutResId(position);
    }

    protected int getLayoutResId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header's view type -1 is mapped back to its layout id; for data rows the view type
        // already is the layout id. Rows with the same layout share recycled holders.
        int layoutId = viewType == HEADER_VIEW_TYPE ? headerLayoutId : viewType;
        // attachToRoot is false so that the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return onCreateHolder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    public VH onCreateHolder(View view, int viewType) {
        // The cast is unchecked: by default a BaseViewHolder is returned as VH, so a subclass
        // whose VH is a narrower type must override createViewHolder or onCreateHolder.
        return (VH) createViewHolder(view, viewType);
    }

    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (headerLayoutId != 0 && position == 0) {
            // The header is bound with a null item. The position given to onBindHolder is the row
            // position, not the data index.
            onBindHolder(holder, null, position);
        } else {
            onBindHolder(holder, list.get(getRealPosition(position)), position);
        }
    }

    public void onBindHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindViewHolder(holder, item, position);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Added on attach and removed on detach, so the listener follows whichever RecyclerView
        // the adapter is set on.
        recyclerView.addOnScrollListener(flingWatcher);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(flingWatcher);
    }
}
