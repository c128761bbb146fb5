// Stand-in for the Adaiar ad SDK's com.adaiar.android.ads.formats.AdaiarNativeAd (no registry
// serves the SDK): a native ad's texts, the adapter naming the views it fills, and the listener
// of load events.
package com.adaiar.android.ads.formats;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adaiar.android.ads.AdaiarAdError;
import com.adaiar.android.ads.view.AdaiarAdChoicesView;
import com.adaiar.android.ads.view.AdaiarMediaView;

/**
 * Abstract native ad with three text getters, plus a listener whose three callbacks do nothing
 * unless overridden and a view adapter set through its Builder. Only the ad view and the action
 * button have getters; AdaiarAdLoader uses those two to wire clicks.
 */
public abstract class AdaiarNativeAd {

    public abstract String getTitle();

    public abstract String getShortDesc();

    public abstract String getButtonText();

    public static class AdListener {
        public void onAdLoaded(@Nullable AdaiarNativeAd ad) {
        }

        public void onAdClicked(AdaiarNativeAd ad) {
        }

        public void onLoadError(AdaiarAdError error) {
        }
    }

    public static class ViewAdapter {
        ViewGroup nativeAdView;
        AdaiarMediaView mediaView;
        TextView titleView;
        TextView shortDescView;
        AdaiarAdChoicesView adChoicesView;
        Button actionButton;
        ImageView iconView;

        public ViewGroup nativeAdView() {
            return nativeAdView;
        }

        public Button actionButton() {
            return actionButton;
        }

        public static class Builder {
            private final ViewAdapter adapter = new ViewAdapter();

            public Builder withNativeAdView(ViewGroup view) {
                adapter.nativeAdView = view;
                return this;
            }

            public Builder withAdMediaView(AdaiarMediaView view) {
                adapter.mediaView = view;
                return this;
            }

            public Builder withAdTitleView(TextView view) {
                adapter.titleView = view;
                return this;
            }

            public Builder withadShortDescView(TextView view) {
                adapter.shortDescView = view;
                return this;
            }

            public Builder withAdChoicesView(AdaiarAdChoicesView view) {
                adapter.adChoicesView = view;
                return this;
            }

            public Builder withAdActionButton(Button button) {
                adapter.actionButton = button;
                return this;
            }

            public Builder withAdIconView(ImageView view) {
                adapter.iconView = view;
                return this;
            }

            public ViewAdapter build() {
                return adapter;
            }
        }
    }
}
