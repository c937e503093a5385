/*
 * Drives a gimbal settings screen: two collapsible pairs of round checkboxes pick the values of
 * two gimbal int parameters, one entry runs auto-calibration, and another posts a fine-tuning
 * event on RxBus. A checkbox tap only uploads a value through the SDK; the checkboxes change
 * later, when the SDK result callback stores the value in a field and posts a message code to the
 * handler, whose dealWithMessage applies it. Calibration status callbacks travel the same route to
 * a progress dialog. Listeners are registered in setListener and removed in onDestroy, and
 * onResume downloads both parameters so the boxes reflect the device.
 */
package com.selvovan.handheld.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.RoundCheckBox;
import com.selvovan.handheld.R;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03NotifyOnGimbalParameterResultIntListener;

/**
 * Implements three SDK result listeners: calibration status, long-valued parameter results and
 * int-valued parameter results. Only the int results and calibration results change the UI.
 */
public class HandheldCloudFragment extends BaseFragment
        implements View.OnClickListener, PowerSDKCallback.Ap03NotifyOnGimbalCalibrationResultListener, PowerSDKCallback.Ap03NotifyOnGimbalParameterResultLongListener, Ap03NotifyOnGimbalParameterResultIntListener {
    private ProgressDialog mProgressDialog;
    private TextView mGimbalModeText;
    private TextView mSenceModeText;
    private RelativeLayout mFollowModeLayout;
    private RelativeLayout mFreeModeLayout;
    private RelativeLayout mSenceModeLayout;
    private RelativeLayout mWalkModeLayout;
    private RoundCheckBox mFollowModeCheck;
    private RoundCheckBox mFreeModeCheck;
    private RoundCheckBox mSenceModeCheck;
    private RoundCheckBox mWalkModeCheck;
    private TextView mCalibrationText;
    private TextView mGimbalTuning;
    private PVSDK_AP03_API powerApiSDK;
    private long getMode, setMode;
    /**
     * Message codes sent to handheldCloudHandler and dispatched by msg.what in dealWithMessage, so
     * each must stay distinct.
     */
    private static final int GIMBAL_CABRATION_SUCCESS = 1;
    private static final int GIMBAL_CABRATION_FAILED = 2;
    private static final int GIMBAL_CABRATIONING = 3;
    private static final int SET_GIMBAL_MODE_SUCCESS = 4;
    private static final int GET_GIMBAL_SCENE_MODE_SUCCESS = 5;
    private static final int GET_GIMBAL_LCOK_STATUS = 6;
    private static final int SET_GIMBAL_LCOK_STATUS = 7;
    private static final int GET_GIMBAL_SCENE_TIMEOUT = 8;
    private static final int GET_GIMABL_LOCK_TIMEOUT = 9;
    /**
     * Last calibration progress from an ADJUSTING callback, stored before the message is sent and
     * scaled by 10 against a maximum of 100 when shown, so a progress of 7 displays as 70.
     */
    private int mProgress;
    /**
     * Calibration confirmation dialog, kept in a field so the Cancel button and
     * onConfigurationChanged can dismiss it.
     */
    private AlertDialog dialog;
    private static final String SHOW_GIMBAL_CALIBRATION = "SHOW_GIMBAL_CALIBRATION";
    /**
     * Built with this fragment at field initialisation, so messages can be handled as soon as any
     * callback arrives.
     */
    private HandheldCloudHandler handheldCloudHandler = new HandheldCloudHandler(this);
    /**
     * Last values reported by the int parameter callback: the get pair holds downloaded values and
     * the set pair holds uploaded ones; dealWithMessage reads them after the matching message
     * arrives.
     */
    private int getLockStatus, setLockStatus, getSceneMode, setSceneMode;

    /**
     * Static nested class, so it holds no implicit reference to the fragment; the fragment goes
     * through BaseHandleReference, which hands it back in referenceHandleMessage.
     */
    private static class HandheldCloudHandler extends BaseHandleReference<HandheldCloudFragment> {
        public HandheldCloudHandler(HandheldCloudFragment targerObject) {
            super(targerObject);
        }

        @Override
        public void referenceHandleMessage(HandheldCloudFragment targerObject, Message msg) {
            targerObject.dealWithMessage(msg);
        }
    }

    /**
     * Applies one stored callback result to the views on the handler's thread; each case reads the
     * field written just before its message was sent.
     */
    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case GIMBAL_CABRATION_SUCCESS:
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_274);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                break;
            case GIMBAL_CABRATION_FAILED:
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_275);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                break;
            // mProgressDialog stays null until the user confirms calibration, so progress that
            // arrives earlier is dropped; show is called on every update and reopens the dialog if
            // needed.
            case GIMBAL_CABRATIONING:
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                    mProgressDialog.setProgress(mProgress * 10);
                }
                break;
            case SET_GIMBAL_MODE_SUCCESS:
                // Scene parameter values map 3 to follow and 2 to free, with the other box
                // cleared; any other uploaded value leaves both boxes as they were.
                if (setSceneMode == 3) {
                    mFollowModeCheck.setChecked(true);
                    mFreeModeCheck.setChecked(false);
                } else if (setSceneMode == 2) {
                    mFollowModeCheck.setChecked(false);
                    mFreeModeCheck.setChecked(true);
                }
                break;
            case GET_GIMBAL_SCENE_MODE_SUCCESS:
                // Unlike the upload case, a download only checks the matching box and does not
                // clear the other one.
                if (getSceneMode == 3) {
                    mFollowModeCheck.setChecked(true);
                } else if (getSceneMode == 2) {
                    mFreeModeCheck.setChecked(true);
                }
                break;
            case GET_GIMBAL_LCOK_STATUS:
                // Lock parameter value 0 checks the walk box and 1 checks the scene box; other
                // values change nothing.
                if (getLockStatus == 0) {
                    mWalkModeCheck.setChecked(true);
                } else if (getLockStatus == 1) {
                    mSenceModeCheck.setChecked(true);
                }
                break;
            case SET_GIMBAL_LCOK_STATUS:
                if (setLockStatus == 1) {
                    mSenceModeCheck.setChecked(true);
                    mWalkModeCheck.setChecked(false);
                } else if (setLockStatus == 0) {
                    mSenceModeCheck.setChecked(false);
                    mWalkModeCheck.setChecked(true);
                }
                break;
            // A download timeout simply requests the same parameter again, so repeated timeouts
            // keep re-requesting it.
            case GET_GIMBAL_SCENE_TIMEOUT:
                powerApiSDK.downloadGimbalParameter("PV_GIM_SCENE_WS");
                break;
            case GET_GIMABL_LOCK_TIMEOUT:
                powerApiSDK.downloadGimbalParameter("PV_GIM_P_LOCK");
                break;
        }
    }

    /**
     * Maps a long mode to the follow/free pair: 0 selects follow, 4 selects free, and any other
     * value leaves both boxes unchanged.
     */
    private void setGimbalModeCheck(long mode) {
        if (mode == 0) {
            mFollowModeCheck.setChecked(true);
            mFreeModeCheck.setChecked(false);
        } else if (mode == 4) {
            mFollowModeCheck.setChecked(false);
            mFreeModeCheck.setChecked(true);
        }
    }

    public static HandheldCloudFragment getInstance() {
        return new HandheldCloudFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.handheld_cloud_fragment;
    }

    /**
     * Binds every view field; setListener dereferences these, so it must run after this.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mGimbalModeText = (TextView) findViewById(R.id.gimbal_follow_mode_text);
        mSenceModeText = (TextView) findViewById(R.id.gimbal_scene_mode_text);
        mFollowModeLayout = (RelativeLayout) findViewById(R.id.gimbal_follow_mode_layout);
        mFreeModeLayout = (RelativeLayout) findViewById(R.id.gimbal_free_mode_layout);
        mSenceModeLayout = (RelativeLayout) findViewById(R.id.gimbal_scene_mode_layout);
        mWalkModeLayout = (RelativeLayout) findViewById(R.id.gimbal_walk_mode_layout);
        mFollowModeCheck = (RoundCheckBox) findViewById(R.id.gimbal_follow_mode_checkbox);
        mFreeModeCheck = (RoundCheckBox) findViewById(R.id.gimbal_free_mode_checkbox);
        mSenceModeCheck = (RoundCheckBox) findViewById(R.id.gimbal_sence_mode_checkbox);
        mWalkModeCheck = (RoundCheckBox) findViewById(R.id.gimbal_walk_mode_checkbox);
        mCalibrationText = (TextView) findViewById(R.id.cloud_auto_calibration);
        mGimbalTuning = (TextView) findViewById(R.id.cloud_horizontal_fine_tuning);
    }

    /**
     * Takes the SDK singleton, which setListener, onResume and the click handlers all require to
     * be non-null.
     */
    @Override
    protected void initData() {
        powerApiSDK = PVSDK_AP03_API.getInstance();
    }

    /**
     * Registers click handling for the two headers, four checkboxes and two action texts, then
     * attaches this fragment as the SDK's long and calibration listener and adds it to
     * Ap03Manager's int listener list.
     */
    @Override
    protected void setListener() {
        super.setListener();
        mGimbalModeText.setOnClickListener(this);
        mSenceModeText.setOnClickListener(this);
        mFollowModeCheck.setOnClickListener(this);
        mFreeModeCheck.setOnClickListener(this);
        mSenceModeCheck.setOnClickListener(this);
        mWalkModeCheck.setOnClickListener(this);
        mCalibrationText.setOnClickListener(this);
        mGimbalTuning.setOnClickListener(this);
        powerApiSDK.setAp03NotifyOnGimbalParameterResultLongListener(this);
        powerApiSDK.setAp03NotifyOnGimbalCalibrationResultListener(this);
        Ap03Manager.getInstance().addAp03NotifyOnGimbalParameterResultIntListener(this);
    }

    /**
     * Requests both parameters each time the screen resumes: the scene parameter right away and
     * the lock parameter 200 ms later through the handler, so onDestroy's
     * removeCallbacksAndMessages also drops the delayed request.
     */
    @Override
    public void onResume() {
        super.onResume();

        powerApiSDK.downloadGimbalParameter("PV_GIM_SCENE_WS");
        handheldCloudHandler.postDelayed(() -> powerApiSDK.downloadGimbalParameter("PV_GIM_P_LOCK"), 200);
    }

    /**
     * Headers toggle their two option rows together: if both rows are visible they are hidden and
     * the right arrow is shown, otherwise both are shown with the down arrow. Checkbox taps only
     * upload a value, and the checked state is set when UPLOAD_SUCCESS comes back.
     */
    @Override
    public void onClick(View lView) {
        int id = lView.getId();
        if (id == R.id.gimbal_follow_mode_text) {
            if (mFollowModeLayout.getVisibility() == View.VISIBLE && mFreeModeLayout.getVisibility() == View.VISIBLE) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mGimbalModeText.setCompoundDrawables(null, null, drawable, null);
                mFollowModeLayout.setVisibility(View.GONE);
                mFreeModeLayout.setVisibility(View.GONE);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mGimbalModeText.setCompoundDrawables(null, null, drawable, null);
                mFollowModeLayout.setVisibility(View.VISIBLE);
                mFreeModeLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.gimbal_scene_mode_text) {
            if (mSenceModeLayout.getVisibility() == View.VISIBLE && mWalkModeLayout.getVisibility() == View.VISIBLE) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSenceModeText.setCompoundDrawables(null, null, drawable, null);
                mSenceModeLayout.setVisibility(View.GONE);
                mWalkModeLayout.setVisibility(View.GONE);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSenceModeText.setCompoundDrawables(null, null, drawable, null);
                mSenceModeLayout.setVisibility(View.VISIBLE);
                mWalkModeLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.cloud_auto_calibration) {
            // A detached fragment has no activity to build the dialog with, so the click is
            // ignored.
            if (getActivity() == null) {
                return;
            }

            // Not cancelable, so only its two buttons can close it.
            dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setTitle(getString(R.string.AP03_GeneralSetting_11));
            dialog.setMessage(getString(R.string.AP03_GeneralSetting_199));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.AP03_Activation_6), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Calibration starts first and the progress dialog is then built but not
                    // shown; it first appears when an ADJUSTING status reaches the handler.
                    powerApiSDK.startUpGimbalCalibration();
                    initProgress();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.AP03_Activation_9), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The outer field is named explicitly because the listener's own dialog
                    // parameter shadows it.
                    HandheldCloudFragment.this.dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.cloud_horizontal_fine_tuning) {
            //跳转云台微调
            RxBus.get().post(RxBusConstant.CLICK_GIMBAL_FINE_TUNING);
        } else if (id == R.id.gimbal_follow_mode_checkbox) {
            // Follow uploads 3 and free uploads 2 to the scene parameter, while scene uploads 1
            // and walk uploads 0 to the lock parameter, matching the values dealWithMessage maps
            // back to checkboxes.
            powerApiSDK.uploadGimbalIntParameter("PV_GIM_SCENE_WS", 3);
        } else if (id == R.id.gimbal_free_mode_checkbox) {
            powerApiSDK.uploadGimbalIntParameter("PV_GIM_SCENE_WS", 2);
        } else if (id == R.id.gimbal_sence_mode_checkbox) {
            powerApiSDK.uploadGimbalIntParameter("PV_GIM_P_LOCK", 1);
        } else if (id == R.id.gimbal_walk_mode_checkbox) {
            powerApiSDK.uploadGimbalIntParameter("PV_GIM_P_LOCK", 0);
        }
    }


    /**
     * Creates a fresh horizontal 0 to 100 progress dialog that cannot be cancelled, replacing any
     * earlier instance each time calibration is confirmed.
     */
    private void initProgress() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getString(R.string.AP03_GeneralSetting_198));
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void getGimbalCalibrationResult(String status, int progress) {
        Log.d("asdfdasdafaf", "s====" + status + "=====i==" + progress);
        // status must not be null, since equals is called on it. TIMEOUT is reported the same way as
        // FAIL, and any other status is ignored.
        if (status.equals("SUCCESS")) {
            handheldCloudHandler.sendEmptyMessage(GIMBAL_CABRATION_SUCCESS);
        } else if (status.equals("FAIL")) {
            handheldCloudHandler.sendEmptyMessage(GIMBAL_CABRATION_FAILED);
        } else if (status.equals("ADJUSTING")) {
            // Written before the message is sent so the handler reads this update's progress.
            mProgress = progress;
            handheldCloudHandler.sendEmptyMessage(GIMBAL_CABRATIONING);
        } else if (status.equals("TIMEOUT")) {
            handheldCloudHandler.sendEmptyMessage(GIMBAL_CABRATION_FAILED);
        }
    }

    @Override
    public void setGetGimbalParameterResult(String result, String param, long value) {
        Log.d("asdfdasdafaf", "s====" + result + "=====s1==" + param + "=====l====" + value);

        if (result.equals("DOWNLOAD_SUCCESS")) {
        } else if (result.equals("UPLOAD_SUCCESS")) {
        }
    }

    @Override
    public void setGetGimbalParameterResult(String result, String param, int value) {
        Log.d("asdfdasdafaf", "s====" + result + "=====s1==" + param + "=====i====" + value);
        if (result.equals("DOWNLOAD_SUCCESS")) {
            if (param.equals("PV_GIM_SCENE_WS")) {
                getSceneMode = value;
                handheldCloudHandler.sendEmptyMessage(GET_GIMBAL_SCENE_MODE_SUCCESS);
            } else if (param.equals("PV_GIM_P_LOCK")) {
                getLockStatus = value;
                handheldCloudHandler.sendEmptyMessage(GET_GIMBAL_LCOK_STATUS);
            }
        } else if (result.equals("UPLOAD_SUCCESS")) {
            if (param.equals("PV_GIM_SCENE_WS")) {
                setSceneMode = value;
                handheldCloudHandler.sendEmptyMessage(SET_GIMBAL_MODE_SUCCESS);
            } else if (param.equals("PV_GIM_P_LOCK")) {
                setLockStatus = value;
                handheldCloudHandler.sendEmptyMessage(SET_GIMBAL_LCOK_STATUS);
            }
        } else if (result.equals("DOWNLOAD_TIMEOUT")) {
            // 下载参数超时
            if (param.equals("PV_GIM_SCENE_WS")) {
                handheldCloudHandler.sendEmptyMessage(GET_GIMBAL_SCENE_TIMEOUT);
            } else if (param.equals("PV_GIM_P_LOCK")) {
                handheldCloudHandler.sendEmptyMessage(GET_GIMABL_LOCK_TIMEOUT);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        Ap03Manager.getInstance().removeAp03NotifyOnGimbalParameterResultIntListener(this);
        powerApiSDK.setAp03NotifyOnGimbalParameterResultLongListener(null);
        powerApiSDK.setAp03NotifyOnGimbalCalibrationResultListener(null);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        handheldCloudHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
