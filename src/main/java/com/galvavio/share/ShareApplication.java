/*
 * Application class whose startup does nothing beyond the base class's own onCreate.
 */
package com.galvavio.share;

import com.selvovan.base.base.BaseApplication;

public class ShareApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
