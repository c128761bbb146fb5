/*
 * Forwards the first-install fields unchanged to the log service's reportFirstInstall and returns
 * its Observable. androidId is taken as an int here, while advertisingId is a String.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * The first-install record (campaign and whether the install was organic) sent to the log server.
 */
public class MkitReportRepository extends BaseRepository {

    public MkitReportRepository(Context context) {
        super(context);
    }

    public Observable<Void> reportFirstInstall(String campaign, int isOrganic, String advertisingId, int androidId) {
        return ApiClient.getLogService(mContext).reportFirstInstall(campaign, isOrganic, advertisingId, androidId);
    }
}
