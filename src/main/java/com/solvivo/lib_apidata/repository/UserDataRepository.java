/*
 * Manages the signed-in user. Login, profile and binding requests go to the ApiClient services,
 * and every returned user record that has an id is written to shared preferences through
 * saveUserData. saveUserData then passes a DeviceAndUserBean, stored in preferences with the uid
 * as key, to sendDeviceAndUserInfo. That method posts screen size, carrier and gmail through
 * setDeviceAndUserInfo when the bean is new or one of its watched fields has changed. The upload
 * subscribes itself and only logs its outcome, so callers get no result.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.BASE64Utils;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserDataRepository extends BaseRepository {

    public UserDataRepository(Context context) {
        super(context);
    }

    public Observable<User> getUserInfo() {
        // Every emitted user is saved before downstream subscribers see it; an error skips saving.
        return ApiClient.getService(mContext).getUserInfo()
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        saveUserFromInfo(user);
                    }

                    private void saveUserFromInfo(User user) {
                        saveUserData(user);
                    }
                });
    }

    public Observable<BaseEntity> bindPhone(String phone) {
        // The three bind methods share the bindPhone endpoint and differ only in the numeric type
        // code: 3 here, 5 in bindGoogle and 1 in bindFaceBook.
        return ApiClient.getService(mContext).bindPhone(phone, 3);
    }

    public Observable<BaseEntity> bindGoogle(String google) {
        return ApiClient.getService(mContext).bindPhone(google, 5);
    }

    public Observable<BaseEntity> bindFaceBook(String facebook) {
        return ApiClient.getService(mContext).bindPhone(facebook, 1);
    }

    public Observable<BaseEntity<UserSettingInfoBean>> getLoginUserInfo() {
        return ApiClient.getService(mContext).getSettingUserInfo();
    }

    public Observable<BaseEntity<String>> updateUserInfo(String nickName, String headToken, long birthday,
                                                         int sex, int educationSelectIndex, String signature) {


        // The keys differ from the parameter names: headToken is sent as avatar, sex as gender,
        // educationSelectIndex as education and signature as description.
        Map<String, Object> param = new HashMap<>();
        param.put("nickname", nickName);
        param.put("avatar", headToken);
        param.put("gender", sex);
        param.put("birthday", birthday);
        param.put("education", educationSelectIndex);
        param.put("description", signature);

        String json = new Gson().toJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getService(mContext).updateUserInfo(body);
    }

    public Observable<BaseEntity<User>> getUserHomePageInfo(String pid) {
        return ApiClient.getService(mContext).getUserHomePageInfo(pid);
    }


    public Observable<BaseEntity<User>> login(final String account, String password, String loginCode, final String type) {
        // Constants.AWARD_OP selects the service. The award branch registers with account,
        // password and type and ignores loginCode; the other branch logs in with all four
        // arguments.
        if(Constants.AWARD_OP) {
            return ApiClient.getAwardService(mContext).userRegister(account, password, type)
                    .doOnNext(new Action1<BaseEntity<User>>()
                    {
                        @Override
                        public void call(BaseEntity<User> result) {
                            saveRegisteredUser(result);
                        }

                        private void saveRegisteredUser(BaseEntity<User> result) {
                            // The award response carries its id in userId, so it is copied into
                            // uid before saving. Responses with no userId are passed on unsaved.
                            if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getUserId())) {
                                result.getData().setUid(result.getData().getUserId());
                                result.getData().setUtype(type);
                                saveUserData(result.getData());
                            }
                        }
                    });
        } else {
            return ApiClient.getService(mContext).login(account, password, loginCode, type)
                    .doOnNext(new Action1<BaseEntity<User>>() {
                        @Override
                        public void call(BaseEntity<User> result) {
                            saveLoggedInUser(result);
                        }

                        private void saveLoggedInUser(BaseEntity<User> result) {
                            // Only responses with a non-empty uid are saved, and the login type
                            // given by the caller is stored as utype.
                            if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getUid())) {
                                result.getData().setUtype(type);
                                saveUserData(result.getData());

                            }
                        }
                    });
        }
    }

    public Observable<User> logout() {
        // uid and user_token come from preferences, as empty strings when absent; no local data is
        // cleared here.
        return ApiClient.getService(mContext).quit(SharedPrefUtil.getString(mContext, "uid", ""),
                SharedPrefUtil.getString(mContext, "user_token", ""));
    }

    public Observable<BaseEntity> updateUserInfo(String headToken, String nickName, String signature) {
        // Only the nickname goes through BASE64Utils.StrToBASE64; headToken and signature are sent
        // as given.
        return ApiClient.getService(mContext).updateUserInfo(headToken, BASE64Utils.StrToBASE64(nickName), signature);
    }

    public void saveUserData(User user) {
        // user must be non-null. Empty or null describe and phoneAcc are replaced with "" on the
        // caller's own object before saving.
        if (TextUtils.isEmpty(user.getDescribe())) {
            user.setDescribe("");
        }
        if (TextUtils.isEmpty(user.getPhoneAcc())) {
            user.setPhoneAcc("");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", user.getUid());
        map.put("pid", user.getPid());
        map.put("utype", user.getUtype());
        map.put("nickname", user.getNickname());
        map.put("avatar", user.getAvatar());
        map.put("describe", user.getDescribe());
        map.put("inviteCode", user.getInviteCode());
        map.put("phoneNumber", user.getPhoneAcc());
        // All eight fields are written in one saveAll call with the keys shown; phoneAcc is stored
        // under phoneNumber.
        SharedPrefUtil.saveAll(mContext, map);
        //发送设备及用户信息
        DeviceAndUserBean deviceAndUserBean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext,user.getUid());
        if (deviceAndUserBean != null){
            deviceAndUserBean.setGmail(SharedPrefUtil.getString(mContext,"gmail",""));
            sendDeviceAndUserInfo(deviceAndUserBean);
        } else {
            deviceAndUserBean = new DeviceAndUserBean();
            deviceAndUserBean.setUid(user.getUid());
            deviceAndUserBean.setGmail(SharedPrefUtil.getString(mContext,"gmail",""));
            sendDeviceAndUserInfo(deviceAndUserBean);
        }
    }

    //DeviceAndUserInfo
    public void sendDeviceAndUserInfo(DeviceAndUserBean model) {
        // The stored bean is read again and compared field by field. When saveUserData passes the
        // stored bean with a new gmail, sdcid and carrier match the stored copy and only the gmail
        // check fires.
        DeviceAndUserBean lastBean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, model.getUid());
        if (lastBean != null){
            //watch sdcid
            if (!TextUtils.equals(model.getSdcid(),lastBean.getSdcid())){
                SharedPrefUtil.saveObject(mContext, model.getUid(), model);
                setDeviceAndUserInfo(model.getGmail());
            }
            //watch gmail
            if (!TextUtils.equals(model.getGmail(),lastBean.getGmail())) {
                SharedPrefUtil.saveObject(mContext, model.getUid(), model);
                setDeviceAndUserInfo(model.getGmail());
            }
            //watch carrier运营商
            if (!TextUtils.equals(model.getCarrier(),lastBean.getCarrier())) {
                SharedPrefUtil.saveObject(mContext, model.getUid(), model);
                setDeviceAndUserInfo(model.getGmail());
            }
        } else {
            SharedPrefUtil.saveObject(mContext, model.getUid(), model);
            setDeviceAndUserInfo(model.getGmail());
        }
    }

    public void setDeviceAndUserInfo(String gmail){
        // Builds {"phone": {screenH, screenW, carrier}} from DeviceUtil and adds gmail only when
        // it is non-empty. Of the bean's fields, only gmail reaches the request.
        Map<String, Object> phone = new HashMap<>();
        phone.put("screenH", DeviceUtil.getHeight(mContext));
        phone.put("screenW", DeviceUtil.getWidth(mContext));
        phone.put("carrier", DeviceUtil.getVendor(mContext));
        Map<String, Object> map = new HashMap<>();
        map.put("phone" ,phone);
        if (!TextUtils.isEmpty(gmail)) map.put("gmail",gmail);
        String json = new Gson().toJson(map);
        Log.d("setDeviceAndUserInfo","setDeviceAndUserInfo: " + json);
        String PKG = "roz";
        // Two listed package names map to snap and mela; every other name, listed or not, keeps
        // the default roz.
        switch (Constants.APP_PACKAGENAME){
            case "snap.clip.videos.vidmate":
                PKG = "snap";
                break;
            case "buzz.bazzar":
                PKG = "roz";
                break;
            case "videos.share.rozdhan":
                PKG = "roz";
                break;
            case "in.akanksha":
                PKG = "roz";
                break;
            case "status.video.free":
                PKG = "mela";
                break;
            case "free.news.videos":
                PKG = "roz";
                break;
            default:
                break;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Subscribes itself on the io scheduler with callbacks on the main thread. Success and
        // failure are only logged, and nothing reaches the caller.
        ApiClient.getService(mContext).setInfo(PKG,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity baseEntity) {
                        logSetInfoResult(baseEntity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("setDeviceAndUserInfo","setDeviceAndUserInfo: " + e.getMessage());
                    }

                    private void logSetInfoResult(BaseEntity baseEntity) {
                        Log.d("setDeviceAndUserInfo","setDeviceAndUserInfo: " + baseEntity);
                    }
                });
    }

}
