/*
 * Returns the shared OkDownload instance after pointing it at a folder from FileUtil and setting
 * its thread pool's core size: one thread for firmware and ship video, three for ship images. All
 * three methods configure the same object from OkDownload.getInstance(), so the settings from the
 * latest call are the ones in effect.
 */
package com.selvovan.gcs.utils;

import android.util.Log;

import com.lzy.okserver.OkDownload;

public class OkgoUtils {
    private static final String TAG="OkgoUtils";
    public static final int TYPE_IMAGE=0;
    public static final int TYPE_VIDEO=1;
    public static final int TYPE_FIRMWARE=2;
    public static OkDownload getRemoteFirmwareInstance(){
        Log.e(TAG, "getRemoteFirmwareInstance: " );
        String downloadPath= FileUtil.getFirmwareDownloadPath();
        OkDownload okDownload=OkDownload.getInstance();
        okDownload.setFolder(downloadPath).getThreadPool().setCorePoolSize(1);
        return okDownload;
    }
    public static OkDownload getShipVideoInstance(){
        Log.e(TAG, "getShipVideoInstance: " );
        String path= FileUtil.getShipVideoDownloadPath();
        OkDownload okDownload=OkDownload.getInstance();
        okDownload.setFolder(path).getThreadPool().setCorePoolSize(1);
        return okDownload;
    }
    public static OkDownload getShipImageInstance(){
        Log.e(TAG, "getShipImageInstance: " );
        String path= FileUtil.getShipImageDownloadPath();
        OkDownload okDownload=OkDownload.getInstance();
        okDownload.setFolder(path).getThreadPool().setCorePoolSize(3);
        return okDownload;
    }
}
