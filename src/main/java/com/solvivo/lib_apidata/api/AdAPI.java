/*
 * Declares the advertising endpoints as a Retrofit service interface. Retrofit builds the
 * implementation from the annotations, and every method returns an RxJava 1 Observable whose
 * request runs when it is subscribed. Three GET methods fetch ad data: one by location, one for a
 * did and from pair, and one under the separate ad/ prefix rather than adapi/. Each remaining
 * method is a form-encoded POST under adapi/log/ with the same five fields: did, from, adresult,
 * tid and cid. The same values can therefore be reported to any stage just by choosing the method.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.advertisement.AdMobBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;

import org.json.JSONArray;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths have no leading slash, so each resolves under the base URL's path. A null String argument
 * leaves that query or form field out of the request. adresult is a JSONArray, which Retrofit
 * turns into its toString() text by default, unless a converter factory supplies a string
 * converter; that text is then URL-encoded into the form body. A failed request or a non-2xx
 * status reaches subscribers as onError.
 */
public interface AdAPI {

    /**
     * 按地点获取广告数据
     * @return
     */
    @GET("adapi/fetch/loc")
    Observable<MkitAdServerData> AdAllDataByLocation();
    /**
     * 请求对应广告
     * @return
     */
    @GET("adapi/fetch/launch")
    Observable<AdMobBean> AdData(@Query("did") String did, @Query("from") String from);


    /**
     * 获取全部广告
     * @return
     */
    @GET("ad/fetch/all")
    Observable<MkitAdServerBean> AdAllData();
    /**
     * 广告加载跟踪
     * @return
     */
    @FormUrlEncoded
    @POST("adapi/log/load")
    Observable<String> Logerror(@Field("did")    String did,
                                                        @Field("from")   String from,
                                                        @Field("adresult") JSONArray adresult,
                                                        @Field("tid")       String tid,
                                                        @Field("cid") String cid);
    /**
     * Posts to adapi/log/error. Logerror above, despite its name, posts to adapi/log/load, and the
     * two send identical fields, so the path alone tells the server which stage is reported.
     */
    @FormUrlEncoded
    @POST("adapi/log/error")
    Observable<String> LogAdLoadError(@Field("did")    String did,
                                                        @Field("from")  String from,
                                                        @Field("adresult") JSONArray adresult,
                                                        @Field("tid") String tid,
                                                        @Field("cid") String cid);
    /**
     * Uses the same payload shape as the other log calls, posted to the reqAd path. An empty
     * JSONArray still produces an adresult field with the text [], while a null one omits the
     * field entirely.
     */
    @FormUrlEncoded
    @POST("adapi/log/reqAd")
    Observable<String> LogAdRequestAd(@Field("did")    String did,
                                      @Field("from")   String from,
                                      @Field("adresult") JSONArray adresult,
                                      @Field("tid")       String tid,
                                      @Field("cid") String cid);

    /**
     * Reports the loaded stage. Because the result is an Observable, nothing is posted until
     * something subscribes, and each new subscription sends the form again.
     */
    @FormUrlEncoded
    @POST("adapi/log/adloaded")
    Observable<String> LogAdLoaded(@Field("did")    String did,
                                      @Field("from")   String from,
                                      @Field("adresult") JSONArray adresult,
                                      @Field("tid")       String tid,
                                      @Field("cid") String cid);
    /**
     * 点击广告跟踪
     * @return
     */
    @FormUrlEncoded
    @POST("adapi/log/click")
    Observable<String> Logclick(@Field("did")    String did,
                                         @Field("from")   String from,
                                         @Field("adresult") JSONArray adresult,
                                         @Field("tid")       String tid,
                                @Field("cid") String cid);
    /**
     * 不喜欢广告跟踪
     * @return
     */
    @FormUrlEncoded
    @POST("adapi/log/dislike")
    Observable<String> Logdislike(@Field("did")    String did,
                                @Field("from")   String from,
                                @Field("adresult") JSONArray adresult,
                                @Field("tid")       String tid,
                                  @Field("cid") String cid);
    /**
     * 展示广告跟踪
     * @return
     */
    @FormUrlEncoded
    @POST("adapi/log/show")
    Observable<String> Logshow(@Field("did")    String did,
                                         @Field("from")   String from,
                                         @Field("adresult") JSONArray adresult,
                                         @Field("tid")       String tid,
                               @Field("cid") String cid);
    /**
     * 展示广告到达跟踪
     * @return
     */
    @FormUrlEncoded
    @POST("adapi/log/arrive")
    Observable<String> Logarrive(@Field("did")    String did,
                               @Field("from")   String from,
                               @Field("adresult") JSONArray adresult,
                               @Field("tid")       String tid,
                                 @Field("cid") String cid);
    /**
     * 广告操作跟踪
     * @return
     */
    @FormUrlEncoded
    @POST("adapi/log/op")
    Observable<String> Logop(@Field("did")    String did,
                                 @Field("from")   String from,
                                 @Field("adresult") JSONArray adresult,
                                 @Field("tid")       String tid,
                             @Field("cid") String cid);
}
