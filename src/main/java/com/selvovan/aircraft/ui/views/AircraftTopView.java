/*
 * Drives the aircraft top bar: a status line, flight mode, satellite count, aircraft battery, and
 * remote-control battery and signal, each updated by callers through public setters. Two sources
 * overwrite each other on the status line. setConnectStatus derives text and color from
 * connection, arming, warnStatus, landing and the self-check flag, while setTitle shows
 * HoverMessage content. Type-6 messages are kept in msgList, so closeWarn can fall back to the
 * newest remaining one or, once none remain, to the connection status through resetTitle. Clicks
 * on home, settings and status go to the TopMenuAgent, and ten quick taps on the mode text open a
 * no-fly-zone input dialog.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvovan.aircraft.R;
import com.selvovan.base.utils.FlyModeUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.natives.connect.Ap03ConnectSdk;

import java.util.ArrayList;
import java.util.List;

public class AircraftTopView extends LinearLayout implements View.OnClickListener {

    private ImageView mHomeImage;
    private ImageView mFlightSetting;
    private MarqueeTextView mConnectStatus;
    private TextView mCurrentMode;
    private TextView mSatelliteNum;
    private TextView mBatteryElectric;
    private TextView mRemotePowerText;
    private ImageView mRemotePower;
    private ImageView mRemoteElectric;
    private ImageView mBatteryImg;

    private String[] modeStr;
    //自检未通过时为true，此时连接状态显示不被覆盖
    private boolean mSetUnPass = false;

    private TopMenuAgent topMenuAgent;
    private InputNonFlyZoneDialog tenClickDialog;
    private List<HoverMessage> msgList;//弹窗警告类型消息集合
    private HoverMessage preMsg;//当前显示的消息
    /**
     * Last value passed to setConnectStatus; setLocked redraws with it.
     */
    private int status;
    private Context context;
    /**
     * Set from outside; setConnectStatus checks it against 21 through WarnUtil.isWarn to choose
     * the disarmed text.
     */
    private int warnStatus;
    /**
     * Set by setLanding and read only while connected and armed.
     */
    private boolean landing;

    //ap03 上锁解锁状态
    private boolean locked = true;

    public AircraftTopView(Context context) {
        this(context, null);
    }

    public AircraftTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AircraftTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        msgList = new ArrayList<>();
    }

    public void setGeneralMenu(TopMenuAgent topMenuAgent) {
        this.topMenuAgent = topMenuAgent;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.aircraft_top_menu_view, this);
        mHomeImage = view.findViewById(R.id.icon_home);
        mFlightSetting = view.findViewById(R.id.aircraft_setting);
        mConnectStatus = view.findViewById(R.id.aircraft_status);
        mCurrentMode = view.findViewById(R.id.aircraft_mode);
        mSatelliteNum = view.findViewById(R.id.aircraft_satellite_num);
        mBatteryElectric = view.findViewById(R.id.aircraft_battery_text);
        mBatteryImg = view.findViewById(R.id.aircraft_battery_img);
        mRemoteElectric = view.findViewById(R.id.remote_control_signal);
        mRemotePower = view.findViewById(R.id.remote_control_power);
        mRemotePowerText = view.findViewById(R.id.remote_control_power_text);
        mHomeImage.setOnClickListener(this);
        mFlightSetting.setOnClickListener(this);
        mConnectStatus.setOnClickListener(this);
        initNonFlyClick();
    }

    /**
     * 3秒内连续点击十次弹出禁飞区输入框（注意当前点击事件是监控当前模式title点击事件）
     **/
    private void initNonFlyClick() {
        // Sliding window of the last ten tap times, oldest at index 0, held by the listener
        // closure.
        final long[] mHits = new long[10];
        mCurrentMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts every timestamp one slot left, dropping the oldest, then stores the
                // newest tap in the last slot.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Fires when the tenth-last tap is under 3000 ms old, that is, ten taps within
                // three seconds. The window is not cleared, so further quick taps pass this test
                // again, and showTenClickDialog ignores them while the dialog is up.
                if (mHits[0] > SystemClock.uptimeMillis() - 3000) {
                    LogUtils.d("initNonFlyClick 被十击了.....");
                    showTenClickDialog();
                }
            }
        });
    }

    private void showTenClickDialog() {
        // Keeps a second dialog from stacking on one still showing; a dismissed dialog is replaced
        // by a new instance.
        if (tenClickDialog != null && tenClickDialog.isShowing()) return;
        tenClickDialog = new InputNonFlyZoneDialog(context);
        tenClickDialog.show();
    }


    /**
     * 根据连接及解锁状态更新文字显示
     *
     * @param status 1 已连接，其他 未连接
     */
    public void setConnectStatus(int status) {
        this.status = status;
        if (mConnectStatus != null) {
            if (status == 1) {
                // 当飞机连接时,根据无人机是否解锁显示
                if (mSetUnPass) return; //自检没通过 连接状态更改不回去（飞机解锁，上锁变化）
                // Arming is read from Ap03ConnectSdk on each call, so setLocked and setLanding
                // only need to trigger a redraw.
                if (!Ap03ConnectSdk.getInstance().isArmed) {
                    // The disarmed text is yellow when warnStatus passes the 21 check and green
                    // otherwise.
                    if (WarnUtil.isWarn(getWarnStatus(), 21)) {
                        mConnectStatus.setText(R.string.AP03_Msg_62_22);
                        mConnectStatus.setTextColor(getResources().getColor(R.color.color_yellow));
                    } else {
                        mConnectStatus.setText(R.string.AP03_Msg_35);
                        mConnectStatus.setTextColor(getResources().getColor(R.color.color_green));
                    }
                } else {
                    // 降落完成
                    if (landing) {
                        mConnectStatus.setText(R.string.AP03_TakeoffAndlanding_12);
                    } else {
                        mConnectStatus.setText(R.string.AP03_Msg_38);
                    }
                    mConnectStatus.setTextColor(getResources().getColor(R.color.color_green));
                }
            } else {
                // A disconnect clears the self-check failure flag, so the next connect shows
                // normal status text again.
                mSetUnPass = false;
                mConnectStatus.setText(R.string.AP03_Home_2);
                mConnectStatus.setTextColor(getResources().getColor(R.color.aircraft_white));
                // Every not-connected call appends a line to the text log, so repeated calls write
                // repeated lines.
                WriteTxtUtil.writeTxtToFile("设备未连接 =====================>");
            }
        }

    }

    /**
     * 判断自检是否通过(解锁上锁状态更改时不恢复)
     *
     * @param isCheckPass true 自检通过，false 自检没通过不恢复原态
     */
    public void setUnCheckPass(boolean isCheckPass) {
        if (!isCheckPass && !mSetUnPass) {//自检给false并且原值也是false，代表第一次调用才执行
            mSetUnPass = true;
            // The failure text depends on arming: red while disarmed, yellow while armed.
            if (!Ap03ConnectSdk.getInstance().isArmed) {
                mConnectStatus.setText(R.string.AP03_Msg_33);
                mConnectStatus.setTextColor(getResources().getColor(R.color.color_red));
            } else {
                mConnectStatus.setText(R.string.AP03_Msg_49);
                mConnectStatus.setTextColor(getResources().getColor(R.color.color_yellow));
            }
        }
        // A pass matters only after a recorded failure. It clears the flag and redraws as
        // connected, which also stores status 1.
        if (isCheckPass && mSetUnPass) {
            mSetUnPass = false;
            setConnectStatus(1);
        }
    }

    /**
     * 设置上锁解锁状态
     *
     * @param locked 上锁解锁
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Redraws using the last connection value stored by setConnectStatus.
        setConnectStatus(status);
    }

    /**
     * 设置降落状态
     *
     * @param landing 是否正在降落
     */
    public void setLanding(boolean landing, boolean aircraft) {
        this.landing = landing;
        // aircraft picks the value passed on: true redraws as connected, false as not connected.
        setConnectStatus(aircraft ? 1 : 0);
    }

    /**
     * 设置飞机状态title
     *
     * @param msg 实体消息类
     */
    public void setTitle(HoverMessage msg) {
        // Rules: the first message is always shown. While a type-6 warning is shown, only another
        // type 6 replaces it, and other types are dropped. Every type-6 message shown is moved
        // to the end of msgList, so it appears there only once.
        if (preMsg == null) {
            setCurrentTitle(msg);
            if (msg.getType() == 6)
                msgList.add(msg);
        } else {
            //上一条是警告类型
            if (preMsg.getType() == 6) {
                // 如果本次也是警告类型，则拿最新的一个警告类型的消息
                if (msg.getType() == 6) {
                    setCurrentTitle(msg);
                    // List.remove matches by equals, so an equal entry is taken out before
                    // re-adding, which keeps the newest shown warning last.
                    msgList.remove(msg);
                    msgList.add(msg);
                }
            } else {
                // A non-warning message on screen is replaced by any new message.
                setCurrentTitle(msg);
                if (msg.getType() == 6) {
                    msgList.remove(msg);
                    msgList.add(msg);
                }
            }
        }
        // Logs each stored warning's content after every update; this does not change the display.
        for (HoverMessage hm : msgList) {
            LogUtils.d("colse size == " + hm.getContent());
        }
    }

    /**
     * 关闭警告信息
     */
    public void closeWarn(HoverMessage msg) {
        LogUtils.d("colse 2");
        //移除关闭预警信息，并且更新界面
        if (msgList == null || msgList.size() <= 0) {
            preMsg = null;
            resetTitle();
            return;
        }
        LogUtils.d("colse 3");
        // A msg not in the list changes nothing; closing a non-warning message while warnings are
        // stored leaves the current text in place.
        if (msgList.contains(msg)) {
            LogUtils.d("colse contains");
            msgList.remove(msg);
            if (!msgList.isEmpty()) {
                LogUtils.d("colse isNotEmpty");
                for (HoverMessage hm : msgList) {
                    LogUtils.d("colse not = " + hm.getContent());
                }
                // Shows the last entry, which is the most recently shown warning still open,
                // because setTitle appends each one it shows.
                setCurrentTitle(msgList.get(msgList.size() - 1));
            } else {
                preMsg = null;
                LogUtils.d("colse isEmpty");
                resetTitle();
            }
        }
    }

    /**
     * 重置title
     */
    private void resetTitle() {
        // Connection is read from Ap03ConnectSdk, not from the stored status field.
        if (Ap03ConnectSdk.isDroneConnectStatus()) {
            setConnectStatus(1);
        } else {
            setConnectStatus(0);
        }
    }

    /**
     * 设置当前title
     *
     * @param msg 要显示的消息
     */
    private void setCurrentTitle(HoverMessage msg) {
        // Recorded first so setTitle compares later messages against this one.
        preMsg = msg;
        mConnectStatus.setText(msg.getContent());
        if (msg.getGroundColor() != 0) {//消息自带颜色时优先使用，否则按类型取色
            // getGroundColor is used as a color resource id, resolved through ContextCompat.
            mConnectStatus.setTextColor(ContextCompat.getColor(context, msg.getGroundColor()));
        } else {
            // Types other than 6, 7 and 8 keep whatever text color was set before.
            if (msg.getType() == 7)
                mConnectStatus.setTextColor(ContextCompat.getColor(context, R.color.color_yellow));
            else if (msg.getType() == 6)
                mConnectStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            else if (msg.getType() == 8)
                mConnectStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green));
        }
    }

    /**
     * 设置当前模式
     *
     * @param mode 模式字符串
     */
    public void setCurrentMode(String mode) {
        if (mode != null && mCurrentMode != null) {
            // The mode string is mapped to an index into fly_mode_array, and that index must lie
            // within the array or the lookup throws.
            modeStr = getResources().getStringArray(R.array.fly_mode_array);
            mCurrentMode.setText(modeStr[FlyModeUtil.getFlyModeIndex(mode)]);
        }
    }

    /**
     * 设置其他模式显示
     */
    public void setOtherMode(String modeText) {
        mCurrentMode.setText(modeText);
    }

    /**
     * 设置当前卫星数量
     *
     * @param satellite 卫星数量
     */
    public void setSatelliteNum(int satellite) {
        if (mSatelliteNum != null) mSatelliteNum.setText(String.valueOf(satellite));
    }

    /**
     * 设置飞机电量
     *
     * @param count 飞机电量
     */
    public void setBatteryElectric(float count) {
        if (mBatteryElectric != null && mBatteryImg != null) {
            // Clamps the value to 0..100 so the icon choice and the percent text stay in range.
            if (count < 0) {
                count = 0;
            }
            if (count > 100) {
                count = 100;
            }

            int resource;
            // White is set first so a red color left by an earlier low reading does not remain
            // once the level rises.
            mBatteryElectric.setTextColor(ContextCompat.getColor(context, R.color.aircraft_white));
            // Each band is 20 wide and uses the icon for its upper bound; for example, 55.7 is
            // below 60 and gets the 60 icon.
            if (count < 20) {
                resource = R.mipmap.aircraft_device_battery_20;
                mBatteryElectric.setTextColor(ContextCompat.getColor(context, R.color.content_red_color));
            } else if (count < 40) {
                resource = R.mipmap.aircraft_device_battery_40;
            } else if (count < 60) {
                resource = R.mipmap.aircraft_device_battery_60;
            } else if (count < 80) {
                resource = R.mipmap.aircraft_device_battery_80;
            } else
                resource = R.mipmap.aircraft_device_battery_100;

            mBatteryImg.setImageResource(resource);
            // The cast truncates, so 55.7 is shown and saved as "55%" under BP_FLY_LAVE_BATTERY.
            String txt = (int) count + "%";
            SharedPreferencesUtils.getInstance().saveData("BP_FLY_LAVE_BATTERY", txt);
            mBatteryElectric.setText(txt);
        }
    }

    /**
     * 设置遥控器电量
     */
    public void setBatteryPower(int count) {
        if (mRemotePowerText != null && mRemotePower != null) {
            if (count < 0) {
                count = 0;
            }
            if (count > 100) {
                count = 100;
            }

            int resource;
            mRemotePowerText.setTextColor(ContextCompat.getColor(context, R.color.aircraft_white));
            // Same bands as the aircraft battery: below 20 gives red text and the 20 icon, and 80
            // or above gives the 100 icon.
            if (count < 20) {
                resource = R.mipmap.aircraft_remote_battery_20;
                mRemotePowerText.setTextColor(ContextCompat.getColor(context, R.color.content_red_color));
            } else if (count < 40) {
                resource = R.mipmap.aircraft_remote_battery_40;
            } else if (count < 60) {
                resource = R.mipmap.aircraft_remote_battery_60;
            } else if (count < 80) {
                resource = R.mipmap.aircraft_remote_battery_80;
            } else
                resource = R.mipmap.aircraft_remote_battery_100;
            mRemotePower.setImageResource(resource);
            mRemotePowerText.setText(count + "%");
        }
    }

    /**
     * 设置遥控器信号
     */
    public void setRemoteElectric(int count) {
        if (mRemoteElectric != null) {
            if (count < 0) {
                count = 0;
            }
            if (count > 100) {
                count = 100;
            }
            int resource;
            // Narrower bands than the batteries: 0–19 gives signal_1, 20–29 signal_2, 30–39
            // signal_3 and 40 or above signal_4; for example, 35 shows signal_3.
            if (count < 20) {
                resource = R.mipmap.aircraft_rc_signal_1;
            } else if (count < 30) {
                resource = R.mipmap.aircraft_rc_signal_2;
            } else if (count < 40) {
                resource = R.mipmap.aircraft_rc_signal_3;
            } else
                resource = R.mipmap.aircraft_rc_signal_4;
            mRemoteElectric.setImageResource(resource);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until setGeneralMenu supplies an agent. The mode text is not handled
        // here, because initNonFlyClick gives it its own listener.
        if (null == topMenuAgent)
            return;

        int id = v.getId();
        // A click that NoFastClickUtil reports as fast is dropped before any dispatch.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        if (id == R.id.aircraft_setting) {
            topMenuAgent.mGeneralSettings();
        } else if (id == R.id.aircraft_status) {
            topMenuAgent.startSelfCheckActivity();
        } else if (id == R.id.icon_home) {
            topMenuAgent.mBackHome();
        }
    }

    public int getWarnStatus() {
        return warnStatus;
    }

    public void setWarnStatus(int warnStatus) {
        this.warnStatus = warnStatus;
    }

    /**
     * 顶部菜单点击回调
     **/
    public interface TopMenuAgent {
        /**
         * 设置按钮点击
         **/
        void mGeneralSettings();

        /**
         * home图标点击
         **/
        void mBackHome();

        /**
         * 系统自检
         **/
        void startSelfCheckActivity();

        void longTestClick();
    }
}
