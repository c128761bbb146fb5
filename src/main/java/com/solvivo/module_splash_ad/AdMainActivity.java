/*
 * Shows an ad's landing page in a WebView and reports its arrival. onCreate injects adItem through
 * ARouter, inflates the layout, wires the back button and then hands the item's landing URL, type,
 * id and location to the WebView setup. The inner AdWebViewClient shares loadSuccess and reported
 * with the activity: a load error clears loadSuccess, and the first finished page while it is
 * still true sends one arrival log with status "200" through SplashAdManager. A WebChromeClient
 * drives the progress bar, and the back icon finishes the activity.
 */
package com.solvivo.module_splash_ad;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_mkit_advertise.AdLogBuilder;

import org.json.JSONArray;

/**
 * Callers of this route must supply an "adItem" extra that the injector can parse, because
 * initWebView reads adItem's fields without a null check.
 */
@Route(path = "/splashad/views/webactivity")
public class AdMainActivity extends BaseActivity {
    WebView webView;
    ImageView ivBack;
    ProgressBar progressBar;
    @Autowired(name = "adItem")
    public AdMobItemBean adItem;
    private String landingUrl;
    private String atype;
    private String adId;
    private String location;
    private String actType;
    /**
     * Set false by any load error and never set back to true here, so after one error no arrival
     * log is sent for later pages.
     */
    private boolean loadSuccess=true;
    /**
     * Guards onPageFinished so that redirects or repeated page loads send at most one arrival log
     * per activity instance.
     */
    private boolean reported=false;
    private boolean reportOnError=false;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(BusEvent event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWebView, which reads adItem's fields; the injector leaves adItem
        // null when no SerializationService is registered.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.splash_ad_web_activity);
        initViews();
        setBackListener();
        initWebView();
    }

    private void initViews(){
        ivBack=findViewById(R.id.iv_back);
        webView=findViewById(R.id.web_main);
        progressBar=findViewById(R.id.adpb);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setBackListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebView(){
        landingUrl = adItem.getLandingUrl();
        atype=adItem.getAtype();
        adId=adItem.getAdId();
        location=adItem.getLocation();
        actType=adItem.getActType();
        WebSettings mSettings=webView.getSettings();
        // JavaScript and DOM storage are on for the landing page while the web database is off;
        // zoom is allowed, and overview mode fits wide pages to the screen.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setSupportZoom(true);

        //设置数据库
        mSettings.setDatabaseEnabled(false);
        //存储
        mSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new AdWebViewClient());
        //清除缓存
        webView.clearCache(true);
        // Clearing the cache and history before loadUrl means each landing visit starts without
        // pages kept from an earlier load in this WebView.
        webView.clearHistory();
        Log.i("qqqurl",landingUrl);
        webView.loadUrl(landingUrl);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100: at 40 the bar is shown at 40, and at 100 it is
                // hidden.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                else{
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private class AdWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A new builder and manager are made for each callback; the arrival record carries
            // atype, adId, location and the status "200".
            AdLogBuilder mLogBuilder=new AdLogBuilder();
            SplashAdManager mLogManager=new SplashAdManager(mContext);
            if(loadSuccess&&!reported) {
                JSONArray dataArray = mLogBuilder.toLogArray(atype,adId,location,"200");
                mLogManager.sendArrivalLog(getApplication(), "0",dataArray);
                reported=true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AdLogBuilder mLogBuilder=new AdLogBuilder();
            SplashAdManager mLogManager=new SplashAdManager(mContext);
            Log.i("error",errorCode+"");
            // Clearing loadSuccess here stops a later onPageFinished for this page from sending a
            // success arrival log.
            loadSuccess=false;
            if(reportOnError){
                // The error record uses the WebView error code as its status; an errorCode of -6
                // gives the status string "-6".
                JSONArray dataArray = mLogBuilder.toLogArray(atype,adId,location,""+errorCode);
                mLogManager.sendArrivalLog(getApplication(), "0",dataArray);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            if (url.startsWith("https://google.com") || url.startsWith("http://google.com")) {
                // google links are left to the WebView
            } else {
                // Other http(s) links are loaded explicitly, once the current load is stopped, and
                // reported as handled. Other schemes return false and get the WebView's default
                // handling.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.stopLoading();
                    view.loadUrl(url);
                    result = true;
                }
            }
            return result;
        }

        // 证书错误时取消加载
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
