/*
 * Runs one profile-picture upload per start request on the IntentService worker thread and reports
 * the outcome over RxBus instead of returning it. startUpload packs the path and type into an
 * Intent, and onHandleIntent unpacks them and calls upload. upload makes two blocking calls in
 * order, and the answer to the first decides whether the second is made. Any exception or empty
 * address becomes the failure event, so every start ends in exactly one event.
 */
package com.solvivo.lib_common.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a profile picture in the background: the upload check first (a file the server already
 * holds is not sent again), then the file as a multipart part. The end is announced as
 * "upload_avatar_success" with the file's address and the caller's type (0 is the profile
 * background), or as "upload_avatar_failed".
 */
public class UploadImageService extends IntentService {
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_TYPE = "type";

    public UploadImageService() {
        super("UploadImageService");
    }

    public static void startUpload(Context context, String path, int type) {
        Intent intent = new Intent(context, UploadImageService.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TYPE, type);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing type reads as 0, the same value as the profile background.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        String url = null;
        // Everything is caught here, a null path (new File(null) throws) as well as a network
        // error, so the code below always posts one of the two events.
        try {
            url = upload(new File(intent.getStringExtra(EXTRA_PATH)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty counts both null and "" as a failed upload.
        if (TextUtils.isEmpty(url)) {
            RxBus.getInstance().post(new BusEvent("upload_avatar_failed"));
        } else {
            RxBus.getInstance().post(new BusEvent("upload_avatar_success", url, type));
        }
    }

    /** The address of the uploaded image, or null when a step failed. */
    private String upload(File file) throws Exception {
        CommonAPI api = ApiClient.getService(this);
        String lang = LangUtils.getContentLangCode(this);
        // The key is made of the current milliseconds and the file name, e.g.
        // "avatar/<millis>_me.jpg", so uploading the same file twice gives two different keys.
        String key = "avatar/" + System.currentTimeMillis() + "_" + file.getName();
        // java.io.File.length() is 0 for a file that does not exist, so the check still runs; a
        // null body ends the upload with null.
        UploadBean check = api.uploadCheck(lang, key, file.length()).execute().body();
        if (check == null) {
            return null;
        }
        // When the server already has the file, its address is returned and no file bytes are
        // sent.
        if (check.exist) {
            return check.url;
        }
        // The part is always named "file" and sent as image/jpeg, whatever the file's real
        // extension.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        UploadBean uploaded = api.uploadFile(lang, key, part).execute().body();
        return uploaded == null ? null : uploaded.url;
    }
}
