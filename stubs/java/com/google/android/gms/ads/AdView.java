// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (play-services-ads is not
// served by any registry): a banner view. loadAd fills it with the plain ad (PlainAd) as a line of
// text, and tells the AdListener set by then; a tap on it is a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Neither the ad size nor the ad unit id is checked, while the real AdView throws
        // IllegalStateException if either is unset before loadAd.
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    TextView ad = new TextView(getContext());
                    ad.setText(PlainAd.HEADLINE + " - " + PlainAd.body(adUnitId));
                    ad.setBackgroundColor(Color.rgb(255, 224, 130));
                    ad.setTextColor(Color.BLACK);
                    addView(ad);
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlainAd.click(adListener);
                        }
                    });
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
