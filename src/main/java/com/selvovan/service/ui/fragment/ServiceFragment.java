/*
 * Hosts a WebView that loads a remote service page in the user's language and bridges it to native
 * code. Once a page finishes, the user id and language are passed in through a JavaScript call.
 * Links are reloaded with an added Referer header, and one payment scheme is handed to the system
 * as a VIEW intent. When the page asks for a file, ServiceImageActivity opens, and its returned
 * path becomes a file Uri for the page's callback. Load errors swap the WebView for an error view
 * with a retry button.
 */
package com.selvovan.service.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.service.R;
import com.selvovan.service.ui.activity.ServiceImageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/find/findFragment")
public class ServiceFragment extends BaseFragment {


    private WebView mWebView;

    private String mUserID;
    private String mLanguage;

    /**
     * MIME type set on the returned Uri before it is handed back to the page.
     */
    private static final String UPLOAD_IMG_TYPE = "image/jpeg";
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the page's pending chooser callback between onShowFileChooser and onActivityResult;
     * each branch there answers it and sets it back to null.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    /**
     * Inflated once and reused; once it is non-null, onPageFinished rebuilds the parent around the
     * WebView.
     */
    private View mErrorView;

    public static ServiceFragment newInstance(){
        return new ServiceFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.service_fragment_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        // The language and user id are read before initWebView because both go into the URL and
        // the JavaScript call.
        SharedPreferencesUtils preference = SharedPreferencesUtils.getInstance();
        mLanguage = LanguageUtils.getServiceLanguage();
        mUserID = preference.getUserInfo().getUserId();
        initWebView();
    }

    private void initWebView(){
        WebSettings webSettings = mWebView.getSettings();
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport plus overview mode fits the page width to the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //允许缓存
        webSettings.setAppCacheEnabled(true);
        //以屏宽展示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches from the network every time, whatever the app cache setting above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        mWebView.setWebViewClient(new MWebViewClient());

        mWebView.setWebChromeClient(new WebChromeClient(){
            // Saves the page's callback and opens the native picker; returning true means the
            // callback will be answered later from onActivityResult.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        // The page URL comes from Ap03GlobalConfig.cloud, with the language code appended as the
        // lang query value.
        mWebView.loadUrl(Ap03GlobalConfig.cloud("http://as.service.example/app/v1/index.html?lang=") + mLanguage);
    }

    /**
     * Routes navigation, swaps the WebView and the error view inside their shared parent, and asks
     * the user what to do on SSL failures.
     */
    class MWebViewClient extends WebViewClient{
        private Button errorBtn;
        /**
         * True while the error view is showing; the retry button clears it so the next finished
         * load puts the WebView back.
         */
        private boolean isInErrorState = false;
        private ConstraintLayout.LayoutParams layoutParams;
        /**
         * Captured when initWebView constructs this client, while mWebView is still attached;
         * removeAllViews later detaches it, so the parent could not be read from the view
         * afterwards.
         */
        ConstraintLayout webParentView = (ConstraintLayout) mWebView.getParent();

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This payment URL is not loaded in the WebView but handed to whichever app handles
            // the VIEW intent.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // Every other URL is loaded by the WebView itself with a fixed Referer header;
            // returning true stops the default load that would omit it.
            Map<String , String> extroHeaders = new HashMap<>();
            extroHeaders.put("Referer","http://pay.service.example");
            view.loadUrl(url,extroHeaders);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // While in the error state, the failed load's own finish leaves the error view in
            // place.
            if (!isInErrorState) {
                // Once an error view has existed, every successful finish rebuilds the parent with
                // the WebView at index 0 at full size.
                if (mErrorView != null) {
                    webParentView.removeAllViews();

                    layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                    webParentView.addView(mWebView, 0, layoutParams);
                }
                // Calls the page's getUserAndLanguage with both values as quoted strings; for
                // example, id 42 and language en give getUserAndLanguage('42' , 'en').
                mWebView.loadUrl("javascript:getUserAndLanguage('" + mUserID + "'" + " , " + "'" + mLanguage +"')");
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            showErrorPage();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorPage();
        }

        /**
         * 显示加载失败时的页面
         */
        protected void showErrorPage() {
            // If initErrorView could not inflate the view, nothing is swapped and isInErrorState
            // stays false.
            initErrorView();
            if (mErrorView != null) {
                webParentView.removeAllViews();
                layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                webParentView.addView(mErrorView, 0, layoutParams);
                isInErrorState = true;
            }
        }

        /**
         * show network error view
         */
        private void initErrorView(){
            // Returns when the fragment has no context, leaving mErrorView null.
            Activity activity = (Activity) getContext();
            if(activity == null){
                return;
            }
            // Inflated only once; the retry listener reloads the WebView and clears the error flag
            // so the next finished page restores it.
            if(mErrorView == null){
                mErrorView = View.inflate(activity, R.layout.service_network_error_layout, null);
                errorBtn = (Button)mErrorView.findViewById(R.id.network_error_btn);
                errorBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mWebView.reload();
                        isInErrorState = false;
                    }
                });
            }

        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

            // With no attached activity no dialog can be built, so the method returns.
            if(getActivity() == null){
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("ssl证书验证失败");
            builder.setPositiveButton(getString(R.string.AP03_Upgrade_121), (dialog, which)->handler.proceed());
            builder.setNegativeButton(getString(R.string.App_MediaLib_20), (dialog, which)->handler.cancel());
            // Pressing back on the dialog cancels the SSL load; acting only on key-up handles the
            // press once.
            builder.setOnKeyListener((dialog, keyCode, event)->{
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
            builder.create().show();
        }
    }

    /**
     * The picker's result arrives in onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent albumIntentGallery = new Intent(getContext(), ServiceImageActivity.class);
        startActivityForResult(albumIntentGallery, FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending there is nothing to answer.
            if (mUploadMessage == null && mUploadMessageAboveL == null) {
                return;
            }
            // The picker returns a path extra rather than a data Uri, so the path is wrapped as a
            // file Uri and written back into the intent with the JPEG type; onActivityResultAboveL
            // reads it through getDataString. The close button returns OK without a path, so the
            // page then receives null.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Uri mUri = null;
                String path = intent.getStringExtra(ServiceImageActivity.IMG_PATH_LOGO);
                if(!TextUtils.isEmpty(path)){
                    mUri = Uri.fromFile(new File(path));
                    intent.setDataAndType(mUri, UPLOAD_IMG_TYPE);
                }
                if (mUploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(mUri);
                    mUploadMessage = null;
                }
            } else if (mUploadMessageAboveL != null) {
                // chooser was cancelled; release the callback so the file chooser can open again
                mUploadMessageAboveL.onReceiveValue(null);
                mUploadMessageAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            // A result for any other request code still releases a pending callback with null.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(null);
                mUploadMessageAboveL = null;
            }
        }

    }

    /**
     * Builds the Uri array for the page from the clip data items or the data string; anything
     * short of RESULT_OK with an intent gives null, and the callback is cleared afterwards.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip data result with a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;

    }


}
