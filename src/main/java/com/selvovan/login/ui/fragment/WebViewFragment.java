/*
 * Hosts one WebView that loads a URL passed in through the fragment arguments. newInstance puts
 * the URL in the arguments bundle and onCreate reads it back into mUrl. onCreateView then inflates
 * the layout, configures the WebView in initWebView and only afterwards loads mUrl, so the clients
 * and settings are in place before the first request. The chrome client logs load progress, the
 * view client keeps navigation inside the WebView, and a JavaScript interface exposed as
 * "imglistener" logs image URLs that page scripts pass to it.
 */
package com.selvovan.login.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NetUtils;
import com.selvovan.login.R;

public class WebViewFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which writes the URL, and onCreate, which reads it.
     */
    public static final String PARAM_URL = "param_url";

    private WebView mWebView;

    private String mUrl;

    /**
     * The framework recreates fragments through this no-argument constructor, so the URL has to
     * travel in the arguments rather than as a constructor parameter.
     */
    public WebViewFragment() {}

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was created without arguments, mUrl stays null.
        if (getArguments() != null) {
            mUrl = getArguments().getString(PARAM_URL);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment_web_view, container, false);

        mWebView = rootView.findViewById(R.id.webView);
        // Configuration runs before loadUrl so that the JavaScript interface, the clients and the
        // cache mode apply to the first page.
        initWebView();
        mWebView.loadUrl(mUrl);
        return rootView;
    }

    private void initWebView() {
        // Page scripts reach this object as window.imglistener, so the name must match the script
        // injected in addWebImageClickListener.
        mWebView.addJavascriptInterface(new LewisJavascriptInterface(), "imglistener");
        mWebView.setWebViewClient(new MWebViewClient());
        mWebView.setWebChromeClient(new MWebChromeClient());

        WebSettings webSettings = mWebView.getSettings();

        //设置自适应屏幕，两者合用
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);


        webSettings.setSupportMultipleWindows(true);  //多窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBlockNetworkImage(false);          //是否阻塞加载网络图片  协议http or https
        webSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        // Long.MAX_VALUE sets no app-side limit on the application cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);  // 设置 Application Caches 缓存大小
        webSettings.setDomStorageEnabled(true);           //开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);             //开启 database storage API 功能
        webSettings.setGeolocationEnabled(true);          //开启 Geolocation（定位）功能
        // Connectivity is checked only when the view is created, so the cache mode does not follow
        // later network changes. When offline, pages that are not already cached cannot load.
        if (NetUtils.isConnected()){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); // 没网，则从本地获取，即离线加载
        }
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Mode 0 is Context.MODE_PRIVATE, and each getDir call creates the named directory if it
        // does not exist. getActivity is non-null here because onCreateView runs while the
        // fragment is attached.
        String appCachePath = getActivity().getDir("appcache", 0).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // createInstance must run before getInstance, because getInstance fails if no instance has
        // been created yet.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();
    }


    private class MWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Logs every progress step at error level, with the percentage as the tag and the
            // current URL as the message.
            Logger.e(newProgress + "", view.getUrl());
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    private class MWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * The script only reaches the img elements present when it runs, so images added to the
         * page afterwards get no click handler.
         */
        public void addWebImageClickListener(WebView mWebView) {
            //用于js识别webview中<img>标签
            //遍历所有的<img>的节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
            mWebView.loadUrl("javascript:(function() {" +
                    "var imgArr = document.getElementsByTagName(\"img\");" +
                    "for(i = 0; i < imgArr.length; i++) {" +
                    "imgArr[i].onclick = function() {" +
                    "window.imglistener.showBigImage(this.src);}" +
                    "}" +
                    "}())");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }
    }

    private class LewisJavascriptInterface {
        /**
         * The annotation is what makes this method callable from page JavaScript on API 17 and
         * later.
         */
        @JavascriptInterface
        public void showBigImage(String aimg) {
            // Only logs the image source; no image is shown.
            LogUtils.e("webview", aimg);
        }
    }
}
