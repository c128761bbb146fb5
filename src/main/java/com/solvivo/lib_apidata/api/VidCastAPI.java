/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface: language and push
 * settings, upgrade checks, login and device registration, article likes, reports and shares, UGC
 * feeds and details, follow relations, comments, download and playback logs, and messages.
 * Retrofit builds the implementation from the annotations, and each relative path is resolved
 * against the instance's base URL. Methods returning Observable send their request only when
 * subscribed. Methods returning Call send it on execute() or enqueue(), and a Call instance runs
 * once. No state is shared between methods, and no call order is enforced here; the tid, atype,
 * sourceid, cid and stid values recur across the endpoints that address one content item.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.category.Category;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.comment.CommentCount;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentListResult;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.follow.Follower;
import com.solvivo.lib_apidata.entities.follow.QueryFriend;
import com.solvivo.lib_apidata.entities.follow.SmsConfig;
import com.solvivo.lib_apidata.entities.follow.UserByPhone;
import com.solvivo.lib_apidata.entities.message.FlushMessageBean;
import com.solvivo.lib_apidata.entities.message.MessageBeanResult;
import com.solvivo.lib_apidata.entities.operate.Operate;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.ugcbean.UgcReviewBean;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Api数据接口
 */
public interface VidCastAPI {

    /**
     * Sends the three language choices as query parameters on a GET. A null argument is dropped
     * from the URL, not sent as an empty value. Because the type is Void, the response body is
     * discarded and subscribers only see completion or an error.
     */
    @GET("setup/langmode")
    Observable<Void> langmode(@Query("lang") String lang,
                              @Query("applang") String applang,
                              @Query("articlelang") String articlelang);


    /**
     * Every setting travels as a String query parameter, so the caller must format flags such as
     * push or quickread itself. A null argument removes that key from the URL; how the server
     * treats a missing key is not defined by this interface.
     */
    @GET("userconfig/update")
    Observable<Void> updateUserConfig(@Query("lang") String lang,
                                      @Query("applang") String applang,
                                      @Query("quickread") String quickread,
                                      @Query("push") String push,
                                      @Query("netmode") String netmode);

    /**
     * versionId fills the last path segment and is URL-encoded, so a '/' inside it is
     * percent-encoded and adds no segment. For example, versionId "120" with lang "en" requests
     * app/upgrade/120?lang=en. A null versionId makes Retrofit throw IllegalArgumentException
     * while building the request.
     */
    @GET("app/upgrade/{path}")
    Observable<UpdateResult> checkUpdate(@Path("path") String versionId, @Query("lang") String lang);

    // 一键反馈
    @GET("app/upgrade/feedback")
    Observable<Void> updateFeedback(@Query("id") String id,
                                    @Query("from") String from,
                                    @Query("lang") String lang);

    /**
     * The response body becomes GlobalConfig through whichever converter the Retrofit instance was
     * built with. Only the lang query varies, so a null lang requests config/global with no query
     * string at all.
     */
    @GET("config/global")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String lang);

    /**
     * The declared String result needs a converter that can produce a raw String from the body.
     * The value to set and the language both go in the query string of a GET, not in a body.
     */
    @GET("setup/push")
    Observable<String> pushset(@Query("val") String val, @Query("lang") String lang);

    /**
     * The path comes from the url argument on each call rather than from the annotation. A
     * relative value is resolved against the base URL, and an absolute one replaces it. The three
     * values are sent as an application/x-www-form-urlencoded POST body, and a null field is left
     * out of that body.
     */
    @FormUrlEncoded
    @POST
    Observable<Void> getFeedback(@Url String url,
                                 @Field("content") String content,
                                 @Field("contacts") String contacts,
                                 @Field("imurl") String imurl);

    /**
     * Logs an event with a GET whose four identifiers are all String query parameters, so any null
     * one is omitted. The Void result means only the success or failure of the request reaches the
     * caller.
     */
    @GET("log/user/registerbefore/read")
    Observable<Void> registerbefore(@Query("tid") String tid,
                                    @Query("atype") String atype,
                                    @Query("afrom") String afrom,
                                    @Query("sourceid") String sourceid);

    /**
     * Posts a form whose only field is lang. If lang is null, the field is omitted and the POST
     * goes out with an empty form body. Unlike login, the result is mapped straight to User, not
     * wrapped in BaseEntity.
     */
    @FormUrlEncoded
    @POST("user/areg")
    Observable<User> getUserInfo(@Field("lang") String lang);

    /**
     * appname is sent in the URL query string while the other four go in the form body. A null
     * account, acctype, nickname or avatar is left out of the body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("snap/user/login")
    Observable<BaseEntity<User>> login(@Query("appname") String appname,
                                       @Field("account") String accountId,
                                       @Field("acctype") String acctype,
                                       @Field("nickname") String nickName,
                                       @Field("avatar") String avatar
    );


    /**
     * 进入用户主页 获取用户信息
     *
     * @return
     */
    @GET("user/app/info/index")
    Observable<BaseEntity<UserInfoResult>> getUserHomePageInfo(@Query("authorid") String authorId);


    /**
     * The user id and cookie are sent as form fields in the POST body, not as request headers. The
     * response is parsed as User.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<User> quit(@Field("uid") String uid,
                          @Field("cookie") String cookie);

    /**
     * Sends eleven device attributes as form fields. Because each is a String, the caller converts
     * numbers first; a 1080x2340 screen at latitude 22.54 goes as resx "1080", resy "2340", lat
     * "22.54". A null value leaves its field out of the body.
     */
    @FormUrlEncoded
    @POST("device/setinfo")
    Observable<BaseBean> setInfo(@Field("pushdid") String pushdid,
                                 @Field("lang") String lang,
                                 @Field("resx") String resx,
                                 @Field("resy") String resy,
                                 @Field("pmodel") String pmodel,
                                 @Field("osversion") String osversion,
                                 @Field("vendor") String vendor,
                                 @Field("country") String country,
                                 @Field("city") String city,
                                 @Field("lat") String lat,
                                 @Field("lon") String lon);

    /**
     * 分享链接
     *
     * @param tid
     * @return
     */
    @GET("article/share")
    Call<String> getShare(@Query("tid") String tid,
                          @Query("site") String site,
                          @Query("lang") String lang,
                          @Query("atype") String atype,
                          @Query("sourceid") int sourceid
    );

    /**
     * Returns a Call, so nothing is sent until execute() or enqueue(); a retry needs clone(). The
     * int parameters are always present, while null Strings drop out. For example, tid "a1", atype
     * null, val "1", cid 3, lang "en" and zero ids give
     * article/like?tid=a1&val=1&cid=3&lang=en&sourceid=0&stid=0.
     */
    @GET("article/like")
    Call<Void> getLikeInfo(@Query("tid") String tid,
                           @Query("atype") String atype,
                           @Query("val") String val,
                           @Query("cid") int categoryId,
                           @Query("lang") String lang,
                           @Query("sourceid") int sourceId,
                           @Query("stid") int stId
    );

    /**
     * Here cid is a String, whereas getLikeInfo takes an int, so a null cid is omitted from the
     * URL instead of being sent as 0. The response body is returned as a raw String.
     */
    @GET("article/dislike")
    Observable<String> dislike(@Query("tid") String tid,
                               @Query("val") String val,
                               @Query("cid") String cid,
                               @Query("atype") String atype,
                               @Query("sourceid") int sourceid,
                               @Query("lang") String lang
    );

    /**
     * All four parameters are primitive ints, so every key is always present in the URL, including
     * zeros. The success variant below additionally carries tid.
     */
    @GET("log/user/publish/feedback/fail")
    Observable<Void> logUploadFail(@Query("cid") int cid,
                                   @Query("stid") int stid,
                                   @Query("atype") int atype,
                                   @Query("sourceid") int sourceid
    );

    /**
     * Matches logUploadFail but adds tid between cid and stid. A null tid is simply left out,
     * while the int values are always sent.
     */
    @GET("log/user/publish/feedback/succ")
    Observable<Void> logUploadSucc(@Query("cid") int cid,
                                   @Query("tid") String tid,
                                   @Query("stid") int stid,
                                   @Query("atype") int atype,
                                   @Query("sourceid") int sourceid
    );

    /**
     * Mixes both kinds of parameter. The six identifiers go in the query string, while val and
     * desc go in the form-encoded POST body. If both val and desc are null, the POST still goes
     * out with an empty body. The Object result takes whatever shape the converter yields.
     */
    @FormUrlEncoded
    @POST("article/report")
    Observable<Object> sendReport(@Query("cid") int cid,
                                  @Query("tid") String tid,
                                  @Query("lang") String lang,
                                  @Query("atype") String atype,
                                  @Query("sourceid") int sourceid,
                                  @Query("stid") int stid,
                                  @Field("val") String val,
                                  @Field("desc") String desc
    );

    /**
     * The X-Requested-With header value is supplied per call, and a null value means the header is
     * not added. The from and size ints are always sent, as in the follow-list queries below.
     */
    @GET("snap/article/list/foruser")
    Observable<BaseEntity<Page<UgcBean>>> getUserHomeData(@Header("X-Requested-With") String requestedWith,
                                                          @Query("lang") String lang,
                                                          @Query("authorid") String authorid,
                                                          @Query("from") int from,
                                                          @Query("size") int size);

    /**
     * 获取用户列表 手机联系人是否注册 holga 用户
     *
     * @param requestBody jsonArray [ phoneNumber]
     * @return 列表
     */
    @Headers("Content-Type: application/json")
    @POST("snap/user/list/bypno")
    Call<UserByPhone> queryUserByPhone(@Body RequestBody requestBody);

    // 更新用户信息
    @POST("snap/user/info/put")
    Observable<BaseEntity> updateUserInfo(@Body RequestBody requestBody);

    /**
     * 关注列表 粉丝列表 查询
     *
     * @param authorid 所要查询关注抑或是粉丝的用户id
     * @param from     从第几条数据开始请求，0为起始下标
     * @param size     此次请求条数
     * @return Follower 分页数据
     */
    @GET("user/follow/following/list")
    Observable<BaseEntity<Page<Follower>>> userFollowing(@Query("authorid") String authorid,
                                                         @Query("from") int from,
                                                         @Query("size") int size);


    /**
     * 关注列表 粉丝列表 查询
     *
     * @param authorid 所要查询关注抑或是粉丝的用户id
     * @param from     从第几条数据开始请求，0为起始下标
     * @param size     此次请求条数
     * @return Follower 分页数据
     */
    @GET("user/follow/follower/list")
    Observable<BaseEntity<Page<Follower>>> userFollower(@Query("authorid") String authorid,
                                                        @Query("from") int from,
                                                        @Query("size") int size);

    /**
     * 在粉丝列表里 点击关注
     *
     * @param pid       当前账号用户id
     * @param following 被关注用户id
     * @return 口令 success 返回 BaseBean result 字段为 succ
     * fail
     */
    @GET("user/follow/create")
    Observable<BaseEntity<String>> userFollowCreate(@Query("pid") String pid,
                                                    @Query("following") String following);
    /**
     * 在关注列表取消关注
     *
     * @param pid       当前账号用户id
     * @param following 被取消关注用户id
     * @return 口令 success 口令 success 返回 BaseBean result 字段为 succ
     * fail
     */
    @GET("user/follow/cancel")
    Observable<BaseEntity<String>> userFollowCancel(@Query("pid") String pid,
                                                    @Query("following") String following);
    /**
     * 个人主页 判断用户关系
     *
     * @param pid       当前账号用户id
     * @param following 被判断关注关系用户id
     * @return 口令 success 返回 BaseBean result 字段为 3 互相关注
     * 2 自己的 0 没有关系
     * 1 已经关注
     */
    @GET("user/follow/state/get")
    Observable<BaseEntity<String>> userFollowStat(@Query("pid") String pid,
                                                  @Query("following") String following);

    //删除 UGC 内容
    @GET("snap/article/delete")
    Observable<BaseEntity<UgcReviewBean>> deleteUgcArticle(@Query("tid") String tid,
                                                           @Query("lang") String lang,
                                                           @Query("atype") String atype,
                                                           @Query("sourceid") int sourceid
    );


    /**
     * Returns the same UserInfoResult as getUserHomePageInfo, but the id is a path segment instead
     * of an authorid query. For example, pid "u42" requests snap/user/home/u42. A null pid throws
     * IllegalArgumentException when the request is built.
     */
    @GET("snap/user/home/{pid}")
    Observable<BaseEntity<UserInfoResult>> getHomeUserInfo(@Path("pid") String pid);

    //首页获取 UGC 列表数据
    @GET("snap/{type}/{act}")
    Observable<BaseEntity<com.solvivo.lib_apidata.entities.ugcbean.Page<UgcBean>>> getHolgaUgcData(@Header("X-Requested-With") String requestedWith,
                                                                                                @Path("type") String type,
                                                                                                @Path("act") String act,
                                                                                                @Query("cid") int cid);

    //话题频道 获取 UGC 列表数据
    @GET("snap/{type}/{act}")
    Observable<BaseEntity<com.solvivo.lib_apidata.entities.ugcbean.Page<UgcBean>>> getHolgaUgcData(@Header("X-Requested-With") String requestedWith,
                                                                                                @Path("type") String type,
                                                                                                @Path("act") String act,
                                                                                                @Query("starttime") String startTime,
                                                                                                @Query("endtime") String endTime,
                                                                                                @Query("cid") int cid);

    //话题频道 获取 UGC 列表数据
    @GET("snap/{type}/forsubject/{act}")
    Observable<BaseEntity<com.solvivo.lib_apidata.entities.ugcbean.Page<UgcBean>>> getHolgaTagData(@Header("X-Requested-With") String requestedWith,
                                                                                                @Path("type") String type,
                                                                                                @Path("act") String act,
                                                                                                @Query("sbid") int sbid,
                                                                                                @Query("lang") String lang);

    //UGC 详情
    @GET("snap/article/detail")
    Observable<BaseEntity<UgcBean>> getHolgaUgcDetail(@Header("X-Requested-With") String requestedWith,
                                                      @Query("cid") int categoryId,
                                                      @Query("lang") String lang,
                                                      @Query("tid") String tid,
                                                      @Query("stid") int stId,
                                                      @Query("atype") String atype,
                                                      @Query("sourceid") int sourceid);

    //Operate
    @GET("snap/banner/list")
    Observable<BaseEntity<List<Operate>>> getBanner(@Query("cid") int cid);


    //浏览所有主题内容接口
    @GET("snap/subject/list/forCategory")
    Observable<BaseEntity<List<Category>>> getCategory();

    //查询话题 标签
    @GET("snap/subject/list/search/tag/v2")
    Observable<BaseEntity<List<TagChannelItem>>> queryTag(@Query("searchvalue") String searchValue);

    //按来源获取 UGC 详情
    @GET("snap/article/{detailFrom}")
    @Headers("X-Requested-With:mobile-client")
    Observable<BaseEntity<UgcBean>> getFromDetail(@Path("detailFrom") String detailFrom,
                                                  @Query("cid") String categoryId,
                                                  @Query("lang") String lang,
                                                  @Query("tid") String tid,
                                                  @Query("atype") int atype,
                                                  @Query("sourceid") int sourceId,
                                                  @Query("stid") int stId
    );

    /** Follow & Fans */

    @GET("snap/user/search")
    Observable<QueryFriend> queryFriend(@Query("wd") String wd,
                                        @Query("pid") String pid,
                                        @Query("from") int from,
                                        @Query("size") int size);

    /**
     * Takes no parameters, so every call requests the same URL. The result is a plain SmsConfig,
     * not wrapped in BaseEntity.
     */
    @GET("snap/common/smsconfig")
    Observable<SmsConfig> getSMSConfig();

    /**
     * 请求评论列表
     *
     * @param tid      判断是评论还是评论回复
     * @param page     当前页码,从0开始
     * @param lang     语言
     * @param atype    是否代表新文章
     * @param sourceid 暂时为0
     * @return 评论的数据体
     */
    @GET("comments/list/tid")
    Call<CommentListResult> getCommentList(@Query("tid") String tid,
                                           @Query("p") String page,
                                           @Query("lang") String lang,
                                           @Query("atype") String atype,
                                           @Query("sourceid") int sourceid);

    /**
     * 提交评论
     *
     * @param param 经过json转换后的UserComment类
     * @return 有评论回复页面需要解析数据才用得到, 一般直接void即可
     */
    @FormUrlEncoded
    @POST("comments")
    Call<CommentResult> postComment(@Field("param") String param);

    /**
     * 请求评论回复
     *
     * @param cid      comment的ID
     * @param page     页码
     * @param lang     语言类型
     * @param atype    是否是新comment
     * @param sourceid 默认是0
     * @return json
     */
    @GET("comments/list/reply")
    Call<CommentDetailResult> getCommentDetail(@Query("cid") String cid,
                                               @Query("p") String page,
                                               @Query("lang") String lang,
                                               @Query("atype") int atype,
                                               @Query("sourceid") int sourceid);

    /**
     * 隐藏评论内容
     *
     * @param param 将文章id与评论id请求体
     * @return void
     */
    @FormUrlEncoded
    @POST("comments/delete")
    Call<Void> delComment(@Field("param") String param);

    /**
     * 用户喜欢此评论
     *
     * @param param 将文章id与评论id请求体
     * @return void
     */
    @FormUrlEncoded
    @POST("comments/digg")
    Call<Void> likeComment(@Field("param") String param);

    /**
     * 举报评论
     *
     * @param param 将文章id与评论id请求体
     * @return void
     */
    @FormUrlEncoded
    @POST("comments/report")
    Call<Void> reportComment(@Field("param") String param);

    /**
     * 获取评论数量
     *
     * @param tid      文章ID
     * @param atype    是否属于新文章, 默认1
     * @param sourceid 源ID 暂时无 默认0
     * @return CommentCount对象
     */
    @GET("comments/count/tid")
    Call<CommentCount> getCommentCount(@Query("tid") String tid,
                                       @Query("atype") String atype,
                                       @Query("sourceid") int sourceid);


    /**
     * 上传文章下载状态信息
     *
     * @param cid      频道id
     * @param sourceid 源id, 暂时无, 默认0
     * @return void
     */
    @GET("log/resource/download")
    Call<Void> logDownload(@Query("cid") int cid, @Query("tid") String tid,
                           @Query("stid") int stid, @Query("atype") String atype,
                           @Query("sourceid") int sourceid);

    /**
     * 上传下载失败信息
     *
     * @param cid      频道id
     * @param sourceid 源id, 暂时无, 默认0
     * @return void
     */
    @GET("log/resource/download/feedback/fail")
    Call<Void> logDownloadFailed(@Query("cid") int cid, @Query("tid") String tid,
                                 @Query("stid") int stid, @Query("atype") String atype,
                                 @Query("sourceid") int sourceid);

    /**
     * 上传文章下载成功信息
     *
     * @param cid      频道id
     * @param sourceid 源id, 暂时无, 默认0
     * @return void
     */
    @GET("log/resource/download/feedback/succ")
    Call<Void> logDownloadSuccess(@Query("cid") int cid, @Query("tid") String tid,
                                  @Query("stid") int stid, @Query("atype") String atype,
                                  @Query("sourceid") int sourceid);

    /**
     * 上传文章下载停止信息
     *
     * @param cid      频道id
     * @param sourceid 源id, 暂时无, 默认0
     * @return void
     */
    @GET("log/resource/download/feedback/cancel")
    Call<Void> logDownloadCancel(@Query("cid") int cid, @Query("tid") String tid,
                                 @Query("stid") int stid, @Query("atype") String atype,
                                 @Query("sourceid") int sourceid);


    /**
     * 播放视频日志统计
     *
     * @param pf    调用播放器的位置识别
     * @param from  从哪个栏目进入
     * @param tid   要取的内容的id
     * @param lang  语言类型
     * @param val   这里的话是清晰度类型
     * @param stid  来自哪个专辑
     * @return 调用API即可
     */
    @GET("video/{playfrom}")
    Call<Void> playVideo(@Path("playfrom") String pf,
                         @Query("from") String from,
                         @Query("tid") String tid,
                         @Query("lang") String lang,
                         @Query("val") String val,
                         @Query("stid") String stid);


    //获取消息列表
    @GET("msg/v1/user/list/all")
    Observable<MessageBeanResult> getMessageList(@Query("pid") String pid,
                                                 @Query("p") int p,
                                                 @Query("version") String version);

    //修改消息已读
    @FormUrlEncoded
    @POST("msg/v1/status/read")
    Observable<FlushMessageBean> updateMessageStatus(@Field("uid") String uid,
                                                     @Field("messageID") String messageID,
                                                     @Field("appname") String appname,
                                                     @Field("version") String version);

    //全部未读消息改为已读
    @FormUrlEncoded
    @POST("msg/v1/all/status/read")
    Observable<FlushMessageBean> updateAllMessageStatus(@Field("uid") String uid,
                                                        @Field("appname") String appname,
                                                        @Field("version") String version);

    //获取未读消息数
    @GET("msg/v1/user/unread/count")
    Observable<FlushMessageBean> getUnreadMessageCount(@Query("version") String version
    );


}
