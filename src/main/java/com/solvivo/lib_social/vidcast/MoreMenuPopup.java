package com.solvivo.lib_social.vidcast;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.MoreMenuAdapter;
import com.solvivo.lib_social.vidcast.more.MoreMenuList;

/**
 * The more menu of a post: the menus of MoreMenuList in a panel at the bottom of the screen. A
 * picked menu runs its action on the post with the row position the popup was given.
 * <p>
 * The panel goes into overlayView; while it shows, overlayView and anchorView are both visible,
 * and closing gives both back the visibility they had. The context must be an Activity.
 */
public class MoreMenuPopup {
    private Context context;
    private RelativeLayout overlayView;
    private RelativeLayout anchorView;
    private int position;
    private UgcBean bean;
    private int overlayVisibility;
    private int anchorVisibility;

    public MoreMenuPopup(Context context, RelativeLayout overlayView, int position, RelativeLayout anchorView) {
        this.context = context;
        this.overlayView = overlayView;
        this.anchorView = anchorView;
        this.position = position;
    }

    /**
     * fromRelated: the post is a related one playing in the detail page; the screen's listeners
     * match such posts by uuid, so the menu is the same.
     */
    public MoreMenuPopup(Context context, RelativeLayout overlayView, int position, RelativeLayout anchorView,
                         boolean fromRelated) {
        this(context, overlayView, position, anchorView);
    }

    public void bind(UgcBean bean) {
        this.bean = bean;
    }

    public void setBean(UgcBean bean) {
        bind(bean);
    }

    public void setData(UgcBean bean) {
        bind(bean);
    }

    public void show() {
        User author = bean.getAuthor();
        boolean isCreated = author != null && !TextUtils.isEmpty(author.getPid())
                && TextUtils.equals(author.getPid(), UserUtils.getUserId());
        MoreMenuList menuList = new MoreMenuList((Activity) context, UserUtils.isLogin(), isCreated);

        View root = LayoutInflater.from(context).inflate(R.layout.vidcast_popup_more_menu, overlayView, false);
        RecyclerView recyclerView = root.findViewById(R.id.rv_more_menu);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        MoreMenuAdapter adapter = new MoreMenuAdapter(context, menuList.getMenus(), bean);
        adapter.setOnItemClickListener(new MoreMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreMenuAdapter.MoreMenuViedHolder viewHolder, IMkitMoreMenu item, int menuPosition) {
                dismiss();
                item.getAction(position).action(bean);
            }
        });
        recyclerView.setAdapter(adapter);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        root.setOnClickListener(close);
        root.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(close);

        overlayVisibility = overlayView.getVisibility();
        anchorVisibility = anchorView.getVisibility();
        overlayView.removeAllViews();
        overlayView.addView(root);
        overlayView.setVisibility(View.VISIBLE);
        anchorView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        overlayView.removeAllViews();
        overlayView.setVisibility(overlayVisibility);
        anchorView.setVisibility(anchorVisibility);
    }
}
