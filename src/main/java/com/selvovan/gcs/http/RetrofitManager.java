/*
 * Builds one Retrofit per instance for the app server, with Gson bodies and RxJava2 call adapters,
 * exposed to subclasses through the protected field. Connect, read and write each fail after 10
 * seconds.
 */
package com.selvovan.gcs.http;

import com.selvovan.base.config.Ap03GlobalConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the cloud's app server (Ap03GlobalConfig.getBaseUrl()), Gson bodies, RxJava2 calls.
 */
public class RetrofitManager {

    protected Retrofit retrofit;

    public RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Ap03GlobalConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
