/*
 * Handles the dislike menu choice: lowers the saved post total by one and posts a
 * "vid_video_dislike" event on the RxBus with the list position and the post, so subscribers can
 * react.
 */
package com.solvivo.lib_social.vidcast.more.action;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.vidcast.more.IMenuAction;

public class DislikeAction implements IMenuAction {
    private int position;

    public DislikeAction(int position) {
        this.position = position;
    }

    @Override
    public void action(UgcBean post) {
        int ugcTotal = UserUtils.getPostTotal();
        ugcTotal--;
        // Floors the count at zero, so a stored total of 0 becomes -1 here and is saved as 0.
        ugcTotal = ugcTotal < 0 ? 0 : ugcTotal;
        SharedPrefUtil.saveInt(BaseApplication.getAppContext(), "postTotal", ugcTotal);

        RxBus.getInstance().post(new BusEvent("vid_video_dislike",position,post));
    }
}
