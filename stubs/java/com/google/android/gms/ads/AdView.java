// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (play-services-ads is not
// served by any registry): an empty banner view. It loads nothing: loadAd reports "no fill" to
// the AdListener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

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
        NoFill.report(new NoFill.ListenerSource() {
            @Override
            public AdListener listener() {
                return adListener;
            }
        });
    }
}
