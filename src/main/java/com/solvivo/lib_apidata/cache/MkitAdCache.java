/*
 * Caches the ad items and the per-location, per-channel placement configs in the local database
 * and answers lookups on them. Both save methods empty their table before writing, so the stored
 * set mirrors the last list passed in. Reads fall back to broader or default results instead of
 * returning nothing.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.DaoSession;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfigDao;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party ad set and the per-channel ad placement configs from the last ad config fetch.
 */
public class MkitAdCache {
    private final MkitAdItemBeanDao adItemDao;
    private final MkitAdChannelConfigDao channelConfigDao;

    public MkitAdCache(Context context) {
        DaoSession session = DBHelper.getDaoSession(context.getApplicationContext());
        adItemDao = session.getMkitAdItemBeanDao();
        channelConfigDao = session.getMkitAdChannelConfigDao();
    }

    public void clearAdContentData() {
        // Empties only the ad items; stored channel configs are kept.
        adItemDao.deleteAll();
    }

    /**
     * Replaces the whole stored ad set with ads.
     */
    public void insertOrRelaceAd(List<MkitAdItemBean> ads) {
        adItemDao.deleteAll();
        // An empty list leaves the ad table empty.
        adItemDao.insertInTx(ads);
    }

    /**
     * Replaces all stored channel configs with configs.
     */
    public void insertOrRepalceChannelAdConfig(List<MkitAdChannelConfig> configs) {
        channelConfigDao.deleteAll();
        channelConfigDao.insertInTx(configs);
    }

    /**
     * The ads of a location, as a new list. Those of channelId when it has any; otherwise (or
     * with an empty channelId) those of every channel.
     */
    public List<MkitAdItemBean> queryAdWithLocation(int locationId, String channelId) {
        List<MkitAdItemBean> ads = adItemDao.queryBuilder()
                .where(MkitAdItemBeanDao.Properties.LocationId.eq(locationId)).list();
        // The location's ads are narrowed to one channel here; an empty channelId matches no ad,
        // so channelAds stays empty.
        List<MkitAdItemBean> channelAds = new ArrayList<>();
        for (MkitAdItemBean ad : ads) {
            if (!TextUtils.isEmpty(channelId) && TextUtils.equals(channelId, ad.getChannelId())) {
                channelAds.add(ad);
            }
        }
        // Example: location 3 holds ads for channels "a" and "b"; channelId "a" returns only the
        // "a" ads, while "c" or null returns both.
        return channelAds.isEmpty() ? ads : channelAds;
    }

    /**
     * Never null: with no stored config the default one shows no ads (maxShow 0).
     */
    public MkitAdChannelConfig queryAdChannelConfigByLocationAndChannel(int locId, String cid) {
        MkitAdChannelConfig config = queryListInterstitialChannel(locId, cid);
        // The fallback is not stored; it only carries the location and channel that were asked
        // for, so callers can read them.
        if (config == null) {
            config = new MkitAdChannelConfig();
            config.setLocId(locId);
            config.setCid(cid);
        }
        return config;
    }

    /**
     * The stored config of a location and channel, or null.
     */
    public MkitAdChannelConfig queryListInterstitialChannel(int locId, String cid) {
        // No order is set, so if several rows share the location and channel, which one comes back
        // is not fixed.
        List<MkitAdChannelConfig> configs = channelConfigDao.queryBuilder()
                .where(MkitAdChannelConfigDao.Properties.LocId.eq(locId),
                        MkitAdChannelConfigDao.Properties.Cid.eq(cid))
                .limit(1).list();
        return configs.isEmpty() ? null : configs.get(0);
    }
}
