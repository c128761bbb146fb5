// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.AdLoader (play-services-ads is
// not served by any registry): a native ad loader. loadAd hands the plain ad (PlainAd) as a content
// ad to the content ad listener, then tells the AdListener; the ad view it is set on reports its
// impression and its clicks back to that AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public final class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;
    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;

    private AdLoader(String adUnitId, AdListener adListener, NativeContentAd.OnContentAdLoadedListener contentAdListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        this.contentAdListener = contentAdListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Every load here fills and the request is ignored, while the real AdLoader can fail and
        // report it through onAdFailedToLoad.
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (contentAdListener != null) {
                    contentAdListener.onContentAdLoaded(new PlainContentAd());
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private final class PlainContentAd extends NativeContentAd {
        @Override
        public CharSequence getHeadline() {
            return PlainAd.HEADLINE;
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return new ArrayList<>();
        }

        @Override
        public CharSequence getBody() {
            return PlainAd.body(adUnitId);
        }

        @Override
        public NativeAd.Image getLogo() {
            return null;
        }

        @Override
        public CharSequence getCallToAction() {
            return PlainAd.CALL_TO_ACTION;
        }

        @Override
        public CharSequence getAdvertiser() {
            return null;
        }

        @Override
        public boolean recordImpression(Bundle bundle) {
            if (adListener != null) {
                adListener.onAdImpression();
            }
            return true;
        }

        @Override
        public void performClick(Bundle bundle) {
            PlainAd.click(adListener);
        }
    }

    public static final class Builder {
        private final String adUnitId;
        private AdListener adListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallAdListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            // The app install listener and native ad options are dropped, so only content ads ever
            // arrive, unlike the real loader, which also serves app install ads.
            return new AdLoader(adUnitId, adListener, contentAdListener);
        }
    }
}
