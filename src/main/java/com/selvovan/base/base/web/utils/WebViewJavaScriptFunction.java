package com.selvovan.base.base.web.utils;

/**
 * 负责H5 js 调用的中间类
 */

public interface WebViewJavaScriptFunction {
    /**
     * Receives the tag string that the H5 page passes when its JavaScript calls into native code.
     */
    void onJsFunctionCalled(String tag);

}
