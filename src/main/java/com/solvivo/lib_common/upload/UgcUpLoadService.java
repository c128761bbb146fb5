/*
 * Runs one upload per intent on the IntentService worker thread. startUpload puts the article in
 * an intent, and onHandleIntent saves it to the database, calls upload and then always posts the
 * completion event. upload makes three blocking calls in a row: the upload check, the file upload
 * when the server lacks the file, and the publish call. It returns "" as soon as one of them
 * answers without the data it needs. fileBody streams the file and reports progress from 0 to 90,
 * and upload adds 95 and 100 around the publish step.
 */
package com.solvivo.lib_common.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.ugcbean.PublishBean;
import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads a new post in the background, one post after another: the post is stored under its
 * time key (so a failed one can be retried), its media file is sent (the upload check first, so a
 * file the server already holds is not sent again), then the post is published with the file's
 * address. On the way "refresh_posting_percent" carries the percentage, and at the end
 * "video_upload_complete" carries the new post's uuid, or "" when it failed; both events are
 * keyed by the post's time key.
 */
public class UgcUpLoadService extends IntentService {
    private static final String EXTRA_ARTICLE = "article";

    public UgcUpLoadService() {
        super("UgcUpLoadService");
    }

    public static void startUpload(Context context, UgcUpLoadArticleBean articleBean) {
        Intent intent = new Intent(context, UgcUpLoadService.class);
        // The article travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(EXTRA_ARTICLE, articleBean);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, UgcUpLoadService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing article means there is nothing to upload.
        UgcUpLoadArticleBean article = intent == null ? null : (UgcUpLoadArticleBean) intent.getSerializableExtra(EXTRA_ARTICLE);
        if (article == null) {
            return;
        }
        long timeKey = article.getTimeKey();
        // Saved before any network step, so the post is still stored if the upload fails.
        DBHelper.getDaoSession(this).getUgcUpLoadArticleBeanDao().insertOrReplace(article);
        String uuid = "";
        // Any exception in upload, from the network or from parsing, leaves uuid as "", and the
        // completion event then reports a failure.
        try {
            uuid = upload(article);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted on every path, success or failure, so listeners waiting on this time key always
        // hear back.
        RxBus.getInstance().post(new BusEvent("video_upload_complete", timeKey, uuid));
    }

    /**
     * Returns the uuid of the published post, or "" when a step failed.
     */
    private String upload(UgcUpLoadArticleBean article) throws IOException {
        CommonAPI api = ApiClient.getService(this);
        String lang = LangUtils.getContentLangCode(this);
        long timeKey = article.getTimeKey();
        progress(timeKey, 0);

        // getOriginPlayUrl is used here as a local file path.
        File file = new File(article.getOriginPlayUrl());
        // For example, time key 1500 and file clip.mp4 give the key ugc/1500_clip.mp4, so a retry
        // of the same post uses the same key.
        String key = "ugc/" + timeKey + "_" + file.getName();
        // execute() blocks the worker thread. A response without a body, such as an error status,
        // yields null and ends the upload.
        UploadBean check = api.uploadCheck(lang, key, file.length()).execute().body();
        if (check == null) {
            return "";
        }
        // When the server already has the file, the address from the check is used and the file is
        // not sent, so progress jumps from 0 to 95.
        String url = check.url;
        if (!check.exist) {
            // An unknown extension gives null, and the body then falls back to
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    fileBody(file, type == null ? "application/octet-stream" : type, timeKey));
            UploadBean uploaded = api.uploadFile(lang, key, part).execute().body();
            // A response without a url counts as a failure.
            if (uploaded == null || TextUtils.isEmpty(uploaded.url)) {
                return "";
            }
            url = uploaded.url;
        }
        progress(timeKey, 95);

        // The post points at the uploaded file; an image post's pictures are that file too.
        article.setPlayUrl(url);
        replaceUrls(article.getImages(), url);
        replaceUrls(article.getCovers(), url);
        // contentLen is the content's length in chars, or 0 when there is no content.
        article.setContentLen(article.getContent() == null ? 0 : article.getContent().length());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(article));
        // toBlocking().first() waits on this thread for the first emission. An error or an empty
        // stream throws, and onHandleIntent turns that into a failed upload.
        PublishBean published = api.publishUgcArticle(Constants.APP_NAME, body).toBlocking().first();
        if (published == null || TextUtils.isEmpty(published.uuid)) {
            return "";
        }
        article.setPostSuccess(true);
        // Stored again, now marked as posted, in place of the copy saved at the start.
        DBHelper.getDaoSession(this).getUgcUpLoadArticleBeanDao().insertOrReplace(article);
        progress(timeKey, 100);
        return published.uuid;
    }

    private static void replaceUrls(List<ImageItem> items, String url) {
        // A post without images or covers skips the loop.
        if (items != null) {
            for (ImageItem item : items) {
                item.setUrl(url);
            }
        }
    }

    private static void progress(long timeKey, int percent) {
        // The event carries the time key and the percentage.
        RxBus.getInstance().post(new BusEvent("refresh_posting_percent", timeKey, percent));
    }

    /**
     * The file as a request body that reports how much of it is sent, as 0 to 90 percent.
     */
    private static RequestBody fileBody(final File file, final String type, final long timeKey) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(type);
            }

            @Override
            public long contentLength() {
                // The body length is the file's length, so the whole file is sent.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(file);
                try {
                    Buffer buffer = new Buffer();
                    long sent = 0;
                    int last = 0;
                    // Reads up to 8192 bytes at a time into the buffer and moves them to the sink
                    // until the file ends.
                    for (long read; (read = source.read(buffer, 8192)) != -1; ) {
                        sink.write(buffer, read);
                        sent += read;
                        // Scaled to 90 so the last 10 percent is left for publishing: for a
                        // 1,000,000-byte file, 500,000 bytes sent gives 45. Math.max keeps the
                        // divisor at least 1 for an empty file.
                        int percent = (int) (90 * sent / Math.max(file.length(), 1));
                        // An event is posted only when the whole percentage changes, so small
                        // chunks do not flood the bus.
                        if (percent != last) {
                            last = percent;
                            progress(timeKey, percent);
                        }
                    }
                } finally {
                    // Closed in finally, so the file is released even when the write fails.
                    source.close();
                }
            }
        };
    }
}
