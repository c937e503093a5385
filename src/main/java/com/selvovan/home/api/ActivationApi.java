/*
 * Retrofit declaration of the activation upload call, which returns an RxJava Observable that
 * emits the wrapped result list.
 */
package com.selvovan.home.api;

import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.home.model.ActivationInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActivationApi {

    /**
     * All four values go as query parameters on a POST to proActivation, relative to the Retrofit
     * base URL.
     */
    @POST("proActivation")
    Observable<BaseResultEntity<List<ActivationInfo>>> uploadActivationCode(@Query("activationTime") String activationTime,
                                                                            @Query("encryptStr") String encryptStr,
                                                                            @Query("psn") String activationPSN,
                                                                            @Query("userId") String userID);

}
