/*
 * Runs the MediaStore queries off the main thread with RxJava and hands the merged, newest-first
 * list to a single callback. The query can finish before or after the callback is set, so the
 * result waits in loaded and deliver sends it only once both the callback and the result are
 * there. Each row becomes a CameraMedia, and its date is kept in a parallel list, so the sort can
 * use it without storing it in the media.
 */
package com.fennevik.camera.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads the device's images (and videos, when the config asks for them) from the MediaStore on a
 * worker thread, newest first, and hands them to the callback on the main thread: image type 0,
 * video type 1, gif type 2. Rows whose file is gone are left out.
 */
public class RxLoaderCallBack {
    private final Context context;
    private final CameraConfig config;
    private LoadCallBack callBack;
    /**
     * A finished result waiting for a callback; cleared on delivery so each load reaches the
     * callback once.
     */
    private List<CameraMedia> loaded;

    public interface LoadCallBack {
        void initData(List<CameraMedia> medias);
    }

    public RxLoaderCallBack(Context context, CameraConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Delivers at once if a load finished before the callback was set.
     */
    public void setOnLoadInitData(LoadCallBack callBack) {
        this.callBack = callBack;
        deliver();
    }

    /**
     * Each call starts a new query; the result is stored and delivered on the main thread through
     * observeOn.
     */
    public void loadData() {
        Observable.fromCallable(new Callable<List<CameraMedia>>() {
            @Override
            public List<CameraMedia> call() {
                return query();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CameraMedia>>() {
            @Override
            public void call(List<CameraMedia> medias) {
                loaded = medias;
                deliver();
            }
        });
    }

    private void deliver() {
        if (callBack != null && loaded != null) {
            List<CameraMedia> medias = loaded;
            // Cleared before the call, so a callback that triggers deliver again does not get the
            // same list twice.
            loaded = null;
            callBack.initData(medias);
        }
    }

    private List<CameraMedia> query() {
        // dates.get(i) holds the DATE_ADDED of the i-th media as read; read appends to both lists
        // together to keep them aligned.
        final List<long[]> dates = new ArrayList<>();
        List<CameraMedia> medias = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // read relies on this column order: 0 path, 1 MIME type (or duration for videos), 2 width,
        // 3 height, 4 date added.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_ADDED}, null, null, null);
        read(cursor, false, medias, dates);
        if (config.showImagAndVideo) {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DATE_ADDED}, null, null, null);
            read(cursor, true, medias, dates);
        }
        // A copy in read order: the comparator looks each item up here, because sorting medias
        // moves items and breaks their index link to dates.
        final List<CameraMedia> order = new ArrayList<>(medias);
        Collections.sort(medias, new Comparator<CameraMedia>() {
            @Override
            public int compare(CameraMedia a, CameraMedia b) {
                long da = dates.get(order.indexOf(a))[0];
                long db = dates.get(order.indexOf(b))[0];
                // Larger date first, so a photo added at 200 sorts before one added at 100; equal
                // dates give 0 and keep their read order, since Collections.sort is stable.
                return da < db ? 1 : da == db ? 0 : -1;
            }
        });
        return medias;
    }

    private static void read(Cursor cursor, boolean video, List<CameraMedia> medias, List<long[]> dates) {
        // A null cursor adds nothing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped before any date
                // is added, so the two lists stay in step.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                CameraMedia media = new CameraMedia();
                media.setPath(path);
                if (video) {
                    media.setType(1);
                    // In the video query column 1 is DURATION, stored as the media's time.
                    media.setTime(cursor.getLong(1));
                } else {
                    // In the image query column 1 is the MIME type, and only image/gif gets type
                    // 2.
                    media.setType("image/gif".equals(cursor.getString(1)) ? 2 : 0);
                }
                media.setWidth(cursor.getInt(2));
                media.setHeight(cursor.getInt(3));
                medias.add(media);
                dates.add(new long[]{cursor.getLong(4)});
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
    }
}
