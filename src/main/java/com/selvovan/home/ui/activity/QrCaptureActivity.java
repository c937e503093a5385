/*
 * Scans a QR code with the camera and hands the decoded text back to the caller as an activity
 * result. Callers launch it through startConnectScanActivity, which passes a scan type and a
 * title. The camera starts in onStart only after the CAMERA permission is granted and stops in
 * onStop. A decode returns the text under QR_RESULT_CODE with RESULT_OK and closes the screen. The
 * flashlight is toggled by a button and forced off on every pause. A connection reported by
 * Ap03ConnectionStatusManager can also close the scanner and open HomeActivity.
 */
package com.selvovan.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.home.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.observers.DefaultObserver;

/**
 * 描述：二维码扫描
 */
public class QrCaptureActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {

    private static final String Tag = "QrCaptureActivity";

    public ZXingView zXingView;
    public ImageView ivClose;

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    private TextView mBottomTitle;
    /**
     * Extra key under which onScanQRCodeSuccess puts the decoded text.
     */
    public static final String QR_RESULT_CODE = "qr_result_code";
    public static final String QR_REQUEST_CODE = "qr_request_code";

    private RelativeLayout mLight;
    /**
     * Tracks the flashlight: onClick flips it and onPause resets it, and each change goes with a
     * workLightStateFun call so the icon and text match.
     */
    boolean isLight = false;

    // 单板机连接扫码
    public static final int SCAN_TYPE_AIRCRAFT = 0;
    // wifi信息扫码
    public static final int SCAN_TYPE_DV = 1;

    /**
     * Extra keys read by initView: PARAM_TYPE carries one of the SCAN_TYPE values, TITLE_CONTENT
     * the top title text.
     */
    public static final String PARAM_TYPE = "param_type";

    public static final String TITLE_CONTENT = "param_title";

    //0是飞机，1是图牙
    private int mScanType = -1;
    private TextView mTopTitle;

    private String mTilteContent;
    private ImageView mIvLightState;
    private TextView mQrLightText;


    /**
     * The result comes back to the calling activity's onActivityResult under requestCode.
     */
    public static
    void startConnectScanActivity(Activity mContext, int type, String title, int requestCode) {
        Intent intent = new Intent(mContext, QrCaptureActivity.class);
        intent.putExtra(QrCaptureActivity.PARAM_TYPE, type);
        intent.putExtra(QrCaptureActivity.TITLE_CONTENT, title);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment overload: passes both the scan type and the title.
     */
    public static
    void startConnectScanActivity(Fragment mContext, int type, String title, int requestCode) {
        Intent intent = new Intent(mContext.getActivity(), QrCaptureActivity.class);
        intent.putExtra(QrCaptureActivity.PARAM_TYPE, type);
        intent.putExtra(QrCaptureActivity.TITLE_CONTENT, title);
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult rather than to its host activity.
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        return R.layout.home_activity_qr_capture;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent mainIntent = getIntent();
        // Extras are read only when PARAM_TYPE is present. Otherwise mScanType stays -1 and the
        // title stays null, so the layout's own title is kept and a tap on the bottom title closes
        // the screen.
        if (mainIntent != null && mainIntent.hasExtra(PARAM_TYPE)) {
            mScanType = mainIntent.getIntExtra(PARAM_TYPE, -1);
            mTilteContent = mainIntent.getStringExtra(TITLE_CONTENT);
        }
        zXingView = findViewById(R.id.zxingview);
        zXingView.setDelegate(this);
        ivClose = findViewById(R.id.iv_close);
        mBottomTitle = findViewById(R.id.bottom_title_tv);
        mLight = findViewById(R.id.qr_light_layout);
        mIvLightState = findViewById(R.id.qr_light_icon);
        mTopTitle = findViewById(R.id.top_title_tv);
        if (mTilteContent != null) {
            mTopTitle.setText(mTilteContent);
        }
        mQrLightText = findViewById(R.id.qr_light_text);
        // Starts with the light shown as off, matching isLight = false.
        workLightStateFun(false);
    }

    private void workLightStateFun(boolean isLight) {
        mIvLightState.setImageResource(isLight ? R.mipmap.home_guide_qr_light_icon_true : R.mipmap.home_guide_qr_light_icon_false);
        mQrLightText.setText(isLight ? getResources().getString(R.string.AP03_ConnectGuide_88_1) : getResources().getString(R.string.AP03_ConnectGuide_88));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        mLight.setOnClickListener(this);
        mBottomTitle.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Registered here and removed in onDestroy.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asked on every onStart. Scanning and the preview start only when the permission is
        // granted; a denial leaves the preview stopped with no message.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(android.Manifest.permission.CAMERA).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    zXingView.startCamera();
                    zXingView.startSpotAndShowRect();
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onStop() {
        // Pairs with the camera start in onStart, so the camera is released whenever the screen is
        // not visible.
        zXingView.stopCamera();
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Vibrates for 200 ms, stores the text as the result with RESULT_OK and closes the screen, so
     * one decode ends the scan.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Intent intent = new Intent();
        intent.putExtra(QrCaptureActivity.QR_RESULT_CODE, result);
        setResult(RESULT_OK, intent);
        LogUtils.e(Tag, " retult =" + result);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    public void onClick(View v) {
        // Taps that NoFastClickUtil judges too quick are dropped, so a double tap cannot toggle
        // the light twice.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.qr_light_layout) {
            if (!isLight) {
                zXingView.openFlashlight();
                workLightStateFun(true);
                isLight = true;
            } else {
                zXingView.closeFlashlight();
                workLightStateFun(false);
                isLight = false;
            }
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.bottom_title_tv) {
            // For SCAN_TYPE_DV the Wi-Fi guide opens on top and the scanner stays open. Any other
            // type closes the scanner without setResult, so the caller gets RESULT_CANCELED.
            if (mScanType == SCAN_TYPE_DV) {
                Intent intent = new Intent(QrCaptureActivity.this, GuideConnectWifiActivity.class);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The light is forced off on every pause, together with its icon and flag, so the three
        // agree when the screen comes back.
        zXingView.closeFlashlight();
        workLightStateFun(false);
        isLight = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view and drops the connection listener added in setListener.
        zXingView.onDestroy();
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        super.onDestroy();
    }

    /***
     * 连接成功后，跳转到首页
     */
    private void onDeviceConnect() {
        // When Constant.ACTIVATION_FLAG is true, a connection does not move the user to
        // HomeActivity.
        if (Constant.ACTIVATION_FLAG) {
            return;
        }
        // Posted to the UI thread. The jump happens only while AppUtils.isActivityTop reports this
        // scanner on top, so a connection that arrives while another screen covers it is ignored.
        runOnUiThread(() -> {
            if (AppUtils.isActivityTop(QrCaptureActivity.class, QrCaptureActivity.this)) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                // Called right after finish, so the custom top-in and bottom-out animation
                // replaces the default one.
                overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
            }
        });
    }


    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        // Only a connection is acted on; a disconnect leaves the scanner as it is.
        if (isConnected) {
            onDeviceConnect();
        }
    }

}
