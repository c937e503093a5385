/*
 * Lazily builds one shared holder for the Retrofit UserApi, using the global base URL read at
 * first access.
 */
package com.selvovan.user.api;

import android.text.TextUtils;

import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.RetrofitUtil;

public class UrnManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile UrnManager sInstance = null;

    private UserApi mUserApi;

    private UrnManager() {
        String baseUrl = Ap03GlobalConfig.getBaseUrl();
        // With an empty base URL mUserApi stays null, and because the constructor runs once,
        // getUserApi keeps returning null for that instance.
        if (!TextUtils.isEmpty(baseUrl)) {
            mUserApi = RetrofitUtil.getInstance().getGsonService(UserApi.class,baseUrl);
        }
    }

    public static UrnManager getInstance() {
        if (sInstance == null) {
            synchronized (UrnManager.class) {
                if (sInstance == null) {
                    sInstance = new UrnManager();
                }
            }
        }
        return sInstance;
    }

    public UserApi getUserApi() {
        return mUserApi;
    }

}
