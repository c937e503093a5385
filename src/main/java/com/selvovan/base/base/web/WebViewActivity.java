/*
 * Loads a web page in a WebView with JavaScript and DOM storage on, and shows load progress in a
 * bar that hides once loading completes. jumpToWebViewActivity packs the title and URL into the
 * launch intent. initView wires the views and the script bridge, and initData loads the URL, so
 * initData needs mWebView to have been set by initView. Back presses step through the page history
 * before leaving the screen.
 */
package com.selvovan.base.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseModel;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.base.web.utils.WebViewJavaScriptFunction;

/**
 * Shows a web page (extra "url") under a title bar (extra "title"). The page may call
 * {@code window.android.onJsFunctionCalled(tag)}; the tag "close" closes the screen.
 */
public class WebViewActivity extends BaseActivity<BasePresenter, BaseModel> implements WebViewJavaScriptFunction {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private WebView mWebView;
    private ProgressBar mProgress;

    /**
     * Works from any Context; the title and URL travel as string extras that initView and initData
     * read back.
     */
    public static void jumpToWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.base_activity_web_view;
    }

    /**
     * The Bridge object is registered under the name android, which is how the page's
     * window.android resolves. JavaScript must be enabled for the page to call it.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        mProgress = findViewById(R.id.web_progress);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new Bridge(this), "android");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100. At 40 the bar is shown at 40; at 100 it is gone.
                mProgress.setProgress(newProgress);
                mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void setListener() {
        // Goes through onBackPressed, so the on-screen back button also steps back through page
        // history first.
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty URL loads nothing, which leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that comes before initView has assigned the view.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onJsFunctionCalled(String tag) {
        // Any other tag, or null, is ignored.
        if ("close".equals(tag)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown; this is skipped if initView
        // never assigned it.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /** What the page's script reaches as window.android; calls arrive off the main thread. */
    private static class Bridge {
        private final WebViewActivity activity;

        Bridge(WebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onJsFunctionCalled(String tag) {
            // Re-posts the call to the UI thread so that finish() and any view work run there.
            activity.runOnUiThread(() -> activity.onJsFunctionCalled(tag));
        }
    }
}
