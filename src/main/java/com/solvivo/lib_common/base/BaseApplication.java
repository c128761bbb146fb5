/*
 * Sets up process-wide state in onCreate: the static instance, Constants, the ARouter route tables
 * and router, and a lifecycle watcher that turns one third-party screen into an RxBus event.
 * getInstance and getAppContext read the static instance, so they only work once onCreate has run.
 * getDefaultTracker builds the analytics tracker the first time it is asked for.
 */
package com.solvivo.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.core.RouteTables;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;

/**
 * The app's Application: registers the route tables and starts ARouter, hands out the app
 * context and the analytics tracker.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private Tracker tracker;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so anything called below can already use getInstance.
        instance = this;
        Constants.init(this);
        // The route and provider tables of both modules are registered before ARouter.init is
        // called, the library module's first and the app's second.
        RouteTables.register(new ARouter$$Root$$arouterapi(), new ARouter$$Providers$$arouterapi(), null);
        RouteTables.register(new ARouter$$Root$$app(), new ARouter$$Providers$$app(), null);
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new AccountKitWatcher());
    }

    /**
     * Tells the login screens when Account Kit's phone screen is up: they wait for the
     * "AccountKitActivity" event carrying that activity.
     */
    private static class AccountKitWatcher implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // The class is matched by its name, so this code needs no compile-time reference to
            // that activity. The event is posted on every resume, so a subscriber can receive it
            // more than once.
            if (activity.getClass().getName().equals("com.facebook.accountkit.ui.AccountKitActivity")) {
                // The event carries code 0 and the resumed activity as its payload.
                RxBus.getInstance().post(new BusEvent("AccountKitActivity", 0, activity));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }
    }

    /**
     * synchronized so that two threads asking at the same time cannot each build a tracker. The
     * first call creates it from the tracker XML, and later calls return that same tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
