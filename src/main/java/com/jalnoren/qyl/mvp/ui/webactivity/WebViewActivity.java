/*
 * Generic web page screen. initView reads the URL, an optional title and an optional title-bar
 * flag from the intent, attaches the page and chrome clients, applies the settings and loads the
 * URL. The clients keep the thin progress bar in step with loading. When no title was passed and
 * the title bar is enabled, they fill the title bar from the page title, leaving it blank if that
 * title is itself an http URL. Links and new-window requests all stay inside the one WebView.
 */
package com.jalnoren.qyl.mvp.ui.webactivity;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.base.mvp.BaseActivity;
import com.jalnoren.qyl.utils.tools.AppUtils;
import com.jalnoren.qyl.utils.tools.StringUtils;
import com.jalnoren.qyl.widget.TitleBar;
import com.jalnoren.qyl.widget.webview.ProgressWheel;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity {
    private String mUrl;
    private String mTitle;
    private boolean showTitleView;
    private ProgressBar mProgressBar;
    private ProgressWheel mProgressBarView;
    private WebView mWebView;

    /**
     * Flips between 0 and 1 on each link the client intercepts: 0, 1, 0, 1. Nothing else in this
     * class reads it.
     */
    public int count = 0;

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            if (count == 1) {
                count = 0;
            } else {
                count++;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the wheel is hidden here; onProgressChanged hides the thin bar at 100.
            mProgressBarView.setVisibility(View.GONE);

            // Runs only when no title came in the intent and showTitleView is true. A page title
            // that is an http URL clears the bar instead of showing the address.
            if (TextUtils.isEmpty(mTitle) && showTitleView) {
                if (StringUtils.isHttpUrl(view.getTitle())){
                    mTitleBar.setTitle("");
                }else {
                    mTitleBar.setTitle(view.getTitle());
                }

            }

        }


    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden without its final value being set; onPageStarted shows it
            // again for the next load.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }


        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // A new-window request is answered with the existing mWebView, so pages that open windows
        // load in place. initWebview switches on multiple-window support so this callback is
        // reached.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);


            if (TextUtils.isEmpty(mTitle) && showTitleView) {
                if (StringUtils.isHttpUrl(title)){
                    mTitleBar.setTitle("");
                }else {
                    mTitleBar.setTitle(title);
                }
            }
        }

    };

    private TitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        mUrl = getIntent().getStringExtra("intent_url");
        mTitle = getIntent().getStringExtra("intent_title");

        // Without this extra showTitleView stays false, so neither the passed title nor any page
        // title reaches the title bar.
        if (getIntent().hasExtra("intent_web_titleView")) {
            showTitleView = getIntent().getExtras().getBoolean("intent_web_titleView", true);
        }

        mTitleBar = $findViewById(R.id.tb_title);
        mWebView = $findViewById(R.id.webView);
        mProgressBar = $findViewById(R.id.webView_progress);
        mProgressBarView = $findViewById(R.id.progresswheel);
        mProgressBarView.setVisibility(View.GONE);


        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);


        if (!TextUtils.isEmpty(mTitle) && showTitleView) {
            mTitleBar.setTitle(mTitle);
            mTitleBar.setLineViewVisibility(View.VISIBLE);
        }


        // initWebview needs mWebView already found. loadWebView comes after it, so the settings
        // apply to the first load.
        initWebview();
        loadWebView();
    }

    private void initWebview() {
        if (getWebView() == null) {
            return;
        }

        WebSettings settings = getWebView().getSettings();
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // Pages are always fetched fresh instead of being taken from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Text is drawn at 260 percent of its normal size.
        settings.setTextZoom(260);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(this.getCacheDir().getAbsolutePath());
        // Appends three semicolon-separated fields to the stock user agent: a fixed tag, the app
        // package name and the value from AppUtils.getAppMetaData().
        settings.setUserAgentString(settings.getUserAgentString() + ";" + "renwuzhuan" +";" + AppUtils.getAppPackageName() + ";" + AppUtils.getAppMetaData());
    }

    protected WebView getWebView() {
        return mWebView;
    }

    protected void loadWebView() {
        // Nothing loads when the intent had no intent_url extra.
        if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }
}
