/*
 * Waiting screen for a DV connection that moves on to HomeActivity once the AP03 device is
 * connected. It checks GCSConnectionManager on every resume, so a connection made while the screen
 * was hidden still leads on. It also listens to Ap03ConnectionStatusManager between setListener
 * and onDestroy. Both routes go through startToHomeActivity, which opens HomeActivity and finishes
 * this screen only while it is the top activity. The listener route is skipped while
 * Constant.ACTIVATION_FLAG is set; the resume check does not look at the flag.
 */
package com.selvovan.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;

public class GuideDvConnectActivity extends BaseActivity implements View.OnClickListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {

    @Override
    protected int getLayoutRes() {
        return R.layout.home_activity_dv_connect_guide_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onDeviceConnectionChange: isConnect = " + GCSConnectionManager.get().isAp03Connected());
        // Catches a link that came up before this screen resumed, when no change event would
        // arrive.
        if(GCSConnectionManager.get().isAp03Connected()){
            startToHomeActivity();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);

    }



    @Override
    protected void onDestroy() {

        Log.d(TAG, "onDestroy: onDeviceConnectionChange");
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);

        super.onDestroy();
    }



    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        Log.d(TAG, "onDeviceConnectionChange: " + isConnected + "  --------------> " + AppUtils.isActivityTop(GuideDvConnectActivity.class, this));

        // Connection events are ignored during activation; successful activation clears the flag.
        if (Constant.ACTIVATION_FLAG){
            return;
        }

        if (isConnected) {
            // The callback may come from another thread, so starting the activity is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startToHomeActivity();
                }
            });
        }
    }

    private void startToHomeActivity(){
        // Shared by the resume check and the listener. The top check keeps a covered instance from
        // opening HomeActivity.
        if (AppUtils.isActivityTop(GuideDvConnectActivity.class, GuideDvConnectActivity.this)) {
            startActivity(new Intent(GuideDvConnectActivity.this, HomeActivity.class));

            Log.d(TAG, "onDeviceConnectionChange:   finish");
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
