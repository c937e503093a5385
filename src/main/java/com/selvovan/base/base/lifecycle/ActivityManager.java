package com.selvovan.base.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the activity the user sees (registered by BaseApplication), so that device warnings and
 * disconnects can be shown on it.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private boolean isArm;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return mTopActivity.get();
    }

    public void setArm(boolean arm) {
        isArm = arm;
    }

    public boolean isArm() {
        return isArm;
    }

    /** The link went down: the aircraft can no longer be armed. */
    public void disConnected() {
        isArm = false;
    }

    /** A system warning of the device. */
    public void showDialog(int warnType, int data, int msgType) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
        }
    }
}
