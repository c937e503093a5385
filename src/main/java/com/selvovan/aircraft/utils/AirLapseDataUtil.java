/*
 * Supplies the time-lapse option lists (video lengths 2 to 15, shooting intervals 2, 3, 4, 5, 6,
 * 8, 10, 15 and 20) and two tables that say which intervals go with each length and which lengths
 * go with each interval. Every call rebuilds the lists and tables from scratch. Each table is
 * keyed by the decimal string of one value and holds a prefix of the other full list, so larger
 * keys allow fewer, smaller options. The check methods test whether a pair appears in a table, and
 * the index methods map a key to the position of its first allowed option in the full list. The
 * three public static index fields start at -1 and are shared with callers, but no method here
 * reads or writes them.
 */
package com.selvovan.aircraft.utils;

import android.util.Log;

import com.selvovan.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirLapseDataUtil {

    /**
     * Starts at -1 like the two indexes below, and no method in this class reads or writes it.
     */
    public static int speedIndex = -1;
    //延时摄影选中拍摄间隔
    public static int intervalIndex = -1;
    //延时摄影选中视频长度
    public static int lengthIndex = -1;

    //获取延时摄影视频长度
    public static List<Integer> getLapseVideoLength() {

        // The values must stay ascending. Tables take prefixes cut from the end, and the index
        // methods use indexOf on this order, so 14 entries give positions 0 to 13.
        List<Integer> res = new ArrayList<>();
        res.add(2);
        res.add(3);
        res.add(4);
        res.add(5);
        res.add(6);
        res.add(7);
        res.add(8);

        res.add(9);
        res.add(10);
        res.add(11);
        res.add(12);
        res.add(13);
        res.add(14);
        res.add(15);

        return res;
    }

    //获取延时摄影拍摄间隔，即照片拍摄时间间隔
    public static List<Integer> getLapseShootingInterval() {

        // Ascending with 9 entries, so a prefix always keeps the shortest intervals.
        List<Integer> res = new ArrayList<>();

        res.add(2);
        res.add(3);
        res.add(4);
        res.add(5);
        res.add(6);

        res.add(8);
        res.add(10);
        res.add(15);
        res.add(20);

        return res;
    }

    //根据视频长度获取拍摄间隔
    public static HashMap<String, List<Integer>> getIntervalMap() {

        // totalIntervalSize is 9, so each key keeps 9 minus its cut; for example, key "5" gives
        // subList(0, 6), which is [2, 3, 4, 5, 6, 8].
        List<Integer> totalIntervalList = getLapseShootingInterval();
        int totalIntervalSize = totalIntervalList.size();

        // Every value besides "2" is a subList view backed by totalIntervalList, so all entries
        // share one list.
        HashMap<String, List<Integer>> res = new HashMap<String, List<Integer>>();
        res.put("2", totalIntervalList);
        res.put("3", totalIntervalList.subList(0, totalIntervalSize - 2));
        res.put("4", totalIntervalList.subList(0, totalIntervalSize - 2));
        res.put("5", totalIntervalList.subList(0, totalIntervalSize - 3));
        res.put("6", totalIntervalList.subList(0, totalIntervalSize - 4));
        res.put("7", totalIntervalList.subList(0, totalIntervalSize - 5));
        res.put("8", totalIntervalList.subList(0, totalIntervalSize - 5));
        res.put("9", totalIntervalList.subList(0, totalIntervalSize - 6));
        res.put("10", totalIntervalList.subList(0, totalIntervalSize - 6));
        res.put("11", totalIntervalList.subList(0, totalIntervalSize - 7));
        res.put("12", totalIntervalList.subList(0, totalIntervalSize - 7));
        res.put("13", totalIntervalList.subList(0, totalIntervalSize - 7));
        res.put("14", totalIntervalList.subList(0, totalIntervalSize - 8));
        // 9 - 8 = 1, so lengths 14 and 15 allow only the 2-second interval.
        res.put("15", totalIntervalList.subList(0, totalIntervalSize - 8));

        return res;
    }

    //根据拍摄间隔获取视频长度
    public static HashMap<String, List<Integer>> getVideoLengthMap() {

        // totalLengthSize is 14; for example, key "4" gives subList(0, 9), which is lengths 2 to
        // 10.
        List<Integer> totalLengthList = getLapseVideoLength();
        int totalLengthSize = totalLengthList.size();

        // The keys match the 9 interval values exactly, so an interval from
        // getLapseShootingInterval always finds an entry.
        HashMap<String, List<Integer>> res = new HashMap<String, List<Integer>>();
        res.put("2", totalLengthList);
        res.put("3", totalLengthList.subList(0, totalLengthSize - 2));
        res.put("4", totalLengthList.subList(0, totalLengthSize - 5));
        res.put("5", totalLengthList.subList(0, totalLengthSize - 7));
        res.put("6", totalLengthList.subList(0, totalLengthSize - 9));
        res.put("8", totalLengthList.subList(0, totalLengthSize - 10));
        res.put("10", totalLengthList.subList(0, totalLengthSize - 11));
        // 14 - 13 = 1, so intervals 15 and 20 allow only a 2-second video.
        res.put("15", totalLengthList.subList(0, totalLengthSize - 13));
        res.put("20", totalLengthList.subList(0, totalLengthSize - 13));

        return res;
    }

    /**
     * @desc 检查当前选中的间隔是否与视频长度配合，即拍摄这么多张照片至少需要的拍摄间隔
     */
    public static boolean checkCurrentIntervalSuitForLength(String interval, String videoLength) {
        Log.d("onItemSelected", "checkCurrentIntervalSuitForLength: : interval = " + interval + "  videoLength = " + videoLength);
        HashMap<String, List<Integer>> intervalMap = getIntervalMap();
        // Any length outside "2" to "15" finds no key and get returns null.
        List<Integer> intervalList = intervalMap.get(String.valueOf(videoLength));

        if (StringUtils.isListValid(intervalList)) {
            // interval is parsed only after the list check, and a non-numeric value throws
            // NumberFormatException.
            if (intervalList.contains(Integer.parseInt(interval))) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * @desc 检查当前选中的视频长度是否与拍摄间隔配合
     */
    public static boolean checkCurrentLengthSuitForInterval(String videoLength, String interval) {
        Log.d("onItemSelected", "checkCurrentLengthSuitForInterval: interval = " + interval + "  videoLength = " + videoLength);
        HashMap<String, List<Integer>> lengthMap = getVideoLengthMap();
        // The table is keyed by interval, so an interval not in the option list finds no entry.
        List<Integer> lengthList = lengthMap.get(interval);

        if (StringUtils.isListValid(lengthList)) {
            // For example, interval "8" maps to [2, 3, 4, 5], so length "5" returns true and "6"
            // returns false.
            if (lengthList.contains(Integer.parseInt(videoLength))) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * @desc 根据interval获取对应视频长度的索引[视频长度2， 视频长度3，视频长度4...]
     */
    public static int getCurrentLengthIndexByInterval(String interval) {
        // Every length list starts at 2, so a known interval yields index 0; an interval with no
        // entry leaves lengthList null and get throws NullPointerException.
        Log.d("onItemSelected", "getCurrentLengthIndexByInterval: " + interval);
        HashMap<String, List<Integer>> lengthMap = getVideoLengthMap();
        List<Integer> lengthList = lengthMap.get(interval);
        int firstLength = lengthList.get(0);
        return getLapseVideoLength().indexOf(firstLength);
    }

    /**
     * @desc 根据视频长度获取对应拍摄间隔的索引
     */
    public static int getCurrentIntervalIndexByLength(String videoLength) {
        Log.d("onItemSelected", "getCurrentIntervalIndexByLength: " + videoLength);
        HashMap<String, List<Integer>> intervalMap = getIntervalMap();
        // Every interval list starts with 2, so keys "2" to "15" return 0, and any other key gives
        // null and then a NullPointerException.
        List<Integer> intervalList = intervalMap.get(videoLength);
        int firstInterval = intervalList.get(0);
        return getLapseShootingInterval().indexOf(firstInterval);
    }
}
