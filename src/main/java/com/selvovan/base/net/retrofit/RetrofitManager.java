/*
 * Builds one Retrofit per instance for the app server. It reads the base URL once at construction
 * and uses a client with 15-second connect and read timeouts, Gson conversion and RxJava2 call
 * adapters. Subclasses reach the result through the protected field.
 */
package com.selvovan.base.net.retrofit;

import com.selvovan.base.config.Ap03GlobalConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit of the app server (Ap03GlobalConfig.getBaseUrl(), JSON, RxJava2) for Api.
 */
public class RetrofitManager {
    /**
     * Protected, so subclasses create their service interfaces from it.
     */
    protected Retrofit retrofit;

    public RetrofitManager() {
        // Only the connect and read timeouts are set; the write timeout is left at OkHttp's
        // default.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Ap03GlobalConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
