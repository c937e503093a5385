/*
 * Declares the Retrofit endpoints of the upgrade module: firmware lists for the aircraft body, the
 * remote controller and model parts, plus release notes and app download info. Each method returns
 * an RxJava Observable, so no request is sent until it is subscribed. Every reply arrives wrapped
 * in a BaseResultEntity envelope.
 */
package cn.selvovan.upgrade.api;

import cn.selvovan.upgrade.model.ApkInfo;
import cn.selvovan.upgrade.model.ReleaseNote;
import cn.selvovan.upgrade.model.entity.FirmwareInfo;

import com.selvovan.base.base.entity.BaseResultEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FirmwareApi {
    @POST("zip/eggXBodyUpdate")
    Observable<BaseResultEntity<List<FirmwareInfo>>> firmwareDownload(@Query("mergeVersion") String mergeVersion);

    //获取遥控器固件版本信息
    @POST("zip/eggXRemoteControlUpdate")
    Observable<BaseResultEntity<List<FirmwareInfo>>> remoteFirmware(@Query("lastVersion") String lastVersion,
                                                                    @Query("equipmentModel") String equipmentModel,
                                                                    @Query("hardwareModel") String hardwareModel,
                                                                    @Query("hardwareType") String hardwareType);
    //获取飞机最新的配件信息
    @POST("zip/eggXModelUpdate")
    Observable<BaseResultEntity<List<FirmwareInfo>>> modelRequest(@Query("lastVersion") String lastVersion,
                                                                  @Query("equipmentModel") String equipmentModel,
                                                                  @Query("hardwareModel") String hardwareModel,
                                                                  @Query("hardwareType") String hardwareType);
    //获取更新记录
    @GET("queryReleaseNote")
    Observable<BaseResultEntity<List<ReleaseNote>>> releaseNote();
    //获取应用下载信息
    @GET("appDownLoad")
    Observable<BaseResultEntity<ApkInfo>> appDownLoad();
}
