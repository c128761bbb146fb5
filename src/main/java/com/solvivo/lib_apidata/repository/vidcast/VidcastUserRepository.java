/*
 * Logs a user in and fetches profile data via the vidcast service, storing the user's fields in
 * shared preferences when a login or profile fetch succeeds. After storing, saveUserData loads or
 * builds a per-user DeviceAndUserBean keyed by uid. sendDeviceAndUserInfo compares that bean with
 * the stored copy, saving it and posting screen size, carrier and gmail to the main service when
 * the bean is new or a compared field differs. The post runs on its own subscription and only logs
 * its outcome, so callers never see its result.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.BaseRepository;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VidcastUserRepository extends BaseRepository {
    public VidcastUserRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<User>> login(String appname, String accountId, final String acctype, String nickName, final String avatar) {
        // The save runs only once the caller subscribes, and before the subscriber receives the
        // entity.
        return ApiClient.getVidCastService(mContext).login(appname, accountId, acctype, nickName, avatar).doOnNext(new Action1<BaseEntity<User>>() {
            @Override
            public void call(BaseEntity<User> userBaseEntity) {
                saveLoginUser(userBaseEntity);
            }

            public void saveLoginUser(BaseEntity<User> userBaseEntity) {
                // Saving is skipped for a null response, a failed login's null data or an empty uid.
                if (userBaseEntity != null && userBaseEntity.getData() != null && !TextUtils.isEmpty(userBaseEntity.getData().getUid())) {
                    saveUserData(userBaseEntity.getData(), acctype);
                }
            }
        });
    }

    public Observable<BaseEntity<UserInfoResult>> getHomeUserInfo(String pid) {
        return ApiClient.getVidCastService(mContext).getHomeUserInfo(pid);
    }

    /**
     * describe and phoneAcc are changed from null or empty to "" before storing; the other fields
     * go in as received.
     */
    private void saveUserData(User user, String type) {
        if (TextUtils.isEmpty(user.getDescribe())) {
            user.setDescribe("");
        }
        if (TextUtils.isEmpty(user.getPhoneAcc())) {
            user.setPhoneAcc("");
        }
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("uid", user.getUid());
        objectHashMap.put("pid", user.getPid());
        // The account type is stored under "utype"; requestUserInfo passes "", so a profile
        // refresh overwrites the stored type with an empty string.
        objectHashMap.put("utype", type);
        objectHashMap.put("nickname", user.getNickname());
        objectHashMap.put("avatar", user.getAvatar());
        objectHashMap.put("describe", user.getDescribe());
        objectHashMap.put("inviteCode", user.getInviteCode());
        objectHashMap.put("phoneNumber", user.getPhoneAcc());
        // User fields are saved first, then the device bean is looked up under the uid itself as
        // the key, so each user has a separate stored bean.
        SharedPrefUtil.saveAll(mContext, objectHashMap);
        DeviceAndUserBean deviceAndUserBean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, user.getUid());
        if (deviceAndUserBean != null) {
            // The stored bean takes the gmail saved now, so a changed gmail is reported.
            deviceAndUserBean.setGmail(SharedPrefUtil.getString(mContext, "gmail", ""));
            sendDeviceAndUserInfo(deviceAndUserBean);
        } else {
            // A new bean carries only uid and gmail; sendDeviceAndUserInfo then finds no stored
            // copy under that uid, so it saves the bean and posts once.
            DeviceAndUserBean newBean = new DeviceAndUserBean();
            newBean.setUid(user.getUid());
            String gmail = SharedPrefUtil.getString(mContext, "gmail", "");
            newBean.setGmail(gmail);
            sendDeviceAndUserInfo(newBean);
        }
    }

    public Observable<User> requestUserInfo() {
        // Each emitted User is saved with an empty account type before the subscriber receives it.
        return ApiClient.getVidCastService(mContext).getUserInfo(LangUtils.getContentLangCode(mContext)).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                saveUserData(user, "");
            }
        });
    }

    public Observable<BaseBean> setDeviceInfo(String pushToken) {
        // The first argument and the last three are passed as null; width comes before height
        // here.
        return ApiClient.getVidCastService(mContext).setInfo(
                null,
                LangUtils.getContentLangCode(mContext),
                DeviceUtil.getWidth(mContext) + "",
                DeviceUtil.getHeight(mContext) + "",
                DeviceUtil.getModel(),
                DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(mContext),
                pushToken, null, null, null
        );
    }

    /**
     * Compares sdcid, gmail and carrier with the stored copy under the same uid. Each field that
     * differs saves the bean and posts again, so one call can post up to three times; with no
     * stored copy it saves and posts once. Example: stored gmail "" and new gmail set, with sdcid
     * and carrier equal, gives one save and one post.
     */
    public void sendDeviceAndUserInfo(DeviceAndUserBean deviceAndUserBean) {
        DeviceAndUserBean localDeviceAndUserBean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, deviceAndUserBean.getUid());
        if (localDeviceAndUserBean != null) {
            if (!TextUtils.equals(deviceAndUserBean.getSdcid(), localDeviceAndUserBean.getSdcid())) {
                SharedPrefUtil.saveObject(mContext, deviceAndUserBean.getUid(), deviceAndUserBean);
                setDeviceAndUserInfo(deviceAndUserBean.getGmail());
            }
            if (!TextUtils.equals(deviceAndUserBean.getGmail(), localDeviceAndUserBean.getGmail())) {
                SharedPrefUtil.saveObject(mContext, deviceAndUserBean.getUid(), deviceAndUserBean);
                setDeviceAndUserInfo(deviceAndUserBean.getGmail());
            }
            if (!TextUtils.equals(deviceAndUserBean.getCarrier(), localDeviceAndUserBean.getCarrier())) {
                SharedPrefUtil.saveObject(mContext, deviceAndUserBean.getUid(), deviceAndUserBean);
                setDeviceAndUserInfo(deviceAndUserBean.getGmail());
            }
        } else {
            SharedPrefUtil.saveObject(mContext, deviceAndUserBean.getUid(), deviceAndUserBean);
            setDeviceAndUserInfo(deviceAndUserBean.getGmail());
        }
    }

    public void setDeviceAndUserInfo(String gmail) {
        // Screen height, width and carrier are read fresh from the device, not from the bean, and
        // nested under "phone".
        Map map = new HashMap<>();
        map.put("screenH", DeviceUtil.getHeight(mContext));
        map.put("screenW", DeviceUtil.getWidth(mContext));
        map.put("carrier", DeviceUtil.getVendor(mContext));
        Map targetMap = new HashMap<>();
        targetMap.put("phone", map);
        // gmail is added at top level only when non-empty, so an empty value leaves the key out.
        if (!TextUtils.isEmpty(gmail)) {
            targetMap.put("gmail", gmail);
        }
        String jsonString = new Gson().toJson(targetMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        // Subscribes right away, doing the request on the io scheduler and delivering the result
        // on the main thread; the outcome is only logged and nothing is returned.
        ApiClient.getService(mContext).setInfo("snap", requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
            @Override
            protected void onResponse(Object result) {
                Log.d("setDeviceAndUserInfo", "setDeviceAndUserInfo: " + (BaseEntity) result);
            }

            @Override
            protected void onFailure(Exception e) {
                Log.d("setDeviceAndUserInfo", "setDeviceAndUserInfo: " + e.getMessage());
            }
        });
    }
}
