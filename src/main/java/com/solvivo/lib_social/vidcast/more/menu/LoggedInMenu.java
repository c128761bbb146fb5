/*
 * Describes one entry of the post's more menu: its icon and label resources, whether it applies to
 * a given post, and the action a tap runs.
 */
package com.solvivo.lib_social.vidcast.more.menu;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.more.IMenuAction;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.action.VideoDeleteAction;

/**
 * Menu entry a logged-in user gets on a post of their own: deleting it. The row position is
 * handed to VideoDeleteAction.
 */
public class LoggedInMenu implements IMkitMoreMenu {
    @Override
    public int menuIcon() {
        return R.mipmap.vidcast_delete;
    }

    @Override
    public boolean validate(UgcBean ugcBean) {
        return false;
    }

    @Override
    public int menuText() {
        return R.string.delete;
    }

    @Override
    public IMenuAction getAction(int position) {
        // Each call builds a new VideoDeleteAction bound to the row position it was given.
        return new VideoDeleteAction(position);
    }
}
