/*
 * Application entry point that, after the base setup, turns off the FFmpeg library's debug
 * logging, but only in the main process.
 */
package com.galvavio.edit;

import com.selvovan.base.base.BaseApplication;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class AVEditApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess) {
            //关闭 FFmpeg 框架的日志打印
            RxFFmpegInvoke.getInstance().setDebug(false);
        }
    }
}
