/*
 * Requests Facebook or Google banners for a bean's ad key and shows them in a container, keeping
 * every loaded banner in a static list for later calls. Each request first drops cached banners
 * whose activity is finishing or destroyed. It then looks for a cached banner with the same key.
 * If one is found, it is moved into the container and pendingShow is cleared, so the fresh banner
 * requested next is only cached. Otherwise pendingShow is set and the fresh banner is placed when
 * it loads. Without a container, a request only loads and caches a Google banner.
 */
package com.solvivo.lib_mkit_advertise.banner_ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads Facebook or Google banners into a container. Loaded banners go into a static list shared
 * by all instances until their screen closes. A matching cached banner is shown at once and taken
 * off the list, and a new banner is still requested to take its place.
 */
public class BannerAdLoader {
    /**
     * Each entry holds one view, Google or Facebook, under a key. Lookups match that key against
     * bean.getAdKey().
     */
    private static List<CachedBanner> cachedBanners = new ArrayList<>();
    /**
     * Per instance, and read later inside the load callbacks. A second call on the same instance
     * before the first load ends decides what the first callback does.
     */
    private boolean pendingShow;




    public void loadBanner(final Activity activity, final ViewGroup adContainer, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener listener) {
        dispatchBanner(activity, adContainer, bean, listener);
    }

    public void loadBanner(final Activity activity, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener listener) {
        // With no container, nothing is displayed: both sources end in createGoogleBanner, which
        // only loads and caches.
        dispatchBanner(activity, null, bean, listener);
    }


    // Source 1 is served through Facebook, source 2 through Google
    private void dispatchBanner(final Activity activity, final ViewGroup adContainer, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener listener) {
        // Banners of closed screens are let go: the list keeps no finished activity alive.
        for (Iterator<CachedBanner> iterator = cachedBanners.iterator(); iterator.hasNext(); ) {
            CachedBanner banner = iterator.next();
            // The owner is the context the view was built with, which is the activity passed to
            // the AdView constructor.
            View view = banner.getGoogleView() != null ? banner.getGoogleView() : banner.getFacebookView();
            // Entries whose view context is not an Activity are never pruned here.
            Activity owner = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
            if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
                iterator.remove();
            }
        }
        // Any other source does nothing and the listener hears nothing.
        switch (bean.getSource()) {
            case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK:
                loadFacebookBanner(activity, adContainer, bean, listener);
                break;
            case MkitAdHelper.MKITADSOURCE.AD_GOOGLE:
                loadGoogleBanner(activity, adContainer, bean, listener);
                break;
            default:
                break;
        }
    }

    private void loadFacebookBanner(final Activity activity, final ViewGroup adContainer, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener listener) {
        // A Facebook bean without a container is loaded as a Google banner with the same key.
        if (adContainer == null) {
            createGoogleBanner(activity, adContainer, bean, listener);
            return;
        }
        if (cachedBanners.size() > 0) {
            CachedBanner cachedBanner = null;
            for (final CachedBanner banner : cachedBanners) {
                // TextUtils.equals is null-safe, so two null keys also match.
                if (TextUtils.equals(banner.getAdKey(), bean.getAdKey())) {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    // The cached view may still sit in the container it was shown in before.
                    ViewGroup viewGroup = (ViewGroup) banner.getFacebookView().getParent();
                    if (viewGroup != null) {
                        // This empties the old parent completely, not just the banner. The cached
                        // view may still be there because the view shown by a fresh load is also
                        // cached.
                        viewGroup.removeAllViews();
                    }
                    adContainer.addView(banner.getFacebookView());
                    cachedBanner = banner;
                    break;
                }
            }

            if (cachedBanner != null) {
                // Removed after the loop, so the list is not changed while it is being iterated.
                cachedBanners.remove(cachedBanner);
                pendingShow = false;
            } else {
                pendingShow = true;
            }
        } else {
            pendingShow = true;
        }


        // Show types not listed keep the 90 height. For example, SMALL_BANNER gives 50 and
        // BIG_IMAGE gives a 250 rectangle.
        com.facebook.ads.AdSize fbAdSize = AdSize.BANNER_HEIGHT_90;
        switch (bean.getShowType()) {
            case MkitAdHelper.MKIT_AD_VIEW_TYPE.BIG_IMAGE:
                fbAdSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
            case MkitAdHelper.MKIT_AD_VIEW_TYPE.SMALL_IMAGE:
                fbAdSize = AdSize.BANNER_HEIGHT_90;
                break;
            case MkitAdHelper.MKIT_AD_VIEW_TYPE.SMALL_BANNER:
                fbAdSize = AdSize.BANNER_HEIGHT_50;
                break;
        }

        // A new banner is requested even when a cached one was just shown, so the cache is
        // refilled.
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, bean.getAdKey(), fbAdSize);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.downloadError(bean, adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // pendingShow is read when the ad arrives, not when the request was made.
                if (pendingShow) {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                }
                // Every loaded Facebook banner is cached, including the one just shown. A later
                // call with the same key takes it out of its current container.
                cacheBanner(null, adView, ad.getPlacementId());

                if (listener != null) {
                    listener.completeDownload(bean);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.clickView(bean);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                android.util.Log.d("banner", "onLoggingImpression: ");
                if (listener != null) {
                    // Facebook reports a shown banner only on impression. The Google path also
                    // reports one on load.
                    listener.completeShow(bean);
                }
            }
        });


        adView.loadAd();
    }

    private void loadGoogleBanner(final Activity activity, final ViewGroup adContainer, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener listener) {
        if (adContainer == null) {
            createGoogleBanner(activity, adContainer, bean, listener);
            return;
        }
        if (cachedBanners.size() > 0) {
            CachedBanner cachedBanner = null;
            for (final CachedBanner banner : cachedBanners) {
                if (TextUtils.equals(banner.getAdKey(), bean.getAdKey())) {
                    Log.d("jdoe","cache banner------" + bean.getAdKey());
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    ViewGroup viewGroup = (ViewGroup) banner.getGoogleView().getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.addView(banner.getGoogleView());
                    cachedBanner = banner;
                    break;
                }
            }

            if (cachedBanner != null) {
                cachedBanners.remove(cachedBanner);
                pendingShow = false;
            } else {
                pendingShow = true;
            }
        } else {
            pendingShow = true;
        }
        // A new Google banner is requested whether or not a cached one was shown.
        createGoogleBanner(activity, adContainer, bean, listener);
    }

    private void createGoogleBanner(final Activity activity, final ViewGroup adContainer, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener listener) {
        // Built on the activity, which the pruning step later reads as the banner's owner.
        final com.google.android.gms.ads.AdView googleAdView = new com.google.android.gms.ads.AdView(activity);
        // BIG_IMAGE maps to MEDIUM_RECTANGLE, SMALL_BANNER to BANNER, and every other show type to
        // LARGE_BANNER.
        if (bean.getShowType() == MkitAdHelper.MKIT_AD_VIEW_TYPE.BIG_IMAGE) {
            googleAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        } else if (bean.getShowType() == MkitAdHelper.MKIT_AD_VIEW_TYPE.SMALL_BANNER) {
            googleAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else {
            googleAdView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        }
        googleAdView.setAdUnitId(bean.getAdKey());

        googleAdView.loadAd(MkitAdHelper.buildAdRequest());

        googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.downloadError(bean, errorCode);
                }
            }

            @Override
            public void onAdLoaded() {
                // When a cached banner was already shown, pendingShow is false and the fresh one
                // is only cached.
                if (adContainer != null && pendingShow) {
                    Log.d("jdoe","cache banner------" + bean.getAdKey());
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    ViewGroup viewGroup = (ViewGroup) googleAdView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    adContainer.addView(googleAdView);
                }
                // The key comes from the unit id, which was set to bean.getAdKey() above, so later
                // lookups for this bean find it.
                cacheBanner(googleAdView, null, googleAdView.getAdUnitId());

                if (listener != null) {
                    listener.completeDownload(bean);
                    // completeShow fires here and again in onAdImpression, so a listener can hear
                    // of one banner being shown twice.
                    listener.completeShow(bean);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (listener != null) {
                    listener.completeShow(bean);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (listener != null) {
                    // Leaving the app is what counts as a click for Google banners.
                    listener.clickView(bean);
                }
            }
        });
    }

    private void cacheBanner(com.google.android.gms.ads.AdView googleView, AdView facebookView, String adKey) {
        // Exactly one of the two views is non-null for the entry being built.
        CachedBanner cachedBanner = new CachedBanner(googleView);
        cachedBanner.setAdKey(adKey);
        cachedBanner.setFacebookView(facebookView);
        cachedBanners.add(cachedBanner);
    }

    /**
     * An inner class, so each entry keeps a reference to the loader that cached it.
     */
    public class CachedBanner {
        public String adKey;
        public AdView facebookView;
        public com.google.android.gms.ads.AdView googleView;

        public CachedBanner(com.google.android.gms.ads.AdView googleView) {
            this.googleView = googleView;
        }

        public com.google.android.gms.ads.AdView getGoogleView() {
            return googleView;
        }

        public String getAdKey() {
            return adKey;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public AdView getFacebookView() {
            return facebookView;
        }

        public void setFacebookView(AdView facebookView) {
            this.facebookView = facebookView;
        }
    }

}
