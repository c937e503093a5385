package com.selvovan.aircraft.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.fragment.dialog.NewerModeDialog;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.CameraParamView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.AirDialog;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements
        GeneralSettingsView.OnCloseClickListener, View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener, IAircraftView, TouchRectangleView.ThouchGuideListener, CameraListener, DistanceListener, AircraftGimBalView.GimbalSetAgent, MapOptionView.MapOptionAgent, AircraftLocationChangeListener,
        Ap03ConnectSdk.OnDeviceLockChangeListener, CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRecordTimeListener, AircraftTopView.TopMenuAgent,
        CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener,
        PhoneCallListener, MapSwitchManager.OnCameraChangeListener,
        LongTouchStickPointView.DoubleFlingListener, WarningManager.OnWarningCallback, WarningManager.OnShowDialogCallback,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener, AudioRecordManager.VolumeListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, TextureView.SurfaceTextureListener {



    private boolean isChangeDL01 = true;
    private String url = "";
    private String liveCode = "";
    private String pushUrl = "";
    private StringBuilder sb;
    private LiveStreamDialog liveStreamDialog;
    private TextView mCountDownTime;
    private TextView mTextMulNum;
    private CountDownTimer timer;
    private Disposable lowPower;
    private AircraftTopView mTopView;
    private CameraMenuView mCameraMenuView;
    private CameraParamView mCameraParamView;
    private Disposable disposable;
    private int tempMode;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private int isAirChange = 0; // 空中切换国家码  2是成功
    private int isGroundChange = 0; // 地面切换国家码
    private float distanceValue;
    private int numValue;
    private LiveStatusView mLiveStatusView;
    private String countryCode;


    /**
     * Bus event 3907 is delivered on the main thread, and key 0 picks which dialog flow to show.
     */
    @Subscribe(code = 3907, threadMode = ThreadMode.MAIN)
    public void openLiveDialog(SparseIntArray sparseIntArray) {
        liveStreamDialog = new LiveStreamDialog();
        // Only 0 and 1 show the dialog, each under its own tag. Any other value builds the dialog
        // and attaches its callbacks without showing it.
        if (sparseIntArray.get(0) == 0) {
            liveStreamDialog.show(getSupportFragmentManager(), "push_streaming");
        } else if (sparseIntArray.get(0) == 1) {
            liveStreamDialog.show(getSupportFragmentManager(), "start_push_stream");
        }

        liveStreamDialog.setStreamCallback(new LiveStreamDialog.LiveStreamCallback() {
            @Override
            public void nextStep(String baseUrl, String code) {
                //点击下一步
                url = baseUrl;
                liveCode = code;
            }

            @Override
            public void startPushStream() {
                Log.d("AirCraftCo", "startPushStream()");
                // Joins the base URL and the code with exactly one slash, so "base/" + "x" and
                // "base" + "x" both give "base/x".
                if (url.endsWith("/")) {
                    pushUrl = url + liveCode;
                } else {
                    sb = new StringBuilder();
                    sb.append(url);
                    sb.append("/");
                    sb.append(liveCode);
                    pushUrl = sb.toString();
                }
                // The push does not start here. It begins when the countdown finishes.
                showTimeDown();
            }

            @Override
            public void stopPushStream() {
                Log.d("AirCraftCo", "stopPushStream()");
                // Stops the stream, the recording started with startRecordFrom(1) and the status
                // timer, then hides the status view.
                LiveStreaming.getInstance().stopLiveStreaming();
                AudioRecordManager.getInstance().stopRecordFrom(1);
                mLiveStatusView.onStopLiveStreamTimer();//需要关闭计时器
                mLiveStatusView.setVisibility(View.GONE);
            }
        });

        liveStreamDialog.setAudioCallback(new LiveStreamDialog.AudioStatusCallback() {
            @Override
            public void onLiveStreamAudioEnable(boolean isAudioEnable) {
                Log.d("AirCraftCo", "onLiveStreamAudioMute: isAudioEnable = " + isAudioEnable);
                //设置直播音频是否处于禁用状态(true:不录制直播音频,false:录制直播音频)
                AudioRecordManager.getInstance().setLiveStreamAudioMute(!isAudioEnable);
                sharedPreferencesUtils.saveData("AP03_STREAM_AUDIO_STATUS", isAudioEnable);
                if (null != mLiveStatusView) {
                    mLiveStatusView.isOpenVoice(isAudioEnable);
                }
            }
        });
    }

    private void showTimeDown() {
        // Runs about 4.9 s with 1 s ticks. Each tick shows whole seconds minus one, so the label
        // reads 3, 2, 1 with a beep each and hides at 0. A late tick that works out to -1 is
        // ignored. Streaming starts only in onFinish.
        timer = new CountDownTimer(4900, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 4900 ms left gives 4900 / 1000 - 1 = 3, 1900 ms left gives 0, and 900
                // ms left gives -1.
                int seconds = (int) (millisUntilFinished / 1000 - 1);
                if (seconds == -1) {
                    return;
                }
                mCountDownTime.setVisibility((seconds == 0) ? View.GONE : View.VISIBLE);
                mCountDownTime.setText(String.valueOf(seconds));

                if (seconds != 0) {
                    SoundPoolUtils.getInstance(AirCraftControlActivity.this).playAudio(5, 0);
                }
            }

            @Override
            public void onFinish() {
                // pushUrl must already be built by startPushStream. The stream opens only after
                // the countdown ends.
                LiveStreaming.getInstance().startLiveStreaming(pushUrl);
                mLiveStatusView.setVisibility(View.VISIBLE);

                ///设置直播音频是否处于禁用状态(true:不录制直播音频,false:录制直播音频)
                AudioRecordManager.getInstance().setLiveStreamAudioMute(!sharedPreferencesUtils.getBoolean("AP03_STREAM_AUDIO_STATUS", true));
                AudioRecordManager.getInstance().startRecordFrom(1);
            }
        };
        timer.start();
    }


    private void showNewerDialog() {

        NewerModeDialog newerModeDialog = new NewerModeDialog();
        newerModeDialog.show(getSupportFragmentManager(), "");

    }

    private void showWaterDialog() {
        AirDialog dialog = new AirDialog(this);
        dialog.setContent(R.string.AP03_waterproof_3);
        dialog.setButtonOkText(R.string.AP03_DV_FuncGuide_8);

        dialog.setClickListener(new AirDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    private void showChangeAirModeDialog() {
        AirDialog dialog = new AirDialog(this);
        dialog.setContent(R.string.AP03_waterproof_5);
        dialog.setButtonOkText(R.string.AP03_AI_3);
        dialog.setButtonCancelText(R.string.AP03_AI_2);
        dialog.setClickListener(new AirDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                tempMode = 0;
                // Here 0 is the air mode and 1 the water mode. tempMode is kept in step with the
                // mode requested.
                mPresenter.setWaterMode(0);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showChangeWaterModeDialog() {
        AirDialog dialog = new AirDialog(this);
        dialog.setContent(String.format(Locale.ENGLISH, getString(R.string.AP03_waterproof_2), 10));
        dialog.setButtonOkText(R.string.AP03_AI_3);
        dialog.setButtonCancelText(R.string.AP03_AI_2);
        dialog.setClickListener(new AirDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                tempMode = 1;
                mPresenter.setWaterMode(1);
                // Confirm already requests mode 1. Disposing here keeps the countdown from
                // reaching 0 and sending setWaterMode(1) a second time.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                // Without this, the countdown would still reach 0 and switch to mode 1 after the
                // user cancelled.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
        dialog.show();
        // Counts 10 down to 0 once a second. The interval starts at tick 0 with no delay, map
        // turns ticks 0..10 into 10..0, and take(11) stops after 0. Reaching 0 switches to mode 1
        // without a tap. The first text, formatted with 10, matches the first emission.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> 10 - tick.intValue())
                .take(11)
                .subscribe(integer -> {
                    LogUtils.d("integer = " + String.valueOf(integer));

                    dialog.setContent(String.format(Locale.ENGLISH, getString(R.string.AP03_waterproof_2), integer));
                    if (integer == 0) {
                        tempMode = 1;
                        mPresenter.setWaterMode(1);
                        dialog.dismiss();
                    }
                });

    }


    @Subscribe(code = 243, threadMode = ThreadMode.MAIN)
    public void updateStorageCameraView(SparseArray<Object> hashMap) {
        if (hashMap != null && hashMap.size() > 0) {
            String str = (String) hashMap.get(0);
            // Only the string "0" counts as success. Null, empty or any other value shows the
            // failure toast. A null or empty array does nothing.
            if (!TextUtils.isEmpty(str) && str.equals("0")) {

                ToastUtils.showDefaultToast(getResources().getString(R.string.AP03_DV_GeneralSetting_11));

                if (mCameraParamView != null) {
                    mCameraParamView.updateViewsData();
                }
                getRemainingCapacity();
            } else {

                ToastUtils.showDefaultToast(getResources().getString(R.string.AP03_DV_GeneralSetting_12));


            }
        }
    }


    @Override
    public void setMultipleShotsSuccess(int num) {
        // Read on the calling thread before posting, so the total shown is the value at callback
        // time.
        int TotalNum = CameraManager.getInstance().getMultipleShotsNum();
        runOnUiThread(() -> {
            String numStr = num + "/" + TotalNum;
            ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
            getRemainingCapacity();

            captureAnimation();
            mTextMulNum.setVisibility(View.VISIBLE);
            mTextMulNum.setText(numStr);

            LogUtils.d("num = " + num + "  getMultipleShotsNum = " + TotalNum);

            // With a total of 0, shots 3, 5 and 7 count as the last one, and the counter stays
            // visible, e.g. "3/0". With a total of 5, shot 5 ends shooting and hides "5/5".
            if (TotalNum == 0) {
                if (num != 3 && num != 5 && num != 7) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mCameraMenuView.setShooting(false);
                }
            } else {
                if (num != TotalNum) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mCameraMenuView.setShooting(false);
                    mTextMulNum.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void setMultiShotsFail() {
        runOnUiThread(() -> {
            if (mCameraMenuView != null)
                mCameraMenuView.executeTimer(0);
        });


        mCameraMenuView.setShooting(false);
    }


    @Override
    public void setAEBMultipleShotsSuccess(String tag, int num) {
        int AEBValue = CameraManager.getInstance().getAebValue();

        runOnUiThread(() -> {
            LogUtils.d("num = " + num + "  getAebValue = " + AEBValue);
            String numStr = num + "/" + AEBValue;
            ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
            mTextMulNum.setVisibility(View.VISIBLE);
            mTextMulNum.setText(numStr);

            getRemainingCapacity();

            captureAnimation();

            // With an AEB value of 0, shots 3 and 5 end the sequence and the counter stays
            // visible. Otherwise shooting ends when num equals the AEB value, which also hides the
            // counter.
            if (AEBValue == 0) {
                if (num != 3 && num != 5) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mCameraMenuView.setShooting(false);
                }
            } else {
                if (num != AEBValue) {
                    mCameraMenuView.setShooting(true);
                } else {
                    mTextMulNum.setVisibility(View.GONE);
                    mCameraMenuView.setShooting(false);
                }
            }
        });

    }


    @Override
    public void setAEBMultipleShotsFail() {
        LogUtils.d("noti_camera", "    aeb 失败了。。。。 ");
        runOnUiThread(() -> {
            if (mCameraMenuView != null) {
                mCameraMenuView.executeTimer(0);

                mTextMulNum.setVisibility(View.GONE);
            }
        });

        mCameraMenuView.setShooting(false);
    }


    @Override
    public void setHDRMultipleShotsSuccess() {
        runOnUiThread(() -> {
            LogUtils.d("noti_camera", "  hdr  成功了。。。。 ");
            ((BaseApplication) getApplicationContext()).getAudioUtilInstance().playAudio(1);
            getRemainingCapacity();

            captureAnimation();
        });

    }


    @Override
    public void setHDRMultipleShotsFail() {
        runOnUiThread(() -> {
            LogUtils.d("noti_camera", "  hdr  失败了。。。。 ");
        });
    }


    @Override
    public void getRemainingRtlTime(int sRet) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Not cancelable, so the dialog closes only through a button or when the countdown
                // reaches 0.
                AlertDialog lowPowerDialog = new AlertDialog.Builder(AirCraftControlActivity.this).setCancelable(false).create();
                lowPowerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                lowPowerDialog.setTitle(String.format(Locale.ENGLISH, getString(R.string.AP03_AutoReturn_9_1), 10));
                lowPowerDialog.setMessage(getString(R.string.AP03_AutoReturn_10));
                lowPowerDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.AP03_AI_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.setRefuseLowPowerReturn();
                        dialog.dismiss();
                        // Disposing stops the countdown. Otherwise it would still reach 0 and call
                        // setLowPowerReturn after the user refused.
                        if (lowPower != null && !lowPower.isDisposed()) {
                            lowPower.dispose();
                        }
                    }
                });

                lowPowerDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.AP03_AutoReturn_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WriteTxtUtil.writeTxtToFile("点击确定低电返航");
                        mPresenter.setLowPowerReturn();
                        dialog.dismiss();
                        // Stops the countdown so setLowPowerReturn is not sent again when it
                        // reaches 0.
                        if (lowPower != null && !lowPower.isDisposed()) {
                            lowPower.dispose();
                        }
                    }
                });
                WriteTxtUtil.writeTxtToFile("显示出低电返航提示框");
                lowPowerDialog.show();
                // Counts sRet down to 0 once a second. Ticks 0..sRet map to sRet..0, and take(sRet
                // + 1) stops after 0. With sRet 10 the title shows 10, 9 ... 0. With sRet 0 the
                // only emission is 0, which starts the return at once. The first emission comes
                // with no delay and replaces the title set with 10 above.
                lowPower = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(tick -> sRet - tick.intValue())
                        .take(sRet + 1)
                        .subscribe(integer -> {
                            LogUtils.d("integer = " + String.valueOf(integer));
                            WriteTxtUtil.writeTxtToFile("倒计时 " + String.valueOf(integer));
                            lowPowerDialog.setTitle(String.format(Locale.ENGLISH, getString(R.string.AP03_AutoReturn_9_1), integer));
                            if (integer == 0) {
                                lowPowerDialog.dismiss();
                                mPresenter.setLowPowerReturn();
                                WriteTxtUtil.writeTxtToFile("倒计时结束，返航");
                            }
                        });
            }
        });

    }

    @Override
    public void getAirDL03Data(String opereat, String result, String data) {
        Log.d("nemo-air-dl01-7588info", "=====opereat====" + opereat + "=====reslut===" + result + "=====value====" + data);
        // Handled on the calling thread, before the UI post. A LAB1 value of "1" clears
        // isChangeDL01, and any other value sets it.
        if (result.equals("SET_SUCCESS") && opereat.equals("LAB1")) {
            isChangeDL01 = !data.equals("1");
            LogTestStuf.w("增程模式", "回调参数===== countryCode ===" + isChangeDL01);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result.equals("GET_SUCCESS")) {
                    if (opereat.equals("SNR")) {
                        mTopView.setRemoteElectric(CameraUtil.formatStringNumber(data, 0));
                    } else if (opereat.equals("COUNTRY")) {
                        countryCode = data;
                        // The local country code is written only when distanceValue lies between
                        // 0.1 and 100, numValue is above 9 and the aircraft is not armed.
                        // Otherwise the code read is only stored.
                        if (distanceValue < 100.0f && distanceValue > 0.1 && numValue > 9 && !Ap03ConnectSdk.getInstance().isArmed) {
                            String strLocal = LanguageUtils.returnCountryCode(sharedPreferencesUtils.getString("AP03_AIRMAP_COUNTRY"));
                            // A mismatch writes the locally chosen code with opcode 10 and flag 1,
                            // and an empty local code skips the write. A match sets isAirChange to
                            // 1. A later SET_SUCCESS for COUNTRY sets it to 2.
                            if (!strLocal.equals(data)) {
                                if (!strLocal.equals("") && !strLocal.isEmpty()) {
                                    if (mPresenter != null) {
                                        mPresenter.setGetAirDL01Value(10, strLocal, 1);
                                    }
                                }
                            } else {
                                isAirChange = 1;
                            }
                        }
                    }
                } else if (result.equals("SET_SUCCESS")) {
                    if (opereat.equals("COUNTRY")) {
                        isAirChange = 2;
                    }
                } else if (result.equals("GET_FAILED")) {
                    // When a read fails, the call is issued with opcode 10, an empty value and
                    // flag 0.
                    if (mPresenter != null) {
                        mPresenter.setGetAirDL01Value(10, "", 0);
                    }
                }
            }
        });
    }



    @Override
    public void getDL01Date(int opereat, int result, String data) {
        Log.d("nemo-dl01-info", "=====opereat====" + opereat + "=====result===" + result + "=====value====" + data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ground-side counterpart of getAirDL03Data with numeric codes. Result 0 compares
                // the value read for opcode 10, result 2 marks the write done, and result 1 issues
                // opcode 10 with an empty value and flag 0.
                if (result == 0) {
                    if (opereat == 10) {
                        // Same gate as the air side: distance between 0.1 and 100, numValue above
                        // 9, and not armed.
                        if (distanceValue < 100.0f && distanceValue > 0.1 && numValue > 9 && !Ap03ConnectSdk.getInstance().isArmed) {
                            String strLocal = LanguageUtils.returnCountryCode(sharedPreferencesUtils.getString("AP03_AIRMAP_COUNTRY"));
                            if (!strLocal.equals(data)) {
                                if (!strLocal.equals("") && !strLocal.isEmpty()) {
                                    if (mPresenter != null) {
                                        mPresenter.setGetDL01Value(10, strLocal, 1);
                                    }
                                }
                            } else {
                                // The codes already match, so isGroundChange goes to 1 without a
                                // write. Result 2 later sets it to 2.
                                isGroundChange = 1;
                            }
                        }
                    }
                } else if (result == 2) {
                    if (opereat == 10) {
                        isGroundChange = 2;
                    }
                } else if (result == 1) {
                    if (mPresenter != null) {
                        mPresenter.setGetDL01Value(10, "", 0);
                    }
                }
            }
        });
    }
}
