/*
 * Gives each screen mContext and, when the subclass asks for it, a subscription to the RxBus
 * BusEvent stream. The subscription is made in onCreate and cancelled in onDestroy, so a finished
 * screen receives no more events.
 */
package com.solvivo.lib_common.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.bus.RxBusSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of every screen: mContext, and RxBus events delivered on the main thread to onRxEvent
 * while the screen exists, for screens whose isSupportRxBus() is true.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private Subscription busSubscription;

    protected abstract boolean isSupportRxBus();

    protected abstract void onRxEvent(BusEvent event);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so code reached from the framework's onCreate already finds
        // it filled in.
        mContext = this;
        super.onCreate(savedInstanceState);
        // isSupportRxBus is asked only once, here; a different answer later has no effect.
        if (isSupportRxBus()) {
            // observeOn hands every event to the main thread, so onRxEvent may touch views
            // whichever thread posted the event.
            busSubscription = RxBus.getInstance().toObservable(BusEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxBusSubscriber<BusEvent>() {
                        @Override
                        protected void onEvent(BusEvent event) {
                            onRxEvent(event);
                        }
                    });
        }
    }

    /** Opens the system page of this app's details, where the user grants a refused permission. */
    protected void getAppDetailSettingIntent() {
        // Starts the settings page itself rather than returning an Intent. The data URI is
        // package:<this app's package>, which selects this app's page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The subscription is null when isSupportRxBus was false, and then there is nothing to
        // cancel.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
