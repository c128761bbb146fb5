/*
 * Shows a list of IMkitMoreMenu entries in a RecyclerView for a single UgcBean, using each entry's
 * text id and icon, and reports taps to an optional OnItemClickListener. RecyclerView's create and
 * bind callbacks forward to createMenuViewHolder and bindMenuViewHolder.
 */
package com.solvivo.lib_social.vidcast.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_social.R;

import java.util.ArrayList;

public class MoreMenuAdapter extends RecyclerView.Adapter {
    private ArrayList<IMkitMoreMenu> menus;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private UgcBean ugcBean;

    public static class MoreMenuViedHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView icon;

        private MoreMenuViedHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            text = itemView.findViewById(R.id.more_menu_text);
        }
    }

    public MoreMenuAdapter(Context context, ArrayList<IMkitMoreMenu> menus, UgcBean ugcBean) {
        this.context = context;
        this.menus = menus;
        this.ugcBean = ugcBean;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MoreMenuViedHolder viewHolder, IMkitMoreMenu item, int position);
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches item views itself.
     */
    public MoreMenuViedHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vidcast_item_more_menu, parent, false);
        return new MoreMenuViedHolder(view);
    }

    public void bindMenuViewHolder(final MoreMenuViedHolder holder, final int position) {
        // The listener captures the position at bind time and looks up the entry when tapped; a
        // tap with no listener set does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, menus.get(position), position);
                }
            }
        });

        IMkitMoreMenu menu = menus.get(position);
        menu.validate(ugcBean);
        holder.text.setText(menu.menuText());
        ImageLoadHelper.with(context).loadImage(menu.menuIcon(), holder.icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MoreMenuViedHolder.
        bindMenuViewHolder((MoreMenuViedHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null menu list shows as empty rather than throwing.
        return menus == null ? 0 : menus.size();
    }

}
