/*
 * Runs the app's main screen and the start-up work around it. onCreate sets device and user
 * identifiers, sends open logs and analytics, fetches remote settings, registers push tags and
 * shows the home fragment. It then handles an install-referrer deep link, a shared image and a
 * splash ad the router passed in. Most steps share state through SharedPrefUtil keys and static
 * Constants fields, so later calls read what earlier ones wrote. Network calls run on the io
 * scheduler and deliver on the main thread, and back presses go through the home fragment before
 * an exit dialog ends the activity.
 */
package com.solvivo.module_vidcast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.kingsoft.media.httpcache.KSYProxyService;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.DeviceAndUserBean;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.BASE64Utils;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.FirstInstallReporter;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.user.VidcastUserAccountManager;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.lib_common.widget.CustomAlert;
import com.solvivo.lib_mkit_advertise.AdLogBuilder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_push.RegistrationIntentService;
import com.solvivo.lib_push.utils.PushUtils;
import com.solvivo.lib_video.player.cache.CacheManager;
import com.solvivo.module_splash_ad.SplashAdManager;
import com.solvivo.module_splash_ad.UrlUtils;
import com.solvivo.module_vidcast.deeplink.DeepLinkRouter;
import com.solvivo.module_vidcast.entrance.SplashActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Registered under the router path "/Snapapp/MainActivity"; the router's autowiring fills adItem
 * from the "splash_ad" extra once inject is called in onCreate.
 */
@Route(path = "/Snapapp/MainActivity")
public class MainActivity extends BaseActivity {

    /**
     * Created in showHomeFragment during onCreate; onKeyDown dereferences it without a null check,
     * so it must exist before key events arrive.
     */
    private NewHomeFragment homeFragment;

    @BindView(R.id.main_container)
    FrameLayout mMainContainer;

    @BindView(R.id.rl_tab_container)
    RelativeLayout mTabContainer;

    /**
     * Released in onDestroy to drop the ButterKnife view bindings made in onCreate.
     */
    private Unbinder unbinder;
    /**
     * Kept as a field so the listener callback can read the referrer details and end the
     * connection.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Set in setupInstallReferrer and cleared to null in onDestroy.
     */
    private InstallReferrerStateListener listener;
    /**
     * Created in onCreate before requestStoragePermission and handleAdClick, which both use it;
     * onDestroy also calls it, so it must be set by then.
     */
    private SplashAdManager splashAdManager;
    /**
     * Filled by ARouter.inject from the "splash_ad" extra; when nothing was injected it stays null
     * and handleAdClick returns at once.
     */
    @Autowired(name = "splash_ad")
    public AdMobItemBean adItem;
    /**
     * Builds the string arrays sent with splash-ad click logs in handleAdClick.
     */
    private AdLogBuilder adStatsBuilder;


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);
        // Views are bound first because showHomeFragment later changes the visibility of
        // mTabContainer and mMainContainer.
        unbinder = ButterKnife.bind(this);
        // Must run before handleAdClick at the end of onCreate, which reads the injected adItem.
        ARouter.getInstance().inject(this);
        ChannelLoader loader = new ChannelLoader(this);
        loader.initLocalChannelData();

        // A device id is generated and saved only when none is stored yet, and it is also
        // published in Constants.DID.
        if (TextUtils.isEmpty(CheckUtils.getDID(mContext))) {
            String did = DeviceUtil.getDeviceInfo(mContext);
            SharedPrefUtil.saveString(mContext, "did", did);
            Constants.DID = did;
        }
        // A uid of "-1" means no stored user, and a uid equal to the temp id is treated the same
        // way. Only a real user whose config was never pushed triggers updateUserConfig, which
        // sets isConfigUpdated on success so it runs once.
        String uid = SharedPrefUtil.getString(mContext, "uid", "-1");
        String tempId = CheckUtils.getTempId(mContext);
        if (!TextUtils.equals(uid, "-1") && !uid.equals(tempId)) {
            boolean configUpdated = SharedPrefUtil.getBoolean(mContext, "isConfigUpdated", false);
            if (!configUpdated) {
                updateUserConfig();
            }
        } else {
            // Without a real user, a temp id is generated only if none exists yet ("-1").
            if (tempId.equals("-1")) {
                CheckUtils.generateTempId(mContext);
            }
        }
        // Marks this session's origin as "user_open" and sends it as an "iup" log.
        SharedPrefUtil.saveString(getApplicationContext(), "act_from", "user_open");
        ReportLogger logger = new ReportLogger.Builder().build(this);
        logger.sendLog("iup", "user_open", null);
        // When CHANGE_LAN is set, the activity was recreated for a language change. The flag is
        // consumed here and the global config is not fetched again.
        if (!Constants.CHANGE_LAN) {
            fetchGlobalConfig();
        } else {
            Constants.CHANGE_LAN = false;
        }
        adStatsBuilder = new AdLogBuilder();
        BaseApplication application = (BaseApplication) getApplication();
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
        registerGcmTags();
        // The screen width in pixels is stored as a string under "display".
        int width = getWindowManager().getDefaultDisplay().getWidth();
        SharedPrefUtil.saveString(mContext, "display", width + "");
        showHomeFragment();
        loadDeviceId();
        FacebookSdk.sdkInitialize(application);
        trackFacebookEvent();
        setupInstallReferrer();
        handleShareIntent();
        MkitAdHelper.init(this);
        splashAdManager = new SplashAdManager(this);
        // The next splash ad is fetched only after the storage permission outcome is known, so the
        // fetch starts from inside the permission request.
        requestStoragePermission();
        // Runs last, after adItem was injected and splashAdManager created, since its click logs
        // go through that manager.
        handleAdClick();
    }

    /**
     * On API 23 and later, asks for write-storage permission at runtime and fetches a splash ad
     * only when it is granted. On denial it builds an alert whose positive button goes to the
     * app's settings screen. Below API 23 the permission is granted at install, so the ad is
     * fetched directly.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                splashAdManager.fetchSplashAd(getApplicationContext());
                            } else {
                                CustomAlert alert = new CustomAlert(MainActivity.this, true);
                                alert.setTitle(R.string.dialogtitle);
                                alert.setMessage(R.string.permission_denied_storage);
                                alert.setPositive(getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getAppDetailSettingIntent();
                                    }
                                });
                                alert.setNegative(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert.dismiss();
                                    }
                                });
                            }
                        }
                    });
        } else {
            splashAdManager.fetchSplashAd(getApplicationContext());
        }
    }

    /**
     * Acts on the tapped splash ad according to its actType. Any value other than "-1", "2" or "4"
     * opens the ad's web page, "2" opens a market details link, "4" opens the landing URL with the
     * device id filled in, and "-1" does nothing. Every branch that acts sends one click log with
     * the ad's type, id and location.
     */
    private void handleAdClick() {
        if (adItem == null) {
            return;
        }
        // getActType() must not be null here, because equals is called on it before the
        // null-tolerant TextUtils check.
        if (!adItem.getActType().equals("-1") && !adItem.getActType().equals("2") && !TextUtils.equals(adItem.getActType(), "4")) {
            AppRouter.openAdWebPage(adItem);
            splashAdManager.sendClickLog(this, "0", adStatsBuilder.toLogArray(adItem.getAtype() + "", adItem.getAdId() + "", adItem.getLocation() + "", "0"));
        } else {
            if (adItem.getActType().equals("2")) {
                String uri = adItem.getLandingUrl();
                String sub = UrlUtils.extractQuery(uri);
                if (sub == null || sub.length() <= 0) {
                    sub = "";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + "details?" + sub));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                splashAdManager.sendClickLog(this, "0", adStatsBuilder.toLogArray(adItem.getAtype() + "", adItem.getAdId() + "", adItem.getLocation() + "", "0"));
            } else if (adItem.getActType().equals("4")) {
                try {
                    // {DEVICE_ID} in the landing URL is replaced with the value stored under
                    // ADID_LOCAL_KEY, or "-1" when none is stored. This first attempt targets one
                    // explicit store activity by class name.
                    String url = adItem.getLandingUrl().replace("{DEVICE_ID}", SharedPrefUtil.getString(getApplication(), "ADID_LOCAL_KEY", "-1"));
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    launchIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } catch (Exception e) {
                    String url = adItem.getLandingUrl().replace("{DEVICE_ID}", SharedPrefUtil.getString(getApplication(), "ADID_LOCAL_KEY", "-1"));
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    launchIntent.addCategory("android.intent.category.DEFAULT");
                    launchIntent.addCategory("android.intent.category.BROWSABLE");
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }
                // Logged once, after whichever launch attempt went through.
                splashAdManager.sendClickLog(this, "0", adStatsBuilder.toLogArray(adItem.getAtype() + "", adItem.getAdId() + "", adItem.getLocation() + "", "0"));
            }
        }
    }

    /**
     * When the activity was started with ACTION_SEND, resolves the shared stream URI to a file
     * path and opens the post editor with it as a one-item media list.
     */
    private void handleShareIntent() {
        String action = getIntent().getAction();
        if (Intent.ACTION_SEND.equals(action)) {
            String path = null;
            // Any failure while reading the extra or resolving the path is printed and swallowed.
            // The finally block then navigates only if a non-empty path was obtained.
            try {
                Uri imagePath = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                path = getPathFromUri(this, imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!TextUtils.isEmpty(path)) {
                    Postcard postcard = ARouter.getInstance().build("/Snapsocial/NewEditPostActivity");
                    List<CameraMedia> mediaList = new ArrayList<>();
                    CameraMedia camera = new CameraMedia();
                    camera.setPath(path);
                    mediaList.add(camera);
                    // The post editor reads the list under the "mediaList" key.
                    postcard.withParcelableArrayList("mediaList", (ArrayList<? extends Parcelable>) mediaList);
                    postcard.navigation();
                }
            }
        }
    }

    /**
     * Queries the DATA column for the URI through managedQuery, which ties the cursor to this
     * activity's lifecycle. If the query returns no cursor, the URI's own path component is used.
     * Only the first row is read; an empty result makes getString throw, which handleShareIntent
     * catches.
     */
    public String getPathFromUri(Activity context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Connects to the install-referrer service asynchronously. The listener does the work once the
     * connection reports OK, and only on the first run as tracked by the "firstin" preference; any
     * other response code is ignored.
     */
    private void setupInstallReferrer() {
        listener = new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            // The flag is cleared before the referrer is read, so a failure later
                            // in this block is not retried on a later launch.
                            boolean firstIn = SharedPrefUtil.getBoolean(getApplicationContext(), "firstin", true);
                            if (firstIn) {
                                SharedPrefUtil.saveBoolean(getApplicationContext(), "firstin", false);
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                // Putting the raw referrer string into a URL query lets its utm_
                                // parameters be read with getQueryParameter; for example,
                                // utm_source=a&utm_medium=organic gives source "a" and medium
                                // "organic".
                                Uri uri = Uri.parse("http://referrer.example?" + response.getInstallReferrer());
                                String installLog = response.getInstallReferrer();
                                if (!TextUtils.isEmpty(installLog)) {
                                    ReportLogger reporter = new ReportLogger.Builder().build(mContext);
                                    reporter.sendInstallLog(installLog);
                                }
                                // Organic installs are reported as 1 and all others as 0. The last
                                // argument is the hash of the ANDROID_ID string, or of "null" when
                                // none is available, because String.valueOf turns a null into
                                // "null".
                                FirstInstallReporter.reportFirstInstall(mContext, uri.getQueryParameter("utm_campaign"),
                                        TextUtils.equals(uri.getQueryParameter("utm_medium"), "organic") ? 1 : 0, Constants.ADID,
                                        String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).hashCode());
                                String utmContent = uri.getQueryParameter("utm_content");
                                String utmSource = uri.getQueryParameter("utm_source");
                                // utm_content carries Base64-encoded query parameters. They are
                                // decoded and attached to a deep link of the form <lower-cased app
                                // name>://<utm_source>?<decoded>; for example, source "home" with
                                // decoded "sdcid=7" gives <app>://home?sdcid=7.
                                String param = BASE64Utils.BASE64ToStr(utmContent);
                                uri = Uri.parse(Constants.APP_NAME.toLowerCase() + "://" + utmSource + "?" + param);
                                // A non-empty sdcid becomes the stored sub-channel and is logged
                                // as a first click. When a cached device-and-user record exists
                                // for the current uid, the sdcid is also sent to the server inside
                                // it.
                                String channel = uri.getQueryParameter("sdcid");
                                if (!TextUtils.isEmpty(channel)) {
                                    SharedPrefUtil.saveString(mContext, "subChannel", channel);
                                    ReportLogger logger = new ReportLogger.Builder().build(mContext);
                                    logger.sendLog("first_click", "user", "1");
                                    String uid = SharedPrefUtil.getString(mContext, "uid", "");
                                    DeviceAndUserBean bean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext, uid);
                                    if (bean != null) {
                                        bean.setSdcid(channel);
                                        VidcastUserAccountManager.getInstance().sendDeviceInfo(bean);
                                    }
                                }
                                // The rebuilt deep link is routed whether or not it had an sdcid,
                                // and the connection is ended only on this first-run path.
                                DeepLinkRouter.route(MainActivity.this, uri);
                                referrerClient.endConnection();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        };
        // referrerClient is assigned before startConnection, so it is set by the time the listener
        // calls back and reads it.
        referrerClient = InstallReferrerClient.newBuilder(getApplication()).build();
        referrerClient.startConnection(listener);
    }

    private void trackFacebookEvent() {
        Bundle params = new Bundle();
        params.putString("fb_currency", "USD");
        params.putString("fb_content_type", "product");
        params.putString("fb_content_id", "1002");
    }

    /**
     * Sends the content and skin language codes, the push switch ("1" or "0", on by default) and
     * the network type. Only a successful response sets isConfigUpdated, so a failure is retried
     * on the next onCreate.
     */
    private void updateUserConfig() {
        boolean isPushOpen = SharedPrefUtil.getBoolean(mContext, "pushswitch", true);
        String pushStatus = isPushOpen ? "1" : "0";
        ApiClient.getVidCastService(mContext).updateUserConfig(LangUtils.getContentLangCode(mContext), LangUtils.getSkinLangCode(mContext), "0", pushStatus, NetWorkChoice.getNet(mContext))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onFailure(Exception ex) {

                    }

                    @Override
                    protected void onResponse(Void aVoid) {
                        SharedPrefUtil.saveBoolean(mContext, "isConfigUpdated", true);
                    }
                });
    }

    /**
     * Pulls server-side settings and copies each one into preferences only when it is present and
     * within its accepted range; absent or out-of-range values keep what was stored before.
     * Failures are ignored, so the stored values simply stay.
     */
    private void fetchGlobalConfig() {
        ApiClient.getVidCastService(this).getGlobalConfig(LangUtils.getContentLangCode(mContext))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<GlobalConfig>() {

                    @Override
                    protected void onFailure(Exception ex) {

                    }

                    @Override
                    protected void onResponse(GlobalConfig globalConfig) {
                        if (globalConfig != null) {
                            // liveswitch is always rewritten: it is true only when keepAliveInfo
                            // exists with status "1", and false otherwise.
                            if (globalConfig.keepAliveInfo != null && globalConfig.keepAliveInfo.getStatus().equals("1")) {
                                SharedPrefUtil.saveBoolean(mContext, "liveswitch", true);
                            } else {
                                SharedPrefUtil.saveBoolean(mContext, "liveswitch", false);
                            }
                            if (globalConfig.inPushInterval != null && globalConfig.inPushInterval > 0) {
                                // The interval is multiplied by 60 before saving; for example, 5
                                // is stored as 300.
                                SharedPrefUtil.saveLong(getApplicationContext(), "pushduration", globalConfig.inPushInterval * 60);
                            }
                            // hearttime values below 3 and basejudgetimes values below 10 are
                            // ignored.
                            if (globalConfig.hearttime != null && globalConfig.hearttime >= 3) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "hearttime", globalConfig.hearttime);
                            }
                            if (globalConfig.basejudgetimes != null && globalConfig.basejudgetimes >= 10) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "basejudgetimes", globalConfig.basejudgetimes);
                            }
                            if (globalConfig.basebehaviortimes != null && globalConfig.basebehaviortimes > 0) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "basebehaviortimes", globalConfig.basebehaviortimes);
                            }
                            if (globalConfig.resumeturn != null && globalConfig.resumeturn > 0) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "resumeturn", globalConfig.resumeturn);
                            }
                            if (globalConfig.pauseturnafterresume != null && globalConfig.pauseturnafterresume > 0) {
                                SharedPrefUtil.saveInt(getBaseContext(), "pauseturnafterresume", globalConfig.pauseturnafterresume);
                            }
                            if (globalConfig.sMaxTime != null && globalConfig.sMaxTime > 0) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "shadow_max", globalConfig.sMaxTime);
                            }
                            if (globalConfig.dailyReportTimes != null && globalConfig.dailyReportTimes > 0) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "daily_report_times", globalConfig.dailyReportTimes);
                            }
                            // dailyReportInterval, umIntervalMedium and maxDailyHeartTimes are
                            // saved whenever present, with no lower bound, so zero or negative
                            // values are stored as given. The interval values are converted with
                            // intValue() before being saved as longs.
                            if (globalConfig.dailyReportInterval != null) {
                                SharedPrefUtil.saveLong(getApplicationContext(), "daily_report_interval", globalConfig.dailyReportInterval.intValue());
                            }
                            if (globalConfig.umIntervalSmall != null && globalConfig.umIntervalSmall > 0) {
                                SharedPrefUtil.saveLong(getApplicationContext(), "timeIntervalForSecond", globalConfig.umIntervalSmall.intValue());
                            }
                            if (globalConfig.umIntervalMedium != null) {
                                SharedPrefUtil.saveLong(getApplicationContext(), "timeIntervalForMinute", globalConfig.umIntervalMedium.intValue());
                            }
                            if (globalConfig.umIntervalBig != null && globalConfig.umIntervalBig > 0) {
                                SharedPrefUtil.saveLong(getApplicationContext(), "timeIntervalForHour", globalConfig.umIntervalBig.intValue());
                            }
                            if (globalConfig.maxDailyHeartTimes != null) {
                                SharedPrefUtil.saveInt(getApplicationContext(), "all_report_times", globalConfig.maxDailyHeartTimes);
                            }
                        }
                        // The share URL in Constants changes only for a non-empty value.
                        if (globalConfig != null && !TextUtils.isEmpty(globalConfig.shareApiUrl)) {
                            Constants.SHARE_URL = globalConfig.shareApiUrl;
                        }
                    }
                });

    }

    /**
     * Builds two push tags and stores them as the "gcm" string list. The first is a language tag
     * whose number comes from the skin language: "hi" gives Snap_n_1, "te" gives Snap_n_5, and any
     * unlisted language gives Snap_n_0. The second combines package, channel and version with
     * underscores.
     */
    private void registerGcmTags() {
        String lang = LangUtils.getSkinLang(mContext);
        List<String> tags = new ArrayList<>();
        String separator = "_";
        String GROUP_STFLKY_PUSH_SRVC_TYPE = "Snap";
        if (lang.equals("hi")) {
            tags.add(0, GROUP_STFLKY_PUSH_SRVC_TYPE + separator + "n" + separator + "1");
        } else if (lang.equals("mr")) {
            tags.add(0, GROUP_STFLKY_PUSH_SRVC_TYPE + separator + "n" + separator + "2");
        } else if (lang.equals("ta")) {
            tags.add(0, GROUP_STFLKY_PUSH_SRVC_TYPE + separator + "n" + separator + "3");
        } else if (lang.equals("gu")) {
            tags.add(0, GROUP_STFLKY_PUSH_SRVC_TYPE + separator + "n" + separator + "7");
        } else if (lang.equals("pa")) {
            tags.add(0, GROUP_STFLKY_PUSH_SRVC_TYPE + separator + "n" + separator + "8");
        } else if (lang.equals("te")) {
            tags.add(0, GROUP_STFLKY_PUSH_SRVC_TYPE + separator + "n" + separator + "5");
        } else {
            tags.add(0, GROUP_STFLKY_PUSH_SRVC_TYPE + separator + "n" + separator + "0");
        }
        tags.add(1, Constants.APP_PACKAGENAME + "_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER);
        SharedPrefStrListUtil.putStrListValue(mContext, "gcm", tags);
        // The tags are saved in every case, but the registration service is started only when push
        // is available.
        if (PushUtils.isPushAvailable(mContext)) {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(mContext, RegistrationIntentService.class);
            mContext.startService(intent);
        }
    }

    /**
     * Overwrites Constants.DID from preferences; "1234567" is only the fallback when the "did" key
     * is missing.
     */
    private void loadDeviceId() {
        String deviceId = SharedPrefUtil.getString(mContext, "did", "1234567");
        Constants.DID = deviceId;
    }


    /**
     * Sends the current push switch (on by default) with the content language. CHANGE_PUSH is
     * cleared right after the request is built, without waiting for the response, so each flagged
     * change is attempted once whatever the outcome.
     */
    private void syncPushSwitch() {
        boolean isPushOpen = SharedPrefUtil.getBoolean(mContext, "pushswitch", true);
        String pushStatus = isPushOpen ? "1" : "0";
        ApiClient.getVidCastService(mContext).pushset(pushStatus, LangUtils.getContentLangCode(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {

                    @Override
                    protected void onFailure(Exception ex) {

                    }

                    @Override
                    protected void onResponse(String s) {

                    }

                });
        Constants.CHANGE_PUSH = false;
    }

    /**
     * Every resource lookup in this activity goes through the context returned by
     * LocaleUtils.wrapContext for "en".
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.wrapContext(base, "en"));
    }

    /**
     * Umeng session tracking is paired between onResume and onPause. A push-switch change flagged
     * in CHANGE_PUSH is synced on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(mContext);
        if (Constants.CHANGE_PUSH) {
            syncPushSwitch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks splashAdManager to cache splash images and unbinds the views before super.onDestroy.
     * The video cache proxy is cleared, shut down and released, and any failure there is only
     * printed.
     */
    @Override
    protected void onDestroy() {
        splashAdManager.cacheSplashImages(getApplicationContext());
        unbinder.unbind();
        if (listener != null) {
            listener = null;
        }
        try {
            KSYProxyService cache = CacheManager.getCache(mContext);
            CacheManager.clearCache(mContext);
            cache.shutDownServer();
            cache.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Returning true opts this activity into bus events, which arrive in onRxEvent.
     */
    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * "update_lang" recreates the activity after a 100 ms delay on the calling thread's looper.
     * "gcmtoken" reports the push token only for a real user, meaning a uid that is neither "-1"
     * nor the temp id. "exit_app" finishes the activity, and other keys are ignored.
     */
    @Override
    protected void onRxEvent(BusEvent event) {
        switch (event.getKey()) {
            case "update_lang":
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recreate();
                    }
                }, 100);
                break;
            case "gcmtoken":
                String uid = SharedPrefUtil.getString(mContext, "uid", "-1");
                if (!TextUtils.equals(uid, "-1") && !uid.equals(CheckUtils.getTempId(mContext))) {
                    reportGcmId();
                }
                break;
            case "exit_app":
                finish();
                break;
        }
    }

    /**
     * Hides the tab bar and puts a new NewHomeFragment into the main container.
     * commitAllowingStateLoss lets the commit go through even after the state was saved, in which
     * case the saved state does not include it.
     */
    private void showHomeFragment() {
        mTabContainer.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        homeFragment = new NewHomeFragment();
        fragmentTransaction.replace(R.id.main_container, homeFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Back presses are always consumed. The fragment sees the key first; then an open right drawer
     * is closed, or else an open floating menu is dismissed, or else the exit dialog is shown. All
     * other keys go to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            homeFragment.handleKeyDown(keyCode, event);
            if (homeFragment.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                homeFragment.drawerLayout.closeDrawer(Gravity.RIGHT);
            } else if (homeFragment.floatingBtn.isOpen()) {
                homeFragment.floatingBtn.dismissSelect();
            } else {
                showExitDialog();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Shows a dialog holding a quit-placement ad, where cancel only dismisses. Exit first handles
     * a one-time shortcut check, then detaches input-method references to this activity, dismisses
     * the dialog and finishes.
     */
    private void showExitDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        LinearLayout mAdContainer = view.findViewById(R.id.ad_container);
        MkitAdHelper.getAdViewHolder(mAdContainer, this, MkitAdHelper.AD_PLACEMENT.AD_APP_QUIT, "", "");
        Button exitBtn = view.findViewById(R.id.btn_dialog_exit);
        Button cancelBtn = view.findViewById(R.id.btn_dialog_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFirst = SharedPrefUtil.getBoolean(getApplicationContext(), "firstin_shortcut", true);
                if (isFirst) {
                    boolean isCreated = isShortcutCreated();
                    if (!isCreated) {
                        createShortcut(getResources().getString(R.string.app_name));
                    }
                    // The flag is cleared even when the shortcut already existed, so the launcher
                    // is queried only on the first exit.
                    SharedPrefUtil.saveBoolean(getApplicationContext(), "firstin_shortcut", false);
                }
                clearInputMethodViews();
                dialog.dismiss();
                finish();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_ads_bg);
        dialog.show();
    }


    /**
     * Reads three private view fields of the input method manager by reflection and nulls each one
     * whose view belongs to this activity, so the manager stops holding it after finish. Views
     * from other contexts are left alone, and any reflection failure, such as a missing field, is
     * printed and ignored.
     */
    private void clearInputMethodViews() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Field curRootViewField = imm.getClass().getDeclaredField("mCurRootView");
            Field servedViewField = imm.getClass().getDeclaredField("mServedView");
            Field nextServedViewField = imm.getClass().getDeclaredField("mNextServedView");
            curRootViewField.setAccessible(true);
            nextServedViewField.setAccessible(true);
            servedViewField.setAccessible(true);
            View curRootView = (View) curRootViewField.get(imm);
            if (curRootView != null) {
                Context rootContext = curRootView.getContext();
                if (rootContext == this) {
                    curRootViewField.set(imm, null);
                }
            }
            View nextServedView = (View) nextServedViewField.get(imm);
            if (nextServedView != null) {
                Context nextServedContext = nextServedView.getContext();
                if (nextServedContext == this) {
                    nextServedViewField.set(imm, null);
                }
            }
            View servedView = (View) servedViewField.get(imm);
            if (servedView != null) {
                Context servedContext = servedView.getContext();
                if (servedContext == this) {
                    servedViewField.set(imm, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the launcher favorites provider for an entry titled with the trimmed app name. A
     * null or empty cursor counts as no shortcut.
     */
    private boolean isShortcutCreated() {
        boolean ret = false;
        Uri CONTENT_URI = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
        Cursor cursor = getContentResolver().query(CONTENT_URI, new String[]{"title", "iconResource"}, "title=?",
                new String[]{getString(R.string.app_name).trim()}, null);
        if (cursor != null && cursor.getCount() > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Broadcasts an add-shortcut request with the app name and icon whose target is SplashActivity
     * as a MAIN/LAUNCHER intent. The "duplicate" extra is false, asking the launcher not to add a
     * second copy.
     */
    private void createShortcut(String name) {
        Intent shortcut = new Intent(Constants.ACTION_ADD_SHORTCUT);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(this, SplashActivity.class);
        intent.addCategory("android.intent.category.LAUNCHER");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }

    /**
     * Uploads the stored push token with the content language, screen width and height, model, OS
     * version and vendor, unless a previous upload succeeded. Only a reply with scode "100" sets
     * gcmid_already_set, so a failure is tried again on the next "gcmtoken" event.
     */
    private void reportGcmId() {
        boolean hasSetGcm = SharedPrefUtil.getBoolean(mContext, "gcmid_already_set", false);
        if (!hasSetGcm) {
            String id = SharedPrefUtil.getString(mContext, "gcmtoken", "");
            Log.i("gcmtoken", id);
            ApiClient.getVidCastService(mContext).setInfo(id, LangUtils.getContentLangCode(mContext), DeviceUtil.getWidth(mContext) + "", DeviceUtil.getHeight(mContext) + "",
                    DeviceUtil.getModel(), DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(mContext), null, null, null, null)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseBean>() {

                        @Override
                        protected void onFailure(Exception ex) {

                        }

                        @Override
                        protected void onResponse(BaseBean baseBean) {
                            if (baseBean != null && baseBean.scode.equals("100")) {
                                SharedPrefUtil.saveBoolean(mContext, "gcmid_already_set", true);
                            }
                        }


                    });
        }
    }

    /**
     * Results that carry data are forwarded to the home fragment; results without data stop here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null && data != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
