/*
 * Robolectric tests that drive the flight-log screens with CSV logs written by the app's own
 * recorder into its cache folder. `record` writes the files, `openHome` reaches the home activity
 * through its ARouter route, and `openReplay` taps a listed flight to open the replay. The log
 * folder is wiped before and after each test. While a test runs, this instance is registered on
 * RxBus, so `onProjectionReady` collects the 3896 posts that the recording-service test checks.
 * Views load asynchronously, so the tests poll with `waitFor` or idle the main looper before
 * asserting.
 */
package cn.selvovan.flightlog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.selvovan.base.model.flightlog.CsvUtils;
import com.selvovan.base.model.flightlog.FlightLogData;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selvovan.flightlog.activity.FlightLogActivity;
import cn.selvovan.flightlog.activity.FlightLogDetialActivity;
import cn.selvovan.flightlog.activity.FlightlogShareActivity;
import cn.selvovan.flightlog.logicViews.FlightLogShareContentView;
import stubs.cloud.CloudServer;
import stubs.cloud.UpgradeEndpoints;
import stubs.maps.PlayMaps;

import static cn.selvovan.upgrade.UpgradeTestSupport.deleteAll;
import static cn.selvovan.upgrade.UpgradeTestSupport.waitFor;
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

    /**
     * Codes received through RxBus. JUnit builds a new instance per test, so each test starts with
     * an empty list.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // Removes logs left by an earlier test, then recreates the folder because `record` writes
        // straight into it.
        deleteAll(logDir());
        logDir().mkdirs();
        // Registration lets the `@Subscribe` method receive posts. `tearDown` unregisters it so
        // the bus does not keep finished test instances.
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unRegister(this);
        deleteAll(logDir());
    }

    private static File logDir() {
        // This is the same folder `record` writes to and the home screen lists from.
        return new File(CacheUtil.getInstance(RuntimeEnvironment.getApplication()).getFlightLogFilePath());
    }

    /**
     * RxBus calls this for each event posted with code 3896, and the code is stored so a test can
     * count the posts.
     */
    @Subscribe(code = 3896)
    public void onProjectionReady() {
        posted.add(3896);
    }

    /** UPG-10: the route opens the home; it lists the recorded flights, opens a replay and deletes a flight's file. */
    @Test
    public void routeShowsTotalsAndFlightsOpensReplayAndDeletes() {
        // The first file is kept so its removal from disk can be checked after the delete.
        File first = record("2026-12-01_10-00-00", 6);
        record("2026-12-02_10-00-00", 6);
        FlightLogActivity home = openHome();
        // The home loads its list asynchronously, so the adapter count is polled until both
        // flights are in.
        waitFor("the flights", () -> listCount(home) == 2);

        ViewPager pager = home.findViewById(R.id.flightlog_home_pager);
        assertTrue(pager.getAdapter().getCount() >= 1);
        assertEquals(View.GONE, home.findViewById(R.id.flightlog_home_empty).getVisibility());

        RecyclerView list = home.findViewById(R.id.flightlog_home_list);
        // A RecyclerView creates no child rows until it is measured and laid out. An exact
        // 1080×1920 size leaves room for both rows, so `getChildAt(1)` is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        Intent replay = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.selvovan.flightlog.activity.FlightLogDetialActivity", replay.getComponent().getClassName());
        // The replay intent carries the tapped row as `list_pos` (1) and the pager page as
        // `pager_pos` (0).
        assertEquals(1, replay.getIntExtra("list_pos", -1));
        assertEquals(0, replay.getIntExtra("pager_pos", -1));

        // Newest first: row 1 is the older flight.
        list.getChildAt(1).findViewById(R.id.item_delete).performClick();
        // Deleting reloads the list asynchronously, so the count drops from 2 to 1.
        waitFor("the reload", () -> listCount(home) == 1);
        assertFalse(first.exists());
    }

    @Test
    public void withoutFlightsTheEmptyPageShows() {
        FlightLogActivity home = openHome();
        // With no log files the empty view turns visible and the pager is hidden.
        waitFor("the empty page", () -> home.findViewById(R.id.flightlog_home_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.flightlog_home_pager).getVisibility());
    }

    /** Sync asks the log server for the signed-in user's logs, ends when it answers and lists the synced flight. */
    @Test
    public void syncSendsTheUserAndPeriodAndListsTheSyncedLogs() throws Exception {
        // Starts the local CloudServer that the sync request is sent to.
        CloudServer.start();
        // A flight is recorded only to capture its CSV text. The file is then deleted, so the
        // flight exists only on the server.
        File synced = record("2026-11-01_09-00-00", 6);
        Map<String, Object> log = Map.of("fileName", synced.getName(),
                "content", new String(Files.readAllBytes(synced.toPath()), StandardCharsets.UTF_8));
        synced.delete();
        Map<String, List<Object>> logs = new HashMap<>();
        logs.put("u-42", new ArrayList<>(List.of(log)));
        // FLY_LOGS maps a user id to the log entries returned for it. Each entry holds a
        // `fileName` and the file `content`.
        CloudServer.STATE.put(UpgradeEndpoints.FLY_LOGS, logs);
        UserInfo user = new UserInfo();
        user.setUserId("u-42");
        // The saved user is the one whose id the sync request carries.
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        // One local flight, so the list starts at 1 and grows to 2 once the synced log is written.
        record("2026-12-01_10-00-00", 6);

        FlightLogActivity home = openHome();
        waitFor("the flights", () -> listCount(home) == 1);
        home.findViewById(R.id.flightlog_home_sync).performClick();
        // Idling runs the fragment transaction, so the dialog fragment exists and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = home.getSupportFragmentManager().findFragmentByTag("SyncFlightLogFragment").getView();
        // The request later checked carries this choice as `time` "2".
        dialog.findViewById(R.id.sub_sync_half_year).performClick();
        TextView start = dialog.findViewById(R.id.sync_start_bt);
        start.performClick();
        // While the request runs, the start button shows AP03_FlightLog_52.
        assertEquals(home.getString(R.string.AP03_FlightLog_52), start.getText().toString());

        String done = home.getString(R.string.AP03_ConnectGuide_67);
        waitFor("the sync answer", () -> done.equals(start.getText().toString()));
        @SuppressWarnings("unchecked")
        Map<String, String> sent = (Map<String, String>) ((Map<String, Object>) CloudServer.STATE
                .get(UpgradeEndpoints.REQUESTS)).get("/queryUserFlyLogs");
        assertEquals("u-42", sent.get("userId"));
        assertEquals("2", sent.get("time"));
        waitFor("the synced flight", () -> listCount(home) == 2);
    }

    /** A sync the log server refuses (no logs kept for this user) ends, so the button can start it again. */
    @Test
    public void refusedSyncEnds() {
        // No FLY_LOGS entry is stored for `u-none`.
        CloudServer.start();
        UserInfo user = new UserInfo();
        user.setUserId("u-none");
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        FlightLogActivity home = openHome();
        home.findViewById(R.id.flightlog_home_sync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView start = home.getSupportFragmentManager().findFragmentByTag("SyncFlightLogFragment").getView()
                .findViewById(R.id.sync_start_bt);
        // The label is kept before the click, so the wait can check that the button returns to it.
        String label = start.getText().toString();
        start.performClick();
        assertEquals(home.getString(R.string.AP03_FlightLog_52), start.getText().toString());
        waitFor("the refusal", () -> label.equals(start.getText().toString()));
    }

    /** UPG-11: a flight opened from the home is drawn on the map and plays its track to the end; its layer button switches the map to satellite. */
    @Test
    public void replayDrawsTheFlightAndPlaysItsTrack() {
        FlightLogDetialActivity replay = openReplay();
        // The fake map whose markers, polylines and camera moves the assertions read.
        PlayMaps.FakeMap map = PlayMaps.last();
        // The first sample: aircraft, home and pilot markers, the camera on the aircraft.
        List<PlayMaps.Overlay> markers = map.overlays("Marker");
        // At the first sample the aircraft (index 0) and the return point (index 1) share 22.5,
        // 113.9. The pilot (index 2) is at the user position 22.4999, 113.8999, all as set by
        // `record`.
        assertEquals(3, markers.size());
        assertAt(22.5, 113.9, markers.get(0).get("Position"));
        assertAt(22.5, 113.9, markers.get(1).get("Position"));
        assertAt(22.4999, 113.8999, markers.get(2).get("Position"));
        PlayMaps.Made camera = map.cameraMoves.get(0);
        assertEquals("newLatLngZoom", camera.kind);
        assertAt(22.5, 113.9, camera.args[0]);
        SeekBar seek = replay.findViewById(R.id.flightlog_seekbar);
        // Six samples give indexes 0 to 5, so the seek bar's maximum is 5.
        assertEquals(5, seek.getMax());

        replay.findViewById(R.id.flightlog_play_bt).performClick();
        // Five seconds of looper time play the track to the last sample. At index 5 the aircraft
        // is at 22.5 + 5 × 0.0001 = 22.5005 and 113.9005.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5, seek.getProgress());
        assertAt(22.5005, 113.9005, map.overlays("Marker").get(0).get("Position"));
        List<PlayMaps.Overlay> track = map.overlays("Polyline");
        assertEquals(1, track.size());
        assertEquals(5, ((List<?>) track.get(0).get("Points")).size());

        replay.findViewById(R.id.side_bar_map_switch_mode).performClick(); // the layer button
        // The layer button opens a popup window, and its satellite item sets the map type on the
        // same fake map.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gaode_layer_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
    }

    /** The replay's gimbal gauge, a layout without a background, draws its point marker. */
    @Test
    public void replayGimbalGaugeDraws() {
        // `willNotDraw` false means the view's `onDraw` runs. A ViewGroup without a background
        // otherwise skips drawing by default.
        assertFalse(openReplay().findViewById(R.id.gimbal_view).willNotDraw());
    }

    /**
     * UPG-12: share snapshots the map into the share card, which saves a PNG for the gallery; "dynamic track"
     * turns the replay into its recording view, asks for the screen capture consent and hands it to the
     * recording service.
     */
    @Test
    public void shareSavesTheCardAndDynamicTrackAsksToRecord() {
        FlightLogDetialActivity replay = openReplay();
        replay.findViewById(R.id.detial_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch started activities, so the share screen is built by hand
        // from the captured intent.
        Intent shareIntent = shadowOf(replay).getNextStartedActivity();
        assertEquals(FlightlogShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        FlightlogShareActivity share = Robolectric.buildActivity(FlightlogShareActivity.class, shareIntent).setup().get();

        share.findViewById(R.id.share_save_to_local).performClick();
        // Saving ends with a media-scanner broadcast for the file. The last broadcast's URI path
        // points at the saved PNG, which is deleted after the checks.
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = scans.get(scans.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File png = new File(scan.getData().getPath());
        assertTrue(png.getName().endsWith(".png"));
        assertTrue(png.length() > 0);
        png.delete();

        share.findViewById(R.id.dynamic_orbit_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isFinishing());
        // In recording mode the flight info view is hidden and the track info view is shown in its
        // place.
        assertEquals(View.INVISIBLE, replay.findViewById(R.id.flightlog_flightloginfoview).getVisibility());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.flightlog_flightLogTrackInfoView).getVisibility());
        ShadowActivity.IntentForResult consent = shadowOf(replay).getNextStartedActivityForResult();
        // The screen-capture consent is requested with the activity's own request code.
        assertEquals(FlightLogDetialActivity.TAG_REQUEST_MEDIA_PROJECTION, consent.requestCode);

        // The consent goes to the recording service; this host's projection service hands out no
        // projection, so the replay goes back to its full view.
        shadowOf(replay).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent recording = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecordingScreenService.class.getName(), recording.getComponent().getClassName());
        // The started service is not run by Robolectric, so it is built and given its start
        // command here.
        Robolectric.buildService(RecordingScreenService.class, recording).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.flightlog_flightloginfoview).getVisibility());
    }

    /** The share card's flight time and mileage run from the flight's first sample. */
    @Test
    public void shareCardMeasuresFromTheFirstSample() {
        // A plain Activity is enough to host the card view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlightLogShareContentView card = new FlightLogShareContentView(host);
        // The first sample is at time 1000 with mileage 150, the last at 1065 with 400. The card
        // should show 1065 − 1000 = 65 s and 400 − 150 = 250 m, with the last sample passed as the
        // current one.
        List<FlightLogData> samples = List.of(sample(1000, 150), sample(1010, 200), sample(1065, 400));
        card.putFlightlogData(samples.get(2), samples);
        assertEquals(CsvUtils.getString4Time(host, 65), ((TextView) card.findViewById(R.id.share_bottom_fly_time)).getText().toString());
        assertEquals(CsvUtils.getString4M(host, 250), ((TextView) card.findViewById(R.id.share_bottom_max_mileage)).getText().toString());
    }

    /**
     * Only time and mileage are set, the two fields the card's totals are checked against.
     */
    private static FlightLogData sample(long time, float mileage) {
        FlightLogData data = new FlightLogData();
        data.setCurrentTime(time);
        data.setMileage(mileage);
        return data;
    }

    /**
     * UPG-13: the recording service turns the consent into the projection holder's value and wakes the replay;
     * the app asks for the permissions a media-projection foreground service needs.
     */
    @Test
    public void recordingServiceHandsOnTheProjectionAndPosts3896() throws Exception {
        // These are the permissions declared in the merged manifest. A foreground service of the
        // media-projection type needs both FOREGROUND_SERVICE and
        // FOREGROUND_SERVICE_MEDIA_PROJECTION.
        List<String> asked = List.of(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(asked.containsAll(List.of(Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingScreenService.class);
        // The service takes the consent result code from `code` and the consent data from `data`.
        // An empty Intent serves as the data.
        intent.putExtra("code", Activity.RESULT_OK);
        intent.putExtra("data", new Intent());
        RecordingScreenService service = Robolectric.buildService(RecordingScreenService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one post with code 3896 reached the subscriber.
        assertEquals(List.of(3896), posted);
        // A last foreground notification shows the service called startForeground.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    private FlightLogActivity openHome() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating from a plain activity makes ARouter resolve the route. The captured intent is
        // then used to build the home, so any route extras reach it.
        ARouter.getInstance().build("/flightlog/FlightLogActivity").navigation(start);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(FlightLogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FlightLogActivity.class, intent).setup().get();
    }

    /** Records a six-sample flight, opens the home and taps the flight: the replay opens and loads once the map is there. */
    private FlightLogDetialActivity openReplay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears earlier fake maps, so `PlayMaps.last()` in the caller is this replay's map.
        PlayMaps.reset();
        record("2026-12-01_10-00-00", 6);
        FlightLogActivity home = openHome();
        waitFor("the flights", () -> listCount(home) == 1);
        RecyclerView list = home.findViewById(R.id.flightlog_home_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measured and laid out so the single row exists as child 0.
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        FlightLogDetialActivity replay = Robolectric.buildActivity(FlightLogDetialActivity.class, intent).setup().get();
        // Idling lets the map-ready callback run, which is when the replay loads the flight.
        shadowOf(Looper.getMainLooper()).idle();
        return replay;
    }

    private static void assertAt(double lat, double lon, Object position) {
        // Positions are compared as LatLng within 1e-9 degrees.
        assertEquals(lat, ((LatLng) position).latitude, 1e-9);
        assertEquals(lon, ((LatLng) position).longitude, 1e-9);
    }

    private static int listCount(FlightLogActivity home) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(R.id.flightlog_home_list)).getAdapter();
        // Before the list is loaded the adapter may be null, which counts as 0 so polling can
        // start at once.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Writes a flight log as the app's recorder does: the header, then one row per sample. */
    private static File record(String stamp, int rows) {
        CacheUtil cache = CacheUtil.getInstance(RuntimeEnvironment.getApplication());
        // Files are named `FlightRecord_<stamp>.CSV`. Writing the header first creates the file
        // that the rows are appended to.
        String name = "FlightRecord_" + stamp + ".CSV";
        File file = new File(cache.getFlightLogFilePath(), name);
        cache.writeFlightlogFile(file.getAbsolutePath(), FlightLogUtil.getInstance().getCSVHeader());
        FlightLogUtil log = FlightLogUtil.getInstance();
        // The pilot and return point stay fixed for every row.
        log.setUserLatitude(22.4999);
        log.setUserLongitude(113.8999);
        log.setReturnPointLatitude(22.5);
        log.setReturnPointLongitude(113.9);
        for (int i = 0; i < rows; i++) {
            // The aircraft moves 0.0001° per row, with mileage 10 and max height 2 per row. Row 3,
            // for example, is at 22.5003, 113.9003 with mileage 30 and height 6.
            log.setAircraftLatitude(22.5 + i * 0.0001);
            log.setAircraftLongitude(113.9 + i * 0.0001);
            log.setMileage(i * 10f);
            log.setMaxHeight(i * 2f);
            // Only the file name is passed, so the row goes into the same cache folder the header
            // was written to.
            log.writeFlightLogs(RuntimeEnvironment.getApplication(), name);
        }
        return file;
    }


}
