/*
 * Declares one Retrofit call that posts a prepared body to addFlightRoute with Content-Type and
 * signature headers and emits the raw response string.
 */
package com.selvovan.base.net.retrofit.utmiss;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UtMissApi {
    @POST("addFlightRoute")
    Observable<String> utMissUpload(@Header("Content-Type") String request_type, @Header("signature") String signature, @Body RequestBody body);
}
