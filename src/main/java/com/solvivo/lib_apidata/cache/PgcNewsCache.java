/*
 * Wraps PgcNewsItemDao with three operations: a bulk save, a per-channel read sorted by row id,
 * and a delete of every row that carries a given batch and way.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.PgcNewsItemDao;

import java.util.List;

/**
 * The news articles last taken from the server (PgcNewsItem rows), per channel. Refresh results
 * are tagged with a batch and way 1 (PgcDataRepository), so a batch can be dropped again.
 */
public class PgcNewsCache {
    private final PgcNewsItemDao mDao;

    public PgcNewsCache(Context context) {
        mDao = DBHelper.getDaoSession(context.getApplicationContext()).getPgcNewsItemDao();
    }

    public void saveNewsList(List<PgcNewsItem> items) {
        // Null or empty input writes nothing.
        if (items != null && !items.isEmpty()) {
            // Items that carry an id replace that row; items without one get a new row id.
            mDao.insertOrReplaceInTx(items);
        }
    }

    /** The cached articles of a channel, in the order they were saved. */
    public List<PgcNewsItem> getPgcListData(String channelId) {
        return mDao.queryBuilder().where(PgcNewsItemDao.Properties.Cid.eq(channelId))
                .orderAsc(PgcNewsItemDao.Properties.Id).list();
    }

    /** Drops the articles saved with this batch and way. */
    public void cleanCache(long batch, int way) {
        // Matching rows are loaded first and then deleted by key in one transaction; when nothing
        // matches, nothing is deleted.
        mDao.deleteInTx(mDao.queryBuilder()
                .where(PgcNewsItemDao.Properties.Batch.eq(batch), PgcNewsItemDao.Properties.Way.eq(way)).list());
    }
}
