/*
 * Reads and writes one boolean preference per media id through SharedPrefUtil, using the
 * application context.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

/**
 * Whether the user follows a self-media account, as last confirmed by the server, kept in the
 * prefs under "subscribe_<media id>".
 */
public class SubscribeCache {
    private final Context mContext;

    public SubscribeCache(Context context) {
        mContext = context.getApplicationContext();
    }

    public void updateSubscribe(String mediaId, boolean followed) {
        // A null mediaId is stored under "subscribe_null".
        SharedPrefUtil.saveBoolean(mContext, "subscribe_" + mediaId, followed);
    }

    public boolean getIsFollowed(String mediaId) {
        // A media id that was never stored reads as not followed.
        return SharedPrefUtil.getBoolean(mContext, "subscribe_" + mediaId, false);
    }
}
