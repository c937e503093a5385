/*
 * Declares the Retrofit call that posts app log data as a multipart form to saveAppLog and emits
 * the raw response as a string.
 */
package com.selvovan.base.net.retrofit.log;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LogBpApi {
    //埋点上传
    @Multipart
    @POST("saveAppLog")
    Observable<String> buriedPointRequest(@PartMap Map<String, RequestBody> partMap);
}
