/*
 * Loads article news either from the local PgcNewsCache or from the server, chosen by the pull
 * mode string. Remote results are written to the cache as they pass through the stream, tagged
 * differently by pull mode, and a server-supplied uid is stored once if none exists. HISTORY
 * requests later read those cached items back by channel. The related and detail queries pass
 * straight to the service.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.PgcNewsCache;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.PgcNewsResult;
import com.solvivo.lib_apidata.entities.PgcRelatedResult;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class PgcDataRepository extends BaseRepository {

	public static final String HISTORY = "history";
	public static final String AUTO_REFRESH = "autorefresh";
	public static final String PULL_UP = "pullup";
	public static final String PULL_DOWN = "pulldown";

	private PgcNewsCache mPgcNewsCache;

	public PgcDataRepository(Context context) {
		super(context);
		mPgcNewsCache = new PgcNewsCache(context);
	}

	public Observable<PgcNewsResult> queryNewsData(final String pull, final String channelId, String tag) {
		// TextUtils.equals accepts null, so a null pull goes to the server. tag is used only on
		// the remote path.
		if (TextUtils.equals(pull, HISTORY)) {
			return queryLocalNewsData(channelId);
		} else {
			return queryRemoteNewsData(pull, channelId, tag);
		}
	}

	private Observable<PgcNewsResult> queryRemoteNewsData(final String pull, String channelId, String tag) {
		// The fixed arguments "p=1080", "article" and "1" are sent on every remote query, along
		// with the content language from LangUtils.
		return ApiClient.getService(mContext).getNewsData("p=1080", "article", pull, channelId, LangUtils.getContentLangCode(mContext),tag,"1")
				.doOnNext(new Action1<PgcNewsResult>() {
					@Override
					public void call(PgcNewsResult pgcNewsResult) {
						cacheRemoteNewsResult(pgcNewsResult);
					}
					private void cacheRemoteNewsResult(PgcNewsResult pgcNewsResult) {
						// The uid is written only while isUidInitialized returns empty or null, so
						// the first response that carries a uid wins.
						if (pgcNewsResult != null && pgcNewsResult.uid != null
								&& TextUtils.isEmpty((CheckUtils.isUidInitialized(mContext)))) {
							SharedPrefUtil.saveString(mContext, "uid", pgcNewsResult.uid);
						}
						if (pgcNewsResult != null && pgcNewsResult.page != null
								&& pgcNewsResult.page.newsItems != null) {
							// AUTO_REFRESH and PULL_DOWN items get way 1 and the stored batch (0
							// if none), set on the same objects the subscriber receives. PULL_UP
							// items are cached untouched, and any other pull value caches nothing.
							if (TextUtils.equals(pull, AUTO_REFRESH) || TextUtils.equals(pull, PULL_DOWN)) {
								long batch = SharedPrefUtil.getLong(mContext, "batch", 0);
								List<PgcNewsItem> pgcNewsPageList = new ArrayList<>();
								for (PgcNewsItem pgc :
										pgcNewsResult.page.newsItems) {
									pgc.setWay(1);
									pgc.setBatch(batch);
									pgcNewsPageList.add(pgc);
								}
								mPgcNewsCache.saveNewsList(pgcNewsPageList);
							} else if (TextUtils.equals(pull, PULL_UP)) {
								mPgcNewsCache.saveNewsList(pgcNewsResult.page.newsItems);
							}
						}
					}
				});
	}

	private Observable<PgcNewsResult> queryLocalNewsData(final String channelId) {
		return Observable.create(new Observable.OnSubscribe<PgcNewsResult>() {

			@Override
			public void call(Subscriber<? super PgcNewsResult> subscriber) {
				emitLocalNewsData(subscriber);

			}

			private void emitLocalNewsData(Subscriber<? super PgcNewsResult> subscriber) {
				PgcNewsResult newsResult = new PgcNewsResult();
				// Only page.newsItems is filled; the other fields keep whatever the PgcNewsResult
				// constructor gives them.
				newsResult.page.newsItems = mPgcNewsCache.getPgcListData(channelId);
				// An empty cache yields ResultException code 1000 instead of an empty page.
				if (newsResult.page.newsItems != null && newsResult.page.newsItems.size() > 0) {
					subscriber.onNext(newsResult);
					subscriber.onCompleted();
				} else {
					subscriber.onError(new ResultException(1000, "no data"));
				}
			}
		});
	}

	public void cleanCache(long batch,int way) {
		mPgcNewsCache.cleanCache(batch,way);
	}

	public Observable<PgcRelatedResult> queryPgcRelated(String id, String aid, int page, int offset) {
		return ApiClient.getService(mContext).getPgcRelated(id, aid, page, offset);
	}

	public Observable<PgcNewsResult> queryDetail(String aid, String channelId, String sdid, int space, int start,
			String article_type, int way) {
		return ApiClient.getService(mContext).getPgcArticle(aid, channelId, sdid, space, start, article_type, way);
	}
}
