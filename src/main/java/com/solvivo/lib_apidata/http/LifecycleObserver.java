/*
 * Wraps LiveData's onChanged in a try block, so subclasses put their handling in onDataChanged.
 */
package com.solvivo.lib_apidata.http;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * LiveData observer whose handling of a new value may fail: a failure goes to onError instead
 * of crashing the screen.
 */
public abstract class LifecycleObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        // Only Exception is caught and an Error still propagates; the default onError only logs a
        // warning.
        try {
            onDataChanged(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onDataChanged(@Nullable T data);

    protected void onError(Exception e) {
        Log.w("LifecycleObserver", "handling a value failed", e);
    }
}
