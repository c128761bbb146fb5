/*
 * Fetches the operate entries for a channel id from the VidCast service and returns the Observable
 * as it is, so the caller picks the threads and subscribes.
 */
package com.solvivo.operate.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.operate.Operate;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;

import java.util.List;

import rx.Observable;

/**
 * The operate (banner) entries shown above a channel's feed.
 */
public class OperateRepository extends BaseRepository {

    public OperateRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<List<Operate>>> getOperates(int cid) {
        return ApiClient.getVidCastService(mContext).getBanner(cid);
    }
}
