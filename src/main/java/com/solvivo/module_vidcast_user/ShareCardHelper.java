/*
 * Shares an image to one target app with a caption built from a server share card. share shows a
 * loading dialog, asks the share service for the card of id and type on an io thread, and handles
 * the answer on the main thread. Each outcome dismisses the dialog and starts the same ACTION_SEND
 * intent with path as the image stream; only the text differs. It is the greeting built from three
 * strings when the call fails or the card has no id, the greeting plus the id when the card has no
 * url, and otherwise the url plus the id.
 */
package com.solvivo.module_vidcast_user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ShareBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_social.share.ShareConstants;

public class ShareCardHelper {
    /**
     * path must be a URI string for the image, since it goes through Uri.parse unchanged into
     * EXTRA_STREAM; id and type only select the card requested from the server, and context
     * supplies the strings, the dialog and startActivity.
     */
    public static void share(final Context context, final String path, String id,String type){
        final Dialog dialog = DialogUtils.createLoadingDialog(context);
        dialog.show();
        // The app name, content language, version and channel are sent with every request
        // alongside id and type; observeOn moves both callbacks to the main thread, where the
        // dialog is dismissed and the activity started.
        ApiClient.getShareService(context).shareCard(Constants.APP_NAME,
                LangUtils.getContentLangCode(context), Constants.APP_VER, Constants.PUB_CHANEL, id, type).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object data) {
                        handleShare((ShareBean) data);
                    }
                    protected void handleShare(ShareBean shareBean) {
                        dialog.dismiss();
                        final StringBuffer sb = new StringBuffer();
                        // No card, or a card without an id, falls back to the greeting alone,
                        // joined by single spaces, and returns before the url is read.
                        if(shareBean == null || shareBean.getId() == null){
                            sb.append(context.getString(R.string.want_to_watch))
                                    .append(" ")
                                    .append(context.getString(R.string.follow_me))
                                    .append(" ")
                                    .append(context.getString(R.string.lets_have_fun));
                            Intent intent = new Intent();
                            intent.setPackage(ShareConstants.TARGET_PACKAGE);
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                            context.startActivity(intent);
                            return;
                        }
                        // With an id but an empty or null url, the greeting is kept and the id
                        // follows on a new line after a space; with url "u" and id "7" the other
                        // branch gives "u\n 7".
                        if (TextUtils.isEmpty(shareBean.getUrl())) {
                            sb.append(context.getString(R.string.want_to_watch))
                                    .append(" ")
                                    .append(context.getString(R.string.follow_me))
                                    .append(" ")
                                    .append(context.getString(R.string.lets_have_fun))
                                    .append("\n ")
                                    .append(shareBean.getId());
                        } else {
                            sb.append(shareBean.getUrl())
                                    .append("\n ")
                                    .append(shareBean.getId());
                        }
                        Intent intent = new Intent();
                        intent.setPackage(ShareConstants.TARGET_PACKAGE);
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                        context.startActivity(intent);
                    }
                    @Override
                    protected void onFailure(Exception e) {
                        // Any error still shares the image, with the greeting as text, so a failed
                        // request also ends in the share screen rather than only closing the
                        // dialog.
                        dialog.dismiss();
                        final StringBuffer sb = new StringBuffer().append(context.getString(R.string.want_to_watch))
                                .append(" ")
                                .append(context.getString(R.string.follow_me))
                                .append(" ")
                                .append(context.getString(R.string.lets_have_fun));
                        Intent intent = new Intent();
                        intent.setPackage(ShareConstants.TARGET_PACKAGE);
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                        context.startActivity(intent);
                    }
                });
    }
}
