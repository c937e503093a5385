/*
 * Provides one shared main-looper Handler that the download classes post their progress, success,
 * cancel and timeout callbacks to, plus the Application given to init.
 */
package com.selvovan.localhttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PVW4DownloadHelper {

    private Application context;
    private Handler mDelivery; //在主线程中执行回调

    public PVW4DownloadHelper init(Application app) {
        this.context = app;
        return this;
    }

    /**
     * The holder class builds the instance lazily on the first getInstance call.
     */
    private static class PVW4DownloadHelperHolder {
        private static PVW4DownloadHelper holder = new PVW4DownloadHelper();
    }

    public static PVW4DownloadHelper getInstance() {
        return PVW4DownloadHelperHolder.holder;
    }

    private PVW4DownloadHelper() {
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return context;
    }

    public Handler getDelivery() {
        return mDelivery;
    }


}
