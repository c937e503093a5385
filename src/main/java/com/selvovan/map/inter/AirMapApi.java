/*
 * Retrofit interface that posts form-encoded fields to a caller-supplied URL and emits the parsed
 * list of online geo records.
 */
package com.selvovan.map.inter;

import com.selvovan.base.db.model.GeoOnLineData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AirMapApi {

    /**
     * 查询地图的限飞区
     */
    @FormUrlEncoded
    @POST
    Observable<List<GeoOnLineData>> getLimitedPolygonMap(@Url String url, @FieldMap Map<String, String> postParams);
}
