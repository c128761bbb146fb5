// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.formats.NativeAppInstallAdView
// (play-services-ads is not served by any registry): the layout container of an app-install ad,
// holding the ad and the asset views registered with it. Setting the ad records its impression; a
// tap on the registered body view is the ad's click.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAppInstallAdView extends FrameLayout {
    private View bodyView;
    private NativeAd nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        if (bodyView != null) {
            bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.performClick(null);
                }
            });
        }
        // Records the impression as soon as the ad is set, in this stub; the real SDK records
        // impressions itself once the ad is displayed.
        ad.recordImpression(null);
    }
}
