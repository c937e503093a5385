/*
 * Rewrites caching for every OkHttp call based on connectivity: offline requests are forced to the
 * cache, and responses get a Cache-Control header so stored copies are reused. Connectivity is
 * checked once before and once after proceeding, so the two branches can disagree if the network
 * changes during the call.
 */
package com.selvovan.base.net.interceptor;

import com.selvovan.base.utils.NetUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Desc 这个拦截器主要是根据网络有效性进行设置，如果网络可用，则获取本地缓存的时间可根据情况设置（比如这里设置为１小时），否则获取本地缓存的最大时间（比如这里设置为７天）。
 */
public class CacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetUtils.isConnected()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        if (NetUtils.isConnected()) {
            // 3600 seconds, so an online cached response is fresh for one hour; offline, stale
            // copies up to 604800 seconds (seven days) are accepted instead.
            int maxAge = 60 * 60;
            originalResponse = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            int maxStale = 60 * 60 * 24 * 7;
            originalResponse = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }

        return originalResponse;
    }
}
