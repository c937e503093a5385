/*
 * Model contract for aircraft status values and geo-zone queries. getCompareData and
 * getNativePolygon return their lists directly, while getLimitedPolygon returns an RxJava
 * Observable, so its caller must subscribe to receive the online zone data.
 */
package com.selvovan.aircraft.model;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;

import io.reactivex.Observable;

import java.util.List;

public interface IAircraftModel extends BaseModel {
    void getTopMenuValue();

    void getBottomMenuValue();

    /**
     * 飞控电量
     */
    int getAircraftBattery();

    /**
     * 遥控电量
     */
    int getRCBattery();

    /**
     * 遥控信号强度
     */
    int getRCSignal();

    /**
     * 已飞行时间
     */
    String getFlyTime();

    /**
     * 卫星个数
     */
    int getSatelliteNum();

    /**
     * 查询数据库对比后台版本
     */
    List<GeoData> getCompareData(String timestamp);

    /**
     *  获取geo区域
     */
    List<GeoData> getNativePolygon(double lat,double lon);
    Observable<List<GeoOnLineData>> getLimitedPolygon(double lat, double lon);
}
