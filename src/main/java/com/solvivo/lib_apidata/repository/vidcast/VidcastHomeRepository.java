/*
 * Fetches a user's home-page content list and sends profile updates through the vidcast service.
 * Listing adds a fixed client tag and the current content language code; updating puts the profile
 * fields into JSON and sends them as the request body.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;
import com.solvivo.lib_apidata.utils.LangUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class VidcastHomeRepository extends BaseRepository {

    public VidcastHomeRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Page<UgcBean>>> queryListData(String uid, int page, int size) {
        // The language code is read on every call, so a change of content language applies from
        // the next query.
        return ApiClient.getVidCastService(mContext).getUserHomeData("mobile-client", LangUtils.getContentLangCode(mContext), uid, page, size);
    }

    public Observable<BaseEntity> updateUserInfo(String pid, String avatar, int gender, String describe, String background) {
        // The map keys are the JSON field names the request sends; the pid argument goes out under
        // "nickname", and gender is written as a number.
        Map map = new HashMap<String, Object>();
        map.put("nickname", pid);
        map.put("avatar", avatar);
        map.put("gender", gender);
        map.put("background", background);
        map.put("description", describe);
        String jsonString = new Gson().toJson(map);
        // The body is sent with a JSON content type in UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        return ApiClient.getVidCastService(mContext).updateUserInfo(requestBody);
    }
}
