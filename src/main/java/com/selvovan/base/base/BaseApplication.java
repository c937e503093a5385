package com.selvovan.base.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.selvovan.base.constant.FlightLogConstant;
import com.selvovan.base.net.retrofit.utmiss.UtMissApi;
import com.selvovan.base.net.retrofit.utmiss.UtMissManager;
import com.selvovan.base.utils.AudioUtil;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.UtMissUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.x;

/**
 * The application: starts the router, xUtils and the logger, follows the activity
 * on top, and holds the app-wide state that the screens share. While the aircraft is armed it
 * records the flight log (one CSV row every 500 ms) and, when the user allows it, reports the route
 * to the UTM server once a second.
 */
public class BaseApplication extends Application {
    /** Row interval of the flight-log CSV; the flight-log player replays at the same pace. */
    public static final long RECORD_INTERVAL_MS = 500;
    /** Interval of the UTM route report. */
    public static final long UT_MISS_INTERVAL_MS = 1000;
    /** Preference of the user's upload switch (Settings); on when never set. */
    public static final String PREF_FLY_UPLOAD = "USER_SET_FLY_UPLOAD_STATE";

    private static BaseApplication instance;

    public boolean isPopShow;
    public boolean isShowSonar;
    public boolean isConnectPvw4Camera;
    public int mScreenWidth;
    public int mScreenHeight;
    protected boolean isMainProcess;

    private AudioUtil audioUtil;
    private long aoaConnectTime;
    private ScheduledExecutorService recordExecutor;
    private String recordFileName;
    private ScheduledExecutorService utMissExecutor;

    public static BaseApplication getInstanceApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isMainProcess = getPackageName().equals(processName());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        ARouter.init(this);
        x.Ext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        registerActivityLifecycleCallbacks(com.selvovan.base.base.lifecycle.ActivityManager.getInstance());
    }

    private String processName() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return getPackageName();
    }

    public AudioUtil getAudioUtilInstance() {
        if (audioUtil == null) {
            audioUtil = new AudioUtil(this);
        }
        return audioUtil;
    }

    public void setAoaConnectTime(long time) {
        aoaConnectTime = time;
    }

    /** True while the connection guide was left less than three seconds ago. */
    public boolean getAoaConnectInTime() {
        return aoaConnectTime != 0 && System.currentTimeMillis() - aoaConnectTime < 3000;
    }

    /**
     * Starts a new flight log, {@code <ext>/NewVisionPlus/FlightLog/FlightRecord_yyyy-MM-dd_HH-mm-ss.CSV}:
     * the header, then a row of FlightLogUtil's values every RECORD_INTERVAL_MS. A recording that
     * runs already goes on.
     */
    public synchronized void startRecordLog() {
        if (recordExecutor != null) return;
        CacheUtil cacheUtil = CacheUtil.getInstance(this);
        String name = FlightLogConstant.FILENAMEHEADER
                + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH).format(new Date()) + ".CSV";
        new File(cacheUtil.getFlightLogFilePath()).mkdirs();
        cacheUtil.writeFlightlogFile(cacheUtil.getFlightLogFilePath() + File.separator + name,
                FlightLogUtil.getInstance().getCSVHeader());
        recordFileName = name;
        recordExecutor = Executors.newSingleThreadScheduledExecutor();
        recordExecutor.scheduleAtFixedRate(() -> FlightLogUtil.getInstance().writeFlightLogs(this, name),
                RECORD_INTERVAL_MS, RECORD_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /** Ends the recording; the file stays. */
    public synchronized void stopRecordLog() {
        if (recordExecutor == null) return;
        recordExecutor.shutdownNow();
        recordExecutor = null;
    }

    /** The name of the flight log being written, or null. */
    public synchronized String getRecordFileName() {
        return recordExecutor == null ? null : recordFileName;
    }

    /**
     * Armed (true): reports the route to the UTM server once a second, when the user's upload
     * switch is on and a server is configured. Disarmed (false): stops the reports.
     */
    public synchronized void controlIsUtMissUpload(boolean upload) {
        if (!upload) {
            if (utMissExecutor != null) {
                utMissExecutor.shutdownNow();
                utMissExecutor = null;
            }
            return;
        }
        if (utMissExecutor != null) return;
        if (!SharedPreferencesUtils.getInstance().getBoolean(PREF_FLY_UPLOAD, true)) return;
        UtMissApi api = UtMissManager.getInstance().getUtMissApi();
        if (api == null) return;
        utMissExecutor = Executors.newSingleThreadScheduledExecutor();
        utMissExecutor.scheduleAtFixedRate(() -> uploadRoutePoint(api), 0, UT_MISS_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /** One signed route point: the aircraft's latest position, height, speed and course. */
    private void uploadRoutePoint(UtMissApi api) {
        Map<String, String> params = new HashMap<>();
        params.put("manufactureId", UtMissManager.MANUFACTURE_ID);
        params.put("sn", FlightLogUtil.getInstance().getPsnCode());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("lat", String.valueOf(FlightLogUtil.getPositionByOriginalData(UtMissUtils.UM_GPS_LATITUDE)));
        params.put("lng", String.valueOf(FlightLogUtil.getPositionByOriginalData(UtMissUtils.UM_GPS_LONGITUDE)));
        params.put("height", String.valueOf(UtMissUtils.UM_HEIGHT));
        params.put("gs", String.valueOf(UtMissUtils.UM_GS));
        params.put("course", String.valueOf(UtMissUtils.UM_COURSE));
        params.put("satellites", String.valueOf(UtMissUtils.UM_SATELLITE));
        UtMissManager manager = UtMissManager.getInstance();
        String json = manager.getRequestJson(params);
        try {
            String answer = api.utMissUpload(UtMissManager.REQUEST_TYPE, manager.getSignature(json), manager.getRequestData(json))
                    .subscribeOn(Schedulers.trampoline())
                    .blockingFirst();
            Logger.e("ut_miss-" + answer);
        } catch (RuntimeException e) {
            Logger.e("ut_miss-error-" + e.getMessage());
        }
    }
}
