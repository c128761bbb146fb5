/*
 * Builds, from an application context, the Retrofit clients for each backend the library calls,
 * and exposes one service interface per backend through package-private getters. The constructor
 * takes base URLs from Constants, switching four of them to test hosts when the app's versionName
 * ends in ".111". It then creates four OkHttpClients that differ in whether they add signing or
 * award headers, and binds each Retrofit to one URL and one client. All clients share one disk
 * cache. ApiClient constructs this class and keeps one service from each instance.
 */
package com.solvivo.lib_apidata.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.api.AdAPI;
import com.solvivo.lib_apidata.api.AwardApI;
import com.solvivo.lib_apidata.api.CommonAPI;
import com.solvivo.lib_apidata.api.LogAPI;
import com.solvivo.lib_apidata.api.PushAPI;
import com.solvivo.lib_apidata.api.SMSServiceApi;
import com.solvivo.lib_apidata.api.ShareAPI;
import com.solvivo.lib_apidata.api.VidCastAPI;
import com.solvivo.lib_apidata.http.interceptor.AddBasicParamsInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AddCookiesInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AddHeaderInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AuthorizationInterceptor;
import com.solvivo.lib_apidata.http.interceptor.AwardHeaderInterceptor;
import com.solvivo.lib_apidata.http.interceptor.ReceivedCookiesInterceptor;
import com.solvivo.lib_apidata.http.interceptor.RequestEncryptInterceptor;
import com.solvivo.lib_apidata.http.interceptor.SignHeaderInterceptor;
import com.solvivo.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.solvivo.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanRetrofit {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of response cache.
     */
    private static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024;
    /** One Cache for all clients: OkHttp allows only one Cache instance per directory. */
    private static Cache sCache;
    private Context mContext;
    private String mPkName;
    /**
     * Each service field is set once in the constructor and returned unchanged by its getter.
     */
    final CommonAPI service;
    final VidCastAPI vidCastService;
    final AdAPI adService;
    final ShareAPI shareService;
    final LogAPI logService;
    final PushAPI pushService;
    final SMSServiceApi smsService;
    final AwardApI awardService;

    CleanRetrofit(Context context) {
        mContext = context.getApplicationContext();
        mPkName = mContext.getPackageName();
        // Runs before any Constants URL field is read below, so those reads see whatever init
        // sets.
        Constants.init(mContext);

        String baseUrl = Constants.BASE_URL;
        String logBaseUrl = Constants.LOG_URL;
        String awardBaseUrl = Constants.AWARD_URL;
        String pushBaseUrl = Constants.PUSH_URL;
        String shareBaseUrl = Constants.SHARE_URL;
        String adBaseUrl = Constants.AD_URL;
        String pkInfo;
        try {
            pkInfo = mContext.getPackageManager().getPackageInfo(mPkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This placeholder does not end in ".111", so a missing package keeps the production
            // URLs.
            pkInfo = "package info not found";
        }
        // Versions ending in ".111" talk to the test servers
        if (pkInfo.endsWith(".111")) {
            // Only four URLs switch: for example "2.3.111" uses the test hosts while "2.3.1" does
            // not. Share, push and OTP keep one URL each.
            baseUrl = Constants.BASE_URL_TEST;
            logBaseUrl = Constants.LOG_URL_TEST;
            awardBaseUrl = Constants.AWARD_URL_TEST;
            adBaseUrl = Constants.AD_URL_TEST;
        }


        // Added before the Gson factory; Retrofit asks converter factories in the order added, so
        // this one sees each body first.
        NullOnEmptyConverterFactory converterFactory = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory adapterFactory = RxJavaCallAdapterFactory.create();
        // The exclusion strategy returns false for every field and class, so it excludes nothing
        // beyond Gson's own defaults.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create());

        // Four clients: plain, signed (used for CommonAPI and VidCastAPI), award, and a separate
        // one for ads built with the same flags as the plain client.
        OkHttpClient httpClient = getHttpClient(false, false);
        OkHttpClient httpClientSign = getHttpClient(true, false);
        OkHttpClient httpClientAward = getHttpClient(false, true);
        OkHttpClient httpClientAd = getHttpClient(false, false);

        // One builder is reused. baseUrl and client are replaced before each build(), and each
        // build takes the values current at that moment, so every Retrofit gets its own pair.
        Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(converterFactory).addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(adapterFactory);
        Retrofit retrofitGoldenMob = builder.baseUrl(baseUrl).client(httpClientSign).build();
        Retrofit retrofitShare = builder.baseUrl(shareBaseUrl).client(httpClient).build();
        Retrofit retrofitLog = builder.baseUrl(logBaseUrl).client(httpClient).build();
        // The OTP URL is read straight from Constants, with no test variant.
        Retrofit retrofitSMSAPI = builder.baseUrl(Constants.OTP_URL).client(httpClient).build();
        Retrofit retrofitPushAPI = builder.baseUrl(pushBaseUrl).client(httpClient).build();
        Retrofit retrofitAwardAPI = builder.baseUrl(awardBaseUrl).client(httpClientAward).build();
        Retrofit retrofitAdApi = builder.baseUrl(adBaseUrl).client(httpClientAd).build();
        // CommonAPI and VidCastAPI come from the same signed Retrofit and so share its base URL
        // and client.
        service = retrofitGoldenMob.create(CommonAPI.class);
        vidCastService = retrofitGoldenMob.create(VidCastAPI.class);
        adService = retrofitAdApi.create(AdAPI.class);
        shareService = retrofitShare.create(ShareAPI.class);
        logService = retrofitLog.create(LogAPI.class);
        pushService = retrofitPushAPI.create(PushAPI.class);
        smsService = retrofitSMSAPI.create(SMSServiceApi.class);
        awardService = retrofitAwardAPI.create(AwardApI.class);
    }

    /**
     * Application interceptors run in the order added: basic params or award headers, then
     * cookies, encryption, authorization, optional signing, AddHeaderInterceptor, and logging last
     * so it records the request after every change.
     */
    private OkHttpClient getHttpClient(boolean isSign, boolean isAward) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(getCache())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // A client gets either AwardHeaderInterceptor or AddBasicParamsInterceptor, never both.
        if (isAward) {
            builder.addInterceptor(new AwardHeaderInterceptor(mContext));
        } else {
            builder.addInterceptor(new AddBasicParamsInterceptor(mContext, mPkName));
        }
        builder.addInterceptor(new ReceivedCookiesInterceptor(mContext))
                .addInterceptor(new AddCookiesInterceptor(mContext))
                .addInterceptor(new RequestEncryptInterceptor())
                .addInterceptor(new AuthorizationInterceptor(mContext));
        // Signed requests only when app key and secret are configured
        if (isSign && !TextUtils.isEmpty(Constants.APP_KEY) && !TextUtils.isEmpty(Constants.SECRET)) {
            // For example, isSign true with an empty SECRET adds no signing, and those calls go
            // out unsigned.
            builder.addInterceptor(new SignHeaderInterceptor(mContext));
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, with no headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return builder.addInterceptor(new AddHeaderInterceptor()).addInterceptor(logging).build();
    }

    /**
     * Locked on the class so constructors on different threads still end up with one Cache; later
     * instances reuse it, keeping the cache directory of the first context.
     */
    private Cache getCache() {
        synchronized (CleanRetrofit.class) {
            if (sCache == null) {
                sCache = new Cache(mContext.getCacheDir(), CACHE_SIZE_BYTES);
            }
            return sCache;
        }
    }

    /**
     * Each getter returns the service built in the constructor; ApiClient calls exactly one of
     * them per instance it makes.
     */
    CommonAPI getService() {
        return service;
    }

    ShareAPI getShareService() {
        return shareService;
    }

    LogAPI getLogService() {
        return logService;
    }

    PushAPI getPushService() {
        return pushService;
    }

    VidCastAPI getVidCastService() {
        return vidCastService;
    }

    AwardApI getAwardService() {
        return awardService;
    }

    SMSServiceApi getSmsService() {
        return smsService;
    }
    AdAPI getAdService(){
        return adService;
    }
}
