/*
 * Shows a web page in an in-app WebView: onCreate reads the page address from the "url" intent
 * extra, finds the back button, title and WebView by id, then configures the WebView and loads the
 * page. The back button finishes the activity.
 */
package com.solvivo.module_vidcast.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.module_vidcast.R;

@Route(path = "/Snapapp/PrivacyActivity")
public class PrivacyActivity extends BaseActivity {

    private ImageView backButton;
    private WebView webView;
    private TextView titleView;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The extra may be absent, leaving url null; setupWebView then loads nothing and the page
        // stays blank.
        url = getIntent().getStringExtra("url");
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_privacy);
        setupBackButton();
        setupWebView();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * JavaScript is enabled, pages start zoomed out to fit and are laid out in a single column
     * with zoom allowed, and a default WebChromeClient is attached.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应屏幕
        webSettings.setSupportZoom(true);//支持缩放
        webView.setWebChromeClient(new WebChromeClient());
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);

    }
}
