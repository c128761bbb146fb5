/*
 * Retrofit interface for the share server: each method sends a GET whose path is relative to the
 * base URL the client is built with, passes every argument as a query parameter, and returns an
 * RxJava Observable that emits the parsed ShareBean. Retrofit leaves out a query parameter whose
 * value is null.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.ShareBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Share server (Constants.SHARE_URL): makes the links that shares of posts and profile cards
 * carry.
 */
public interface ShareAPI {
    /**
     * @param shareType 2 share link, 4 WhatsApp video
     */
    @GET("share/ugc")
    Observable<ShareBean> shareUgc(@Query("appname") String appName,
                                   @Query("pubchannel") String pubChannel,
                                   @Query("appver") String appVer,
                                   @Query("did") String did,
                                   @Query("type") String shareType,
                                   @Query("uuid") String uuid);

    /**
     * Sends lang where shareUgc sends did, and id where it sends uuid.
     */
    @GET("share/card")
    Observable<ShareBean> shareCard(@Query("appname") String appName,
                                    @Query("lang") String lang,
                                    @Query("appver") String appVer,
                                    @Query("pubchannel") String pubChannel,
                                    @Query("id") String id,
                                    @Query("type") String type);
}
