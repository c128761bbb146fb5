/*
 * Forwards ad queries and ad event logs to the ad service from ApiClient and returns its
 * Observables as they come. sendLog maps each AD_LOG_TYPE value to its own logging endpoint and
 * adds a debug log to the reply stream; the query methods add nothing.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.util.Log;

import com.solvivo.lib_apidata.entities.advertisement.AdMobBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.http.ApiClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;

import rx.Observable;
import rx.functions.Action1;

public class AdRepository extends BaseRepository {

	public AdRepository(Context context) {
		super(context);
	}

	public Observable<AdMobBean> querySplashAd(String did, String from) {
		return ApiClient.getAdService(mContext).AdData(did, from);
	}

	public Observable<MkitAdServerBean> queryAllAd() {
		return ApiClient.getAdService(mContext).AdAllData();
	}

	public Observable<MkitAdServerData> queryAllAdBylocation() {
		return ApiClient.getAdService(mContext).AdAllDataByLocation();
	}

	/**
	 * SOURCE retention keeps this annotation out of class files. It only marks int parameters such
	 * as logType for compile-time tooling and does not restrict values at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface AD_LOG_TYPE {
		int SHOW = 1;
		int FAILURE = 2;
		int CLICK = 3;
		int LOAD = 4;// loadback success
		int ARRIVAL = 5;
		int ERROR = 6;// loadback error
		int REQUEST=7;//request ad
	}

	/**
	 * Sends one ad event, where logType picks the endpoint. cid goes through string
	 * concatenation, so a null cid is sent as "null". Each response is logged at debug level and
	 * then passed on unchanged.
	 */
	public Observable<String> sendLog(String did, String from, JSONArray ids, @AD_LOG_TYPE int logType,
			String cid, String tid) {
		Observable<String> result;
		// Values 1 to 7 each select one endpoint. Any other int, for example 0 or 8, falls to
		// default and goes to Logerror.
		switch (logType) {
			case AD_LOG_TYPE.SHOW:
				result = ApiClient.getAdService(mContext).Logshow(did, from, ids, tid,""+cid);
				break;
			case AD_LOG_TYPE.FAILURE:
				// FAILURE (2) is sent to Logop.
				result = ApiClient.getAdService(mContext).Logop(did, from, ids, tid,""+cid);
				break;
			case AD_LOG_TYPE.CLICK:
				result = ApiClient.getAdService(mContext).Logclick(did, from, ids, tid,""+cid);
				break;
			case AD_LOG_TYPE.LOAD:
				result = ApiClient.getAdService(mContext).LogAdLoaded(did, from, ids, tid,""+cid);
				break;
			case AD_LOG_TYPE.ARRIVAL:
				result = ApiClient.getAdService(mContext).Logarrive(did, from, ids, tid,""+cid);
				break;
			case AD_LOG_TYPE.ERROR:
				result = ApiClient.getAdService(mContext).LogAdLoadError(did, from, ids, tid,""+cid);
				break;
            case AD_LOG_TYPE.REQUEST:
                result = ApiClient.getAdService(mContext).LogAdRequestAd(did, from, ids, tid,""+cid);
                break;
			default:
				result = ApiClient.getAdService(mContext).Logerror(did, from, ids, tid,""+cid);
				break;
		}
		// The debug log runs for each emitted string before it reaches the subscriber; errors
		// bypass it.
		return result.doOnNext(new Action1<String>() {
			@Override
			public void call(String s) {
				Log.d("avery", "call: " + s);
			}
		});
	}
}
