/*
 * Shows a list of TagChannelItem titles in a RecyclerView and reports taps on them. Each row is
 * inflated from item_tag_search and shows the item's title. On a tap, the holder copies that title
 * into every language title field and into the show title. It then passes the item to the
 * listener, so the receiver gets the same title whichever language field it reads.
 */
package com.solvivo.module_vidcast_list.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.module_vidcast_list.R;

import java.util.List;

public class TagSearchAdapter extends RecyclerView.Adapter<TagSearchAdapter.ViewHolder> {

    private List<TagChannelItem> items;
    private Context context;
    private OnItemClickListener listener;

    public TagSearchAdapter(List<TagChannelItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(TagChannelItem tagChannelItem);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public TagSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast holds because createTagViewHolder is the only creator of holders here, and it
        // returns a TagTitleViewHolder.
        bindTagViewHolder((TagTitleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound until a list is supplied.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class TagTitleViewHolder extends ViewHolder{

        TextView titleView;

        public TagTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tag_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // follows rows moved since binding. NO_POSITION means the row is being removed
                    // or is not laid out yet, so the tap is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The item in the adapter's own list is changed, not a copy, so the title
                    // overwrites stay after the callback returns.
                    TagChannelItem tagChannelItem = items.get(adapterPosition);
                    tagChannelItem.setTitleHindi(tagChannelItem.getTitle());
                    tagChannelItem.setTitleGujarati(tagChannelItem.getTitle());
                    tagChannelItem.setTitleMarathi(tagChannelItem.getTitle());
                    tagChannelItem.setTitleTelugu(tagChannelItem.getTitle());
                    tagChannelItem.setTitlePunjabi(tagChannelItem.getTitle());
                    tagChannelItem.setTitleEnglish(tagChannelItem.getTitle());
                    tagChannelItem.setShowTitle(tagChannelItem.getTitle());
                    // With no listener set, a tap still rewrites the titles, but nothing is told
                    // about it.
                    if (listener != null) {
                        listener.onItemClick(tagChannelItem);
                    }
                }
            });
        }
    }

    public TagTitleViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tag_search, parent, false);
        return new TagTitleViewHolder(itemView);
    }

    public void bindTagViewHolder(TagTitleViewHolder holder, int position) {
        TagChannelItem tagChannelItem = items.get(position);
        holder.titleView.setText(tagChannelItem.getTitle());
    }
}
