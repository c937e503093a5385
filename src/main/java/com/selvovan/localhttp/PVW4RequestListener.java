package com.selvovan.localhttp;

import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4DeviceInfo;
import com.selvovan.localhttp.entity.PVW4Dis;
import com.selvovan.localhttp.entity.PVW4Ev;
import com.selvovan.localhttp.entity.PVW4FileCount;
import com.selvovan.localhttp.entity.PVW4FileList;
import com.selvovan.localhttp.entity.PVW4Flip;
import com.selvovan.localhttp.entity.PVW4GetSDState;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4Iso;
import com.selvovan.localhttp.entity.PVW4Ldc;
import com.selvovan.localhttp.entity.PVW4MultiPictureRatio;
import com.selvovan.localhttp.entity.PVW4MultiPictureSpeed;
import com.selvovan.localhttp.entity.PVW4RecordRatio;
import com.selvovan.localhttp.entity.PVW4SinglePictureRatio;
import com.selvovan.localhttp.entity.PVW4SlowRecordRatio;
import com.selvovan.localhttp.entity.PVW4Ttl;
import com.selvovan.localhttp.entity.PVW4Wb;

import java.util.List;

/**
 * Json返回监听
 */

public interface PVW4RequestListener {
    //格式化SD卡
    void formatSDCard(int requestCode, BaseModel<String> baseModel);
    //切换到RAM
    void switch2RAM(int requestCode, String data);
    //切换到SD卡
    void switch2SD(int requestCode, String data);
    //拍照
    void takePhoto(int requestCode, BaseModel<String> baseModel);
    //保存数据
    void saveData(int requestCode, String data);
    //获取拍照数据
    void getAllPhotoData(int requestCode, String data);
    //获取视频数据
    void getAllVideoData(int requestCode, String data);
    //获取媒体文件
    void getMediaFile(int requestCode, String data);
    //取消保存数据
    void cancelSaveData(int requestCode, String data);
    //获取设备信息
    void getDeviceInfo(int requestCode, BaseModel<PVW4DeviceInfo> baseModel);
    //设置SeekerIp地址
    void setSeekerIp(int requestCode, BaseModel<String> baseModel);
    //获取所有参数
    void getAllParams(int requestCode, BaseModel<PVW4AllParams> baseModel);
    //重启相机
    void resetCamera(int requestCode, BaseModel<String> baseModel);
    //获取文件列表
    void getFileList(int requestCode, BaseModel<List<PVW4FileList>> baseModel);
    //获取文件数量
    void getFileCount(int requestCode, BaseModel<PVW4FileCount> baseModel);
    //删除全部文件
    void deleteAllFile(int requestCode, BaseModel<String> baseModel);
    //删除文件
    void deleteFile(int requestCode, BaseModel<String> baseModel);
    //设置相机时间
    void setCameraTime(int requestCode, BaseModel<String> baseModel);
    //设置工作模式为录像
    void setWorkModeCommonRecord(int requestCode, BaseModel<String> baseModel);
    //设置工作模式为慢动作录像
    void setWorkModeSlowRecord(int requestCode, BaseModel<String> baseModel);
    //设置工作模式为多连拍
    void setWorkModeMultiPicture(int requestCode, BaseModel<String> baseModel);
    //设置工作模式为单拍
    void setWorkModeSinglePicture(int requestCode, BaseModel<String> baseModel);
    //获取工作模式
    void getWorkMode(int requestCode, BaseModel<PVW4GetWorkMode> baseModel);
    //开始录像
    void startRecord(int requestCode, BaseModel<String> baseModel);
    //停止录像
    void stopRecord(int requestCode, BaseModel<String> baseModel);
    //设置录像画幅比
    void setRecordRatio(int requestCode, BaseModel<String> baseModel);
    //获取录像画幅比
    void getRecordRatio(int requestCode, BaseModel<PVW4RecordRatio> baseModel);
    //设置慢动作录像画幅比
    void setSlowRecordRatio(int requestCode, BaseModel<String> baseModel);
    //获取慢动作录像画幅比
    void getSlowRecordRatio(int requestCode, BaseModel<PVW4SlowRecordRatio> baseModel);
    //设置单拍画幅比
    void setSinglePictureRatio(int requestCode, BaseModel<String> baseModel);
    //获取单拍画幅比
    void getSinglePictureRatio(int requestCode, BaseModel<PVW4SinglePictureRatio> baseModel);
    //设置多连拍画幅比
    void setMultiPictureRatio(int requestCode, BaseModel<String> baseModel);
    //获取多连拍画幅比
    void getMultiPictureRatio(int requestCode, BaseModel<PVW4MultiPictureRatio> baseModel);
    //设置多连拍速
    void setMultiPictureSpeed(int requestCode, BaseModel<String> baseModel);
    //获取多连拍速
    void getMultiPictureSpeed(int requestCode, BaseModel<PVW4MultiPictureSpeed> baseModel);
    //获取DIS
    void getDis(int requestCode, BaseModel<PVW4Dis> baseModel);
    //设置DIS
    void setDis(int requestCode, BaseModel<String> baseModel);
    //设置翻转
    void setFlip(int requestCode, BaseModel<String> baseModel);
    //获取翻转
    void getFlip(int requestCode, BaseModel<PVW4Flip> baseModel);
    //设置Ldc
    void setLdc(int requestCode, BaseModel<String> baseModel);
    //获取Ldc
    void getLdc(int requestCode, BaseModel<PVW4Ldc> baseModel);
    //设置ISO
    void setIso(int requestCode, BaseModel<String> baseModel);
    //获取ISO
    void getIso(int requestCode, BaseModel<PVW4Iso> baseModel);
    //设置EV
    void setEv(int requestCode, BaseModel<String> baseModel);
    //获取EV
    void getEv(int requestCode, BaseModel<PVW4Ev> baseModel);
    //设置白平衡
    void setWb(int requestCode, BaseModel<String> baseModel);
    //获取白平衡
    void getWb(int requestCode, BaseModel<PVW4Wb> baseModel);
    //设置TTL
    void setTtl(int requestCode, BaseModel<String> baseModel);
    //获取TTL
    void getTtl(int requestCode, BaseModel<PVW4Ttl> baseModel);
    //获取SD卡状态
    void getSDState(int requestCode, BaseModel<PVW4GetSDState> baseModel);
    //获取全部收藏数据
    void getAllCollectionData(int requestCode, String data);
    //获取全部数据
    void getAllData(int requestCode, String data);
    //删除数据
    void deleteData(int requestCode, String data);
    //删除连拍数据
    void deleteBurstData(int requestCode, String data);
    //获取当前状态
    void getCurrentState(int requestCode, String data);
}
