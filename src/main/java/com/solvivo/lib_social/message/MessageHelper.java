package com.solvivo.lib_social.message;

import android.content.Context;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.message.FlushMessageBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.UserUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user opened the messages: all of them are marked read on the server, and "read_msg" clears
 * the badges.
 */
public class MessageHelper {

    public static void onMessageOpened(Context context) {
        ApiClient.getVidCastService(context).updateAllMessageStatus(UserUtils.getUid(), Constants.APP_NAME, Constants.APP_VER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<FlushMessageBean>() {
                    @Override
                    protected void onResponse(FlushMessageBean bean) {
                        RxBus.getInstance().post(new BusEvent("read_msg"));
                    }

                    @Override
                    protected void onFailure(Exception ex) {
                    }
                });
    }
}
