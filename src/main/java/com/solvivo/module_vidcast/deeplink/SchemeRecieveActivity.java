/*
 * Entry screen for scheme links. On creation it takes a URI from its launch intent and hands it,
 * with itself, to DeepLinkRouter.route, which finishes this activity for recognised hosts.
 */
package com.solvivo.module_vidcast.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;

public class SchemeRecieveActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();

        Uri uri = null;
        // A VIEW intent carries the link as its data; any other action reads the link string from
        // the deffered_link extra instead.
        if (action != null && Intent.ACTION_VIEW.equals(action)) {
            uri = intent.getData();
        } else {
            uri = Uri.parse(intent.getStringExtra("deffered_link"));
        }
        DeepLinkRouter.route(this, uri);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
