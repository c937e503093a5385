/*
 * Lazily creates one shared MediaManager. Each getMediaApi call then builds a fresh Retrofit
 * client and MediaApi whose endpoints yield raw strings through RxJava2 types.
 */
package com.selvovan.media.api;

import com.selvovan.base.config.GlobalConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the MediaApi against the camera's HTTP server (GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +
 * "pv-ap03/"), answers as plain strings.
 */
public class MediaManager {
    private static MediaManager instance;

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public MediaApi getMediaApi() {
        // Retrofit needs a base url ending in "/", which the "pv-ap03/" suffix supplies. Relative
        // endpoint paths resolve under it.
        return new Retrofit.Builder()
                .baseUrl(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "pv-ap03/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MediaApi.class);
    }
}
