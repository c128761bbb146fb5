// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.formats.NativeAppInstallAd
// (play-services-ads is not served by any registry): an app-install ad's assets. The stand-in
// loader never delivers one (it delivers content ads).
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getStore();
}
