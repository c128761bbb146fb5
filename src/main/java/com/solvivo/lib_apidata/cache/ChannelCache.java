/*
 * Stores one channel config and its channel rows in the local greenDAO database and reads them
 * back. Each save empties the config table before inserting, and the channel queries filter rows
 * by type (the level), by language and, for a single lookup, by channel id.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.DaoSession;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelConfigDao;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.channel.ChannelItemDao;

import java.util.List;

/**
 * The channel config last taken from the server and the channel rows (ChannelItem) it carried.
 * A level is a channel type, e.g. 6 for the video home tabs.
 */
public class ChannelCache {
    private final DaoSession session;

    public ChannelCache(Context context) {
        session = DBHelper.getDaoSession(context.getApplicationContext());
    }

    /** Null until a config has been saved. */
    public ChannelConfig getChannelConfig() {
        // Save empties the table before inserting, so this list normally holds just the last saved
        // row.
        List<ChannelConfig> configs = session.getChannelConfigDao().loadAll();
        return configs.isEmpty() ? null : configs.get(0);
    }

    /**
     * Replaces the stored config and, when it carries channels, every stored channel row.
     */
    public void saveChannelConfig(ChannelConfig config) {
        ChannelConfigDao configDao = session.getChannelConfigDao();
        configDao.deleteAll();
        // Clearing the id lets the insert take a fresh row id instead of reusing one the object
        // may carry from an earlier load.
        config.setId(null);
        configDao.insert(config);
        List<ChannelItem> channels = config.getChannels();
        // A null or empty channel list leaves the channel rows stored earlier in place.
        if (channels != null && !channels.isEmpty()) {
            ChannelItemDao itemDao = session.getChannelItemDao();
            itemDao.deleteAll();
            for (ChannelItem channel : channels) {
                // Ids are cleared for the same reason as the config's, and the rows are then
                // written in one transaction.
                channel.setId(null);
            }
            itemDao.insertInTx(channels);
        }
    }

    /** The channels of a level in a language, in tab order. */
    public List<ChannelItem> getChannelDataByLang(int level, String lang) {
        // The where conditions are joined with AND; a level or language with no rows gives an
        // empty list.
        return session.getChannelItemDao().queryBuilder()
                .where(ChannelItemDao.Properties.Type.eq(level), ChannelItemDao.Properties.Lang.eq(lang))
                .orderAsc(ChannelItemDao.Properties.Position)
                .list();
    }

    /** The channel of a level and language whose channel id is key, or null. */
    public ChannelItem getChannelData(int level, String lang, String key) {
        List<ChannelItem> channels = session.getChannelItemDao().queryBuilder()
                .where(ChannelItemDao.Properties.Type.eq(level), ChannelItemDao.Properties.Lang.eq(lang),
                        ChannelItemDao.Properties.ChannelId.eq(key))
                .limit(1)
                .list();
        return channels.isEmpty() ? null : channels.get(0);
    }
}
