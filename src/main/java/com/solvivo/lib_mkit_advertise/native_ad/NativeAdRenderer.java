/*
 * Renders one native ad from Facebook, Google (AdMob) or Adaiar into a container, chosen by the
 * item's placement and source, and reports download, show, click and error events to the optional
 * status listener. show hides the container, and dispatch routes to one method per source; each
 * inflates a big or small layout from the item's show type and makes the container visible when
 * content is bound. For Facebook and Google, a static cache shared by every renderer holds loaded
 * ads by ad key. A matching entry is bound at once and removed, and a new request is still sent;
 * its result either fills the container (when nothing matched) or only goes into the cache for a
 * later call. The Google path relies on inflateGoogleLayout storing the inflated views in instance
 * fields before any bind method or fillViews reads them.
 */
package com.solvivo.lib_mkit_advertise.native_ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adaiar.android.ads.AdaiarAdError;
import com.adaiar.android.ads.AdaiarAdLoader;
import com.adaiar.android.ads.formats.AdaiarNativeAd;
import com.adaiar.android.ads.view.AdaiarAdChoicesView;
import com.adaiar.android.ads.view.AdaiarMediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_common.ImageLoader.ImageLoadHelper;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRenderer {

    /**
     * Static, so entries outlive the renderer that added them and are shared by all instances.
     * cacheAd appends an entry on each Google or Facebook load, and only showFacebookAd and
     * showGoogleAd remove one, when they take it by key.
     */
    static List<CachedAd> cache = new ArrayList<>();
    /**
     * These views belong to the Google layout. inflateGoogleLayout assigns them, and
     * bindInstallAd, bindContentAd and fillViews read them, so they always refer to the layout
     * this instance inflated last.
     */
    RelativeLayout rootLayout;
    LinearLayout containerLayout;
    TextView nameView;
    ImageView logoView;
    TextView bodyView;
    ImageView imageView;
    TextView etcView;
    TextView ctaView;
    ProgressBar progressBar;
    NativeAppInstallAdView installAdView;
    NativeContentAdView contentAdView;
    /**
     * The Facebook and Google show methods set this before sending their request: true when no
     * cached ad was bound, which tells the load callback to bind the fresh ad. The callback reads
     * it when it fires. It keeps its previous value, false by default, when the container is null.
     */
    boolean needsLoad;

    /**
     * Hides the container before routing, so it stays hidden until a per-source method makes it
     * visible. A placement or source that matches no case leaves it hidden.
     */
    public void show(Activity context, ViewGroup adContainer, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        this.dispatch(context, adContainer, adItemBean, adStatusListener);
    }

    /**
     * @Description 展示不同第三方的广告
     */
    public void dispatch(Activity context, ViewGroup adContainer, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        // The switch has two levels, placement and then source, and all four placements route each
        // source the same way. Any other placement or source falls through without loading
        // anything.
        switch (adItemBean.getLocationId()) {
            case MkitAdHelper.AD_PLACEMENT.AD_LIST:
                switch (adItemBean.getSource()) {
                    case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK:
                        //展示facebook广告
                        showFacebookAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_GOOGLE:
                        //展示google广告
                        if (adContainer != null) {
                            // The Google bind methods write into the views that this inflation
                            // stores, so it runs first. It is skipped for a null container;
                            // showGoogleAd then only loads and caches, and its bind calls sit
                            // behind the same null check.
                            inflateGoogleLayout(context, adContainer, adItemBean);
                        }
                        showGoogleAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_ADAIAR:
                        //展示Adaiar广告
                        showAdaiarAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                }
                break;
            case MkitAdHelper.AD_PLACEMENT.AD_DETAIL_SOCIAL:
                switch (adItemBean.getSource()) {
                    case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK:
                        //展示facebook广告
                        showFacebookAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_GOOGLE:
                        //展示google广告
                        if (adContainer != null) {
                            inflateGoogleLayout(context, adContainer, adItemBean);
                        }
                        showGoogleAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_ADAIAR:
                        //展示Adaiar广告
                        showAdaiarAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                }
                break;
            case MkitAdHelper.AD_PLACEMENT.AD_DETAIL_RELATE:
                switch (adItemBean.getSource()) {
                    case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK:
                        //展示facebook广告
                        showFacebookAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_GOOGLE:
                        //展示google广告
                        if (adContainer != null) {
                            inflateGoogleLayout(context, adContainer, adItemBean);
                        }
                        showGoogleAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_ADAIAR:
                        //展示Adaiar广告
                        showAdaiarAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                }
                break;
            case MkitAdHelper.AD_PLACEMENT.AD_PGC_DETAIL_RECOMMEND:
                switch (adItemBean.getSource()) {
                    case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK:
                        //展示facebook广告
                        showFacebookAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_GOOGLE:
                        //展示google广告
                        if (adContainer != null) {
                            inflateGoogleLayout(context, adContainer, adItemBean);
                        }
                        showGoogleAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                    case MkitAdHelper.MKITADSOURCE.AD_ADAIAR:
                        //展示Adaiar广告
                        showAdaiarAd(context, adContainer, adItemBean, adStatusListener);
                        break;
                }
                break;
        }
    }

    /**
     * @Description 展示Adaiar广告
     */
    private void showAdaiarAd(Activity activity, ViewGroup adContainer, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        //广告布局
        int layout = R.layout.mkit_ad_native_aiar_big;
        // Only SMALL_IMAGE gets the small layout; every other show type gets the big one.
        if (adItemBean.getShowType() == MkitAdHelper.MKIT_AD_VIEW_TYPE.SMALL_IMAGE) {
            layout = R.layout.mkit_ad_native_aiar_small;
        }
        // Inflated without a parent, so the layout root's own layout params are not applied when
        // it is added to the container below.
        View adView = LayoutInflater.from(activity).inflate(layout, null);
        //宿主
        ViewGroup adHostView = adView.findViewById(R.id.ad_aiar_parent);
        //ad choice
        AdaiarAdChoicesView adaiarAdChoicesView = adView.findViewById(R.id.ad_choices_container);
        //广告
        AdaiarMediaView mediaView = adView.findViewById(R.id.native_ad_media);
        //title
        TextView title = adView.findViewById(R.id.native_ad_title);
        //content
        TextView content = adView.findViewById(R.id.native_ad_body);
        //ctaButton
        Button adCallToActionButton = adView.findViewById(R.id.native_ad_call_to_action);
        //icon
        ImageView iconImage = adView.findViewById(R.id.ad_sponsor_icon);
        //填充广告
        if (adContainer != null) {
            // The layout is attached and shown before the ad loads. A load error therefore leaves
            // the unfilled layout visible. With a null container the views are still bound to the
            // loader but never displayed.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        }
        AdaiarAdLoader adaiarAdLoader = new AdaiarAdLoader();

        // Register the ViewAdapter with the AdLoader.
        AdaiarNativeAd.ViewAdapter viewAdapter = new AdaiarNativeAd.ViewAdapter.Builder()
                .withAdMediaView(mediaView)//广告媒体
                .withNativeAdView(adHostView)
                .withAdTitleView(title)
                .withadShortDescView(content)
                .withAdTitleView(title)
                .withAdChoicesView(adaiarAdChoicesView)
                .withAdActionButton(adCallToActionButton)
                .withAdIconView(iconImage)
                .build();
        // The adapter is registered before the request at the end of this method. The onAdLoaded
        // callback below also writes the title, body and button text itself.
        adaiarAdLoader.registerNativeAdViewAdapter(viewAdapter);

        //Register the AdListener
        adaiarAdLoader.registerNativeAdListener(new AdaiarNativeAd.AdListener() {


            @Override
            public void onAdLoaded(@Nullable AdaiarNativeAd ad) {
                //数据渲染
                super.onAdLoaded(ad);
                // A null ad skips the text filling but still reports success to the listener
                // below.
                if (ad != null) {
                    title.setText(ad.getTitle());
                    content.setText(ad.getShortDesc());
                    adCallToActionButton.setText(ad.getButtonText());
                    // GONE removes the button from the layout when the ad supplies no button text.
                    adCallToActionButton.setVisibility(TextUtils.isEmpty(ad.getButtonText()) ? View.GONE : View.VISIBLE);
                }
                // Download and show are both reported on load, download first. No impression
                // callback is overridden here, so load is the only point that reports a show.
                if (adStatusListener != null) {
                    adStatusListener.completeDownload(adItemBean);
                    adStatusListener.completeShow(adItemBean);
                }
            }

            @Override
            public void onAdClicked(AdaiarNativeAd ad) {
                //广告点击
                super.onAdClicked(ad);
                if (adStatusListener != null) {
                    adStatusListener.clickView(adItemBean);
                }
            }

            @Override
            public void onLoadError(AdaiarAdError error) {
                //加载错误
                super.onLoadError(error);
                // The error code is passed through unchanged. There is no caching or retry on this
                // path.
                if (adStatusListener != null) {
                    adStatusListener.downloadError(adItemBean, error.getErrorCode());
                }
            }
        });
        // Load a native ad.
        adaiarAdLoader.loadNativeAd(activity, adItemBean.getAdKey());
    }

    /**
     * 请求Facebook广告
     */
    private void showFacebookAd(Activity context, ViewGroup adContainer, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        // The cache lookup runs only when there is a container to bind into. With a null
        // container, needsLoad keeps its previous value and the request below only feeds the cache
        // and the listener.
        if (adContainer != null) {
            if (cache.size() > 0) {
                // find cache ad
                CachedAd cacheHit = null;
                for (CachedAd cachedAd : cache) {
                    // The first entry with the same ad key and an unset used flag wins.
                    // TextUtils.equals also treats two null keys as equal.
                    if (TextUtils.equals(adItemBean.getAdKey(), cachedAd.getKey()) && !cachedAd.used) {
                        cacheHit = cachedAd;
                        com.facebook.ads.NativeAd nativeAd = cacheHit.getFacebookAd();
                        Log.d("keith", "cache: " + adItemBean.getLocationId() + "-----" + adItemBean.getAdKey());
                        bindFacebookAd(context, adContainer, nativeAd, adItemBean);
                        break;
                    }
                }
                // A hit is removed so no later lookup returns it again. needsLoad=false makes the
                // request below only cache its result instead of replacing the ad just shown.
                // Example: with one cached entry for key K, a first call binds it and empties the
                // cache; a second call binds its own load when it arrives, unless the first call's
                // new ad has been cached by then.
                if (cacheHit != null) {
                    cache.remove(cacheHit);
                    needsLoad = false;
                } else {
                    needsLoad = true;
                }
            } else {
                needsLoad = true;
            }
        }
        // Test device registrations are cleared before every Facebook request.
        AdSettings.clearTestDevices();
        // A new ad is requested on every call, hit or miss.
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, adItemBean.getAdKey());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("keith", "facebook native: media download");
                // Ignores callbacks for any ad object other than the one created above.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Binding waits for media download; onAdLoaded only logs. completeShow is reported
                // only on this bind path and before binding, so a render from the cache never
                // reports it.
                if (needsLoad) {
                    if (adContainer != null) {
                        if (adStatusListener != null) {
                            adStatusListener.completeShow(adItemBean);
                        }
                        NativeAdRenderer.this.bindFacebookAd(context, adContainer, nativeAd, adItemBean);
                    }
                }
                // The ad is cached whether or not it was just bound here. A later call with the
                // same key can therefore bind this same object again, which is why bindFacebookAd
                // unregisters it first. completeDownload follows on every successful download.
                NativeAdRenderer.this.cacheAd(null, nativeAd, adItemBean.getAdKey());
                if (adStatusListener != null) {
                    adStatusListener.completeDownload(adItemBean);
                }
            }

            // Only the error code is reported. Nothing is bound or cached, so the container stays
            // as it was: hidden, unless a cached ad was bound above.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("keith", "facebook native: " + adError.getErrorMessage());
                if (adStatusListener != null) {
                    adStatusListener.downloadError(adItemBean, adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("keith", "facebook native: download");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad外部点击可以来这里
                if (adStatusListener != null) {
                    adStatusListener.clickView(adItemBean);
                }
            }

            // Impressions are not forwarded to the status listener.
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Replaces the container's content with a Facebook layout filled from the ad and registers the
     * ad's views for interaction. The ad can come from the cache or from a fresh download. A null
     * container does nothing.
     */
    private void bindFacebookAd(Activity context, ViewGroup adContainer, com.facebook.ads.NativeAd nativeAd, MkitAdItemBean adItemBean) {
        if (adContainer != null) {
            adContainer.removeAllViews();
            // Drops any earlier view registration of this ad object before it is registered
            // against the new views at the end.
            nativeAd.unregisterView();
            int layout = R.layout.mkit_ad_fb_native_big_layout;
            if (adItemBean.getShowType() == MkitAdHelper.MKIT_AD_VIEW_TYPE.SMALL_IMAGE) {
                layout = R.layout.mkit_ad_fb_native_small_layout;
            }
            View adView = LayoutInflater.from(context).inflate(layout, null);
            // Visibility is restored here because show hid the container.
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(adView);
            NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // The options view is built against the layout's NativeAdLayout and placed first in
            // its container after the container is cleared.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView callToActionView = adView.findViewById(R.id.native_ad_call_to_action);
            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            callToActionView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToActionView.setText(nativeAd.getAdCallToAction());
            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            // Only the title and call-to-action views are registered as clickable; the media view
            // is passed to registerViewForInteraction as a separate argument.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(callToActionView);
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    clickableViews);
        }
    }

    /**
     * 请求Google广告
     */
    private void showGoogleAd(Activity context, ViewGroup adContainer, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        // This is the same lookup as the Facebook path, but it reads the entry's AdMob object.
        // With a null container it is skipped and needsLoad is unchanged.
        if (adContainer != null) {
            if (cache.size() > 0) {
                // find cache ad
                CachedAd cacheHit = null;

                for (CachedAd cachedAd : cache) {
                    if (TextUtils.equals(adItemBean.getAdKey(), cachedAd.getKey()) && !cachedAd.used) {
                        cacheHit = cachedAd;
                        com.google.android.gms.ads.formats.NativeAd googleAd = cacheHit.getAdmobAd();
                        Log.d("keith", "cache: " + adItemBean.getLocationId() + "-----" + adItemBean.getAdKey());
                        // Install and content ads bind into different ad views of the one inflated
                        // layout. An entry of neither type still counts as a hit and is removed,
                        // so nothing is bound on this call.
                        if (googleAd instanceof NativeAppInstallAd) {
                            bindInstallAd((NativeAppInstallAd) googleAd, context, adContainer);
                        } else if (googleAd instanceof NativeContentAd) {
                            bindContentAd((NativeContentAd) googleAd, context, adContainer);
                        }
                        break;
                    }
                }
                if (cacheHit != null) {
                    cache.remove(cacheHit);
                    needsLoad = false;
                } else {
                    needsLoad = true;
                }
            } else {
                needsLoad = true;
            }
        }
        // A new ad is always requested, even after a cache hit.
        loadGoogleAd(context, adContainer,
                adItemBean,  adStatusListener);
    }

    /**
     * Registers both AdMob native formats, so either an install ad or a content ad may arrive.
     * Each format callback binds only when needsLoad is true and a container exists, and then
     * caches the ad under the item's key either way.
     */
    private void loadGoogleAd(Activity context, ViewGroup adContainer,MkitAdItemBean adItemBean,  MkitAdHelper.MkitAdStatusListener adStatusListener) {
        AdLoader adLoader = new AdLoader.Builder(context, adItemBean.getAdKey())
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        if (needsLoad) {
                            if (adContainer != null) {
                                Log.d("keith", "load: " + adItemBean.getLocationId() + "-----" + adItemBean.getAdKey());
                                bindInstallAd(nativeAppInstallAd, context, adContainer);
                            }
                        }
                        // Stored with a null Facebook ad, whether or not it was just bound.
                        cacheAd(nativeAppInstallAd, null, adItemBean.getAdKey());
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        if (needsLoad) {
                            if (adContainer != null) {
                                Log.d("keith", "load: " + adItemBean.getLocationId() + "-----" + adItemBean.getAdKey());
                                bindContentAd(nativeContentAd, context, adContainer);
                            }
                        }
                        cacheAd(nativeContentAd, null, adItemBean.getAdKey());
                    }
                })
                .withAdListener(new AdListener() {
                    // Only the error code is reported. The container stays hidden unless a cached
                    // ad was bound, even though the inflated layout is already attached.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e("tag", "----------->>==异常-->>" + errorCode);
                        if (adStatusListener != null) {
                            adStatusListener.downloadError(adItemBean, errorCode);
                        }
                    }

                    // completeDownload is reported here, and completeShow only from onAdImpression
                    // below, so load and show arrive as separate events.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("tag", "----------->>==异常-->>onAdLoaded");
                        if (adStatusListener != null) {
                            adStatusListener.completeDownload(adItemBean);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.e("tag", "----------->>==异常-->>onAdClicked");
                        if (adStatusListener != null) {
                            adStatusListener.clickView(adItemBean);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.e("tag", "----------->>==异常-->>onAdImpression");
                        if (adStatusListener != null) {
                            adStatusListener.completeShow(adItemBean);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setAdChoicesPlacement(1)
                        .build())
                .build();

        // A default request with no targeting options.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Wraps either an AdMob ad or a Facebook ad, with the other argument null, into a new entry
     * with its used flag false and the given key, and appends it. Entries with the same key
     * accumulate and are taken in insertion order.
     */
    private void cacheAd(com.google.android.gms.ads.formats.NativeAd nativeAd, com.facebook.ads.NativeAd facebookAd, String adKey) {
        CachedAd cachedAd = new CachedAd(nativeAd);
        cachedAd.setKey(adKey);
        cachedAd.setUsed(false);
        cachedAd.setFacebookAd(facebookAd);
        cache.add(cachedAd);
    }

    /**
     * 加载google广告布局
     */
    private void inflateGoogleLayout(Activity context, ViewGroup adContainer, MkitAdItemBean adItemBean) {
        Log.e("tag", "----------》》》" + Constants.APP_PACKAGENAME);
        Log.e("tag", "----------》》》" + Constants.APP_NAME);
        //广告布局
        int layout = R.layout.mkit_ad_native_google_big;
        if (adItemBean.getShowType() == MkitAdHelper.MKIT_AD_VIEW_TYPE.SMALL_IMAGE) {
            layout = R.layout.mkit_ad_native_google_small;
        }
        // Compares the build's app name constant with a fixed value; on a match the show type is
        // ignored.
        if (Constants.APP_NAME .equals("Snap")) {
            layout = R.layout.mkit_ad_native_google_vidcast_big;
        }
        View adView = View.inflate(context, layout, null);
        // These lookups fill the instance fields that the bind methods and fillViews write to, so
        // this must run before any Google bind on this renderer.
        rootLayout = adView.findViewById(R.id.view_native_root);
        installAdView = adView.findViewById(R.id.admobAppInstallRootView);
        contentAdView = adView.findViewById(R.id.admobContentRootView);
        progressBar = adView.findViewById(R.id.progressView);
        containerLayout = adView.findViewById(R.id.view_container);
        logoView = adView.findViewById(R.id.iv_logo);
        nameView = adView.findViewById(R.id.tv_name);
        bodyView = adView.findViewById(R.id.tv_body);
        imageView = adView.findViewById(R.id.iv_image);
        etcView = adView.findViewById(R.id.tv_etc);
        ctaView = adView.findViewById(R.id.tv_call_to_action);
        // Replaces whatever the container held. The container stays hidden, as set in show, until
        // fillViews makes it visible.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        LinearLayout blankSeparate = adView.findViewById(R.id.blank_seperate);
        // The blank separator appears only in the list placement.
        if (adItemBean.getLocationId() == MkitAdHelper.AD_PLACEMENT.AD_LIST) {
            blankSeparate.setVisibility(View.VISIBLE);
        } else {
            blankSeparate.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the install ad's assets into an AdContent, fills the shared views, and only then
     * hands the ad to the install ad view. A null ad does nothing.
     */
    private void bindInstallAd(NativeAppInstallAd nativeAppInstallAd, Context context, ViewGroup adContainer) {
        if (nativeAppInstallAd != null) {
            AdContent adContent = new AdContent();
            // 图标
            if (nativeAppInstallAd.getIcon() != null) {
                // The icon goes into iconUrl and imageDrawable, which fillViews pairs for
                // logoView. The first image goes into imageUrl and iconDrawable for imageView.
                adContent.setIconUrl(nativeAppInstallAd.getIcon().getUri().toString());
                adContent.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            }
            // 广告正文对应的标题
            if (nativeAppInstallAd.getHeadline() != null) {
                adContent.setTitle(nativeAppInstallAd.getHeadline().toString());
            }
            // 第一张图片
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images != null && images.size() > 0) {
                adContent.setImageUrl(nativeAppInstallAd.getImages().get(0).getUri().toString());
                adContent.setIconDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
            }
            // 广告正文
            if (nativeAppInstallAd.getBody() != null) {
                adContent.setBody(nativeAppInstallAd.getBody().toString());
            }
            // 广告 call to
            if (nativeAppInstallAd.getCallToAction() != null) {
                adContent.setCallToAction(nativeAppInstallAd.getCallToAction().toString());
            }
            // 应用商店
            if (nativeAppInstallAd.getStore() != null) {
                // The store name fills the advertiser slot, shown in etcView.
                adContent.setAdvertiser(nativeAppInstallAd.getStore().toString());
            }
            fillViews(adContent, adContainer, context);
            // Unlike the content path, only rootLayout is registered, and it is registered as the
            // body view.
            installAdView.setBodyView(rootLayout);
            installAdView.setNativeAd(nativeAppInstallAd);
        }
    }

    /**
     * This is the content-ad counterpart. The logo fills the icon slot, and each asset view is
     * registered with contentAdView only when its asset is present, so views for missing assets
     * stay unregistered.
     */
    private void bindContentAd(NativeContentAd nativeContentAd, Context context, ViewGroup adContainer) {
        if (nativeContentAd != null) {
            AdContent adContent = new AdContent();
            // 图标
            if (nativeContentAd.getLogo() != null) {
                adContent.setIconUrl(nativeContentAd.getLogo().getUri().toString());
                adContent.setImageDrawable(nativeContentAd.getLogo().getDrawable());
            }
            // 广告正文对应的标题
            if (nativeContentAd.getHeadline() != null) {
                adContent.setTitle(nativeContentAd.getHeadline().toString());
                contentAdView.setHeadlineView(nameView);
            }
            // 第一张图片
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
            if (images != null && images.size() > 0) {
                adContent.setImageUrl(nativeContentAd.getImages().get(0).getUri().toString());
                adContent.setIconDrawable(nativeContentAd.getImages().get(0).getDrawable());
                contentAdView.setImageView(imageView);
            }
            // 广告正文
            if (nativeContentAd.getBody() != null) {
                adContent.setBody(nativeContentAd.getBody().toString());
                contentAdView.setBodyView(bodyView);
            }
            // 广告 call to
            if (nativeContentAd.getCallToAction() != null) {
                adContent.setCallToAction(nativeContentAd.getCallToAction().toString());
                contentAdView.setCallToActionView(ctaView);
            }
            // 广告提供者
            if (nativeContentAd.getAdvertiser() != null) {
                adContent.setAdvertiser(nativeContentAd.getAdvertiser().toString());
            }
            // setNativeAd comes after all views are registered and filled.
            fillViews(adContent, adContainer, context);
            contentAdView.setNativeAd(nativeContentAd);
        }
    }

    /**
     * Shows the container first, then fills the Google views from content. If the hosting activity
     * is destroyed or finishing, it returns after that first step, which leaves the views unfilled
     * and the progress view as it was.
     */
    private void fillViews(AdContent content, ViewGroup adContainer, Context context) {
        adContainer.setVisibility(View.VISIBLE);
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            } else if (activity.isFinishing()) {
                return;
            }
        }
        // A drawable supplied by the ad takes precedence; only without one is the URL loaded
        // through ImageLoadHelper.
        if (content.getImageDrawable() == null) {
            String iconUrl = content.getIconUrl();
            ImageLoadHelper.with(context)
                    .load(iconUrl, logoView);
        } else {
            logoView.setImageDrawable(content.getImageDrawable());
        }

        String title = content.getTitle();
        nameView.setText(title);
        // iconDrawable carries the first image here, as AdContent's slots are paired: iconDrawable
        // with imageUrl.
        if (content.getIconDrawable() == null) {
            String imageUrl = content.getImageUrl();
            ImageLoadHelper.with(context)
                    .load(imageUrl, imageView);
        } else {
            imageView.setImageDrawable(content.getIconDrawable());
        }
        String body = content.getBody();
        bodyView.setText(body);

        String advertiser = content.getAdvertiser();
        // A null or empty advertiser or call to action hides its view with GONE rather than
        // showing blank text.
        if (TextUtils.isEmpty(advertiser)) {
            etcView.setVisibility(View.GONE);
        } else {
            etcView.setVisibility(View.VISIBLE);
            etcView.setText(advertiser);
        }
        if (TextUtils.isEmpty(content.getCallToAction())) {
            ctaView.setVisibility(View.GONE);
        } else {
            ctaView.setVisibility(View.VISIBLE);
            ctaView.setText(content.getCallToAction());
        }
        // Once every field is set, the content is revealed and the progress view is hidden.
        rootLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A cache entry built by cacheAd that holds one ad object, with the other left null, under an
     * ad key. Lookups skip entries whose used flag is true; cacheAd sets it to false.
     */
    class CachedAd {
        com.google.android.gms.ads.formats.NativeAd admobAd;
        /**
         * This NativeAd is the Facebook type, per the imports; the AdMob one is written out in
         * full.
         */
        NativeAd facebookAd;
        String key;
        boolean used = false;

        /**
         * Only the AdMob ad is taken here; the Facebook ad is set afterwards through
         * setFacebookAd.
         */
        public CachedAd(com.google.android.gms.ads.formats.NativeAd admobAd) {
            this.admobAd = admobAd;
        }

        public com.google.android.gms.ads.formats.NativeAd getAdmobAd() {
            return admobAd;
        }

        public NativeAd getFacebookAd() {
            return facebookAd;
        }

        public void setFacebookAd(NativeAd facebookAd) {
            this.facebookAd = facebookAd;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }
    }

    /**
     * A plain holder passed from the bind methods to fillViews. The drawable names are crossed:
     * imageDrawable holds the icon or logo for logoView, paired with iconUrl, and iconDrawable
     * holds the first image for imageView, paired with imageUrl.
     */
    class AdContent {
        String iconUrl;
        String title;
        String imageUrl;
        String body;
        String callToAction;
        String advertiser;
        Drawable iconDrawable;
        Drawable imageDrawable;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getCallToAction() {
            return callToAction;
        }

        public void setCallToAction(String callToAction) {
            this.callToAction = callToAction;
        }

        public String getAdvertiser() {
            return advertiser;
        }

        public void setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
        }

        public Drawable getIconDrawable() {
            return iconDrawable;
        }

        public void setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
        }

        public Drawable getImageDrawable() {
            return imageDrawable;
        }

        public void setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
        }
    }
}
