// Stand-in for Google Mobile Ads' legacy com.google.android.gms.ads.formats.NativeAd
// (play-services-ads is not served by any registry): the base of the native ad formats and its
// image asset. The stand-in loader never delivers one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
