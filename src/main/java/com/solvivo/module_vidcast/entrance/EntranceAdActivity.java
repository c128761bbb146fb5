/*
 * Splash screen with an ad container. After splashDelay it opens language selection for a new
 * install or MainActivity for a returning user. It finishes only once the delay has passed and
 * dataReady is set, whichever happens later. Registration goes through SplashViewModel: with a
 * null code on first install, and with a fixed code when the fetched user has no uid.
 */
package com.solvivo.module_vidcast.entrance;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.module_vidcast.MainActivity;
import com.solvivo.module_vidcast.R;
import com.solvivo.module_vidcast.viewmodel.SplashViewModel;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类说明：广告启动页
 */
public class EntranceAdActivity extends BaseActivity {

    private LinearLayout adContainer;
    private SplashViewModel splashViewModel;
    /**
     * splashDelay is in milliseconds; startTime is set in scheduleNavigation and read by the fetch
     * callbacks to decide whether they may finish.
     */
    private long splashDelay = 1000, startTime;
    private boolean dataReady;
    private String defaultLanguage = "hi";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad_entrance);
        adContainer = findViewById(R.id.ll_ad_content);
        // The view model must exist before scheduleNavigation, which calls registerWithCode on a
        // first install.
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        ensureDeviceId();
        // The runnable is only posted here, so the dataReady assignment below always lands before
        // it runs. This call must precede fetchUserInfo because it sets startTime.
        scheduleNavigation();
        String uid = SharedPrefUtil.getString(mContext, "uid", "-1");
        new ReportLogger.Builder().build(this).sendLog("fh", "user_open", null);
        // 同步频道数据
        new ChannelLoader(this).syncChannelData();
        // A uid of "-1" means none is stored, and one matching the temporary id counts the same.
        // Both wait for the server's user info.
        if (uid.equals("-1") || uid.equals(CheckUtils.getTempId(mContext))){
            dataReady = false;
            // 获取用户信息
            fetchUserInfo();
        }else {
            dataReady = true;
        }
    }

    /**
     * 启动流程调度，新安装用户/老用户
     */
    private void scheduleNavigation() {
        // The flag defaults to true, so a device with no stored value counts as a new install.
        boolean firstInstall = SharedPrefUtil.getBoolean(this, "first_install", true);
        startTime = System.currentTimeMillis();
        if (firstInstall) {  // 新安装用户
            splashViewModel.registerWithCode(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocaleUtils.setLanguage(EntranceAdActivity.this, defaultLanguage);
                    AppRouter.openLanguageSelect();
                    // The language picker opens when the delay ends even if data is not ready;
                    // only the finish waits.
                    if (dataReady) {
                        finish();
                    }
                }
            }, splashDelay);
        } else {  // 老用户
            // Cache cleanup runs on its own thread so file deletion stays off the main thread.
            cleanCacheInBackground();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(EntranceAdActivity.this, MainActivity.class));
                    if (dataReady) {
                        finish();
                    }
                }
            }, splashDelay);
        }
    }

    /**
     * 后台清除缓存
     */
    private void cleanCacheInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteExpiredGifCache();
                FileUtils.deleteFileOrDirectory(new File(Constants.VIDEO_DOWNLOAD_Cut_PATH));
            }
        }).start();
    }

    /**
     * 清理过期GIF缓存文件
     */
    private void deleteExpiredGifCache() {
        if (mContext.getExternalCacheDir() != null) {
            String path = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "gif";
            File gifDir = new File(path);
            if (gifDir.exists()) {
                String[] list = gifDir.list();
                // Names are read as millisecond timestamps and anything older than one day
                // (86400000 ms) is deleted. An unparsable name keeps time at 0, so it is logged
                // and deleted too.
                for (String name : list) {
                    long time = 0;
                    try {
                        time = Long.parseLong(name);
                    } catch (NumberFormatException e) {
                        Log.e("Entrance", "gif cache dir error");
                    }
                    if (System.currentTimeMillis() - time > 86400000L) {
                        File expired = new File(path + File.separator + name);
                        FileUtils.deleteFileOrDirectory(expired);
                    }
                }
            }
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(BusEvent event) {
        if (event.getKey().equals("exit_app")) {
            finish();
        }
    }

    /**
     * 生成唯一设备ID
     */
    private void ensureDeviceId() {
        // A device id is generated only when none is stored, and is saved both to preferences and
        // to Constants.DID.
        if (TextUtils.isEmpty(CheckUtils.getDID(mContext))) {
            String did = DeviceUtil.getDeviceInfo(mContext);
            SharedPrefUtil.saveString(mContext, "did", did);
            Constants.DID = did;
        }
    }


    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        ApiClient.getVidCastService(this).getUserInfo(LangUtils.getContentLangCode(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object o) {
                        handleUser((User) o);
                    }

                    protected void handleUser(User user) {
                        if (user != null) {
                            // An empty uid from the server does not overwrite the stored one; pid
                            // is saved as returned.
                            if (!TextUtils.isEmpty(user.getUid())) {
                                SharedPrefUtil.saveString(mContext, "uid", user.getUid());
                            }
                            SharedPrefUtil.saveString(mContext, "pid", user.getPid());
                            Constants.DID = SharedPrefUtil.getString(mContext,
                                    "did", "1234567");
                            if ((TextUtils.isEmpty(user.getUid()))) {
                                // A user record without a uid triggers registration with the fixed
                                // code.
                                splashViewModel.registerWithCode("IND");
                            }
                            dataReady = true;
                        }
                        // For example, a reply at 1500 ms finishes here, since the runnable at
                        // 1000 ms saw dataReady false. A reply at 400 ms leaves the finish to that
                        // runnable.
                        if (System.currentTimeMillis() - startTime > splashDelay) {
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed fetch still marks data ready, so a network error cannot keep
                        // the splash open.
                        dataReady = true;
                        if (System.currentTimeMillis() - startTime > splashDelay) {
                            finish();
                        }
                    }
                });
    }

}
