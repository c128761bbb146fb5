/*
 * Pages through a user's followers and the accounts that user follows via the vidcast service,
 * passing uid, page and size straight through and returning the service observables unchanged.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.follow.Follower;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;

import rx.Observable;

public class FollowRepository extends BaseRepository {

    public FollowRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Page<Follower>>> queryFollower(String uid, int page, int size) {
        return ApiClient.getVidCastService(mContext).userFollower(uid, page, size);
    }

    /**
     * Takes the same paging arguments as queryFollower but asks the following endpoint.
     */
    public Observable<BaseEntity<Page<Follower>>> queryFollowing(String uid, int page, int size) {
        return ApiClient.getVidCastService(mContext).userFollowing(uid, page, size);
    }
}
