/*
 * Sends social actions on vidcast content and users: disliking, deleting an article, and creating,
 * cancelling or checking a follow link between two user ids. Each call forwards its arguments to
 * the vidcast service and returns the observable unchanged.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ugcbean.UgcReviewBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;
import com.solvivo.lib_apidata.utils.LangUtils;

import rx.Observable;

public class VidcastSocialRepository extends BaseRepository {
    public VidcastSocialRepository(Context context) {
        super(context);
    }

    public Observable<String> disLike(String tid, String val, String cid, String atype, int sourceId, String lang) {
        // The caller supplies the language here, while delete reads it from LangUtils.
        return ApiClient.getVidCastService(mContext).dislike(tid, val, cid, atype, sourceId, lang);
    }

    public Observable<BaseEntity<UgcReviewBean>> delete(String tid, String atype, int sourceId) {
        // Uses getContentLang, not the getContentLangCode used by the other repositories in this
        // package.
        return ApiClient.getVidCastService(mContext).deleteUgcArticle(tid, LangUtils.getContentLang(mContext), atype, sourceId);
    }

    public Observable<BaseEntity<String>> userFollowCreate(String uid, String followingUid) {
        // The three follow calls take the same pair of ids in the same order.
        return ApiClient.getVidCastService(mContext).userFollowCreate(uid, followingUid);
    }

    public Observable<BaseEntity<String>> userFollowCancel(String uid, String followingUid) {
        return ApiClient.getVidCastService(mContext).userFollowCancel(uid, followingUid);
    }

    public Observable<BaseEntity<String>> userFollowStat(String uid, String followingUid) {
        return ApiClient.getVidCastService(mContext).userFollowStat(uid, followingUid);
    }

}
