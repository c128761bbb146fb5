/*
 * Gives one shared access point for user account calls backed by VidcastUserRepository. Each
 * public request runs the repository Observable on the io scheduler, delivers on the main thread,
 * and forwards the outcome to an AccountManagerCallback. It returns the Subscription so callers
 * can unsubscribe. login also posts a LOGIN_SUCCESS event on RxBus, fetchHomeUserInfo merges the
 * locally stored follow state into the server result, and requestUserInfo sends device info when
 * the returned user has no uid.
 */
package com.solvivo.lib_common.user;

import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.VidcastUserRepository;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VidcastUserAccountManager {
    /**
     * The repository is built with the application instance, so BaseApplication must be
     * initialised before the first getInstance call.
     */
    private VidcastUserRepository repository = new VidcastUserRepository(BaseApplication.getInstance());

    /**
     * The holder class is loaded, and the singleton created, only on the first getInstance call.
     * JVM class initialisation makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        static final VidcastUserAccountManager INSTANCE = new VidcastUserAccountManager();
    }

    public static VidcastUserAccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Subscription login(String appname, String accountId, String acctype, String nickName, String avatar, final AccountManagerCallback callback) {
        return repository.login(appname, accountId, acctype, nickName, avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> entity) {
                        handleLoginResponse(entity);
                    }

                    protected void handleLoginResponse(BaseEntity<User> entity) {
                        // The LOGIN_SUCCESS event is posted only when a callback was passed, so
                        // with a null callback other RxBus subscribers never learn of the login.
                        if (callback != null) {
                            callback.onSuccess(entity.getData());
                            RxBus.getInstance().post(new BusEvent("LOGIN_SUCCESS"));
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The failure toast is likewise shown only when a callback was given.
                        if (callback != null) {
                            callback.onFailure();
                            ToastUtils.show(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.common_login_failed));
                        }
                    }
                });
    }

    public Subscription fetchHomeUserInfo(final String userId, final AccountManagerCallback callback) {
        return repository.getHomeUserInfo(userId)
                .map(new Func1<BaseEntity<UserInfoResult>, UserInfoResult>() {
                    @Override
                    public UserInfoResult call(final BaseEntity<UserInfoResult> entity) {
                        return extractUserInfo(entity);
                    }

                    public UserInfoResult extractUserInfo(final BaseEntity<UserInfoResult> entity) {
                        User user = VidcastDbUtils.queryFollowState(BaseApplication.getInstance(), userId);
                        // A stored record for userId overrides the follow state from the server;
                        // with no record, the server value is kept. The entity's data must be
                        // non-null at this point.
                        if (user != null) {
                            entity.getData().setFollowStat(user.getFollowState());
                        }
                        return entity.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<UserInfoResult>() {
                    @Override
                    protected void onResponse(UserInfoResult result) {
                        handleHomeUserInfo(result);
                    }

                    protected void handleHomeUserInfo(UserInfoResult result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    public Subscription requestUserInfo(final AccountManagerCallback callback) {
        return repository.requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<User>() {
                    @Override
                    protected void onResponse(User user) {
                        handleUserInfo(user);
                    }

                    protected void handleUserInfo(User user) {
                        // A user with an empty or null uid triggers a separate
                        // setDeviceInfo("IND") call. Its Subscription is not kept and its result
                        // is ignored, and the callback still receives the user.
                        if (TextUtils.isEmpty(user.getUid())) {
                            setDeviceInfo("IND");
                        }
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    public void sendDeviceInfo(DeviceAndUserBean deviceAndUserBean) {
        // Passes the call straight to the repository; no scheduler, subscription or callback is
        // applied here.
        repository.sendDeviceAndUserInfo(deviceAndUserBean);
    }

    /**
     * Both the response and any error are discarded, and only the returned Subscription lets a
     * caller cancel the request.
     */
    public Subscription setDeviceInfo(String cType) {
        return repository.setDeviceInfo(cType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseBean>() {
                    @Override
                    protected void onResponse(BaseBean baseBean) {
                        handleSetDeviceInfo(baseBean);
                    }

                    protected void handleSetDeviceInfo(BaseBean baseBean) { }

                    @Override
                    protected void onFailure(Exception e) { }
                });
    }

    /**
     * onSuccess takes Object because it receives a User from login and requestUserInfo but a
     * UserInfoResult from fetchHomeUserInfo, so receivers must cast according to the call they
     * made.
     */
    public interface AccountManagerCallback {

        void onSuccess(Object object);

        void onFailure();
    }
}
