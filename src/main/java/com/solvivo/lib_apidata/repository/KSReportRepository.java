/*
 * Each method forwards its arguments unchanged to the log service from ApiClient and returns that
 * Observable. Scheduling, subscription and error handling are left to the caller.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Usage records sent to the log server.
 */
public class KSReportRepository extends BaseRepository {

    public KSReportRepository(Context context) {
        super(context);
    }

    public Observable<Void> sendLog(String service, String value, String user, String extra) {
        return ApiClient.getLogService(mContext).sendLog(service, value, user, extra);
    }

    public Observable<Void> sendInstallLog(String channel) {
        return ApiClient.getLogService(mContext).sendInstallLog(channel);
    }
}
