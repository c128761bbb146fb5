/*
 * Describes the share-link entry of a more menu: its icon and label come from resources, validate
 * returns false for any bean, and each getAction call builds a new WhatsAppLinkShareAction for the
 * given position.
 */
package com.solvivo.lib_social.vidcast.more.menu;

import android.app.Activity;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.more.IMenuAction;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.action.WhatsAppLinkShareAction;

public class ShareLinkMenu implements IMkitMoreMenu{
    /**
     * Kept from construction and handed, with the position, to every WhatsAppLinkShareAction this
     * menu creates.
     */
    private Activity activity;

    public ShareLinkMenu(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int menuIcon() {
        return R.mipmap.vidcast_share_link;
    }

    @Override
    public boolean validate(UgcBean ugcBean) {
        return false;
    }

    @Override
    public int menuText() {
        return R.string.share_link;
    }

    @Override
    public IMenuAction getAction(int position) {
        return new WhatsAppLinkShareAction(activity,position);
    }


}
