/*
 * Turns an incoming deep-link URI into a screen change, chosen by its host: homepage, userhome,
 * advertise or article. Advertise and article links first report the install source through
 * registerInstall, which contacts the server only for users who are not logged in. Each recognised
 * host ends by finishing the caller when it is a SchemeRecieveActivity. Any other host leads to no
 * action.
 */
package com.solvivo.module_vidcast.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeepLinkRouter {
    public static void route(Activity activity, Uri uri){
        // A null or empty URI returns before any navigation and leaves the caller open.
        if (uri == null || TextUtils.isEmpty(uri.toString())){
            return;
        }

        if (TextUtils.equals(uri.getHost(), "homepage")){
            ARouter.getInstance().build("/Snapapp/MainActivity").navigation();

            if (activity instanceof SchemeRecieveActivity){
                activity.finish();
            }
        }else if (TextUtils.equals("userhome", uri.getHost())){
            String uid = uri.getQueryParameter("uid");
            String utype = uri.getQueryParameter("utype");

            // A userhome link with no uid falls back to the main screen instead of an author page.
            if (TextUtils.isEmpty(uid)){
                ARouter.getInstance().build("/Snapapp/MainActivity").navigation();

                if (activity instanceof SchemeRecieveActivity){
                    activity.finish();
                }
            }else {
                // Only utype 1 opens an author page; any other utype, or none, finishes without
                // navigating.
                if (TextUtils.equals(utype, "1")){
                    ARouter.getInstance().build("/Snapmodule_vidcast_user/UserHomeActivity").withString("authorId", uid).navigation();
                }

                if (activity instanceof SchemeRecieveActivity){
                    activity.finish();
                }
            }
        }else if (TextUtils.equals("advertise", uri.getHost())) {
            String uuid = uri.getQueryParameter("uuid");
            String atype = uri.getQueryParameter("atype");
            String afrom = uri.getQueryParameter("afrom");
            // 广告事件注册
            registerInstall(activity, uuid, atype, afrom);

            // Advertise links always land on the main screen; registerInstall is asynchronous and
            // does not hold this up.
            ARouter.getInstance().build("/Snapapp/MainActivity").navigation();

            if (activity instanceof SchemeRecieveActivity){
                activity.finish();
            }
        }else if (TextUtils.equals("article", uri.getHost())) {
            String uuid = uri.getQueryParameter("uuid");
            String atype = uri.getQueryParameter("atype");
            String afrom = uri.getQueryParameter("afrom");
            // 广告事件注册
            registerInstall(activity, uuid, atype, afrom);

            // 文章列表详情路由
            UgcBean ugc = new UgcBean();
            ugc.setUuid(uuid);
            // Integer.parseInt runs only after atype matches "3" or "8", so a non-numeric or
            // missing atype cannot throw here. For example, "5" or null is stored as 0.
            ugc.setAtype(TextUtils.equals(atype, "3") || TextUtils.equals(atype, "8") ? Integer.parseInt(atype) : 0);
            ugc.setSourceId(2);
            List<UgcBean> list = new ArrayList<>();
            list.add(ugc);
            // Only atype 3 and 8 open a detail page; other types, or none, just close the scheme
            // activity.
            switch (atype == null ? "" : atype) {
                case "3":
                case "8":
                    // The one-item list is written as JSON under jsodetail before
                    // openVidCastDetail is called with the deeplink argument.
                    SharedPrefUtil.saveString(activity, "jsodetail", new Gson().toJson(list));
                    AppRouter.openVidCastDetail("deeplink");
                    break;
            }
            if (activity instanceof SchemeRecieveActivity) {
                activity.finish();
            }
        }
    }

    private static void registerInstall(final Activity activity, String uuid, String atype, String afrom) {
        // Logged-in users skip the request, so no firstInstall flag is written for them here.
        if (UserUtils.isLoggedIn()) {
            return;
        }
        if (TextUtils.isEmpty(afrom)) {
            // A missing or empty afrom is sent as "1"; the last argument is always "2".
            afrom = "1";
        }
        // The request runs on the IO scheduler and delivers its result on the main thread. A
        // failure is dropped and leaves preferences untouched.
        ApiClient.getVidCastService(activity).registerbefore(uuid, atype, afrom, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object o) {
                        onRegistered((Void) o);
                    }

                    protected void onRegistered(Void aVoid) {
                        SharedPrefUtil.saveBoolean(activity, "firstInstall", true);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }
}
