/*
 * Guide screen for the DV Wi-Fi connection, with a close button that finishes it. While it is the
 * top activity, an AP03 device connection replaces it with HomeActivity, using a top-in,
 * bottom-out transition. The connection listener is added in setListener and removed in onDestroy,
 * and connections are ignored while Constant.ACTIVATION_FLAG is set.
 */
package com.selvovan.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.home.R;
import com.selvovan.home.model.impl.HomeModel;
import com.selvovan.home.presenter.impl.HomePresenter;

public class GuideConnectWifiActivity extends BaseActivity<HomePresenter, HomeModel> implements View.OnClickListener,
        Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener{


    private ImageView mTopCloseView;

    @Override
    protected int getLayoutRes() {
        return R.layout.home_guide_dv_mode_connectwifi_layout;
    }

    @Override
    protected void setListener() {
        // Uses the close view that initTopViews finds.
        mTopCloseView.setOnClickListener(this);

        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initTopViews();
    }

    private void initTopViews() {

        mTopCloseView = (ImageView) findViewById(R.id.gudie_top_close_iv);
    }

    @Override
    public void onClick(View view) {
        // The back and close ids both simply finish this screen.
        int id = view.getId();
        if (id == R.id.gudie_top_back_iv) {
            finish();
        } else if (id == R.id.gudie_top_close_iv) {
            finish();
        }
    }


    private void onDeviceConnect() {
        // While activation is in progress the connection is ignored; successful activation clears
        // the flag.
        if (Constant.ACTIVATION_FLAG){
            return;
        }
        runOnUiThread(() -> {
            if (AppUtils.isActivityTop(GuideConnectWifiActivity.class, GuideConnectWifiActivity.this)) {
                startActivity(new Intent(GuideConnectWifiActivity.this, HomeActivity.class));
                finish();
                // Called right after finish, so the animation covers this screen leaving and
                // HomeActivity entering.
                overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDeviceConnectionChange(boolean isConnected) {
        // Disconnects are ignored; only a new connection leads on.
        if (isConnected) {
            onDeviceConnect();
        }
    }
}
