// Stand-in for the Adaiar ad SDK's com.adaiar.android.ads.view.AdaiarAdChoicesView (no registry
// serves the SDK): the container of a native ad's "ad choices" mark, placed in layouts.
package com.adaiar.android.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdaiarAdChoicesView extends FrameLayout {
    public AdaiarAdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
