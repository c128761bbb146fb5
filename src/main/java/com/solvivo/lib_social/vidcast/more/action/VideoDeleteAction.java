/*
 * Handles the delete menu choice: lowers the saved "postTotal" value by one and posts a
 * "vid_video_delete" event on the RxBus with the adapter position and the post; nothing is removed
 * in this class itself.
 */
package com.solvivo.lib_social.vidcast.more.action;

import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.vidcast.more.IMenuAction;

public class VideoDeleteAction implements IMenuAction {

    /**
     * Adapter position from the constructor, sent unchanged in the bus event.
     */
    int position;

    public VideoDeleteAction(int adapterPosition) {
        this.position = adapterPosition;
    }

    @Override
    public void action(UgcBean post) {
        int ugcTotal = UserUtils.getPostTotal();
        ugcTotal--;
        SharedPrefUtil.saveInt(BaseApplication.getAppContext(), "postTotal", ugcTotal);
        RxBus.getInstance().post(new BusEvent("vid_video_delete",position,post));
    }
}
