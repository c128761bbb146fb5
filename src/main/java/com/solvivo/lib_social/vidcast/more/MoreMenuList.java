/*
 * Builds the ordered list of more-menu entries from whether the share app is installed, the login
 * state and whether the post was created by this user.
 */
package com.solvivo.lib_social.vidcast.more;

import android.app.Activity;

import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.more.menu.DislikeMenu;
import com.solvivo.lib_social.vidcast.more.menu.LoggedInMenu;
import com.solvivo.lib_social.vidcast.more.menu.MoreMenu;
import com.solvivo.lib_social.vidcast.more.menu.ReportMenu;
import com.solvivo.lib_social.vidcast.more.menu.ShareLinkMenu;

import java.util.ArrayList;

public class MoreMenuList {

    private ArrayList<IMkitMoreMenu> menus = new ArrayList<>();

    /**
     * For example, with the share app installed, logged out and isCreated false, the list is
     * ShareLink, More, Report, Dislike; when logged in, only the author also gets LoggedInMenu.
     */
    public MoreMenuList(Activity activity, boolean isLogin, boolean isCreated) {
        if (CheckUtils.isAppInstalled(activity, ShareConstants.SHARE_APP_PACKAGE)) {
            menus.add(new ShareLinkMenu(activity));
        }
        menus.add(new MoreMenu(activity));

        if (isLogin) {
            // Only the author may delete a post.
            if (isCreated) {
                menus.add(new LoggedInMenu());
            }
        } else {
            menus.add(new ReportMenu(activity));
            if (!isCreated) {
                menus.add(new DislikeMenu());
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this instance.
     */
    public ArrayList<IMkitMoreMenu> getMenus() {
        return menus;
    }
}
