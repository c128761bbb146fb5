// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.formats.NativeContentAdView
// (play-services-ads is not served by any registry): the layout container of a content ad,
// holding the ad and the asset views registered with it. Setting the ad records its impression; a
// tap on a registered asset view is the ad's click.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeContentAdView extends FrameLayout {
    private View headlineView;
    private View imageView;
    private View bodyView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setImageView(View view) {
        this.imageView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        for (View view : new View[]{headlineView, imageView, bodyView, callToActionView}) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAd.performClick(null);
                    }
                });
            }
        }
        // Records the impression as soon as the ad is set, and only the four views above take
        // clicks; the real SDK tracks impressions itself once the ad is shown.
        ad.recordImpression(null);
    }
}
