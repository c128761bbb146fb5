/*
 * Keeps the application context of whatever context a subclass passes in, and subclasses use it as
 * mContext for their service calls.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

/**
 * Base of the repositories: holds the application context, so a repository never keeps an
 * Activity alive.
 */
public abstract class BaseRepository {
    protected Context mContext;

    public BaseRepository(Context context) {
        mContext = context.getApplicationContext();
    }
}
