/*
 * Displays the camera's current ISO, shutter, white balance, EV, file format and storage figure,
 * reading values from the CameraManager singleton and formatting them with CameraUtil.
 * updateCameraView refreshes everything, while updatCapacityValue and updateRecordingTime rewrite
 * only the storage text; the first two also refresh the storage icon. That icon shows SD or
 * internal eMMC storage and blinks through an endlessly repeating alpha animation while the chosen
 * storage is full. The animation is cancelled when storage is no longer full and when the view
 * leaves the window.
 */
package com.selvovan.handheld.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.handheld.R;

public class NewCameraParamView extends RelativeLayout {

    private LayoutInflater inflater;
    private TextView mISOText, mShutterText, mWbText, mEvText, mFormatText, mSdText;
    private ImageView mImageSd;
    private RelativeLayout mLayoutRoot;
    private Context context;

    public NewCameraParamView(Context context) {
        this(context, null);
    }

    public NewCameraParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCameraParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflates straight into this view, so the lookups below search the inflated children.
        inflater.inflate(R.layout.handheld_camera_new_params_view_layout, this);
        mISOText = findViewById(R.id.camera_param_ios_Value);
        mShutterText = findViewById(R.id.camera_param_shutter_Value);
        mWbText = findViewById(R.id.camera_param_wb_Value);
        mEvText = findViewById(R.id.camera_param_ev_Value);
        mFormatText = findViewById(R.id.camera_param_format_Value);
        mSdText = findViewById(R.id.camera_param_sd_Value);
        mLayoutRoot = findViewById(R.id.root);

        mImageSd = findViewById(R.id.camera_param_sd_img);
    }

    public void updateCameraView() {
        CameraManager cameraManager = CameraManager.getInstance();
        int isoValue = cameraManager.getIsoType();
        int shutterValue = cameraManager.getExptimeValue();
        int wbValue = cameraManager.getWbType();
        String wbStr = CameraUtil.getWbValue(wbValue, context);
        mWbText.setText(wbStr);

        int evValue = cameraManager.getEvIntValue();
        String evStr = CameraUtil.getEVValue(context, evValue);
        mEvText.setText(evStr);

        int photoFormat = cameraManager.getPhotoFormatType();
        // Status 0 shows the photo file format; any other status shows the video container, MP4
        // for muxer type 0 and MOV otherwise.
        if (cameraManager.getCameraCurrentStatus() == 0) {
            mFormatText.setText(CameraUtil.getPhotoFileFormat(photoFormat));
        } else {
            if (CameraManager.getInstance().getCameraMuxerFormatType() == 0) {
                mFormatText.setText("MP4");
            } else {
                mFormatText.setText("MOV");
            }
        }

        // In exposure mode 0 both ISO and shutter show the same fixed string, and the ISO and
        // shutter values read above are formatted only in other modes.
        if (CameraManager.getInstance().getExposureMode() == 0) {
            mISOText.setText(context.getResources().getString(R.string.AP03_DV_GeneralSetting_21));
            mShutterText.setText(context.getResources().getString(R.string.AP03_DV_GeneralSetting_21));
        } else {
            String isoStr = CameraUtil.getIsoValue(isoValue, context);
            mISOText.setText(isoStr);
            String shutterStr = CameraUtil.getShutterValue(shutterValue, context);
            // An empty shutter string leaves the previous shutter text on screen.
            if (!TextUtils.isEmpty(shutterStr)) {
                mShutterText.setText(shutterStr);
            }
        }
        updateStorageDataIcon();
    }

    public void updatCapacityValue(int storageType, String value) {
        LogUtils.d("P_camera", "  updatCapacityValue()... value=" + value + " ..type=" + storageType);

        // Empty values, and values containing "0x", ";" or "-1", are replaced by a placeholder
        // string. Example: "-1" shows the placeholder, while "12.5GB" is shown as given.
        if (TextUtils.isEmpty(value)) {
            value = context.getResources().getString(R.string.aircraft_not_num);
        } else if (value.contains("0x") || value.contains(";") || value.contains("-1")) {
            value = context.getResources().getString(R.string.aircraft_not_num);
        }
        mSdText.setText(value);

        updateStorageDataIcon();
    }

    public void updateRecordingTime(int time) {
        if (mSdText == null) return;
        // Negative times are clamped, so -5 shows "0min" and 42 shows "42min".
        if (time < 0) time = 0;
        mSdText.setText(time + "min");
    }

    private void updateStorageDataIcon() {
        // True selects the SD icons; false selects the eMMC icons.
        boolean hasSD = CameraManager.getInstance().getDeviceCurrentStorageTypeSD();
        if (hasSD) {
            if (CameraManager.getInstance().isSDFull()) {
                mImageSd.setImageResource(R.mipmap.handheld_new_sd_full_icon);
                onStartStorageFullAnimation();
            } else {
                mImageSd.setImageResource(R.mipmap.handheld_new_sd_icon);
                onStopStorageFullAnimation();
                // Cancelling leaves alpha at its last animated value, so full opacity is restored
                // by hand.
                mImageSd.setAlpha(1.0f);
            }
        } else {
            if (CameraManager.getInstance().isEmmcFull()) {
                mImageSd.setImageResource(R.mipmap.handheld_new_emmc_full_icon);
                onStartStorageFullAnimation();
            } else {
                mImageSd.setImageResource(R.mipmap.handheld_new_emmc_icon);
                onStopStorageFullAnimation();
                mImageSd.setAlpha(1.0f);
            }
        }
    }

    private ObjectAnimator mAlphaAnimation;

    private void onStartStorageFullAnimation() {
        // Skips the restart while blinking, so repeated refreshes don't reset the blink cycle.
        if (mAlphaAnimation != null) {
            if (mAlphaAnimation.isRunning()) {
                return;
            }
        }

        // The six values are spaced evenly over each 1000 ms cycle: fade out during the first
        // fifth, stay hidden for two fifths, fade back in during the fourth fifth and stay visible
        // for the last.
        mAlphaAnimation = ObjectAnimator.ofFloat(mImageSd, "alpha", 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
        mAlphaAnimation.setDuration(1000);
        mAlphaAnimation.setRepeatMode(ValueAnimator.RESTART);
        mAlphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAlphaAnimation.start();
    }

    private void onStopStorageFullAnimation() {
        if (mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the superclass runs, so the infinite animator does not keep running for
        // a detached view.
        onStopStorageFullAnimation();
        super.onDetachedFromWindow();
    }
}
