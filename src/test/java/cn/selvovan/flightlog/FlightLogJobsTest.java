package cn.selvovan.flightlog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.model.flightlog.FlightLogManager;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.selvovan.flightlog.activity.FlightLogActivity;
import stubs.cloud.CloudServer;
import stubs.cloud.UpgradeEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the flight-log screens: the home reached by its route (UPG-10), the replay recording
 * service (UPG-13).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightLogJobsTest {

    private final List<Integer> posted = new ArrayList<>();

    @Before
    public void setUp() {
        deleteAll(logDir());
        logDir().mkdirs();
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unRegister(this);
        deleteAll(logDir());
    }

    private static File logDir() {
        return new File(CacheUtil.getInstance(RuntimeEnvironment.getApplication()).getFlightLogFilePath());
    }

    @Subscribe(code = 3896)
    public void onProjectionReady() {
        posted.add(3896);
    }

    /** UPG-10: the route opens the home; it lists the recorded flights, opens a replay and deletes a flight's file. */
    @Test
    public void routeShowsTotalsAndFlightsOpensReplayAndDeletes() {
        File first = record("2026-12-01_10-00-00", 6);
        record("2026-12-02_10-00-00", 6);
        FlightLogActivity home = openHome();
        waitFor("the flights", () -> listCount(home) == 2);

        ViewPager pager = home.findViewById(R.id.flightlog_home_pager);
        assertTrue(pager.getAdapter().getCount() >= 1);
        assertEquals(View.GONE, home.findViewById(R.id.flightlog_home_empty).getVisibility());

        RecyclerView list = home.findViewById(R.id.flightlog_home_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        Intent replay = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.selvovan.flightlog.activity.FlightLogDetialActivity", replay.getComponent().getClassName());
        assertEquals(1, replay.getIntExtra("list_pos", -1));
        assertEquals(0, replay.getIntExtra("pager_pos", -1));

        // Newest first: row 1 is the older flight.
        list.getChildAt(1).findViewById(R.id.item_delete).performClick();
        waitFor("the reload", () -> listCount(home) == 1);
        assertFalse(first.exists());
    }

    @Test
    public void withoutFlightsTheEmptyPageShows() {
        FlightLogActivity home = openHome();
        waitFor("the empty page", () -> home.findViewById(R.id.flightlog_home_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.flightlog_home_pager).getVisibility());
    }

    /** Sync asks the log server for the signed-in user's logs and ends when it answers. */
    @Test
    public void syncSendsTheUserAndPeriodAndEndsOnTheAnswer() {
        CloudServer.start();
        Map<String, List<Object>> logs = new HashMap<>();
        logs.put("u-42", new ArrayList<>(List.of("FlightRecord_2026-12-01_10-00-00.CSV")));
        CloudServer.STATE.put(UpgradeEndpoints.FLY_LOGS, logs);
        UserInfo user = new UserInfo();
        user.setUserId("u-42");
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        record("2026-12-01_10-00-00", 6);

        FlightLogActivity home = openHome();
        waitFor("the flights", () -> listCount(home) == 1);
        home.findViewById(R.id.flightlog_home_sync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = home.getSupportFragmentManager().findFragmentByTag("SyncFlightLogFragment").getView();
        dialog.findViewById(R.id.sub_sync_half_year).performClick();
        TextView start = dialog.findViewById(R.id.sync_start_bt);
        start.performClick();
        assertEquals(home.getString(R.string.AP03_FlightLog_52), start.getText().toString());

        String done = home.getString(R.string.AP03_ConnectGuide_67);
        waitFor("the sync answer", () -> done.equals(start.getText().toString()));
        @SuppressWarnings("unchecked")
        Map<String, String> sent = (Map<String, String>) ((Map<String, Object>) CloudServer.STATE
                .get(UpgradeEndpoints.REQUESTS)).get("/queryUserFlyLogs");
        assertEquals("u-42", sent.get("userId"));
        assertEquals("2", sent.get("time"));
    }

    /** UPG-13: the recording service turns the consent into the projection holder's value and wakes the replay. */
    @Test
    public void recordingServiceHandsOnTheProjectionAndPosts3896() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingScreenService.class);
        intent.putExtra("code", Activity.RESULT_OK);
        intent.putExtra("data", new Intent());
        RecordingScreenService service = Robolectric.buildService(RecordingScreenService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3896), posted);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    private FlightLogActivity openHome() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/flightlog/FlightLogActivity").navigation(start);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(FlightLogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FlightLogActivity.class, intent).setup().get();
    }

    private static int listCount(FlightLogActivity home) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(R.id.flightlog_home_list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Writes a flight log as the app's recorder does: the header, then one row per sample. */
    private static File record(String stamp, int rows) {
        CacheUtil cache = CacheUtil.getInstance(RuntimeEnvironment.getApplication());
        String name = "FlightRecord_" + stamp + ".CSV";
        File file = new File(cache.getFlightLogFilePath(), name);
        cache.writeFlightlogFile(file.getAbsolutePath(), FlightLogUtil.getInstance().getCSVHeader());
        FlightLogUtil log = FlightLogUtil.getInstance();
        for (int i = 0; i < rows; i++) {
            log.setAircraftLatitude(225000000 + i * 100);
            log.setAircraftLongitude(1139000000 + i * 100);
            log.setMileage(i * 10f);
            log.setMaxHeight(i * 2f);
            log.writeFlightLogs(RuntimeEnvironment.getApplication(), name);
        }
        return file;
    }

    private static void deleteAll(File f) {
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                deleteAll(k);
            }
        }
        f.delete();
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
