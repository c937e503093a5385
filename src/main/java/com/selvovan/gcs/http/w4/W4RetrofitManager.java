/*
 * Builds one Retrofit per instance for the camera's HTTP server, with Gson bodies and RxJava2
 * adapters. Connect and read give up after 5 seconds.
 */
package com.selvovan.gcs.http.w4;

import com.selvovan.base.config.GlobalConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the ship camera's HTTP server (GlobalConfig.W4_CAMERA_HTTP_SERVER_IP).
 */
public class W4RetrofitManager {

    protected Retrofit retrofit;

    public W4RetrofitManager() {
        // No write timeout is set, so OkHttp's 10-second default applies to writes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
