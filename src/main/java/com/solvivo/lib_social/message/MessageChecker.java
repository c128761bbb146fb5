package com.solvivo.lib_social.message;

import android.content.Context;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.message.FlushMessageBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server how many messages the user has not read, and posts the count as the type of a
 * "refresh_msg" event, which the badges show.
 */
public class MessageChecker {

    public static void check(Context context) {
        ApiClient.getVidCastService(context).getUnreadMessageCount(Constants.APP_VER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<FlushMessageBean>() {
                    @Override
                    protected void onResponse(FlushMessageBean bean) {
                        if (bean != null) {
                            RxBus.getInstance().post(new BusEvent("refresh_msg", null, bean.count));
                        }
                    }

                    @Override
                    protected void onFailure(Exception ex) {
                    }
                });
    }
}
