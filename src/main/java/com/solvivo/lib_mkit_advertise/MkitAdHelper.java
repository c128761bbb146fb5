/*
 * Fetches ad placement config from an AdRepository, flattens it into one MkitAdItemBean per
 * location, ad and channel id, stores the beans in MkitAdCache and then shows each pending ad.
 * Callers later ask getAdViewHolder for a placement. It reads the cached ads for that placement
 * and channel, picks one by show rate and optional score weights, logs a request, and routes the
 * ad by placement and show style to a view holder, an in-group renderer or an interstitial. One
 * static listener receives show, close, load, error and click callbacks from the renderers and
 * turns each into a log upload. The static context, repository and pending map are shared by every
 * call.
 */
package com.solvivo.lib_mkit_advertise;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerItemWrapperBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.banner_ad.BannerAdLoader;
import com.solvivo.lib_mkit_advertise.banner_ad.MkitAdBannerViewHolder;
import com.solvivo.lib_mkit_advertise.interstitial.InterstitialAdLoader;
import com.solvivo.lib_mkit_advertise.native_ad.MkitAdNativeViewHolder;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdRenderer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MkitAdHelper {

    /**
     * Shared builder for the one-element JSON arrays that every log upload sends.
     */
    public static AdLogBuilder adLogBuilder = new AdLogBuilder();

    /**
     * Added to the AdRequest as a test device only when non-empty.
     */
    private static String testDeviceId;
    /**
     * Most recent context handed to fetchAds, getAdViewHolder or createHolderForPlacement;
     * statusListener sends its logs through it, so callbacks use whichever context was set last.
     */
    private static Context appContext;
    /**
     * Created lazily by getAdRepository from the first context it sees and reused for every later
     * log upload; fetchAds builds its own repository instead.
     */
    public static AdRepository repository;
    /**
     * Keyed by ad key, so a later bean with the same key replaces the earlier one; for an ad with
     * channel ids [a, b] only the bean for b stays. Filled by handleAdData and read by
     * showPendingAds, and entries stay across fetches.
     */
    private static Map<String, MkitAdItemBean> pendingAds = new HashMap<>();

    //定义广告来源
    @Retention(RetentionPolicy.SOURCE)
    public @interface MKITADSOURCE {
        /**
         * Compared against MkitAdItemBean.getSource(); downloadError turns the first three into an
         * error-code prefix, and getAdViewHolder drops AD_FACEBOOK ads when the checked app is not
         * installed.
         */
        int AD_FACEBOOK = 1;
        int AD_GOOGLE = 2;
        int AD_ADAIAR = 3;
        int AD_ROZAD = 4;
    }

    //广告样式定义 1 native 2 banner 3 interstitial
    @Retention(RetentionPolicy.SOURCE)
    public @interface MKITADSHOWSTYLE {
        /**
         * Matched against getShowStyle() in createHolderForStyle and showAdInGroup; only the
         * interstitial style triggers the RX_AD_SHOW and RX_AD_CLOSED bus events.
         */
        int AD_STYLE_NATIVE = 1;
        int AD_STYLE_BANNER = 2;
        int AD_STYLE_INTERSTITIAL = 3;
    }

    /**
     * ad show type 1 big image 2 small image 3 small banner
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MKIT_AD_VIEW_TYPE {
        /**
         * createHolderForPlacement forces SMALL_BANNER onto the bean for the
         * AD_VIDEO_LIST_COMPLETE placement.
         */
        int BIG_IMAGE = 1;
        int SMALL_IMAGE = 2;
        int SMALL_BANNER = 3;
    }

    /**
     * 广告展示的嵌入位置 1: ad_list 2: 文章详情页社交位置 3: 文章详情页 相关性位置 4:视频列表完成位置 5:视频播放位置
     * 6:App quit
     * 7:AD_CATEGORY
     * 8:AD_PGC_DETAIL_RECOMMEND
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_PLACEMENT {
        /**
         * Chosen by the caller of getAdViewHolder and used both as the cache query key and as the
         * routing switch in createHolderForPlacement.
         */
        int AD_LIST = 1;
        int AD_DETAIL_SOCIAL = 2;
        int AD_DETAIL_RELATE = 3;
        int AD_VIDEO_LIST_COMPLETE = 4;
        int AD_VIDEO_DETAIL_PLAYING = 5;
        int AD_APP_QUIT = 6;
        int AD_CATEGORY = 7;
        int AD_PGC_DETAIL_RECOMMEND = 8;
    }

    /**
     * Starts the Audience Network SDK; init calls this before the config fetch.
     */
    public static void initAudienceNetwork(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    /**
     * Starts the ad layer: the Audience Network SDK, then the placement config fetch, which needs
     * an Activity.
     */
    public static void init(Activity activity) {
        initAudienceNetwork(activity);
        fetchAds(activity);
    }

    /**
     * Callbacks the native, banner and interstitial loaders receive through statusListener; each
     * takes the bean concerned, so the log can carry its source, ad id, location, channel and tid.
     */
    public interface MkitAdStatusListener {
        void completeShow(MkitAdItemBean adItemBean);

        void closeAd(MkitAdItemBean adItemBean);

        void completeDownload(MkitAdItemBean adItemBean);

        void downloadError(MkitAdItemBean adItemBean, int errorCode);

        void clickView(MkitAdItemBean mkitAdItemBean);
    }



    /**
     * Single listener handed to every loader; each logging callback builds a one-entry log with
     * rcode "0" (errors excepted) and sends it through appContext.
     */
    private static MkitAdStatusListener statusListener = new MkitAdStatusListener() {
        @Override
        public void completeShow(MkitAdItemBean adItemBean) {
            // Only interstitial ads post RX_AD_SHOW here; every style still sends a SHOW log.
            if (adItemBean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL) {//广告类型是全屏
                RxBus.getInstance().post(new BusEvent("RX_AD_SHOW"));
            }
            JSONArray array = adLogBuilder.toLogArray(adItemBean.getSource() + "", adItemBean.getAdId(), adItemBean.getLocationId() + "", "0");
            reportShow(appContext, array, adItemBean.getChannelId(), adItemBean.getTid());
        }

        @Override
        public void closeAd(MkitAdItemBean adItemBean) {
            // Close sends no log; only interstitials post RX_AD_CLOSED.
            if (adItemBean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL) {//广告类型是全屏
                RxBus.getInstance().post(new BusEvent("RX_AD_CLOSED"));
            }
        }

        @Override
        public void completeDownload(MkitAdItemBean adItemBean) {
            // A finished load is logged as AD_LOG_TYPE.LOAD through reportDownload.
            JSONArray array = adLogBuilder.toLogArray(adItemBean.getSource() + "", adItemBean.getAdId(), adItemBean.getLocationId() + "", "0");
            reportDownload(appContext, array, adItemBean.getChannelId(), adItemBean.getTid());
        }

        @Override
        public void downloadError(MkitAdItemBean adItemBean, int errorCode) {
            // The rcode is prefix + "0" + errorCode. For errorCode 3, a Google ad gives "100003",
            // a Facebook ad "200003" and AD_ADAIAR "300003". AD_ROZAD and any other source keep
            // the empty prefix, giving "03".
            String source = "";
            if (adItemBean.getSource() == MKITADSOURCE.AD_GOOGLE) {
                source = "1000";
            } else if (adItemBean.getSource() == MKITADSOURCE.AD_FACEBOOK) {
                source = "2000";
            } else if (adItemBean.getSource() == MKITADSOURCE.AD_ADAIAR) {
                source = "3000";
            }
            JSONArray array = adLogBuilder.toLogArray(adItemBean.getSource() + "", adItemBean.getAdId(), adItemBean.getLocationId() + "", source + "0" + errorCode);
            reportError(appContext, array, adItemBean.getChannelId(), adItemBean.getTid());
        }

        @Override
        public void clickView(MkitAdItemBean mkitAdItemBean) {
            // Clicks go out as AD_LOG_TYPE.CLICK with the channel and tid that getAdViewHolder set
            // on the bean.
            JSONArray array = adLogBuilder.toLogArray(mkitAdItemBean.getSource() + "", mkitAdItemBean.getAdId(), mkitAdItemBean.getLocationId() + "", "0");
            reportClick(appContext, array, mkitAdItemBean.getChannelId(), mkitAdItemBean.getTid());
        }
    };

    /**
     * 广告数据拉取，并将广告数据存入本地数据库
     *
     * @param context
     */
    public static void fetchAds(final Context context) {
        // This repository is local to the fetch; log uploads use the shared one from
        // getAdRepository. appContext is set here so listener callbacks have a context even before
        // getAdViewHolder runs.
        final AdRepository adRepository = new AdRepository(context);
        appContext = context;

        // The query runs on an IO thread and the result is handled on the main thread, so the
        // cache writes and pending ad display in handleAdData run there.
        adRepository.queryAllAdBylocation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<MkitAdServerData>() {
            @Override
            public void onNext(MkitAdServerData serverData) {
                // All data handling happens here, after the base onNext.
                super.onNext(serverData);
                handleAdData(serverData);
            }

            @Override
            protected void onResponse(MkitAdServerData response) {
                handleAdResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            protected void handleAdResponse(MkitAdServerData response) {

            }
            ;

            // Turns the server reply into cache rows and then shows pending ads; a null reply,
            // null data or null location list leaves the cache and the pending ads untouched.
            protected void handleAdData(MkitAdServerData response) {
                if (response != null) {

                    if (response.getData() != null && response.getData().getLocAd() != null){
                        // An empty location list clears cached ad content and returns early, so
                        // channel configs are not rewritten and showPendingAds is not called.
                        if (response.getData().getLocAd().size() == 0) {
                            MkitAdCache mkitAdCache = new MkitAdCache(context);
                            mkitAdCache.clearAdContentData();
                            return;
                        }
                        List<MkitAdServerItemWrapperBean> list = response.getData().getLocAd();

                        final List<MkitAdItemBean> adItemBeanList = new ArrayList<>();

                        // Each wrapper is a location, each ad in it may list several channel ids,
                        // and one bean is made per channel id. A wrapper with ads X (channels a,
                        // b) and Y (channel c) yields three beans; wrappers without ads and ads
                        // without channel ids add none.
                        for (MkitAdServerItemWrapperBean wrapper : list) {

                            if (wrapper.getAds() != null && wrapper.getAds().size() != 0) {
                                for (MkitAdServerItemBean bean : wrapper.getAds()) {

                                    if (bean.getChannelIds() != null && bean.getChannelIds().size() != 0) {

                                        for (String id : bean.getChannelIds()) {
                                            MkitAdItemBean mkitAdItemBean = new MkitAdItemBean();
                                            mkitAdItemBean.setAdId(bean.getAdId());
                                            mkitAdItemBean.setAdKey(bean.getAdKey());
                                            // Location id, show rate, status and useScore come
                                            // from the wrapper, so every bean of one location
                                            // shares them, and pickWeightedAd relies on this by
                                            // reading them from the first ad. Ad key, style, type,
                                            // source and score come from the ad.
                                            mkitAdItemBean.setLocationId(wrapper.getLoc_id());
                                            mkitAdItemBean.setShowStyle(bean.getShowStyle());
                                            mkitAdItemBean.setShowType(bean.getShowType());
                                            mkitAdItemBean.setSource(bean.getSource());

                                            mkitAdItemBean.setChannelId(id);
                                            mkitAdItemBean.setShowRate(wrapper.getShowRate());
                                            mkitAdItemBean.setStatus(wrapper.getStatus());
                                            mkitAdItemBean.setUseScore(wrapper.getUseScore());
                                            mkitAdItemBean.setScore(bean.getScore());

                                            adItemBeanList.add(mkitAdItemBean);
                                            pendingAds.put(mkitAdItemBean.getAdKey(), mkitAdItemBean);
                                        }

                                    } else {
                                        continue;
                                    }

                                }
                            } else {
                                continue;
                            }


                        }
                        // Written even when every wrapper was skipped, in which case
                        // adItemBeanList is empty.
                        MkitAdCache mkitAdCache = new MkitAdCache(context);
                        mkitAdCache.insertOrRelaceAd(adItemBeanList);

                        // Channel configs are copied into a new list and stored only when the
                        // reply has at least one; otherwise the stored configs stay as they were.
                        if (response.getData() != null && response.getData().getLocChannel() != null
                                && response.getData().getLocChannel().size() > 0) {

                            List<MkitAdChannelConfig> mkitAdChannelConfigList = new ArrayList<>();
                            for (MkitAdChannelConfig config : response.getData().getLocChannel()) {
                                mkitAdChannelConfigList.add(config);
                            }
                            mkitAdCache.insertOrRepalceChannelAdConfig(mkitAdChannelConfigList);
                        }

                        // The cast needs fetchAds to have been given an Activity, as init does;
                        // pendingAds may still hold beans from earlier fetches.
                        showPendingAds((Activity) context);
                    }
                }
            }

            @Override
            protected void onFailure(Exception e) {

            }
        });
    }

    /**
     * Shows every bean in pendingAds with placement AD_DETAIL_SOCIAL and no root view, so
     * showAdInGroup gets a null group. Native ads go to NativeAdRenderer with null, banners use
     * the loadBanner overload without a group, and interstitials are preloaded rather than shown.
     * No request log is sent on this path.
     */
    private static void showPendingAds(Activity context) {
        if (pendingAds != null && pendingAds.size() > 0) {
            for (final MkitAdItemBean bean : pendingAds.values()) {
                createHolderForPlacement(null, context, bean, AD_PLACEMENT.AD_DETAIL_SOCIAL);
            }
        }
    }

    /**
     * get ad entity from cache and create holder for showing
     *
     * @param rootView
     * @param activity
     * @param adPosition :  1: ad_list 2: 文章详情页社交位置 3: 文章详情页 相关性位置 4:视频列表完成位置 5:视频播放位置 7:AD_CATEGORY
     * @param channelId
     * @param tid
     * @return
     */
    public static BaseViewHolder getAdViewHolder(View rootView, Activity activity, @AD_PLACEMENT int adPosition, String channelId, String tid) {
        // appContext is replaced by this activity before any log or callback uses it.
        appContext = activity;
        BaseViewHolder adHolder = null;

        MkitAdCache mkitAdCache = new MkitAdCache(activity);

        // Ads cached for this placement and channel; handleAdData stores them under the channel
        // ids from the server.
        List<MkitAdItemBean> ads = mkitAdCache.queryAdWithLocation(adPosition, channelId);

        // When the app checked by CheckUtils.packageFaceBook is not installed, AD_FACEBOOK ads are
        // removed from the candidates before picking, which needs the returned list to support
        // Iterator.remove.
        if (!CheckUtils.isAppInstalled(activity, CheckUtils.packageFaceBook)) {
            Iterator<MkitAdItemBean> iterator = ads.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getSource() == MKITADSOURCE.AD_FACEBOOK) {
                    iterator.remove();
                }
            }
        }

        // Null here covers an empty list, a show rate of 0, a failed show-rate roll, or a
        // non-positive score under weighting; the caller then gets null and no request log is
        // sent.
        final MkitAdItemBean adItemBean = pickWeightedAd(ads);

        if (adItemBean == null) {
            return null;
        }

        // Channel and tid on the picked bean are overwritten with the caller's values, so every
        // later callback log for it carries them.
        adItemBean.setChannelId(channelId);
        adItemBean.setTid(tid);

        JSONArray array = adLogBuilder.toLogArray(adItemBean.getSource() + "", adItemBean.getAdId(), adItemBean.getLocationId() + "", "0");

        reportRequest(appContext, array, adItemBean.getChannelId(), adItemBean.getTid());

        // The request log is sent before the ad is built; for placements shown directly rather
        // than through a holder, the returned holder is null.
        adHolder = createHolderForPlacement(rootView, activity, adItemBean, adPosition);
        return adHolder;
    }


    /**
     * Routes by placement. List, related and PGC recommend placements return a holder chosen by
     * show style. Social, video-list-complete and app-quit render into rootView cast to ViewGroup.
     * Video-playing and category show an interstitial whatever the ad's style. Those last five
     * return null, as does any unknown placement.
     */
    private static BaseViewHolder createHolderForPlacement(View rootView, Activity activity, MkitAdItemBean adItemBean, @AD_PLACEMENT int adPosition) {
        BaseViewHolder viewHolder = null;
        appContext = activity;
        if (adPosition == AD_PLACEMENT.AD_LIST) {
            viewHolder = createHolderForStyle(rootView, activity, adItemBean);
        } else if (adPosition == AD_PLACEMENT.AD_DETAIL_RELATE) {
            viewHolder = createHolderForStyle(rootView, activity, adItemBean);
        } else if (adPosition == AD_PLACEMENT.AD_DETAIL_SOCIAL) {
            showAdInGroup(activity, (ViewGroup) rootView, adItemBean);
        } else if (adPosition == AD_PLACEMENT.AD_VIDEO_LIST_COMPLETE) {
            // Changes the bean's show type before rendering.
            adItemBean.setShowType(MKIT_AD_VIEW_TYPE.SMALL_BANNER);
            showAdInGroup(activity, (ViewGroup) rootView, adItemBean);
        } else if (adPosition == AD_PLACEMENT.AD_VIDEO_DETAIL_PLAYING) {
            InterstitialAdLoader.showAd(activity, statusListener, adItemBean);
        } else if (adPosition == AD_PLACEMENT.AD_APP_QUIT) {
            if (rootView == null) {
                showAdInGroup(activity, null, adItemBean);
            } else {
                showAdInGroup(activity, (ViewGroup) rootView, adItemBean);
            }
        } else if (adPosition == AD_PLACEMENT.AD_CATEGORY) {
            InterstitialAdLoader.showAd(activity, statusListener, adItemBean);
        } else if (adPosition == AD_PLACEMENT.AD_PGC_DETAIL_RECOMMEND) {
            viewHolder = createHolderForStyle(rootView, activity, adItemBean);
        }
        return viewHolder;
    }


    /**
     * 加权随机
     *
     * @param ads
     * @return
     */
    private static MkitAdItemBean pickWeightedAd(List<MkitAdItemBean> ads) {
        // Works in two stages: a show-rate roll decides whether any ad is shown, then a
        // score-weighted or uniform pick decides which one.
        MkitAdItemBean adItemBean = null;
        if (ads == null || ads.size() <= 0) {
            return null;
        }

        // showRate and useScore are read from the first ad only and treated as shared by the whole
        // list.
        int showRate = ads.get(0).getShowRate();
        int useScore = ads.get(0).getUseScore();

        //插件关闭
        if (showRate == 0) {
            return null;
        }

        // random is 1..100, so showRate acts as a percentage: with showRate 30 the ad passes for
        // rolls 1 to 30, 30 chances in 100, and showRate 100 or more always passes.
        int random = new Random().nextInt(100) + 1;

        if (showRate < random) {
            return null;
        }

        // With useScore 1 every score must be positive, or the whole pick returns null. Scores 2,
        // 3 and 5 give max 10 and r in 0..9; r = 4 becomes 2 after the first ad and -1 after the
        // second, so the second ad is returned. Each ad wins with chance score/max.
        if (useScore == 1) {
            Integer max = 0;
            for (MkitAdItemBean bean : ads) {
                if (bean.getScore() <= 0) {
                    return null;
                }
                max = max + bean.getScore();
            }

            int r = new Random().nextInt(max);

            for (MkitAdItemBean bean : ads) {
                r = r - bean.getScore();
                if (r < 0) {
                    return bean;
                }
            }

        } else {
            // Any other useScore picks uniformly among the ads.
            adItemBean = ads.get(new Random().nextInt(ads.size()));
        }

        return adItemBean;

    }

    /**
     * create ad view
     *
     * @param rootView
     * @param activity
     * @param adItemBean
     * @return
     */
    private static BaseViewHolder createHolderForStyle(View rootView, Activity activity, MkitAdItemBean adItemBean) {
        // Native and unknown styles get a MkitAdNativeViewHolder and banner gets a
        // MkitAdBannerViewHolder, both bound to rootView; the interstitial style is shown at once
        // and returns null.
        BaseViewHolder baseViewHolder = null;
        switch (adItemBean.getShowStyle()) {
            case MKITADSHOWSTYLE.AD_STYLE_NATIVE:
                baseViewHolder = new MkitAdNativeViewHolder(rootView, activity, adItemBean, statusListener);
                break;
            case MKITADSHOWSTYLE.AD_STYLE_BANNER:
                baseViewHolder = new MkitAdBannerViewHolder(activity, rootView, adItemBean, statusListener);
                break;
            case MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL:
                InterstitialAdLoader.showAd(activity, statusListener, adItemBean);
                break;
            default:
                baseViewHolder = new MkitAdNativeViewHolder(rootView, activity, adItemBean, statusListener);
                break;
        }

        return baseViewHolder;

    }

    /**
     * show ad in view group
     *
     * @param activity
     * @param viewGroup
     * @param adItemBean
     */
    private static void showAdInGroup(Activity activity, ViewGroup viewGroup, MkitAdItemBean adItemBean) {
        // Styles other than native, banner and interstitial do nothing here. For banner and
        // interstitial, a null group switches to a group-less banner load or to preloading the
        // interstitial instead of showing it.
        if (adItemBean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_NATIVE) {
            NativeAdRenderer adRenderer = new NativeAdRenderer();
            adRenderer.show(activity, viewGroup, adItemBean, statusListener);
        } else if (adItemBean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_BANNER) {
            if (viewGroup == null) {
                new BannerAdLoader().loadBanner(activity, adItemBean, statusListener);
            } else {
                new BannerAdLoader().loadBanner(activity, viewGroup, adItemBean, statusListener);
            }

        } else if (adItemBean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL) {
            if (viewGroup == null) {
                InterstitialAdLoader.preloadAd(activity, statusListener, adItemBean);
            } else {
                InterstitialAdLoader.showAd(activity, statusListener, adItemBean);
            }
        }
    }

    /**
     * 广告请求log
     * @param context
     * @param array
     * @param channelId
     * @param tid
     */
    private static void reportRequest(Context context, JSONArray array, String channelId, String tid) {
        // Device id comes from shared preferences under "did" and defaults to "notset"; reportShow
        // and reportError read it through CheckUtils.getDID instead.
        final String did = SharedPrefUtil.getString(context, "did", "notset");
        final AdRepository adRepository = getAdRepository(context);
        // Sent on an IO thread with the reply handled on the main thread; the reply and any
        // failure are both ignored.
        adRepository.sendLog(did, "0", array, AdRepository.AD_LOG_TYPE.REQUEST, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        handleLog(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleLog(String response) {

                    }

                    ;
                });
    }

    /**
     * report download log to server
     *
     * @param context
     * @param array
     * @param channelId
     * @param tid
     */
    private static void reportDownload(Context context, JSONArray array, String channelId, String tid) {
        // Same flow as reportRequest but logs AD_LOG_TYPE.LOAD; called from
        // statusListener.completeDownload.
        final String did = SharedPrefUtil.getString(context, "did", "notset");
        final AdRepository adRepository = getAdRepository(context);
        adRepository.sendLog(did, "0", array, AdRepository.AD_LOG_TYPE.LOAD, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        handleLog(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleLog(String response) {

                    }

                    ;
                });
    }

    /**
     * report ad click to server
     *
     * @param context
     * @param array
     * @param channelId
     * @param tid
     */
    private static void reportClick(Context context, JSONArray array, String channelId, String tid) {
        // Same flow as reportRequest with AD_LOG_TYPE.CLICK; called from statusListener.clickView.
        final String did = SharedPrefUtil.getString(context, "did", "notset");
        final AdRepository adRepository = getAdRepository(context);
        adRepository.sendLog(did, "0", array, AdRepository.AD_LOG_TYPE.CLICK, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        handleLog(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleLog(String response) {

                    }

                    ;
                });
    }

    /**
     * Public, unlike the request, load and click reports; statusListener.completeShow calls it to
     * send AD_LOG_TYPE.SHOW.
     */
    public static void reportShow(Context context, JSONArray array, String channelId, String tid) {
        final AdRepository adRepository = getAdRepository(context);
        adRepository.sendLog(CheckUtils.getDID(context), "0", array, AdRepository.AD_LOG_TYPE.SHOW, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        handleLog(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleLog(String response) {

                    }

                    ;
                });
    }

    /**
     * Sends AD_LOG_TYPE.ERROR and is the only report that logs its reply and its failure, under
     * the tag errorlog.
     */
    public static void reportError(Context context, JSONArray array, String channelId, String tid) {
        final AdRepository adRepository = getAdRepository(context);
        adRepository.sendLog(CheckUtils.getDID(context), "0", array, AdRepository.AD_LOG_TYPE.ERROR, channelId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    protected void onResponse(String response) {
                        handleLog(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("errorlog", "onResponse: " + e);
                    }

                    protected void handleLog(String response) {
                        Log.d("errorlog", "onResponse: " + response);
                    }

                    ;
                });
    }


    /**
     * Builds a Google Mobile Ads request, adding testDeviceId as a test device only when it is
     * non-null and non-empty.
     */
    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!TextUtils.isEmpty(testDeviceId)) {
            builder.addTestDevice(testDeviceId);
        }
        return builder.build();
    }

    /**
     * 用在广告上的repository，以减少重复的代码，及对象重复分配
     *
     * @param context
     * @return
     */
    public static AdRepository getAdRepository(Context context) {
        // The first context passed creates the repository; later calls return it whatever context
        // they pass.
        if (repository == null) {
            repository = new AdRepository(context);
        }
        return repository;
    }
}
