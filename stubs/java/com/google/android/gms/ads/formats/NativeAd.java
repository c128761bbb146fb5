// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.formats.NativeAd
// (play-services-ads is not served by any registry): the base of the native ad formats and its
// image asset; the ad view it is set on records its impression and performs its clicks.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

public abstract class NativeAd {

    public abstract boolean recordImpression(Bundle bundle);

    public abstract void performClick(Bundle bundle);

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
