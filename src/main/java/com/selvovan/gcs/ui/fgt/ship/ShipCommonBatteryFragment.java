/*
 * Battery tab that shows two sources. The boat reading comes from ElectricQuantityModel's
 * LiveData, observed with the fragment as lifecycle owner. The remote reading comes from a
 * listener on Mt03RemoteControlBatterySurplusHelper plus its last stored power value. Both are
 * detached in onDestroyView so no update reaches views that are gone. A negative remote value
 * means no reading.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.view.ship.shipcallback.ElectricQuantityModel;
import com.selvovan.gcs.view.ship.shipcallback.Mt03RemoteControlBatterySurplusHelper;
import com.selvovan.natives.callback.RemoteControlCallback;

/**
 * Battery tab of the settings panel: the boat's battery (percent and voltage) and the remote's
 * battery. "--" stands until a reading arrives.
 */
public class ShipCommonBatteryFragment extends BaseFragment {

    private TextView mBodyPercent;
    private TextView mBodyVoltage;
    private ProgressBar mBodyProgress;
    private TextView mRemotePercent;
    private ProgressBar mRemoteProgress;

    /**
     * Held in a field so addListener and removeListener get the same object; a new method
     * reference at removal would not match.
     */
    private final RemoteControlCallback.Mt03RemoteControlBatterySurplusListener remoteListener = this::showRemote;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.ship_common_battery_item);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mBodyPercent = (TextView) findViewById(R.id.battery_body_percent);
        mBodyVoltage = (TextView) findViewById(R.id.battery_body_voltage);
        mBodyProgress = (ProgressBar) findViewById(R.id.battery_body_progress);
        mRemotePercent = (TextView) findViewById(R.id.battery_remote_percent);
        mRemoteProgress = (ProgressBar) findViewById(R.id.battery_remote_progress);

        // Delivered while the fragment is at least started; LiveData hands over its current value
        // on activation, so a known reading shows at once.
        ElectricQuantityModel.get().observe(this, param -> {
            // Example: battery_remaining 76 and voltage_battery 12600 show as "76%" and "12.60V".
            // The format uses the default locale, so some locales print "12,60V".
            int percent = param.battery_remaining;
            mBodyPercent.setText(percent + "%");
            // The percent is used as the progress directly; a ProgressBar's default maximum is
            // 100.
            mBodyProgress.setProgress(percent);
            // The SDK reports millivolts.
            mBodyVoltage.setText(String.format("%.2fV", param.voltage_battery / 1000f));
        });
        Mt03RemoteControlBatterySurplusHelper helper = Mt03RemoteControlBatterySurplusHelper.get();
        helper.addListener(remoteListener);
        // A negative stored value means no reading yet, so the layout's own text stays until the
        // listener fires.
        if (helper.power >= 0) {
            showRemote(helper.power);
        }
    }

    private void showRemote(int surplus) {
        // Skips calls that arrive before processLogic has looked up the views.
        if (mRemotePercent == null) {
            return;
        }
        // A negative surplus, such as a lost reading, resets the row to "--" and an empty bar.
        if (surplus < 0) {
            mRemotePercent.setText("--");
            mRemoteProgress.setProgress(0);
            return;
        }
        mRemotePercent.setText(surplus + "%");
        mRemoteProgress.setProgress(surplus);
    }

    @Override
    public void onDestroyView() {
        // Both removals come before super, so no further callback can arrive while the bindings
        // are released.
        Mt03RemoteControlBatterySurplusHelper.get().removeListener(remoteListener);
        ElectricQuantityModel.get().removeObservers(this);
        super.onDestroyView();
    }
}
