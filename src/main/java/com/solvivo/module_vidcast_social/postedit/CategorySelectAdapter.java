/*
 * Shows categories in a three-column grid. When one is tapped, a shared placeholder Category is
 * inserted into the same list just after that category's grid row, and it is bound as a full-width
 * flow of the selected category's tags. Tapping the selected category again removes the row, and
 * tapping another category moves it. The list passed in is the adapter's own storage, so its size
 * and indexes count the placeholder while the row is open. A tapped tag is reported with the
 * category name and its title in the skin language.
 */
package com.solvivo.module_vidcast_social.postedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.category.Category;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.widget.flowlayout.FlowLayout;
import com.solvivo.lib_common.widget.flowlayout.TagAdapter;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.module_vidcast_social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The post screen's category grid (three columns). Tapping a category opens a full-width row of
 * its tags at the end of that grid row; the row is one entry of the list itself, so the list the
 * screen holds counts it too. Tapping a tag hands it to the listener.
 */
public class CategorySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Category> list;
    /** Stands in the list where the tag row is shown. */
    private final Category tagRow = new Category();
    /**
     * Null when no row is open; otherwise the category whose tags the row shows.
     */
    private Category selected;
    private OnTagSelectListener onTagSelectListener;

    public interface OnTagSelectListener {
        void onTagSelect(String categoryName, String tagTitle, TagChannelItem tag);
    }

    public CategorySelectAdapter(Context context, ArrayList<Category> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<Category> data) {
        list.clear();
        list.addAll(data);
        selected = null;
        notifyDataSetChanged();
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public boolean isExpanded() {
        return list.contains(tagRow);
    }

    public int getSelectedPosition() {
        return list.indexOf(selected);
    }

    /** The index just after the grid row of the selected position. */
    public int getExpandedRowPosition(int selectedPosition) {
        // With three columns, position 4 gives (4 / 3 + 1) * 3 = 6, the first index of the next
        // grid row, and position 2 gives 3.
        return (selectedPosition / 3 + 1) * 3;
    }

    private void select(Category category) {
        // The row is taken out before the index is read, so list.indexOf(selected) is a plain grid
        // position and not shifted by one.
        list.remove(tagRow);
        // Tapping the selected category again clears the selection and leaves the row closed.
        selected = category == selected ? null : category;
        if (selected != null) {
            // Capped at the list size for a last grid row that isn't full: with seven categories,
            // selecting index 6 gives 9, which becomes 7, the end of the list.
            list.add(Math.min(getExpandedRowPosition(list.indexOf(selected)), list.size()), tagRow);
        }
        notifyDataSetChanged();
    }

    private String localTitle(TagChannelItem tag) {
        String code = LangUtils.getSkinLangCode(context);
        // The skin language code picks which translated title to use, and any other code uses the
        // English title; if the chosen translation is null, getTitle is used instead.
        String title = code.equals("1") ? tag.getTitleHindi() : code.equals("2") ? tag.getTitleMarathi() : code.equals("3") ? tag.getTitleTamil() : code.equals("5") ? tag.getTitleTelugu() : code.equals("7") ? tag.getTitleGujarati() : code.equals("8") ? tag.getTitlePunjabi() : tag.getTitleEnglish();
        return title == null ? tag.getTitle() : title;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the tag row, found by comparing identity with the placeholder; 0 is a
        // category cell.
        return list.get(position) == tagRow ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 1 ? R.layout.item_select_category_tags : R.layout.item_select_category, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category category = list.get(position);
        if (category == tagRow) {
            // selected is not null here, because the placeholder is in the list only while a
            // category is selected; a category with no tag list gets an empty flow.
            final List<TagChannelItem> tags = selected.getTagList() == null ? new ArrayList<TagChannelItem>() : selected.getTagList();
            TagFlowLayout flow = holder.itemView.findViewById(R.id.category_tag_flow);
            flow.setAdapter(new TagAdapter<TagChannelItem>(tags) {
                @Override
                public View getView(FlowLayout parent, int i, TagChannelItem tag) {
                    TextView label = (TextView) LayoutInflater.from(context).inflate(R.layout.item_choosing_label, parent, false);
                    label.setText(localTitle(tag));
                    return label;
                }
            });
            flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout parent) {
                    if (onTagSelectListener != null) {
                        TagChannelItem tag = tags.get(i);
                        onTagSelectListener.onTagSelect(selected.getName(), localTitle(tag), tag);
                    }
                    return true;
                }
            });
            return;
        }
        TextView name = holder.itemView.findViewById(R.id.tv_category_name);
        name.setText(category.getName());
        name.setSelected(category == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
