/*
 * One more-menu entry: icon and text ids, action lookup, and a UgcBean check.
 */
package com.solvivo.lib_social.vidcast.more;

import com.solvivo.lib_apidata.entities.UgcBean;

public interface IMkitMoreMenu {
    int menuIcon();

    int menuText();

    IMenuAction getAction(int menuType);

    boolean validate(UgcBean ugcBean);
}
