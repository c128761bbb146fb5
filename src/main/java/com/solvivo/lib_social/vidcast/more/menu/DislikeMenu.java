/*
 * Describes the dislike entry of a more menu: its icon and label come from resources, validate
 * returns false for any bean, and each getAction call builds a new DislikeAction for the given
 * list position.
 */
package com.solvivo.lib_social.vidcast.more.menu;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.more.IMenuAction;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.action.DislikeAction;

public class DislikeMenu implements IMkitMoreMenu{
    @Override
    public int menuIcon() {
        return R.mipmap.vidcast_dislike;
    }

    @Override
    public boolean validate(UgcBean ugcBean) {
        return false;
    }

    @Override
    public int menuText() {
        return R.string.gif_dislike;
    }

    @Override
    public IMenuAction getAction(int position) {
        return new DislikeAction(position);
    }


}
