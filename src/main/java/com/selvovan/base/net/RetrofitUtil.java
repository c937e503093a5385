/*
 * A singleton factory of Retrofit services. For a given base URL it builds an OkHttp client with
 * one timeout for connect, read and write, then adds converters and the RxJava2 call adapter.
 * getService adds a scalars converter ahead of Gson, while getGsonService uses Gson alone. Nothing
 * is cached, so each call returns a fresh Retrofit and client.
 */
package com.selvovan.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit services for a given server: getService answers plain texts (and JSON beans),
 * getGsonService JSON beans.
 */
public class RetrofitUtil {
    /**
     * In seconds, and applied to connect, read and write alike.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private static volatile RetrofitUtil instance;

    /**
     * Double-checked lazy creation; the instance holds no state besides itself.
     */
    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * A fresh client on each call, so services built separately share no connection pool.
     */
    private static OkHttpClient client(int timeoutSeconds) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public <T> T getService(Class<T> service, String url) {
        return getService(service, url, DEFAULT_TIMEOUT);
    }

    /**
     * Converter order matters, because Retrofit uses the first factory that accepts a type.
     * Scalars comes first, so String and primitive bodies are passed through as text, and every
     * other type falls through to Gson.
     */
    public <T> T getService(Class<T> service, String url, int timeoutSeconds) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client(timeoutSeconds))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * With no scalars converter, a String return or body type is handled by Gson as JSON.
     */
    public <T> T getGsonService(Class<T> service, String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client(DEFAULT_TIMEOUT))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
