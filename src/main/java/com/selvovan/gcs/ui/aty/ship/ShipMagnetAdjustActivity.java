/*
 * Runs a compass (magnetometer) calibration screen and colours three axis icons as the native
 * calibrator reports progress. initViews registers a callback listener with PVSDK_W4_API and then
 * starts calibration through JniW4Native. Callbacks that matter send an empty message to a
 * handler, and dealWithMessage applies each message to the views. Detecting a side paints that
 * axis icon yellow and shows a prompt, and finishing a side paints it green. Overall success shows
 * a toast and closes the screen, while failure rewrites the title. onDestroy cancels calibration,
 * clears the listener and drops queued messages, undoing the start-up steps.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.utils.ScreenUtils;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.SensorCallback;

/**
 * Describe:  艇指南针校准
 */
public class ShipMagnetAdjustActivity extends BaseActivity {

    /**
     * These views are filled in by ShipMagnetAdjustActivity_ViewBinding from the layout that
     * getContentView returns, and unbind sets them back to null.
     */
    @BindView(R.id.tv_current_state)
    TextView tvCurrentState;
    @BindView(R.id.tv_magnet_adjust_title)
    TextView tvMagnetAdjustTitle;
    @BindView(R.id.iv_front_back)
    ImageView ivFrontBack;
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.iv_left_right)
    ImageView ivLeftRight;
    @BindView(R.id.fl_close)
    FrameLayout flClose;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;


    /**
     * Each drawable array is indexed like calImgs: 0 is front/back, 1 is up/down and 2 is
     * left/right. dealWithMessage uses the yellow entry for a side in progress and the green entry
     * for a finished side.
     */
    private int[] resIdRed = {R.mipmap.magnet_adjust_front_back_red, R.mipmap.magnet_adjust_up_down_red
            , R.mipmap.magnet_adjust_left_right_red};
    private int[] resIdYellow = {R.mipmap.magnet_adjust_front_back_yellow, R.mipmap.magnet_adjust_up_down_yellow
            , R.mipmap.magnet_adjust_left_right_yellow};
    private int[] resIdGreen = {R.mipmap.magnet_adjust_front_back_green, R.mipmap.magnet_adjust_up_down_green
            , R.mipmap.magnet_adjust_left_right_green};
    /**
     * Holds the axis icons in the same order as the drawable arrays. It is built in initViews, so
     * it is null until then.
     */
    private ImageView[] calImgs;
    /**
     * Callbacks post messages here instead of touching views directly, and MyHandler forwards each
     * message to dealWithMessage.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected int getContentView() {
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        return R.layout.activity_ship_magnet_adjust;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps the display awake while this window is shown, so the prompts stay visible during
        // calibration.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This is built from fields that view binding has already filled, and its order must match
        // the resId arrays.
        calImgs = new ImageView[]{ivFrontBack, ivUpDown, ivLeftRight};
        this.initListener();
        // Calibration starts only after the listener is set, so the first progress event already
        // has a receiver.
        JniW4Native.startMagCalibration();
    }

    private void initListener() {
        PVSDK_W4_API.get().setMagnetometerCalibrateListener(magnetometerCalibrateListener);
        // The close button takes the same path as the system back key.
        flClose.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Only the done, failed and per-side callbacks send messages. The others only log or have
     * empty bodies, so they leave the screen unchanged.
     */
    private SensorCallback.MagnetometerCalibrateListener magnetometerCalibrateListener = new SensorCallback.MagnetometerCalibrateListener() {

        @Override
        public void onMagnetometerCalibrateDone() {
            mHandler.sendEmptyMessage(CALD_SUCCESS);
        }

        @Override
        public void onMagnetometerCalibrateFailed() {
            mHandler.sendEmptyMessage(CALD_FAILED);
            L.v("mPlanType===>onMagnetometerCalibrateCancelled====>back66");
        }

        @Override
        public void onMagnetometerCalibrateCancelled() {
            // Cancellation is only logged and posts no message, so the screen shows no change.
            L.v("mPlanType===>onMagnetometerCalibrateCancelled====>back66");
        }

        @Override
        public void onMagnetometerCalibrateNeedsRotation() {
        }

        @Override
        public void onMagnetometerCalibrateTimeOut() {
        }

        @Override
        public void onMagnetometerCalibrateInvalid() {
            L.v("mPlanType===>====>onMagnetometerCalibrateIadbnvalid");
        }

        @Override
        public void onMagnetometerCalibrateTooFast() {
        }

        @Override
        public void onMagnetometerCalibrateLeftOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateLeftOrientationDetected====>left1");
            mHandler.sendEmptyMessage(LEFT_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateLeftSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateLeftSideDone====>left11");
            mHandler.sendEmptyMessage(LEFT_DONE);
        }

        @Override
        public void onMagnetometerCalibrateRightOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateRightOrientationDetected====>right2");
            mHandler.sendEmptyMessage(RIGHT_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateRightSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateRightSideDone====>right22");
            mHandler.sendEmptyMessage(RIGHT_DONE);
        }

        @Override
        public void onMagnetometerCalibrateUpOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateUpOrientationDetected====>up3");
            mHandler.sendEmptyMessage(UP_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateUpSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateUpSideDone====>up33");
            mHandler.sendEmptyMessage(UP_DONE);
        }

        @Override
        public void onMagnetometerCalibrateDownOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateDownOrientationDetected====>Donw4");
            mHandler.sendEmptyMessage(DOWN_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateDownSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateDownSideDone====>donw44");
            mHandler.sendEmptyMessage(DOWN_DONE);
        }

        @Override
        public void onMagnetometerCalibrateFrontOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateFrontOrientationDetected====>front5");
            mHandler.sendEmptyMessage(FRONT_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateFrontSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateFrontSideDone====>front55");
            mHandler.sendEmptyMessage(FRONT_DONE);
        }

        @Override
        public void onMagnetometerCalibrateBackOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateBackOrientationDetected====>back6");
            mHandler.sendEmptyMessage(BACK_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateBackSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateBackSideDone====>back66");
            mHandler.sendEmptyMessage(BACK_DONE);
        }
    };

    /**
     * The overall result codes start at 256, so they cannot collide with the per-side codes below,
     * which top out at 0X12.
     */
    private static final int CALD_SUCCESS = 256;
    private static final int CALD_FAILED = 257;
    private static final int CALD_CANCELED = 258;

    private static final int FRONT_DETECTED = 0X01;
    private static final int FRONT_DONE = 0X02;
    private static final int BACK_DETECTED = 0X03;
    private static final int BACK_DONE = 0X04;
    private static final int UP_DETECTED = 0X05;
    private static final int UP_DONE = 0X06;
    private static final int DOWN_DETECTED = 0X07;
    private static final int DOWN_DONE = 0X08;
    private static final int LEFT_DETECTED = 0X09;
    /**
     * These codes are hex: after 0X09 (9) come 0X10 (16), 0X11 (17) and 0X12 (18), so 10 to 15 are
     * skipped and all twelve values stay distinct.
     */
    private static final int LEFT_DONE = 0X10;
    private static final int RIGHT_DETECTED = 0X11;
    private static final int RIGHT_DONE = 0X12;

    /**
     * Hands each message to the referenced activity's dealWithMessage. Because it is a static
     * nested class, it holds no implicit reference to the outer activity.
     */
    private static class MyHandler extends BaseHandleReference<ShipMagnetAdjustActivity> {

        public MyHandler(ShipMagnetAdjustActivity reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(ShipMagnetAdjustActivity reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }

    /**
     * This is the only place the calibration views change. Both sides of an axis share one icon:
     * FRONT_DETECTED paints calImgs[0] yellow and FRONT_DONE paints it green, then BACK_DETECTED
     * turns it yellow again until BACK_DONE makes it green.
     */
    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case FRONT_DETECTED:
                calImgs[0].setImageDrawable(ContextCompat.getDrawable(this, resIdYellow[0]));
                tvCurrentState.setText(getString(R.string.PVW4_GeneralSetting_93));
                break;
            case FRONT_DONE:
                calImgs[0].setImageDrawable(ContextCompat.getDrawable(this, resIdGreen[0]));
                // Only the front side clears the prompt; every other done case leaves the last
                // prompt text in place.
                tvCurrentState.setText("");
                break;
            // Back, up/down and left/right repeat the same pattern on their own icon index, and
            // each pair shares one prompt string.
            case BACK_DETECTED:
                tvCurrentState.setText(getString(R.string.PVW4_GeneralSetting_93));
                calImgs[0].setImageDrawable(ContextCompat.getDrawable(this, resIdYellow[0]));
                break;
            case BACK_DONE:
                calImgs[0].setImageDrawable(ContextCompat.getDrawable(this, resIdGreen[0]));
                break;
            case UP_DETECTED:
                tvCurrentState.setText(getString(R.string.PVW4_GeneralSetting_94));
                calImgs[1].setImageDrawable(ContextCompat.getDrawable(this, resIdYellow[1]));
                break;
            case UP_DONE:
                calImgs[1].setImageDrawable(ContextCompat.getDrawable(this, resIdGreen[1]));
                break;
            case DOWN_DETECTED:
                tvCurrentState.setText(getString(R.string.PVW4_GeneralSetting_94));
                calImgs[1].setImageDrawable(ContextCompat.getDrawable(this, resIdYellow[1]));
                break;
            case DOWN_DONE:
                calImgs[1].setImageDrawable(ContextCompat.getDrawable(this, resIdGreen[1]));
                break;
            case LEFT_DETECTED:
                tvCurrentState.setText(getString(R.string.PVW4_GeneralSetting_95));
                calImgs[2].setImageDrawable(ContextCompat.getDrawable(this, resIdYellow[2]));
                break;
            case LEFT_DONE:
                calImgs[2].setImageDrawable(ContextCompat.getDrawable(this, resIdGreen[2]));

                break;
            case RIGHT_DETECTED:
                tvCurrentState.setText(getString(R.string.PVW4_GeneralSetting_95));
                calImgs[2].setImageDrawable(ContextCompat.getDrawable(this, resIdYellow[2]));
                break;
            case RIGHT_DONE:
                calImgs[2].setImageDrawable(ContextCompat.getDrawable(this, resIdGreen[2]));
                break;
            // Success closes the screen, and onDestroy still calls cancelMagCalibration as part of
            // its normal teardown.
            case CALD_SUCCESS:
                ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_97);
                finish();
                break;
            // Failure only changes the title; the activity stays open and nothing here restarts
            // calibration.
            case CALD_FAILED:
                tvMagnetAdjustTitle.setText(getString(R.string.PVW4_GeneralSetting_100));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Native calibration is cancelled whatever the outcome. The listener is then cleared so
        // that later callbacks no longer reach this instance.
        JniW4Native.cancelMagCalibration();
        PVSDK_W4_API.get().setMagnetometerCalibrateListener(null);
        // Passing null removes every pending message and callback, so a message queued just before
        // destruction never reaches dealWithMessage.
        mHandler.removeCallbacksAndMessages(null);
    }

}
