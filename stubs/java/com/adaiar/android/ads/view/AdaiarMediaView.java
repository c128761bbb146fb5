// Stand-in for the Adaiar ad SDK's com.adaiar.android.ads.view.AdaiarMediaView (no registry
// serves the SDK): the container of a native ad's image or video, placed in layouts.
package com.adaiar.android.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdaiarMediaView extends FrameLayout {
    public AdaiarMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
