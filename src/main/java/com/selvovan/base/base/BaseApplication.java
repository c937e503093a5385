package com.selvovan.base.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.AudioUtil;

import org.xutils.x;

/**
 * The application: starts the router, xUtils and the logger, and holds the app-wide state that
 * the screens share.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public boolean isPopShow;
    public boolean isShowSonar;
    public boolean isConnectPvw4Camera;
    public int mScreenWidth;
    public int mScreenHeight;
    protected boolean isMainProcess;

    private AudioUtil audioUtil;
    private long aoaConnectTime;

    public static BaseApplication getInstanceApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isMainProcess = getPackageName().equals(processName());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        ARouter.init(this);
        x.Ext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    private String processName() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return getPackageName();
    }

    public AudioUtil getAudioUtilInstance() {
        if (audioUtil == null) {
            audioUtil = new AudioUtil(this);
        }
        return audioUtil;
    }

    public void setAoaConnectTime(long time) {
        aoaConnectTime = time;
    }

    /** True while the connection guide was left less than three seconds ago. */
    public boolean getAoaConnectInTime() {
        return aoaConnectTime != 0 && System.currentTimeMillis() - aoaConnectTime < 3000;
    }
}
