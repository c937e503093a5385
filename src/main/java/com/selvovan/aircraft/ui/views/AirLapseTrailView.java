/*
 * Inflates the time-lapse trail panel, whose context must be an AirCraftControlActivity because
 * init casts it, and switches its view groups between a full two-page pager, a mini planning view
 * and a mini shooting view. Page 0 is a capture fragment that reports the selected point count and
 * the trail data; page 1 is a settings fragment that reports order and interval/length picks.
 * Those callbacks update the on-screen texts, the camera capture mode and several LiveDataBusX
 * channels, and re-run the flight time and speed estimate in calculateElectricity. startTrailShoot
 * and stopTrailShoot flip between the shooting and planning layouts. Hiding the view with GONE
 * clears the state and detaches the pager adapter, and showing it again builds fresh fragments.
 */
package com.selvovan.aircraft.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.lapse.data.LapseTrailData;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.fragment.AirCraftLapseTrailCaptureFragment;
import com.selvovan.aircraft.ui.fragment.AirCraftLapseTrailSettingFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.WriteTxtUtil;
import com.selvovan.base.views.NoScrollViewPager;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.airmap.utils.PositionUtil;

import java.util.List;

public class AirLapseTrailView extends ConstraintLayout {
    private static final String TAG = "AirLapseTrailView";
    private NoScrollViewPager viewPager;

    private Group mGroupShootingView; // 微缩拍摄界面
    private Group mGroupPickView; // 长条航迹规划界面
    private TextView mTextShootingTime; // 微缩拍摄界面需要的时间
    private TextView mTextShootingNum; // 微缩拍摄界面的拍摄数量
    private TextView mTextLongPickView; // 轨迹规划界面 “拍摄轨迹”
    private TextView mTextLongPickChange; // 轨迹规划界面的变化次数
    private TextView mTextLongPickStatus; // 轨迹规划界面的状态
    private Group mGroupViewPager; // viewpager界面
    private ImageView mImagePrevious; // 上一个
    private ImageView mImageNext; // 下一个
    private Button btn; // 开始拍摄
    private ImageView mImageLongPickZoomIn; // 长条选取界面放大按钮
    private Group mGroupMiniShootingLayout; // 缩小后的拍摄layout
    private TextView mTextMiniPickView; // 缩小后的轨迹规划界面中的航迹选取 大标题
    private TextView mTextMiniShootingTime; // 缩小后的拍摄界面所需要的时间
    private TextView mTextMiniShootingNum; // 缩小后的拍摄界面的拍摄数量
    private ImageView mImageShootingZoomIn; // 微缩拍摄界面的全屏放大按钮
    private ImageView mImageMiniShootZoomOut; // 微缩拍摄界面中的按钮，点击后切换到viewpager界面
    private ImageView mImageDot; // 拍摄时闪烁的点
    private ImageView mImageMiniZoomOut; // 缩小后的轨迹规划界面中的按钮
    private Group mGroupMiniPickView; // 缩小后的轨迹规划界面

    private AirCraftControlActivity mActivity;
    private LapseTrailData trailData;
    private List<LapseTrailData.Trail> dataList;
    private double totalDistance; // 总共的轨迹长度

    private int selectCount = 0;

    /**
     * Total shooting time from the latest settings pick: interval * length * 30. It stays 0 until
     * the settings fragment reports a choice.
     */
    private int needTime = 0;
    private int currentLength = 2; // 当前的视频时长，默认是2s
    private int currentInterval = 1; // 当前 的间隔时间，默认是1s

    private ObjectAnimator objectAnimator;

    // 时间帧选择监听
    private LapseSelectListener selectListener;
    // 视频顺序列表选择监听
    private LapseOrderListener speedListener;
    // 主动关闭当前界面的回调
    private LapseCloseListener closeListener;

    /**
     * The two-argument and one-argument constructors both end here. init must run before
     * setListener because setListener uses viewPager, which initViewPager assigns.
     */
    public AirLapseTrailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setListener();
    }

    public AirLapseTrailView(Context context) {
        this(context, null);
    }

    public AirLapseTrailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.aircraft_lapse_trail_layout, this);
        mActivity = (AirCraftControlActivity) context;
        Log.d(TAG, "initView: --------------------");
        mImagePrevious = findViewById(R.id.image_previous);
        mImageNext = findViewById(R.id.image_next);

        mGroupMiniShootingLayout = findViewById(R.id.group_shooting_zoom_in); // 缩小后的拍摄界面
        mGroupViewPager = findViewById(R.id.group_view_pager_zoom_out);
        // 缩小后的航迹规划界面
        mGroupMiniPickView = findViewById(R.id.group_pick_view_short_zoom_in);
        mGroupShootingView = findViewById(R.id.group_shooting_view_zoom_out);
        mGroupPickView = findViewById(R.id.group_pick_view_long);
        mTextLongPickView = findViewById(R.id.text_pick_view_long);
        mTextLongPickChange = findViewById(R.id.text_pick_change);
        mTextLongPickStatus = findViewById(R.id.text_pick_status);

        // 开始拍照的按钮
        btn = findViewById(R.id.button);
        // The close callback fires before the layout switches to shooting mode, so a listener sees
        // the panel still in its planning state.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.close();
                }
                startTrailShoot();
            }
        });

        mImageLongPickZoomIn = findViewById(R.id.image_pick_view_in);
        mImageLongPickZoomIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of 1 to 4 shows the mini shooting layout. A count of 0, or any other
                // value such as 5, shows the mini planning view instead. The full shooting and
                // pager groups are hidden in every case.
                if (selectCount == 0) {
                    mGroupMiniPickView.setVisibility(VISIBLE);
                    mGroupMiniShootingLayout.setVisibility(GONE);
                } else if (selectCount == 1 || selectCount == 2 || selectCount == 3 || selectCount == 4) {
                    mGroupMiniPickView.setVisibility(GONE);
                    mGroupMiniShootingLayout.setVisibility(VISIBLE);
                } else {
                    mGroupMiniPickView.setVisibility(VISIBLE);
                    mGroupMiniShootingLayout.setVisibility(GONE);
                }
                mGroupShootingView.setVisibility(GONE);
                mGroupViewPager.setVisibility(GONE);
            }
        });

        // 微缩拍摄界面
        mTextShootingTime = findViewById(R.id.text_shooting_time);
        mTextShootingNum = findViewById(R.id.text_shooting_num);
        mImageShootingZoomIn = findViewById(R.id.image_zoom_in);

        mTextMiniShootingTime = findViewById(R.id.text_mini_shooting_time);
        mTextMiniShootingNum = findViewById(R.id.text_mini_shooting_num);
        mImageMiniShootZoomOut = findViewById(R.id.image_mini_shoot_zoom_out);
        mImageDot = findViewById(R.id.image_dot);
        mImageMiniShootZoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mGroupMiniPickView.setVisibility(GONE);
                mGroupMiniShootingLayout.setVisibility(GONE);
                mGroupShootingView.setVisibility(GONE);
                mGroupViewPager.setVisibility(VISIBLE);
            }
        });

        // 缩小后的航迹规划界面
        mImageMiniZoomOut = findViewById(R.id.image_mini_pick_zoom_out);
        mTextMiniPickView = findViewById(R.id.text_pick_view_short);
        mImageMiniZoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mGroupMiniPickView.setVisibility(GONE);
                mGroupMiniShootingLayout.setVisibility(GONE);
                mGroupShootingView.setVisibility(GONE);
                mGroupViewPager.setVisibility(VISIBLE);
            }
        });

        initViewPager();
        initAnimation();
    }

    /**
     * 圆点闪烁的动画
     */
    private void initAnimation() {
        // The three keyframes are spaced evenly, so the dot fades in over the first 1200 ms of
        // each 2400 ms cycle and out over the second.
        objectAnimator = ObjectAnimator.ofFloat(mImageDot, "alpha", 0f, 1f, 0f);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置无限循环
        objectAnimator.setDuration(2400);// 设置动画运行的时长
    }

    /**
     * 开始轨迹拍摄
     */
    public void startTrailShoot() {
        // The dot blinks while shooting, and the zoom-out button is hidden so the user cannot
        // leave the mini shooting layout mid-capture.
        objectAnimator.start(); // 启动动画
        mImageMiniShootZoomOut.setVisibility(GONE);
        mImageDot.setVisibility(VISIBLE);
        mGroupMiniShootingLayout.setVisibility(VISIBLE);
        mGroupMiniPickView.setVisibility(GONE);
        mGroupViewPager.setVisibility(GONE);
        mGroupPickView.setVisibility(GONE);
    }

    /**
     * 停止轨迹拍摄
     */
    public void stopTrailShoot() {
        // pause rather than cancel leaves the animator paused at its current alpha. The dot is
        // hidden on the next line anyway, and startTrailShoot calls start again.
        objectAnimator.pause();// 暂停
        mImageMiniShootZoomOut.setVisibility(VISIBLE);
        mImageDot.setVisibility(GONE);
        mGroupMiniShootingLayout.setVisibility(GONE);
        mGroupMiniPickView.setVisibility(GONE);
        mGroupViewPager.setVisibility(VISIBLE);
        mGroupPickView.setVisibility(VISIBLE);
        // Returns to the capture page and sets the arrows by hand to match page 0. This matters if
        // page 0 is already current, because onPageSelected would then not fire.
        viewPager.setCurrentItem(0);
        mImageNext.setVisibility(VISIBLE);
        mImagePrevious.setVisibility(GONE);
        if (airCraftLapseTrailCaptureFragment != null) {
            airCraftLapseTrailCaptureFragment.clearAll();
        }
        // resetData runs last, so the planning texts show their zero-count state once shooting
        // ends.
        resetData();
    }

    public void resetView() {
        stopTrailShoot();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            // 当隐藏时，清除所有数据
            resetData();
            viewPager.setAdapter(null);
        } else if (visibility == VISIBLE) {
            // Each VISIBLE call creates a new capture fragment and settings fragment, with new
            // callbacks, and a new adapter.
            initViewPager();
        }
        Log.d(TAG, "setVisibility: ------------- " + visibility);
    }

    public void resetData() {
        if (trailData != null) {
            // dataList is assigned from trailData.data in getTrailData, so this clear also empties
            // dataList. Both refer to the same list.
            trailData.data.clear();
            trailData = null;
        }
        if (StringUtils.isListValid(dataList)) {
            dataList.clear();
        }
        // Posting null tells bus observers that no trail is selected any more.
        LiveDataBusX.getInstance().with("trail_data", LapseTrailData.class)
                .postValue(null);
        Log.d(TAG, "resetData: ----");
        topViewChange(0);
        setCurrentShootingNum(0);
    }

    /**
     * The target is length * 30 photos, and the remaining time is the target delay minus the
     * photos already taken times the interval. For example, with interval 1, length 2 and 10
     * photos taken, the text shows "10/60" and formatTimeToDelay receives 1*30*2 - 10*1 = 50.
     */
    public void setCurrentShootingNum(int shootingNum) { // 传入已经拍摄的数量
        int interval = currentInterval;
        int length = currentLength;
        mTextMiniShootingNum.setText(shootingNum + "/" + length * 30);
        mTextMiniShootingTime.setText(TimeUtils.formatTimeToDelay(interval * 30 * length - shootingNum * interval));
    }

    public int getPhotoNum() {
        // 30 photos per unit of video length. With the default length of 2 this returns 60.
        return currentLength * 30;
    }

    public boolean isTakingPhotoOver(int now) {
        // 判断是否到了拍照结束
        int length = currentLength;
        // This is an exact equality test. With length 2 only a count of 60 returns true; 59 and 61
        // both return false.
        return now == 30 * length;
    }

    /**
     * Replaced on every initViewPager call. stopTrailShoot and the settings callbacks always act
     * on the newest instance.
     */
    AirCraftLapseTrailCaptureFragment airCraftLapseTrailCaptureFragment;

    private void initViewPager() {
        // The array order fixes the page indexes: 0 is capture and 1 is settings. onPageSelected
        // and the arrow clicks in setListener rely on this order.
        Fragment[] data = new Fragment[2];
        airCraftLapseTrailCaptureFragment = AirCraftLapseTrailCaptureFragment.newInstance();
        airCraftLapseTrailCaptureFragment.setOnSelectDataChangeListener(new AirCraftLapseTrailCaptureFragment.OnSelectDataChangeListener() {
            @Override
            public void countChange(int count) {
                topViewChange(count);
            }

            @Override
            public void getTrailData(LapseTrailData trailData, double totalDistance) {
                // The fields are stored before calculateElectricity runs because that method reads
                // trailData, totalDistance and dataList.
                AirLapseTrailView.this.trailData = trailData;
                AirLapseTrailView.this.totalDistance = totalDistance;
                dataList = trailData.data;
                // 计算无人机的耗电量和可飞行的时长
                calculateElectricity();
            }
        });
        AirCraftLapseTrailSettingFragment settingFragment = AirCraftLapseTrailSettingFragment.newInstance();
        settingFragment.setOrderSelectListener(new AirCraftLapseTrailSettingFragment.LapseOrderSelectListener() {
            @Override
            public void onSelected(int position) {
                // The chosen order is applied to the capture fragment before the external listener
                // hears of it. The estimate is then recomputed.
                airCraftLapseTrailCaptureFragment.setOrder(position);
                if (speedListener != null) {
                    speedListener.onOrderSelect(position);
                }
                // 计算无人机的耗电量和可飞行的时长
                calculateElectricity();
            }
        });
        settingFragment.setSelectListener(new AirCraftLapseTrailSettingFragment.LapseSelectListener() {
            @Override
            public void onSelected(int interval, int length) {
                currentInterval = interval;
                currentLength = length;
                // For example, interval 2 and length 5 give needTime 2*5*30 = 300 and a photo
                // count of 150 on the next line.
                needTime = interval * length * 30;
                mTextMiniShootingNum.setText(String.valueOf(length * 30));
                mTextMiniShootingTime.setText(TimeUtils.formatTimeToDelay(needTime));
                Log.d(TAG, "onSelected: interval = " + interval + ", videoLength = " + length);
                // The camera receives capture mode 5 with the same interval and length. needTime
                // is then posted on "trail_time".
                CameraManager.getInstance().setCaptureMode(5, interval, length);
                LiveDataBusX.getInstance().with("trail_time", Integer.class).postValue(needTime);
                // The capture fragment gets the new interval and length before the estimate is
                // recomputed and before the external listener is told.
                airCraftLapseTrailCaptureFragment.setDataSelect(interval, length);
                calculateElectricity();
                if (selectListener != null) {
                    selectListener.onSelected(interval, length);
                }
            }
        });

        airCraftLapseTrailCaptureFragment.setSuitableListener(new AirCraftLapseTrailCaptureFragment.SuitableListener() {
            @Override
            public void suitable(int suit, int transform) {// suit表示合不合适，transform表示转化的角度
                if (mActivity == null) {
                    return;
                }
                // Only suit values -1, 0 and 1 build a status string, each formatted with
                // transform. Any other value leaves status empty, so the status text is cleared.
                // Value 0 uses the color_67E194 color; -1 and 1 use white.
                String status = "";
                if (suit == -1) {
                    status = String.format(mActivity.getString(R.string.angle_change_format), transform, mActivity.getString(R.string.AP03_AI_95_8));
                    mTextLongPickStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_white));
                    mTextLongPickStatus.setText(status);
                } else if (suit == 0) {
                    status = String.format(mActivity.getString(R.string.angle_change_format), transform, mActivity.getString(R.string.AP03_AI_95_7));
                    mTextLongPickStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_67E194));
                } else if (suit == 1) {
                    status = String.format(mActivity.getString(R.string.angle_change_format), transform, mActivity.getString(R.string.AP03_AI_95_9));
                    mTextLongPickStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_white));
                }
                mTextLongPickStatus.setText(status);
            }
        });
        data[0] = airCraftLapseTrailCaptureFragment;
        data[1] = settingFragment;
        viewPager = findViewById(R.id.view_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state. The page that is off screen stays started.
        LapsePager adapter = new LapsePager(mActivity.getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, data);
        viewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through the arrow buttons in setListener or
        // through setCurrentItem calls.
        viewPager.setScroll(false);
        viewPager.setCurrentItem(0);// 默认显示
    }

    /**
     * 计算无人机的耗电量和可飞行的时长
     */
    private void calculateElectricity() {
        // The estimate needs a start point and an end point. With fewer than two trail points it
        // returns early, posting nothing and showing no toast.
        if (!StringUtils.isListValid(dataList) || dataList.size() < 2) {
            return;
        }
        LapseTrailData.Trail start = dataList.get(0);
        LapseTrailData.Trail end = dataList.get(dataList.size() - 1);
        boolean lock = trailData.order;
        PositionUtil.calculateDistance(start.x, start.y, start.z, end.x, end.y, end.z);

        // t2 is the distance divided by 3. For example, a 300-unit trail gives t2 = 100.
        double t2 = totalDistance / 3;// 计算出拍摄的时间

        int batteryWrit = FlightLogUtil.getInstance().getLastFlyElectricity();
        double min = FlightLogUtil.getInstance().getReturnElectricity();
        // The return threshold is truncated to int before the subtraction, and the quotient is
        // truncated again. For example, battery 80 and threshold 24.6 give (80 - 24) / 3.5 = 16.
        int t3 = (int) ((batteryWrit - (int) min) / 3.5);// 电量都转化为int类型的

        double time = FlightLogUtil.getInstance().getRemainingFlightTime();

        WriteTxtUtil.writeTxtToFile("当前飞机可支持的最大飞行时间 = " + time);
        WriteTxtUtil.writeTxtToFile("总距离 = " + totalDistance + ", 拍摄时间 t2 = " + t2 + ", t3 = " + t3);
        // The toast appears when shooting time plus the battery-derived time exceeds the remaining
        // flight time. In the running example, 100 + 16 = 116 is compared with time.
        if (t2 + t3 > time) {
            WriteTxtUtil.writeTxtToFile("轨迹调整取景点提示");
            Toast.makeText(mActivity, getContext().getString(R.string.AP03_AI_95_12), Toast.LENGTH_SHORT).show();
        }
        // needTime stays 0 until a frame setting is chosen, so the default interval and length
        // are used until then.
        float speed = (float) (totalDistance / (needTime > 0 ? needTime : currentInterval * currentLength * 30));
        LiveDataBusX.getInstance().with("trail_speed", Float.class).postValue(speed);
        // The trail is posted on every recompute, even when the toast was shown. Observers
        // therefore always get the latest trail together with its speed.
        LiveDataBusX.getInstance().with("trail_data", LapseTrailData.class)
                .postValue(trailData);
        for (LapseTrailData.Trail trail : dataList) {
            WriteTxtUtil.writeTxtToFile(trail.toString());
        }
    }

    /**
     * 更新左上角miniview中的选中轨迹数量
     */
    private void topViewChange(int count) {
        // selectCount is stored for every value. A count above 5, or a negative one, still changes
        // selectCount, which the zoom-in click reads, but leaves all texts unchanged.
        selectCount = count;
        Log.d(TAG, "topViewChange: " + selectCount);
        if (count == 0) {
            mTextLongPickView.setText(R.string.AP03_AI_95_11);
            mTextLongPickView.setVisibility(VISIBLE);
            mTextLongPickChange.setVisibility(GONE);
            mTextLongPickStatus.setVisibility(GONE);
            mTextMiniPickView.setText(R.string.AP03_AI_95_11);
        } else if (count == 1 || count == 2 || count == 3 || count == 4) {
            mTextMiniPickView.setText(R.string.AP03_AI_95_11);
            mTextLongPickView.setVisibility(GONE);
            mTextLongPickStatus.setVisibility(VISIBLE);
            mTextLongPickChange.setVisibility(VISIBLE);
        } else if (count == 5) {
            mTextLongPickView.setText(R.string.AP03_AI_95_10);
            mTextLongPickView.setVisibility(VISIBLE);
            mTextLongPickChange.setVisibility(GONE);
            mTextLongPickStatus.setVisibility(GONE);
            mTextMiniPickView.setText(R.string.AP03_AI_95_10);
        }
    }

    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only indexes 0 and 1 exist. On each page only the arrow that leads to the other
                // page is shown.
                if (position == 0) {
                    mImagePrevious.setVisibility(GONE);
                    mImageNext.setVisibility(VISIBLE);
                } else if (position == 1) {
                    mImageNext.setVisibility(GONE);
                    mImagePrevious.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mImagePrevious.setOnClickListener(view -> {
            viewPager.setCurrentItem(0, true);
        });
        mImageNext.setOnClickListener(view -> {
            viewPager.setCurrentItem(1, true);
        });
    }

    /**
     * Wraps a fixed fragment array supplied by the caller, so the page count is the array length.
     */
    public static class LapsePager extends FragmentStatePagerAdapter {
        private Fragment[] fragments;

        public LapsePager(@NonNull FragmentManager fm, int behavior, Fragment[] fragments) {
            super(fm, behavior);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Log.d(TAG, "destroyItem: ----- position = " + position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every page as changed whenever the data set changes, so the
            // pager drops and re-creates its fragments instead of keeping stale ones.
            return POSITION_NONE;
        }
    }

    /**
     * 设置时间帧选择监听器
     *
     * @param selectListener
     */
    public void setSelectListener(LapseSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 视频顺序列表选择监听
     *
     * @param speedListener
     */
    public void setSpeedListener(LapseOrderListener speedListener) {
        this.speedListener = speedListener;
    }

    public void setCloseListener(LapseCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface LapseCloseListener {
        void close();
    }

    /**
     * 视频顺序列表选择监听
     */
    public interface LapseOrderListener {
        void onOrderSelect(int position);
    }

    /**
     * 时间帧选择监听器
     */
    public interface LapseSelectListener {
        void onSelected(int interval, int length);
    }
}
