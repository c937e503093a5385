/*
 * Object exposed to WebView JavaScript, with one shared static instance. Each call to the public
 * constructor replaces that instance, and getInstance ignores its activity argument once an
 * instance exists.
 */
package com.selvovan.gcs.model;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JSInterface {

    private static JSInterface jsInf;
    private Activity mContext;
    public static final int ONLINEREPORT = 1;

    public JSInterface(Activity context) {
        jsInf = this;
        this.mContext = context;
    }

    public static synchronized JSInterface getInstance(Activity activity) {
        if (jsInf == null) {
            jsInf = new JSInterface(activity);
        }
        return jsInf;
    }

    @JavascriptInterface
    public void toIntent(String url,int type) {

    }

}
