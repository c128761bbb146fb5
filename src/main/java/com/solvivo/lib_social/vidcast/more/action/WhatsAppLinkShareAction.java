/*
 * Shares a post as a text link straight to WhatsApp, with no download. action shows a loading
 * dialog and asks the share service for the post's link on an io thread. On the main thread it
 * then sends an ACTION_SEND text intent to the WhatsApp package with request code 1000. Each
 * started intent is followed by recordShare, which raises the local WhatsApp share count, reports
 * the share and posts a bus event.
 */
package com.solvivo.lib_social.vidcast.more.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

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
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.ShareConstants;
import com.solvivo.lib_social.vidcast.more.IMenuAction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc :  share whatsapp
 */
public class WhatsAppLinkShareAction implements IMenuAction {
    /**
     * Application context used for services, strings and the local database; the activity starts
     * the WhatsApp intent.
     */
    private Context context;
    private Activity activity;
    /**
     * Share type sent to both the share service and the vidcast service.
     */
    final String shareType = "2";
    private Dialog dialog;
    /**
     * Adapter position carried in the bus event.
     */
    private int position;

    public WhatsAppLinkShareAction(final Activity activity, int position) {
        this.activity = activity;
        // The loading dialog is dismissed in recordShare, which runs once a WhatsApp intent has
        // been started, or when the share service answers with nothing.
        dialog = DialogUtils.createLoadingDialog(activity);
        context = activity.getApplicationContext();

        this.position = position;
    }

    @Override
    public void action(final UgcBean post) {
        dialog.show();
        ApiClient.getShareService(context)
                .shareUgc(Constants.APP_NAME, Constants.PUB_CHANEL,
                        Constants.APP_VER, Constants.DID, shareType, post.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object t) {
                        handleShare((ShareBean) t);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // When the share request fails, the default share_linke_video text is sent
                        // in place of a link, so the user can still share.
                        String videoUrl = context.getString(R.string.share_linke_video);
                        String content2Share = videoUrl + "\n ";
                        Intent intent = new Intent();
                        intent.setPackage(ShareConstants.WHATSAPP_PACKAGE);
                        intent.setType("text/plain");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, content2Share);
                        activity.startActivityForResult(intent, 1000);
                        recordShare(post, LangUtils.getContentLangCode(context));
                    }

                    // With no URL, the text is the default string, a newline and the bean id;
                    // otherwise each "@#" in the URL becomes the bean id, e.g. "v/@#" with id "7"
                    // gives "v/7".
                    protected void handleShare(ShareBean bean) {
                        if (bean != null) {
                            String shareUrl = bean.getUrl();
                            String content2Share = null;
                            if (shareUrl == null) {
                                shareUrl = context.getString(R.string.share_linke_video);
                                content2Share = shareUrl + "\n " + bean.getId() + "\n";
                            } else {
                                content2Share = shareUrl.replace("@#", bean.getId());
                            }
                            if (content2Share == null) {
                                ToastUtils.showError(context,
                                        context.getResources().getString(R.string.nonet));
                            } else {
                                Intent intent = new Intent();
                                intent.setPackage(ShareConstants.WHATSAPP_PACKAGE);
                                intent.setType("text/plain");
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, content2Share);
                                activity.startActivityForResult(intent, 1000);
                                recordShare(post, LangUtils.getContentLangCode(context));
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Raises the WhatsApp share count in the local article state for this uuid and saves it before
     * reporting, so the count changes even if the report fails.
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
                        // The same event is posted on success and on failure, so subscribers see
                        // the share either way.
                        RxBus.getInstance().post(new BusEvent("vid_video_share_whatsapp_link", position, ugcBean));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        RxBus.getInstance().post(new BusEvent("vid_video_share_whatsapp_link", position, ugcBean));
                    }
                });
        // Closes the loading dialog as soon as the report is queued, without waiting for its
        // answer.
        dialog.dismiss();
    }
}
