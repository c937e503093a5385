/*
 * Hosts a two-page pager for setting up a trail time-lapse: page 0 is the capture fragment and
 * page 1 is the settings fragment, and swiping between them is turned off, so only the arrow
 * buttons change pages. Callbacks from both pages write into shared fields: trail points, total
 * distance, interval, video length and selected-point count. Those fields then drive the pick-view
 * texts, a battery sufficiency check, and posts of speed and trail data on the LiveDataBusX bus.
 * Visibility of several constraint Groups switches the screen between the expanded pager, the pick
 * views and the mini shooting bar. initView must build the views and the pager before setListener
 * runs, because setListener uses viewPager.
 */
package com.selvovan.aircraft.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.lapse.data.LapseTrailData;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.views.NoScrollViewPager;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.airmap.utils.PositionUtil;

import java.util.List;

@Deprecated
public class AirCraftContainerFragment extends BaseFragment {

    /**
     * Log tag, cut to 23 characters, the length limit older Android versions put on log tags.
     */
    private static final String TAG = "AirCraftContainerFragme";
    private NoScrollViewPager viewPager;
    /**
     * Set in onAttach by casting the host activity, so attaching to any other activity type throws
     * ClassCastException; it is used as the Context for strings, colours and toasts.
     */
    private AirCraftControlActivity mActivity;
    private ImageView mImagePrevious, mImageNext;
    // 标准延时摄影
    private Group mGroupMiniShootingLayout, mGroupViewPager, mGroupMiniPickView;
    private TextView mTextShootingTime, mTextShootingNum, mTextLongPickView, mTextLongPickChange, mTextLongPickStatus, mTextMiniPickView;
    private ImageView mImageShootingZoomIn, mImageMiniShootZoomOut, mImageMiniZoomOut, mImageLongPickZoomIn;
    private TextView mTextMiniShootingTime, mTextMiniShootingNum;
    private Group mGroupShootingView, mGroupPickView;
    private ImageView mImageDot;
    /**
     * Kept as a field so that callbacks from the settings page can push order and interval/length
     * changes into the capture page.
     */
    AirCraftLapseTrailCaptureFragment airCraftLapseTrailCaptureFragment;

    /**
     * totalDistance, dataList and trailData are written together by the capture page's
     * getTrailData callback and read only by calculateElectricity.
     */
    private double totalDistance;
    private List<LapseTrailData.Trail> dataList;
    private LapseTrailData trailData;
    /**
     * Latest selected-point count from the capture page; the long-pick zoom-in click reads it to
     * choose between the mini pick view (0 or above 4) and the mini shooting bar (1 to 4).
     */
    private int selectCount = 0;
    private int needTime = 0;
    private Button btn;
    /**
     * Defaults of length 5 and interval 2 stay in effect until the settings page reports a choice;
     * with them a run is 5 * 30 = 150 frames and 150 * 2 = 300 time units.
     */
    private int currentLength = 5;
    private int currentInterval = 2;

    public static AirCraftContainerFragment newInstance() {
        return new AirCraftContainerFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the deprecated Activity overload of onAttach, which still receives the host
        // activity on current fragment versions.
        mActivity = (AirCraftControlActivity) activity;
        Log.d(TAG, "onAttach: ");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_lapse_trail_layout;
    }

    /**
     * Collapses to the mini shooting bar and hides the pager and long pick view; stopTrajShoot
     * below restores exactly these four views.
     */
    public void startTrailShoot() {
        mGroupMiniShootingLayout.setVisibility(View.VISIBLE);//缩小的布局
        mGroupViewPager.setVisibility(View.GONE);//父布局
        mGroupPickView.setVisibility(View.GONE);//捕获点

        mImageMiniShootZoomOut.setVisibility(View.GONE);
    }

    public void stopTrajShoot() {
        mGroupMiniShootingLayout.setVisibility(View.GONE);//缩小的布局
        mGroupViewPager.setVisibility(View.VISIBLE);//父布局
        mGroupPickView.setVisibility(View.VISIBLE);//捕获点

        mImageMiniShootZoomOut.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.d(TAG, "initView: --------------------");
        mImagePrevious = findViewById(R.id.image_previous);
        mImageNext = findViewById(R.id.image_next);
        mGroupMiniShootingLayout = findViewById(R.id.group_shooting_zoom_in);
        Log.d(TAG, "initView: --------------------" + mGroupMiniShootingLayout.toString());
        mGroupViewPager = findViewById(R.id.group_view_pager_zoom_out);
        mGroupMiniPickView = findViewById(R.id.group_pick_view_short_zoom_in);//底部任务控制view
        mGroupShootingView = findViewById(R.id.group_shooting_view_zoom_out);//拍摄时次view
        mGroupPickView = findViewById(R.id.group_pick_view_long);//长捕获点view

        //pickView
        mTextLongPickView = findViewById(R.id.text_pick_view_long);
        mTextLongPickChange = findViewById(R.id.text_pick_change);
        mTextLongPickStatus = findViewById(R.id.text_pick_status);
        mImageLongPickZoomIn = findViewById(R.id.image_pick_view_in);
        btn = findViewById(R.id.button);
        // Calls the close listener if one was set, then clears the pager's child views;
        // closeListener may be null when setCloseListener was never called.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.close();
                }

                viewPager.removeAllViews();
            }
        });

        mImageLongPickZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any count outside 1 to 4, including negatives or counts above 5, falls to the
                // else branch and shows the mini pick view like 0.
                if (selectCount == 0) {
                    mGroupMiniPickView.setVisibility(View.VISIBLE);
                    mGroupMiniShootingLayout.setVisibility(View.GONE);
                } else if (selectCount == 1 || selectCount == 2 || selectCount == 3 || selectCount == 4) {
                    mGroupMiniPickView.setVisibility(View.GONE);
                    mGroupMiniShootingLayout.setVisibility(View.VISIBLE);
                } else {
                    mGroupMiniPickView.setVisibility(View.VISIBLE);
                    mGroupMiniShootingLayout.setVisibility(View.GONE);
                }

                mGroupShootingView.setVisibility(View.GONE);
                mGroupViewPager.setVisibility(View.GONE);
            }
        });

        //shootingView
        mTextShootingTime = findViewById(R.id.text_shooting_time);
        mTextShootingNum = findViewById(R.id.text_shooting_num);
        mImageShootingZoomIn = findViewById(R.id.image_zoom_in);

        //miniShootingView
        mTextMiniShootingTime = findViewById(R.id.text_mini_shooting_time);
        mTextMiniShootingNum = findViewById(R.id.text_mini_shooting_num);
        mImageMiniShootZoomOut = findViewById(R.id.image_mini_shoot_zoom_out);
        // Both mini zoom-out buttons restore the same state: every collapsed group hidden and the
        // pager shown.
        mImageMiniShootZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupMiniPickView.setVisibility(View.GONE);
                mGroupMiniShootingLayout.setVisibility(View.GONE);
                mGroupShootingView.setVisibility(View.GONE);
                mGroupViewPager.setVisibility(View.VISIBLE);
            }
        });

        //miniPickView
        mImageMiniZoomOut = findViewById(R.id.image_mini_pick_zoom_out);
        mTextMiniPickView = findViewById(R.id.text_pick_view_short);
        mImageMiniZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupMiniPickView.setVisibility(View.GONE);
                mGroupMiniShootingLayout.setVisibility(View.GONE);
                mGroupShootingView.setVisibility(View.GONE);
                mGroupViewPager.setVisibility(View.VISIBLE);
            }
        });
        initViewPager();


        // Any String posted on the "sss" channel switches to the shooting layout; observing with
        // this fragment as owner ties delivery to its lifecycle.
        LiveDataBusX.getInstance().with("sss", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                Log.d(TAG, "onChanged: ss =  " + value);
                startTrailShoot();
            }
        });
    }

    /**
     * Shows progress as current/total frames and the remaining time. Example with interval 2 and
     * length 5: total is 150; at currentNum 30, time = 5*2*30 - 30*2 = 300 - 60 = 240.
     */
    public void setCurrentShootingNum(int currentNum){
        int interval     = currentInterval;
        int videoLength = currentLength;
        mTextMiniShootingNum.setText(currentNum + "/" + videoLength * 30);
        int time = videoLength * interval * 30 - currentNum * interval;
        mTextMiniShootingTime.setText(TimeUtils.formatTimeToDelay(time));
    }

    /**
     * Equality only: a count that skips past length * 30 (150 with the defaults) never reports
     * true.
     */
    public boolean isTakingPhotoOver(int currentNum){
        return  currentNum == currentLength * 30;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }


    public void initViewPager() {

        // Two fixed slots; LapsePager.getCount returns this length, so adding a page means growing
        // the array and filling the new slot.
        Fragment[] fragments = new Fragment[2];

        airCraftLapseTrailCaptureFragment = AirCraftLapseTrailCaptureFragment.newInstance();
        airCraftLapseTrailCaptureFragment.setOnSelectDataChangeListener(new AirCraftLapseTrailCaptureFragment.OnSelectDataChangeListener() {
            @Override
            public void countChange(int count) {
                // Each count change from the capture page updates selectCount and the long and
                // mini pick texts.
                topViewChange(count);
            }

            @Override
            public void getTrailData(LapseTrailData trailData, double distance) {
                AirCraftContainerFragment.this.trailData = trailData;
                //点的数据
                dataList = trailData.data;
                totalDistance = distance;
                // A new trail re-runs the battery check and republishes speed and points.
                calculateElectricity();
            }
        });
        AirCraftLapseTrailSettingFragment lapseTrailSettingFragment = AirCraftLapseTrailSettingFragment.newInstance();
        lapseTrailSettingFragment.setOrderSelectListener(new AirCraftLapseTrailSettingFragment.LapseOrderSelectListener() {
            @Override
            public void onSelected(int order) {
                // Passes the settings page's order choice to the capture page;
                // calculateElectricity itself reads trailData.order, not this value.
                airCraftLapseTrailCaptureFragment.setOrder(order);
                calculateElectricity();

            }
        });
        lapseTrailSettingFragment.setSelectListener(new AirCraftLapseTrailSettingFragment.LapseSelectListener() {
            @Override
            public void onSelected(int interval, int videoLength) {
                // Frames = length * 30; time = frames * interval. For interval 3 and length 10:
                // 300 frames and 900 time units. The mini bar shows only the frame total here,
                // without the current/ prefix used by setCurrentShootingNum.
                needTime = interval * videoLength * 30;
                currentInterval = interval;
                currentLength = videoLength;
                mTextMiniShootingNum.setText(String.valueOf(videoLength * 30));
                mTextMiniShootingTime.setText(TimeUtils.formatTimeToDelay(needTime));

                Log.d(TAG, "onSelected: interval = " + interval + ", videoLength = " + videoLength);
                // Tells the camera the capture mode along with the same interval and length
                // values.
                CameraManager.getInstance().setCaptureMode(5, interval, videoLength);

                // The capture page gets the same values, and the fields above are updated before
                // calculateElectricity runs, so the new timing is used in the check.
                airCraftLapseTrailCaptureFragment.setDataSelect(interval, videoLength);
                calculateElectricity();

            }
        });

        airCraftLapseTrailCaptureFragment.setSuitableListener(new AirCraftLapseTrailCaptureFragment.SuitableListener() {
            @Override
            public void suitable(int status, int angle) {
                // The callback can arrive after onDetach-free paths have left mActivity unset;
                // returning early avoids resolving strings with a null context.
                if (mActivity == null) {
                    return;
                }
                // Status -1, 0 and 1 each fill the same format with the angle and a status string
                // and set a colour; any other status leaves str empty, which clears the text.
                String str = "";
                if (status == -1) {
                    //角度不合适
                    str = String.format(mActivity.getString(R.string.angle_change_format), angle, mActivity.getString(R.string.AP03_AI_95_8));
                    mTextLongPickStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_white));
                    mTextLongPickStatus.setText(str);
                } else if (status == 0) {
                    //角度合适
                    str = String.format(mActivity.getString(R.string.angle_change_format), angle, mActivity.getString(R.string.AP03_AI_95_7));
                    mTextLongPickStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_67E194));
                } else if (status == 1) {
                    //超出范围
                    str = String.format(mActivity.getString(R.string.angle_change_format), angle, mActivity.getString(R.string.AP03_AI_95_9));
                    mTextLongPickStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_white));
                }
                mTextLongPickStatus.setText(str);
            }
        });

        fragments[0] = airCraftLapseTrailCaptureFragment;
        fragments[1] = lapseTrailSettingFragment;
        viewPager = findViewById(R.id.view_pager);
        // The pages are added through this fragment's child fragment manager. Only the visible page is
        // resumed.
        viewPager.setAdapter(new LapsePager(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        // NoScrollViewPager with scrolling disabled blocks swipes; setCurrentItem still moves
        // between pages.
        viewPager.setScroll(false);
        viewPager.setCurrentItem(0);
    }


    //计算 是否能够满足电量 并发送轨迹给上层
    private void calculateElectricity() {
        // No check or post happens until the trail has at least two points.
        if (!StringUtils.isListValid(dataList)) {
            return;
        }
        if (dataList.size() < 2) {
            return;
        }
        LapseTrailData.Trail startTrail = dataList.get(0);
        LapseTrailData.Trail endTrail = dataList.get(dataList.size() - 1);
        // When order is true the straight-line leg is added to the estimate; otherwise only
        // shooting time and the return reserve count.
        boolean returnHome = trailData.order;

        // 拍摄距离所需要的计算
        double line_length = PositionUtil.calculateDistance(startTrail.x, startTrail.y, startTrail.z, endTrail.x, endTrail.y, endTrail.z);
        // Start-to-end straight distance divided by 10. For example, 200 gives 20.
        double lPower = line_length / 10;
        //  拍摄时间所需要电量
        double maPower = (currentInterval * currentLength * 30);
        // Battery left above the return-home reserve, scaled by 1/3.5 and truncated. For example,
        // last 80 and return 10 give 70, and 70 / 3.5 = 20.
        int fos_power_re = FlightLogUtil.getInstance().getLastFlyElectricity() - (int) FlightLogUtil.getInstance().getReturnElectricity();
        int clPower = (int) (fos_power_re / 3.5);

        double remainTime = FlightLogUtil.getInstance().getRemainingFlightTime();
        // With the defaults (maPower 300), the example values give 20 + 300 + 20 = 340 with return
        // home, or 320 without; either is compared against the remaining flight time. A toast is
        // only a warning, and the trail data is still posted below.
        if (returnHome) {
            if (lPower + maPower + clPower > remainTime) {
                Toast.makeText(mActivity, "当前电量可能无法完成拍摄，建议调整拍摄时间", Toast.LENGTH_SHORT).show();
            }

        } else {
            if (maPower + clPower > remainTime) {
                Toast.makeText(mActivity, "当前电量可能无法完成拍摄，建议调整拍摄时间", Toast.LENGTH_SHORT).show();
            }
        }
        // The shooting time comes from the current interval and length, which keep their defaults
        // until a setting is chosen in the settings page.
        float speed = (float) (totalDistance / (currentInterval * currentLength * 30));

        // Posts both values, so observers get the speed and the full point list after every
        // successful check.
        LiveDataBusX.getInstance().with("trail_speed", Float.class).postValue(speed);
        LiveDataBusX.getInstance().with("trail_data", List.class).postValue(dataList);
    }


    /**
     * Counts 0 and 5 show the long text with different strings and hide the change and status
     * texts. Counts 1 to 4 hide the long text and show change and status. Any other count leaves
     * the views as they were but still stores selectCount.
     */
    private void topViewChange(int count) {
        selectCount = count;
        Log.d(TAG, "topViewChange: " + selectCount);
        //切换view
        if (count == 0) {
            mTextLongPickView.setText(R.string.AP03_AI_95_11);
            mTextLongPickView.setVisibility(View.VISIBLE);
            mTextLongPickChange.setVisibility(View.GONE);
            mTextLongPickStatus.setVisibility(View.GONE);
            mTextMiniPickView.setText(R.string.AP03_AI_95_11);
        } else if (count == 1 || count == 2 || count == 3 || count == 4) {
            mTextMiniPickView.setText(R.string.AP03_AI_95_11);
            mTextLongPickView.setVisibility(View.GONE);
            mTextLongPickStatus.setVisibility(View.VISIBLE);
            mTextLongPickChange.setVisibility(View.VISIBLE);
        } else if (count == 5) {
            mTextLongPickView.setText(R.string.AP03_AI_95_10);
            mTextLongPickView.setVisibility(View.VISIBLE);
            mTextLongPickChange.setVisibility(View.GONE);
            mTextLongPickStatus.setVisibility(View.GONE);
            mTextMiniPickView.setText(R.string.AP03_AI_95_10);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Arrow visibility follows the selected page: page 0 shows only next and page 1 shows only
        // previous.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mImagePrevious.setVisibility(View.GONE);
                    mImageNext.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    mImageNext.setVisibility(View.GONE);
                    mImagePrevious.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The arrows pass true to animate the page change, since swipe navigation is disabled.
        mImagePrevious.setOnClickListener(v -> {
            viewPager.setCurrentItem(0, true);
        });
        mImageNext.setOnClickListener(v -> {
            viewPager.setCurrentItem(1, true);
        });


    }

    @Override
    protected void initData() {
    }

    private LapseCloseListener closeListener;

    /**
     * Optional; the close button checks for null before calling it.
     */
    public void setCloseListener(LapseCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Returns prebuilt fragment instances rather than creating them in getItem, so each page is
     * the same object the container wired its listeners to; positions outside the array throw.
     */
    public static class LapsePager extends FragmentStatePagerAdapter {

        private Fragment[] pagers;

        public LapsePager(@NonNull FragmentManager fm, int behavior, Fragment[] mpagers) {
            super(fm, behavior);
            pagers = mpagers;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Delegates to FragmentStatePagerAdapter, which saves the page's state and removes it
            // through the fragment manager.
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pagers[position];
        }

        @Override
        public int getCount() {
            return pagers.length;
        }
    }

    /**
     * 根据当前照片数量，判断是否需要更新照片数量
     *
     * @return true: 更新 , false：不更新
     */
    public boolean isUpdatePhotoNumbers(int photo_num, int photoShootIndex) {

        //根据index 和 photo_num

        return photoShootIndex >= photo_num - 1;
    }


    /**
     * Single-method callback invoked from the close button's click handler.
     */
    public interface LapseCloseListener {
        void close();
    }


}
