/*
 * Keeps channel configuration and channel lists in a ChannelCache. syncChannelData refreshes the
 * cached config from the server, and the two getters read channel items from that cache without
 * any network call. The getters build Observables that read the cache again on each subscription
 * and fail with ResultException code 1000 when nothing is found.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ChannelDataRepository extends BaseRepository {
	private final ChannelCache mChannelCache;

	public ChannelDataRepository(Context context) {
		super(context);
		mChannelCache = new ChannelCache(context);
	}

	// 同步频道数据
	public Observable<BaseEntity<ChannelConfig>> syncChannelData() {
		// The cache write runs inside the stream before subscribers see the response, so it
		// happens only when a response is emitted to a subscriber.
		return ApiClient.getService(mContext).getChannelConfig().doOnNext(new Action1<BaseEntity<ChannelConfig>>() {
			@Override
			public void call(BaseEntity<ChannelConfig> channelConfigBaseEntity) {
				saveChannelConfigIfChanged(channelConfigBaseEntity);
			}
		});
	}

	private void saveChannelConfigIfChanged(BaseEntity<ChannelConfig> channelConfigBaseEntity) {
		ChannelConfig oldChannelConfig = mChannelCache.getChannelConfig();
		ChannelConfig newChannelConfig = channelConfigBaseEntity.getData();
		// A new config is saved when none is cached, when the official ids differ under !=, or
		// when either version number grew. For example, cached official 3/custom 5 against new 3/4
		// keeps the cached config, while new 3/6 replaces it.
		if (oldChannelConfig == null || oldChannelConfig.getOfficialId() != newChannelConfig.getOfficialId()
				|| oldChannelConfig.getOfficialVersion() < newChannelConfig.getOfficialVersion()
				|| oldChannelConfig.getCustomVersion() < newChannelConfig.getCustomVersion()) {
			mChannelCache.saveChannelConfig(newChannelConfig);
		}
	}

	public Observable<List<ChannelItem>> getChannelDataByLang(final int level, final String lang) {
		return Observable.create(new Observable.OnSubscribe<List<ChannelItem>>() {
			@Override
			public void call(Subscriber<? super List<ChannelItem>> subscriber) {
				List<ChannelItem> channels = mChannelCache.getChannelDataByLang(level, lang);
				// A null or empty list is reported as an error, never as an empty emission.
				if (channels != null && channels.size() > 0) {
					subscriber.onNext(channels);
					subscriber.onCompleted();
				} else {
					subscriber.onError(new ResultException(1000, "no data"));
				}
			}
		});

	}

	public Observable<ChannelItem> getChannelData(final int level, final String lang, final String key) {
		return Observable.create(new Observable.OnSubscribe<ChannelItem>() {
			@Override
			public void call(Subscriber<? super ChannelItem> subscriber) {
				ChannelItem channel = mChannelCache.getChannelData(level, lang, key);
				if (channel != null) {
					subscriber.onNext(channel);
					subscriber.onCompleted();
				} else {
					subscriber.onError(new ResultException(1000, "no data"));
				}
			}
		});
	}
}
