package com.solvivo.lib_social.vidcast.more.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.more.IMenuAction;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc :  share whatsapp by share video
 */
public class WhatsAppVideoShareAction implements IMenuAction, DownloadAction.DownloadListener {
    private DownloadAction downloadAction;
    private Context context;
    private Activity activity;
    /**
     * Share type sent to both the share service and the vidcast service.
     */
    final String shareType = "2";
    private int position;

    public WhatsAppVideoShareAction(final Activity activity, int position) {
        // Each instance owns its DownloadAction, built with the same activity and position, so the
        // download events carry this position too.
        downloadAction = new DownloadAction(activity,position);
        this.activity = activity;
        context = activity.getApplicationContext();

        this.position = position;
    }

    @Override
    public void action(final UgcBean post) {
        // Registered before starting, so both a file already saved and a finished download lead to
        // onDownloaded; a failed download never reaches it.
        downloadAction.setListener(this);
        downloadAction.startDownload(post);
    }

    /**
     * Saves the raised WhatsApp share count locally before the network report, then posts the bus
     * event whether the report succeeds or fails.
     */
    private void recordShare(final UgcBean ugcBean, String langCode) {
        ArticleStateBean articleStateBean = VidcastDbUtils.queryArticleState(context, ugcBean.getUuid());
        articleStateBean.shareCountWhatsApp++;
        VidcastDbUtils.saveArticleStateWithState(context, articleStateBean);
        ApiClient.getVidCastService(context)
                .getShare(ugcBean.getUuid(), shareType, langCode, String.valueOf(ugcBean.getAtype()), ugcBean.getSourceId())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        RxBus.getInstance().post(new BusEvent("vid_video_share_whatsapp_link", position, ugcBean));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        RxBus.getInstance().post(new BusEvent("vid_video_share_whatsapp_link", position, ugcBean));
                    }
                });
    }

    @Override
    public void onDownloaded(final String localVideo, final UgcBean video) {
        ApiClient.getShareService(context)
                .shareUgc(Constants.APP_NAME,Constants.PUB_CHANEL, Constants.APP_VER,Constants.DID,shareType,video.getUuid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
            @Override
            protected void onResponse(Object t) { handleShare((ShareBean) t);}

            @Override
            protected void onFailure(Exception e) {
                // When the share request fails, the video is still sent with the default
                // share_linke_video text.
                String videoUrl = context.getString(R.string.share_linke_video);
                String content2Share = videoUrl+"\n ";
                Intent intent = new Intent();
                intent.setPackage(ShareConstants.WHATSAPP_PACKAGE);
                intent.setType("video/*");
                Uri uri = Uri.fromFile(new File(localVideo));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, content2Share);
                activity.startActivityForResult(intent, 1000);
                recordShare(video, LangUtils.getContentLangCode(context));
            }

            // With no URL, the text is the default string, a newline and the bean id; otherwise
            // "@#" in the URL becomes the id, e.g. "v/@#" with id "7" gives "v/7". A null bean
            // ends here, with nothing shared or recorded.
            protected void handleShare( ShareBean bean ){
                if ( bean != null){
                    String shareUrl = bean.getUrl();
                    String content2Share = null;
                    if ( shareUrl == null ){
                        shareUrl = context.getString(R.string.share_linke_video);
                        content2Share = shareUrl+"\n "+bean.getId()+"\n";
                    }else{
                        content2Share = shareUrl.replace("@#", bean.getId());
                    }
                    if ( content2Share != null ) {
                        Intent intent = new Intent();
                        intent.setPackage(ShareConstants.WHATSAPP_PACKAGE);
                        intent.setType("video/*");
                        Uri uri = Uri.fromFile(new File(localVideo));
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, content2Share);
                        activity.startActivityForResult(intent, 1000);
                        recordShare(video, LangUtils.getContentLangCode(context));
                    }else{
                        ToastUtils.showError(context,
                                context.getResources().getString(R.string.nonet));
                    }
                }
            }
        });
    }
}
