package com.solvivo.lib_common.base;

import android.app.Application;
import android.content.Context;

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
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.init(this);
        RouteTables.register(new ARouter$$Root$$arouterapi(), new ARouter$$Providers$$arouterapi(), null);
        RouteTables.register(new ARouter$$Root$$app(), new ARouter$$Providers$$app(), null);
        ARouter.init(this);
    }

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
