/*
 * Handles a tap on a push notification: it collapses the status bar, cancels the tapped
 * notification by the id in the "order" extra, copies the intent extras into news item beans and
 * opens a detail screen chosen by atype through AppRouter. Both beans are built from the same
 * extras, and each route takes only the bean it needs.
 */
package com.solvivo.lib_common.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.NewsItemBean;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.UgcBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.router.AppRouter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs before any extra is parsed, so the shade is collapsed even if a later parse throws.
        collapseStatusBar(context);
        String atype = intent.getStringExtra("atype");
        String id = intent.getStringExtra("tid");
        String title = intent.getStringExtra("title");
        String order = intent.getStringExtra("order");
        String img = intent.getStringExtra("img");
        String sourceId = intent.getStringExtra("sourceId");
        boolean isInner = intent.getBooleanExtra("innerPush", false);
        // Only the PGC routes receive this sort type; every other route passes "detailpush"
        // whatever innerPush holds.
        String sortType = isInner ? "insidepush" : "detailpush";

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // order must be an integer string, since it is the notification id; a missing or
            // non-numeric value throws NumberFormatException here, before any screen opens.
            notificationManager.cancel(Integer.parseInt(order));
        }

        PgcNewsItem newsItem = new PgcNewsItem();
        newsItem.setUuid(id);
        // An empty or missing atype or sourceId becomes 0; any other non-numeric value throws
        // NumberFormatException.
        newsItem.setAtype(TextUtils.isEmpty(atype) ? 0 :Integer.parseInt(atype));
        newsItem.setTitle(title);
        newsItem.setImage(img);
        newsItem.setSourceId(TextUtils.isEmpty(sourceId) ? 0 : Integer.parseInt(sourceId));

        // Same fields as newsItem without the image; the UGC, show and news routes take this bean.
        NewsItemBean newsItemBean = new NewsItemBean();
        newsItemBean.setUuid(id);
        newsItemBean.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
        newsItemBean.setTitle(title);
        newsItemBean.setSourceId(TextUtils.isEmpty(sourceId) ? 0 : Integer.parseInt(sourceId));

        // "0", "2", a missing atype and any value not listed open the PGC detail. "3" to "7" open
        // the UGC detail.
        switch (atype == null ? "" : atype) {
            case "0":
            case "2":
                AppRouter.openPgcDetail(newsItem, sortType, false, 0, -1);
                break;
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
                AppRouter.openUgcDetail(newsItemBean, false, "detailpush", -1, 0L, false);
                break;
            case "8":
                // atype 8 goes to the video detail only when APP_NAME is "Snap"; otherwise it
                // opens the show detail.
                if (TextUtils.equals(Constants.APP_NAME, "Snap")){
                    UgcBean ugcBean = new UgcBean();
                    ugcBean.setUuid(id);
                    ugcBean.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                    // Unlike the other beans, a missing sourceId defaults to 2 here.
                    ugcBean.setSourceId(TextUtils.isEmpty(sourceId) ? 2 : Integer.parseInt(sourceId));
                    List<UgcBean> dataList = new ArrayList<>();
                    dataList.add(ugcBean);
                    // openVidCastDetail takes no item argument, so the one-item list is stored as
                    // JSON under "jsodetail" just before it is called.
                    SharedPrefUtil.saveString(context, "jsodetail", new Gson().toJson(dataList));
                    AppRouter.openVidCastDetail("detailpush");
                }else {
                    AppRouter.openShowDetail(newsItemBean, "detailpush", -1, false);
                }

                break;
            case "9":
                AppRouter.openNewsItemDetail(newsItemBean, "detailpush", -1, 0L, false);
                break;
            default:
                AppRouter.openPgcDetail(newsItem, sortType, false, 0, -1);
                break;
        }
    }

    /**
     * Collapses the notification shade through the "statusbar" system service, calling its
     * collapse method by reflection: "collapse" up to API 16 and "collapsePanels" after that. Any
     * failure, including a missing service or method, is printed and ignored, so callers continue
     * either way.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
