/*
 * Full-screen QR scanner that asks for camera permission on each start and then runs a ZXingView
 * preview with a scan frame. The first decoded code is posted on RxBus under SCAN_RESULT, the
 * phone vibrates and the screen closes. The PARAM_TYPE extra chooses whether the seeker or the
 * remote hint layout is shown. A light button toggles the flashlight and appears only in darkness
 * or while the light is on.
 */
package com.selvovan.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class QRControllerMatchActivity extends BaseActivity implements QRCodeView.Delegate{

    /**
     * Intent extra key for the scan type; its expected values are SCAN_TYPE_SEEKER and
     * SCAN_TYPE_REMOTE.
     */
    public static final String PARAM_TYPE = "param_type";

    public static final int SCAN_TYPE_SEEKER = 1;
    public static final int SCAN_TYPE_REMOTE = 2;

    private static final String TAG = "QRControllerMatchActivity";
    /*UI*/
    private ZXingView zXingView;
    private TextView mTextBack;
    private ImageView mImageLight;
    private TextView mTextBottom;
    private LinearLayout llTypeRemote;
    private LinearLayout llTypeSeeker;

    /*Params*/
    private int mScanType = 0;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * Any scanType other than SCAN_TYPE_SEEKER, such as 2 or 99, gets the remote layout in
     * initView.
     */
    public static void startCaptureActivity(Activity activity, int scanType){
        Intent intent = new Intent(activity, QRControllerMatchActivity.class);
        intent.putExtra(PARAM_TYPE, scanType);
        activity.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Permission is requested on every start, so the camera restarts each time the screen
        // returns to the foreground. A denial closes the screen instead of leaving a blank
        // preview.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                LogUtils.e(TAG, "boolean = " + aBoolean);
                if (aBoolean) {
                    zXingView.startCamera(); // 打开摄像头开始预览
                    zXingView.startSpotAndShowRect(); // 显示扫描框并开始识别
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onStop() {
        // Resetting the button's selected state means the next start treats the flashlight as off.
        zXingView.stopCamera(); // 关闭摄像头预览
        mImageLight.setSelected(false);
        super.onStop();
    }

    @Override
    protected int getLayoutRes() {
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        return R.layout.activity_qr_controller_match;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        zXingView = findViewById(R.id.zxingview);
        mTextBack = findViewById(R.id.text_back);
        mTextBottom = findViewById(R.id.text_bottom);
        mImageLight = findViewById(R.id.image_light);
        llTypeRemote = findViewById(R.id.ll_type_remote);
        llTypeSeeker = findViewById(R.id.ll_type_seeker);
        // Only SCAN_TYPE_SEEKER shows the seeker layout, with a hard-coded hint. SCAN_TYPE_REMOTE
        // and the initial value 0 both fall to the remote layout and its string-resource hint.
        if(mScanType == SCAN_TYPE_SEEKER){
            llTypeSeeker.setVisibility(View.VISIBLE);
            llTypeRemote.setVisibility(View.GONE);
            mTextBottom.setText("请手动输入寻鱼器PSN码或者重新扫描PSN码");
        }else{
            llTypeSeeker.setVisibility(View.GONE);
            llTypeRemote.setVisibility(View.VISIBLE);
            mTextBottom.setText(getString(R.string.AP03_GeneralSetting_150));
        }

        zXingView.setDelegate(this);
        mTextBack.setOnClickListener(view -> finish());
        // The button's selected state records the flashlight state, with selected meaning on. A
        // tap switches the light and then flips that state.
        mImageLight.setOnClickListener(view -> {
            if (mImageLight.isSelected()) {
                zXingView.closeFlashlight();
            } else {
                zXingView.openFlashlight();
            }
            mImageLight.setSelected(!mImageLight.isSelected());
        });
    }

    @Override
    protected void initData() {
        // The SCAN_TYPE_SEEKER default applies only when the extra exists but is not an int;
        // without the extra, mScanType keeps 0.
        if(getIntent().hasExtra(PARAM_TYPE)){
            mScanType =  getIntent().getIntExtra(PARAM_TYPE, SCAN_TYPE_SEEKER);
        }
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy();// 销毁二维码扫描控件
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e(TAG, "result:" + result);
        // The text is wrapped in a SparseArray under key 0, so subscribers read it with get(0).
        // After the first successful scan the phone vibrates for 200 ms and the screen closes, so
        // it never delivers a second result.
        SparseArray<String> sparseArray = new SparseArray<>();
        sparseArray.put(0,result);
        RxBus.get().post(RxBusConstant.SCAN_RESULT, sparseArray);
        vibrate();
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // While the flashlight is on, the button stays visible even in bright light so it can
        // still be switched off. Otherwise it shows only when the camera reports darkness.
        if (mImageLight.isSelected()) {
            mImageLight.setVisibility(View.VISIBLE);
        } else if (isDark) {
            mImageLight.setVisibility(View.VISIBLE);
        } else {
            mImageLight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera errors are only logged; the screen stays open.
        LogUtils.e(TAG, "打开相机出错");
    }
}
