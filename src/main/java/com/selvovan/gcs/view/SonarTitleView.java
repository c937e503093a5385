/*
 * Drives a status bar that shows Wi-Fi signal strength, sonar battery and sonar connection state.
 * Construction inflates the layout, binds the views and registers four sources: a sonar battery
 * listener, a receiver for RSSI changes, a battery request that repeats every 5 seconds, and a
 * connection-state listener. Detaching unregisters them and reattaching registers them again,
 * guarded by mListenersRegistered. The battery and connection callbacks are posted to the view's
 * queue before touching widgets, and each path ends in setBattery, setWifiLevel or
 * setConnectState, which pick drawables, texts and colours from the value.
 */
package com.selvovan.gcs.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.mina.ConnectionManager;
import com.selvovan.gcs.mina.HandlerEvent;
import com.selvovan.gcs.mina.MinaConnectionHelper;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.WifiSsidutil;
import com.selvovan.gcs.utils.show.L;

/**
 * Status bar for the sonar screen showing Wi-Fi signal, sonar battery and connection state.
 * Listeners, the receiver and the 5-second battery poll start in the constructor, stop when the
 * view is detached from its window and start again when it is reattached.
 */
public class SonarTitleView extends LinearLayout {

    private static final String TAG = "SonarTitleView";

    @BindView(R2.id.signal_mark)
    ImageView signalMark;
    @BindView(R2.id.battery_mark)
    ImageView batteryMark;
    @BindView(R2.id.battery_content)
    TextView batteryContent;
    @BindView(R2.id.device_connect_mark)
    ImageView deviceConnectMark;
    @BindView(R2.id.device_connect_content)
    TextView deviceConnectContent;
    @BindView(R2.id.battery_bg)
    LinearLayout batteryBg;
    @BindView(R2.id.device_connect_bg)
    LinearLayout deviceConnectBg;

    /**
     * Last battery percentage received by any instance, kept static so other code can read it
     * without this view.
     */
    public static int SonarBattery;
    /**
     * Empty until the first connected report with a non-empty SSID; later connected reports are
     * compared against it.
     */
    private String currWifiSSID = "";

    public SonarTitleView(Context context) {
        this(context, null);
    }

    public SonarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated layout as this view's children, so the
        // binding finds the views under this.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_sonar_title, this);
        ButterKnife.bind(this, inflate);
        deviceConnectContent.setSelected(true);
        connectionManager = MinaConnectionHelper.getInstance().getConnectionManager();
        // Runs during construction but after all field initializers, so the listeners, receiver,
        // runnable and Handler below already exist.
        registerListeners();
    }

    public void stopGetSonarPowerQuantity() {
        // Removing pending runs of the runnable ends its self-rescheduling loop.
        mHandler.removeCallbacks(runnable);
    }

    public void startGetSonarPowerQuantity() {
        mHandler.post(runnable);
    }

    /**
     * Guards against double registration, since both the constructor and onAttachedToWindow
     * register. A second post of the runnable would start a second polling loop.
     */
    private boolean mListenersRegistered = false;

    private void registerListeners() {
        if (mListenersRegistered) {
            return;
        }
        mListenersRegistered = true;
        HandlerEvent.getInstance().addSonarBatteryListener(onSonarBatteryHandlerListener);
        getContext().registerReceiver(rssiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        startGetSonarPowerQuantity();
        SonarConnectState.addOnSonarConnectStateChangedListener(onSonarConnectStateChangedListener);
    }

    private void unregisterListeners() {
        // The flag also keeps unregisterReceiver from being called for a receiver that is not
        // registered, which would throw.
        if (!mListenersRegistered) {
            return;
        }
        mListenersRegistered = false;
        HandlerEvent.getInstance().removeSonarBatteryListener(onSonarBatteryHandlerListener);
        getContext().unregisterReceiver(rssiReceiver);
        stopGetSonarPowerQuantity();
        SonarConnectState.removeOnSonarConnectStateChangedListener(onSonarConnectStateChangedListener);
    }

    ConnectionManager connectionManager;

    SonarConnectState.OnSonarConnectStateChangedListener onSonarConnectStateChangedListener = new SonarConnectState.OnSonarConnectStateChangedListener() {
        @Override
        public void onConnectStateChanged(final boolean isCusConn) {
            // post() moves the update onto the view's UI thread, whatever thread reports the
            // change.
            post(new Runnable() {
                @Override
                public void run() {
                    setConnectState(isCusConn);
                }
            });
        }
    };

    private boolean mCurrentState = false;

    public void setBattery(int battary) {
        setBatteryLevel(battary);
        setBatteryText(battary);
    }

    private void setBatteryLevel(int battary) {
        int resId;
        // Buckets are 0–20 for the lowest icon, then 21–40, 41–60 and 61–80. Anything above 80, or
        // negative, gets the full icon: for example, 35 gives level_40 and -1 gives level_100.
        if (battary >= 0 && battary <= 20) {
            resId = R.mipmap.sonar_battery_level_20;
            if (battary <= 20 && battary > 10) {
                // Between 11 and 20, tip type 2 fires once. The flag is set only when a listener
                // exists, so the tip can still fire after a listener is attached later.
                if (onBattaryLowTipsListener != null && !showTheTwentyTips) {
                    showTheTwentyTips = true;
                    onBattaryLowTipsListener.showTips(2);
                }
            } else if (battary < 10 && onBattaryLowTipsListener != null && !showTheTenTips) {
                showTheTenTips = true;
                onBattaryLowTipsListener.showTips(1);
            }
        } else if (battary > 20 && battary <= 40) {
            resId = R.mipmap.sonar_battery_level_40;
        } else if (battary > 40 && battary <= 60) {
            resId = R.mipmap.sonar_battery_level_60;
        } else if (battary > 60 && battary <= 80) {
            resId = R.mipmap.sonar_battery_level_80;
        } else {
            resId = R.mipmap.sonar_battery_level_100;
        }
        batteryMark.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    private void setBatteryText(int battary) {
        // 21 and above are shown in white; 20 and below, negatives included, use the red colour.
        // For example, 20 shows "20%" in red.
        if (battary > 20) {
            batteryContent.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            batteryContent.setTextColor(Color.parseColor("#EE3535"));
        }
        batteryContent.setText(String.valueOf(battary) + "%");
    }

    public void setConnectState(boolean state) {
        this.mCurrentState = state;
        changeDeviceConnectStatus(this.mCurrentState);
    }

    private void changeDeviceConnectStatus(boolean state) {
        if (state) {
            String wifissid = WifiSsidutil.getInstance().getWIFISSID();

            // Remembers the first SSID seen while connected. If a later connected report sees a
            // different non-empty SSID, the hosting Activity is finished, so this view's context
            // must be an Activity.
            if (wifissid != null && wifissid.length() > 0) {
                if (currWifiSSID.length() == 0)
                    currWifiSSID = wifissid;
                else if (!currWifiSSID.equals(wifissid)) {
                    ((Activity) getContext()).finish();
                }
            }

            deviceConnectMark.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sonar_device_connected));
            if (!getResources().getString(R.string.MediaLib_6).equals(deviceConnectContent.getText())) {
                deviceConnectContent.setText(R.string.MediaLib_6);
                deviceConnectContent.invalidate();
            }
            deviceConnectContent.setTextColor(ContextCompat.getColor(getContext(), R.color.sonar_connect_color));
        } else {
            deviceConnectMark.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sonar_device_disconnect));
            if (!getResources().getString(R.string.MediaLib_7).equals(deviceConnectContent.getText())) {
                deviceConnectContent.setText(R.string.MediaLib_7);
                deviceConnectContent.invalidate();
            }
            deviceConnectContent.setTextColor(ContextCompat.getColor(getContext(), R.color.sonar_disconnect_color));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This does nothing right after construction and registers again only after a detach has
        // cleared the flag.
        registerListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.e(TAG, "onDetachedFromWindow");
        // Undoes all registration from the constructor or the last attach; the poll and receiver
        // stay active until this runs.
        unregisterListeners();
    }

    private void obtainWifiInfo() {
        // Uses the application context for the Wi-Fi service, and returns without an update if the
        // service is unavailable.
        WifiManager mWifiManager = (WifiManager) BaseApplication.getInstanceApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null)
            return;
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        // A null BSSID means no access point is associated, so the icon is left unchanged.
        if (mWifiInfo.getBSSID() != null) {
            int rssi = mWifiInfo.getRssi();
            // With 100 levels, calculateSignalLevel maps RSSI onto 0–99, which setWifiLevel sorts
            // into five icons.
            int level = WifiManager.calculateSignalLevel(rssi, 100);
            setWifiLevel(level);
        }
    }

    public void setWifiLevel(int level) {
        L.e(TAG, "i: " + level);
        int drawableID;
        // Buckets step by 20: 80–99 gives signal_5, 60–79 signal_4, 40–59 signal_3 and 20–39
        // signal_2. Anything else, for example 15 or 100, gives signal_1.
        if (level < 100 && level >= 80) {
            drawableID = R.mipmap.sonar_signal_5;
        } else if (level < 80 && level >= 60) {
            drawableID = R.mipmap.sonar_signal_4;
        } else if (level < 60 && level >= 40) {
            drawableID = R.mipmap.sonar_signal_3;
        } else if (level < 40 && level >= 20) {
            drawableID = R.mipmap.sonar_signal_2;
        } else {
            drawableID = R.mipmap.sonar_signal_1;
        }

        // The tag holds the drawable id last shown, so the image is replaced only when the bucket
        // changes. For example, levels 85 then 90 set it once.
        Integer drawableTag = (Integer) signalMark.getTag();
        if (drawableTag == null) {
            signalMark.setTag(drawableID);
            signalMark.setImageResource(drawableID);
        } else {
            if (drawableTag != drawableID) {
                signalMark.setTag(drawableID);
                signalMark.setImageResource(drawableID);
            }
        }
    }

    /**
     * Sends a battery request, then posts itself again on mHandler after 5000 ms. Battery values
     * reach the view separately, through onSonarBatteryHandlerListener.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SonarSettingCmd.getInstance().getSonarPowerQuantity();
            L.e(TAG, "getPower");
            mHandler.postDelayed(this, 5 * 1000);
        }
    };
    /**
     * Created with the constructing thread's looper, so the poll runs on that thread.
     */
    private Handler mHandler = new Handler();

    private OnBattaryLowTipsListener onBattaryLowTipsListener;

    public void setOnBattaryLowTipsListener(OnBattaryLowTipsListener onBattaryLowTipsListener) {
        this.onBattaryLowTipsListener = onBattaryLowTipsListener;
    }

    /**
     * Posts to the view's thread, then updates the icon and label and stores the value in
     * SonarBattery.
     */
    private HandlerEvent.OnSonarBatteryHandlerListener onSonarBatteryHandlerListener = new HandlerEvent.OnSonarBatteryHandlerListener() {
        @Override
        public void onBatteryHandler(final int battery) {
            post(new Runnable() {
                @Override
                public void run() {
                    L.e(TAG, "onBatteryHandler: " + battery);
                    setBattery(battery);
                    SonarBattery = battery;
                }
            });
        }
    };

    private boolean showTheTwentyTips = false;
    private boolean showTheTenTips = false;

    /**
     * Receives 2 when the battery first falls into 11–20 and 1 when it first falls below 10.
     */
    public interface OnBattaryLowTipsListener {
        void showTips(int type);
    }

    private BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e(TAG, "onReceive");
            if (TextUtils.equals(intent.getAction(), WifiManager.RSSI_CHANGED_ACTION)) {
                obtainWifiInfo();
            }
        }
    };
}
