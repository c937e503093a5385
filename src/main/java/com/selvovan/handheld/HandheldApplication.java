/*
 * Application entry point for the module; onCreate only runs BaseApplication's own setup.
 */
package com.selvovan.handheld;

import com.selvovan.base.base.BaseApplication;

public class HandheldApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
