/*
 * Sends statistics log entries through KSReportRepository. Each send method fires one request on
 * an IO thread, observes on the main thread and ignores both success and failure, so callers get
 * no result and no error. When toastEnabled is set, the service name is first shown in a debug
 * toast; sendInstallLog shows none. Instances come only from Builder.build, because both
 * constructors are private.
 */
package com.solvivo.lib_common.report;

import android.content.Context;

import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.KSReportRepository;
import com.solvivo.lib_common.utils.DebugToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 统计日志打印
 */

public class ReportLogger {
    private boolean toastEnabled; //Toast开关
    private KSReportRepository reportRepository;
    private Context appContext; //Application Context

    private ReportLogger() {
    }

    private ReportLogger(Context context, boolean toastEnabled) {
        // Only the application context is kept, so the logger holds no reference to the Activity
        // or Service passed in.
        this.appContext = context.getApplicationContext();
        this.reportRepository = new KSReportRepository(this.appContext);
        this.toastEnabled = toastEnabled;
    }

    /**
     * 保存服务日志信息
     */
    public void sendLog(String service, String value, String user) {
        if (toastEnabled) DebugToastUtils.show(appContext, service);
        // Passes value and user through unchanged, with an empty fourth argument.
        reportRepository.sendLog(service, value, user, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber<Void>() {
                @Override
                protected void onResponse(Void aVoid) {
                    //no-op
                }

                @Override
                protected void onFailure(Exception ex) {
                    //no-op
                }
            });
    }

    /**
     *
     * @param service 服务类型
     * @param action 操作类型
     *
     * <p/>
     *     保存用户操作日志信息
     */
    public void sendUserOpenLog(String service, String action) {
        if (toastEnabled) DebugToastUtils.show(appContext, service);
        // A user-open log is a sendLog call with "user_open" as the value and the action in the
        // user slot: sendUserOpenLog("feed", "tap") sends ("feed", "user_open", "tap", "").
        reportRepository.sendLog(service, "user_open", action, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber<Void>() {
                @Override
                protected void onResponse(Void aVoid) {
                    //no-op
                }

                @Override
                protected void onFailure(Exception ex) {
                    //no-op
                }
            });
    }

    public void sendInstallLog(String channel) {
        // Install logs skip the debug toast and carry only the channel.
        reportRepository.sendInstallLog(channel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber<Void>() {
                @Override
                protected void onResponse(Void aVoid) {
                    //no-op
                }

                @Override
                protected void onFailure(Exception ex) {
                    //no-op
                }
            });
    }

    /**
     *
     * @param service 服务类型
     *
     * <p/>
     *     保存用户始启动记录信息
     */
    public void sendLaunchLog(String service) {
        if (toastEnabled) DebugToastUtils.show(appContext, service);
        // A launch is sent with an empty value and "1" as the user argument, so
        // sendLaunchLog("start") sends ("start", "", "1", "").
        reportRepository.sendLog(service, "", "1", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber<Void>() {
                @Override
                protected void onResponse(Void aVoid) {
                    //no-op
                }

                @Override
                protected void onFailure(Exception ex) {
                    //no-op
                }
            });
    }

    public static final class Builder {
        private boolean enabled;

        /**
         * Passes the builder's enabled flag on as toastEnabled; any Context works, because the
         * constructor reduces it to the application context.
         */
        public ReportLogger build(Context context) {
            return new ReportLogger(context, enabled);
        }
    }
}
