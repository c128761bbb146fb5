/*
 * Shows the launch screen. On start it logs an open event, removes expired ads from the local ad
 * table and picks the ad for the current rotation slot. When that ad's cover image is cached, it
 * swaps to the ad layout and starts a skip countdown. A delayed task then opens either the
 * language picker (first install) or the main screen after showDuration, which the chosen ad may
 * lengthen. Every exit goes through finishSplash, which clears pending tasks on the shared handler
 * and finishes the activity a second later.
 */
package com.solvivo.module_vidcast.entrance;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.advertisement.AdCoverBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBeanDao;
import com.solvivo.lib_apidata.utils.ChannelLoader;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_mkit_advertise.AdLogBuilder;
import com.solvivo.module_splash_ad.RxUtils;
import com.solvivo.module_splash_ad.SplashAdManager;
import com.solvivo.module_splash_ad.SplashMobView;
import com.solvivo.module_vidcast.R;
import com.solvivo.module_vidcast.viewmodel.SplashViewModel;

import java.util.List;
import java.util.Random;

@Route(path = "/Snapapp/SplashActivity")
public class SplashActivity extends BaseActivity {
    private AdLogBuilder adLogBuilder;
    private SplashAdManager splashAdManager;
    /**
     * Delay in milliseconds before automatic navigation, and also the countdown length. It is 1000
     * by default and is replaced by the ad's show time in seconds times 1000 when an ad is shown.
     */
    private long showDuration = 1000;
    private long startTime;
    /**
     * Ad picked by showLaunchAd and read by showSplashAd for its show time. It holds an empty bean
     * when no ad matches the slot.
     */
    private AdMobItemBean launchAd;

    TextView skipText;
    TextView adText;
    SplashMobView mobView;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    /**
     * When true, the delayed navigation to the main screen is skipped.
     */
    private boolean adClicked;
    /**
     * Main-thread handler that owns the delayed navigation; finishSplash and onDestroy clear it.
     */
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_ad_entrance);
        super.onCreate(savedInstanceState);
        handler = new Handler();
        SplashViewModel viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        ChannelLoader channelLoader = new ChannelLoader(this);
        channelLoader.syncChannelData();
        new ReportLogger.Builder().build(mContext).sendLog("fh", "user_open", "1");
        // removeExpiredAds runs before scheduleNavigation because it may set mobView and raise
        // showDuration through showSplashAd, and the delayed task below is posted with that value.
        removeExpiredAds();
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        // first_install defaults to true, so a fresh install goes to language selection; the
        // language screen stores false once a language is picked.
        boolean firstInstall = SharedPrefUtil.getBoolean(this, "first_install", true);
        startTime = System.currentTimeMillis();
        if (firstInstall) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppRouter.openLanguageSelect();
                    finishSplash();
                }
            }, showDuration);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Navigates only when no ad view was inflated, or the ad view reports state 0,
                    // and no ad was clicked. Otherwise leaving is left to the ad's click and skip
                    // handlers.
                    if (mobView==null||mobView.getstate()==0){
                        if (!adClicked) {
                            AppRouter.openMain(false, null);
                            finishSplash();
                        }
                    }
                }
            }, showDuration);
        }
    }

    private void removeExpiredAds() {
        adLogBuilder = new AdLogBuilder();
        splashAdManager = new SplashAdManager(this);
        AdMobItemBeanDao adMobItemBeanDao = DBHelper.getDaoSession(getBaseContext()).getAdMobItemBeanDao();
        // An ad is expired when its endTime, parsed as milliseconds, is before now.
        List<AdMobItemBean> storedAds = adMobItemBeanDao.queryBuilder().list();
        for (AdMobItemBean adMobItemBean : storedAds) {
            if (Long.valueOf(adMobItemBean.getEndTime()) < System.currentTimeMillis()) {
                adMobItemBeanDao.delete(adMobItemBean);
            }
        }
        showLaunchAd();
    }


    private void showLaunchAd() {
        AdMobItemBeanDao adMobItemBeanDao = DBHelper.getDaoSession(getBaseContext()).getAdMobItemBeanDao();
        int pos=0;
        // The marker First_Launch_Ad means no slot has been saved yet.
        String savedPos = SharedPrefUtil.getString(mContext.getApplicationContext(),"AD_LAUNCH_POSITION","First_Launch_Ad");
        if (savedPos.equals("First_Launch_Ad")){
            // Random start slot in 1..LAUNCHE_AD_COUNT. For example, with a count of 3 and nextInt
            // giving 7, 7 % 3 + 1 = 2.
            pos= Math.abs(new Random().nextInt())% Constants.LAUNCHE_AD_COUNT+1;
        }else {
            pos=Integer.valueOf(savedPos);
        }
        // Ad positions rotate from 1 to LAUNCHE_AD_COUNT
        int nextPos = pos < Constants.LAUNCHE_AD_COUNT ? pos + 1 : 1;
        List<AdMobItemBean> ads = adMobItemBeanDao.queryBuilder().list();
        AdMobItemBean item = new AdMobItemBean();
        // If several ads are live for the slot, the last one in query order wins. If none is live,
        // item stays an empty bean whose adId is null.
        for (AdMobItemBean adMobItemBean : ads) {
            if (Long.valueOf(adMobItemBean.getEndTime()) < System.currentTimeMillis()) {
                adMobItemBeanDao.delete(adMobItemBean);
            }
            if (Long.valueOf(adMobItemBean.getEndTime()) > System.currentTimeMillis() &&
                    adMobItemBean.getStartTime() < System.currentTimeMillis() && adMobItemBean.getPosition() == pos) {
                item = adMobItemBean;
            }
        }
        launchAd = item;

        // The next slot is saved before the early return, so the rotation advances even on
        // launches that show no ad. For example, slot 3 of 3 stores 1.
        SharedPrefUtil.saveString(mContext.getApplicationContext(),"AD_LAUNCH_POSITION",String.valueOf(nextPos));
        if (item.getAdId() == null) return;
        String destination = "";
        // With no covers, destination stays empty and the lookup below targets SPLASHAD_PATH plus
        // ".jpg".
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            AdCoverBean bean = item.getCovers().get(0);
            String url = bean.getUrl();
            destination = RxUtils.md5(url);
        }
        // The cache file name is the MD5 of the first cover URL (RxUtils.md5), plus ".jpg", under
        // SPLASHAD_PATH.
        String filePath = Constants.SPLASHAD_PATH + destination + ".jpg";
        if (FileUtils.isFileExists(filePath)) {
            // An end time that cannot be parsed stays 0 and so counts as expired.
            Long endTime = 0L;
            try {
                endTime = Long.valueOf(item.getEndTime());
            } catch (Exception e) {
            }
            if (endTime > System.currentTimeMillis()) {
                // Swapping to the ad layout is what makes mobView non-null, which changes how the
                // delayed navigation behaves.
                setContentView(R.layout.activity_ad_entrance1);
                adText = findViewById(R.id.ad_text);
                mobView = findViewById(R.id.mobview);
                skipText = findViewById(R.id.skip_text);
                showSplashAd(destination + ".jpg", item, "0");
            } else {
                // The recursive call reads the slot just saved, so it looks at the next position
                // rather than this one.
                adMobItemBeanDao.delete(item);
                showLaunchAd();
            }
        } else {
            // With no cached image the plain layout stays and only a show log with flag "1" is
            // sent.
            splashAdManager.sendShowLog(getApplication(), "0", adLogBuilder.toLogArray(
                    item.getAtype() + "", item.getAdId() + "", item.getLocation(), "1"));
        }
    }


    /**
     * Shows the cached launch ad and starts the skip countdown.
     */
    private void showSplashAd(String file, AdMobItemBean adMobItemBean, String srcid) {
        // Tapping the ad image opens the main screen with the ad bean passed along, then ends the
        // splash.
        mobView.setSplashViewListener(new SplashMobView.splashViewClicked() {
            @Override
            public void splashImageViewClicked(AdMobItemBean adMobItemBean) {
                AppRouter.openMain(false, adMobItemBean);
                finishSplash();
            }

            @Override
            public void splashSkipClicked() {


            }
        });
        mobView.loadAd(getBaseContext(), file, "0", launchAd);
        // A show time of "-1" hides the ad label and skip countdown and keeps the current
        // showDuration.
        if ("-1".equals(launchAd.getShowTime())) {
            adText.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
        } else {
            skipText.setVisibility(View.VISIBLE);
            adText.setVisibility(View.VISIBLE);

        }
        //初始化跳过广告倒计时
        try {
            if (!launchAd.getShowTime().equals("-1")) {
                // A show time of "5" gives 5000 ms; a non-numeric value is caught and leaves
                // showDuration unchanged. This runs before scheduleNavigation posts its task, so
                // the automatic move waits as long as the countdown.
                showDuration=Integer.valueOf(launchAd.getShowTime())*1000;
            }
        } catch (Exception e) {
        }
        // Counts down over showDuration in 1000 ms steps, shown on skipText.
        RxUtils.startCountDown(skipText, showDuration, 1000, null, getApplication());
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击跳过按钮时
                AppRouter.openMain(false, null);
                finishSplash();
            }
        });


    }


    private void finishSplash() {
        // FLAG_FORCE_NOT_FULLSCREEN brings the status bar back on API 19 and later before the next
        // screen shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The pending navigation is dropped, so the next screen opens only once.
        handler.removeCallbacksAndMessages(null);
        // A fresh Handler is used so this finish is not removed by the clearing above or in
        // onDestroy; the splash stays up about one second while the next screen opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A splash closed by back opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
