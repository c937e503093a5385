/*
 * Runs the app side of a battery firmware upgrade. init attaches a native result listener, asks
 * the connected device for its upgrade status and registers on RxBus. The native layer then
 * reports back through the listener, which either opens the success screen or offers a retry
 * dialog. Confirming that dialog runs checkEle, and only if the battery levels pass does reTry
 * start JniAp03Native.batteryUpgrade again after a delay; after five attempts the failure screen
 * opens instead. retryCount and hasSucces are static, so attempt counts and success carry over
 * between presenter instances, and unInit must be called to drop the activity and the bus
 * registration.
 */
package cn.selvovan.upgrade.presenter.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import cn.selvovan.upgrade.R;
import cn.selvovan.upgrade.activity.FirmWareUpgradeFinishActivity;
import cn.selvovan.upgrade.manager.NewFirmWareManager;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.Log;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.natives.JniRemoteNative;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.PowerSDKCallback;

public class BattaryPresenter {
    Activity activity;
    /**
     * Static, so every instance shares one attempt count. Writing 10 ends retrying, because init
     * needs a value below 5 and reTry increments first and then needs a value below 5.
     */
    static int retryCount;
    /**
     * Set only by toSuccessActity. Once true, init neither registers the listener nor queries
     * status again.
     */
    private static boolean hasSucces;
    private AlertDialog upgradeDialog;
    private AlertDialog tipsDialog;
    /**
     * Phone battery level read by checkEle. It stays -1 until some other code assigns it.
     */
    public static int phone_ele = -1;

    /**
     * The listener is attached and a status query sent only while fewer than five attempts have
     * been made, no success is recorded, the SDK is available and the device is connected. The
     * query result arrives later, through a callback of ap03NotifyOnBatteryUpgradeResultListener.
     */
    public void init(Activity activity) {

        this.activity = activity;
        Log.w("lzqDD", "retryCount:" + retryCount);
        Log.w("lzqDD", "hasSucces:" + hasSucces);
        if (retryCount < 5 && !hasSucces) {
            PVSDK_AP03_API.getInstance().setAp03NotifyOnBatteryUpgradeResultListener(ap03NotifyOnBatteryUpgradeResultListener);
            Log.w("lzqDD", "SDKAVILIBALE:" + PVSDK_W4_API.SDKAVILIBALE);
            if (PVSDK_W4_API.SDKAVILIBALE) {
                if (GCSConnectionManager.get().isAp03Connected()) {
                    int ret = JniAp03Native.queryBatteryUpgradeStatus();
                    Log.w("lzqDD", "battery queryBatteryUpgradeStatus:" + ret + " activity:" + (activity != null ? activity.getLocalClassName() : "null"));
                }
            }
        }
        // Registration does not depend on the checks above, so hide() can receive bus events and
        // unInit must always unregister.
        RxBus.get().register(this);
    }

    /**
     * 电池升级 状态
     */
    PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener ap03NotifyOnBatteryUpgradeResultListener = new PowerSDKCallback.Ap03NotifyOnBatteryUpgradeResultListener() {
        // The auto success callback only logs; the success screen is reached solely through the
        // trigger success callback.
        @Override
        public void setBatteryUpgradeResultCodeAutoSuccess(int i) {
            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeAutoSuccess" + " activity:" + (activity != null ? activity.getLocalClassName() : "null"));

        }

        @Override
        public void setBatteryUpgradeResultCodeAutoInprogress(int i) {
            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeAutoInprogress" + " activity:" + (activity != null ? activity.getLocalClassName() : "null"));
        }

        @Override
        public void setBatteryUpgradeResultCodeAutoFailed(int errorCode) {

            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeAutoFailed自动升级失败 activity:" + (activity != null ? activity.getLocalClassName() : "null") + " errorcode:" + errorCode);
            // Error codes -1 and 101 are ignored here and in the two trigger callbacks below; any
            // other code offers the retry dialog.
            if (errorCode != -1 && errorCode != 101) {
                showBatteryDialog(errorCode);
            }

        }

        // A query timeout sends the query again after 3.3 seconds on a new thread, but only while
        // the device is connected. Each later timeout repeats this, so polling continues until
        // another result arrives or the connection drops.
        @Override
        public void setBatteryUpgradeResultCodeQueryTimeout(int i) {
            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeQueryTimeout" + (activity != null ? activity.getLocalClassName() : "null"));
            if (!GCSConnectionManager.get().isAp03Connected()) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    JniAp03Native.queryBatteryUpgradeStatus();
                }
            }).start();

        }

        @Override
        public void setBatteryUpgradeResultCodeTriggerSuccess(int i) {
            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeTriggerSuccess" + (activity != null ? activity.getLocalClassName() : "null"));
            // This is the one path that marks success and detaches the listener.
            toSuccessActity();

        }

        @Override
        public void setBatteryUpgradeResultCodeTriggerFailed(int errorCode) {
            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeTriggerFailed" + (activity != null ? activity.getLocalClassName() : "null") + " errorcode:" + errorCode);
            if (errorCode != -1 && errorCode != 101) {
                showBatteryDialog(errorCode);
            }

        }


        @Override
        public void setBatteryUpgradeResultCodeTriggerPercent(int i) {
            // Progress is only logged, under an "errorcode" label.
            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeTriggerPercent" + (activity != null ? activity.getLocalClassName() : "null") + " errorcode:" + i);
        }

        @Override
        public void setBatteryUpgradeResultCodeTriggerTimeout(int errorCode) {
            Log.w("lzqDD", "battery setBatteryUpgradeResultCodeTriggerTimeout" + (activity != null ? activity.getLocalClassName() : "null") + "  errorcode:" + errorCode);
            if (errorCode != -1 && errorCode != 101) {
                showBatteryDialog(errorCode);
            }

        }
    };

    /**
     * Posting the hide event first closes any open upgrade dialog in every registered presenter.
     * Trace from retryCount 0: calls that raise it to 1, 2, 3 and 4 each schedule batteryUpgrade
     * after two seconds. The call that raises it to 5 opens the failure screen with errorCode.
     * After a decline has set it to 10, the next call gives 11 and also goes to the failure
     * screen.
     */
    public void reTry(int errorCode) {
        RxBus.get().post(RxBusConstant.NOTIFY_HIDE_BATTERY_DIALOG);

        retryCount++;
        if (retryCount < 5) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.w("lzqDD", "battery battery: retry" + (activity != null ? activity.getLocalClassName() : "null"));
                    if (PVSDK_W4_API.SDKAVILIBALE) {
                        // The outcome of this call returns through the trigger callbacks, which
                        // can show the retry dialog again and close the loop.
                        JniAp03Native.batteryUpgrade();
                    }
                }
            }).start();
        } else {
            Log.w("lzqDD", "battery battery: retry:停止");
            toFailedActivity(errorCode);
        }

    }

    /**
     * At most one upgrade dialog is shown at a time. The check runs on the caller's thread and
     * again on the UI thread before the dialog is built.
     */
    private void showBatteryDialog(int errorCode) {
        // activity is null after unInit, so callbacks that arrive late show nothing.
        if (activity != null) {

            if (upgradeDialog == null || !upgradeDialog.isShowing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because two callbacks can both pass the
                        // outer check before either runnable runs.
                        if (upgradeDialog != null && upgradeDialog.isShowing()) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.AP03_Upgrade_115));
                        builder.setTitle(R.string.AP03_GeneralSetting_11);
                        builder.setCancelable(false);
                        builder.setPositiveButton(activity.getString(R.string.AP03_ConnectGuide_47), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                upgradeDialog.dismiss();
                                // A retry starts only if checkEle accepts the battery levels;
                                // otherwise checkEle has already shown its own tip dialog.
                                if (checkEle(errorCode)) {
                                    reTry(errorCode);
                                }

                            }
                        });
                        builder.setNegativeButton(activity.getString(R.string.AP03_AI_2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                upgradeDialog.dismiss();
                                // Declining sets the count to 10, which blocks further attempts in
                                // both init and reTry.
                                retryCount = 10;

                            }
                        });

                        upgradeDialog = builder.create();
                        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        Log.w("lzqDD", "showFlowtips" + (activity != null ? activity.getLocalClassName() : "null"));
                        upgradeDialog.show();
                    }
                });
            }
        }
    }

    /**
     * Receives the event that reTry posts, so dialogs in other presenter instances close as well.
     */
    @Subscribe(code = RxBusConstant.NOTIFY_HIDE_BATTERY_DIALOG)
    public void hide() {
        Log.w("lzqDD", "接收到Hide " + (activity != null ? activity.getLocalClassName() : "null"));
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            Log.w("lzqDD", "dismiss " + (activity != null ? activity.getLocalClassName() : "null"));
            upgradeDialog.dismiss();
        }
    }

    /**
     * The dialogs are dismissed before activity is cleared. With activity null, runnables already
     * queued by toFailedActivity or toSuccessActity skip startActivity.
     */
    public void unInit() {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        activity = null;
        RxBus.get().unRegister(this);
    }

    /**
     * Opens the finish screen with UPGRADE_RES set to 1 and the error code that caused the stop.
     */
    public void toFailedActivity(int errorocode) {
        Log.w("lzqDD", "toFailedActivity");
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because unInit may run between posting this
                // runnable and running it.
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, FirmWareUpgradeFinishActivity.class);
                    intent.putExtra(NewFirmWareManager.UPGRADE_RES, 1);
                    intent.putExtra(NewFirmWareManager.ERROR_CODE, errorocode);
                    activity.startActivity(intent);
                }

            }
        });

    }

    /**
     * hasSucces is set and the listener detached before navigating, so no further native callbacks
     * reach this presenter and init will not query again.
     */
    public void toSuccessActity() {
        hasSucces = true;
        PVSDK_AP03_API.getInstance().setAp03NotifyOnBatteryUpgradeResultListener(null);
        Log.w("lzqDD", "toSuccessActity");
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, FirmWareUpgradeFinishActivity.class);
                    intent.putExtra(NewFirmWareManager.UPGRADE_RES, 0);
                    intent.putExtra(NewFirmWareManager.UPDATE_DEVICE, 0);
                    activity.startActivity(intent);
                }

            }
        });

    }

    /**
     * The rules are tested in order and the first match wins, returning false after showing a tip.
     * The first three rules set retryCount to 10, ending retries: device level below 50, remote
     * level below 30, phone level below 20. The next two only warn: remote level below 50, and
     * phone level below 50 (not -1). For the device and remote levels, -1 means unknown and skips
     * the rule. Example: device 60, remote 40, phone 80 passes the first three rules, matches
     * remote below 50, shows the non-forced tip and returns false. The last warning rule passes
     * isForce true, so it shows the single-button form, but it leaves retryCount unchanged.
     */
    public boolean checkEle(int errorCode) {
        if ((JniAp03Native.ele != -1 && JniAp03Native.ele < 50)) {
            Log.w("lzqDDD", "battery 提示强制不能升级1");
            retryCount = 10;
            if (activity != null) {
                showTips(true, activity.getString(R.string.AP03_Upgrade_30), errorCode);
            }

            return false;
        }
        if ((JniRemoteNative.ele != -1 && JniRemoteNative.ele < 30)) {
            Log.w("lzqDDD", "battery 提示强制不能升级2");
            retryCount = 10;
            if (activity != null) {
                showTips(true, activity.getString(R.string.AP03_Upgrade_120), errorCode);
            }
            return false;
        }

        if (phone_ele < 20) {
            Log.w("lzqDDD", "battery 提示强制不能升级3");
            retryCount = 10;
            if (activity != null) {
                showTips(true, activity.getString(R.string.AP03_Upgrade_120), errorCode);
            }
            return false;
        }

        if ((JniRemoteNative.ele != -1 && JniRemoteNative.ele < 50)) {

            Log.w("lzqDDD", "battery 温馨提示1");
            if (activity != null) {
                showTips(false, activity.getString(R.string.AP03_Upgrade_119), errorCode);
            }
            return false;
        }

        if (phone_ele != -1 && phone_ele < 50) {
            Log.w("lzqDDD", "battery 温馨提示2");
            if (activity != null) {
                showTips(true, activity.getString(R.string.AP03_Upgrade_119), errorCode);
            }
            return false;
        }

        // Reached only when no rule matched, and that is the one case in which the caller retries.
        return true;
    }

    public void showTips(boolean isForce, String text, int errorCode) {
        if (activity != null) {
            if (tipsDialog == null || !tipsDialog.isShowing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        if (isForce) {
                            builder.setMessage(text);
                            builder.setTitle(R.string.AP03_GeneralSetting_11);
                            builder.setCancelable(false);
                            builder.setPositiveButton(activity.getString(R.string.AP03_ConnectGuide_47), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tipsDialog.dismiss();

                                }
                            });

                            tipsDialog = builder.create();
                            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Clearing the field on dismiss lets the next showTips call
                                    // pass the null check and build a new dialog.
                                    tipsDialog = null;

                                }
                            });
                            Log.w("lzqDD", "showFlowtips" + (activity != null ? activity.getLocalClassName() : "null"));
                            tipsDialog.show();
                        } else {
                            builder.setMessage(text);
                            builder.setTitle(R.string.AP03_GeneralSetting_11);
                            builder.setCancelable(false);
                            builder.setPositiveButton(activity.getString(R.string.AP03_Upgrade_121), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continuing despite the warning calls reTry, which counts as
                                    // an attempt and posts the hide event.
                                    reTry(errorCode);
                                }
                            });
                            builder.setNegativeButton(activity.getString(R.string.AP03_AI_2), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    upgradeDialog.dismiss();
                                    // Setting 10 ends retrying in the same way as declining the
                                    // upgrade dialog.
                                    retryCount = 10;

                                }
                            });

                            tipsDialog = builder.create();
                            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    tipsDialog = null;

                                }
                            });
                            Log.w("lzqDD", "showFlowtips" + (activity != null ? activity.getLocalClassName() : "null"));
                            tipsDialog.show();
                        }

                    }
                });
            }
        }
    }
}
