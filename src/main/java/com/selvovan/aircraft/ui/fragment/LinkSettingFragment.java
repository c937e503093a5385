/*
 * Shows link details and lets the user change the downstream bandwidth. In initData it connects
 * the link and sends operations 5 and 8 with an empty value and flag 0. Results come back through
 * a Dl01 operation listener, which shows signal strength (opcode 0) and SSID (opcode 5) and
 * reflects the bandwidth (opcode 8) in a spinner. Picking a different spinner item sends opcode 8
 * with "10" or "20" and flag 1. The listener is added in setListener and removed in onDestroyView.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSpinner;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.adapter.LSpinnerAdapter;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;

import java.util.ArrayList;
import java.util.List;

public class LinkSettingFragment extends BaseFragment {

    private static final String Tag = "LinkSettingFragment";
    private TextView mTitle;
    private ImageView closeBt;
    private AppCompatSpinner mBandwidthSpinner;
    private LSpinnerAdapter mBandwidthSpinnerAdapter;
    private LSpinnerAdapter mModeSpinnerAdapter;
    private PVSDK_AP03_API powerApiSDK;
    private TextView linkIntensity;
    private TextView wifiSSid;
    private AppCompatSpinner mModeSpinner;
    // Bandwidth position the spinner already matches; a selection equal to it is not sent.
    private int mBandwidthPosition = 0;
    ToggleButton mRtspBtn;
    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener mDl01OperationListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_link_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = findViewById(R.id.general_setting_title_tv);
        mTitle.setText(getString(R.string.AP03_GeneralSetting_152));

        closeBt = findViewById(R.id.general_setting_close_iv);
        linkIntensity = findViewById(R.id.link_signal_strength_value);
        wifiSSid = findViewById(R.id.wifi_ssid_value);
        mBandwidthSpinner = findViewById(R.id.downstream_bandwidth_value);
        mModeSpinner = findViewById(R.id.video_mode_value);


    }

    @Override
    protected void initData() {

        initSDK();

        // Item order matters: position 0 maps to "10" and position 1 maps to "20", in both the
        // reply handler and the selection listener.
        List<String> bandwidthList = new ArrayList<>();
        bandwidthList.add("10M/Hz");
        bandwidthList.add("20M/Hz");
        mBandwidthSpinnerAdapter = new LSpinnerAdapter(mBandwidthSpinner, bandwidthList);
        mBandwidthSpinner.setAdapter(mBandwidthSpinnerAdapter);

        List<String> modeList = new ArrayList<>();
        modeList.add(getString(R.string.AP03_GeneralSetting_167));
        modeList.add(getString(R.string.AP03_GeneralSetting_168));
        // The mode spinner only gets its items here; no selection listener is attached to it.
        mModeSpinnerAdapter = new LSpinnerAdapter(mModeSpinner, modeList);
        mModeSpinner.setAdapter(mModeSpinnerAdapter);
    }

    private void initSDK() {
        powerApiSDK = PVSDK_AP03_API.getInstance();

        // The link connection is requested before the two operations. Its result string is only
        // logged, by the listener set in setListener.
        powerApiSDK.connectLinkDl01();
        powerApiSDK.setGetOperation(5,"",0);
        powerApiSDK.setGetOperation(8,"",0);

    }

    @Override
    protected void setListener() {
        closeBt.setOnClickListener(v -> SettingUtils.closeView((AirCraftControlActivity)getActivity()));
        powerApiSDK.setNotifyOnConnectLinkResultListener(s -> {
            Log.d(Tag,s);
        });

        mDl01OperationListener = new PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener() {
            @Override
            public void getDl01OperationResult(int opcode, int opresult, String value) {

                // Replies are dropped while the fragment has no activity. Otherwise runOnUiThread
                // moves the widget updates onto the UI thread, whichever thread the SDK calls
                // from.
                if(getActivity() != null){
                    requireActivity().runOnUiThread(() -> {
                        // Opcodes 0 and 5 are displayed. An opcode 8 reply of "10" or "20"
                        // selects the matching spinner item without sending it back.
                        if (opcode == 0) {//信号强度
                           linkIntensity.setText(value);
                        }else if(opcode == 5){//SSID
                            wifiSSid.setText(value);
                        }else if(opcode == 8 && ("10".equals(value) || "20".equals(value))){
                            // Example: a reply of "20" stores 1 before setSelection. The resulting
                            // onItemSelected(1) then equals mBandwidthPosition, so nothing is sent
                            // back. Any other opcode-8 value changes nothing.
                            mBandwidthPosition = "20".equals(value) ? 1 : 0;
                            mBandwidthSpinner.setSelection(mBandwidthPosition);
                        }

                    });

                }

            }
        };
        powerApiSDK.addAp03NotifyOnSetGetDl01OperationResultListener(mDl01OperationListener);

        // A Spinner also reports its initial selection after the adapter is set; a selection
        // equal to mBandwidthPosition is not sent, so opening this screen sends nothing.
        mBandwidthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with position 1 stored, choosing item 0 stores 0 and sends opcode 8
                // with "10" and flag 1. Choosing item 1 again does nothing.
                if (position == mBandwidthPosition) {
                    return;
                }
                mBandwidthPosition = position;
                if (position == 0) {
                    powerApiSDK.setGetOperation(8,"10",1);

                } else if (position == 1) {
                    powerApiSDK.setGetOperation(8,"20",1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        // Removes the same listener instance added in setListener.
        powerApiSDK.removeSetGetDl01OperationResultListener(mDl01OperationListener);
        super.onDestroyView();
    }
}
