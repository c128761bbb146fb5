/*
 * Binds a list of LanguageItem entries into a RecyclerView, inflating one item_language_select row
 * per position and filling in its background, native label, English label and a "coming soon"
 * overlay. Each bound row forwards taps to whatever listener was set through
 * setOnItemClickListener, passing the holder, item and position. If no listener is set, taps do
 * nothing. Null entries in the list are allowed and are not bound.
 */
package com.solvivo.module_vidcast.setting.lang;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.module_vidcast.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<LanguageItem> items = new ArrayList<>();

    public LanguageAdapter(Context context, ArrayList<LanguageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language_select, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a LanguageViewHolder.
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        final LanguageItem item = items.get(position);
        // LanguageCatalog can put null entries in the list to fill grid cells; those rows get no
        // click listener and no text.
        if(item!=null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null){
                        // position is the one captured when the row was bound, not looked up again
                        // at click time.
                        itemClickListener.onItemClick(holder,item,position);
                    }
                }
            });
            viewHolder.languageLayout.setBackgroundResource(item.getBackgroundRes());
            // A supported item hides the overlay, and an unsupported one shows it over the row.
            viewHolder.comingSoonLayout.setVisibility(item.isSupported()? View.GONE:View.VISIBLE);
            viewHolder.languageText.setText(item.getNativeName());
            viewHolder.englishText.setText(item.getEnglishName());
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Read only when a row is tapped, so a listener set after binding still takes effect.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener){
        itemClickListener = clickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView.ViewHolder holder,LanguageItem item, int position);
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {


        private TextView languageText;
        private RelativeLayout languageLayout;
        private RelativeLayout comingSoonLayout;
        private TextView englishText;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            languageText = itemView.findViewById(R.id.language_text);
            languageLayout = itemView.findViewById(R.id.language_layout);
            comingSoonLayout = itemView.findViewById(R.id.coming_soon_layout);
            englishText = itemView.findViewById(R.id.language_english_text);
        }
    }
}
