// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.formats.NativeContentAd
// (play-services-ads is not served by any registry): a content ad's assets. The stand-in loader
// delivers its plain ad as one.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getLogo();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();
}
