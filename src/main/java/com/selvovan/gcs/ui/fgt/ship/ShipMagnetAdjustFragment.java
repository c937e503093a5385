/*
 * Runs a three-step magnetometer calibration in native code and shows its progress as three
 * coloured icons in a full-screen dialog. onCreateDialog inflates the layout, finds the views,
 * builds per-axis drawable tables, registers the listener with the SDK singleton and then starts
 * native calibration. Listener callbacks only log and post message codes to the handler, which
 * passes each one to dealWithMessage. There an axis icon turns yellow when an orientation is
 * detected and green when that side is done, a failure changes the title, and success shows a
 * toast and closes the dialog. onDestroy cancels the native calibration, unregisters the listener
 * and drops any queued messages.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.SensorCallback;

/**
 * Description： W4校准磁罗盘，3步
 */

public class ShipMagnetAdjustFragment extends DialogFragment {

    /**
     * Step codes come in pairs, an odd "detected" value followed by its even "done" value, and
     * dealWithMessage maps each pair to one icon index: 1 and 2 to 0, 3 and 4 to 1, 5 and 6 to 2.
     */
    private static final int FRONT_BACK_DETECTED = 1;
    private static final int FRONT_BACK_DONE = 2;
    private static final int UP_DOWN_DETECTED = 3;
    private static final int UP_DOWN_DONE = 4;
    private static final int LEFT_RIGHT_DETECTED = 5;
    private static final int LEFT_RIGHT_DONE = 6;
    /**
     * Outcome codes sit at 256 and above, outside the step range 1 to 6, so the handler switch can
     * tell them apart.
     */
    private static final int CALD_SUCCESS = 256;
    private static final int CALD_FAILED = 257;
    private static final int CALD_CANCELED = 258;
    private Dialog dialog;
    private View view;
    /**
     * Drawable ids for each axis, all indexed like calImgs: 0 front/back, 1 up/down, 2 left/right;
     * filled in onCreateDialog.
     */
    private int[] resIdRed;
    private int[] resIdYellow;
    private int[] resIdGreen;
    /**
     * Null until onCreateDialog runs, and dealWithMessage indexes it directly, so step messages
     * depend on the dialog having been created.
     */
    private ImageView[] calImgs;

    /**
     * Created with the fragment itself; MyHandler keeps it through BaseHandleReference and hands
     * every message to dealWithMessage.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * No callback touches a view; each one posts a code so that icon and title changes happen in
     * dealWithMessage on the handler's thread. The cancelled and invalid callbacks only log, and
     * needs-rotation, timeout and too-fast do nothing, so those events leave the dialog unchanged.
     */
    private SensorCallback.MagnetometerCalibrateListener magnetometerCalibrateListener = new SensorCallback.MagnetometerCalibrateListener() {
        @Override
        public void onMagnetometerCalibrateBackOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateBackOrientationDetected====>back6");
            // Front and back both post FRONT_BACK_DETECTED, so detecting either end of the axis
            // turns icon 0 yellow.
            mHandler.sendEmptyMessage(FRONT_BACK_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateBackSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateBackSideDone====>back66");
            mHandler.sendEmptyMessage(FRONT_BACK_DONE);
        }

        @Override
        public void onMagnetometerCalibrateCancelled() {
            L.v("mPlanType===>onMagnetometerCalibrateCancelled====>back66");
        }

        @Override
        public void onMagnetometerCalibrateDone() {
            // Leads to a toast and dismissal in dealWithMessage.
            mHandler.sendEmptyMessage(CALD_SUCCESS);
        }

        @Override
        public void onMagnetometerCalibrateDownOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateDownOrientationDetected====>Donw4");
            mHandler.sendEmptyMessage(UP_DOWN_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateDownSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateDownSideDone====>donw44");
            mHandler.sendEmptyMessage(UP_DOWN_DONE);
        }

        @Override
        public void onMagnetometerCalibrateFailed() {
            // Failure only rewrites the title; the icons keep their last colours and the dialog
            // stays open until the close button is used.
            mHandler.sendEmptyMessage(CALD_FAILED);
            L.v("mPlanType===>onMagnetometerCalibrateCancelled====>back66");
        }

        @Override
        public void onMagnetometerCalibrateFrontOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateFrontOrientationDetected====>front5");
            mHandler.sendEmptyMessage(FRONT_BACK_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateFrontSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateFrontSideDone====>front55");
            mHandler.sendEmptyMessage(FRONT_BACK_DONE);
        }

        @Override
        public void onMagnetometerCalibrateInvalid() {
            L.v("mPlanType===>====>onMagnetometerCalibrateIadbnvalid");
        }

        @Override
        public void onMagnetometerCalibrateLeftOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateLeftOrientationDetected====>left1");
            mHandler.sendEmptyMessage(LEFT_RIGHT_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateLeftSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateLeftSideDone====>left11");
            mHandler.sendEmptyMessage(LEFT_RIGHT_DONE);
        }

        @Override
        public void onMagnetometerCalibrateNeedsRotation() {

        }

        @Override
        public void onMagnetometerCalibrateRightOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateRightOrientationDetected====>right2");
            mHandler.sendEmptyMessage(LEFT_RIGHT_DETECTED);
        }

        @Override
        public void onMagnetometerCalibrateRightSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateRightSideDone====>right22");
            mHandler.sendEmptyMessage(LEFT_RIGHT_DONE);
        }

        @Override
        public void onMagnetometerCalibrateTimeOut() {

        }

        @Override
        public void onMagnetometerCalibrateTooFast() {

        }

        @Override
        public void onMagnetometerCalibrateUpOrientationDetected() {
            L.v("mPlanType===>onMagnetometerCalibrateUpOrientationDetected====>up3");
            mHandler.sendEmptyMessage(UP_DOWN_DETECTED);

        }

        @Override
        public void onMagnetometerCalibrateUpSideDone() {
            L.v("mPlanType===>onMagnetometerCalibrateUpSideDone====>up33");
            mHandler.sendEmptyMessage(UP_DOWN_DONE);

        }
    };

    public static ShipMagnetAdjustFragment newInstance() {
        return new ShipMagnetAdjustFragment();
    }

    /**
     * Example: a left-side-done callback posts 6, which matches LEFT_RIGHT_DONE and sets
     * calImgs[2] to resIdGreen[2]. Codes without a case are ignored.
     */
    private void dealWithMessage(Message message){
        switch(message.what){
            case CALD_SUCCESS:
                ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_97);
                // Allowing state loss lets the dialog close even after the fragment's state has
                // been saved, without throwing.
                dismissAllowingStateLoss();
                break;
            case CALD_FAILED:
                tvMagnetAdjustTitle.setText(getString(R.string.PVW4_GeneralSetting_100));
                break;
            case FRONT_BACK_DETECTED:
                calImgs[0].setImageDrawable(ContextCompat.getDrawable(getContext(), resIdYellow[0]));
                break;
            case FRONT_BACK_DONE:
                calImgs[0].setImageDrawable(ContextCompat.getDrawable(getContext(), resIdGreen[0]));
                break;

            case UP_DOWN_DETECTED:
                calImgs[1].setImageDrawable(ContextCompat.getDrawable(getContext(), resIdYellow[1]));
                break;
            case UP_DOWN_DONE:
                calImgs[1].setImageDrawable(ContextCompat.getDrawable(getContext(), resIdGreen[1]));
                break;
            case LEFT_RIGHT_DETECTED:
                calImgs[2].setImageDrawable(ContextCompat.getDrawable(getContext(), resIdYellow[2]));
                break;
            case LEFT_RIGHT_DONE:
                calImgs[2].setImageDrawable(ContextCompat.getDrawable(getContext(), resIdGreen[2]));
                break;
        }
    }

    /**
     * A static nested class carries no implicit reference to the fragment; the fragment reaches it
     * only through the base class.
     */
    private static class MyHandler extends BaseHandleReference<ShipMagnetAdjustFragment> {

        public MyHandler(ShipMagnetAdjustFragment reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(ShipMagnetAdjustFragment reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built on the activity context and shown before its content and window
        // attributes are set.
        dialog = new Dialog(getActivity());
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ship_magnet_adjust, null);
        dialog.show();
        dialog.setContentView(view);

        // The views are looked up directly on the inflated layout, so these fields are filled here
        // whether or not the binding class runs.
        tvMagnetAdjustTitle = (TextView) view.findViewById(R.id.tv_magnet_adjust_title);
        ivFrontBack = (ImageView) view.findViewById(R.id.iv_front_back);
        ivUpDown = (ImageView) view.findViewById(R.id.iv_up_down);
        ivLeftRight = (ImageView) view.findViewById(R.id.iv_left_right);
        relativelayout = (RelativeLayout) view.findViewById(R.id.relativelayout);
        flClose = (FrameLayout) view.findViewById(R.id.fl_close);
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        resIdRed = new int[]{R.mipmap.magnet_adjust_front_back_red, R.mipmap.magnet_adjust_up_down_red, R.mipmap.magnet_adjust_left_right_red};
        resIdYellow = new int[]{R.mipmap.magnet_adjust_front_back_yellow, R.mipmap.magnet_adjust_up_down_yellow, R.mipmap.magnet_adjust_left_right_yellow};
        resIdGreen = new int[]{R.mipmap.magnet_adjust_front_back_green, R.mipmap.magnet_adjust_up_down_green, R.mipmap.magnet_adjust_left_right_green};
        // This order must match the index used by each message pair and the drawable arrays.
        calImgs = new ImageView[]{ivFrontBack, ivUpDown, ivLeftRight};
        // The listener is registered before native calibration starts, so callbacks fired as soon
        // as it begins already have a receiver.
        initListener();

        Window window = dialog.getWindow();
        //  去除Dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT on both sides, together with the zero decor padding, makes the dialog fill
        // the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //去除DialogFragment 背景模糊
        window.getAttributes().dimAmount = 0f;
        // Applies the size and dim settings to the window.
        window.setAttributes(lp);
        // Call mag calibration method in native
        JniW4Native.startMagCalibration();
        return dialog;
    }

    private void initListener(){
        PVSDK_W4_API.get().setMagnetometerCalibrateListener(magnetometerCalibrateListener);
    }

    /**
     * Native calibration is cancelled first, then the listener is cleared so no further callbacks
     * post codes, and finally every queued message is removed, so nothing reaches dealWithMessage
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        JniW4Native.cancelMagCalibration();
        PVSDK_W4_API.get().setMagnetometerCalibrateListener(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * These fields are package-private so the binding class in the same package can assign and
     * clear them.
     */
    @BindView(R.id.tv_magnet_adjust_title)
    TextView tvMagnetAdjustTitle;
    @BindView(R.id.iv_front_back)
    ImageView ivFrontBack;
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.iv_left_right)
    ImageView ivLeftRight;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    @BindView(R.id.fl_close)
    FrameLayout flClose;
}
