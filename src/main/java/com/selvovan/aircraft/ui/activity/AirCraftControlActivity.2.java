package com.selvovan.aircraft.ui.activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.qualarel.player.PVCamPlayerHelperExt;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.model.impl.AircraftModel;
import com.selvovan.aircraft.presenter.impl.AircraftPresenter;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.view.IAircraftView;
import com.selvovan.aircraft.ui.views.AircraftTopView;
import com.selvovan.aircraft.ui.views.CameraMenuView;
import com.selvovan.aircraft.ui.views.FlightParameterView;
import com.selvovan.aircraft.ui.views.GeneralSettingsView;
import com.selvovan.aircraft.ui.views.MapOptionView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.aircraft.utils.AudioRecordManager;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.imap.DistanceListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.map.callback.AircraftLocationChangeListener;
import com.selvovan.map.manager.MapSwitchManager;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AirCraftControlActivity extends BaseActivity<AircraftPresenter, AircraftModel> implements GeneralSettingsView.OnCloseClickListener,
        View.OnClickListener,
        SmartFunctionMenuFragment.MenuItemClickListener,
        IAircraftView,
        TouchRectangleView.ThouchGuideListener, CameraListener,
        DistanceListener,
        AircraftGimBalView.GimbalSetAgent,
        MapOptionView.MapOptionAgent,
        AircraftLocationChangeListener,
        Ap03ConnectSdk.OnDeviceLockChangeListener,
        CameraListener.CameraNotifyGetCameraAllParametersListener,
        CameraListener.CameraNotifyGetRecordTimeListener,
        AircraftTopView.TopMenuAgent,
        CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener,
        PhoneCallListener,
        MapSwitchManager.OnCameraChangeListener,
        LongTouchStickPointView.DoubleFlingListener,
        WarningManager.OnWarningCallback,
        WarningManager.OnShowDialogCallback,
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        AudioRecordManager.VolumeListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener,
        PVCamPlayerHelperExt.OnSurfaceSizeChangeListener,
        TextureView.SurfaceTextureListener {

    private MyHandler myHandler;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private int unit;
    private boolean isUnit;
    private int delayMode;

    private MapSwitchManager mapSwitchManager;
    private GeneralSettingsView mGeneralSettingsView;

    private FlightParameterView mFlightParameterView; //飞控顶部仪表空间

    private AircraftTopView mTopView;

    private CameraMenuView mCameraMenuView; //拍照、录像模式view

    private ImageView mRecordImg;
    private PhoneReceiver mPhoneReceiver;


    private int mCountryCount = 0;
    private int isAirChange = 0;
    private int isGroundChange = 0;

    private AlertDialog mPermissionDialog;

    /**
     * 权限申请
     */
    private void requestBasicPermission() {
        final RxPermissions rxPermission = new RxPermissions(this);
        // Single-element arrays let the anonymous Observer append to the builders. A captured
        // local must be effectively final, so the array reference stays fixed while the builder
        // inside it grows.
        final StringBuilder[] denied = {new StringBuilder()};
        final StringBuilder[] deniedTip = {new StringBuilder()};
        rxPermission
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.BLUETOOTH",
                        "android.permission.BLUETOOTH_ADMIN")
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // 用户已授予访问当前权限
                            LogUtils.d("AirCraftCo", permission.name + " is granted");
                            // This runs for each granted permission. registerPhoneStateReceiver
                            // checks for an existing receiver, so the receiver is registered only
                            // once.
                            registerPhoneStateReceiver();

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中“以后不再询问”
                            LogUtils.d("AirCraftCo", permission.name + " is denied. More info should be provided.");
                            // A name is added only if it is not already in the text, so a name
                            // returned for more than one permission appears once. This is a
                            // substring check, so a name contained in a longer one already listed
                            // is also skipped.
                            if (!deniedTip[0].toString().contains(StringUtils.getPermissionName(permission.name))) {
                                deniedTip[0].append(StringUtils.getPermissionName(permission.name));
                                // Every name ends with "、". The dialog text drops the last
                                // character, so "A、B、" is shown as "A、B".
                                deniedTip[0].append("、");
                            }
                        } else {
                            // 用户拒绝了该权限，并且选中“以后不再询问”
                            LogUtils.d("AirCraftCo", permission.name + " is denied.");
                            // 已经禁止再询问，也无提示用户框
                            if (!denied[0].toString().contains(StringUtils.getPermissionName(permission.name))) {
                                denied[0].append(StringUtils.getPermissionName(permission.name));
                                denied[0].append("、");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only logs. onComplete is not reached in that case, so neither
                        // doResume nor a dialog follows.
                        LogUtils.d("permission  onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("permission  onComplete");
                        // onComplete runs once, after results for all eight permissions. The
                        // screen resumes only when nothing was denied. Permanent denials are
                        // checked first: the system will no longer prompt for them, so that dialog
                        // opens the app settings instead of asking again.
                        if (TextUtils.isEmpty(deniedTip[0]) && TextUtils.isEmpty(denied[0])) {
                            doResume();
                        } else if (!TextUtils.isEmpty(denied[0])) {
                            mPermissionDialog = DialogUtils.returnCustomDialog(AirCraftControlActivity.this, null,
                                    getString(R.string.AP03_Msg_139_5) + denied[0].toString().substring(0, denied[0].length() - 1),
                                    getString(R.string.APP_Mine_15), getString(R.string.AP03_Activation_9),
                                    view -> AppUtils.toSelfSetting(AirCraftControlActivity.this),
                                    view -> AirCraftControlActivity.this.finish());
                        } else if (!TextUtils.isEmpty(deniedTip[0])) {
                            // Here every denial can still be asked again, so the positive button
                            // restarts the whole request. The negative button closes the activity
                            // in both dialogs.
                            mPermissionDialog = DialogUtils.returnCustomDialog(AirCraftControlActivity.this, null,
                                    getString(R.string.AP03_Msg_139_5) + deniedTip[0].toString().substring(0, deniedTip[0].length() - 1),
                                    getString(R.string.APP_Mine_15), getString(R.string.AP03_Activation_9),
                                    view -> requestBasicPermission(),
                                    view -> AirCraftControlActivity.this.finish());
                        }
                    }
                });
    }

    /**
     * 电话监听 注册
     */
    private void registerPhoneStateReceiver() {
        // The null check makes repeated calls do nothing. Without it, every granted permission
        // would register another receiver for the same actions.
        if (mPhoneReceiver == null) {
            IntentFilter filter = new IntentFilter();
            mPhoneReceiver = new PhoneReceiver();
            filter.addAction("android.intent.action.NEW_OUTGOING_CALL");//去电
            filter.addAction("android.intent.action.PHONE_STATE");//来电
            this.registerReceiver(mPhoneReceiver, filter);
            // The listener is attached right after registering. A broadcast handled before this
            // line would find no listener set.
            mPhoneReceiver.setOnPhoneStateListener(this);
        }
    }

    /**
     * This handles the rxbus event with code 247 and only writes a log line.
     */
    @Subscribe(code = 247)
    public void lockDevice() {
        Log.w("devFirm", "2.2 lockDevice");
    }

    /**
     * This restores the screen state once all permissions are granted. Stored settings default to
     * 0 when the key is absent.
     */
    private void doResume() {
        setCompassView();
        unit = sharedPreferencesUtils.getInt("PV_UNIT_STATUS", 0);
        delayMode = sharedPreferencesUtils.getInt("AP03_DELAY_MODE", 0);
        mCameraMenuView.setCurrentDealyMode(delayMode);
        // A stored unit of 0 sets isUnit to true and 1 sets it to false. Any other value leaves
        // isUnit and the parameter view unchanged.
        if (unit == 0) {
            isUnit = true;
            mFlightParameterView.setUnit(true);
        } else if (unit == 1) {
            isUnit = false;
            mFlightParameterView.setUnit(false);
        }

        com.selvovan.base.utils.Log.w("connect_status", " AircraftControlActivity... doResume()  ...GCSConnectionManager.get().isAp03Connected()= " +
                GCSConnectionManager.get().isAp03Connected() + "....Ap03ConnectSdk.isDroneConnectStatus()= " + Ap03ConnectSdk.isDroneConnectStatus());

        // The top view shows 1 when the drone reports connected and 0 otherwise. runOnUiThread
        // runs at once on the UI thread and posts from any other thread.
        if (Ap03ConnectSdk.isDroneConnectStatus() && mTopView != null) {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(1);
            });
        } else {
            runOnUiThread(() -> {
                mTopView.setConnectStatus(0);
            });
        }
        mapSwitchManager.onResume();
        // Only a connected camera gets message 4, sent after 500 ms. The log line marks this as
        // the request for all camera parameters.
        if (CameraManager.getInstance().getCameraConnect()) {
            myHandler.sendEmptyMessageDelayed(4, 500L);
            LogUtils.d("camera_get_all", "  actvitiy .请求..PARAM_GETALL_PARAM_START()   ");
        }

        // The recording indicator is shown only when the camera status is 2 and the audio state is
        // 1. Every other combination hides it.
        if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
            if (CameraManager.getInstance().getCameraAudioState() == 1) { //录音开关开启
                mRecordImg.setVisibility(View.VISIBLE);
            } else {
                mRecordImg.setVisibility(View.GONE);
            }
        } else {
            mRecordImg.setVisibility(View.GONE);
        }

        mPresenter.setGetAirDL01Value(10, "", 0);
        //以下逻辑是判断飞机的log改变的逻辑
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mCountryCount < 15 && !(isAirChange == 1 && isGroundChange == 1)) {
                    if (isAirChange == 2 && isGroundChange == 1) {
                        myHandler.sendEmptyMessage(18);

                        break;
                    } else if (isAirChange == 1 && isGroundChange == 2) {

                        myHandler.sendEmptyMessage(19);

                        break;
                    } else if (isAirChange == 2 && isGroundChange == 2) {

                        myHandler.sendEmptyMessage(20);

                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mCountryCount++;
                }
            }
        });
    }

    public GeneralSettingsView getGeneralSettingsView() {
        return mGeneralSettingsView;
    }


}
