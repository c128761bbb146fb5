/*
 * Describes the more entry of a more menu: its icon and label come from resources, validate
 * returns false for any bean, and each getAction call builds a new ShareAction.
 */
package com.solvivo.lib_social.vidcast.more.menu;

import android.app.Activity;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.more.IMenuAction;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.action.ShareAction;

public class MoreMenu implements IMkitMoreMenu{
    /**
     * Kept from construction and passed, together with the position, to every ShareAction this
     * menu creates.
     */
    private Activity activity;

    public MoreMenu(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int menuIcon() {
        return R.mipmap.vidcast_more;
    }

    @Override
    public boolean validate(UgcBean ugcBean) {
        return false;
    }

    @Override
    public int menuText() {
        return R.string.more;
    }

    @Override
    public IMenuAction getAction(int position) {
        return new ShareAction(activity,position);
    }


}
