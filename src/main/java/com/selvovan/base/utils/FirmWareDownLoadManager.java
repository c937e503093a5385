/*
 * Prepares a firmware download: init builds an OkHttp client with 8-second read, write and connect
 * timeouts and retry on connection failure. It then stores the target base path, the expected
 * total size and a copy of the upgrade info list for later download steps.
 */
package com.selvovan.base.utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 功能描述：下载固件
 */

public class FirmWareDownLoadManager<T> {

    ////////////////////////////////////固件版本升级下载需要使用的成员变量//////////////////////////////////////////////////////
    OkHttpClient okHttpClient;
    int READ_TIMEOUT = 8;
    int WRITE_TIMEOUT = 8;
    int CONNECT_TIMEOUT = 8;
    Call mDownloadCall = null;
    int RETRYRANGE = 10;//重试次数
    int TRYCOUNT = 0;//已尝试次数
    String baseModelPath = "";
    long totalSize = 0;//本次下载总大小
    long mCurrentSize = 0;//实时下载大小
    ArrayList<T> allInfos = new ArrayList<>();

    public void init(String baseModelPath, long totalSize, ArrayList<T> upgradeInfoList) {

        okHttpClient = new OkHttpClient();
        // newBuilder starts from the default client's settings and build returns a new client, so
        // the instance made just above serves only as a template.
        okHttpClient = okHttpClient.newBuilder()
                // 设置读取时间为8秒钟
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                // 设置写入时间为8秒钟
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                //连接超时
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                //启用重连接
                .retryOnConnectionFailure(true).build();

        this.baseModelPath = baseModelPath;
        this.totalSize = totalSize;
        // clone makes a shallow copy, so later adds or removes on the caller's list do not change
        // allInfos, while the items themselves stay shared.
        allInfos = (ArrayList<T>) upgradeInfoList.clone();

    }

    public void startDownLoad() {
    }


    interface DownLoadListener{
        public void downLoadSuccess();
        public void downLoadFailed();
        public void progress(float progress);
    }
}
