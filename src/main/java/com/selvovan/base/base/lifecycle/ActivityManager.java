/*
 * Keeps a weak reference to the last resumed activity and shows warnings there as an AirDialog
 * posted to the main thread, dismissing any dialog still open. Battery warnings come from
 * comparing each status word with the previous one, so a bit is shown again only after it clears
 * and sets again. The flag from setArm decides whether a lost link is announced, and disConnected
 * also resets the stored word.
 */
package com.selvovan.base.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.views.AirDialog;

import java.lang.ref.WeakReference;

/**
 * Follows the activity the user sees (registered by BaseApplication) and shows the aircraft's
 * battery warnings and a lost link on it. A new battery warning (enabled bits 1 and 2: return or
 * land for low battery) is shown once when it rises; losing the link while armed is shown once and
 * ends the flight's recording and route report.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();
    /**
     * Bits tested in each status word; their texts come from WarnUtil.getEnableWarns.
     */
    private static final int[] BATTERY_BITS = {1, 2};

    /**
     * Posting to the main looper lets show be called from any thread while the dialog is still
     * built on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak so this singleton does not keep a destroyed screen alive.
     */
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private boolean isArm;
    /**
     * Status word of the previous showDialog call, the base for finding newly set bits.
     */
    private int mLastEnabled;
    private AirDialog mDialog;
    /**
     * Activity the dialog was built on, compared in onActivityDestroyed so the dialog reference is
     * dropped with it.
     */
    private Activity mDialogOwner;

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

    /** The link went down. */
    public void disConnected() {
        // The armed state is read before it is cleared, so the link-lost message appears only when
        // the link dropped during an armed flight.
        boolean wasArmed = isArm;
        isArm = false;
        // Clearing the stored word makes warnings still active after a reconnect count as new and
        // show again.
        mLastEnabled = 0;
        BaseApplication application = BaseApplication.getInstanceApp();
        if (application != null) {
            application.stopRecordLog();
            application.controlIsUtMissUpload(false);
        }
        if (wasArmed) {
            // Without an application no text can be loaded, and show ignores null.
            show(application == null ? null : application.getString(R.string.base_link_lost));
        }
    }

    /** The aircraft's status words (present, enabled, health) as the SDK reports them. */
    public void showDialog(int warnType, int data, int msgType) {
        // Bits set now but not in the previous word: previous 0b010 and now 0b110 give 0b100; an
        // unchanged word gives 0 and shows nothing.
        int risen = data & ~mLastEnabled;
        mLastEnabled = data;
        for (int bit : BATTERY_BITS) {
            if (WarnUtil.isWarn(risen, bit)) {
                show(WarnUtil.getEnableWarns(bit).getContent());
            }
        }
    }

    private void show(String message) {
        if (message == null) return;
        mMainHandler.post(() -> {
            Activity top = getTopActivity();
            // A top activity that is gone or finishing cannot host a dialog, so the message is
            // dropped.
            if (top == null || top.isFinishing()) return;
            // Dismissing the earlier dialog keeps only the newest message on screen.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            AirDialog dialog = new AirDialog(top);
            dialog.setContent(message);
            dialog.setButtonOkText(R.string.base_ok);
            dialog.setClickListener(new AirDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            mDialog = dialog;
            mDialogOwner = top;
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed activity becomes the dialog host.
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
        // Cleared only when the destroyed activity is the current one, so an older activity ending
        // does not drop a newer host.
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
        }
        if (mDialogOwner == activity) {
            mDialog = null;
            mDialogOwner = null;
        }
    }
}
