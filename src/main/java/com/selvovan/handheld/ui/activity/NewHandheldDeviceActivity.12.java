package com.selvovan.handheld.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import com.qualarel.player.PVCamPlayerHelperExt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.BlurTransformation;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.AircraftGimBalView;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.persenter.impl.NewHandheldPersenter;
import com.selvovan.handheld.ui.view.INewHandheldView;
import com.selvovan.handheld.ui.views.HandheldBasicGuideView;
import com.selvovan.handheld.ui.views.HandheldGuideView;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.ui.views.TouchRectangleView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.livestreaming.tools.LogTools;
import com.selvovan.natives.callback.ActivationCallback;
import com.umeng.analytics.MobclickAgent;
import java.util.Timer;
import java.util.TimerTask;

public class NewHandheldDeviceActivity extends BaseActivity<NewHandheldPersenter, HandheldModel>
        implements INewHandheldView, View.OnClickListener, CameraListener.CameraNotifyGetCameraAllParametersListener, CameraListener.CameraNotifyGetRestRecordTimeListener,
        CameraListener.CameraNotifyGetRestPhotoNumberListener, RockerView.OnDirectionAndDistanceListener, TouchRectangleView.TouchGuideListener, AircraftGimBalView.GimbalSetAgent,
        CameraListener.CameraNotifyEnableAudioListener, AudioRecordManager.VolumeListener, PhoneCallListener, ActivationCallback.Ap03NotifyOnQueryActivationStatusListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener, PVCamPlayerHelperExt.OnSurfaceSizeChangeListener, OnBleConnectListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener {

    private TextureView mSurfaceView;

    private TouchRectangleView mTouchRectangleView;

    private boolean isVertical;

    private HandheldGuideView mHandheldGuideStubLayout;
    private HandheldBasicGuideView mHandheldBasicGuideView;
    private ViewStub mGuideStub;

    private ImageView mCameraSetImg;
    private ImageView mCameraTemperatureIv;

    boolean isFirstBasicGuide = false;
    boolean executedHandheldGuide = false;
    private SharedPreferencesUtils sharedPreferencesUtils;
    // 4:3 模式
    private boolean MODE_SCREEN_4_3 = false;

    // 消息处理Handler
    private NewHandheldHandler mHandler = new NewHandheldHandler(this);

    boolean mLiveStreamEnabled = true;

    private ImageView mBlurryView;
    @Override
    public void onSurfaceSizeChange(boolean b, int i, int i1, int videoWidth, int videoHeight) {
        // The flag is stored before the message is posted so the resize handling sees the new
        // mode.
        this.MODE_SCREEN_4_3 = b;
        // surface size changed
        mHandler.sendEmptyMessage(29);
        LogUtils.d(TAG, "=============onSurfaceSizeChange MODE_SCREEN_4_3 = " + b + "  width = " + i + "  height = " + i1 + "  videoWidth = " + videoWidth + "   videoHeight = " + videoHeight);
        CameraManager.getInstance().setVideoSurfaceWidth(videoWidth);
        CameraManager.getInstance().setVideoSurfaceHeight(videoHeight);
    }


    private void onSurfaceSizeAutoChange(){
        int targetWidth = 0;
        int targetHeight = 0;
        // 4:3
        if (this.MODE_SCREEN_4_3) {
            // 竖屏
            if (isVertical) {
                targetHeight = CameraManager.getInstance().getLocalVScreenHeight();
                // Integer division runs before the multiply, so the width is always a multiple of
                // 4: a height of 1080 gives 1080 / 3 = 360, times 4 = 1440, and 1081 also gives
                // 1440.
                targetWidth = targetHeight / 3 * 4;

                CameraManager.getInstance().setLocalVSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalVSurfaceHeight(targetHeight);
            } else {
                targetHeight = CameraManager.getInstance().getLocalHScreenHeight();
                targetWidth = targetHeight / 3 * 4;

                CameraManager.getInstance().setLocalSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalSurfaceHeight(targetHeight);
            }
        } else { // 16:9
            // 竖屏
            if (isVertical) {
                targetHeight = CameraManager.getInstance().getLocalVScreenHeight();
                // Same division-first rounding for 16:9, so the width is a multiple of 16: 1080 /
                // 9 = 120, times 16 = 1920.
                targetWidth = targetHeight / 9 * 16;

                CameraManager.getInstance().setLocalVSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalVSurfaceHeight(targetHeight);
            } else {
                targetHeight = CameraManager.getInstance().getLocalHScreenHeight();
                targetWidth = targetHeight / 9 * 16;

                CameraManager.getInstance().setLocalSurfaceWidth(targetWidth);
                CameraManager.getInstance().setLocalSurfaceHeight(targetHeight);
            }
        }
        if (mTouchRectangleView != null){
            mTouchRectangleView.setWidthAndHeight(targetWidth,targetHeight);
        }
        if (mSurfaceView != null){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
            lp.width = targetWidth;
            lp.height = targetHeight;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mSurfaceView.setLayoutParams(lp);

            // The blur overlay takes the same size and centring as the preview so it covers it
            // exactly.
            if(mBlurryView!=null){
                RelativeLayout.LayoutParams blurRLFDL = (RelativeLayout.LayoutParams) mBlurryView.getLayoutParams();
                blurRLFDL.width = targetWidth;
                blurRLFDL.height = targetHeight;
                blurRLFDL.addRule(RelativeLayout.CENTER_IN_PARENT);
                mBlurryView.setLayoutParams(blurRLFDL);

            }
        }

        // The stream's texture view is resized only when both the local switch and the streaming
        // instance are enabled.
        if (mLiveStreamEnabled && LiveStreaming.getInstance().getLiveStreamEnabled()) {
            android.util.Log.d(TAG, "========== onSurfaceSizeAutoChange updatePlayerTextureView============= targetWidth = " + targetWidth + "  targetHeight = " + targetHeight);
            LogTools.d(TAG, "3333333 updatePlayerTextureView: width = " + targetWidth + "  height = " + targetHeight);
            LiveStreaming.getInstance().updatePlayerTextureView(targetWidth, targetHeight);
        }
    }

    private ObjectAnimator mAlphaAnimation;

    private void onStartHighTemperatureAnimation() {
        // The early return happens only when an animation is running and the icon exists; in every
        // other case a new animator replaces the old reference.
        if (mAlphaAnimation != null && mAlphaAnimation.isRunning()) {
            if (mCameraTemperatureIv != null) {
                return;
            }
        }
        // Six evenly spaced keyframes over 1000 ms put one every 200 ms: fully visible at 0 ms,
        // hidden from 200 to 600 ms, visible again from 800 to 1000 ms, then the cycle restarts
        // forever.
        mAlphaAnimation = ObjectAnimator.ofFloat(mCameraTemperatureIv, "alpha", 1f, 0f, 0f, 0f, 1f, 1f);
        mAlphaAnimation.setDuration(1000);
        mAlphaAnimation.setRepeatMode(ValueAnimator.RESTART);
        mAlphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAlphaAnimation.start();
    }

    private void onStopHighTemperatureAnimation() {
        if (null != mAlphaAnimation) {
            mAlphaAnimation.cancel();
        }
        cancleTemperatureTask();
    }

    private ViewGroup mRootViewGroup;
    private CameraNewSettingView mCameraSettingView;
    private int mViewPaddingStart;

    @Override
    public void onCameraSensorHighTemperature(int temperature) {
        if (mCameraTemperatureIv == null) {
            return;
        }
        // The temperature travels in arg1; nothing is posted while the icon view is missing.
        Message msg = new Message();
        // camera temperature notification
        msg.what = 30;
        msg.arg1 = temperature;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onSwitchPhotoMode() {
        // Marshalled to the UI thread because it reads the TextureView and changes view
        // visibility.
        runOnUiThread(() -> showBlurryView());
    }

    @Override
    public void onSwitchRecordMode() {
        runOnUiThread(() -> showBlurryView());
    }

    @Override
    public void onGestureBuriedPoint(int p) {
        // Only 1 sends an analytics event and 2 only sets the photo flag; other values are
        // ignored.
        if (p==1){
            MobclickAgent.onEvent(this, "AP03_C_G_Follow", UmengUtils.getLogBpHookMap("AP03_C_G_Follow", "", "", ""));

        }else if (p==2){
            mIsTakePhotoState = true;
        }

    }

    private boolean mIsTakePhotoState = false;
    boolean showTemperatureDialog = true;

    private void onTemperatureUpdate(Message m) {
        int value = m.arg1;

        // The warning icon, animation and dialog start only on the hidden-to-visible transition,
        // so repeated readings of 55 or more do not restart them.
        if (value >= 55) {
            if (mCameraTemperatureIv.getVisibility() == View.INVISIBLE) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_warning);
                mCameraTemperatureIv.setVisibility(View.VISIBLE);
                onStartHighTemperatureAnimation();
                showTemperatureDialog();
            }
            cancleTemperatureTask();
        } else if (value >= 45 && value < 55) {
            if (mCameraTemperatureIv.getVisibility() == View.VISIBLE) {
                mCameraTemperatureIv.setImageResource(R.mipmap.camera_temperature_remind);
                onStartHighTemperatureAnimation();
                // Only readings of 45 to 49 start the 180-second auto-hide countdown; 50 to 54
                // keep the reminder up without a countdown.
                if (value < 50) {
                    startTemperatureTask();
                }
            }
        } else {
            if (mCameraTemperatureIv.getVisibility() == View.VISIBLE) {
                mCameraTemperatureIv.setVisibility(View.INVISIBLE);
                onStopHighTemperatureAnimation();
                // Re-arms the dialog so the next rise to 55 or more can show it again.
                showTemperatureDialog = true;
                cancleTemperatureTask();
            }
        }


    }

    private AlertDialog alertDialog;

    private void showTemperatureDialog() {
        // A new dialog is built unless one is already showing and the flag is already cleared.
        if (alertDialog != null && alertDialog.isShowing()) {
            if (!showTemperatureDialog) {
                return;
            }
        }
        alertDialog = DialogUtils.defaultDialog(this, getString(com.galvavio.camera.R.string.AP03_CameraSetting_57), getString(com.galvavio.camera.R.string.AP03_Msg_139_14)
                , getString(com.galvavio.camera.R.string.AP03_ConnectGuide_47), null);
        alertDialog.show();
        showTemperatureDialog = false;
    }


    private int timerCount = 0;
    private Timer mTemperatureTimer;
    private TimerTask mTimerTemperatureTask;

    private void startTemperatureTask() {
        // At most one countdown exists at a time; a second call while one is pending does nothing.
        if (mTemperatureTimer == null && mTimerTemperatureTask == null) {
            mTemperatureTimer = new Timer();
            mTimerTemperatureTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, ticking once a second after a one-second delay, so
                    // 180 ticks is about three minutes.
                    timerCount++;
                    LogUtils.e("task_tem", "  ,,,,,,,,,,,,timerCount=" + timerCount);
                    if (timerCount >= 180) {
                        // View changes must go back to the UI thread; stopping the animation also
                        // cancels and resets this timer.
                        runOnUiThread(() -> {
                            onStopHighTemperatureAnimation();
                            mCameraTemperatureIv.setVisibility(View.INVISIBLE);
                        });
                    }
                }
            };
            mTemperatureTimer.schedule(mTimerTemperatureTask, 1000, 1000);
        }
    }

    private void cancleTemperatureTask() {
        if (mTemperatureTimer != null && mTimerTemperatureTask != null) {
            // A cancelled Timer cannot be scheduled again, so both references are cleared and the
            // count reset, letting the next start build a fresh timer that counts from zero.
            mTemperatureTimer.cancel();
            timerCount = 0;
            mTimerTemperatureTask = null;
            mTemperatureTimer = null;
        }
    }

    private void showBlurryView(){
        if (!isDestroyed() && !isFinishing()){
            Bitmap bitmap = null;
            // getBitmap returns null when the surface is not available yet, in which case nothing
            // is shown and no hide message is posted.
            bitmap = mSurfaceView.getBitmap();
            if (bitmap != null){
                // The application context keeps the load independent of the activity lifecycle;
                // the memory cache is skipped because every frame is a new bitmap.
                Glide.with(getApplicationContext())
                        .load(bitmap)
                        .skipMemoryCache(true)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(20,5)))
                        .into(mBlurryView);
                mBlurryView.setVisibility(View.VISIBLE);
                // hide the blurred preview after a second
                mHandler.sendEmptyMessageDelayed(31, 1000);
            }
        }

    }

    @Override
    public void onSDStorageSlowNotify() {
        runOnUiThread(() -> checkSdCardLowSpeed());
    }

    private void initHandheldGuideViews() {
        // When the first guide finishes it is persisted and the basic guide is attempted next.
        mHandheldGuideStubLayout.setOnGuideCompleteListener(() -> {

            mGuideStub.setVisibility(View.GONE);

            sharedPreferencesUtils.saveData("AP03_HANDHELD_GUIDE", true);
            executedHandheldGuide = true;

            initHandheldBasicGuideViews();

        });


    }

    private void initHandheldBasicGuideViews() {
        // The basic guide runs only after the first guide, when the camera reports a first-time
        // state and is connected.
        if (!isFirstBasicGuide || !executedHandheldGuide ||!CameraManager.getInstance().getCameraConnect()) {
            return;
        }
        // Orientation is locked to the current one during the guide and returned to sensor control
        // on completion.
        if (isVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mHandheldBasicGuideView = (HandheldBasicGuideView) findViewById(R.id.handheld_basic_guide_stub);
        mHandheldBasicGuideView.setVisibility(View.VISIBLE);
        mHandheldBasicGuideView.setOnBasicGuideCompleteListener(() -> {
            mHandheldBasicGuideView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            CameraManager.getInstance().setGestureFirstTimeTeachingState();
            openGuideCameraSettingView(false);
            mCameraSetImg.setEnabled(true);
        });

        // turn gesture recognition off while the basic guide runs
        if (CameraManager.getInstance().getGestureState() == 1) {
            CameraManager.getInstance().enableGesture(0);
        }
        mHandler.sendEmptyMessageDelayed(33, 100);
    }


    public void openGuideCameraSettingView(boolean closeGuide) {
        // true adds the setting view and false removes it; at most one instance exists at a time.
        if (closeGuide) {
            if (mRootViewGroup == null) {
                mRootViewGroup = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
                // The view is attached to the first child of the content frame, not to the content
                // frame itself.
                mRootViewGroup = (ViewGroup) mRootViewGroup.getChildAt(0);
            }
            if (mCameraSettingView == null) {
                mCameraSettingView = new CameraNewSettingView(this, CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_PHOTO, 2,
                        isVertical,true);
                mCameraSettingView.setViewPaddingStart(mViewPaddingStart);
                mRootViewGroup.addView(mCameraSettingView);
                AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_in : R.anim.anim_left_in);
            }
        } else {
            if (mCameraSettingView != null && mRootViewGroup != null) {
                AnimUtils.startAnimation(mCameraSettingView, isVertical ? R.anim.anim_bottom_out : R.anim.anim_left_out);
                mRootViewGroup.removeView(mCameraSettingView);
                mCameraSettingView = null;
            }
        }
    }

    @Override
    public void onGestureStartFollow() {

        // Follow gestures are forwarded only while the basic guide has been set up.
        if (isFirstBasicGuide && mHandheldBasicGuideView !=null && executedHandheldGuide) {
            mHandler.sendEmptyMessage(35);
        }

    }

    @Override
    public void onGestureStopFollow() {

        if (isFirstBasicGuide && mHandheldBasicGuideView !=null && executedHandheldGuide) {
            mHandler.sendEmptyMessage(36);

        }

    }

    private void onGestureTakePicture() {
        LogUtils.d(TAG, "onGestureTakePicture: 111");

        if (mHandheldBasicGuideView!=null){
            mHandheldBasicGuideView.onPhotoGestureCallBack();

        }

    }

    @Override
    public void onGetGestureFirstTimeState(String reslut) {
        LogUtils.d(TAG, "onGestureTakePicture: 2222");
        LogUtils.w("new_camera", "...onGetGestureFirstTimeState..... reslut =" + reslut);
        if (!TextUtils.isEmpty(reslut)) {
            // Only the reply "0" marks a first-time guide; null, empty or any other reply is
            // ignored.
            if (reslut.equals("0")) {
                isFirstBasicGuide = true;
                mHandler.sendEmptyMessage(37);

            }
        }

    }

    @Override
    public void onSetGestureFirstTimeState(String reslut) {

        LogUtils.w("new_camera", "...onSetGestureFirstTimeState.set... reslut =" + reslut);

    }

    @Override
    public void onSetGestureOnlyDiscerningResult(String reslut) {

        LogUtils.w("new_camera", "...onSetGestureOnlyDiscerningResult..get ... reslut =" + reslut);


    }

    @Override
    public void onCameraStateChange(int p) {

    }


    @Override
    public void setDelayCaptureDataSuccess() {

    }

    @Override
    public void setHDRMultipleShotsStart() {

    }


    @Override
    public void setQueryActivationResultEnable() {

    }

    @Override
    public void setQueryActivationResultTimeout() {

    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    @Override
    public void updateCurrentMode(String reslut) {

    }



    /**
     * Static, so the handler holds no implicit reference to the activity; the activity is handed
     * in through BaseHandleReference and every message goes to dealWithMessage.
     */
    private static class NewHandheldHandler extends BaseHandleReference<NewHandheldDeviceActivity> {

        NewHandheldHandler(NewHandheldDeviceActivity ref) {
            super(ref);

        }

        @Override
        public void referenceHandleMessage(NewHandheldDeviceActivity ref, Message msg) {

            ref.dealWithMessage(msg);
        }
    }

}
