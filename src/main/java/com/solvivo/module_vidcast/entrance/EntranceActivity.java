/*
 * Splash screen that, after a fixed delay, sends a new install to language selection and a
 * returning user to MainActivity. Meanwhile it ensures a device id exists, logs the open, syncs
 * channel data and, when no real uid is stored, fetches user info. splashDelay, startTime and
 * dataReady are shared between the delayed runnable and the fetch callbacks. The runnable finishes
 * the activity only if data is ready, and the callbacks finish it only if the delay has passed, so
 * the activity closes at whichever comes later.
 */
package com.solvivo.module_vidcast.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseBean;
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

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页
 */
public class EntranceActivity extends BaseActivity {

    /**
     * splashDelay is in milliseconds; startTime is set in scheduleNavigation and compared against
     * it in the fetch callbacks.
     */
    private long splashDelay = 1000, startTime;
    private boolean dataReady;
    private String defaultLanguage = "hi";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_entrance);
        ensureDeviceId();
        // The runnable is posted, not run, and onCreate is on the main thread, so the dataReady
        // assignment below always happens before that runnable reads it. This call must still come
        // before fetchUserInfo because it sets startTime.
        scheduleNavigation();
        String uid = SharedPrefUtil.getString(mContext, "uid", "-1");
        new ReportLogger.Builder().build(this).sendLog("fh", "user_open", null);
        // 同步频道数据
        new ChannelLoader(this).syncChannelData();
        // A uid of "-1" means none is stored, and one equal to the temporary id is treated the
        // same. In both cases the splash waits for the server's user info before it may close.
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
        // The flag defaults to true, so a device with no stored value takes the first-install
        // branch.
        boolean firstInstall = SharedPrefUtil.getBoolean(this, "first_install", true);
        startTime = System.currentTimeMillis();
        if (firstInstall) {
            uploadDeviceInfo(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // First launch starts in the language held by defaultLanguage before the picker
                    // opens.
                    LocaleUtils.setLanguage(EntranceActivity.this, defaultLanguage);
                    AppRouter.openLanguageSelect();
                    // The next screen opens when the delay ends whether or not dataReady is set;
                    // only finishing this activity waits for it.
                    if (dataReady) {
                        finish();
                    }
                }
            }, splashDelay);
        } else {
            // Cleanup runs on its own thread so file deletion stays off the main thread.
            cleanCacheInBackground();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(EntranceActivity.this, MainActivity.class));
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
                // Each entry name is read as a millisecond timestamp, and anything older than
                // 86400000 ms (one day) is deleted. A name that fails to parse leaves time at 0,
                // so it also counts as expired: "abc" is logged and then removed.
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
        // A new id is made only when none is stored, and it is kept both in preferences and in the
        // static Constants.DID.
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
                            // An empty uid from the server leaves the stored one in place, while
                            // pid is saved as returned.
                            if (!TextUtils.isEmpty(user.getUid())) {
                                SharedPrefUtil.saveString(mContext, "uid", user.getUid());
                            }
                            SharedPrefUtil.saveString(mContext, "pid", user.getPid());
                            Constants.DID = SharedPrefUtil.getString(mContext,
                                    "did", "1234567");
                            // A user record without a uid triggers a device-info upload with the
                            // append flag set.
                            if ((TextUtils.isEmpty(user.getUid()))) {
                                uploadDeviceInfo(true);
                            }
                            dataReady = true;
                        }
                        // A reply at 1500 ms finishes here, because the runnable at 1000 ms
                        // skipped finishing. A reply at 400 ms leaves the finish to that runnable.
                        if (System.currentTimeMillis() - startTime > splashDelay) {
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed fetch still marks data ready, so a network error does not hold
                        // the splash open.
                        dataReady = true;
                        if (System.currentTimeMillis() - startTime > splashDelay) {
                            finish();
                        }
                    }
                });
    }

    private void uploadDeviceInfo(boolean append) {
        // append chooses the ip argument: the fixed code string when true, null when false. Width
        // and height go as decimal strings, and the response and any failure are ignored.
        String ip = append ? "IND" : null;
        ApiClient.getVidCastService(mContext)
                .setInfo(null, LangUtils.getContentLangCode(mContext),
                        "" + DeviceUtil.getWidth(mContext),
                        "" + DeviceUtil.getHeight(mContext),
                        DeviceUtil.getModel(),
                        DeviceUtil.getSystemVersion(),
                        DeviceUtil.getVendor(mContext),
                        ip, null, null, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object o) {
                        onInfoSaved((BaseBean) o);
                    }

                    protected void onInfoSaved(BaseBean object) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
