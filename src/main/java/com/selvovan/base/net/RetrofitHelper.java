/*
 * A lazily created singleton that hands out app-server services. Each getService call asks
 * RetrofitUtil for a Gson-only service built on the current base URL.
 */
package com.selvovan.base.net;

import com.selvovan.base.config.Ap03GlobalConfig;

/**
 * JSON services of the app server (Ap03GlobalConfig.getBaseUrl()).
 */
public class RetrofitHelper {
    private static volatile RetrofitHelper instance;

    /**
     * Double-checked locking. The volatile field makes sure another thread never sees a half-built
     * instance.
     */
    public static RetrofitHelper getRetrofitHelper() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new Retrofit and client on every call and reads the base URL each time, so callers
     * may cache the result.
     */
    public <T> T getService(Class<T> service) {
        return RetrofitUtil.getInstance().getGsonService(service, Ap03GlobalConfig.getBaseUrl());
    }
}
