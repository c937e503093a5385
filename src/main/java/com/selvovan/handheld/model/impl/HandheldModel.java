/*
 * Supplies fixed option lists for the capture settings: mode labels, shutter intervals, recording
 * durations, and maps that say which durations go with each interval and which intervals go with
 * each duration. Each list has a matching integer list in seconds at the same index, so 00:05:00
 * at index 2 pairs with 300. Every call builds new lists, so callers can change a result without
 * affecting later calls.
 */
package com.selvovan.handheld.model.impl;

import android.util.SparseIntArray;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.IHandheldModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HandheldModel implements IHandheldModel {

    /**
     * The four labels are read from string resources on each call, so they follow the current
     * locale, and their order is the order the caller sees.
     */
    public List<String> getModeList() {
        List<String> list = new ArrayList<>();
        list.add(BaseApplication.getInstanceApp().getString(R.string.AP03_DV_FuncGuide_13));
        list.add(BaseApplication.getInstanceApp().getString(R.string.AP03_DV_Msg_18));
        list.add(BaseApplication.getInstanceApp().getString(R.string.AP03_DV_MediaLib_3));
        list.add(BaseApplication.getInstanceApp().getString(R.string.AP03_DV_MediaLib_2));
        return list;
    }

    /**
     * Maps each shutter label to the durations allowed with it, taking index ranges from a fresh
     * getRecordTimeList. For example, "1s" gets indices 0 to 2 (00:00:30, 00:01:00, 00:05:00).
     * "20s" and "30s" need non-contiguous picks, so they are assembled in their own ArrayLists.
     */
    public HashMap<String, List<String>> getShutterMap() {
        HashMap<String, List<String>> map = new HashMap<>();
        List<String> list = getRecordTimeList();
        map.put("1s", list.subList(0, 3));
        map.put("2s", list.subList(1, 5));
        map.put("5s", list.subList(2, 7));
        map.put("10s", list.subList(2, 8));
        List<String> list20s = new ArrayList<>();
        // "20s" takes 00:10:00 and then indices 5 to 8, which skips 00:15:00; "30s" below takes
        // 00:15:00 and then indices 6 to 8.
        list20s.add(list.get(3));
        list20s.addAll(list.subList(5, 9));
        map.put("20s", list20s);
        List<String> list30s = new ArrayList<>();
        list30s.add(list.get(4));
        list30s.addAll(list.subList(6, 9));
        map.put("30s", list30s);
        map.put("60s", list.subList(6, 9));
        return map;
    }

    /**
     * The reverse lookup: each duration maps to shutter labels from getShutterTimeList. For
     * example, "00:15:00" gets indices 1 to 3 plus 5, which is 2s, 5s, 10s and 30s. That matches
     * the durations getShutterMap lists under those four intervals.
     */
    public HashMap<String, List<String>> getRecordTimeMap() {
        HashMap<String, List<String>> map = new HashMap<>();
        List<String> list = getShutterTimeList();
        map.put("00:00:30", list.subList(0, 1));
        map.put("00:01:00", list.subList(0, 2));
        map.put("00:05:00", list.subList(0, 4));
        map.put("00:10:00", list.subList(1, 5));
        List<String> list15min = new ArrayList<>();
        list15min.addAll(list.subList(1, 4));
        list15min.add(list.get(5));
        map.put("00:15:00", list15min);
        map.put("00:20:00", list.subList(2, 5));
        map.put("00:30:00", list.subList(2, 7));
        map.put("01:00:00", list.subList(3, 7));
        map.put("02:00:00", list.subList(4, 7));
        return map;
    }


    public List<String> getShutterTimeList() {
        List<String> list = new ArrayList<>();
        list.add("1s");
        list.add("2s");
        list.add("5s");
        list.add("10s");
        list.add("20s");
        list.add("30s");
        list.add("60s");
        return list;
    }

    public List<Integer> getShutterTimeIntList() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(5);
        list.add(10);
        list.add(20);
        list.add(30);
        list.add(60);
        return list;
    }

    public List<String> getRecordTimeList() {
        List<String> list = new ArrayList<>();
        list.add("00:00:30");
        list.add("00:01:00");
        list.add("00:05:00");
        list.add("00:10:00");
        list.add("00:15:00");
        list.add("00:20:00");
        list.add("00:30:00");
        list.add("01:00:00");
        list.add("02:00:00");
        return list;
    }

    public List<Integer> getRecordTimeIntList() {
        List<Integer> list = new ArrayList<>();
        list.add(30);
        list.add(60);
        list.add(300);
        list.add(600);
        list.add(900);
        list.add(1200);
        list.add(1800);
        list.add(3600);
        list.add(7200);
        return list;
    }

    /**
     * Builds the lookup on every call and returns the icon for a known time. SparseIntArray.get
     * returns 0 for any other key, so an input such as 20 gives 0, not a resource. The keys (3, 5,
     * 7, 10, 15, 30, 60) are not the same set as the shutter list.
     */
    public int getHandleTimeIcon(int time) {
        SparseIntArray array = new SparseIntArray();
        array.put(3, R.mipmap.icon_time3);
        array.put(5, R.mipmap.icon_time5);
        array.put(7, R.mipmap.icon_time7);
        array.put(10, R.mipmap.icon_time10);
        array.put(15, R.mipmap.icon_time15);
        array.put(30, R.mipmap.icon_time30);
        array.put(60, R.mipmap.icon_time60);
        return array.get(time);
    }
}
