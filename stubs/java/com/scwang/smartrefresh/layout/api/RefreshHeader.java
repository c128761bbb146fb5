// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshHeader (no registry
// serves the library): the view shown above the content while it is pulled or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
