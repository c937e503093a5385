/*
 * Shows three wheel pickers for a timelapse trail (shooting order, capture interval and video
 * length) and passes each pick to the host through two listener interfaces. Interval and length
 * lists come from AirLapseDataUtil, and picking an interval refills the length wheel from a map
 * keyed by the interval as a string. A "match_pair" distance posted on LiveDataBusX switches the
 * fragment into a filtered mode. In that mode findMatchPair keeps only the interval and length
 * pairs that reach the distance, and the wheel listeners then read the filtered maps. The wheels
 * bound in initView are used by prepareAdapterData, setListener and initData, so they must exist
 * first.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.utils.AirLapseDataUtil;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.views.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirCraftLapseTrailSettingFragment extends BaseFragment {
    private static final String TAG = "TrailSettingFragment";
    private WheelView wheelOrder;
    private WheelView wheelInterval;
    private WheelView wheelVideoLength;
    private IntervalAdapter intervalAdapter;
    private LengthAdapter lengthAdapter;
    private HashMap<String, List<Integer>> matchMap;
    /**
     * Maps an interval, written as a decimal string, to the video lengths offered with it; the
     * interval listener and findMatchPair read it.
     */
    private HashMap<String, List<Integer>> videoLengthMap;
    /**
     * Reverse lookup of videoLengthMap: a video length as a string maps to the intervals allowed
     * with it; only findMatchPair reads it.
     */
    private HashMap<String, List<Integer>> intervalMap;

    private HashMap<String, List<Integer>> tempMatchMap;
    /**
     * Filtered copy of intervalMap; after findMatchPair its keys become the length list.
     */
    Map<String, List<Integer>> tempLengthMap;
    /**
     * Filtered copy of videoLengthMap holding only intervals with at least one length that reaches
     * the requested distance; it stays null until the first "match_pair" event, so the
     * hasAutoMoved branches rely on that event having run.
     */
    Map<String, List<Integer>> tempIntervalMap;
    /**
     * Items currently behind the interval and length wheels; wheel positions index into these
     * lists, so they are replaced whenever the wheel contents change.
     */
    private List<Integer> lapseShootingInterval;
    private List<Integer> lapseVideoLength;
    private List<Integer> tempLapseShootingInterval;
    private List<Integer> tempLapseVideoLength;
    private LapseSelectListener selectListener;
    private LapseOrderSelectListener orderSelectListener;
    private String[] orders;

    public static AirCraftLapseTrailSettingFragment newInstance() {
        return new AirCraftLapseTrailSettingFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_trail_setting_fragment;
    }

    /**
     * Last chosen length and interval values, not wheel positions; 2 and 1 are used only until a
     * wheel reports a selection.
     */
    private int currentLength = 2;
    private int currentInterval = 1;
    /**
     * Set when a "match_pair" distance arrives and never cleared, switching both wheel listeners
     * to the filtered maps.
     */
    private boolean hasAutoMoved = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        wheelOrder = (WheelView) findViewById(R.id.wv_shooting_order);
        wheelInterval = (WheelView) findViewById(R.id.wv_capture_interval);
        wheelVideoLength = (WheelView) findViewById(R.id.wv_video_length);
        // Data is loaded before setAdapter because the adapters wrap these lists and the order
        // wheel reads orders.
        prepareAdapterData();
        setAdapter();
    }

    private void setAdapter() {
        intervalAdapter = new IntervalAdapter(lapseShootingInterval);
        lengthAdapter = new LengthAdapter(lapseVideoLength);

        wheelOrder.setAdapter(new WheelView.WheelAdapter() {
            @Override
            protected String getItem(int index) {
                return orders[index];
            }

            @Override
            protected int getItemCount() {
                return orders.length;
            }
        });

        wheelInterval.setAdapter(intervalAdapter);
        wheelVideoLength.setAdapter(lengthAdapter);
    }

    private void prepareAdapterData() {
        lapseShootingInterval = AirLapseDataUtil.getLapseShootingInterval();
        lapseVideoLength = AirLapseDataUtil.getLapseVideoLength();
        matchMap = AirLapseDataUtil.getVideoLengthMap();
        videoLengthMap = AirLapseDataUtil.getVideoLengthMap();
        intervalMap = AirLapseDataUtil.getIntervalMap();
        tempLapseShootingInterval = new ArrayList<>();
        tempLapseVideoLength = new ArrayList<>();
        tempMatchMap = new HashMap<>();
        orders = new String[]{getString(R.string.AP03_AI_95_4), getString(R.string.AP03_AI_95_5)};
        String language = LanguageUtils.getServiceLanguage();
        if (language.equals("en")) {
            wheelOrder.setItemSize(DensityUtils.dp2px(60.0F));
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        wheelOrder.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int position) {
                if (orderSelectListener != null) {
                    orderSelectListener.onSelected(position);
                }
            }
        });

        wheelInterval.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int position) {
                // position indexes lapseShootingInterval, which findMatchPair may have replaced
                // with the filtered interval keys.
                currentInterval = lapseShootingInterval.get(position);
                if (hasAutoMoved) {
                    Log.d(TAG, "onItemSelected: videoLengthMap = " + tempIntervalMap + ", currentInterval = " + currentInterval);
                    // Every interval on the wheel in this mode comes from tempIntervalMap's keys,
                    // so this lookup finds an entry; this local hides the lapseVideoLength field.
                    List<Integer> lapseVideoLength = tempIntervalMap.get(String.valueOf(currentInterval));
                    Log.d(TAG, "onItemSelected: lapseVideoLength = " + lapseVideoLength.toString());
                    // If the previous length still reaches the distance with the new interval, the
                    // pair is reported at once; otherwise the length wheel is refilled with the
                    // allowed lengths and no pair is reported here.
                    if (lapseVideoLength.contains(currentLength)) {
                        Log.d(TAG, "onItemSelected: ...... currentInterval = " + currentInterval + ", currentLength = " + currentLength);
                        if (selectListener != null) {
                            Log.d(TAG, "onItemSelected: currentInterval = " + currentInterval + ", length = " + currentLength);
                            selectListener.onSelected(currentInterval, currentLength);
                        }
                    } else {
                        lengthAdapter.list.clear();
                        lengthAdapter.list.addAll(lapseVideoLength);
                        lengthAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Unfiltered mode: the field is reassigned so the length listener indexes the
                    // same list the length wheel is refilled with.
                    lapseVideoLength = videoLengthMap.get(String.valueOf(currentInterval));
                    lengthAdapter.list.clear();
                    lengthAdapter.list.addAll(lapseVideoLength);
                    lengthAdapter.notifyDataSetChanged();

                    // Keeps the previous length selected when the new interval offers it; lengths
                    // [1, 2, 5] with currentLength 2 give index 1, and a missing length falls back
                    // to index 0.
                    int index = lapseVideoLength.indexOf(currentLength);
                    if (index != -1) {
                        wheelVideoLength.setCurrentItem(index);
                    } else {
                        wheelVideoLength.setCurrentItem(0);
                    }
                }
            }
        });

        wheelVideoLength.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int position) {
                Log.d(TAG, "onItemSelected: index = " + position);
                // position indexes the lapseVideoLength field.
                currentLength = lapseVideoLength.get(position);
                if (hasAutoMoved) {
                    // In filtered mode the reported length is read at the same position from
                    // tempIntervalMap's list for currentInterval, not from the field.
                    List<Integer> list = tempIntervalMap.get(String.valueOf(currentInterval));

                    Log.d(TAG, "onItemSelected: lapseVideoLength = " + list.get(position));
                    if (selectListener != null) {
                        Log.d(TAG, "onItemSelected: currentInterval == " + currentInterval + ", length = " + list.get(position));
                        selectListener.onSelected(currentInterval, list.get(position));
                    }
                } else {
                    if (selectListener != null) {
                        Log.d(TAG, "onItemSelected: currentInterval -------- " + currentInterval + ", length = " + lapseVideoLength.get(position));
                        selectListener.onSelected(currentInterval, currentLength);
                    }
                }
            }
        });
        // Starts all three wheels at their first item once the listeners are in place.
        wheelInterval.setCurrentItem(0);
        wheelVideoLength.setCurrentItem(0);
        wheelOrder.setCurrentItem(0);
    }

    private class IntervalAdapter extends WheelView.WheelAdapter {

        private List<Integer> list;

        public IntervalAdapter(List<Integer> list) {
            // When isListValid rejects the input, the list field stays null.
            if (!StringUtils.isListValid(list)) {
                return;
            }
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

    private class LengthAdapter extends WheelView.WheelAdapter {

        private List<Integer> list;

        public LengthAdapter(List<Integer> list) {
            if (!StringUtils.isListValid(list)) {
                return;
            }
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

    @Override
    protected void initData() {
        // The bus value is passed straight to setCurrentItem, so it acts as a wheel position, not
        // as an interval value; "video_length" below works the same way.
        LiveDataBusX.getInstance().with("lapse_interval", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer interval) {
                wheelInterval.setCurrentItem(interval);
            }
        });

        LiveDataBusX.getInstance().with("video_length", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer length) {
                wheelVideoLength.setCurrentItem(length);
            }
        });

        LiveDataBusX.getInstance().with("match_pair", Double.class).observe(this, new Observer<Double>() {
            @Override
            public void onChanged(Double totalDistance) {
                // The flag is set before findMatchPair so that any selection handled after the
                // wheel reset uses the filtered maps.
                hasAutoMoved = true;
                findMatchPair(totalDistance);
            }
        });
    }

    /**
     * For each interval and length pair from the full maps, the product interval * 90 * length is
     * compared with totalDistance. For example, interval 2 and length 10 give 1800, which is kept
     * for a distance of 1500 and dropped for 2000. An interval or length left with no kept partner
     * gets no key.
     */
    private void findMatchPair(double totalDistance) {
        Log.d(TAG, "findMatchPair: totalDistance = " + totalDistance);
        tempIntervalMap = new HashMap<>();
        tempLengthMap = new HashMap<>();
        // Key lists of the two full maps, used as ints to walk every interval and every length.
        List<Integer> allIntervals = StringUtils.sortMapByKey(videoLengthMap);
        List<Integer> allLengths = StringUtils.sortMapByKey(intervalMap);
        for (int i = 0; i < allIntervals.size(); i++) {
            int interval = allIntervals.get(i);
            List<Integer> length = videoLengthMap.get(String.valueOf(interval));
            // A new list per interval, because each list is stored in the map as is.
            tempLapseVideoLength = new ArrayList<>();
            for (int j = 0; j < length.size(); j++) {
                int videoLength = length.get(j);
                float totalDistanceInMeter = interval * 90.0F * videoLength;
                if (totalDistanceInMeter >= totalDistance) {
                    tempLapseVideoLength.add(videoLength);
                }
            }
            if (StringUtils.isListValid(tempLapseVideoLength)) {
                tempIntervalMap.put("" + interval, tempLapseVideoLength);
            }
        }

        for (int i = 0; i < allLengths.size(); i++) {
            int videoLength = allLengths.get(i);
            List<Integer> intervals = intervalMap.get(String.valueOf(videoLength));
            tempLapseShootingInterval = new ArrayList<>();
            for (int j = 0; j < intervals.size(); j++) {
                int interval = intervals.get(j);
                float totalDistanceInMeter = interval * 90.0F * videoLength;
                if (totalDistanceInMeter >= totalDistance) {
                    tempLapseShootingInterval.add(interval);
                }
            }
            if (StringUtils.isListValid(tempLapseShootingInterval)) {
                tempLengthMap.put("" + videoLength, tempLapseShootingInterval);
            }
        }

        // The wheel lists become the keys of the filtered maps, so only values with at least one
        // matching partner remain.
        lapseShootingInterval = StringUtils.sortMapByKey(tempIntervalMap);
        lapseVideoLength = StringUtils.sortMapByKey(tempLengthMap);
        Log.d(TAG, "findMatchPair: tempLengthMap = " + tempLengthMap.toString());
        Log.d(TAG, "findMatchPair: tempIntervalMap = " + tempIntervalMap.toString());
        // The interval wheel is refilled and reset to its first item; the length wheel's items
        // stay as they were until an interval is picked.
        if (intervalAdapter == null) {
            intervalAdapter = new IntervalAdapter(lapseShootingInterval);
        } else {
            intervalAdapter.list.clear();
            intervalAdapter.list.addAll(lapseShootingInterval);
            intervalAdapter.notifyDataSetChanged();
            wheelInterval.setCurrentItem(0);
        }
    }

    /**
     * The host registers these listeners to receive interval and length pairs and order positions;
     * either may stay null, since each call site checks for null.
     */
    public void setSelectListener(LapseSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOrderSelectListener(LapseOrderSelectListener orderSelectListener) {
        this.orderSelectListener = orderSelectListener;
    }

    public interface LapseSelectListener {
        void onSelected(int interval, int videoLength);
    }

    public interface LapseOrderSelectListener {
        void onSelected(int order);
    }
}
