/*
 * Runs the social requests of the vidcast screens (dislike, review deletion, follow, unfollow,
 * follow-state lookup and login) and publishes some of their results on one LiveData of type
 * Object. Each request is subscribed on the IO scheduler and observed on the main thread. Every
 * Subscription goes into one CompositeSubscription that onCleared clears. Follow, unfollow and
 * follow-state successes save the follow state through VidcastDbUtils before posting the
 * BaseEntity. Login posts the account manager's object or null, so observers must tell results
 * apart by type. Follow and unfollow retry on status 501 through a Handler and share one retry
 * counter.
 */
package com.solvivo.lib_social.vidcast.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ugcbean.UgcReviewBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.VidcastSocialRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.user.VidcastUserAccountManager;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.utils.UserUtils;
import com.solvivo.lib_social.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VidcastSocialViewmodel extends BaseViewModel {
    /**
     * Collects every request subscription so onCleared can stop all of them at once; retried calls
     * add their new subscriptions to the same set.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Carries mixed payloads: a BaseEntity<String> from follow, unfollow and fetchFollowState, and
     * from login either the account manager's object or null on failure.
     */
    private MutableLiveData<Object> liveData;

    private VidcastSocialRepository repository;

    /**
     * Shared by follow and unfollow for their 501 retries and reset to 0 by any 200 success in
     * follow, unfollow or fetchFollowState, so retries of one request count against the other's
     * limit of five.
     */
    private int retryCount = 0;

    /**
     * Created in the constructor, so it posts retries to the looper of the thread that builds the
     * view model.
     */
    private Handler handler;

    public VidcastSocialViewmodel(@NonNull Application application) {
        super(application);
        liveData = new MutableLiveData<>();
        repository = new VidcastSocialRepository(application);
        handler = new Handler();
    }

    public MutableLiveData<Object> getLiveData() {
        return liveData;
    }


    /**
     * dislike
     */
    public void dislike(String tid,
                            String val,
                            String cid,
                            String atype,
                            int sourceId) {
        // Sends the content language from LangUtils along with the dislike; the response is cast
        // to String before handleResult.
        Subscription subscription = repository
                .disLike(tid,
                        val,
                        cid,
                        atype,
                        sourceId,
                        LangUtils.getContentLang(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleResult((String) data);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleResult(String result){

                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * 删除评论
     */
    public void deleteReview(String tid,String atype,int sourceId){
        Subscription subscription = repository.delete(tid,atype,sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleResult((BaseEntity<UgcReviewBean>) data);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleResult(BaseEntity<UgcReviewBean> result){
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * follow the user
     */
    public void follow(final String followee,final String source) {
        // The follower id is read from UserUtils on each call, including retries, so a retry uses
        // whichever user is current at that moment.
        Subscription subscription = repository.userFollowCreate(UserUtils.getUserId(),followee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleResult((BaseEntity<String>) data);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }


                    protected void handleResult(BaseEntity<String> result){

                        // Success needs a non-null result, status 200, isSucc true and non-empty
                        // data text; a response that fails these checks and has a status other
                        // than 501 changes neither state nor LiveData.
                        if (result != null && result.getStatus() == 200 && result.isSucc()
                                && !TextUtils.isEmpty(result.getData().toString())) {   //返回结果成功并且状态码为200
                            retryCount = 0;

                            // Any source other than s_d_foll is logged as s_l_foll; for example, a
                            // source of null or s_x also gives s_l_foll.
                            if(TextUtils.equals(source,"s_d_foll")){
                                new ReportLogger.Builder().build(context).sendUserOpenLog("s_d_foll",null);

                            }else if(TextUtils.equals(source,"s_l_foll")){
                                new ReportLogger.Builder().build(context).sendUserOpenLog("s_l_foll",null);

                            }else {
                                new ReportLogger.Builder().build(context).sendUserOpenLog("s_l_foll",null);
                            }

                            //关注
                            VidcastDbUtils.saveFollowState(context, followee, result.getData());   //更改关注状态
                            liveData.setValue(result);

                            ToastUtils.showText(context, context.getString(R.string.followed));
                        } else if (result != null && result.getStatus() == 501) {
                            // retry up to 5 times, one second apart
                            if(retryCount<5){
                                retryCount ++;
                                // The posted call re-runs follow with the same followee and
                                // source, creating a fresh subscription rather than resubscribing
                                // the old one.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        follow(followee,source);
                                    }
                                },1000);
                            }
                        } else if (result != null && result.getStatus() == 502) {
                        }
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * unfollow the user
     */
    public void unfollow(final String followee) {
        // The follower id comes from UserUtils at call time, as in follow.
        Subscription subscription = repository.userFollowCancel(UserUtils.getUserId(),followee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    protected void onResponse(Object data) {
                        handleResult((BaseEntity<String>) data);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }


                    protected void handleResult(BaseEntity<String> result){
                        if (result != null && result.getStatus() == 200 && result.isSucc()
                                && !TextUtils.isEmpty(result.getData().toString())) {   //返回结果成功并且状态码为200
                            retryCount = 0;

                            // Unlike follow, the log tag does not depend on a source; each success
                            // sends s_c_foll under user_open.
                            new ReportLogger.Builder().build(context).sendLog("s_c_foll", "user_open", null);

                            // state "2" is stored as "1"
                            if (TextUtils.equals("2",result.getData())){
                                result.setData("1");
                            }

                            VidcastDbUtils.saveFollowState(context, followee, result.getData());   //更改关注状态
                            liveData.setValue(result);


                        } else if (result != null && result.getStatus() == 501) {
                            // retry up to 5 times, one second apart
                            if(retryCount<5){
                                retryCount++;
                                // The retry re-enters unfollow, whose new result passes through
                                // this same handler and limit check.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        unfollow(followee);
                                    }
                                },1000);
                            }

                        } else if (result != null && result.getStatus() == 502) {
                        }
                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * fetch the state of follow
     */
    public void fetchFollowState(String userId,final String followee) {

        // Unlike follow and unfollow, the user id is a parameter, and only a 200 success is
        // handled: a 501 here neither retries nor changes the counter.
        Subscription subscription = repository.userFollowStat(userId,followee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleResult((BaseEntity<String>) data);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }


                    protected void handleResult(BaseEntity<String> result){
                        if (result != null && result.getStatus() == 200 && result.isSucc()
                                && !TextUtils.isEmpty(result.getData().toString())) {   //返回结果成功并且状态码为200
                            // A successful lookup resets the retry counter shared with follow and
                            // unfollow, and logs the same s_c_foll event that unfollow sends.
                            retryCount = 0;
                            new ReportLogger.Builder().build(context).sendLog("s_c_foll", "user_open", null);

                            // state "2" is stored as "1"
                            if (TextUtils.equals("2",result.getData())){
                                result.setData("1");
                            }

                            VidcastDbUtils.saveFollowState(context, followee, result.getData());   //更改关注状态
                            liveData.setValue(result);


                        }
                    }

                });
        subscriptions.add(subscription);
    }


    /**
     * 登录
     */
    public void login(String appname,
                      String accountId ,
                      String acctype ,
                      String nickName ,
                      String avatar ){
        // The account manager performs the login and returns a Subscription, which is added to the
        // set so that onCleared unsubscribes a login still in flight.
        Subscription subscription = VidcastUserAccountManager.getInstance().login(appname, accountId, acctype, nickName, avatar, new VidcastUserAccountManager.AccountManagerCallback() {
            @Override
            public void onSuccess(Object object) {
                liveData.setValue(object);
            }

            @Override
            public void onFailure() {
                // Failure uses the application context for the toast and then posts null, so
                // observers see null as the failed-login signal.
                ToastUtils.showTextRes(context.getApplicationContext(), com.solvivo.lib_common.R.string.login_failed);
                liveData.setValue(null);
            }
        });

        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops every subscription the request methods added, including those started by retries,
        // and the retries still pending.
        subscriptions.clear();
        handler.removeCallbacksAndMessages(null);
    }

}
