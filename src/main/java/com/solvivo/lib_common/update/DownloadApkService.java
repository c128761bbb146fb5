/*
 * Downloads an app update APK, shows its progress in a notification, checks the file against an
 * MD5 and opens the system installer. enqueue starts the service. onStartCommand runs on the main
 * thread, stores the extras and calls prepareDownload, which either finds an earlier file with the
 * right MD5 or clears the download folder and posts the progress notification. onHandleIntent then
 * runs on the worker thread and either hands the ready file to the handler or starts a
 * FileDownloader task; that task's listener updates the notification and posts the outcome.
 * DownloadHandler turns each outcome into a feedback call, an install or a failed state in the
 * notification.
 */
package com.solvivo.lib_common.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

/**
 * 下载app升级
 */

public class DownloadApkService extends IntentService {

    public static final String DOWNLOADS_DIR = "downloads" + File.separator;

    /**
     * Notification channel used on Android O and later, created with low importance so progress
     * updates make no sound.
     */
    private static final String CHANNEL_ID = "app_update";

    private String apkDir;

    private String apkName;

    private String apkPath;

    private String url;

    private String upgradeId;

    private String md5;

    /**
     * True when the file at apkPath already matches md5; onHandleIntent then installs it without
     * downloading.
     */
    private boolean apkReady;

    private RemoteViews remoteViews;

    private Context context;

    private NotificationManager notificationManager=null;
    private Notification notification = null;
    Intent intent = null;
    PendingIntent pendingIntent = null;

    /**
     * Created with the service instance, so it is bound to the Looper of the thread that
     * constructs the service, which is the main thread. Messages posted from the worker thread or
     * the download callbacks are handled there.
     */
    DownloadHandler handler = new DownloadHandler(this);

    private static class DownloadHandler extends Handler {
        WeakReference<DownloadApkService> serviceRef;

        DownloadHandler(DownloadApkService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The service is held weakly so queued messages do not keep it alive.
            DownloadApkService service = serviceRef.get();
            switch (msg.what) {
                // The download has completed, but the file must still pass the MD5 check before it
                // is installed.
                case 0:
                    //MD5校验
                    if (FileUtils.apkVerifyWithMD5(new File(service.apkPath), service.md5)) {
                        sendFeedback(service.upgradeId, "2", service.context);
                        installApk(service.context, new File(service.apkPath));
                        // Passing 100 of 100 sets the text to "Download complete" and fills the
                        // bar before the notification is cancelled.
                        service.updateProgress(100L,100L);
                        service.notificationManager.cancel(R.layout.layout_notification_update);
                    } else {
                        sendFeedback(service.upgradeId, "4", service.context);
                        // Any p above max selects the "Download failed" text in updateProgress.
                        service.updateProgress(101,100);
                    }
                    break;
                // The download failed or could not start; the sender has already deleted the
                // files.
                case 1:
                    sendFeedback(service.upgradeId, "3", service.context);
                    service.updateProgress(101,100);
                    break;
                // An earlier download with a matching MD5 is installed directly, with feedback "1"
                // instead of "2".
                case 2:
                    sendFeedback(service.upgradeId, "1", service.context);
                    installApk(service.context, new File(service.apkPath));
                    break;
            }

        }
    }

    /**
     * versionName becomes the file name, so "2.3.1" is saved as "2.3.1.apk"; md5 is compared with
     * the finished file before install.
     */
    public static void enqueue(Context context, String url, String upgradeId, String md5, String versionName) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra("url", url);
        intent.putExtra("upgrade_id", upgradeId);
        intent.putExtra("apk_name", versionName);
        intent.putExtra("MD5", md5);
        context.startService(intent);
    }

    public DownloadApkService() {
        super("com.all.common.update.DownloadApkService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These fields are set before super.onStartCommand, which queues the intent for the worker
        // thread, so onHandleIntent and the handler see them filled.
        this.context = this;
        this.url = intent.getStringExtra("url");
        this.upgradeId = intent.getStringExtra("upgrade_id");
        this.apkName = intent.getStringExtra("apk_name") + ".apk";
        this.md5 = intent.getStringExtra("MD5");
        // FileDownloader must be set up before startDownload calls getImpl.
        FileDownloader.setup(this);
        prepareDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 线程中执行
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("JP", "begin onHandleIntent() in " + this);
        // The message is sent only on the ready path (what 2) or when starting the download throws
        // (what 1); a started download reports through its listener instead.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        if (apkReady) {
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            try {
                ToastUtils.show(context,getString(R.string.downloading));
                // Returns once the task has started; completion and errors arrive later through
                // the listener, after onHandleIntent has returned.
                startDownload(url, this.apkPath);
            } catch (Exception e) {
                msg.what = 1;
                //清除已下载文件
                FileUtils.deleteFileOrDirectory(new File(this.apkDir));
                handler.sendMessage(msg);
            }
        }
    }

    private void prepareDownload() {

        apkReady = false;

        String externalCacheDir;
        if (context.getExternalCacheDir() == null) {
            FileUtils.createFile(context.getExternalCacheDir());
        }
        // If the external cache directory is unavailable, the method returns here with apkDir and
        // apkPath unset and apkReady false.
        try {
            externalCacheDir = context.getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {
            Log.e("DownloadApkService", "external cache dir not exist");
            return;
        }
        apkDir = externalCacheDir + File.separator + DOWNLOADS_DIR;
        apkPath = apkDir + File.separator + this.apkName;

        // An earlier file that matches md5 is reused, skipping both the download and the
        // notification.
        if (FileUtils.apkVerifyWithMD5(new File(this.apkPath), this.md5)) {
            apkReady = true;
        } else {
            //清理下载目录
            FileUtils.deleteFileOrDirectory(new File(apkDir));
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_LOW));
            }
            notification = new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.ic_push)
                    .setTicker("Downloading...").setWhen(System.currentTimeMillis()).build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            intent = new Intent();
            pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = pendingIntent;
            // The layout id doubles as the notification id, so updateProgress and the cancel after
            // install both target this one notification.
            remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification_update);
            remoteViews.setProgressBar(R.id.progress,100,0,false);
            remoteViews.setTextViewText(R.id.tv_progress,0 + "%");
            notification.contentView = remoteViews;
            notificationManager.notify(R.layout.layout_notification_update,notification);
        }
    }

    /**
     * Picks the status text by comparing p with max, then sets the percent and the bar. For
     * example, 512 of 2048 bytes shows "Downloading" and 25%, 100 of 100 shows "Download
     * complete", and any p above max, such as 101 of 100, shows "Download failed".
     */
    private void updateProgress(long p, long max) {
        if(p==max){
            remoteViews.setTextViewText(R.id.tv_txt,"Download complete");
        }else if(p>max){
            remoteViews.setTextViewText(R.id.tv_txt,"Download failed");
        }else {
            remoteViews.setTextViewText(R.id.tv_txt,"Downloading");
        }
        // An unknown length (0 or -1) shows 0% and an indeterminate bar.
        remoteViews.setTextViewText(R.id.tv_progress,(max > 0 ? p*100 / max : 0) + "%");
        remoteViews.setProgressBar(R.id.progress, (int) max, (int) p, max <= 0);
        notification.contentView = remoteViews;
        notificationManager.notify(R.layout.layout_notification_update,notification);
    }

    private void startDownload(String url, String filePath) throws Exception {
        FileDownloader.getImpl().create(url).setPath(filePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Byte counts arrive as ints and widen to long, so p*100 cannot overflow for int
                // sizes.
                updateProgress(soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Completion hands control to the handler, which runs the MD5 check.
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                //清理已下载文件
                FileUtils.deleteFileOrDirectory(new File(DownloadApkService.this.apkDir));
                handler.sendMessage(msg);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }

    public static void installApk(Context context, File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context may be the service, so the installer always starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, Constants.APP_FILEPROVIDER, f);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Reports the upgrade outcome code along with the content language. There is no observeOn, so
     * onResponse runs on the IO thread; on success the upgradeId is stored under
     * "download_feedback", and failures are ignored.
     */
    public static void sendFeedback(String upgradeId, String feedback, Context context) {
        ApiClient.getService(context).updateSysFeedback(upgradeId, feedback, LangUtils.getContentLangCode(context))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void aVoid) {
                        SharedPrefUtil.saveString(context, "download_feedback", upgradeId);
                    }

                    @Override
                    protected void onFailure(Exception ex) {
                        //no-op
                    }
                });
    }
}
