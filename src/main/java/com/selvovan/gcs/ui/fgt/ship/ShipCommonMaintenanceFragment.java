/*
 * Shows the remaining life of the left and right electronic speed controls and opens the magnet
 * adjustment screen. processLogic registers a listener with the PVSDK_W4_API singleton. Each
 * report that listener receives is packed into a Message and sent to electronicHandler, which
 * calls dealWithMessage. dealWithMessage turns the reported count into a percentage and stores it
 * by port. The labels and progress bars change only after both the left and the right port have
 * reported, and onDestroy unregisters the listener.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.ui.aty.ship.ShipMagnetAdjustActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.RayCallback;
import com.selvovan.powersdk.param.SpeedControlNotifyParam;

public class ShipCommonMaintenanceFragment extends BaseFragment {
    private static final String TAG = "ShipCommonMaintenanceFr";
    @BindView(R.id.electronic_life_left_iv)
    ImageView electronicLifeLeftIv;
    @BindView(R.id.electronic_life_left_txt)
    TextView electronicLifeLeftTxt;
    @BindView(R.id.electronic_left_pgb)
    ProgressBar electronicLeftPgb;
    @BindView(R.id.electronic_life_left_layout)
    RelativeLayout electronicLifeLeftLayout;
    @BindView(R.id.ship_electronic_right_iv)
    ImageView shipElectronicRightIv;
    @BindView(R.id.ship_electronic_right_txt)
    TextView shipElectronicRightTxt;
    @BindView(R.id.ship_electronic_right_pgb)
    ProgressBar shipElectronicRightPgb;
    @BindView(R.id.ship_electronic_right_layout)
    RelativeLayout shipElectronicRightLayout;
    @BindView(R.id.tv_adjust_item)
    TextView tvAdjustItem;
    Unbinder unbinder;
    private final int GETSPEEDCONSUC = 1;
    /**
     * Port numbers compared against the port carried by each speed control report.
     */
    private final int electroLeft = 0; // 左边电调ID
    private final int electroRight = 1; // 右边电调ID
    private final int electroCenter = 2; //中间电调ID
    private ElectronicHandler electronicHandler = new ElectronicHandler(this);
    /**
     * -1 means no report for this side yet; dealWithMessage draws nothing while either side still
     * holds -1.
     */
    private int leftElectronicLife = -1;//左边电调寿命
    private int rightElectronicLife = -1;//右边电调寿命

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_common_maintenance_item);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        PVSDK_W4_API.get().setElectronicSpeedControlListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the SDK from delivering reports to this destroyed fragment.
        PVSDK_W4_API.get().setElectronicSpeedControlListener(null);
    }

    RayCallback.ElectronicSpeedControlListener listener = new RayCallback.ElectronicSpeedControlListener() {
        @Override
        public void electronicSpeedControl(SpeedControlNotifyParam param) {
            Log.e(TAG, "electronicSpeedControl: " + new Gson().toJson(param));
            Message msg = new Message();
            msg.what = GETSPEEDCONSUC;
            msg.arg1 = param.port;
            msg.obj = param.revocount;
            electronicHandler.sendMessage(msg);
        }
    };

    @OnClick(R.id.rl_adjust_item)
    public void rl_adjust_item() {
        // Both checks must pass before the adjustment screen opens: the ship must be connected,
        // and the host activity must report shipLocked. Each failure shows its own toast and
        // returns.
        if (!GCSConnectionManager.get().isShipConnected()) {
            ToastUtil.showDefaultToast(R.string.MediaLib_7);
            return;
        }

        // Assumes the hosting activity is a ShipMainActivity; the cast fails otherwise.
        if (!((ShipMainActivity) getActivity()).shipLocked) {
            ToastUtil.showDefaultToast(R.string.PVW4_Msg_155);
            return;
        }
        startActivity(new Intent(getActivity(), ShipMagnetAdjustActivity.class));
    }

    private void dealWithMessage(Message msg) {
        if (msg.what == GETSPEEDCONSUC) {
            // msg.obj is unboxed as a Long, and the life value is 100 times (1 minus
            // count*128/18000000), truncated to int. A count of 0 gives 100. A count of 70312
            // gives 8999936/18000000, about 0.49999644, so 50. A count of 140625 gives exactly 0.
            int value = (int) ((1f - (long) msg.obj * 128 / 18000000f) * 100);
            // Reports from any other port store nothing, but they still reach the display check
            // below.
            if (msg.arg1 == electroLeft) { //控制返回的左边电调ID
                leftElectronicLife = value;
            } else if (msg.arg1 == electroRight) {//控制返回的右边电调ID
                rightElectronicLife = value;
            }
            if (-1 != leftElectronicLife && -1 != rightElectronicLife) {
                electronicLifeLeftTxt.setText(leftElectronicLife + "%");
                electronicLeftPgb.setProgress(leftElectronicLife);
                shipElectronicRightTxt.setText(rightElectronicLife + "%");
                shipElectronicRightPgb.setProgress(rightElectronicLife);
            }
        }
    }

    /**
     * Receives the messages posted by the speed control listener and passes each one to the
     * referenced fragment's dealWithMessage.
     */
    private static class ElectronicHandler extends BaseHandleReference<ShipCommonMaintenanceFragment> {
        public ElectronicHandler(ShipCommonMaintenanceFragment reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(ShipCommonMaintenanceFragment reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }
}
