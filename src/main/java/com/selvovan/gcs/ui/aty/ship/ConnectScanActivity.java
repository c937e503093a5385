/*
 * Full-screen QR scanner that returns its first decoded text to the caller as an activity result.
 * The camera preview starts in onStart when the camera permission is held, or in
 * onPermissionsGranted after the request dialog, and stops in onStop, so each return to the
 * foreground restarts scanning. On a decode the library calls onScanQRCodeSuccess, which vibrates,
 * stores the text under the "code" extra with RESULT_OK and finishes. The close icon and the
 * bottom text leave through onBackPressed and set no result.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.utils.ScreenUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ConnectScanActivity extends BaseActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra key that startConnectScanActivity writes and getIntentData reads.
     */
    public final static String PARAM_TYPE = "param_type";
    public final static int SCAN_TYPE_SEEKER = 1;
    public final static int SCAN_TYPE_REMOTE = 2;

    /**
     * Stays 0 unless the launching intent carries PARAM_TYPE.
     */
    private int mScanType = 0;


    /**
     * Uses startActivity, so no result reaches this caller; a caller that needs the scanned code
     * must start this screen for a result instead.
     */
    public static void startConnectScanActivity(Activity context, int scanType) {

        Intent intent = new Intent(context, ConnectScanActivity.class);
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
        // Window flags are applied in this hook before the layout id is returned.
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);

        return R.layout.activity_connect_scan;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViewById();
        // Sends decode results and camera errors to this activity's Delegate methods.
        mZxingview.setDelegate(this);

        mIvClose.setOnClickListener(v -> onBackPressed());
        mTextBottom.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Only the camera permission is checked here, although the request method also asks for
        // storage read access.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            mZxingview.startCamera();
            mZxingview.startSpotAndShowRect();
        } else {
            requestCodeQRCodePermissions();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        // Stops the preview before the superclass stop so the camera is released whenever the
        // screen is hidden; onStart opens it again.
        mZxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view free its resources before the activity is torn down.
        mZxingview.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();

        Intent intent = new Intent();

        // ConnectSeekerPairActivity reads this "code" extra back and copies a non-empty value into
        // its serial field.
        intent.putExtra("code", result);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied and reruns the
        // method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the same preview that onStart starts when the permission is already held.
        mZxingview.startCamera();
        mZxingview.startSpotAndShowRect();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Finishes only when the camera permission itself is missing, so a refused storage
        // permission alone leaves the scanner open.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            finish();
        }
    }

    private final static int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};

        // Shows the rationale string and prompts only when some requested permission is still
        // missing.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.PVW4_Msg_142), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }

    }


    public void onReturnClick(View view) {
        this.finish();
    }

    private ImageView mIvClose;
    private ZXingView mZxingview;
    private TextView mTextBottom;


    /**
     * Must run before setDelegate and the click listeners in initViews, because they use these
     * fields.
     */
    public void initViewById() {
        mZxingview = (ZXingView) findViewById(R.id.zxingview);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTextBottom = (TextView) findViewById(R.id.text_bottom);
    }
}
