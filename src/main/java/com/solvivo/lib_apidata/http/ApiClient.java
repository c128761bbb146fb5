/*
 * Hands out one shared instance of each of eight Retrofit service interfaces, each built on first
 * use by a CleanRetrofit made from the application context. Every getter first calls
 * useApplication, which clears all cached services when a different application context appears.
 * The getter then checks its volatile field, locks on the interface's class and checks again, so
 * only one thread builds the service. Each build makes a whole CleanRetrofit, which creates all
 * eight services, but the getter keeps only its own.
 */
package com.solvivo.lib_apidata.http;

import android.content.Context;

import com.solvivo.lib_apidata.api.AdAPI;
import com.solvivo.lib_apidata.api.AwardApI;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.api.LogAPI;
import com.solvivo.lib_apidata.api.PushAPI;
import com.solvivo.lib_apidata.api.SMSServiceApi;
import com.solvivo.lib_apidata.api.ShareAPI;
import com.solvivo.lib_apidata.api.VidCastAPI;

public class ApiClient {
    /**
     * Only static access: no instances.
     */
    private ApiClient() {}

    /**
     * volatile, so a thread that skips the lock in a getter still sees a fully built service once
     * the field is non-null.
     */
    private volatile static CommonAPI sCommonAPI;
    private volatile static ShareAPI sShareAPI;
    private volatile static PushAPI sPushAPI;
    private volatile static LogAPI LOG_SINGLETON;
    private volatile static SMSServiceApi smsServiceAPI;
    private volatile static AwardApI sAwardApI;
    private volatile static AdAPI adAPI;
    private volatile static VidCastAPI sVidCastAPI;
    /**
     * Read and written only inside the synchronized useApplication.
     */
    private static Context sApplication;

    /**
     * The services keep the application they were built with (its prefs give uid, did and the
     * token): another application, as a test's, drops them so they are built again for it.
     */
    private static synchronized void useApplication(Context context) {
        // Compared by reference; the usual app returns the same application object each time, so
        // ordinary calls leave the cache untouched.
        Context application = context.getApplicationContext();
        if (sApplication != application) {
            sApplication = application;
            sCommonAPI = null;
            sShareAPI = null;
            sPushAPI = null;
            LOG_SINGLETON = null;
            smsServiceAPI = null;
            sAwardApI = null;
            adAPI = null;
            sVidCastAPI = null;
        }
    }

    public static CommonAPI getService(Context context) {
        useApplication(context);
        // The unlocked check is the fast path once built; the second check inside the lock stops a
        // thread that waited from building a second instance.
        if (sCommonAPI == null) {
            synchronized (CommonAPI.class) {
                if (sCommonAPI == null) {
                    // A fresh CleanRetrofit builds every service, but only CommonAPI is kept here;
                    // the other getters each make their own CleanRetrofit.
                    sCommonAPI = new CleanRetrofit(context.getApplicationContext()).getService();
                }
            }
        }
        return sCommonAPI;
    }

    public static ShareAPI getShareService(Context context) {
        useApplication(context);
        if (sShareAPI == null) {
            synchronized (ShareAPI.class) {
                if (sShareAPI == null) {
                    sShareAPI = new CleanRetrofit(context.getApplicationContext()).getShareService();
                }
            }
        }
        return sShareAPI;
    }

    public static LogAPI getLogService(Context context) {
        useApplication(context);
        if (LOG_SINGLETON == null) {
            synchronized (LogAPI.class) {
                if (LOG_SINGLETON == null) {
                    LOG_SINGLETON = new CleanRetrofit(context.getApplicationContext()).getLogService();
                }
            }
        }
        return LOG_SINGLETON;
    }

    public static PushAPI getPushService(Context context) {
        useApplication(context);
        if (sPushAPI == null) {
            synchronized (PushAPI.class) {
                if (sPushAPI == null) {
                    sPushAPI = new CleanRetrofit(context.getApplicationContext()).getPushService();
                }
            }
        }
        return sPushAPI;
    }

    public static SMSServiceApi getSmsService(Context context) {
        useApplication(context);
        if (smsServiceAPI == null){
            synchronized (SMSServiceApi.class){
                if (smsServiceAPI == null) {
                    smsServiceAPI = new CleanRetrofit(context.getApplicationContext()).getSmsService();
                }
            }
        }
        return smsServiceAPI;
    }

    public static AwardApI getAwardService(Context context) {
        useApplication(context);
        if (sAwardApI == null) {
            synchronized (AwardApI.class) {
                if (sAwardApI == null) {
                    sAwardApI = new CleanRetrofit(context.getApplicationContext()).getAwardService();
                }
            }
        }
        return sAwardApI;
    }

    public static AdAPI getAdService(Context context) {
        useApplication(context);
        if (adAPI == null) {
            synchronized (AdAPI.class) {
                if (adAPI == null) {
                    adAPI = new CleanRetrofit(context.getApplicationContext()).getAdService();
                }
            }
        }
        return adAPI;
    }
    /**
     * VidCastAPI uses the same base URL and signed client as CommonAPI, yet it is built from a
     * separate CleanRetrofit instance.
     */
    public static VidCastAPI  getVidCastService(Context context) {
        useApplication(context);
        if (sVidCastAPI == null) {
            synchronized (VidCastAPI.class) {
                if (sVidCastAPI == null) {
                    sVidCastAPI = new CleanRetrofit(context.getApplicationContext()).getVidCastService();
                }
            }
        }
        return sVidCastAPI;
    }

}
