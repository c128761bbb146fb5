// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.AdLoader (play-services-ads is
// not served by any registry): a native ad loader. It loads nothing: loadAd reports "no fill" to
// its AdListener and never calls the app-install or content ad listeners.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;

    private AdLoader(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.report(new NoFill.ListenerSource() {
            @Override
            public AdListener listener() {
                return adListener;
            }
        });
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
            return new AdLoader(adUnitId, adListener);
        }
    }
}
