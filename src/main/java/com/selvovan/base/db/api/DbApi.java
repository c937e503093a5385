package com.selvovan.base.db.api;

import com.selvovan.base.db.model.GeoOnLineData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The no-fly-zone server: the zones changed since the given update time ("" for all).
 */
public interface DbApi {
    @FormUrlEncoded
    @POST("queryBaseList")
    Observable<List<GeoOnLineData>> updateDb(@Field("update_time") String updateTime);
}
