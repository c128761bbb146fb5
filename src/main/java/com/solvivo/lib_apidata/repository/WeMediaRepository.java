/*
 * Wraps the remote service's self-media calls as RxJava observables and keeps a local
 * SubscribeCache of follow state in step with them. Follow and unfollow responses pass through
 * getFollow, which writes the result into the cache before subscribers see it. getIsFollow reads
 * that same cache with no network call. Every other method returns the service observable
 * unchanged, so threading and subscribing are left to the caller.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.cache.SubscribeCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.wemedia.SubResult;
import com.solvivo.lib_apidata.entities.wemedia.Subfollow;
import com.solvivo.lib_apidata.entities.wemedia.Sublist;
import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class WeMediaRepository extends BaseRepository {
    /**
     * Shared state: getFollow writes follow state per media id and getIsFollow reads it back.
     */
    private SubscribeCache mSubscribeCache;

    public WeMediaRepository(Context context) {
        super(context);
        // Built from the context the base class keeps, so the cache and the service calls use the
        // same context.
        mSubscribeCache = new SubscribeCache(mContext);
    }

    /**
     * 加入自媒体
     */
    public Observable<Object> joinWeMedia(String t_sid, String mediaImageUrl, String nickName, String description, String realName) {
        return ApiClient.getService(mContext).joinWeMedia(t_sid, mediaImageUrl, nickName, description, realName);
    }

    /**
     * 获取自媒体列表
     */
    public Observable<Sublist> getSubList(String type, int page) {
        return ApiClient.getService(mContext).getSublist(type, page);
    }

    /**
     * 搜索自媒体
     */
    public Observable<Sublist> getSearchSubList(final String type, final int page, final String keywords) {
        return ApiClient.getService(mContext).getSerachSublist(type, page, keywords);
    }

    /**
     * 关注或取消关注自媒体
     */
    public Observable<Subfollow> getFollow(final String action, final String mediaId) {
        // doOnNext runs the cache update before the response reaches the subscriber, and only once
        // the caller subscribes; an error response writes nothing.
        return ApiClient.getService(mContext).getFollow(action, mediaId)
                .doOnNext(new Action1<Subfollow>() {
                    @Override
                    public void call(Subfollow subfollow) {
                        handleFollowStatus(subfollow);
                    }

                    public void handleFollowStatus(Subfollow subfollow) {
                        // Only a status of "1" changes the cache; any other status leaves it
                        // untouched. Example: action "sub" with status "1" marks mediaId as
                        // followed, and any other action with status "1" marks it as not followed.
                        if (subfollow.getStatus().equals("1")) {
                            if (action.equals("sub")) {    //更新数据为已经关注状态
                                mSubscribeCache.updateSubscribe(mediaId, true);
                            } else {      //取消关注
                                mSubscribeCache.updateSubscribe(mediaId, false);
                            }
                        }
                    }
                });
    }

    /**
     * 查询是否关注自媒体
     */
    public Observable<Boolean> getIsFollow(final String mediaId) {
        // Observable.create defers the cache read until subscription, so each subscriber gets the
        // value cached at that moment, followed by completion.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(mSubscribeCache.getIsFollowed(mediaId));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取自媒体详情
     */
    public Observable<SubResult> getDetail(String language, final String auther, final String type, final int mPageIndex) {
        return ApiClient.getService(mContext).getSubDetail(language, auther, type, mPageIndex);
    }

    public Observable<BaseEntity<Integer>> getFollowStatus(String scid) {
        return ApiClient.getService(mContext).getFollowStatus(scid);
    }
}
