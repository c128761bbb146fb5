/*
 * Retrofit interface of three form-encoded POSTs that report usage; each returns Observable<Void>
 * because only the request's success or failure matters, not a body.
 */
package com.solvivo.lib_apidata.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Log server (Constants.LOG_URL): usage records of the app.
 */
public interface LogAPI {
    /**
     * Each argument is sent as the form field named in its annotation; a null argument is left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("log/report")
    Observable<Void> sendLog(@Field("service") String service,
                             @Field("value") String value,
                             @Field("user") String user,
                             @Field("extra") String extra);

    @FormUrlEncoded
    @POST("log/install")
    Observable<Void> sendInstallLog(@Field("channel") String channel);

    /**
     * organic and androidid are sent as decimal integers, as their int parameters declare.
     */
    @FormUrlEncoded
    @POST("log/install/first")
    Observable<Void> reportFirstInstall(@Field("campaign") String campaign,
                                        @Field("organic") int isOrganic,
                                        @Field("adid") String advertisingId,
                                        @Field("androidid") int androidId);
}
