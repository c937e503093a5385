/*
 * Lets the user pick an interval, a video length and a speed for a lapse shot on three wheels,
 * shows the resulting photo count and duration, and switches between an expanded panel and a
 * compact panel while shooting. Selecting an interval swaps the length wheel's entries for the
 * lengths mapped to that interval and then re-selects a length. The length listener recomputes the
 * texts and notifies the LapseSelectListener. Chosen wheel indices are written to static fields of
 * AirLapseDataUtil and read back when the view is built, so a new instance starts on the last
 * choice.
 */
package com.selvovan.aircraft.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.utils.AirLapseDataUtil;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.views.widget.WheelView;
import com.selvovan.camera.camera.CameraManager;

import java.util.HashMap;
import java.util.List;

public class AirLapseFreeView extends ConstraintLayout {

    private static final String TAG = "AirLapseView";
    private WheelView wheelShootingInterval;
    private WheelView wheelVideoLength;
    private List<Integer> lapseShootingInterval;
    private List<Integer> lapseVideoLength;
    private IntervalAdapter intervalAdapter;
    private LengthAdapter lengthAdapter;
    private TextView mTextVideoLengthTag;
    private TextView mTextShootingTime;
    private TextView mTextShootingNum;
    private TextView mTextIntervalTag;
    private HashMap<String, List<Integer>> intervalMap;
    private HashMap<String, List<Integer>> videoLengthMap;
    private Context context;
    private int currentLength = 5;
    private int currentInterval = 2;
    private ImageView mImageZoomIn;
    private ImageView mImageZoomOut;
    private TextView mTextMinTime;
    private TextView mTextMinNum;
    private ImageView mImageDot;
    private ObjectAnimator objectAnimator;
    private Group mGroupZoomOut;
    private Group mGroupZoomIn;
    private List<Integer> tempLapseShootingInterval;
    private List<Integer> tempLapseVideoLength;
    private WheelView wheelSpeed;
    private TextView mTextSpeedTag;
    private Button test;
    /**
     * Matches speed wheel index 6 under the speed listener's rule index * 0.1 + 1.0.
     */
    private float currentSpeed = 1.6F;
    private TextView mTextSpeed;
    /**
     * Its messages drive setWheelData, which re-aligns the interval and length wheels after a
     * delay.
     */
    private FreeHandler handler = new FreeHandler(this);
    private LapseCloseListener closeListener;

    /**
     * Treats every message the same way, whatever its code: it calls setWheelData on the
     * referenced view.
     */
    private static class FreeHandler extends BaseHandleReference<AirLapseFreeView> {
        public FreeHandler(AirLapseFreeView reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(AirLapseFreeView reference, Message msg) {
            reference.setWheelData();
        }
    }

    /**
     * Looks up the stored values in the current lists, so the length is found in whichever list
     * the last interval selection installed.
     */
    private void setWheelData() {
        wheelShootingInterval.setCurrentItem(lapseShootingInterval.indexOf(currentInterval));
        wheelVideoLength.setCurrentItem(lapseVideoLength.indexOf(currentLength));
    }

    private LapseSelectListener selectListener;
    private LapseSpeedListener speedListener;

    public int getCurrentLength() {
        return currentLength;
    }

    public int getCurrentInterval() {
        return currentInterval;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public AirLapseFreeView(Context context) {
        this(context, null);
    }

    public AirLapseFreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirLapseFreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates with this view as root, so the layout's children become children of this
        // ConstraintLayout.
        View mView = LayoutInflater.from(context).inflate(R.layout.aircraft_lapse_free_layout, this);
        wheelShootingInterval = mView.findViewById(R.id.wv_shooting_interval);
        wheelVideoLength = mView.findViewById(R.id.wv_video_length);
        wheelSpeed = mView.findViewById(R.id.wv_speed);
        mTextSpeed = mView.findViewById(R.id.text_speed);
        mTextShootingTime = mView.findViewById(R.id.text_shooting_time);
        mTextShootingNum = mView.findViewById(R.id.text_shooting_num);
        mGroupZoomIn = mView.findViewById(R.id.layout_zoom_in);
        mGroupZoomOut = mView.findViewById(R.id.layout_zoom_out);
        mImageZoomIn = mView.findViewById(R.id.image_zoom_in);
        mImageZoomOut = mView.findViewById(R.id.image_zoom_out);
        mTextMinTime = mView.findViewById(R.id.text_mini_shooting_time);
        mTextMinNum = mView.findViewById(R.id.text_mini_shooting_num);
        mImageDot = mView.findViewById(R.id.image_dot);
        mTextIntervalTag = mView.findViewById(R.id.text_interval);
        mTextSpeedTag = mView.findViewById(R.id.text_speed_tag);
        mTextVideoLengthTag = mView.findViewById(R.id.text_video_length);

        String shootingInterval = context.getString(R.string.AP03_AI_93);
        // Unit suffixes are appended to the localized labels in code, not taken from the strings.
        mTextIntervalTag.setText(shootingInterval + "(s)");
        String videoLength = context.getString(R.string.AP03_AI_95);
        mTextVideoLengthTag.setText(videoLength + "(s)");
        String speed = context.getString(R.string.AP03_AI_95_1);
        mTextSpeedTag.setText(speed + "(m/s)");
        test = mView.findViewById(R.id.test);
        // The button only forwards to closeListener and does nothing when no listener is set.
        test.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) closeListener.close();
            }
        });

        // The animator must exist before startShooting, stopShooting or resetView run, because
        // they use it without a check.
        initAnimation();
        setAdapter();
    }

    private void setAdapter() {
        lapseShootingInterval = AirLapseDataUtil.getLapseShootingInterval();
        lapseVideoLength = AirLapseDataUtil.getLapseVideoLength();

        // Both maps are keyed by the interval written as decimal text, for example "2".
        intervalMap = AirLapseDataUtil.getIntervalMap();
        videoLengthMap = AirLapseDataUtil.getVideoLengthMap();

        intervalAdapter = new IntervalAdapter(lapseShootingInterval);
        lengthAdapter = new LengthAdapter(lapseVideoLength);
        wheelShootingInterval.setAdapter(intervalAdapter);
        wheelVideoLength.setAdapter(lengthAdapter);

        // Shows 21 identical tick marks; the speed listener maps their indices 0 to 20 onto speeds
        // 1.0 to 3.0.
        wheelSpeed.setAdapter(new WheelView.WheelAdapter() {
            @Override
            protected int getItemCount() {
                return 21;
            }

            @Override
            protected String getItem(int index) {
                return "|";
            }
        });

        wheelShootingInterval.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int index) {
                // Stored statically so the next instance can restore this index.
                AirLapseDataUtil.intervalIndex = index;
                currentInterval = lapseShootingInterval.get(index);
                // For example, interval 2 looks up key "2" and makes that list the one the length
                // listener reads from.
                lapseVideoLength = videoLengthMap.get(String.valueOf(currentInterval));
                // The adapter keeps the list object it was built with, and only its contents are
                // replaced.
                lengthAdapter.list.clear();
                lengthAdapter.list.addAll(lapseVideoLength);
                lengthAdapter.notifyDataSetChanged();
                // Keeps the previous length if the new list still has it. For example, if 5 is
                // missing, the first entry is chosen instead.
                int currentIndex = lapseVideoLength.indexOf(currentLength);
                if (currentIndex != -1) {
                    wheelVideoLength.setCurrentItem(currentIndex);
                } else {
                    wheelVideoLength.setCurrentItem(0);
                }
            }
        });
        wheelVideoLength.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int index) {
                AirLapseDataUtil.lengthIndex = index;
                // lapseVideoLength holds the same values as the adapter, so the index maps to the
                // entry the wheel shows.
                currentLength = lapseVideoLength.get(index);
                Log.d(TAG, "onItemSelected: ----- currentInterval = " + currentInterval
                        + ", currentLength = " + currentLength);
                String shootingNum = context.getString(R.string.AP03_AI_95_2);
                String shootingTime = context.getString(R.string.AP03_AI_94);
                // 更新拍摄时间
                mTextShootingTime.setText(String.format(context.getString(R.string.lapse_time_format), shootingTime,
                        TimeUtils.formatTimeToDelay(currentInterval * currentLength * 30)));
                // 更新拍摄张数
                mTextShootingNum.setText(String.format(context.getString(R.string.lapse_num_format), shootingNum, currentLength * 30));

                // The compact panel mirrors the totals. For example, interval 2 and length 5 give
                // 150 photos, and 300 is passed to the formatter.
                mTextMinNum.setText(currentLength * 30 + "");
                mTextMinTime.setText(TimeUtils.formatTimeToDelay(currentInterval * currentLength * 30));
                // The time check only runs when a listener is set.
                if (selectListener != null) {
                    double time = FlightLogUtil.getInstance().getRemainingFlightTime();
                    // The toast is only a warning, and the selection is still reported. For
                    // example, 300 exceeds a remaining time of 250.
                    if ((currentInterval * currentLength * 30) > time) {
                        Toast.makeText(getContext(), getContext().getString(R.string.AP03_AI_95_12_1), Toast.LENGTH_SHORT).show();
                    }
                    selectListener.onSelected(currentInterval, currentLength);
                }
            }
        });

        wheelSpeed.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int index) {
                Log.d(TAG, "onItemSelected: wheelSpeed index = " + index);
                AirLapseDataUtil.speedIndex = index;
                // Formatting and then parsing makes the stored speed equal the displayed text. For
                // example, index 6 gives 1.6.
                String value = StringUtils.formatFloat(index * 0.1F + 1.0F);
                currentSpeed = Float.parseFloat(value);
                mTextSpeed.setText(value);
                if (speedListener != null) {
                    speedListener.onSpeedSelected(currentSpeed);
                }
            }
        });

        // With no stored index, index 6 is selected, which gives the 1.6 default.
        if (AirLapseDataUtil.speedIndex == -1) {
            wheelSpeed.setCurrentItem(6);
        } else {
            wheelSpeed.setCurrentItem(AirLapseDataUtil.speedIndex);
        }
        // Read before the interval is restored, since the interval listener's re-selection of a
        // length can overwrite lengthIndex.
        int storedLengthIndex = AirLapseDataUtil.lengthIndex;
        // The interval is restored before the length because its listener replaces the length
        // list and re-selects the length.
        if (AirLapseDataUtil.intervalIndex == -1) {
            wheelShootingInterval.setCurrentItem(0);
        } else {
            wheelShootingInterval.setCurrentItem(AirLapseDataUtil.intervalIndex);
        }
        if (storedLengthIndex == -1) {
            // With no stored index, the fourth entry of the length list selected for the interval
            // is used.
            wheelVideoLength.setCurrentItem(3);
        } else {
            wheelVideoLength.setCurrentItem(storedLengthIndex);
        }

        // The two images toggle between the expanded group and the compact group.
        mImageZoomIn.setOnClickListener(view -> {
            mGroupZoomIn.setVisibility(VISIBLE);
            mGroupZoomOut.setVisibility(GONE);
        });
        mImageZoomOut.setOnClickListener(view -> {
            mGroupZoomIn.setVisibility(GONE);
            mGroupZoomOut.setVisibility(VISIBLE);
        });
    }


    /**
     * True from the last index onward. For example, with a total of 150, index 149 or higher
     * returns true.
     */
    public boolean isUpdatePhotoNumbers(int total, int shottingIndex) {
        return shottingIndex >= total -1;
    }

    /**
     * 重置底部数据
     */
    public void resetView() {
        mGroupZoomIn.setVisibility(GONE);
        mGroupZoomOut.setVisibility(VISIBLE);
        // stopShooting also pauses the dot and schedules the wheel re-alignment. Afterwards the
        // zoom-in image is shown again.
        stopShooting();
        mImageZoomIn.setVisibility(VISIBLE);
    }

    /**
     * 设置拍摄时间
     */
    public void setCurrentTime(String time) {
        // Writes the same text to both the expanded panel and the compact panel.
        mTextShootingTime.setText(time);
        mTextMinTime.setText(time);
    }

    public void setCurrentShootingNum(int num) {
        int mInterval = currentInterval;
        int mLength = currentLength;
        // For example, num 50 with length 5 shows "50/150".
        mTextMinNum.setText(num + "/" + mLength * 30);
        // 计算剩余时间
        int mCurrentLength = mLength * mInterval * 30 - num * mInterval;
        mTextMinTime.setText(TimeUtils.formatTimeToDelay(mCurrentLength));
    }

    /**
     * 开始缩时拍摄
     */
    public void startShooting() {
        // Starts the endless blinking of the dot and switches to the compact panel.
        objectAnimator.start();
        mImageZoomOut.setVisibility(GONE);
        mImageDot.setVisibility(VISIBLE);
        mGroupZoomIn.setVisibility(VISIBLE);
        mGroupZoomOut.setVisibility(GONE);
    }


    /**
     * 结束缩时拍摄
     */
    public void stopShooting() {
        // The dot is also hidden, so the paused alpha value is never visible.
        objectAnimator.pause();
        mImageZoomOut.setVisibility(VISIBLE);
        mImageDot.setVisibility(GONE);
        mGroupZoomIn.setVisibility(GONE);
        mGroupZoomOut.setVisibility(VISIBLE);
        //开启handle延迟设置参数
        handler.sendEmptyMessageDelayed(0, 1000);
        // Resets the count to "0/total" and the remaining time to the full duration.
        setCurrentShootingNum(0);
    }

    /**
     * Reads the interval and duration from CameraManager. If either is zero, interval index 1 and
     * length index 3 are selected. Otherwise both values are stored and the wheels are aligned to
     * them after 800 ms.
     */
    private void setData() {
        int mInterval = (int) CameraManager.getInstance().getDelayTime();
        int mLength = CameraManager.getInstance().getLapseFileDuration();
        Log.d(TAG, "setData: currentInterval = " + currentInterval
                + ", currentLength = " + currentLength
                + ", currentSpeedIndex = " + AirLapseDataUtil.speedIndex);
        if (mInterval == 0 || mLength == 0) {
            wheelShootingInterval.setCurrentItem(1);
            wheelVideoLength.setCurrentItem(3);
        } else {
            currentInterval = mInterval;
            currentLength = mLength;
            handler.sendEmptyMessageDelayed(0, 800);
        }
    }

    /**
     * Shows each interval value as its decimal text.
     */
    private static class IntervalAdapter extends WheelView.WheelAdapter {

        private List<Integer> list;

        public IntervalAdapter(List<Integer> list) {
            if (!StringUtils.isListValid(list)) return;
            this.list = list;
        }

        @Override
        protected int getItemCount() {
            return list.size();
        }

        @Override
        protected String getItem(int index) {
            return String.valueOf(list.get(index));
        }
    }

    /**
     * The interval listener reads and refills its list directly, so the wheel then shows the
     * lengths for the chosen interval.
     */
    private static class LengthAdapter extends WheelView.WheelAdapter {
        private List<Integer> list;

        public LengthAdapter(List<Integer> list) {
            if (!StringUtils.isListValid(list)) return;
            this.list = list;
        }

        public void clear() {
            if (!StringUtils.isListValid(list)) return;
            list.clear();
        }

        @Override
        protected int getItemCount() {
            return list.size();
        }

        @Override
        protected String getItem(int index) {
            return String.valueOf(list.get(index));
        }
    }

    /**
     * Exact equality: a count that skips past length * 30 never reports true.
     */
    public boolean isTakingPhotoOver(int num) {
        return num == currentLength * 30;
    }

    /**
     * Always length * 30. For example, length 5 gives 150.
     */
    public int getPhotoNum() {
        return currentLength * 30;
    }

    private void initAnimation() {
        // The alpha goes 0 to 1 to 0 over 2400 ms and repeats until paused.
        objectAnimator = ObjectAnimator.ofFloat(mImageDot, "alpha", 0f, 1f, 0f);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setDuration(2400);

    }

    /**
     * Any listener may be null, because each is checked before use. A null select listener also
     * turns off the flight-time warning.
     */
    public void setSelectListener(LapseSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSpeedListener(LapseSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public void setCloseListener(LapseCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface LapseSelectListener {
        void onSelected(int interval, int length);
    }

    public interface LapseSpeedListener {
        void onSpeedSelected(float speed);
    }

    public interface LapseCloseListener {
        void close();
    }
}
