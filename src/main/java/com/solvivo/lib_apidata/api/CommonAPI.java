/*
 * Declares the content, comment, account, upload and logging endpoints as a Retrofit service
 * interface whose implementation Retrofit generates from the annotations. Most methods return
 * RxJava 1 Observables that send their request on each subscription. getAccessToken,
 * queryUserInfo, uploadCheck and uploadFile return a Call instead, which the caller runs with
 * execute() or enqueue(). Several methods share one URL template, such as article/{path} or
 * subscribe/{act}, and differ only in the path value and the response type the converter decodes
 * into. The two updateUserInfo overloads are chosen by argument type: three Strings build a GET
 * with queries, while a RequestBody builds an AES-tagged POST.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.NewsItemBean;
import com.solvivo.lib_apidata.entities.NewsListBean;
import com.solvivo.lib_apidata.entities.PgcNewsResult;
import com.solvivo.lib_apidata.entities.PgcRelatedResult;
import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.UserHomePageResult;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentListResult;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.ugcbean.PublishBean;
import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.entities.wemedia.SubResult;
import com.solvivo.lib_apidata.entities.wemedia.Subfollow;
import com.solvivo.lib_apidata.entities.wemedia.Sublist;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonAPI {
    /**
     * 获取accesstoken
     *
     * @return
     */
    @GET("token/get")
    Call<BaseEntity<String>> getAccessToken();

    /**
     * 获取频道配置
     *
     * @return
     */
    @GET("channel/conf/v2/get")
    Observable<BaseEntity<ChannelConfig>> getChannelConfig();


    /**
     * 获取主页数据
     *
     * @param tags
     * @param cid
     * @return
     */
    @GET("{type}/{act}")
    Observable<PgcNewsResult> getNewsData(
            @Header("ma-header") String tags,
            @Path("type") String typeChannel,
            @Path("act") String actChannel,
            @Query("cid") String cid,
            @Query("lang") String langChannel,
            @Query("from") String from,
            @Query("ad") String adjson);

    /**
     * 分享统计接口
     *
     * @param actPgc pgc接口关键词
     * @param tid    资讯id
     * @param type   分享类型
     * @return
     */
    @GET("article/{path}")
    Observable<Void> markShare(
            @Path("path") String actPgc,
            @Query("tid") String tid,
            @Query("site") int site,
            @Query("atype") int atpye,
            @Query("sourceid") int sourceid
    );

    /**
     * p is a String here, unlike the int p of getCommentList below, so a null p is left out of the
     * URL. atype and sourceid are ints and always go out.
     */
    @GET("comments/list/reply")
    Observable<CommentDetailResult> getCommentDetail(
            @Query("cid") String cid,
            @Query("p") String p,
            @Query("atype") int atpye,
            @Query("sourceid") int sourceid
    );

    /**
     * p is a primitive int, so it always appears in the query, for example tid=...&p=0&atype=...;
     * callers cannot omit it.
     */
    @GET("comments/list/tid")
    Observable<CommentListResult> getCommentList(
            @Query("tid") String tid,
            @Query("p") int p,
            @Query("atype") int atpye,
            @Query("sourceid") int sourceid
    );

    /**
     * The whole comment request travels in one form field named param, so its format is built by
     * the caller, not by Retrofit. A null param leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("comments")
    Observable<CommentResult> postComment(@Field("param") String param);//评论文章调用

    /**
     * Takes the same single param field as postComment. The Void result gives the caller only
     * success or an error, with no server reply.
     */
    @FormUrlEncoded
    @POST("comments/report")
    Observable<Void> reportComment(@Field("param") String param);//举报评论

    /**
     * Follows the param-only form shape of reportComment; the response body is discarded.
     */
    @FormUrlEncoded
    @POST("comments/digg")
    Observable<Void> likeComment(@Field("param") String param);//点赞评论

    /**
     * Follows the same param-only form shape; a non-2xx reply reaches subscribers as onError
     * rather than as a value.
     */
    @FormUrlEncoded
    @POST("comments/delete")
    Observable<Void> delComment(@Field("param") String param);//删除评论

    /**
     * Every value is a query on a GET, so no request body is sent. stid and sourceid are ints and
     * appear even when they are zero.
     */
    @GET("article/like")
    Observable<Void> likeArticle(@Query("tid") String tid,
                                 @Query("atype") int atpye,
                                 @Query("val") String val,
                                 @Query("cid") String cid,
                                 @Query("sourceid") int sourceid,
                                 @Query("stid") int stid
    );//喜欢资讯

    /**
     * Mirrors likeArticle under article/dislike but has no stid parameter, so no stid is sent.
     */
    @GET("article/dislike")
    Observable<Void> dislikeArticle(@Query("tid") String tid,
                                    @Query("val") String val,
                                    @Query("cid") String cid,
                                    @Query("atype") int atpye,
                                    @Query("sourceid") int sourceid
    );//不喜欢资讯

    @FormUrlEncoded
    @POST("article/report")
    Observable<Void> sendReport(@Query("cid") String cid,
                                @Query("tid") String tid,
                                @Query("atype") int atpye,
                                @Query("sourceid") int sourceid,
                                @Query("stid") int stid,
                                @Field("val") String val,
                                @Field("desc") String desc);//举报资讯

    /**
     * A null requestedWith leaves the X-Requested-With header off the request.
     */
    @GET("article/ugc/audit/report")
    Observable<Void> reviewReport(
            @Header("X-Requested-With") String requestedWith,
            @Query("tid") String tid,
            @Query("val") String val,
            @Query("atype") int atpye,
            @Query("sourceid") int sourceid
    );//举报资讯审核

    /**
     * Shares article/{path} with markShare and getPgcRelated. The actPgc value picks the endpoint,
     * and the return type tells the converter to decode a PgcNewsResult, so a path that answers in
     * another shape fails at conversion.
     */
    @GET("article/{path}")
    Observable<PgcNewsResult> getPgcArticle(
            @Path("path") String actPgc,
            @Query("tid") String tid,
            @Query("cid") String cid,
            @Query("atype") int atpye,
            @Query("stid") int stid,
            @Query("pf") String pf,
            @Query("sourceid") int sourceid
    );//获取pgc资讯详情

    /**
     * detailFrom fills the last segment under lolu/article/; for example, "detail" sends the
     * request to lolu/article/detail?cid=... A null detailFrom throws when the request is built.
     */
    @GET("lolu/article/{detailFrom}")
    Observable<BaseEntity<NewsItemBean>> getUgcDetail(
            @Path("detailFrom") String from,
            @Query("cid") String cid,
            @Query("tid") String tid,
            @Query("atype") int atpye,
            @Query("sourceid") int sourceid,
            @Query("pf") String pf,
            @Query("stid") int stid
    );

    /**
     * Uses the same template as getPgcArticle but with fewer queries and a PgcRelatedResult return
     * type, so the path passed must name an endpoint that answers in that shape.
     */
    @GET("article/{path}")
    Observable<PgcRelatedResult> getPgcRelated(
            @Path("path") String actPgc,
            @Query("tid") String tid,
            @Query("atype") int atpye,
            @Query("sourceid") int sourceid
    );//获取pgc相关资讯

    /**
     * Retrofit reads the full generic return type, a BaseEntity wrapping a List of NewsItemBean,
     * from the method signature and hands it to the converter, so the element type survives
     * erasure.
     */
    @GET("lolu/article/list/related")
    Observable<BaseEntity<List<NewsItemBean>>> getVideoRelated(@Query("tid") String tid);//获取视频相关资讯

    /**
     * Takes the same type/act path pair as getNewsData but under the lolu/ prefix, without the
     * ma-header header and without the lang, from and ad queries.
     */
    @GET("lolu/{type}/{act}")
    Observable<NewsListBean> getUgcListData(
            @Path("type") String typeChannel,
            @Path("act") String actChannel,
            @Query("cid") String cid
    );//获取Ugc资讯列表

    /**
     * The three user-page lists take identical cid, authorid, from and size arguments and return
     * UserHomePageResult; they differ only in the path after foruser (none, wemedia, app). from
     * and size are ints, so both are always sent.
     */
    @GET("lolu/article/list/foruser")
    Observable<UserHomePageResult> getUserHomePageData(
            @Query("cid") String cid,
            @Query("authorid") String authorid,
            @Query("from") int from,
            @Query("size") int size
    );//获取用户详情页数据

    /**
     * Uses the wemedia variant of the user-page list, with the same four queries.
     */
    @GET("lolu/article/list/foruser/wemedia")
    Observable<UserHomePageResult> getUserHomePageDataVideo(
            @Query("cid") String cid,
            @Query("authorid") String authorid,
            @Query("from") int from,
            @Query("size") int size
    );//获取用户详情页数据

    /**
     * Uses the app variant of the user-page list, with the same four queries.
     */
    @GET("lolu/article/list/foruser/app")
    Observable<UserHomePageResult> getUserHomePageDataAPP(
            @Query("cid") String cid,
            @Query("authorid") String authorid,
            @Query("from") int from,
            @Query("size") int size
    );

    /**
     * Sends five form fields, and any null one is omitted; if all five are null the body is empty.
     * Object as the result type leaves the decoded shape to whichever converter is installed.
     */
    @FormUrlEncoded
    @POST("cms/apply")
    Observable<Object> joinWeMedia(
            @Field("name") String name,
            @Field("email") String email,
            @Field("whatsapp") String whatsapp,
            @Field("facebook") String facebook,
            @Field("instagram") String instagram); //入驻自媒体

    /**
     * Of the four subscribe/{act} methods, only this one sends the ma-header header, and only when
     * tags is non-null. index is an int and is always sent.
     */
    @GET("subscribe/{act}")
    Observable<SubResult> getSubDetail(
            @Header("ma-header") String tags,
            @Path("act") String actChannel,
            @Query("tid") String tid,
            @Query("index") int index
    );//获取订阅达人详情

    /**
     * Returns a Subfollow for the same subscribe/{act} template; which reply arrives depends on
     * actSub, not on the method.
     */
    @GET("subscribe/{act}")
    Observable<Subfollow> getFollow(
            @Path("act") String actSub,
            @Query("tid") String tid
    );//获取订阅信息

    /**
     * A null following drops the only query, so the request is just the path. The Integer state is
     * unwrapped from BaseEntity by the caller.
     */
    @GET("user/follow/state/get")
    Observable<BaseEntity<Integer>> getFollowStatus(@Query("following") String following); //获取关注信息

    /**
     * Shares the template with getSerachSublist. Calling that method with a null fuzzyKey builds
     * the same request as this one.
     */
    @GET("subscribe/{act}")
    Observable<Sublist> getSublist(
            @Path("act") String actSub,
            @Query("index") int index
    );//获取订阅列表

    /**
     * fuzzyKey goes into the query and is percent-encoded by Retrofit, so spaces or non-ASCII
     * search text can be passed as is.
     */
    @GET("subscribe/{act}")
    Observable<Sublist> getSerachSublist(
            @Path("act") String actSub,
            @Query("index") int index,
            @Query("fuzzyKey") String fuzzyKey
    );//搜索订阅达人

    /**
     * Differs from updateFeedback only by the sysfeedback path segment. Both send id, from and
     * lang as queries and ignore the response body.
     */
    @GET("app/upgrade/sysfeedback")
    Observable<Void> updateSysFeedback(
            @Query("id") String id,
            @Query("from") String from,
            @Query("lang") String lang
    );//更新反馈状态(系统类型),lang -- 语言

    /**
     * Sends the same three queries as updateSysFeedback, to app/upgrade/feedback.
     */
    @GET("app/upgrade/feedback")
    Observable<Void> updateFeedback(
            @Query("id") String id,
            @Query("from") String from,
            @Query("lang") String lang
    );//更新反馈状态,lang -- 语言


    /**
     * uid and cookie travel in the form body rather than the URL, and the reply is decoded as a
     * User.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<User> quit(
            @Field("uid") String uid,
            @Field("cookie") String cookie
    );//退出登陆

    /**
     * actSub fills the segment after app/upgrade/, so this one method can reach any upgrade
     * endpoint whose reply decodes as an UpdateResult.
     */
    @GET("app/upgrade/{path}")
    Observable<UpdateResult> checkUpdate(
            @Path("path") String actSub,
            @Query("lang") String lang);


    //账号全局接口--------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 获取账户信息
     *
     * @return 返回Observable
     */
    @POST("user/areg")
    Observable<User> getUserInfo();

    /**
     * Calls the same POST user/areg as getUserInfo, but as a Call that can run with execute() on
     * the current thread. A Call runs only once and must be cloned to repeat it. With no
     * parameters, Retrofit sends an empty POST body.
     */
    @POST("user/areg")
    Call<User> queryUserInfo();

    /**
     * 登录相关接口
     *
     * @param nickname 昵称
     * @param avatar   头像
     * @param account  账户信息
     * @param acctype  账户类型
     * @return 回调
     */
    @FormUrlEncoded
    @POST("roz/user/login")
    Observable<BaseEntity<User>> login(
            @Field("nickname") String nickname,
            @Field("avatar") String avatar,
            @Field("account") String account,
            @Field("acctype") String acctype);

    /**
     * 更新用户基本信息如昵称 签名 头像
     *
     * @param nickname 昵称
     * @param avatar   头像
     * @param describe 签名
     * @return
     */
    @GET("user/info/update")
    Observable<BaseEntity> updateUserInfo(@Query("nickname") String nickname,
                                          @Query("avatar") String avatar,
                                          @Query("describe") String describe);

    /**
     * 获取用户设置信息
     *
     * @return
     */
    @Headers("Encrypt: AES")
    @GET("roz/user/info/get")
    Observable<BaseEntity<UserSettingInfoBean>> getSettingUserInfo();

    /**
     * 获取用户主页信息
     *
     * @return
     */
    @GET("roz/user/home/{pid}")
    Observable<BaseEntity<User>> getUserHomePageInfo(@Path("pid") String pid);


    /**
     * 更新信息
     *
     * @param body
     * @return
     */
    @Headers("Encrypt: AES")
    @POST("roz/user/info/put")
    Observable<BaseEntity<String>> updateUserInfo(@Body RequestBody body);


    /**
     * 设置用户信息
     *
     * @param path 字段
     * @param body 文件内容
     * @return
     */
    @Headers("Encrypt: AES")
    @POST("{path}/user/info/collect")
    Observable<BaseEntity> setInfo(@Path("path") String path, @Body RequestBody body);

    /**
     * 绑定账号
     *
     * @param account 账号
     * @param acctype 类型
     * @return 回调
     */
    @FormUrlEncoded
    @POST("roz/user/account/bind")
    Observable<BaseEntity> bindPhone(@Field("account") String account, @Field("acctype") int acctype);

    /**
     * The result is not wrapped in BaseEntity, so the converter decodes the reply straight into
     * GlobalConfig.
     */
    @GET("config/global")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String lang);

    /**
     * 语言设置
     *
     * @return
     */
    @GET("setup/langmode")
    Observable<Void> langmode(@Query("lang") String lang, @Query("applang") String applang, @Query("articlelang") String articlelang);//语言

    /**
     * 消息推送设置
     *
     * @return
     */
    @GET("setup/push")
    Observable<Void> pushset(@Query("val") String val, @Query("lang") String lang);//推送接口

    /**
     * All four queries are Strings, and each is dropped when null; for example, a null pushon
     * sends only lang, pmodel and osversion.
     */
    @GET("push/inter")
    Observable<PushData> pushData(@Query("lang") String lang,
                                  @Query("pushon") String pushon,
                                  @Query("pmodel") String pmodel,
                                  @Query("osversion") String osversion);//获取推送数据

    /**
     * 用户配置更新
     *
     * @return
     */
    @GET("userconfig/update")
    Observable<Void> updateUserConfig(@Query("lang") String lang,
                                      @Query("applang") String applang,
                                      @Query("quickread") String quickread,
                                      @Query("push") String push,
                                      @Query("netmode") String netmode);//用户配置更新

    //发表文章调用
    @Headers("Content-Type: application/json")
    @POST("lolu/article/publish")
    Observable<PublishBean> publishArticle(@Query("pcode") String pcode,
                                           @Query("cid") String cid,
                                           @Body RequestBody body);

    /**
     * The fixed Content-Type header overrides the media type of requestBody, so the server sees
     * application/json even if the body was built with another type. Unlike publishArticle, no cid
     * query is sent.
     */
    @Headers({"Content-Type: application/json"})
    @POST("snap/article/publish")
    Observable<PublishBean> publishUgcArticle(@Query("pcode") String pcode,
                                              @Body RequestBody requestBody);

    /**
     * size is a long, so a file larger than 2147483647 bytes, such as 3221225472, still fits. The
     * check takes the same lang and key pair that uploadFile sends.
     */
    @GET("common/file/upload/check")
    Call<UploadBean> uploadCheck(@Query("lang") String lang,
                                 @Query("key") String key,
                                 @Query("size") long size);

    @Multipart
    @POST("common/file/upload")
    Call<UploadBean> uploadFile(@Query("lang") String lang,
                                @Query("key") String key,
                                @Part MultipartBody.Part body);

    /**
     * Deletion is a GET with tid, atype and sourceid as queries, and only success or failure comes
     * back.
     */
    @GET("lolu/article/delete")
    Observable<Void> deleteUgcArticle(@Query("tid") String tid,
                                      @Query("atype") int atpye,
                                      @Query("sourceid") int sourceid);

    /**
     * This logging call sends cid, tid, atype and sourceid and discards the body; unlike the two
     * recommend logs below, it sends no stid.
     */
    @GET("log/video/play/related/detail")
    Observable<Void> relatedDetail(@Query("cid") String cid,
                                   @Query("tid") String tid,
                                   @Query("atype") int atpye,
                                   @Query("sourceid") int sourceid);

    /**
     * recommendDetail and recommendList take the same five values and differ only in the last path
     * segment.
     */
    @GET("log/video/play/recommend/detail")
    Observable<Void> recommendDetail(@Query("cid") String cid,
                                     @Query("tid") String tid,
                                     @Query("atype") int atpye,
                                     @Query("sourceid") int sourceid,
                                     @Query("stid") int stid);

    /**
     * Takes the same parameters as recommendDetail, reported under the list segment.
     */
    @GET("log/video/play/recommend/list")
    Observable<Void> recommendList(@Query("cid") String cid,
                                     @Query("tid") String tid,
                                     @Query("atype") int atpye,
                                     @Query("sourceid") int sourceid,
                                     @Query("stid") int stid);

    /**
     * afrom is a String and is dropped when null, while tid's siblings atype and sourceid are ints
     * and always sent.
     */
    @GET("log/user/registerbefore/read")
    Observable<Void> registerBefore(@Query("tid") String tid,
                                   @Query("atype") int atpye,
                                   @Query("afrom") String afrom,
                                   @Query("sourceid") int sourceid);

    /**
     * Here atype is a String, so a null type is left out of the URL, whereas the int atype of the
     * other methods is always sent. actPgc picks the segment after log/resource/download/.
     */
    @GET("log/resource/download/{path}")
    Observable<Void> logDownload(@Path("path") String actPgc,
                                     @Query("cid") String cid,
                                     @Query("tid") String tid,
                                     @Query("stid") int stid,
                                     @Query("atype") String type,
                                     @Query("sourceid") int sourceid);




}
