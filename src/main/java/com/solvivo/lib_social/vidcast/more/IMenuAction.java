/*
 * Callback that runs one menu command against a given UgcBean.
 */
package com.solvivo.lib_social.vidcast.more;

import com.solvivo.lib_apidata.entities.UgcBean;

public interface IMenuAction {
    void action(UgcBean ugcBean);
}
