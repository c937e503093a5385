/*
 * Application class that runs the base startup, then writes one log line on creation.
 */
package com.selvovan.aircraft;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.utils.LogUtils;

public class AircraftApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.w("lzq", "onCreate");
    }

}
