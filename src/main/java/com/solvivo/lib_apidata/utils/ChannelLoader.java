/*
 * Has two separate entry points. initLocalChannelData seeds the built-in video channels into the
 * ChannelItem table, working synchronously on the caller's thread. syncChannelData starts a
 * background fetch whose result the repository handles. Neither waits for the other, and the seed
 * only checks whether any video-type row exists.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.util.Log;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.ChannelItemDao;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Keeps the channel rows of the home tabs in the database: built-in ones until the server's
 * channel config has been fetched, the server's after.
 */
public class ChannelLoader {
    /** Type of the channel rows of the video home (the follow feed, then the user's feed). */
    private static final int VIDEO_CHANNEL_TYPE = 6;
    /**
     * The languages that get seeded, each with its own pair of rows.
     */
    private static final String[] LANGS = {"en", "hi", "mr", "gu", "pa", "te"};
    private final Context mContext;

    public ChannelLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Fetches the channel config in the background; ChannelDataRepository stores a newer one. */
    public void syncChannelData() {
        // subscribeOn(io) moves the request off the caller's thread. onResponse is empty because
        // the repository does the storing, and a failure is only logged.
        new ChannelDataRepository(mContext).syncChannelData()
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseEntity<ChannelConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<ChannelConfig> response) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.w("ChannelLoader", "channel sync failed", e);
                    }
                });
    }

    /** With no video channel stored yet, stores the built-in two per language. */
    public void initLocalChannelData() {
        ChannelItemDao dao = DBHelper.getDaoSession(mContext).getChannelItemDao();
        // An existing video row in any language skips seeding. So this can run on every start
        // without adding duplicate rows.
        if (dao.queryBuilder().where(ChannelItemDao.Properties.Type.eq(VIDEO_CHANNEL_TYPE)).count() > 0) {
            return;
        }
        // Example: six languages times two rows each gives twelve rows.
        List<ChannelItem> items = new ArrayList<>();
        for (String lang : LANGS) {
            items.add(new ChannelItem(null, "901", "Following", lang, VIDEO_CHANNEL_TYPE, 0, 0));
            items.add(new ChannelItem(null, "900", "For You", lang, VIDEO_CHANNEL_TYPE, 0, 1));
        }
        // insertInTx writes all the rows in one transaction, so a failure leaves none of them
        // behind.
        dao.insertInTx(items);
    }
}
