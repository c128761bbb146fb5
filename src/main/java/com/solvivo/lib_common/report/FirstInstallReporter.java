/*
 * Sends a first-install report with the campaign, organic flag and device ids through
 * MkitReportRepository, running the request on an IO thread and handling the result on the main
 * thread.
 */
package com.solvivo.lib_common.report;

import android.content.Context;

import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.MkitReportRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

public class FirstInstallReporter {

    public static void reportFirstInstall(final Context context, String campaign, int isOrganic, String advertisingId, int androidId) {
        MkitReportRepository repository = new MkitReportRepository(context);
        repository.reportFirstInstall(campaign,isOrganic, advertisingId, androidId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void aVoid) {
                        // Success clears the "deepLink_firstInstall" flag; a failure leaves it as
                        // it was.
                        SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                    }

                    @Override
                    protected void onFailure(Exception ex) {

                    }
                });
    }

}
