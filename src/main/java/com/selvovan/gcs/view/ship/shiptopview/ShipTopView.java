/*
 * Renders the ship screen's top status bar: battery percentages for the body, remote and sonar,
 * wifi signal icons, a satellite count, a connection or title text and a firmware-upgrade
 * indicator. A presenter from ShipTopTask pushes telemetry into the View interface methods, and
 * most of them hand the widget work to the UI thread through post, mHandler or the main Looper.
 * Listeners for sail mode, ground-link checks and the firmware red point are registered in
 * initView, removed in onDetachedFromWindow and added again on the next attach. The last reported
 * sail mode decides whether setConnect may change the text, and lets a title come back when the
 * same mode is reported again.
 */
package com.selvovan.gcs.view.ship.shiptopview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.model.event.BatteryEvent;
import com.selvovan.gcs.model.event.RemoteBatteryEvent;
import com.selvovan.gcs.model.event.SeekerBatteryEvent;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.view.ship.ShipTopSignalView;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.param.Attitude;
import com.selvovan.natives.param.ElecgtricQuantityParam;
import com.selvovan.natives.param.GpsRawIntParam;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be created with a ShipMainActivity context, because initView and the ground-link callbacks
 * cast getContext() to it; any other context throws ClassCastException.
 */
public class ShipTopView extends LinearLayout implements ShipTopTask.View {

    /**
     * ButterKnife.bind in initView fills these fields from view_ship_top through
     * ShipTopView_ViewBinding, and they are set before any other method here can reach them.
     */
    @BindView(R.id.top_setting)
    ImageView topSetting;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.body_power)
    ShipTopSignalView bodyPower;
    @BindView(R.id.remote_power)
    ShipTopSignalView remotePower;
    @BindView(R.id.sonar_power)
    ShipTopSignalView sonarPower;
    @BindView(R.id.remote_signal)
    ShipTopSignalView remoteSignal;
    @BindView(R.id.sate_signal)
    ShipTopSignalView sateSignal;
    @BindView(R.id.connect_text)
    TextView connectText;
    @BindView(R.id.top_upgrade_indicator)
    TextView topUpgradeIndicator;

    @BindView(R.id.fl_top_setting)
    FrameLayout flTopSetting;

    private SPHelperUtils mSPHelper;
    private ShipTopTask.Presenter shipTopPresenter;
    /**
     * Tracks whether remotePower is shown, so setRemoteBatteryLevel calls onMt03RemoteConnected
     * only on the first reading after a disconnect.
     */
    private boolean isRemoteConnected = false;
    /**
     * Message codes for mHandler; dealWithMessage casts msg.obj to Boolean for the connect status
     * and to Integer for the battery.
     */
    public static final int MSG_SONAR_CONNECT_STATUS = 101;
    public static final int MSG_SONAR_BATTERY = 102;
    /**
     * Sonar updates are queued through this handler instead of being applied to the widgets inside
     * the caller.
     */
    private ShipTopViewHandler mHandler = new ShipTopViewHandler(this);
    private static final String TAG = "ShipTopView";
    private PVW4SailModelManager mPVW4SailModelManager;

    public ShipTopView(Context context) {
        this(context, null);
    }

    public ShipTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance however the view is
     * created.
     */
    public ShipTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Any code other than the two sonar codes is ignored.
     */
    private void dealWithMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case MSG_SONAR_BATTERY:
                updateSonarBatteryUI((Integer) msg.obj);
                break;
            case MSG_SONAR_CONNECT_STATUS:
                updateSonarConnectUI((Boolean) msg.obj);
                break;

            default:
                break;
        }
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, and binding must come before any bound field is used below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_ship_top, this);
        ButterKnife.bind(this, inflate);
        mSPHelper = SPHelperUtils.getInstance();
        // The presenter observes the activity's lifecycle, so it gets lifecycle callbacks without
        // this view forwarding them.
        shipTopPresenter = ShipTopTask.create(this);
        ((ShipMainActivity) getContext()).getLifecycle().addObserver(shipTopPresenter);
        mPVW4SailModelManager = PVW4SailModelManager.getInstance();
        mPVW4SailModelManager.addSailChangeListener(onSailModeChangeListener);
        // If a remote is already connected at construction, remotePower is shown now and the flag
        // is set, so the first battery reading does not call onMt03RemoteConnected again.
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            isRemoteConnected = true;
            onMt03RemoteConnected();
        }

        shipTopPresenter.checkFirmwareUpdate();//注册固件信息
        // Registers with 1 while a remote is connected and with 2 otherwise; grondConnectListener
        // later re-registers with the same two values as link checks pass or fail.
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            shipTopPresenter.registerSignalListener((ShipMainActivity) getContext(), 1);//注册honse信息
        } else {
            shipTopPresenter.registerSignalListener((ShipMainActivity) getContext(), 2);//注册honse信息
        }
        GCSConnectionManager.get().addDl01GroundConnectionListener(grondConnectListener);

        // Registering first and then reading the current state in syncRedPoint leaves no gap in
        // which a change could be missed.
        PVW4FirmWareUpdateManager.getInstance().addRedPointNotify(redPointNotify);
        Log.w("lzqW4Firm", "showRed:" + PVW4FirmWareUpdateManager.getInstance().isShowRedPoint());
        syncRedPoint();
    }

    /**
     * Syncs the indicator with the manager's current state, since a notification sent before this
     * view registered would otherwise be lost.
     */
    private void syncRedPoint() {
        if (PVW4FirmWareUpdateManager.getInstance().isShowRedPoint()) {
            showRed();
        } else {
            hideRedPoint();
        }
    }


    /**
     * Each failure path (link timeout, failed link, failed check) re-registers the signal listener
     * with 2, and a passed check with 1; link success and disconnect change nothing here.
     */
    Dl01ConnectCallback.Dl01GrondConnectListener grondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {
        @Override
        public void onConnectLinkTimeOut() {//connectLink 超时断开了
            shipTopPresenter.registerSignalListener((ShipMainActivity) getContext(), 2);//注册honse信息
        }

        @Override
        public void onConnectLinkFailed() {//connectLink 连接失败
            shipTopPresenter.registerSignalListener((ShipMainActivity) getContext(), 2);//注册honse信息
        }

        @Override
        public void onCheckError() {//检查失败
            shipTopPresenter.registerSignalListener((ShipMainActivity) getContext(), 2);//注册honse信息
        }

        @Override
        public void onCheckOk() {
            shipTopPresenter.registerSignalListener((ShipMainActivity) getContext(), 1);//注册honse信息
        }

        @Override
        public void onConnectLinkSuccess() {

        }

        @Override
        public void onLinkDisconnect() {

        }
    };

    /**
     * Both callbacks end in methods that post to the view's queue, so the manager may call them
     * from any thread.
     */
    PVW4FirmWareUpdateManager.RedPointNotify redPointNotify = new PVW4FirmWareUpdateManager.RedPointNotify() {
        @Override
        public void showRedPoint() {
            Log.w("lzqW4Firm", "showRed in TopView");
            showRed();
        }

        @Override
        public void hideRedPoint() {
            ShipTopView.this.hideRedPoint();
        }
    };

    /**
     * Posting moves the change onto the UI thread; the visibility check skips a redundant
     * setVisibility.
     */
    public void showRed() {
        post(new Runnable() {
            @Override
            public void run() {
                if (topUpgradeIndicator.getVisibility() != View.VISIBLE) {
                    topUpgradeIndicator.setVisibility(VISIBLE);
                }
            }
        });

    }

    /**
     * INVISIBLE keeps the indicator's space, so the bar's layout does not shift when it toggles.
     */
    public void hideRedPoint() {
        post(new Runnable() {
            @Override
            public void run() {
                if (topUpgradeIndicator.getVisibility() == View.VISIBLE) {
                    topUpgradeIndicator.setVisibility(INVISIBLE);
                }
            }
        });

    }

    /**
     * GONE removes remotePower from the layout while no remote is connected.
     */
    private void onMt03RemoteDisconnect() {
        //遥控器断连了
        remotePower.setVisibility(GONE);
    }

    private void onMt03RemoteConnected() {
        //遥控器连接了
        remotePower.setVisibility(VISIBLE);
    }

    @Override
    public void updateAttitudeAndGroundSpeedChanged(Attitude attitude) {

    }

    /**
     * Runs on the UI thread through post. A true value is ignored unless the last sail mode is 0,
     * and since mLatestMode starts at -1 it is also ignored before any mode arrives; otherwise it
     * shows the connected text, checks firmware again and logs a connect event with the user ID
     * and serial. A false value always shows the disconnected text.
     */
    public void setConnect(final boolean connect) {
        post(new Runnable() {
            @Override
            public void run() {

                if (connect) {
                    if (!isNormalMode()) {//如果当前是航行，就不再显示正常连接
                        return;
                    }
                    connectText.setTextColor(getResources().getColor(R.color.obslayout1));
                    connectText.setText(getResources().getString(R.string.MediaLib_6));
                    shipTopPresenter.checkFirmwareUpdate();
                    //push userid,SN
                    Map<String, String> map = new HashMap<String, String>();
                    // Assumes getUserInfo() returns a user at connect time; no null is checked
                    // here.
                    map.put("UserID", mSPHelper.getUserInfo().user.getUserId());
                    map.put("SNcode", "" + mSPHelper.getPsn());
                    MobclickAgent.onEvent(getContext(), "pvw4_ConnectDevice", map);
                } else {
                    connectText.setTextColor(getResources().getColor(R.color.gary));
                    connectText.setText(getResources().getString(R.string.MediaLib_7));

                }
                connectText.setSelected(true);
            }
        });

    }

    /**
     * Remembers resId so onSailModeChanged can restore this title when the same non-zero mode is
     * reported again. Unlike setConnect it does not post, so callers must be on the UI thread.
     */
    public void setTitle(int resId) {
        mLatestTitleId = resId;
        connectText.setTextColor(getResources().getColor(R.color.obslayout1));
        connectText.setText(getResources().getString(resId));
        connectText.setVisibility(VISIBLE);
        connectText.setSelected(true);
    }

    /**
     * Skips empty titles and text already shown, so a repeated error does not reset the color each
     * time; an error title is not stored in mLatestTitleId and is not restored.
     */
    public void setErrorMsgTitle(String title) {
        if (TextUtils.isEmpty(title))
            return;
        if (connectText.getText().toString().equals(title))
            return;
        connectText.setTextColor(getResources().getColor(R.color.check_item_tv_error_color));
        connectText.setText(title);
        connectText.setSelected(true);
    }

    @Override
    public void updateSystemStatus(final ElecgtricQuantityParam electricParam) {
        // Applied directly, without posting, unlike the remote battery and wifi updates.
        setPowerRayBatteryLevel(electricParam.battery_remaining);
    }

    @Override
    public void updateGPSRawInt(final GpsRawIntParam gpsRawIntParam) {
        // Both the count and eph go on, because the show type depends on both.
        setSatellitesLevel(gpsRawIntParam.satellites_visible, gpsRawIntParam.eph);
    }

    @Override
    public void updateMt03RemoteControlBatterySurplus(final int RemoteControlBatterySurplus) {
        // Posted because setRemoteBatteryLevel may change visibility and icons.
        post(new Runnable() {
            @Override
            public void run() {
                setRemoteBatteryLevel(RemoteControlBatterySurplus);
            }
        });
    }

    @Override
    public void updateRemoteWifiRssi(final int rssi) {
        post(new Runnable() {
            @Override
            public void run() {
                setRemoteWifiLevel(rssi);
            }
        });
    }

    @Override
    public void updateBodyWifiRssi(final int rssi) {
        post(new Runnable() {
            @Override
            public void run() {
                setBodyWifiLevel(rssi);
            }
        });
    }

    @Override
    public void updateSonarConnectStatus(boolean status) {
        // Message.obtain takes a pooled Message; status is autoboxed to Boolean, matching the cast
        // in dealWithMessage.
        Message msg = Message.obtain();
        msg.what = MSG_SONAR_CONNECT_STATUS;
        msg.obj = status;
        mHandler.sendMessage(msg);

    }

    @Override
    public void updateSonarBattery(int battery) {
        Message msg = Message.obtain();
        msg.what = MSG_SONAR_BATTERY;
        msg.obj = battery;
        mHandler.sendMessage(msg);

    }

    @Override
    public void showW4BodyUpgradeDialog() {
        // Shows the indicator directly, without the post and visibility check that showRed uses.
        topUpgradeIndicator.setVisibility(VISIBLE);
    }

    /**
     * GONE while disconnected removes the sonar item from the layout; setSonarBattery makes it
     * visible again on any battery reading.
     */
    private void updateSonarConnectUI(boolean connected) {

        //声纳连接状态变化
        if (connected) {

            sonarPower.setVisibility(VISIBLE);
        } else {
            sonarPower.setVisibility(GONE);
        }
    }

    private void updateSonarBatteryUI(int battery) {
        //更新sonar的battery
        setSonarBattery(battery);

    }

    /**
     * Integer.MIN_VALUE means disconnected: remotePower is hidden and the flag cleared, so the
     * next real reading shows it again. Values are capped at 100 before the buckets are chosen;
     * for example 15 gives ic_remote_battery_20, text "15%" and show type 2. Other negative values
     * fall into the 10 bucket.
     */
    public void setRemoteBatteryLevel(int remoteBatteryLevel) {
        if (remoteBatteryLevel == Integer.MIN_VALUE) {//遥控器已断开
            onMt03RemoteDisconnect();
            isRemoteConnected = false;
            return;
        }
        Drawable drawable = null;
        if (!isRemoteConnected) {
            isRemoteConnected = true;
            Log.e("ShipTopView", "11111 true: ");
            onMt03RemoteConnected();
        }
        int powerprecent = Math.min(100, remoteBatteryLevel);
        if (powerprecent <= 10) {
            // ifRemoteFirst is shared by the 10 and 20 branches and never reset, so only the first
            // reading at or below 20 posts a RemoteBatteryEvent; a later drop to 10 posts nothing.
            if (ifRemoteFirst) {
                EventBus.getDefault().post(new RemoteBatteryEvent(10));
                ifRemoteFirst = false;
            }
            drawable = getResources().getDrawable(R.mipmap.ic_remote_battery_10);
        } else if (powerprecent <= 20) {
            if (ifRemoteFirst) {
                EventBus.getDefault().post(new RemoteBatteryEvent(20));
                ifRemoteFirst = false;
            }
            drawable = getResources().getDrawable(R.mipmap.ic_remote_battery_20);
        } else if (powerprecent <= 40) {
            drawable = getResources().getDrawable(R.mipmap.ic_remote_battery_40);
        } else if (powerprecent <= 60) {
            drawable = getResources().getDrawable(R.mipmap.ic_remote_battery_60);
        } else if (powerprecent <= 80) {
            drawable = getResources().getDrawable(R.mipmap.ic_remote_battery_80);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_remote_battery_100);
        }

        remotePower.setTitleSignalIcon(drawable);
        remotePower.setContentSignalText(powerprecent + "%");

        // The icon bucket includes 20 but the low type starts below 20, so exactly 20 gets the 20
        // icon with show type 1.
        if (powerprecent < 20) {
            remotePower.setShowType(2);
        } else {
            remotePower.setShowType(1);
        }
    }

    /**
     * One-shot flags for the low-battery events: ifFirst and ifReturnFirst for the body,
     * ifSeekerFirst for the sonar, ifRemoteFirst for the remote. None is reset in this class, so
     * each event fires at most once per view instance.
     */
    private boolean ifFirst = true;
    private boolean ifSeekerFirst = true;
    private boolean ifReturnFirst = true;
    private boolean ifRemoteFirst = true;

    /**
     * The body keeps separate flags for its two low levels, so it can post both BatteryEvent(20)
     * and a lower one. The lower one carries the raw level: a reading of 7 posts BatteryEvent(7).
     * Going straight from 50 to 8 posts only that event, and a later 15 still posts
     * BatteryEvent(20).
     */
    public void setPowerRayBatteryLevel(int powerRayBatteryLevel) {
        Drawable drawable = null;
        int powerprecent = Math.min(100, powerRayBatteryLevel);
        if (powerprecent <= 10) {
            if (ifReturnFirst) {
                EventBus.getDefault().post(new BatteryEvent(powerRayBatteryLevel));
                ifReturnFirst = false;
            }
            drawable = getResources().getDrawable(R.mipmap.ic_w4_battery_10);
        } else if (powerprecent <= 20) {
            if (ifFirst) {
                EventBus.getDefault().post(new BatteryEvent(20));
                ifFirst = false;
            }
            drawable = getResources().getDrawable(R.mipmap.ic_w4_battery_20);
        } else if (powerprecent <= 40) {
            drawable = getResources().getDrawable(R.mipmap.ic_w4_battery_40);
        } else if (powerprecent <= 60) {
            drawable = getResources().getDrawable(R.mipmap.ic_w4_battery_60);
        } else if (powerprecent <= 80) {
            drawable = getResources().getDrawable(R.mipmap.ic_w4_battery_80);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_w4_battery_100);
        }

        bodyPower.setTitleSignalIcon(drawable);

        bodyPower.setContentSignalText(powerprecent + "%");

        if (powerprecent < 20) {
            bodyPower.setShowType(2);//低电
        } else {
            bodyPower.setShowType(1);
        }
    }

    /**
     * Negative counts are ignored and the last display stays. Type 1 needs more than 8 satellites
     * and eph at most 300: 9 with eph 250 gives 1, while 8 with any eph, or 12 with eph 400, gives
     * 2.
     */
    public void setSatellitesLevel(int GPSSatellites, int eph) {
        if (GPSSatellites > -1) {
            sateSignal.setContentSignalText(String.valueOf(GPSSatellites));
            if (GPSSatellites > 8 && eph <= 300) {
                sateSignal.setShowType(1);//有信号
            } else {
                sateSignal.setShowType(2);
            }
        }
    }

    /**
     * Strict thresholds map the rssi to six icons: above -50 gives 5, above -70 gives 4, above
     * -100 gives 3, above -200 gives 2, above -300 gives 1, anything else 0; for example -65 gives
     * 4, and exactly -50 also gives 4.
     */
    public void setRemoteWifiLevel(int remoteWifiLevel) {
        Drawable drawable = null;
        if (remoteWifiLevel > -50) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_remote_signal_5);
        } else if (remoteWifiLevel > -70) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_remote_signal_4);
        } else if (remoteWifiLevel > -100) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_remote_signal_3);
        } else if (remoteWifiLevel > -200) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_remote_signal_2);
        } else if (remoteWifiLevel > -300) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_remote_signal_1);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_remote_signal_0);
        }
        remoteSignal.setTitleSignalIcon(drawable);
    }

    /**
     * Same thresholds as setRemoteWifiLevel, drawing the ic_base_station_signal icons.
     */
    public void setBodyWifiLevel(int remoteWifiLevel) {
        Drawable drawable = null;
        if (remoteWifiLevel > -50) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_base_station_signal_5);
        } else if (remoteWifiLevel > -70) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_base_station_signal_4);
        } else if (remoteWifiLevel > -100) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_base_station_signal_3);
        } else if (remoteWifiLevel > -200) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_base_station_signal_2);
        } else if (remoteWifiLevel > -300) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_base_station_signal_1);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_base_station_signal_0);
        }
        remoteSignal.setTitleSignalIcon(drawable);
    }

    /**
     * Any battery reading shows sonarPower, even if no connect status has arrived. The buckets and
     * the below-20 show type match the remote battery, and ifSeekerFirst is shared by the 10 and
     * 20 branches, so only the first low reading posts a SeekerBatteryEvent.
     */
    public void setSonarBattery(int battery) {

        if (sonarPower.getVisibility() != VISIBLE) {
            sonarPower.setVisibility(VISIBLE);
        }
        Drawable drawable = null;
        int powerprecent = Math.min(100, battery);

        if (powerprecent <= 10) {
            if (ifSeekerFirst) {
                EventBus.getDefault().post(new SeekerBatteryEvent(10));
                ifSeekerFirst = false;
            }
            drawable = getResources().getDrawable(R.mipmap.ic_seeker_battery_10);
        } else if (powerprecent <= 20) {
            if (ifSeekerFirst) {
                EventBus.getDefault().post(new SeekerBatteryEvent(20));
                ifSeekerFirst = false;
            }
            drawable = getResources().getDrawable(R.mipmap.ic_seeker_battery_20);
        } else if (powerprecent <= 40) {
            drawable = getResources().getDrawable(R.mipmap.ic_seeker_battery_40);
        } else if (powerprecent <= 60) {
            drawable = getResources().getDrawable(R.mipmap.ic_seeker_battery_60);
        } else if (powerprecent <= 80) {
            drawable = getResources().getDrawable(R.mipmap.ic_seeker_battery_80);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_seeker_battery_100);
        }

        sonarPower.setTitleSignalIcon(drawable);
        sonarPower.setContentSignalText(powerprecent + "%");

        if (powerprecent < 20) {
            sonarPower.setShowType(2);
        } else {
            sonarPower.setShowType(1);
        }
    }

    /**
     * Static nested, so it holds no implicit reference to the outer view; referenceHandleMessage
     * is given the view instance to dispatch to.
     */
    private static class ShipTopViewHandler extends BaseHandleReference<ShipTopView> {

        public ShipTopViewHandler(ShipTopView content) {
            super(content);
        }

        @Override
        public void referenceHandleMessage(ShipTopView content, Message msg) {
            content.dealWithMessage(msg);
        }
    }

    /**
     * -1 means no sail mode reported yet, so isNormalMode is false until the first callback; a
     * title id of -1 means there is nothing to restore.
     */
    private int mLatestMode = -1;
    private int mLatestTitleId = -1;
    /**
     * Posts to the main Looper, so the fields and setTitle are touched only on the UI thread. Mode
     * 0 clears the remembered title; a non-zero mode equal to the previous one re-applies it. For
     * example, mode 2 reported twice after setTitle restores the title on the second report, while
     * a switch from 2 to 3 does not.
     */
    private DophinCallback.onSailModeListener onSailModeChangeListener = new DophinCallback.onSailModeListener() {
        @Override
        public void onSailModeChanged(final int mode) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (mode == 0) {
                    mLatestTitleId = -1;//取消航行时清除记录的标题
                } else {
                    if (mLatestMode == mode && mLatestTitleId != -1) {
                        setTitle(mLatestTitleId);
                    }
                }
                mLatestMode = mode;
            });

        }
    };

    /**
     * Set on detach, so onAttachedToWindow re-adds listeners only after they were removed; the
     * first attach skips this because initView already registered them.
     */
    private boolean mListenersRemoved = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListenersRemoved) {
            mListenersRemoved = false;
            mPVW4SailModelManager.addSailChangeListener(onSailModeChangeListener);
            GCSConnectionManager.get().addDl01GroundConnectionListener(grondConnectListener);
            PVW4FirmWareUpdateManager.getInstance().addRedPointNotify(redPointNotify);
            // The red point may have changed while detached, so its state is read again here.
            syncRedPoint();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters all three listeners, so no sail, link or red-point callback reaches this
        // view while it is detached.
        mPVW4SailModelManager.removeSailChangeListener(onSailModeChangeListener);
        GCSConnectionManager.get().removeDl01GroundConnectionListener(grondConnectListener);
        PVW4FirmWareUpdateManager.getInstance().removeRedPointNotify(redPointNotify);
        mListenersRemoved = true;
    }

    /**
     * True only after a sail mode of 0 has been reported.
     */
    private boolean isNormalMode() {
        return mLatestMode == 0;
    }

}
