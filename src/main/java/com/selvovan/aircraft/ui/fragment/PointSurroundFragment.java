/*
 * Runs the point-of-interest orbit screen. The user first sends the stored aircraft coordinates as
 * the interest point, and once that succeeds the bottom bar of orbit controls appears. Clicks and
 * picker selections call SmartSurroundManager.setSurroundParams with an action id, and the manager
 * reports success or failure back by that id. SmartSurroundHandler carries each result to
 * dealWithMessage, which is the only place that changes the start/stop state and the direction
 * icon after a request. Live telemetry in onSmartFunctionData keeps the pickers, the speed range
 * and the distance readout in step with the aircraft.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.smart.SmartSurroundManager;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.views.ScollSelectView;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.NumUtil;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PointSurroundFragment extends BaseFragment implements View.OnClickListener, ScollSelectView.OnScrollSelect, SmartSurroundManager.OnSetSurroundParmasListener, Ap03CurrentModeListener {

    private final String Tag = this.getClass().getSimpleName();
    private ConstraintLayout mSetGpsPointLayout;
    private TextView mSetGpsPointBt;
    private LinearLayout mBottomRootLayout;
    private ImageView mSettingBack, mClockWiseView, mGimBalBackCenter, mSurroundStartStop, mPhotoOrMedia, mShowArrowView;
    private ConstraintLayout mDistanceLayout, mHeightLayout, mSpeedLayout;
    private TextView mDistanceValue, mHeightValue, mSpeedValue, minValueText, maxValueText;

    private RelativeLayout mScrollLayout;
    private ScollSelectView mScrollDistanceValueView, mScrollHeightValueView, mScrollSpeedValueView;

    private AirCraftControlActivity mContext;
    /**
     * These values serve as picker indexes in mCheckItemIndex, as the argument of
     * showScrollLayoutByIndex and as the selection passed to setBottomItemBg.
     */
    private static final int MODE_CURRENT_DISTANCE = 0;//当前模式  距离
    private static final int MODE_CURRENT_HEIGHT = 1;// 当前模式  高度
    private static final int MODE_CURRENT_SPEED = 2;// 当前模式  速度

    private int currentSettingMode = MODE_CURRENT_DISTANCE;
    /**
     * Set to -1 when no picker is open. Otherwise it holds the MODE constant of the open picker,
     * and onItemSelect uses it to choose which parameter to send.
     */
    private int mCheckItemIndex = -1; //点击的item 下标

    /**
     * Changed in two places: updateClockWiseView flips it after a direction request succeeds, and
     * onSmartFunctionData sets it from the sign of the live speed.
     */
    boolean isClockWise = true;//按钮图片显示为顺时针
    /**
     * Failures from any action arrive under this single code. Its value lies outside the action
     * ids 0 to 7 used in this class, so dealWithMessage can tell it apart from a success.
     */
    private static final int STATUS_GET_FAILED = 20;

    private SmartSurroundHandler mHandler;

    /**
     * Only dealWithMessage flips this, on a successful action 5. A failed start or stop request
     * leaves it unchanged.
     */
    private int surroundCurrentStatus = 0; //1 表示已经开始 0 表示没开始

    /**
     * Last distance reported by telemetry. The start/stop button works only while this is above 5.
     */
    private float actualDistanceValue; //实时距离值

    /**
     * Used in onSmartFunctionData to cap the speed picker at (int) sqrt(2 * radius), then at 10.
     * For example, a radius of 32 gives a cap of 8.
     */
    private int maxAcceleration = 2; //最大加速度  最高速度 = sqrt(最大加速度 * 半径)

    /**
     * Caches the last speed cap so the speed picker's data is rebuilt only when the cap changes.
     * It is reset to 0 whenever the pickers are hidden.
     */
    private int lastMaxSpeed; //记录上一次的最高速度  与当前计算的最高速度比较是否要设置scrollview的值

    /**
     * Filled by setDeviceLatLon and sent unchanged as the interest point. Both stay 0 until that
     * method is called.
     */
    private int lat;
    private int lon;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_surround_point_interest_setting_layout;
    }

    @Override
    protected void initData() {
        // Uses the pickers and layouts found in initView, so initView must have run before this.
        initScrollViewsData();
        switchModeViews();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mContext = (AirCraftControlActivity) getContext();
        // The handler is created before initSurroundManager registers the result listener, so
        // results always have a handler to post to.
        mHandler = new SmartSurroundHandler(this);
        initIntresetViews();
        initBottomViews();
        setListeners();
        initSurroundManager();
    }


    private void initIntresetViews() {
        mSetGpsPointLayout = findViewById(R.id.surround_set_ponit_layout);
        mSetGpsPointBt = findViewById(R.id.surround_set_interest_point);
    }

    private void initBottomViews() {
        mBottomRootLayout = findViewById(R.id.bottom_root_view);

        mSettingBack = findViewById(R.id.surround_setting_arrow);
        mClockWiseView = findViewById(R.id.surround_clock_wise);
        mGimBalBackCenter = findViewById(R.id.surround_gimbal_back_to_center);
        mSurroundStartStop = findViewById(R.id.surround_start_stop);
        mPhotoOrMedia = findViewById(R.id.surround_photo_media);

        mDistanceLayout = findViewById(R.id.surround_distance_layout);
        mDistanceValue = findViewById(R.id.distance_value);

        mHeightLayout = findViewById(R.id.surround_height_layout);
        mHeightValue = findViewById(R.id.height_value);

        mSpeedLayout = findViewById(R.id.surround_speed_layout);
        mSpeedValue = findViewById(R.id.speed_value);

        mScrollLayout = findViewById(R.id.scroll_layout);
        mScrollDistanceValueView = findViewById(R.id.value_view_distance);//距离
        mScrollHeightValueView = findViewById(R.id.value_view_height);//高度
        mScrollSpeedValueView = findViewById(R.id.value_view_speed);
        mShowArrowView = findViewById(R.id.surround_show_arrow_bt);
        minValueText = findViewById(R.id.min_value_tv);
        maxValueText = findViewById(R.id.max_value_tv);
        // All three pickers start hidden. showScrollLayoutByIndex reveals at most one at a time.
        mScrollDistanceValueView.setVisibility(View.GONE);
        mScrollHeightValueView.setVisibility(View.GONE);
        mScrollSpeedValueView.setVisibility(View.GONE);
    }

    private void setListeners() {
        mSettingBack.setOnClickListener(this);
        mClockWiseView.setOnClickListener(this);
        mGimBalBackCenter.setOnClickListener(this);
        mSurroundStartStop.setOnClickListener(this);
        mPhotoOrMedia.setOnClickListener(this);
        mDistanceLayout.setOnClickListener(this);
        mHeightLayout.setOnClickListener(this);
        mSpeedLayout.setOnClickListener(this);
        mSetGpsPointBt.setOnClickListener(this);
        mShowArrowView.setOnClickListener(this);
        mScrollDistanceValueView.setOnScrollSelect(this);
        mScrollHeightValueView.setOnScrollSelect(this);
        mScrollSpeedValueView.setOnScrollSelect(this);
        // Registers for flight-mode changes. onDestroy removes this listener again.
        Ap03Manager.getInstance().setCurrentModeListener(this);

    }

    private void initScrollViewsData() {
        // Value ranges are distance 5 to 100, height 3 to 120 and speed 0 to 10. onItemSelect and
        // onSmartFunctionData add or subtract these minimums to convert between picker index and
        // value.
        mScrollDistanceValueView.setDatas(getScrollDataList(5, 100));
        mScrollHeightValueView.setDatas(getScrollDataList(3, 120));
        mScrollSpeedValueView.setDatas(getScrollDataList(0, 10));
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too quickly one after another.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Collapses the whole control bar into the arrow button, then posts 0 on
        // CLICK_HIDE_CAMERA_SETTING_LAYOUT. That is the same value showOrHideScrollLayout posts
        // when no picker is open.
        if (id == R.id.surround_setting_arrow) {
            mScrollLayout.setVisibility(View.GONE);
            mBottomRootLayout.setVisibility(View.GONE);
            mShowArrowView.setVisibility(View.VISIBLE);
            SparseArray<Integer> maps = new SparseArray(1);
            maps.put(0, 0);
            RxBus.get().post(RxBusConstant.CLICK_HIDE_CAMERA_SETTING_LAYOUT, maps);

        } else if (id == R.id.surround_show_arrow_bt) {

            mBottomRootLayout.setVisibility(View.VISIBLE);
            mShowArrowView.setVisibility(View.GONE);

        } else if (id == R.id.surround_clock_wise) {// 顺时针  逆时针
            // Requests the opposite of the current direction: -1 while clockwise, 1 otherwise. The
            // icon changes only after the manager reports success for action 6.
            if (isClockWise) {
                SmartSurroundManager.getInstance().setSurroundParams(6, -1);
            } else {
                SmartSurroundManager.getInstance().setSurroundParams(6, 1);
            }
        } else if (id == R.id.surround_gimbal_back_to_center) {//云台回正
            SmartSurroundManager.getInstance().setSurroundParams(7);
        } else if (id == R.id.surround_start_stop) {// 暂停  开始

            // Start and stop are both blocked until the live distance exceeds 5; below that a
            // toast is shown instead.
            if (actualDistanceValue > 5) {
                startStopSurround();
            } else {
                ToastUtils.shortToast(R.string.AP03_AI_52);
            }
        } else if (id == R.id.surround_photo_media) {//图库
            // The media library opens only while the AP03 link is connected.
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            ARouter.getInstance().build("/media/mediaLibActivity").navigation();
        } else if (id == R.id.surround_distance_layout) {//距离
            showOrHideScrollLayout(MODE_CURRENT_DISTANCE);
        } else if (id == R.id.surround_height_layout) {//高度
            showOrHideScrollLayout(MODE_CURRENT_HEIGHT);
        } else if (id == R.id.surround_speed_layout) {//速度
            showOrHideScrollLayout(MODE_CURRENT_SPEED);
        } else if (id == R.id.surround_set_interest_point) {//设置兴趣点

            LogUtils.e(Tag, "    发送当前飞机位置 经纬度   lat=" + lat + "  lon=" + lon);
            // Sends action 3 with the stored coordinates. On success, dealWithMessage swaps the
            // interest-point layout for the control bar after one second.
            SmartSurroundManager.getInstance().setSurroundParams(3, lat, lon);
        }

    }

    /**
     * Sends action 5 with 1 to start when the status is 0, and with 0 otherwise. The status itself
     * is updated only when the manager reports success.
     */
    private void startStopSurround() {
        LogUtils.e(Tag, "   环绕开始  暂停 surroundCurrentStatus=" + surroundCurrentStatus + "    ");
        if (surroundCurrentStatus == 0) {//开始
            Log.w("onekey_sunround_nemo", "=======执行开始click===" + surroundCurrentStatus);
            SmartSurroundManager.getInstance().setSurroundParams(5, 1);
        } else {//暂停的状态
            Log.w("onekey_sunround_nemo", "=======执行结束click===" + surroundCurrentStatus);//结束
            SmartSurroundManager.getInstance().setSurroundParams(5, 0);
        }

    }

    private void initSurroundManager() {
        // The SDK is initialised before this fragment registers as the listener for parameter
        // results.
        SmartSurroundManager.getInstance().initSDK();
        SmartSurroundManager.getInstance().setOnSetSurroundParmasListener(this);
    }


    /**
     * 切换模式 显示以及信息更新
     */
    private void switchModeViews() {
        // Sets the initial state: only the interest-point layout is shown. The bottom bar is
        // INVISIBLE, so it still takes its space, until action 3 succeeds.
        mSetGpsPointLayout.setVisibility(View.VISIBLE);
        mBottomRootLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * 显示hide 滚轮view
     *
     * @param mode
     */
    private void showOrHideScrollLayout(int mode) {

        // Works as a toggle. Tapping the item whose picker is open hides the picker and resets the
        // index to -1, and tapping any other item opens that item's picker. For example, with
        // height open, tapping speed sets the index to MODE_CURRENT_SPEED and shows only the speed
        // picker.
        if (mode == MODE_CURRENT_DISTANCE) {// 主要  那个显示就用哪个
            if (mCheckItemIndex == -1) {//  -1 表示  都没有显示
                mCheckItemIndex = MODE_CURRENT_DISTANCE;
                showScrollLayoutByIndex(MODE_CURRENT_DISTANCE);
            } else if (mCheckItemIndex == MODE_CURRENT_DISTANCE) {
                //  当前显示的是距离栏  那隐藏的就是 scorllview 和其子view下标置为-1
                mScrollLayout.setVisibility(View.GONE);
                mCheckItemIndex = -1;
            } else if (mCheckItemIndex == MODE_CURRENT_HEIGHT) {
                mCheckItemIndex = MODE_CURRENT_DISTANCE;
                showScrollLayoutByIndex(MODE_CURRENT_DISTANCE);


            } else if (mCheckItemIndex == MODE_CURRENT_SPEED) {
                mCheckItemIndex = MODE_CURRENT_DISTANCE;
                showScrollLayoutByIndex(MODE_CURRENT_DISTANCE);

            }
        } else if (mode == MODE_CURRENT_HEIGHT) {
            if (mCheckItemIndex == -1) {
                mCheckItemIndex = MODE_CURRENT_HEIGHT;
                showScrollLayoutByIndex(MODE_CURRENT_HEIGHT);
            } else if (mCheckItemIndex == MODE_CURRENT_DISTANCE) {
                mCheckItemIndex = MODE_CURRENT_HEIGHT;
                showScrollLayoutByIndex(MODE_CURRENT_HEIGHT);


            } else if (mCheckItemIndex == MODE_CURRENT_HEIGHT) {
                mScrollLayout.setVisibility(View.GONE);
                mCheckItemIndex = -1;

            } else if (mCheckItemIndex == MODE_CURRENT_SPEED) {

                mCheckItemIndex = MODE_CURRENT_HEIGHT;
                showScrollLayoutByIndex(MODE_CURRENT_HEIGHT);
            }
        } else if (mode == MODE_CURRENT_SPEED) {
            if (mCheckItemIndex == -1) {
                mCheckItemIndex = MODE_CURRENT_SPEED;
                showScrollLayoutByIndex(MODE_CURRENT_SPEED);
            } else if (mCheckItemIndex == MODE_CURRENT_DISTANCE) {

                mCheckItemIndex = MODE_CURRENT_SPEED;
                showScrollLayoutByIndex(MODE_CURRENT_SPEED);
            } else if (mCheckItemIndex == MODE_CURRENT_HEIGHT) {
                mScrollLayout.setVisibility(View.GONE);
                mScrollLayout.setVisibility(View.VISIBLE);
                mCheckItemIndex = MODE_CURRENT_SPEED;
                showScrollLayoutByIndex(MODE_CURRENT_SPEED);
            } else if (mCheckItemIndex == MODE_CURRENT_SPEED) {
                mScrollLayout.setVisibility(View.GONE);
                mCheckItemIndex = -1;
            }

        }


        SparseArray<Integer> maps = new SparseArray(1);

        // Posts 0 when every picker is closed and 8 when one is open, on the same bus event used
        // by the collapse arrow.
        if (mScrollLayout.getVisibility() == View.GONE && mCheckItemIndex == -1) {
            LogUtils.e(Tag, "  i==" + mCheckItemIndex);
            maps.put(0, 0);
        } else {
            maps.put(0, 8);

        }
        RxBus.get().post(RxBusConstant.CLICK_HIDE_CAMERA_SETTING_LAYOUT, maps);
        // Called with -1 after a close, which clears all three highlights.
        setBottomItemBg(mCheckItemIndex);

    }

    /**
     * Shows the container and the one picker matching the index; the other two are hidden.
     */
    private void showScrollLayoutByIndex(int index) {
        mScrollLayout.setVisibility(View.VISIBLE);
        mScrollDistanceValueView.setVisibility(index == MODE_CURRENT_DISTANCE ? View.VISIBLE : View.GONE);
        mScrollHeightValueView.setVisibility(index == MODE_CURRENT_HEIGHT ? View.VISIBLE : View.GONE);
        mScrollSpeedValueView.setVisibility(index == MODE_CURRENT_SPEED ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置底部的item 背景色
     *
     * @param index 哪个被选中了
     */
    void setBottomItemBg(int index) {
        // Any index other than the three modes, including -1, falls through to the last branch and
        // resets all three backgrounds.
        if (index == MODE_CURRENT_DISTANCE) {
            mDistanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_circle_triang_color));
            mHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
        } else if (index == MODE_CURRENT_HEIGHT) {
            mDistanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_circle_triang_color));
            mSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
        } else if (index == MODE_CURRENT_SPEED) {
            mDistanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_circle_triang_color));
        } else {
            mDistanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
        }
    }


    /**
     * Pads both ends with two blank entries. For example, (0, 3) gives "", "", "0", "1", "2", "3",
     * "", "" (eight entries), and onItemSelect treats index 0 as the minimum value.
     */
    public List<String> getScrollDataList(int minValue, int maxValue) {
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        for (int i = minValue; i <= maxValue; i++) {
            list.add(String.valueOf(i));
        }
        list.add("");
        list.add("");
        return list;
    }

    @Override
    public void onItemSelect(int index) {
        // Converts the picker index back to a value by adding the range minimum. Distance index 10
        // sends 15 with action 1, height adds 3 and sends action 0, and speed sends the index
        // itself with action 2.
        if (mCheckItemIndex == MODE_CURRENT_DISTANCE) {
            SmartSurroundManager.getInstance().setSurroundParams(1, index + 5); //距离
        } else if (mCheckItemIndex == MODE_CURRENT_HEIGHT) {
            SmartSurroundManager.getInstance().setSurroundParams(0, index + 3);//高度
        } else if (mCheckItemIndex == MODE_CURRENT_SPEED) {
            SmartSurroundManager.getInstance().setSurroundParams(2, index);//速度
        }
    }

    /**
     * 更新顺时针 逆时针 图片
     */
    private void updateClockWiseView() {
        // Called only after a direction request succeeds. That request asked for the opposite of
        // isClockWise, so this shows the new direction's icon and then flips the flag.
        if (isClockWise) {//逆时针
            mClockWiseView.setImageResource(R.mipmap.aircraft_surround_counterclockwise);
        } else {//顺时针
            mClockWiseView.setImageResource(R.mipmap.aircraft_surround_clockwise);
        }
        isClockWise = !isClockWise;
    }

    @Override
    public void onSmartFunctionData(final float expectSpeed, final float expectHeight, final float actualDistance, final float expectRadii, int flightMode) {
        // Updates that arrive while the fragment has no activity are dropped.
        if (getActivity() == null) {
            return;
        }
        // The block touches views, so it runs on the UI thread.
        getActivity().runOnUiThread(() -> {
            if (mScrollDistanceValueView.getVisibility() == View.VISIBLE) { //是否显示 距离的scrollview
                if (mScrollDistanceValueView != null) {
                    if (mScrollLayout.getVisibility() == View.VISIBLE) {//scrollview 是否显示
                        minValueText.setText(String.valueOf(5));
                        maxValueText.setText(String.valueOf(100));
                        // Maps the radius to a picker index: the cast is applied before the
                        // subtraction, so 20.7 gives 20 - 5 = 15.
                        mScrollDistanceValueView.setCurrentItem((int) expectRadii - 5);
                    }

                }
            }
            if (mScrollHeightValueView.getVisibility() == View.VISIBLE) { //是否显示 高度的scrollview
                if (mScrollHeightValueView != null) {
                    if (mScrollLayout.getVisibility() == View.VISIBLE) {//scrollview 是否显示
                        minValueText.setText(String.valueOf(3));
                        maxValueText.setText(String.valueOf(120));
                        // The same mapping for height: the value is truncated and then 3 is
                        // subtracted.
                        mScrollHeightValueView.setCurrentItem((int) expectHeight - 3);
                    }
                }
            }
            // A negative expected speed means counterclockwise. The icon and flag are touched only
            // when the direction actually differs from the one shown.
            if (expectSpeed < 0) {//负数表示逆时针
                if (isClockWise) {
                    mClockWiseView.setImageResource(R.mipmap.aircraft_surround_counterclockwise);
                    isClockWise = false;
                }
            } else {//正数 表示顺时针
                if (!isClockWise) {
                    mClockWiseView.setImageResource(R.mipmap.aircraft_surround_clockwise);
                    isClockWise = true;
                }
            }
            // 速度的scrollview 和 scrollview 是否都显示
            if (mScrollSpeedValueView.getVisibility() == View.VISIBLE && mScrollSpeedValueView != null
                    && mScrollLayout.getVisibility() == View.VISIBLE) {
                // int times float gives a float. A radius of 30 gives sqrt(60) ≈ 7.7, so the cap
                // is 7, and a radius of 60 gives 10.9, so the cap is 10. Anything above 10 is
                // clamped to the picker's original top value.
                int lastSpeed = (int) Math.sqrt(maxAcceleration * expectRadii);//约束条件下的最高速度
                if (lastSpeed > 10) {
                    lastSpeed = 10;
                }
                minValueText.setText(String.valueOf(0));
                maxValueText.setText(String.valueOf(lastSpeed));

                // Rebuilds the picker's data only when the cap changes, rather than on every
                // telemetry update.
                if (lastMaxSpeed != lastSpeed) { //约束条件下的 最高速度 与 上一次接收 最高速度值  做比较 如果不一致  ，重置scrollview值
                    mScrollSpeedValueView.setDatas(getScrollDataList(0, lastSpeed));

                    lastMaxSpeed = lastSpeed;
                }
                // The speed index is the absolute speed truncated, so -3.6 selects 3.
                mScrollSpeedValueView.setCurrentItem((int) (Math.abs(expectSpeed)));
            } else if (mScrollLayout.getVisibility() == View.GONE) {//如果scrollview没有显示的  把最高速度重置
                lastMaxSpeed = 0;
                mScrollSpeedValueView.setCurrentItem(0);
            }

            // Stored for the start/stop gate in onClick.
            actualDistanceValue = actualDistance;
            if (mDistanceValue != null) {
                // Formatted through NumUtil.scaleFloor with scale 1 before display.
                double distance = NumUtil.scaleFloor(actualDistance, 1);
                mDistanceValue.setText(String.valueOf(distance));
            }
        });

        // Logs the raw callback values on the calling thread, outside the UI block.
        Log.w("sunround_point_nemo", "=======expectSpeed===" + expectSpeed + "======expectHeight=====" + expectHeight +
                "=======actualDistance======" + actualDistance + "====expectRadii====" + expectRadii);


    }

    @Override
    public void setCurrentMode(String controlModel, String textMode) {
        // Only these three mode strings post RESET_NORAML_SURROUND_MODE; any other mode is
        // ignored. A null controlModel would throw here.
        if (controlModel.equals("POSCTL") || controlModel.equals("TRIPLE") || controlModel.equals("FAST")) {//定点 三机编队  特技


            RxBus.get().post(RxBusConstant.RESET_NORAML_SURROUND_MODE);
        }
    }


    /**
     * 处理监听回调数数据
     *
     * @param msg
     */
    private void dealWithMessage(Message msg) {
        int what = msg.what;
        // Every failure shows one generic toast and leaves all state as it was.
        if (what == STATUS_GET_FAILED) {
            ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_12);
            return;
        }


        // On a successful action 5, the status and icon flip. The analytics event is sent only on
        // the start transition.
        if (what == 5) {//开始结束
            if (surroundCurrentStatus == 0) {//开始
                surroundCurrentStatus = 1;
                mSurroundStartStop.setImageResource(R.mipmap.aircraft_surround_stop);
                Log.w("onekey_sunround_nemo", "=======执行开始===" + surroundCurrentStatus);
                MobclickAgent.onEvent(getContext(), "AP03_D_AI_Point_Of_Interest", UmengUtils.getLogBpHookMap("AP03_D_AI_Point_Of_Interest", "",
                        CameraManager.getInstance().getCurrentRecordTime() + "", UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));

            } else if (surroundCurrentStatus == 1) {
                surroundCurrentStatus = 0;
                mSurroundStartStop.setImageResource(R.mipmap.aircraft_surround_continue);
                Log.w("onekey_sunround_nemo", "=======执行结束===" + surroundCurrentStatus);

            }


        } else if (what == 3) {
            //设置兴趣点界面消失 掉  进入环绕参数设置界面
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs one second after action 3 succeeds. It hides the interest-point layout,
                    // shows a hint toast and then reveals the control bar.
                    mSetGpsPointLayout.setVisibility(View.GONE);
                    ToastUtils.shortToast(R.string.AP03_AI_52);
                    mBottomRootLayout.setVisibility(View.VISIBLE);

                }
            }, 1000);


        } else if (what == 0) { //高度
            // Successful height, distance and speed changes are only logged; no view changes here.
            android.util.Log.d("nemo-point-surround", "设置高度成功");
        } else if (what == 1) { //距离
            android.util.Log.d("nemo-point-surround", "设置距离成功");
        } else if (what == 2) {//水平环绕速度
            android.util.Log.d("nemo-point-surround", "设置速度成功");

        } else if (what == 6) {//顺时针逆时针

            // The direction icon flips only after the manager confirms the change.
            updateClockWiseView();
        }

    }

    @Override
    public void onSetParmasResultSuccess(int actionId, int enterType) {
        // The action id becomes Message.what, so dealWithMessage branches on the same ids that
        // were passed to setSurroundParams. enterType is ignored.
        mHandler.sendEmptyMessage(actionId);
    }

    @Override
    public void onSetParmasResultFailed(int actionId, int enterType) {
        // The failing action id is discarded, so every failure is handled in the same way.
        mHandler.sendEmptyMessage(STATUS_GET_FAILED);

    }

    /**
     * -1 marks a value as absent, and speed takes precedence: (2.5, 30) updates only the speed
     * label, while (-1, 30) updates the height label.
     */
    public void updateHeightAndSpeed(float speed, float height) {
        if (speed != -1) {
            double speedValue = NumUtil.scaleFloor(speed, 1);
            if (mSpeedValue != null) {
                mSpeedValue.setText(String.valueOf(speedValue));
            }
        } else if (height != -1) {
            double heightValue = NumUtil.scaleFloor(height, 1);
            if (mHeightValue != null) {
                mHeightValue.setText(String.valueOf(heightValue));
            }
        }
    }

    /**
     * The coordinates are stored as given and are read only when the interest-point button is
     * clicked.
     */
    public void setDeviceLatLon(int lat, int lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onDestroy() {
        // Unregisters from both managers before calling super.onDestroy, so no callbacks reach the
        // fragment during teardown.
        SmartSurroundManager.getInstance().removeListener(this);
        Ap03Manager.getInstance().removeCurrentModeListener(this);

        SmartSurroundManager.getInstance().removeListener();
        super.onDestroy();

    }

    /**
     * Carries the manager's result messages back to the fragment through BaseHandleReference and
     * hands each one to dealWithMessage.
     */
    private static class SmartSurroundHandler extends BaseHandleReference<PointSurroundFragment> {

        public SmartSurroundHandler(PointSurroundFragment reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(PointSurroundFragment reference, Message msg) {
            reference.dealWithMessage(msg);
        }
    }
}
