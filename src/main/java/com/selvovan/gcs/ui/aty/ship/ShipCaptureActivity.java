/*
 * Full-screen QR scanner whose header and bottom text switch between seeker mode and remote mode,
 * chosen by the PARAM_TYPE extra. The camera runs from onStart to onStop once the camera
 * permission is held. A flashlight button appears when the library reports a dark scene. A decoded
 * string is logged, confirmed with a short vibration and posted as a SeekerScanEvent on the
 * default EventBus before the screen finishes, so subscribers to that event receive it instead of
 * an activity result.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.model.event.SeekerScanEvent;
import com.selvovan.gcs.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ShipCaptureActivity extends BaseActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "ShipCaptureActivity";
    public final static String PARAM_TYPE = "param_type";
    public final static int SCAN_TYPE_SEEKER = 1;
    public final static int SCAN_TYPE_REMOTE = 2;

    @BindView(R.id.zxingview)
    ZXingView zXingView;
    @BindView(R.id.text_back)
    TextView mTextBack;
    @BindView(R.id.text_bottom)
    TextView mTextBottom;
    @BindView(R.id.image_light)
    ImageView mImageLight;


    @BindView(R.id.ll_type_remote)
    LinearLayout llTypeRemote;
    @BindView(R.id.ll_type_seeker)
    LinearLayout llTypeSeeker;


    /**
     * Stays 0 without the extra, and initViews treats 0 as remote mode.
     */
    private int mScanType = 0;


    /**
     * Started without a result request, so the scanned text leaves only through the EventBus
     * event.
     */
    public static void startCaptureActivity(Activity context, int scanType) {

        Intent intent = new Intent(context, ShipCaptureActivity.class);
        intent.putExtra(PARAM_TYPE, scanType);

        context.startActivity(intent);
    }


    @Override
    protected void getIntentData(Intent getIntent) {
        super.getIntentData(getIntent);
        if (getIntent.hasExtra(PARAM_TYPE)) {
            mScanType = getIntent.getIntExtra(PARAM_TYPE, SCAN_TYPE_SEEKER);
        }
    }

    @Override
    protected int getContentView() {
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        // The isRegistered guard stops a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return R.layout.activity_ship_capture;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            zXingView.startCamera();
            zXingView.startSpotAndShowRect();
        } else {
            requestCodeQRCodePermissions();
        }
    }

    @Override
    protected void onStop() {
        // Stopped before the superclass stop so the camera is released while hidden; onStart
        // restarts it.
        zXingView.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        zXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as decode feedback.
        vibrator.vibrate(200);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Relies on getIntentData having set mScanType already. Any value except SCAN_TYPE_SEEKER,
        // including the default 0, selects the remote layout and text.
        if (mScanType == SCAN_TYPE_SEEKER) {

            llTypeSeeker.setVisibility(View.VISIBLE);
            llTypeRemote.setVisibility(View.GONE);

            mTextBottom.setText(R.string.PVW4_GeneralSetting_90);

        } else {

            llTypeSeeker.setVisibility(View.GONE);
            llTypeRemote.setVisibility(View.VISIBLE);

            mTextBottom.setText(R.string.PVW4_GeneralSetting_28);
        }
        zXingView.setDelegate(this);
        mTextBottom.setOnClickListener(v -> onBackPressed());
        mTextBack.setOnClickListener(v -> finish());

        // The button's selected state tracks the flash. When it is selected the flash is on, so a
        // tap closes it; otherwise a tap opens it. The flag is flipped after either call.
        mImageLight.setOnClickListener(v -> {
            if (mImageLight.isSelected()) {
                zXingView.closeFlashlight();
            } else {
                zXingView.openFlashlight();
            }
            mImageLight.setSelected(!mImageLight.isSelected());
        });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        // Posted on the default EventBus, so every registered SeekerScanEvent subscriber receives
        // the text, not only the screen that started this one.
        EventBus.getDefault().post(new SeekerScanEvent(result));
        finish();

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // While the flash is on, the button stays visible so the flash can be turned off.
        // Otherwise the button shows only in the dark: isDark true shows it and a later false
        // hides it.
        if (mImageLight.isSelected()) {
            mImageLight.setVisibility(View.VISIBLE);
        } else {
            if (isDark) {
                mImageLight.setVisibility(View.VISIBLE);
            } else {
                mImageLight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied and reruns the
        // annotated request method for this code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        zXingView.startCamera();
        zXingView.startSpotAndShowRect();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a missing camera permission ends the screen, after a long toast; a refused storage
        // permission alone keeps the scanner open.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Toast.makeText(this, R.string.PVW4_Msg_142, Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private final static int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};
        // Prompts with the rationale string only when some requested permission is still missing.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.PVW4_Msg_142), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {

    }
}
