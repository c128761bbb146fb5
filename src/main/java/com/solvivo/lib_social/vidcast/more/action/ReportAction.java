/*
 * Menu action that sends a post to AppRouter.openReport, built from its uuid and cid together with
 * its atype, sourceId and strategyId.
 */
package com.solvivo.lib_social.vidcast.more.action;

import android.app.Activity;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_social.vidcast.more.IMenuAction;

/**
 * Opens the report screen for the post.
 */
public class ReportAction implements IMenuAction {
    private Activity activity;

    public ReportAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void action(UgcBean post) {
        // atype, sourceId and strategyId go through String.valueOf because openReport takes them
        // as text; uuid and cid are passed as they are.
        AppRouter.openReport(false, post.getUuid(), String.valueOf(post.getAtype()),
                String.valueOf(post.getSourceId()), String.valueOf(post.getStrategyId()), post.getCid());
    }
}
