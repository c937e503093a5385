/*
 * Lazily created process-wide holder for the Retrofit-backed activation service, which is built
 * once from RetrofitHelper and handed out through getInstance.
 */
package com.selvovan.home.api;

import com.selvovan.base.net.RetrofitHelper;

public final class ActivationAPIManager {

    private volatile static ActivationAPIManager sActivationAPIManager;

    private ActivationApi mActivationApi;

    private ActivationAPIManager()
    {
        mActivationApi = RetrofitHelper.getRetrofitHelper().getService(ActivationApi.class);
    }

    public static ActivationAPIManager getInstance()
    {
        // Double-checked locking: the volatile field and the second null check inside the class
        // lock make sure only one instance is built when threads race here.
        if (sActivationAPIManager == null) {
            synchronized (ActivationAPIManager.class) {
                if (sActivationAPIManager == null) {
                    sActivationAPIManager = new ActivationAPIManager();
                }
            }
        }
        return sActivationAPIManager;
    }

    public ActivationApi getActivationApi() {
        return mActivationApi;
    }
}
