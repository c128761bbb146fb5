/*
 * Shares a post's media file through the system chooser once it is on the device. action makes
 * this object the listener of its own DownloadAction and starts the download. onDownloaded then
 * asks the share service for a link on an io thread, builds the text on the main thread and opens
 * an ACTION_SEND chooser with the file attached. After the chooser starts, recordShare reports the
 * share to the vidcast service and ignores the result.
 */
package com.solvivo.lib_social.vidcast.more.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.vidcast.more.IMenuAction;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc :  video share action
 */
public class ShareAction implements IMenuAction, DownloadAction.DownloadListener {
    private DownloadAction downloadAction;
    private Context context;
    private Activity activity;
    /**
     * Share type sent to both the share service and the vidcast service.
     */
    final String shareType = "4";
    private int position;

    public ShareAction(final Activity activity, int position) {
        downloadAction = new DownloadAction(activity,position);
        this.activity = activity;
        // The application context serves services and strings; the activity is still needed to
        // start the chooser.
        context = activity.getApplicationContext();
        this.position = position;

        // An "s_mm_cl"/"user_open" report is sent each time an instance is built.
        new ReportLogger.Builder()
                .build(context)
                .sendLog("s_mm_cl", "user_open", null);
    }

    @Override
    public void action(UgcBean post) {
        // Set before starting, so that both a file found on the device and a completed download
        // reach onDownloaded.
        downloadAction.setListener(this);
        downloadAction.startDownload(post);
    }

    /**
     * Reports the share with the post's uuid, atype, source id and content language; both response
     * and failure are ignored.
     */
    private void recordShare(final UgcBean ugcBean, String langCode) {
        ApiClient.getVidCastService(context)
                .getShare(ugcBean.getUuid(), shareType, langCode, String.valueOf(ugcBean.getAtype()), ugcBean.getSourceId())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {/*do nothing*/}

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {/*do nothing*/}
                });
    }

    @Override
    public void onDownloaded(final String localVideo, final UgcBean video) {
        ApiClient.getShareService(context)
                .shareUgc(Constants.APP_NAME, Constants.PUB_CHANEL,
                        Constants.APP_VER, Constants.DID, shareType, video.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object t) {
                        handleShare((ShareBean) t);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // When the share request fails, the file is still shared with the default
                        // share_linke_video text.
                        String content = context.getString(R.string.share_linke_video);
                        shareFile(content, localVideo, video);
                    }

                    // With no URL, the text is the default string plus a newline and space;
                    // otherwise each "@#" in the URL becomes the bean id, e.g. "s/@#" with id "42"
                    // gives "s/42". A null bean also gets the default text.
                    protected void handleShare(ShareBean bean) {
                        if (bean != null) {
                            String shareUrl = bean.getUrl();
                            String content2Share = null;
                            if (shareUrl == null) {
                                shareUrl = context.getString(R.string.share_linke_video);
                                content2Share = shareUrl + "\n ";
                            } else {
                                content2Share = shareUrl.replace("@#", bean.getId());
                            }

                            if (content2Share == null) {
                                ToastUtils.showError(context,
                                        context.getResources().getString(R.string.nonet));
                            } else {
                                shareFile(content2Share, localVideo, video);
                            }
                        } else {
                            String content = context.getString(R.string.share_linke_video);
                            shareFile(content, localVideo, video);
                        }
                    }
                });
    }

    private void shareFile(String shareInfo, String localVideo, final UgcBean videoBean) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");

        Uri uri = Uri.fromFile(new File(localVideo));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, shareInfo);

          activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));

        recordShare(videoBean, LangUtils.getContentLangCode(context));
    }

}
