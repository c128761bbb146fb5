/*
 * Binds the beauty levels to RecyclerView rows, with one extra leading row for the off state, and
 * forwards taps to a single listener. Each row is inflated at a width the caller fixes, and a
 * click reports the holder with its current adapter position, so the listener can tell the off row
 * (0) from a level (1 to titles.size()).
 */
package com.fennevik.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennevik.camera.R;

import java.util.ArrayList;

/**
 * The beauty levels: position 0 is "off", then one item per title.
 */
public class MkitBeautyAdapter extends RecyclerView.Adapter<MkitBeautyAdapter.BeautyHodler> {
    private final ArrayList<String> titles;
    private final Context context;
    private final int itemWidth;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemtClick(BeautyHodler holder, int position);
    }

    public MkitBeautyAdapter(ArrayList<String> titles, Context context, int itemWidth) {
        this.titles = titles;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public BeautyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_beauty_level, parent, false);
        // Overrides the inflated layout's width so every row has the caller's width; the params
        // exist because inflate was given the parent.
        view.getLayoutParams().width = itemWidth;
        return new BeautyHodler(view);
    }

    @Override
    public void onBindViewHolder(final BeautyHodler holder, int position) {
        // Row positions are shifted by one against titles, so position 3 shows titles.get(2).
        holder.title.setText(position == 0 ? context.getString(R.string.beauty_off) : titles.get(position - 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // right if rows move; it can be RecyclerView.NO_POSITION (-1) while a row is
                    // being removed.
                    onItemClickListener.onItemtClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the titles, for the off row; an empty list still gives one row.
        return titles.size() + 1;
    }

    public static class BeautyHodler extends RecyclerView.ViewHolder {
        final TextView title;

        BeautyHodler(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.beauty_title);
        }
    }
}
