/*
 * Queries lists of UGC articles from the vidcast service by tag, by user, or by user within bounds
 * lt and gt, and reads a stored list from the local database. The network methods return service
 * observables unchanged. queryHistory builds its own observable that reads the cache on
 * subscription and signals an error instead of an empty list when nothing is stored.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;
import com.solvivo.lib_apidata.utils.LangUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class VidcastListRepository extends BaseRepository {
    public VidcastListRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Page<UgcBean>>> queryTagList(String topic, int page) {
        // "mobile-client" and "article" are fixed; topic and page come from the caller, and the
        // language code goes last.
        return ApiClient.getVidCastService(mContext).getHolgaTagData("mobile-client", "article", topic, page, LangUtils.getContentLangCode(mContext));
    }

    public Observable<BaseEntity<Page<UgcBean>>> queryYoursList(String uid, int page) {
        return ApiClient.getVidCastService(mContext).getHolgaUgcData("mobile-client", "article", uid, page);
    }

    public Observable<BaseEntity<Page<UgcBean>>> queryFollowList(String uid, int page, String lt, String gt) {
        // lt and gt are passed in that order before page, through a different service overload
        // than queryYoursList.
        return ApiClient.getVidCastService(mContext).getHolgaUgcData("mobile-client", "article", uid, lt, gt, page);
    }

    /**
     * Reads the cache keyed by id together with the category id and the current content language.
     */
    public Observable<List<UgcBean>> queryHistory(final String id, final int cid) {
        return Observable.create(new Observable.OnSubscribe<List<UgcBean>>() {
            @Override
            public void call(Subscriber<? super List<UgcBean>> subscriber) {
                emitCachedList(subscriber);
            }

            /**
             * 获取缓存
             */
            public void emitCachedList(Subscriber<? super List<UgcBean>> subscriber) {
                // This CacheDb only serves as the lookup filter: cid as a string plus the app
                // language.
                CacheDb cacheDb = new CacheDb();
                cacheDb.setCid(String.valueOf(cid));
                cacheDb.setAppLang(LangUtils.getContentLangCode(mContext));
                List<UgcBean> list = VidcastDbUtils.queryCache(mContext, id, cacheDb);
                // Null and empty results both end in onError with ResultException code 1000, so
                // subscribers must treat that error as an empty cache; onNext never receives an
                // empty list.
                if (list == null || list.size() <= 0) {
                    subscriber.onError(new ResultException(1000, "no data"));
                    return;
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }
}
