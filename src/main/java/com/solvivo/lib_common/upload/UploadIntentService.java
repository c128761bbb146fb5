/*
 * Uploads every image path in a feedback's UploadLocalBean on the IntentService worker thread, one
 * blocking check-and-send pair per image, and stops at the first image that yields no address. The
 * list of addresses is posted to the main thread, and the static callback set through
 * setUploadCallBack is read only there, at delivery time. A null list means failure, an empty list
 * means there were no images, and otherwise the bean's paths are replaced with the addresses
 * before it is handed over. Because the callback is static, one registration serves every start,
 * and a start made with no callback set still uploads but reports nothing.
 */
package com.solvivo.lib_common.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.entities.upload.UploadLocalBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.LangUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a feedback's images (the upload check first, then the file), then tells the callback on
 * the main thread: uploadSucess with the images' addresses, uploadContent when there were no
 * images, uploadFaile when an image could not be sent.
 */
public class UploadIntentService extends IntentService {
    private static final String EXTRA_BEAN = "uploadLocalBean";
    /**
     * Shared by all starts; replacing it between a start and that start's delivery sends the
     * result to the new callback.
     */
    private static UploadCallBack uploadCallBack;

    public interface UploadCallBack {
        void uploadSucess(UploadLocalBean bean);

        void uploadFaile();

        void uploadContent();
    }

    public UploadIntentService() {
        super("UploadIntentService");
    }

    public static void startUpload(Context context, UploadLocalBean bean) {
        Intent intent = new Intent(context, UploadIntentService.class);
        // The bean travels as a Serializable extra, because onHandleIntent reads it back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_BEAN, bean);
        context.startService(intent);
    }

    public static void setUploadCallBack(UploadCallBack callBack) {
        uploadCallBack = callBack;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing bean ends silently, and no callback is called.
        final UploadLocalBean bean = intent == null ? null : (UploadLocalBean) intent.getSerializableExtra(EXTRA_BEAN);
        if (bean == null) {
            return;
        }
        final List<String> paths = bean.getmFilePaths();
        List<String> urls = new ArrayList<>();
        // Null paths skip the loop and leave urls empty, so the callback gets uploadContent, the
        // same as an empty list.
        if (paths != null) {
            CommonAPI api = ApiClient.getService(this);
            String lang = LangUtils.getContentLangCode(this);
            for (String path : paths) {
                String url = null;
                try {
                    File file = new File(path);
                    String key = "feedback/" + System.currentTimeMillis() + "_" + file.getName();
                    UploadBean check = api.uploadCheck(lang, key, file.length()).execute().body();
                    // The check's address is kept when the server already has the file; it is
                    // replaced below only when exist is false.
                    url = check == null ? null : check.url;
                    if (check != null && !check.exist) {
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                        UploadBean uploaded = api.uploadFile(lang, key, part).execute().body();
                        url = uploaded == null ? null : uploaded.url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first image without an address marks the whole batch as failed and stops.
                // For example, with three paths where the second fails, the third is never sent
                // and the first one's address is dropped.
                if (TextUtils.isEmpty(url)) {
                    urls = null;
                    break;
                }
                urls.add(url);
            }
        }
        // An effectively final copy, because urls is reassigned above and the anonymous Runnable
        // can only capture final locals.
        final List<String> result = urls;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UploadCallBack callBack = uploadCallBack;
                if (callBack == null) {
                    return;
                }
                if (result == null) {
                    callBack.uploadFaile();
                } else if (result.isEmpty()) {
                    callBack.uploadContent();
                } else {
                    // The bean is changed in place, so after this its mFilePaths holds server
                    // addresses, not local paths.
                    bean.setmFilePaths(result);
                    callBack.uploadSucess(bean);
                }
            }
        });
    }
}
