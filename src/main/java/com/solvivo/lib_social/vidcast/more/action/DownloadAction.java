/*
 * Saves a post's media into the download folder and reports each step to the vidcast service.
 * startDownload logs the click and asks for storage permission. tryLocalFile then either reuses a
 * file already under Constants.VIDEO_DOWNLOAD_PATH or copies a device file there, and otherwise
 * beginDownload starts a VideoDownloader that calls back into this object through DownloadCallback
 * while DownloadDialog shows progress. The post being handled is kept in currentBean, which the
 * callbacks and onCancel read, and a second startDownload on the same instance replaces it. When a
 * file is ready, RxBus events are posted and the optional DownloadListener receives its local
 * path.
 */
package com.solvivo.lib_social.vidcast.more.action;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlert;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.download.DownloadCallback;
import com.solvivo.lib_social.vidcast.more.IMenuAction;
import com.solvivo.lib_social.vidcast.util.DownloadDialog;
import com.solvivo.lib_social.vidcast.util.VideoDownloader;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class DownloadAction implements DownloadCallback, IMenuAction, DownloadDialog.DownloadDialogCancel {
    private Activity activity;
    private DownloadDialog dialog;
    private final RxPermissions permissions;
    /**
     * Optional receiver of the saved path; when null, a file already on the device only raises a
     * toast, and a finished download notifies no one.
     */
    private DownloadListener listener;
    /**
     * Set only when a network download starts; onCancel pauses it if present.
     */
    private VideoDownloader downloader;
    /**
     * Post being downloaded; completed, error and onCancel read its uuid, cid and other fields for
     * bus events and logging, so it must be set before any of them run.
     */
    private UgcBean currentBean;
    /**
     * Adapter position passed unchanged in every bus event this class posts.
     */
    private int position;

    public DownloadAction(Activity activity, int position) {
        this.activity = activity;
        dialog = new DownloadDialog(activity);
        // Registering this object lets the dialog's cancel path reach onCancel below.
        dialog.setDownloadDialogCancel(this);
        permissions = new RxPermissions(activity);
        this.position = position;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void action(final UgcBean post) {
        startDownload(post);
    }

    /**
     * Entry point, also called by the share actions after they set a listener; a null post does
     * nothing. The click is logged before the permission prompt, so it is counted even if
     * permission is then refused.
     */
    public void startDownload(final UgcBean post) {
        if (post != null) {

            currentBean = post;
            // An empty or missing cid falls back to "900"; any non-empty cid must be numeric, or
            // Integer.valueOf throws NumberFormatException before anything else runs.
            String cid = "900";
            if (post != null) {
                cid = TextUtils.isEmpty(post.getCid()) ? "900" : post.getCid();
            }

            // 上报下载点击事件
            ApiClient.getVidCastService(activity).
                    logDownload(Integer.valueOf(cid),
                            post.getUuid(),
                            post.getStrategyId(),
                            String.valueOf(post.getAtype()),
                            post.getSourceId()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {/*do nothing*/}

                @Override
                public void onFailure(Call<Void> call, Throwable t) {/*do nothing*/}
            });

            // RxPermissions emits one combined result for both permissions; only a grant leads to
            // the file lookup or download, otherwise a dialog offering the app settings is built.
            permissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").
                    subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // tryLocalFile returns true in the cases where no network download
                                // should start, so beginDownload is skipped.
                                if (!tryLocalFile(post)) {
                                    beginDownload(post);
                                }
                            } else {
                                //需要设置的对话框
                                final CustomAlert alert = new CustomAlert(activity, true);
                                alert.setTitle(R.string.dialogtitle);
                                alert.setMessage(R.string.allowgallery);
                                alert.setPositive(activity.getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openAppSettings();
                                    }
                                });
                                alert.setNegative(activity.getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Looks for a file that needs no network download. The source is chosen as in beginDownload:
     * atype 8 uses the watermark URL, falling back to the play URL, and any other atype uses the
     * first image's URL, returning false when there is none. The file name is the text after the
     * last "/", e.g. ".../media/clip.mp4" gives "clip.mp4"; with no "/" the whole URL is used.
     */
    private boolean tryLocalFile(UgcBean video) {
        currentBean = video;
        String url = "";
        if (video.getAtype() == 8) {
            url = video.getWatermarkUrl();
            if (TextUtils.isEmpty(url)) {
                url = video.getPlayUrl();
            }
        } else {
            List<ImageItem> images = video.getImages();
            if (images != null && images.size() != 0 && !TextUtils.isEmpty(images.get(0).getUrl())) {
                url = images.get(0).getUrl();
            } else {
                return false;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String localPath = Constants.VIDEO_DOWNLOAD_PATH + fileName;
        File localFile = new File(localPath);
        // An existing file counts as downloaded: the bus event is posted, then the listener gets
        // the path, or a toast shows when no listener is set.
        if (localFile.exists()) {
            RxBus.getInstance().post(new BusEvent("vid_video_download", position, video));
            if (listener != null) {
                notifyListener(localPath,video);
            } else {
                ToastUtils.show(activity, activity.getResources().getString(R.string.has_been_download));
            }
            return true;
        } else if (!(url.contains("http://") || url.contains("https://"))) {
            //本地资源的
            File localThumb = new File(url);
            // A source without an http or https scheme is read as a device path; when that file
            // exists, it is copied into the download folder and reported like an existing
            // download.
            if (localThumb.exists()) {
                FileUtils.fileChannelCopy(localThumb, localFile);
                RxBus.getInstance().post(new BusEvent("vid_video_download", position, video));
                if (listener != null) {
                    notifyListener(localPath, video);
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.has_been_download));
                }
                return true;
            }
            return true;
        }
        // An http or https URL with no matching local file falls through to a network download.
        return false;
    }

    /**
     * Repeats the URL choice of tryLocalFile, then starts VideoDownloader with this object as its
     * callback and shows the progress dialog; an empty URL or a post with no images starts
     * nothing.
     */
    private void beginDownload(UgcBean post) {
        String url = "";
        if (post.getAtype() == 8) {
            url = post.getWatermarkUrl();
            if (TextUtils.isEmpty(url)) {
                url = post.getPlayUrl();
            }
        } else {
            List<ImageItem> images = post.getImages();
            if (images != null && images.size() != 0 && !TextUtils.isEmpty(images.get(0).getUrl())) {
                url = images.get(0).getUrl();
            } else {
                return;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            downloader = new VideoDownloader(url, this);
            downloader.start();
            dialog.show();
        }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Progress is shown as a percentage, so the dialog maximum is 100 whatever totalBytes is.
        dialog.setMaxProgress(100L);
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Skips updates while the total size is zero or negative, which also avoids dividing by
        // zero. The percentage is computed in long to avoid int overflow and 5 is added: 50 of 200
        // bytes gives 100*50/200 + 5 = 30.
        if (totalBytes > 0) {
            dialog.updateProgress((int) (100L * soFarBytes / totalBytes + 5));
        }
    }

    @Override
    public void completed(BaseDownloadTask task) {
        // Handles a finished network download: closes the dialog, raises the stored download count
        // for this uuid by one, posts the download and download-count events, hands the file to
        // the listener and logs success.
        dialog.dismiss();

        //平台显示下载数量加一
        ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(activity, currentBean.getUuid());
        articleStateBean.downCount++;
        VidcastDbUtils.saveArticleStateWithState(activity, articleStateBean);
        RxBus.getInstance().post(new BusEvent("vid_video_download", position, currentBean));
        RxBus.getInstance().post(new BusEvent("vid_video_download_count", position, currentBean));
        String video = task.getUrl();
        // The listener's path is built from the task URL with the tryLocalFile naming rule, not
        // read from the task.
        String fileName = video.substring(video.lastIndexOf("/") + 1);
        notifyListener(Constants.VIDEO_DOWNLOAD_PATH + fileName, currentBean);

        String cid = currentBean.getCid();

        // Same "900" fallback and numeric requirement as in startDownload.
        Integer channelId = Integer.valueOf(TextUtils.isEmpty(cid) ? "900" : cid);
        ApiClient.getVidCastService(activity).logDownloadSuccess(channelId, currentBean.getUuid(), currentBean.getStrategyId(), String.valueOf(currentBean.getAtype()), currentBean.getSourceId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {}

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {}
                });

        // Asks the media scanner to index the file at the task's target path, so it can appear in
        // gallery apps.
        String[] files = {new File(task.getPath()).toString()};
        MediaScannerConnection.scanFile(activity, files, null, null);

    }

    /**
     * A pause, such as the one onCancel requests, needs no UI work here because onCancel already
     * closes the dialog.
     */
    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        // On failure the dialog closes and the failure is logged to the service; no bus event is
        // posted and the listener is not called, so a share flow stops here.
        e.printStackTrace();
        dialog.dismiss();

        String cid = currentBean.getCid();

        Integer channelId = Integer.valueOf(TextUtils.isEmpty(cid) ? "900" : cid);
        ApiClient.getVidCastService(activity).logDownloadFailed(channelId, currentBean.getUuid(), currentBean.getStrategyId(), String.valueOf(currentBean.getAtype()), currentBean.getSourceId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {}

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {}
                });

    }

    @Override
    public void warn(BaseDownloadTask task) {
        Log.e("DownVideoAction", "warn");
    }

    @Override
    public void onCancel() {
        // Runs when the user cancels the progress dialog: logs the cancel, pauses any started
        // download and closes the dialog. The dialog is shown only by beginDownload, after
        // currentBean was set.
        String cid = currentBean.getCid();

        Integer channelId = Integer.valueOf(TextUtils.isEmpty(cid) ? "900" : cid);
        ApiClient.getVidCastService(activity).logDownloadCancel(channelId, currentBean.getUuid(), currentBean.getStrategyId(), String.valueOf(currentBean.getAtype()), currentBean.getSourceId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {}

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {}
                });

        if (downloader != null) {
            downloader.pause();
        }
        dialog.dismiss();
    }

    protected void notifyListener(String localVideo, UgcBean video) {
        // Does nothing without a listener.
        if (listener != null) {
            listener.onDownloaded(localVideo,video);
        }
    }

    /**
     * ShareAction and WhatsAppVideoShareAction implement this to share the file once it is saved.
     */
    interface DownloadListener {
        void onDownloaded(String localVideo, UgcBean post);
    }

    //跳转到应用详情设置界面
    public void openAppSettings() {
        // Builds an intent for this app's details screen in system settings, keyed by the package
        // name, either as a package: URI or as an extra.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            //Android 2.3（Api level 9）以上，使用Sdk提供方法实现
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            //Android 2.2（Api level 8）及以下，直接打开设置中的应用详情页
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(intent);
    }
}
