/*
 * Describes the report entry of a more menu: its icon and label come from resources, validate
 * returns false for any bean, and each getAction call builds a new ReportAction.
 */
package com.solvivo.lib_social.vidcast.more.menu;

import android.app.Activity;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.more.IMenuAction;
import com.solvivo.lib_social.vidcast.more.IMkitMoreMenu;
import com.solvivo.lib_social.vidcast.more.action.ReportAction;

public class ReportMenu implements IMkitMoreMenu{
    /**
     * Kept from construction and handed to each ReportAction, which receives the activity as its
     * only argument.
     */
    private Activity activity;

    public ReportMenu(Activity activity) {
        this.activity = activity;
    }


    @Override
    public int menuIcon() {
        return R.mipmap.vidcast_report;
    }

    @Override
    public boolean validate(UgcBean ugcBean) {
        return false;
    }

    @Override
    public int menuText() {
        return R.string.report;
    }

    @Override
    public IMenuAction getAction(int position) {
        return new ReportAction(activity);
    }


}
