/*
 * Runs each job of the base module once under Robolectric, starting from the screen, dialog, view
 * or singleton the app uses to reach it. Each test checks what the job produces: started intents,
 * listener calls in order, files, database rows, or frames and requests seen by the local stubs
 * (CloudServer, BaseEndpoints, Devices, ShipRemote). Singletons keep their state from one test to
 * the next, so several tests reset devices, flags and connection types first or in a finally
 * block. Background work is awaited by polling BaseTestSupport.waitFor with a timeout, and
 * main-thread work is run by idling the shadow main looper.
 */
package com.selvovan.base;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovan.base.activity.QRControllerMatchActivity;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.web.WebViewActivity;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.db.DBManager;
import com.selvovan.base.db.api.UpdateDbManager;
import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.dialog.AvoidanceDialog;
import com.selvovan.base.dialog.LiveStreamDialog;
import com.selvovan.base.fragment.AgreementFragment;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.model.flightlog.FlightLogManager;
import com.selvovan.base.net.retrofit.utmiss.UtMissManager;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.MD5Utils;
import com.selvovan.base.utils.MediaManagerHelper;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.utils.UtMissUtils;
import com.selvovan.base.views.LiveStatusView;
import com.selvovan.base.views.LongTouchStickPointView;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.base.warning.manager.WarningManager;
import com.selvovan.base.listener.OnBleConnectListener;
import com.selvovan.base.listener.PhoneCallListener;
import com.selvovan.base.recevier.BlueToothConnectReceiver;
import com.selvovan.base.recevier.PhoneReceiver;
import com.selvovan.base.utils.LoopingManager;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.views.FakeDialogView;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.localhttp.AP03CameraAOAUtils;
import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.google.android.flexbox.FlexboxLayout;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.cloud.BaseEndpoints;
import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.ship.ShipRemote;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One run through each job of the base part, from the screen or call the app reaches it by. */
@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    /**
     * Starts the stub cloud server once for the whole class, so the zone, log and route endpoints
     * are already up when the first test reaches them.
     */
    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    /**
     * Builds a new AppCompatActivity through create, start and resume, so fragments can be shown
     * on it and observers tied to it count as active.
     */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** BASE-2 + BASE-3: the terms dialog links open the web page; accept tells the host. */
    @Test
    public void agreementLinksOpenTheWebPageAndAcceptTellsTheHost() {
        AppCompatActivity activity = host();
        AgreementFragment fragment = AgreementFragment.newInstance();
        // A one-element array lets the listener lambda record the accept, since the lambda can
        // only capture effectively final locals.
        boolean[] accepted = {false};
        fragment.setOnFragmentActionListener(() -> accepted[0] = true);
        fragment.show(activity.getSupportFragmentManager(), "agreement");
        // DialogFragment.show commits its transaction asynchronously, so the looper must run
        // before getDialog() returns the created dialog.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = fragment.getDialog().findViewById(R.id.tv_agreement);
        // Collects every clickable span over the full text; exactly two are expected, and the
        // first must cover the APP_Login_11 wording.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals(activity.getString(R.string.APP_Login_11), text.getText().subSequence(
                ((Spanned) text.getText()).getSpanStart(spans[0]), ((Spanned) text.getText()).getSpanEnd(spans[0])).toString());
        // Clicking the second span must start WebViewActivity with the APP_Link_5 address in the
        // "url" extra and APP_Login_12 in the "title" extra.
        spans[1].onClick(text);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.APP_Link_5), web.getStringExtra("url"));
        assertEquals(activity.getString(R.string.APP_Login_12), web.getStringExtra("title"));

        fragment.getDialog().findViewById(R.id.tv_accept).performClick();
        assertTrue(accepted[0]);
    }

    /** BASE-3: the web page shows its title, loads the address and closes when the page asks. */
    @Test
    public void webPageLoadsTheAddressAndClosesOnRequest() {
        // Uses the same "title" and "url" extra keys that the agreement link puts on its intent.
        Intent intent = new Intent(BaseApplication.getInstanceApp(), WebViewActivity.class)
                .putExtra("title", "Terms").putExtra("url", "https://www.example.com/terms.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals("https://www.example.com/terms.html",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Only the "close" message finishes the page; any other name from the page's script leaves
        // it open.
        activity.onJsFunctionCalled("other");
        assertFalse(activity.isFinishing());
        activity.onJsFunctionCalled("close");
        assertTrue(activity.isFinishing());
    }

    /** BASE-4: live stream: an rtmp address goes on to the start step, start and stop reach the host; the badge times it. */
    @Test
    public void liveStreamDialogStepsFromAddressToStart() {
        AppCompatActivity activity = host();
        LiveStreamDialog dialog = new LiveStreamDialog();
        List<String> calls = new ArrayList<>();
        // Each callback appends a tagged entry, so the final list shows which steps reached the
        // host and in what order.
        dialog.setStreamCallback(new LiveStreamDialog.LiveStreamCallback() {
            @Override
            public void nextStep(String rtmpUrl, String liveCode) {
                calls.add("next " + rtmpUrl + " " + liveCode);
            }

            @Override
            public void startPushStream() {
                calls.add("start");
            }

            @Override
            public void stopPushStream() {
                calls.add("stop");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "start_push_stream");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        TextView button = root.findViewById(R.id.text_ok);

        ((EditText) root.findViewById(R.id.edit_address)).setText("http://127.0.0.1/live");
        // A non-rtmp address is rejected with the APP_Login_36 toast, and no callback fires.
        button.performClick();
        assertEquals(activity.getString(R.string.APP_Login_36), ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        ((EditText) root.findViewById(R.id.edit_address)).setText("rtmp://127.0.0.1/live");
        ((EditText) root.findViewById(R.id.edit_live_code)).setText("abc");
        // With an rtmp address and a live code, the first click relabels the button to
        // AP03_DV_GeneralSetting_41, and the second click starts the stream.
        button.performClick();
        assertEquals(activity.getString(R.string.AP03_DV_GeneralSetting_41), button.getText().toString());
        button.performClick();
        // Idling processes the dismissal, so the dialog is no longer added once nextStep and then
        // startPushStream have been reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[next rtmp://127.0.0.1/live abc, start]", calls.toString());
        assertFalse(dialog.isAdded());

        LiveStreamDialog streaming = new LiveStreamDialog();
        streaming.setStreamCallback(new LiveStreamDialog.LiveStreamCallback() {
            @Override
            public void nextStep(String rtmpUrl, String liveCode) {
            }

            @Override
            public void startPushStream() {
            }

            @Override
            public void stopPushStream() {
                calls.add("stop");
            }
        });
        // A second dialog shown under the tag push_streaming; the test expects its ok button to
        // reach stopPushStream instead of the address step.
        streaming.show(activity.getSupportFragmentManager(), "push_streaming");
        shadowOf(Looper.getMainLooper()).idle();
        streaming.getView().findViewById(R.id.text_ok).performClick();
        assertTrue(calls.contains("stop"));

        // the badge on the live screen counts the seconds and its dot reopens the dialog
        LiveStatusView badge = new LiveStatusView(activity, Robolectric.buildAttributeSet().build());
        // The badge callback fires when its dot is clicked, not when the timer ticks.
        badge.setCallback(() -> calls.add("badge"));
        badge.startTimerTask();
        TextView time = badge.findViewById(R.id.live_stream_time_text);
        assertEquals("00:00:00", time.getText().toString());
        // Waits up to 3 s of real time for the label to leave 00:00:00, which shows that at least
        // one second was counted.
        BaseTestSupport.waitFor("a second live", 3000, () -> !"00:00:00".equals(time.getText().toString()));
        // Stops the timer before the click so it does not keep running after the test.
        badge.onStopLiveStreamTimer();
        badge.findViewById(R.id.live_stream_bg_btn_img).performClick();
        assertTrue(calls.contains("badge"));
    }

    /** BASE-5: the avoidance dialog reports the switch and the confirm, then closes. */
    @Test
    public void avoidanceDialogReportsToggleAndConfirm() {
        AvoidanceDialog dialog = new AvoidanceDialog(host());
        List<String> calls = new ArrayList<>();
        dialog.setSelectListener(new AvoidanceDialog.ISelectListener() {
            @Override
            public void modeSelect(int type) {
                calls.add("mode " + type);
            }

            @Override
            public void confirm(boolean isOpen) {
                calls.add("confirm " + isOpen);
            }

            @Override
            public void open(boolean isOpen) {
                calls.add("open " + isOpen);
            }
        });
        dialog.show();
        // Setting the switch reports open(true) at once, so it comes before confirm(true) in the
        // expected order.
        dialog.setToggleChecked(true);
        dialog.findViewById(R.id.text_ok).performClick();
        assertEquals("[open true, confirm true]", calls.toString());
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** BASE-7: a red card stays until closed, a yellow one hides after 3 s. */
    @Test
    public void warningCardsRedStaysYellowHides() {
        AppCompatActivity activity = host();
        FlexboxLayout layout = new FlexboxLayout(activity);
        WarningManager manager = new WarningManager(activity, layout);
        // Red "motor fault" is added twice, yet only two cards appear, so the repeated red message
        // does not add a card.
        manager.addView(new HoverMessage(HoverMessage.WarningType.TYPE_RED, "motor fault"));
        manager.addView(new HoverMessage(HoverMessage.WarningType.TYPE_YELLOW, "strong wind"));
        manager.addView(new HoverMessage(HoverMessage.WarningType.TYPE_RED, "motor fault"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, layout.getChildCount());
        // Moving the looper clock 4 s passes the 3 s timeout of the yellow card, leaving only the
        // red one.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1, layout.getChildCount());
        assertEquals("motor fault", ((TextView) layout.getChildAt(0).findViewById(R.id.msg_item_content_tv)).getText().toString());
    }

    /** A touch the system cancels releases the stick as a lift does, so its user stops getting the last value. */
    @Test
    public void cancelledTouchReleasesTheStick() {
        LongTouchStickPointView stick = new LongTouchStickPointView(host());
        List<String> calls = new ArrayList<>();
        stick.setOnSeekViewChangeListener(new LongTouchStickPointView.OnStickPointChangeListener() {
            @Override
            public void onStickPointValueChange(LongTouchStickPointView view, int value) {
            }

            @Override
            public void onStickViewActionUp() {
                calls.add("up");
            }

            @Override
            public void onSticViewkDoubleClick() {
            }
        });
        // Both events share one down time taken from uptime, so they read as a single gesture.
        long t = android.os.SystemClock.uptimeMillis();
        stick.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Holding for 1 s before the cancel makes this a long touch, not a tap.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The cancel lands 30 px below the down point and must still produce exactly one
        // onStickViewActionUp.
        stick.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_CANCEL, 50, 80, 0));
        assertEquals("[up]", calls.toString());
    }

    /** An observer added by a started screen gets only values set after it, not the last one. */
    @Test
    public void busObserverOfAStartedScreenSkipsTheOldValue() {
        // A key used by no other test, so no earlier value on the bus can affect the result.
        LiveDataBusX.BusMutableLiveData<Integer> bus = LiveDataBusX.getInstance().with("base-old-value", Integer.class);
        // Set before observing; plain LiveData would hand 2 to a new active observer, and this bus
        // must not.
        bus.setValue(2);
        List<Integer> got = new ArrayList<>();
        bus.observe(host(), got::add);
        bus.setValue(3);
        assertEquals("[3]", got.toString());
    }

    /** BASE-8 + BASE-9: the aircraft's arming records a CSV flight log until it locks; the flight-log library reads it back. */
    @Test
    public void armedFlightIsRecordedAndReadBackByTheLibrary() {
        // Height, stick values and PSN are set before arming so every recorded row carries them,
        // and the library read-back checks them on row 2.
        BaseApplication app = BaseApplication.getInstanceApp();
        FlightLogUtil log = FlightLogUtil.getInstance();
        log.setPsnCode("PSN-1");
        log.setAircraftHeight(12.5f);
        log.setLeftControlerLeftRight(1111);
        log.setRightControlerLeftRight(2222);
        // The PSN is also saved under the activation key in shared preferences, next to the
        // FlightLogUtil value.
        SharedPreferencesUtils.getInstance().saveData("AP03_ACTIVATION_PSN_CODE", "PSN-1");

        // the aircraft stand-in reports itself armed on takeoff and locked once landed
        Devices.reset();
        Devices.ap03 = true;
        String name;
        File file;
        try {
            Ap03ConnectSdk.getInstance().initConnect();
            // Waits until the native shadow reports the link before takeoff is sent.
            BaseTestSupport.waitFor("the aircraft", 8000, () -> ShadowJniAp03Native.connected);
            assertEquals(0, PVSDK_AP03_API.getInstance().takeoff());
            // A non-null record file name shows that arming has started a recording.
            BaseTestSupport.waitFor("arming", 8000, () -> app.getRecordFileName() != null);
            name = app.getRecordFileName();
            // For example FlightRecord_2024-05-01_13-45-09.CSV: date and time separated by an
            // underscore, ending in upper-case .CSV.
            assertTrue(name.matches("FlightRecord_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.CSV"));
            file = new File(CacheUtil.getInstance(app).getFlightLogFilePath(), name);
            // Waits for at least seven lines in the file, which covers row index 2 read back
            // later.
            BaseTestSupport.waitFor("six rows", 8000, () -> file.length() > 0 && lines(file) >= 7);
            assertEquals(0, PVSDK_AP03_API.getInstance().land());
            // Landing locks the aircraft, which must clear the record file name and end the
            // recording.
            BaseTestSupport.waitFor("the lock after landing", 8000, () -> app.getRecordFileName() == null);
        } finally {
            // Resets the device in a finally block so later tests do not see a connected aircraft,
            // even if a wait above fails.
            Devices.reset();
        }

        FlightLogManager manager = FlightLogManager.getInstance();
        boolean[] loaded = {false};
        // Loading runs in the background; the listener sets the flag that the wait below polls.
        manager.setOnCvsDatasLoadOverListener(() -> loaded[0] = true);
        manager.loadLocalFlightLogs(app);
        BaseTestSupport.waitFor("the flight-log library", 8000, () -> loaded[0]);
        List<List<FlightLogData>> flights = manager.getLocalCsvDataList();
        // Exactly one flight is expected, so the log folder must hold only this test's recording.
        assertEquals(1, flights.size());
        FlightLogData row = flights.get(0).get(2);
        assertEquals(12.5f, row.getAircraftHeight(), 0.001);
        assertEquals(1111, row.getLeftControlerLeftRight());
        assertEquals(2222, row.getRightControlerLeftRight());
        assertEquals("PSN-1", row.getPsnCode());
        // 3000 is not set by this test, so it comes from what the device side reports during the
        // flight.
        assertEquals(3000, row.getTotalElectricity());
    }

    /**
     * Counts the file's lines, returning 0 if the file cannot be read yet, so the caller's wait
     * keeps polling instead of failing.
     */
    private static int lines(File file) {
        try {
            return java.nio.file.Files.readAllLines(file.toPath()).size();
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    /** BASE-10: the bundled zone DB is copied in, then the zones newer than it come from the server. */
    @Test
    public void noFlyZonesAreCopiedThenSyncedFromTheServer() {
        BaseApplication app = BaseApplication.getInstanceApp();
        // Copies the bundled zone database into the app's database folder before any query runs.
        BaseTestSupport.copyZoneDb(app);
        assertTrue(app.getDatabasePath("powerdata.db").exists());
        // Zone 3 carries an update time far past any bundled row, so a sync that asks for zones
        // newer than the stored time returns it.
        BaseEndpoints.zones().add(BaseEndpoints.zone(3, "Stadium", 22.55, 113.95, 0.01, "2300-01-01 00:00:00"));

        // blockingFirst turns the Rx call into a synchronous one, so the insert below sees the
        // server's list.
        List<GeoOnLineData> zones = UpdateDbManager.getInstance().getDbApi()
                .updateDb(DBManager.getInstance().queryUpdateTime()).blockingFirst();
        assertFalse(zones.isEmpty());
        DBManager.getInstance().insertOrUpdate(zones);
        // After the insert, the stored update time has moved up to at least zone 3's time.
        assertTrue(DBManager.getInstance().queryUpdateTime().compareTo("2300-01-01 00:00:00") >= 0);
        GeoData stadium = DBManager.getInstance().selectById(3);
        assertEquals("Stadium", stadium.name);
        // The zone was built around longitude 113.95 with extent 0.01, so its xmax is 113.95 +
        // 0.01 = 113.96.
        assertEquals(113.96, stadium.getXmax(), 1e-9);
        assertTrue(stadium.geometry.contains("\"coordinates\""));
        boolean listed = false;
        for (GeoData zone : DBManager.getInstance().queryAll()) {
            // Scans the full list instead of stopping at the first match; the test only needs to
            // know that id 3 appears.
            listed |= zone.id == 3;
        }
        assertTrue(listed);
    }

    /** BASE-10 after a schema upgrade: the bundled copy replaces the file and the zones synced into it stay on disk. */
    @Test
    public void zonesSyncedAfterAnUpgradeStayInTheDatabaseFile() {
        BaseApplication app = BaseApplication.getInstanceApp();
        // Zone 4 has an older update time than zone 3 from the earlier test.
        BaseEndpoints.zones().add(BaseEndpoints.zone(4, "Harbour", 22.50, 113.90, 0.01, "2020-01-01 00:00:00"));
        // What opening the database does when the file is older than the schema.
        new com.selvovan.base.db.DbOpenHelper(app, "powerdata.db").onUpgrade(DBManager.getInstance().getMaster().getDatabase(), 0, 1);
        // The sync is asynchronous, so the test polls until zone 4 can be selected.
        BaseTestSupport.waitFor("the zone sync", 8000, () -> DBManager.getInstance().selectById(4) != null);

        // Opens the file on a separate read-only connection, so the count shows the row is in
        // powerdata.db on disk and not only in the open session.
        android.database.sqlite.SQLiteDatabase file = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getDatabasePath("powerdata.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(file, "GEO_DATA", "ID = 4"));
        file.close();
    }

    /** BASE-13: a statistics event goes to the log server as one JSON "params" part. */
    @Test
    public void statisticsEventIsUploadedToTheLogServer() {
        // Records the current log count, so entries from earlier tests are not mistaken for this
        // upload.
        int before = BaseEndpoints.logs().size();
        UmengUtils.workUmServiceLogBpFun("Device_Connection");
        BaseTestSupport.waitFor("the log upload", 8000, () -> BaseEndpoints.logs().size() > before);
        // The newest entry is taken as this event's JSON; the assertion messages print it when a
        // check fails.
        String json = BaseEndpoints.logs().get(BaseEndpoints.logs().size() - 1);
        assertTrue(json, json.contains("\"event\":\"Device_Connection\""));
        assertTrue(json, json.contains("\"appVersion\""));
    }

    /** BASE-14: while armed the route is reported, signed, to the UTM server; disarming stops it. */
    @Test
    public void armedRouteIsReportedSignedAndStopsOnDisarm() throws ReflectiveOperationException {
        // The manager reads the server address once: an armed flight of an earlier test may have
        // built it before the cloud stand-in was set, so this test builds it afresh.
        java.lang.reflect.Field manager = UtMissManager.class.getDeclaredField("UT_MISS_MANAGER");
        // Clears the private static instance by reflection, so the next getInstance builds a
        // manager with the current server address.
        manager.setAccessible(true);
        manager.set(null, null);
        BaseApplication app = BaseApplication.getInstanceApp();
        // Coordinates are fixed-point values in 1e-7 degrees: 225431234 becomes "22.5431234" in
        // the reported body.
        UtMissUtils.UM_GPS_LATITUDE = 225431234;
        UtMissUtils.UM_GPS_LONGITUDE = 1139876543;
        int before = BaseEndpoints.routes().size();
        // Turning upload on starts periodic reports, and turning it off right after the first one
        // stops them.
        app.controlIsUtMissUpload(true);
        BaseTestSupport.waitFor("a route report", 8000, () -> BaseEndpoints.routes().size() > before);
        app.controlIsUtMissUpload(false);
        // Index before is the first report this test caused.
        Map<String, String> report = BaseEndpoints.routes().get(before);
        assertTrue(report.get("body"), report.get("body").contains("\"lat\":\"22.5431234\""));
        // The signature must match both the manager's own signing and MD5Utils.getHmMd5Data over
        // the body with the key string.
        assertEquals(UtMissManager.getInstance().getSignature(report.get("body")), report.get("signature"));
        assertEquals(MD5Utils.getHmMd5Data("YOUR_SIGNATURE_KEY", report.get("body")), report.get("signature"));
    }

    /** BASE-1 + BASE-16: the pairing scan reads a QR code from the camera and posts it on RxBus 192. */
    @Test
    public void pairingScanPostsTheCodeOnTheBusAndCloses() throws Exception {
        AppCompatActivity host = host();
        // Camera permission is granted first so the scan screen can open the camera during setup.
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        QRControllerMatchActivity.startCaptureActivity(host, QRControllerMatchActivity.SCAN_TYPE_REMOTE);
        // Builds the scan screen from the intent that startCaptureActivity recorded on the host.
        QRControllerMatchActivity scan = Robolectric.buildActivity(QRControllerMatchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Object[] got = {null};
        Object subscriber = new Object() {
            // Receives posts on code 192 as a SparseArray and keeps the entry under key 0.
            @Subscribe(code = 192)
            public void onQr(android.util.SparseArray<String> result) {
                got[0] = result.get(0);
            }
        };
        // Unregistered in a finally block so later posts on code 192 do not reach this subscriber.
        RxBus.get().register(subscriber);
        try {
            ZXingView view = scan.findViewById(R.id.zxingview);
            // The camera is a private field of QRCodeView, read through reflection so the test can
            // feed it a preview frame.
            java.lang.reflect.Field field = QRCodeView.class.getDeclaredField("mCamera");
            field.setAccessible(true);
            Camera camera = (Camera) field.get(view);
            // The frame is built at the camera's preview size, so the decoder reads it at the
            // expected dimensions.
            Camera.Size size = camera.getParameters().getPreviewSize();
            shadowOf(camera).invokePreviewCallback(qrFrame("PSN-QR-7", size.width, size.height));
            BaseTestSupport.waitFor("the scan", 8000, () -> got[0] != null);
        } finally {
            RxBus.get().unRegister(subscriber);
        }
        assertEquals("PSN-QR-7", got[0]);
        assertTrue(scan.isFinishing());
        // A successful scan finishes the screen and vibrates for 200 ms.
        assertEquals(200, shadowOf((android.os.Vibrator) scan.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** A camera preview frame (NV21) that shows the text as a QR code in its middle. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code fills three quarters of the shorter side; for a 640x480 preview, side = 360.
        int side = Math.min(width, height) * 3 / 4;
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by half-size interleaved chroma: 640x480 needs
        // 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma; the luma bytes are overwritten below, so only the chroma keeps
        // this value.
        java.util.Arrays.fill(frame, (byte) 128);
        // Centres the code: with 640x480 and side 360, left = 140 and top = 60.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                // Only the luma plane is written: 0 for a dark module, 255 for everything else.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** BASE-15: camera requests over the USB cable go out framed on the HTTP channel: a GET, a ranged download, a cancel. */
    @Test
    public void cameraRequestsGoOverTheUsbCableFramed() {
        // Plugs in a W4 remote whose accessory records every frame it receives.
        ShipRemote remote = ShipRemote.plugIn("W4");
        // The current connection type is saved so the finally block can put it back for other
        // tests.
        int type = GCSConnectionManager.ConnectionType.getCurrentType();
        GcsUsbManager usb = GcsUsbManager.getInstance();
        AP03CameraAOAUtils aoa = AP03CameraAOAUtils.get();
        try {
            BaseApplication app = BaseApplication.getInstanceApp();
            usb.init(app);
            // Grants the USB permission for the remote's accessory before tryConnected opens it.
            shadowOf((UsbManager) app.getSystemService(android.content.Context.USB_SERVICE)).grantPermission(remote.accessory);
            usb.tryConnected();
            // Switching to USB2 sends the camera requests below over the cable instead of the
            // network.
            GCSConnectionManager.ConnectionType.setCurrectType(GCSConnectionManager.ConnectionType.USB2);
            aoa.postRequestHttp("pv-ap03/getfilelist?type=1");
            // Offset 100 with end -1 asks for an open range, which becomes "Range: bytes=100-".
            aoa.postDownloadRequest("http://192.168.1.10/DCIM/100.MP4", 100, -1);
            BaseTestSupport.waitFor("two requests on the cable", 8000, () -> http(remote, JniAOAChannelNative.NORMAL).size() >= 2);
            List<String> sent = http(remote, JniAOAChannelNative.NORMAL);
            // A relative path is sent as a full camera URL with a matching Host header.
            assertTrue(sent.get(0), sent.get(0).startsWith("GET http://192.168.1.10/pv-ap03/getfilelist?type=1 HTTP/1.1\r\nHost: 192.168.1.10\r\n"));
            assertTrue(sent.get(1), sent.get(1).startsWith("GET http://192.168.1.10/DCIM/100.MP4 HTTP/1.1\r\n"));
            assertTrue(sent.get(1), sent.get(1).contains("Range: bytes=100-\r\n"));

            aoa.cancelDownloadRequest();
            // A cancel goes out as a frame of kind 'C' with an empty payload.
            BaseTestSupport.waitFor("the cancel", 8000, () -> http(remote, 'C').size() == 1);
            assertEquals("", http(remote, 'C').get(0));
        } finally {
            // Clears any pending request timeout and restores the connection type before the cable
            // is pulled.
            aoa.removeRequestTimeout();
            GCSConnectionManager.ConnectionType.setCurrectType(type);
            // pulling the cable ends the reads and closes the accessory
            remote.unplug();
        }
    }

    /** The payloads of one kind the remote got on the HTTP channel. */
    private static List<String> http(ShipRemote remote, int kind) {
        // Keeps frames on the HTTP channel of the given kind, in the order received, and decodes
        // each payload with the platform default charset.
        List<String> texts = new ArrayList<>();
        for (ShipRemote.Frame frame : remote.received) {
            // The char 'C' passed by the cancel check widens to int here and is compared like
            // NORMAL.
            if (frame.channel == JniAOAChannelNative.HTTP && frame.kind == kind) {
                texts.add(new String(frame.payload));
            }
        }
        return texts;
    }

    /** BASE-20: a photo saved to the album is found again in the album database. */
    @Test
    public void albumSaveIsFoundInTheMediaDatabase() {
        // Saving by path must create a media row that can be found again by that same path.
        MediaManagerHelper.saveImageToAlbum("/sdcard/NewVisionPlus/Image/1.jpg");
        MediaModel model = DbHelper.getInstance().searchImageByPath(MediaModel.class, "/sdcard/NewVisionPlus/Image/1.jpg");
        assertNotNull(model);
        // A freshly saved image has tag 0, and searching by tag 0 must return at least one row.
        assertEquals(0, model.getTag());
        assertTrue(DbHelper.getInstance().search(MediaModel.class, 0).size() >= 1);
    }

    /** BASE-24: a USB link asked for with tethering off: home asks for it, then opens the phone's tethering settings. */
    @Test
    public void usbLinkWithoutTetheringOpensTheTetherSettings() throws Exception {
        // no aircraft on the link (an earlier test's may still be marked connected)
        Devices.reset();
        // Marks the AP03 as disconnected, so home asks about the USB link instead of using a live
        // aircraft.
        com.selvovan.gcs.usb2.GCSSDKConnManager.get().setAp03Connected(false);
        GCSConnectionManager manager = GCSConnectionManager.get();
        BaseTestSupport.homeOnThisApp();
        BaseTestSupport.signedIn("2401");
        // The controller is kept so the finally block can pause, stop and destroy home.
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        try {
            // With tethering off, opening USB sets the flag that home reads to show the ask-for
            // prompt.
            manager.openUsb1();
            assertTrue(manager.needShowAskForDialog);
            // Runs the main looper so home lays its prompt over the screen.
            shadowOf(Looper.getMainLooper()).idle();
            FakeDialogView usb = lastTip(home);
            assertEquals(home.getString(R.string.ConnectGuide_50), ((TextView) usb.findViewById(R.id.content)).getText().toString());
            usb.findViewById(R.id.text_ok).performClick();
            // The tether prompt appears after a delay, so the looper clock moves 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            FakeDialogView tether = lastTip(home);
            assertEquals(home.getString(R.string.W4_ConnectGuide_51), ((TextView) tether.findViewById(R.id.text_title)).getText().toString());
            assertEquals(View.VISIBLE, tether.findViewById(R.id.title).getVisibility());
            // Empties the started-activity queue, so the next intent read comes from the tether
            // button.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // screens the home opened on start
            }
            tether.findViewById(R.id.text_ok).performClick();
            Intent settings = shadowOf(home).getNextStartedActivity();
            assertEquals("com.android.settings.TetherSettings", settings.getComponent().getClassName());
        } finally {
            // Clears the flag and tears home down so neither carries over into later tests.
            manager.needShowAskForDialog = false;
            controller.pause().stop().destroy();
        }
    }

    /** The prompt last laid over the home screen. */
    private static FakeDialogView lastTip(HomeActivity home) {
        // The prompts are children of the content view's first child; the loop keeps the last one,
        // which is the newest prompt.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        FakeDialogView tip = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof FakeDialogView) {
                tip = (FakeDialogView) root.getChildAt(i);
            }
        }
        assertNotNull(tip);
        return tip;
    }

    /**
     * BASE-25: the flight screens' receivers pass a ringing call and a headset link on; the warning
     * tone repeats until released; the scheduler runs a work every tick until it is removed.
     */
    @Test
    public void callHeadsetWarningToneAndScheduler() {
        AppCompatActivity activity = host();
        // The phone receiver needs READ_PHONE_STATE to read the call state.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // A copy-on-write list, so the waits can read it while receivers and the scheduler add to
        // it.
        List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        PhoneReceiver phone = new PhoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.PHONE_STATE");
        activity.registerReceiver(phone, filter);
        phone.setOnPhoneStateListener(new PhoneCallListener() {
            @Override
            public void onIDLE() {
                calls.add("idle");
            }

            @Override
            public void onRinging() {
                calls.add("ringing");
            }

            @Override
            public void onOffHook() {
                calls.add("offhook");
            }
        });
        BlueToothConnectReceiver headset = new BlueToothConnectReceiver();
        activity.registerReceiver(headset, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        activity.registerReceiver(headset, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        headset.setOnBleConnectListener(new OnBleConnectListener() {
            @Override
            public void onConnect(BluetoothDevice device) {
                calls.add("connect " + device.getAddress());
            }

            @Override
            public void onDisConnect(BluetoothDevice device) {
                calls.add("disconnect " + device.getAddress());
            }
        });
        // The shadow is set to ringing before the broadcast, which carries no state extra, and the
        // test expects the receiver to report "ringing".
        shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class))
                .setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        activity.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        BluetoothDevice device = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Idling delivers both broadcasts before the order is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ringing, connect 00:11:22:33:44:55]", calls.toString());

        SoundPoolUtils sound = SoundPoolUtils.getInstance(activity);
        // SoundPoolUtils keeps its pool in a static field, read here so the shadow can mark the
        // warning sound as loaded.
        android.media.SoundPool pool = org.robolectric.util.ReflectionHelpers.getStaticField(SoundPoolUtils.class, "soundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.warning, true);
        sound.release();
        // Asks for the warning twice; the wait checks that the pool played it at least twice.
        sound.playAudio(SoundPoolUtils.SoundType.WARNING, 2);
        BaseTestSupport.waitFor("the warning twice", 8000, () -> shadowOf(pool).getResourcePlaybacks(R.raw.warning).size() >= 2);
        // Releasing stops the tone, so it does not keep playing after the test.
        sound.release();

        // Registers a work under the key base-25 with interval 1; removing it by that key stops
        // the ticks.
        LoopingManager.get().addAWork("base-25", () -> calls.add("tick"), 1);
        BaseTestSupport.waitFor("two ticks", 8000, () -> java.util.Collections.frequency(calls, "tick") >= 2);
        LoopingManager.get().removeWork("base-25");
    }
}
