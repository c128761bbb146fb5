/*
 * Opens app screens through ARouter: each method builds a Postcard for a fixed route path, adds
 * extras under string keys and calls navigation(). The keys are case-sensitive and must match what
 * the target activity reads, and they differ between routes, for example "from", "comeFrom" and
 * "comefrom". The detail openers pass their Postcard through withTaskFlags when comefrom is
 * "detailpush" or "detailshare", so a screen reached from outside the app gets task flags. The two
 * launch openers either clear the task or forward a splash ad item.
 */
package com.solvivo.lib_common.router;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.NewsItemBean;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AppRouter {
    /**
     * When fromLaunch is true, the target starts in a new, cleared task, which removes the screens
     * already on the back stack, and adItem is ignored. Otherwise a non-null adItem is sent under
     * "splash_ad". If the package has no route, nothing opens.
     */
    public static void openLaunchTarget(boolean fromLaunch, AdMobItemBean adItem) {
        String pkg = routeForPackage(Constants.APP_PACKAGENAME);
        if (!TextUtils.isEmpty(pkg)) {
            if (fromLaunch) {
                ARouter.getInstance().build(pkg).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            } else {
                if (adItem != null) {
                    ARouter.getInstance().build(pkg).withObject("splash_ad", adItem).navigation();
                } else {
                    ARouter.getInstance().build(pkg).navigation();
                }
            }
        }
    }

    /**
     * Maps a package name to its main-activity route. Two package names share one route, and an
     * unknown name returns null, which openLaunchTarget checks with TextUtils.isEmpty.
     */
    private static String routeForPackage(String pkg) {
        String route = null;
        switch (pkg) {
            case "videos.share.rozdhan":
                route = "/rozdhan/activity/main";
                break;
            case "in.akanksha":
                route = "/rozbuzzpro/activity/main";
                break;
            case "buzz.bazzar":
                route = "/rozbuzz/activity/main";
                break;
            case "videos.clips.rozbuzz":
            case "free.news.videos":
                route = "/freebuzz/views/mainactivity";
                break;
        }
        return route;
    }


    public static void openPgcDetail(PgcNewsItem news, String comefrom, boolean fromWeMedia, int taskCount, int position) {
        Postcard pc = ARouter.getInstance()
                .build("/pgc/activity/detail")
                .withString("from", comefrom)
                .withObject("news", news)
                .withBoolean("fromWeMedia", fromWeMedia)
                .withInt("taskCount", taskCount)
                .withInt("position", position);
        // Only entries from a push or a share get task flags; for any other source the screen
        // opens on top of the current stack.
        if (TextUtils.equals(comefrom, "detailpush") || TextUtils.equals(comefrom, "detailshare")) {
           pc= withTaskFlags(pc);
        }
        pc.navigation();
    }

    /**
     * The fromWeMedia flag goes under "wemedia" here, while the other detail routes use "weMedia";
     * the target reads the key exactly as spelled.
     */
    public static void openUgcDetail(NewsItemBean news, boolean fromComment, String comefrom, int position, long videoPosition, boolean fromWeMedia) {
        Postcard pc = ARouter.getInstance()
                .build("/ugc/activity/detail")
                .withObject("news", news)
                .withBoolean("fromComment", fromComment)
                .withBoolean("wemedia", fromWeMedia)
                .withString("comeFrom",comefrom).
                withInt("position",position).
                withLong("videoPosition",videoPosition);
        if (TextUtils.equals(comefrom, "detailpush") || TextUtils.equals(comefrom, "detailshare")) {
            pc= withTaskFlags(pc);
        }
        pc.navigation();
    }

    /**
     * fromWeMedia is sent under the key "fromScheme", and the user object under "mUser".
     */
    public static void openUserWemedia(User wemedia, boolean fromWeMedia,String followstate) {
        ARouter.getInstance()
                .build("/user/activity/userwemediaactivity")
                .withObject("mUser", wemedia)
                .withBoolean("fromScheme", fromWeMedia)
                .withString("followState",followstate)
                .navigation();
    }

    /**
     * This route puts the item under "video" rather than "news".
     */
    public static void openVideoDetail(NewsItemBean news, String comefrom, int position, long videoPosition,boolean isFromWeme) {
        Postcard pc = ARouter.getInstance()
                .build("/video/activity/detail")
                .withLong("videoPosition",videoPosition)
                .withString("comeFrom",comefrom)
                .withBoolean("weMedia",isFromWeme)
                .withObject("video",news)
                .withInt("position",position);
        if (TextUtils.equals(comefrom, "detailpush") || TextUtils.equals(comefrom, "detailshare")) {
            pc =withTaskFlags(pc);
        }
        pc.navigation();
    }


    /*
     * 打开show详情页
     */
    public static void openShowDetail(NewsItemBean show,String comefrom,int position,boolean isfromwemedia){
        // Besides the caller's comeFrom, a fixed "from" value of "show" is added.
        Postcard postcard=ARouter.getInstance().build("/show/activity/detail")
                .withObject("show",show)
                .withString("comeFrom",comefrom).withBoolean("weMedia",isfromwemedia)
                .withString("from","show")
                .withInt("position",position);
        if(TextUtils.equals(comefrom, "detailpush") || TextUtils.equals(comefrom, "detailshare")){
            postcard= AppRouter.withTaskFlags(postcard);
        }
        postcard.navigation();
    }

    public static void openNewsItemDetail(NewsItemBean news, String comefrom, int position, long videoPosition, boolean isFromWeme) {
        Postcard pc = ARouter.getInstance().build("/news/activity/detail")
                .withObject("news", news)
                .withString("comeFrom", comefrom)
                .withInt("position", position)
                .withLong("videoPosition", videoPosition)
                .withBoolean("weMedia", isFromWeme);
        if (TextUtils.equals(comefrom, "detailpush") || TextUtils.equals(comefrom, "detailshare")) {
            pc = withTaskFlags(pc);
        }
        pc.navigation();
    }

    /**
     * Chooses flags from the top running task, read with getRunningTasks(1), which returns at most
     * one entry. With 0 activities, no task or any exception, it sets NEW_TASK with CLEAR_TASK so
     * the screen opens in a fresh task. With exactly 1 activity it sets NEW_TASK with CLEAR_TOP.
     * With 2 or more, for example 3, no flags are set and the screen is pushed normally. The same
     * Postcard is changed and returned.
     */
    private static Postcard withTaskFlags(Postcard pc){
                ActivityManager activityManager = (ActivityManager) BaseApplication
                .getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Any exception from the task query falls back to the empty-task flags, so navigation
        // still goes ahead.
        try {
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
            if (appTasks.size() > 0) {
                if (appTasks.get(0).numActivities == 0) {
                    pc.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (appTasks.get(0).numActivities == 1) {
                    pc.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                pc.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (Exception e) {
            pc.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return pc;
    }

    /**
     * The ad item goes under "adItem" to the web page screen.
     */
    public static void openAdWebPage(AdMobItemBean splashBannerBean) {
        ARouter.getInstance().build("/splashad/views/webactivity").withObject("adItem", splashBannerBean).navigation();
    }

    /**
     * source is sent under "comFrom" and id under "fromTag".
     */
    public static void openTakePhotos(String source,String id) {
        ARouter.getInstance().build("/Snapmodule_vidcast_camera/TakePhotosActivity").withString("comFrom", source).withString("fromTag",id).navigation();
    }

    /**
     * cameraMedias must really be an ArrayList, because it is cast to one for
     * withParcelableArrayList; any other List type throws ClassCastException.
     */
    public static void openFeedbackPost(List<CameraMedia> cameraMedias,String content,String whatsNum,String postfrom) {
        ARouter.getInstance().build("/Snapsocial/FeedBackPostActivity").withParcelableArrayList("CameraMedias",
                (ArrayList<? extends Parcelable>) cameraMedias).withString("content", content).withString("whatsNum",whatsNum)
                .withString("comFrom", postfrom).navigation();
    }

    /**
     * Here comFrom is sent under "fromTag", while openTakePhotos sends its source under "comFrom".
     */
    public static void openUserHome(ArrayList<CameraMedia> cameraMedias, String comFrom) {
        ARouter.getInstance().build("/Snapmodule_vidcast_user/UserHomeActivity").withParcelableArrayList("CameraMedias", cameraMedias)
                .withString("fromTag", comFrom).navigation();
    }

    public static void openAlbum(String from) {
        ARouter.getInstance().build("/Snapmodule_vidcast_camera/AlbumActivity").withString("from", from).navigation();
    }

    public static void openEditUserInfo(ArrayList<CameraMedia> cameraMedias) {
        ARouter.getInstance().build("/Snapmodule_vidcast_user/EditUserInfoActivity").withParcelableArrayList("CameraMedias", cameraMedias).navigation();
    }

    /**
     * The int from is sent under "cid", and the tag item is sent as a Serializable under
     * "tagBean".
     */
    public static void openTagList(int from, TagChannelItem tagChannel) {
        ARouter.getInstance().build("/Snapmodule_vidcast_list/VidCastTagListActivity").withSerializable("tagBean", tagChannel).withInt("cid", from).navigation();
    }

    public static void openVidCastDetail(String from) {
        ARouter.getInstance().build("/Snapmodule_vidcast_list/VidCastDetailActivity").withString("comefrom", from).navigation();
    }

    /**
     * cid is passed through String.valueOf, so a null cid arrives as the text "null".
     */
    public static void openVidCastDetailAt(int position, int pagefrom, String cid, String from, String followType, boolean isShowTag) {
        ARouter.getInstance()
                .build("/Snapmodule_vidcast_list/VidCastDetailActivity")
                .withString("comefrom", from)
                .withInt("position", position)
                .withInt("pagefrom", pagefrom)
                .withString("cid",String.valueOf(cid))
                .withString("followType", followType)
                .withBoolean("isShowTag", isShowTag)
                .navigation();
    }

    /**
     * The parameters go out under short keys: isfromch as "fromch", creator_id as "tid",
     * account_type as "atype", source_id as "sourceId", tabid as "stid" and channel as "cid".
     */
    public static void openReport(boolean isfromch, String creator_id, String account_type, String source_id, String tabid, String channel) {
        ARouter.getInstance().build("/Snapsocial/ReportActivity").withBoolean("fromch", isfromch)
                .withString("tid", creator_id)
                .withString("atype", account_type)
                .withString("sourceId", source_id)
                .withString("stid", tabid)
                .withString("cid", channel).navigation();
    }

    public static void openLanguageSelect() {
        ARouter.getInstance().build("/Snapapp/LanguageSelectActivity").navigation();
    }

    public static void openPrivacy(String url) {
        ARouter.getInstance().build("/Snapapp/PrivacyActivity").withString("url", url).navigation();
    }

    /**
     * Wraps the one media item in a one-element list under "mediaList", so the target always reads
     * a list.
     */
    public static void openNewEditPost(CameraMedia cameraMedia, TagChannelItem tagBean) {
        ArrayList<CameraMedia> cameraMedias = new ArrayList<>();
        cameraMedias.add(cameraMedia);
        ARouter.getInstance()
                .build("/Snapsocial/NewEditPostActivity")
                .withParcelableArrayList("mediaList", cameraMedias)
                .withSerializable("tagBean", tagBean)
                .navigation();
    }

    /**
     * As in openFeedbackPost, the list must be an ArrayList for the cast; the fade_in and fade_out
     * animations go with the navigation.
     */
    public static void openPostPreview(int position, List<CameraMedia> cameraMedia) {
        ARouter.getInstance()
                .build("/Snapsocial/PostPreActivity")
                .withParcelableArrayList("CameraMedia", (ArrayList<? extends Parcelable>) cameraMedia)
                .withInt("position", position)
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation();
    }

    /**
     * Sends a single CameraMedia as a Parcelable rather than a list, plus both source strings and
     * the tag item.
     */
    public static void openPreviewImg(CameraMedia cameraMedia, String comFrom, String fromTag, TagChannelItem tagBean) {
        ARouter.getInstance()
                .build("/Snapmodule_vidcast_camera/PreviewImgActivity")
                .withParcelable("cameraMedia", cameraMedia)
                .withString("comFrom", comFrom)
                .withString("fromTag", fromTag)
                .withSerializable("tagBean", tagBean)
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation();
    }

    public static void openCameraActivity() {
        ARouter.getInstance().build("/Snapmodule_vidcast_camera/CameraActivity").navigation();
    }

    public static void openLoginAlert() {
        ARouter.getInstance().build("/Snaplib_social/LoginAlertActivity").navigation();
    }

    /**
     * Uses the same flag and ad logic as openLaunchTarget, but always with the fixed
     * "/Snapapp/MainActivity" route instead of a package lookup.
     */
    public static void openMain(boolean fromLaunch, AdMobItemBean adItem) {
        String pkg = "/Snapapp/MainActivity";
        if (!TextUtils.isEmpty(pkg)) {
            if (fromLaunch) {
                ARouter.getInstance().build(pkg).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            } else {
                if (adItem != null) {
                    ARouter.getInstance().build(pkg).withObject("splash_ad", adItem).navigation();
                } else {
                    ARouter.getInstance().build(pkg).navigation();
                }
            }
        }
    }
}
