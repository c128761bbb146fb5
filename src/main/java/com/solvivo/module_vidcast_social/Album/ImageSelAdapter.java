/*
 * Binds each CameraMedia of the caller's list to a grid cell. The entry whose path equals "empty"
 * shows the add drawable and no delete mark, and every other entry loads its path as an image.
 * Taps go to one OnImageSelClickListener, which is read when the tap happens, so it may be set
 * after binding.
 */
package com.solvivo.module_vidcast_social.Album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_common.listener.OnImageSelClickListener;
import com.solvivo.module_vidcast_social.R;

import java.util.List;

/**
 * The feedback screen's image grid: the entry whose path is "empty" is the add tile, every other
 * entry an image with a delete mark.
 */
public class ImageSelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CameraMedia> list;
    private OnImageSelClickListener listener;

    public ImageSelAdapter(Context context, List<CameraMedia> list) {
        this.context = context;
        // The caller's list is kept as given, so the caller changes it and notifies the adapter
        // itself.
        this.list = list;
    }

    public void setOnImageSelClickListener(OnImageSelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_sel, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Decided on every bind because a recycled cell can switch between the add tile and an
        // image.
        final boolean add = TextUtils.equals(list.get(position).getPath(), "empty");
        ImageView image = holder.itemView.findViewById(R.id.iv_sel_image);
        View delete = holder.itemView.findViewById(R.id.iv_sel_delete);
        // Set both ways, since a recycled cell may have been the add tile before.
        delete.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            image.setImageResource(R.drawable.image_sel_add);
        } else {
            ImageLoadHelper.with(context).load(list.get(position).getPath(), image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (add) {
                    listener.onAddClick();
                } else {
                    // Uses the holder's adapter position at tap time rather than the bound
                    // position, so after an item is removed the other cells still report the right
                    // index.
                    listener.onImageClick(holder.getAdapterPosition());
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
