/*
 * Gates entry to AirCraftControlActivity behind the fine location permission. A button click asks
 * for it through RxPermissions, and a grant starts the control activity, while a denial is only
 * logged. System permission results are forwarded to the superclass and to MPermission.
 */
package com.selvovan.aircraft.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.permission.MPermission;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class DeviceLinkActivity extends BaseActivity {

    /**
     * A new instance is created on each button click and replaces this one.
     */
    private RxPermissions rxPermissions;
    private Button permissionBtn;

    @Override
    protected int getLayoutRes() {
        return R.layout.aircraft_device_link_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        permissionBtn = findViewById(R.id.permission_btn);
        permissionBtn.setOnClickListener(v->requestPermissions());
    }

    @Override
    protected void initData() {

    }

    private void requestPermissions(){
        rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name, so with a single permission accept
        // runs once per click. A grant starts the control activity and leaves this one on the back
        // stack. A denial with the rationale flag set means the user may still be asked again.
        // Otherwise the system will not show the request, and nothing further happens here.
        rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.d(TAG, permission.name + " is granted.");
                            Intent intent = new Intent();
                            intent.setClass(DeviceLinkActivity.this, AirCraftControlActivity.class);
                            startActivity(intent);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go on to the superclass (for requests made by fragments) and to MPermission
        // rather than being handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
