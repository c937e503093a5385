/*
 * Keeps a lazily created single instance that reads an error code and, when bit 0x4 is set, posts
 * true on RxBus under REMOVE_ADDED_VIEW.
 */
package com.selvovan.aircraft.utils;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;

public class AlarmToShow {

    private static AlarmToShow alarmToShow;

    private Context mContext;

    private SparseBooleanArray warnInfo;

    /**
     * The method is not synchronized, and the Context from the first call is the one kept, so
     * later contexts are ignored.
     */
    public static AlarmToShow getInstance(Context context) {
        if (alarmToShow == null) {
            alarmToShow = new AlarmToShow(context);
        }
        return alarmToShow;
    }

    private AlarmToShow(Context context) {
        this.mContext = context;

        warnInfo = new SparseBooleanArray();
    }

    /**
     * For example, 6 (binary 110) has 0x4 set and posts, 3 does not, and every other bit is
     * ignored.
     */
    public void doAlarm(long errorCode) {

        // 错误码 0x4 位被置位时通过 RxBus 发送通知
        if ((errorCode & 0x4l) == 0x4l) {
            RxBus.get().post(RxBusConstant.REMOVE_ADDED_VIEW, true);
        }

    }
}
