package com.selvovan.base.utils;

import android.os.Build;

import com.orhanobut.logger.Logger;
import com.selvovan.base.net.retrofit.log.LogBpApi;
import com.selvovan.base.net.retrofit.log.LogBpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Attributes sent with the usage statistics events, and the upload of one event to the log server.
 */
public class UmengUtils {

    /** The attributes every event carries: who, on which phone, with which app version, when. */
    public static Map<String, String> getHookMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPHelperUtils.getInstance().getUserInfo().user.getUserId());
        map.put("phoneModel", Build.MODEL);
        map.put("systemVersion", "Android " + Build.VERSION.RELEASE);
        map.put("appVersion", AppUtils.getVersionName());
        map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        return map;
    }

    /** The common attributes plus the event's own: its name, audio state, duration and video size. */
    public static Map<String, String> getLogBpHookMap(String event, String audio, String duration, String size) {
        Map<String, String> map = getHookMap();
        map.put("event", event);
        map.put("audio", audio);
        map.put("duration", duration);
        map.put("size", size);
        return map;
    }

    /** The size group of a camera resolution code; unknown codes read as 4K. */
    public static String getCameraSizeStr(int resolution) {
        switch (resolution) {
            case 21: case 22: case 23: case 24: case 25: case 26:
                return "2.7K";
            case 2: case 3: case 4: case 13: case 14: case 15: case 16:
                return "FHD";
            case 5: case 6: case 7: case 8: case 17: case 18: case 19: case 20:
                return "HD";
            default:
                return "4K";
        }
    }

    /** Sends one event with the common attributes to the log server, when one is configured. */
    public static void workUmServiceLogBpFun(String event) {
        LogBpApi api = LogBpManager.getInstance().getLogBpApi();
        if (api == null) return;
        Map<String, String> data = getLogBpHookMap(event, "", "", "");
        api.buriedPointRequest(LogBpManager.getInstance().getRequestData(data))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.e("log-bp-" + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("log-bp-error-" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
