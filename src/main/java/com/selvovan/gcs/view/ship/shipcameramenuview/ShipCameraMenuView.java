/*
 * Drives a three-button camera strip (mode switch, shutter or record, settings) for the ship main
 * screen and keeps its icons in step with the camera's shooting mode. Clicks and remote-key
 * callbacks call a ShipCameraMenuTask presenter. The presenter answers through the View interface
 * methods, which turn result states into message codes for a MenuHandler; handleMessage then
 * changes mCurrentMode, plays sounds, swaps icons or posts warnings. mCurrentMode is the shared
 * state that every click path reads to decide whether to take a photo, start recording or stop
 * recording. The settings panel and a full-screen dismiss layer go into the activity's root
 * content view and are removed together by closeCameraSettingView.
 */
package com.selvovan.gcs.view.ship.shipcameramenuview;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.event.CameraResetEvent;
import com.selvovan.gcs.model.event.RemotePhotoRecordEvent;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.AudioUtil;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.view.ship.ShipCameraSettingView;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipCameraMenuView extends LinearLayout implements ShipCameraMenuTask.View {

    private static final String TAG = "ShipCameraMenuView";
    /**
     * Result codes 0 to 11 sent through handler. They share one switch in handleMessage with the
     * remote-key codes 21 to 35, so a new code must avoid both ranges or it will run another case.
     */
    private final int
            SDK_CMD_STARTPHOTO_SUCCESS = 0,
            SDK_CMD_STARTPHOTO_FAIL = 1,
            SDK_CMD_STARTRECORD_SUCCESS = 2,
            SDK_CMD_STARTRECORD_FAIL = 3,
            SDK_CMD_STOPRECORD_SUCCESS = 4,
            SDK_CMD_STOPRECORD_FAIL = 5,
            SDK_CAMERA_MODE_PIC = 6,
            SDK_CAMERA_MODE_REC = 7,
            SDK_CAMERA_MODE_RECORDING = 8,
            SDK_CAMERA_MODE_GETMODE = 9,
            SDK_CAMERA_MODE_NO_SDCARD = 10,
            SDK_CAMERA_MODE_SDCARD_FULL = 11;
    ImageView tvCameraSwitch, tvCameraPlay, tvCameraSetting;
    /**
     * flCameraPlayLoading holds the spinner shown while a mode switch is in progress. The other
     * frames receive the click listeners, and the ImageViews carry the icons and the enabled
     * state.
     */
    FrameLayout flCameraSwitch, flCameraPlay, flCameraSetting, flCameraPlayLoading;
    ImageView ivCameraLoading;
    /**
     * Starts in record mode until the first report from getShootingMode arrives through
     * handleShootingMode. The switch*ModeUI methods and several handleMessage cases overwrite it
     * later.
     */
    private int
            mCurrentMode = MODE_TAKE_RECORD;

    /**
     * The three UI modes are photo ready, record ready and recording in progress. isRecording is
     * true only for MODE_RECORDING, and that mode blocks both the settings panel and mode
     * switching.
     */
    private static final int
            MODE_TAKE_PHOTO = 1,
            MODE_TAKE_RECORD = 2,
            MODE_RECORDING = 3;
    private Context context;
    /**
     * Set true only when showCameraSettingView attaches a panel and false when
     * closeCameraSettingView removes it. The click paths read it to close an open panel first.
     */
    public boolean isShowingCameraSettingView = false;
    private ShipCameraSettingView shipCameraSettingView;
    private SPHelperUtils mSPHelper;
    /**
     * Full-screen layer placed under the settings panel; clicking it closes the panel.
     */
    RelativeLayout cancel;
    private AudioUtil audioUtil;
    private boolean renderSuccess = false;
    // 取值见 CONNECT_STATE_INIT / CONNECT_STATE_CONNECTED / CONNECT_STATE_TIMEOUT
    private int mCameraConnectState = CONNECT_STATE_INIT;

    private ShipCameraMenuTask.Presenter shipCameraMenuPresenter;
    /**
     * Passes null attributes, so all setup runs in the two-argument constructor.
     */
    public ShipCameraMenuView(Context context) {
        this(context, null);
    }

    /**
     * Inflation must come before initViews, because the views are looked up among the inflated
     * children, and initListener needs those views. The context must be a ShipMainActivity,
     * because it is cast to register the presenter as a lifecycle observer. The closing
     * getShootingMode call asks for the current mode; the answer arrives later through
     * handleShootingMode and sets the first icons.
     */
    public ShipCameraMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_w4_camera_menu, this);

        initViews();
        initListener();
        initRotateAnimation();

        this.context = context;
        audioUtil = new AudioUtil(context);
        mSPHelper = SPHelperUtils.getInstance();

        shipCameraMenuPresenter = ShipCameraMenuTask.create(this);
        ((ShipMainActivity) getContext()).getLifecycle().addObserver(shipCameraMenuPresenter);

        shipCameraMenuPresenter.getShootingMode();
    }

    /**
     * The end angle is 3,600,000 degrees over 20,000,000 ms, which is 0.18 degrees per ms. With
     * the linear interpolator the spinner turns once every 2 seconds at a steady rate, and a
     * repeat count of -1 keeps it going until hideLoadingView clears it.
     */
    private void initRotateAnimation() {
        //以自身中心为旋转中心，从0度旋转到3600000度
        mRotateAnimation = new RotateAnimation(0f, 3600*1000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        mRotateAnimation.setDuration(20000*1000);//执行一次所用时间，单位为毫秒
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnimation.setInterpolator(lin);
        mRotateAnimation.setRepeatCount(-1);//-1表示设置动画循环执行
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }
    private RotateAnimation mRotateAnimation;
    /**
     * Looks up each view by id in the inflated layout. A missing id leaves the field null, and
     * later calls on it would throw.
     */
    private void initViews() {
        tvCameraSwitch = findViewById(R.id.tv_camera_switch);
        flCameraSwitch = findViewById(R.id.fl_camera_switch);
        tvCameraPlay = findViewById(R.id.tv_camera_play);
        flCameraPlay = findViewById(R.id.fl_camera_play);
        tvCameraSetting = findViewById(R.id.tv_camera_setting);
        flCameraSetting = findViewById(R.id.fl_camera_setting);
        flCameraPlayLoading = findViewById(R.id.fl_camera_play_loading);
        ivCameraLoading = findViewById(R.id.iv_camera_loading);
    }

    /**
     * Installs the click listeners; stopSwitchMode calls the same method to restore them after a
     * mode switch.
     */
    private void initListener() {
        enableCameraMenuView();
    }

    /**
     * Passes each message to the target view's handleMessage. Presenter callbacks therefore only
     * queue codes, and the UI work happens when the message is handled.
     */
    private static class MenuHandler extends BaseHandleReference<ShipCameraMenuView> {
        public MenuHandler(ShipCameraMenuView target) {
            super(target);
        }

        @Override
        public void referenceHandleMessage(ShipCameraMenuView target, Message msg) {
            target.handleMessage(msg);
        }
    }

    /**
     * A field initializer runs before the constructor body, so the handler already exists when the
     * constructor calls getShootingMode.
     */
    MenuHandler handler = new MenuHandler(this);

    /**
     * Registering here and unregistering on detach means cameraResetEvent is delivered only while
     * the view is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a camera reset, closes the settings panel and asks for the mode again, so the icons
     * follow whatever mode the camera reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cameraResetEvent(CameraResetEvent cameraResetEvent) {
        closeCameraSettingView();

        shipCameraMenuPresenter.getShootingMode();
    }

    /**
     * On connect, asks for the mode again. On disconnect while recording, queues
     * SDK_CAMERA_MODE_REC so the icons and mCurrentMode return to record ready; no stop command is
     * sent. When disconnected and not recording, nothing changes.
     */
    public void setConnectStatus(boolean connect_status) {
        Log.e(TAG, "setConnectStatus: connect_status " +connect_status);
        Log.e(TAG, "setConnectStatus: renderSuccess " +renderSuccess);
        if (connect_status) {
            shipCameraMenuPresenter.getShootingMode();
        } else {
            if (isRecording()) {
                handler.sendEmptyMessage(SDK_CAMERA_MODE_REC);
            }
        }
    }

    /**
     * The single place where queued codes change state. SDK_CMD_* results set the mode and icons,
     * and SDK_CAMERA_MODE_* codes only call a switch*ModeUI method, which also sets mCurrentMode.
     * Remote-key codes either drive the click path or update state directly, depending on the
     * connection type.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_CMD_STARTPHOTO_SUCCESS:
                audioUtil.play(1);
                mCurrentMode = MODE_TAKE_PHOTO;
                switchPictureModeUI();
                break;

            // When the connection type is 2, a remote photo key acts like the on-screen buttons.
            // In photo mode it shoots. In record mode it stores ACTION_START_PICTURE and switches
            // mode, so handleSetTakePhotoMode shoots after the switch. While recording it only
            // warns. For any other type only the sound, mode and icons change, and no presenter
            // call is made.
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_TAKE_PIC:
                if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                    if (mCurrentMode == MODE_TAKE_PHOTO) {
                        fl_camera_play();
                    } else if (mCurrentMode == MODE_TAKE_RECORD) {
                        mRemoteAction = ACTION_START_PICTURE;
                        fl_camera_switch();
                    } else if (mCurrentMode == MODE_RECORDING) {
                        sendToast(R.string.PVW4_Msg_179);
                    }
                } else {
                    audioUtil.play(1);
                    mCurrentMode = MODE_TAKE_PHOTO;
                    switchPictureModeUI();
                    closeCameraSettingView();
                }
                break;
            // A failed photo keeps photo mode and shows a warning; the icons are not touched.
            case SDK_CMD_STARTPHOTO_FAIL:
                mCurrentMode = MODE_TAKE_PHOTO;
                sendToast(R.string.PVW4_Msg_24);
                break;

            // Mirror of the photo key. From photo mode it stores ACTION_START_VIDEO and switches
            // to record mode, so handleSetRecordMode starts recording afterwards. From record mode
            // it starts recording at once.
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_START_VIDEO:
                if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                    if (mCurrentMode == MODE_TAKE_PHOTO) {
                        mRemoteAction = ACTION_START_VIDEO;
                        fl_camera_switch();
                    } else if (mCurrentMode == MODE_TAKE_RECORD) {
                        fl_camera_play();
                    } else if (mCurrentMode == MODE_RECORDING) {
                        sendToast(R.string.PVW4_Msg_179);
                    }
                } else {
                    audioUtil.play(2);
                    mCurrentMode = MODE_RECORDING;
                    switchRecordingModeUI();
                    closeCameraSettingView();
                }
                break;
            // With connection type 2 this acts only while recording; otherwise it marks the stop
            // locally with sound and icons.
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_STOP_VIDEO:
                if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                    if (mCurrentMode == MODE_RECORDING) {
                        fl_camera_play();
                    }
                } else {
                    audioUtil.play(3);
                    switchRecordModeUI();
                    mCurrentMode = MODE_TAKE_RECORD;
                    closeCameraSettingView();
                }
                break;
            case SDK_CMD_STARTRECORD_SUCCESS:
                audioUtil.play(2);
                mCurrentMode = MODE_RECORDING;
                switchRecordingModeUI();
                break;

            // A failed start falls back to record ready. A failed stop (SDK_CMD_STOPRECORD_FAIL)
            // does the reverse and keeps the recording state and icons.
            case SDK_CMD_STARTRECORD_FAIL:
                mCurrentMode = MODE_TAKE_RECORD;
                switchRecordModeUI();
                sendToast(R.string.PVW4_Msg_25);
                break;

            case SDK_CMD_STOPRECORD_SUCCESS:
                audioUtil.play(3);
                switchRecordModeUI();
                mCurrentMode = MODE_TAKE_RECORD;
                break;

            case SDK_CMD_STOPRECORD_FAIL:
                switchRecordingModeUI();
                mCurrentMode = MODE_RECORDING;
                sendToast(R.string.PVW4_Msg_20);
                break;

            case SDK_CAMERA_MODE_PIC:
                switchPictureModeUI();
                break;

            case SDK_CAMERA_MODE_REC:
                switchRecordModeUI();
                break;
            case SDK_CAMERA_MODE_RECORDING:
                switchRecordingModeUI();
                break;
            case SDK_CAMERA_MODE_GETMODE:
                break;

            case SDK_CAMERA_MODE_NO_SDCARD:
                sendToast(R.string.PVW4_Msg_15);
                break;
            // A full card ends a recording in the UI (stop sound and record-ready icons) but
            // leaves photo mode as it is. The warning shows either way.
            case SDK_CAMERA_MODE_SDCARD_FULL:
                if (isRecording()) {
                    audioUtil.play(3);
                    switchRecordModeUI();
                    mCurrentMode = MODE_TAKE_RECORD;
                }
                sendToast(R.string.PVW4_Msg_173);
                break;

            // Remote-key error codes close any open settings panel. The cases that show a message
            // use ToastUtil directly, not the EventBus warning that sendToast posts.
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_UNKNOW:
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_FAIL:
                closeCameraSettingView();
                break;

            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_NONE_SD:
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_NONE_SD:
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_15);
                closeCameraSettingView();
                break;
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_FULL_SD:
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_FULL_SD:
                if (isRecording()) {
                    audioUtil.play(3);
                    switchRecordModeUI();
                    mCurrentMode = MODE_TAKE_RECORD;
                }
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_173);
                closeCameraSettingView();
                break;

            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_STATE_ERROR:
                mCurrentMode = MODE_TAKE_PHOTO;
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_24);
                closeCameraSettingView();
                break;

            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_NOT_PIC_MODE:
                closeCameraSettingView();
                break;

            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_STATE_ERROR:
                mCurrentMode = MODE_TAKE_RECORD;
                switchRecordModeUI();
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_25);
                closeCameraSettingView();
                break;
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_STOP_ERROR:
                switchRecordingModeUI();
                closeCameraSettingView();
                mCurrentMode = MODE_RECORDING;
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_20);
                break;
            case PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_UNKNOW:
                closeCameraSettingView();
                break;
        }
    }


    /**
     * Posts a ShipWarning with first argument 2 and the resolved string over EventBus. Showing it
     * is left to whichever subscriber handles ShipWarning.
     */
    private void sendToast(int resId) {
        EventBus.getDefault().post(new ShipWarning(2, getResources().getString(resId)));
    }


    /**
     * Toggles between photo and record mode through the presenter. Both buttons stay disabled
     * until a switch*ModeUI call enables them again, which happens when the presenter reports back
     * through handleSetRecordMode, handleSetTakePhotoMode or a mode query. A disconnected ship or
     * an active recording only produces a warning.
     */
    private void fl_camera_switch() {
        if (isShowingCameraSettingView) closeCameraSettingView();
        if (!GCSConnectionManager.get().isShipConnected()) {
            sendToast(R.string.MediaLib_7);
        } else {
            switch (mCurrentMode) {
                case MODE_RECORDING:
                    sendToast(R.string.PVW4_Msg_179);
                    break;
                case MODE_TAKE_PHOTO:
                    sendToast(R.string.PVW4_Msg_11);
                    tvCameraSwitch.setEnabled(false);
                    tvCameraPlay.setEnabled(false);
                    shipCameraMenuPresenter.setRecordMode();
                    break;
                case MODE_TAKE_RECORD:
                    sendToast(R.string.PVW4_Msg_11);
                    tvCameraSwitch.setEnabled(false);
                    tvCameraPlay.setEnabled(false);
                    shipCameraMenuPresenter.setTakePhotoMode();
                    break;
            }
        }
    }


    /**
     * Toggles the settings panel, passing 0 in photo mode and 1 in record-ready mode. It is
     * blocked while recording.
     */
    void fl_camera_setting() {
        if (isRecording()) {
            sendToast(R.string.PVW4_Msg_179);
        } else {
            if (isShowingCameraSettingView) {
                closeCameraSettingView();
            } else {
                if (mCurrentMode == MODE_TAKE_PHOTO) {
                    showCameraSettingView(0);
                } else {
                    showCameraSettingView(1);
                }
            }
        }
    }

    /**
     * The analytics event with user fields is logged before the connection check, so it is sent on
     * every press even when nothing is captured. getUserInfo() and its user must be non-null here,
     * or the call throws before any camera action. The action then follows mCurrentMode (photo,
     * start recording or stop recording), and results come back through handleTakPhoto,
     * handleStartRecord and handleStopRecord.
     */
    void fl_camera_play() {
        HashMap<String, String> hmap = new HashMap<>();
        hmap.put("UserID", mSPHelper.getUserInfo().user.getUserId());
        hmap.put("UserPhone", mSPHelper.getUserInfo().user.getUserphone());
        hmap.put("UserMail", mSPHelper.getUserInfo().user.getUseremail());
        hmap.put("SNcode", mSPHelper.getPsn() + "");
        MobclickAgent.onEvent(getContext(), "pvw4_DoUnhook", hmap);
        if (!GCSConnectionManager.get().isShipConnected()) {
            sendToast(R.string.MediaLib_7);
        } else {
            if (isShowingCameraSettingView) {
                closeCameraSettingView();
            }
            switch (mCurrentMode) {
                case MODE_TAKE_PHOTO: // when this mode,take photos is available
                    shipCameraMenuPresenter.takePhoto();
                    break;
                case MODE_TAKE_RECORD: // when this,record is available
                    shipCameraMenuPresenter.startRecord();
                    break;
                case MODE_RECORDING: // when in recordMode,you can click to stop record
                    shipCameraMenuPresenter.stopRecord();
                    break;
            }

        }
    }


    /**
     * Builds a panel only when none exists, so a second call while one is open does nothing.
     */
    private void showCameraSettingView(int mode) {
        if (shipCameraSettingView == null) {
            shipCameraSettingView = new ShipCameraSettingView(context, null, mode);
            shipCameraSettingView.setZ(30);
            int height = ScreenUtils.getScreenHeight(context);
            int width = new ScreenUtils(context).getScreenOriginalWidth();
            int parentWidth = this.getWidth();

            // For a screen height of 1080 and width of 2400, the panel is 2400*3/7 = 1028 px plus
            // 30 dp wide, 1080*5/6 = 900 px tall and 1080/12 = 90 px from the top. A right margin
            // equal to this view's width places the panel just left of the menu.
            int layoutWidth = width * 3 / 7 + Utils.dipToPx(30);
            int layoutHeight = height * 5 / 6;
            int marginTop = ScreenUtils.getScreenHeight(context) * 1 / 12;

            RelativeLayout.LayoutParams mContentLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
            mContentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mContentLayoutParams.topMargin = marginTop;
            mContentLayoutParams.rightMargin = parentWidth;

            // The context must be an Activity. Both views go into the first child of the content
            // frame, the same parent that closeCameraSettingView removes them from.
            Activity activity = (Activity) context;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup mContentContainer = decorView.findViewById(android.R.id.content);
            ViewGroup mContentMainRoot = (ViewGroup) mContentContainer.getChildAt(0);

            // 全屏的点击层，点击设置面板以外的区域时关闭面板
            cancel = new RelativeLayout(context);
            // A Z of 29 keeps the layer under the panel at 30, so taps on the panel reach the
            // panel and taps anywhere else close it.
            cancel.setZ(29);
            ViewGroup.LayoutParams cancleLayoutParams = new RelativeLayout.LayoutParams(width, height);

            mContentMainRoot.addView(cancel, cancleLayoutParams);

            mContentMainRoot.addView(shipCameraSettingView, mContentLayoutParams);
            isShowingCameraSettingView = true;
            cancel.setOnClickListener((view) -> {
                closeCameraSettingView();
            });

        }
    }

    /**
     * Removes and clears the panel, then removes the dismiss layer. Each step first checks for
     * null, and removeView ignores a view that is not a child, so calling this with nothing open
     * changes nothing.
     */
    public void closeCameraSettingView() {
        if (shipCameraSettingView != null) {
            Activity activity = (Activity) context;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup mContentContainer = decorView.findViewById(android.R.id.content);
            ViewGroup mContentMainRoot = (ViewGroup) mContentContainer.getChildAt(0);
            mContentMainRoot.removeView(shipCameraSettingView);
            shipCameraSettingView.clear();
            shipCameraSettingView = null;
            isShowingCameraSettingView = false;
        }
        if(cancel!=null){
            Activity activity = (Activity) context;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup mContentContainer = decorView.findViewById(android.R.id.content);
            ViewGroup mContentMainRoot = (ViewGroup) mContentContainer.getChildAt(0);
            mContentMainRoot.removeView(cancel);
        }
    }


    public boolean isRenderSuccess() {
        return renderSuccess;
    }


    /**
     * Maps State to message codes: 0 is success, 1, 2 or 9 is failure, 3 is no card and 5 is a
     * full card. Any other State queues nothing, so mode and icons stay as they were.
     */
    @Override
    public void handleTakPhoto(BaseModel<String> baseModel) {
        switch (baseModel.State) {
            case 0:
                handler.sendEmptyMessage(SDK_CMD_STARTPHOTO_SUCCESS);
                break;
            case 1:
            case 2:
            case 9:
                handler.sendEmptyMessage(SDK_CMD_STARTPHOTO_FAIL);
                break;
            case 3:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_NO_SDCARD);
                break;
            case 5:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_SDCARD_FULL);
                break;
        }
    }

    /**
     * Same scheme as handleTakPhoto, but the failure set is 1, 2, 4 and 7, and both 5 and 6 count
     * as a full card.
     */
    @Override
    public void handleStartRecord(BaseModel<String> baseModel) {
        switch (baseModel.State) {
            case 0:
                handler.sendEmptyMessage(SDK_CMD_STARTRECORD_SUCCESS);
                break;
            case 1:
            case 2:
            case 4:
            case 7:
                handler.sendEmptyMessage(SDK_CMD_STARTRECORD_FAIL);
                break;
            case 3:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_NO_SDCARD);
                break;
            case 5:
            case 6:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_SDCARD_FULL);
                break;
        }
    }

    /**
     * Same states as handleTakPhoto, mapped to the stop-record result codes.
     */
    @Override
    public void handleStopRecord(BaseModel<String> baseModel) {
        switch (baseModel.State) {
            case 0:
                handler.sendEmptyMessage(SDK_CMD_STOPRECORD_SUCCESS);
                break;
            case 1:
            case 2:
            case 9:
                handler.sendEmptyMessage(SDK_CMD_STOPRECORD_FAIL);
                break;
            case 3:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_NO_SDCARD);
                break;
            case 5:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_SDCARD_FULL);
                break;
        }
    }

    /**
     * Reads Parameter.workmode as a string: 00 or 10 selects photo icons, 20 or 24 selects record
     * ready, and recording selects the recording icons. Other strings change nothing. A null
     * Parameter or workmode throws here.
     */
    @Override
    public void handleShootingMode(BaseModel<PVW4GetWorkMode> baseModel) {
        switch (baseModel.Parameter.workmode) {
            case "00":
            case "10":
                handler.sendEmptyMessage(SDK_CAMERA_MODE_PIC);
                break;
            case "recording":
                handler.sendEmptyMessage(SDK_CAMERA_MODE_RECORDING);
                break;
            case "20":
            case "24":
                handler.sendEmptyMessage(SDK_CAMERA_MODE_REC);
                break;
        }

    }

    /**
     * Runs after the presenter reports the switch to record mode. It redraws the icons, which
     * enables the buttons again, and starts recording at once if a remote start-video key caused
     * the switch.
     */
    @Override
    public void handleSetRecordMode(BaseModel<String> baseModel) {
        switchRecordModeUI();
        if (mRemoteAction == ACTION_START_VIDEO) {
            fl_camera_play();
        }
    }

    /**
     * Runs after the switch to photo mode. It redraws the icons and takes a photo if a remote
     * photo key caused the switch.
     */
    @Override
    public void handleSetTakePhotoMode(BaseModel<String> baseModel) {
        switchPictureModeUI();
        if (mRemoteAction == ACTION_START_PICTURE) {
            fl_camera_play();
        }
    }

    /**
     * Every signal first posts RemotePhotoRecordEvent. Signals 0 to 2 become remote-key codes.
     * Signals 3 and 6 queue a warning followed by photo icons, and 8 and 10 queue a warning
     * followed by record-ready icons. The pair is queued in order, so the warning is handled
     * before the icon change.
     */
    @Override
    public void handleRemoteSignal(int signal) {
        Log.e(TAG, "handleRemoteSignal: "+signal );
        EventBus.getDefault().post(new RemotePhotoRecordEvent());

        switch (signal) {
            case 0:
                handler.sendEmptyMessage(PVSDK_DOLPHIN_REMOTE_KEY_INFO_TAKE_PIC);
                break;
            case 1:
                handler.sendEmptyMessage(PVSDK_DOLPHIN_REMOTE_KEY_INFO_START_VIDEO);
                break;
            case 2:
                handler.sendEmptyMessage(PVSDK_DOLPHIN_REMOTE_KEY_INFO_STOP_VIDEO);
                break;
            case 3:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_NO_SDCARD);
                handler.sendEmptyMessage(SDK_CAMERA_MODE_PIC);
                break;
            case 6:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_SDCARD_FULL);
                handler.sendEmptyMessage(SDK_CAMERA_MODE_PIC);
                break;
            case 8:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_NO_SDCARD);
                handler.sendEmptyMessage(SDK_CAMERA_MODE_REC);
                break;
            case 10:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_SDCARD_FULL);
                handler.sendEmptyMessage(SDK_CAMERA_MODE_REC);
                break;
        }
    }

    /**
     * One key toggles video. For cmd 1 the choice between stop and start uses mCurrentMode at the
     * time this callback runs, not when the message is handled.
     */
    @Override
    public void onRemoteKeyBResult(int cmd) {
        EventBus.getDefault().post(new RemotePhotoRecordEvent());
        if (cmd == 0) {
            handler.sendEmptyMessage(PVSDK_DOLPHIN_REMOTE_KEY_INFO_TAKE_PIC);
        } else if (cmd == 1) {

            if (mCurrentMode == MODE_RECORDING) {
                handler.sendEmptyMessage(PVSDK_DOLPHIN_REMOTE_KEY_INFO_STOP_VIDEO);
            } else {
                    handler.sendEmptyMessage(PVSDK_DOLPHIN_REMOTE_KEY_INFO_START_VIDEO);
            }
        }
    }

    /**
     * Result 0 starts the presenter heartbeat and marks the camera connected, which
     * isCameraStateConnected reports. Results 1 and 3 show the full-card warning and then
     * record-ready or photo icons, 5 and 6 show the no-card warning, and other values are only
     * logged.
     */
    public void onChannelEvent(int result) {
        Log.e(TAG, "onChannelEvent: " + result);

        switch (result) {
            case 0:
                Log.e(TAG, "onChannelEvent: 正常");
                shipCameraMenuPresenter.startCheckHeartbeat();
                mCameraConnectState = CONNECT_STATE_CONNECTED;
                break;
            case 1:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_SDCARD_FULL);
                handler.sendEmptyMessage(SDK_CAMERA_MODE_REC);
                break;

            case 3:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_SDCARD_FULL);
                handler.sendEmptyMessage(SDK_CAMERA_MODE_PIC);
                break;

            case 5:
            case 6:
                handler.sendEmptyMessage(SDK_CAMERA_MODE_NO_SDCARD);
                break;

        }

    }

    /**
     * Sets the timeout state, so isCameraStateConnected returns false, but still starts the
     * heartbeat check as the connected path does.
     */
    @Override
    public void onCameraConnectTimeout() {
        Log.e(TAG, "onChannelEvent: 超时");
        mCameraConnectState = CONNECT_STATE_TIMEOUT;
        shipCameraMenuPresenter.startCheckHeartbeat();
    }

    /**
     * Only logs the command id; mode, icons and the enabled state of the buttons stay as they
     * were.
     */
    @Override
    public void onRequestTimeout(int cmdId){
        Log.e(TAG, "onRequestTimeout: cmdId "+cmdId);
    }
    /**
     * Each of the three switch methods sets mCurrentMode, enables both buttons that
     * fl_camera_switch disabled and picks the shutter icon. The switch icon is the same drawable
     * in all three.
     */
    private void switchPictureModeUI() {
        mCurrentMode = MODE_TAKE_PHOTO;
        tvCameraSwitch.setEnabled(true);
        tvCameraPlay.setEnabled(true);
        tvCameraSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_w4_camera_switch_picture));
        tvCameraPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.w4_camera_normal));
    }

    private void switchRecordModeUI() {
        mCurrentMode = MODE_TAKE_RECORD;
        tvCameraSwitch.setEnabled(true);
        tvCameraPlay.setEnabled(true);
        tvCameraSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_w4_camera_switch_picture));
        tvCameraPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_w4_video_normal));
    }

    private void switchRecordingModeUI() {
        mCurrentMode = MODE_RECORDING;
        tvCameraSwitch.setEnabled(true);
        tvCameraPlay.setEnabled(true);
        tvCameraSwitch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_w4_camera_switch_picture));
        tvCameraPlay.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_w4_video_highlight));
    }

    public boolean isRecording() {
        return mCurrentMode == MODE_RECORDING;
    }

    /**
     * Pending remote action, checked by handleSetRecordMode and handleSetTakePhotoMode after a
     * mode switch. Every on-screen click resets it to ACTION_NONE, so a manual switch does not
     * carry over an earlier remote request.
     */
    private int
            mRemoteAction = ACTION_NONE;
    public static final int
            ACTION_NONE = -1,
            ACTION_START_PICTURE = 1,
            ACTION_START_VIDEO = 2,
            ACTION_STOP_VIDEO = 3;

    public static final int
            CONNECT_STATE_INIT = -1,//未初始化
            CONNECT_STATE_CONNECTED = 1,
            CONNECT_STATE_TIMEOUT = 2;

    /**
     * Remote-key message codes for handleMessage. They start at 21, above the SDK_* codes 0 to 11,
     * so each what value selects exactly one case.
     */
    public static final int
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_UNKNOW = 21,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_TAKE_PIC = 22,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_START_VIDEO = 23,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_STOP_VIDEO = 24,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_NONE_SD = 25,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_STATE_ERROR = 26,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_NOT_PIC_MODE = 27,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_FULL_SD = 28,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_PIC_FAIL = 29,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_NONE_SD = 30,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_STATE_ERROR = 31,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_FULL_SD = 32,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_UNKNOW = 33,
            PVSDK_DOLPHIN_REMOTE_KEY_INFO_VIDEO_STOP_ERROR = 34,
            PVSDK_DOLPHIN_REQUEST_TIMEOUT = 35;

    /**
     * True only after onChannelEvent(0). It is false at CONNECT_STATE_INIT and after a timeout.
     */
    public boolean isCameraStateConnected(){
        Log.e(TAG, "isCameraStateConnected: "+mCameraConnectState );
        return mCameraConnectState==CONNECT_STATE_CONNECTED;
    }

    /**
     * Runs later on the view's message queue through post. Enabling and then disabling leaves all
     * three frames without listeners, so clicks are ignored while the spinner shows.
     * stopSwitchMode does the reverse and ends with the listeners installed.
     */
    @Override
    public void startSwitchMode() {
        post(()->{
            startLoadingView();

            enableCameraMenuView();
            disableCameraMenuView();
        });

    }

    @Override
    public void stopSwitchMode() {
        post(()->{
            hideLoadingView();

            disableCameraMenuView();
            enableCameraMenuView();
        });
    }

    /**
     * NoFastClickUtil filters the switch and settings clicks, but not the shutter click. Each
     * click clears mRemoteAction before acting.
     */
    private void enableCameraMenuView() {
        flCameraSwitch.setOnClickListener(view -> {
            if (NoFastClickUtil.isFastClick()) return;
            mRemoteAction = ACTION_NONE;
            fl_camera_switch();
        });

        flCameraSetting.setOnClickListener(view -> {
            if (NoFastClickUtil.isFastClick()) return;
            mRemoteAction = ACTION_NONE;
            fl_camera_setting();
        });

        flCameraPlay.setOnClickListener(view -> {
            mRemoteAction = ACTION_NONE;
            fl_camera_play();
        });
    }

    private void disableCameraMenuView() {
        flCameraSwitch.setOnClickListener(null);
        flCameraSetting.setOnClickListener(null);
        flCameraPlay.setOnClickListener(null);
    }

    /**
     * Shows the overlay and starts the endless rotation; hideLoadingView hides the overlay and
     * clears the rotation.
     */
    private void startLoadingView() {
        flCameraPlayLoading.setVisibility(VISIBLE);
        ivCameraLoading.startAnimation(mRotateAnimation);
    }

    private void hideLoadingView() {
        flCameraPlayLoading.setVisibility(GONE);
        ivCameraLoading.clearAnimation();
    }

}
