/*
 * Forwards all seven detail arguments, in the same order, to the vidcast service from ApiClient.
 * It returns that Observable of the wrapped UgcBean, with no caching or mapping here.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;

import rx.Observable;

/**
 * One post's detail; the request also counts as a view from where it was opened (detailFrom).
 */
public class VidcastDetailRepository extends BaseRepository {

    public VidcastDetailRepository(Context context) {
        super(context);
    }

    /**
     * The arguments pass straight through by position, so swapping two of the int ids still
     * compiles and sends the wrong values.
     */
    public Observable<BaseEntity<UgcBean>> getFromDetail(String detailFrom, String cid, String lang, String tid,
                                                         int atype, int sourceId, int stid) {
        return ApiClient.getVidCastService(mContext).getFromDetail(detailFrom, cid, lang, tid, atype, sourceId, stid);
    }
}
