/*
 * Robolectric tests of the W4 SDK layer. They cover starting and stopping the SDK per transport,
 * the hull link and its heartbeat, relinking and IP switches, ship commands, parameter set and
 * read, compass calibration, area-scan routes and mission upload, firmware push, telemetry into
 * LiveData models and a GPS distance helper. Tests switch the hull on and off through Devices.hull
 * and read what the hull received from the static fields of ShadowJniW4Native. Listeners come from
 * recorder, which adds each callback's method name to events, and await polls those lists while
 * answers arrive on other threads. setUp and tearDown reset Devices, and tearDown also clears the
 * connect listener, so state held by the singletons does not carry into the next test.
 */
package com.selvovan.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.callback.SensorCallback;
import com.selvovan.natives.callback.W4UpgradeCallBack;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W4BodySdkSendParamUtils;
import com.selvovan.natives.connect.W4ConnectSdk;
import com.selvovan.natives.model.ConstantSpeedModel;
import com.selvovan.natives.model.LightControlModel;
import com.selvovan.natives.model.Rocker;
import com.selvovan.natives.model.WayPoint;
import com.selvovan.natives.model.WayPointParameter;
import com.selvovan.natives.param.MapWayPoint;
import com.selvovan.natives.param.WayPointGPS;
import com.selvovan.opensource.geo.Distance;
import com.selvovan.opensource.geo.PointGps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.device.Devices;
import stubs.device.ShadowJniW4Native;

/**
 * Ship-side device jobs of the SDK layer (SDK-1, 2, 9 to 14, 25), run against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdkJobsTest {

    /**
     * Polls done every 10 ms for up to 20 s without pumping the main looper, so it only sees work
     * done on other threads; the timeout message names what was awaited.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** A listener of any interface that records the names of the calls it gets. */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, List<String> calls) {
        // Builds a dynamic proxy for one interface. Object's methods are answered locally
        // (identity equality, identity hash, the text "recorder") so the proxy can be stored and
        // compared in listener collections. Every other call appends its method name and returns
        // null, which fits callbacks with void or object results.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : "recorder";
            }
            calls.add(m.getName());
            return null;
        });
    }

    /**
     * Written by recorders on SDK threads while the test reads it; CopyOnWriteArrayList allows
     * both at once.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // Resets the device state before each test so that only the hull state the test sets is in
        // effect.
        Devices.reset();
    }

    @After
    public void tearDown() {
        // Clears the listener so the singleton W4ConnectSdk stops calling the finished test's
        // recorder.
        W4ConnectSdk.instance().setConnectListener(null);
        Devices.reset();
    }

    /** Starts the SDK on Wi-Fi and brings the hull up the way startSDKConnect(2) does. */
    private void connectHull() throws InterruptedException {
        // The hull is switched on before the SDK starts, so the first link attempt can succeed.
        Devices.hull = true;
        PVSDK_W4_API.get().initWifiSdk();
        W4ConnectSdk.instance().setConnectListener(recorder(PVConnectHelper.ConnectListener.class, events));
        W4ConnectSdk.instance().initConnect();
        await("hull heartbeat", () -> events.contains("onHeartbeatRecovery"));
        // The supervisor is a singleton: a relink left from an earlier test (or from this link's
        // own first attempt) can still close the link once. The hull counts as up when it stays
        // up for longer than one relink wait (800 ms).
        long end = System.currentTimeMillis() + 8000;
        // upSince restarts whenever the native link is down or the status is not HEART_RECOVERY,
        // so the loop ends only after 1000 ms of continuous uptime and fails once 8 s have passed.
        long upSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - upSince < 1000) {
            if (!ShadowJniW4Native.connected || W4ConnectSdk.instance().getConnectStatus() != W4ConnectSdk.HEART_RECOVERY) {
                upSince = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("hull link did not settle");
            }
            Thread.sleep(10);
        }
    }

    // SDK-1
    @Test
    public void sdkStartsPerTransportAndGatesCommandsUntilStarted() {
        // With the SDK stopped, the current type is -1 and setSailMode is refused with -1.
        PVSDK_W4_API.get().uninitSdk();
        assertEquals(-1, JniSdkEngine.getCurrentSDKType());
        assertEquals(-1, PVSDK_W4_API.setSailMode(1));

        // Ubb1 sets type 1 and marks the SDK available; initAOASdk then switches the type to 2
        // with no uninit in between.
        PVSDK_W4_API.get().initUbb1Sdk();
        assertTrue(PVSDK_W4_API.SDKAVILIBALE);
        assertEquals(1, JniSdkEngine.getCurrentSDKType());
        PVSDK_W4_API.get().initAOASdk();
        assertEquals(2, JniSdkEngine.getCurrentSDKType());

        PVSDK_W4_API.get().uninitSdk();
        assertFalse(PVSDK_W4_API.SDKAVILIBALE);
        assertEquals(-1, JniSdkEngine.getCurrentSDKType());
    }

    // SDK-2
    @Test
    public void hullLinkThenDeviceThenHeartbeat() throws InterruptedException {
        connectHull();
        // The callbacks must come in this order: chain link, then device, then heartbeat recovery.
        assertTrue(events.indexOf("onChainConnected") < events.indexOf("onDeviceConnected"));
        assertTrue(events.indexOf("onDeviceConnected") < events.indexOf("onHeartbeatRecovery"));
        assertTrue(ShadowJniW4Native.connected);
    }

    @Test
    public void absentHullTimesOutAndRelinksUntilItAppears() throws InterruptedException {
        // Devices.hull is not set, so the first link attempt has no hull and must time out without
        // a device callback.
        PVSDK_W4_API.get().initWifiSdk();
        W4ConnectSdk.instance().setConnectListener(recorder(PVConnectHelper.ConnectListener.class, events));
        W4ConnectSdk.instance().initConnect();
        await("link timeout", () -> events.contains("onChainConnectTimeout"));
        assertFalse(events.contains("onDeviceConnected"));

        // The hull appears later, and the SDK's own relink must find it with no new initConnect
        // call.
        Devices.hull = true;
        await("relinked", () -> events.contains("onDeviceConnected"));
    }

    @Test
    public void hullGoneMidwayReportsHeartbeatTimeout() throws InterruptedException {
        connectHull();
        // Dropping the hull after the link has settled must end in a heartbeat timeout.
        Devices.hull = false;
        await("heartbeat timeout", () -> events.contains("onHeartbeatTimeout"));
    }

    @Test
    public void ipSwitchToUsb1PointsTheHullLinkAtTheUsbAddress() throws InterruptedException {
        connectHull();
        // Clears the events so the await below sees only the relink caused by the IP switch.
        events.clear();
        W4ConnectSdk.instance().postStatus(0, W4ConnectSdk.ALTERIP_USB1);
        await("relink on usb1", () -> events.contains("onDeviceConnected"));
        // After the switch, the native layer must have been given the USB1 address and port.
        assertEquals("192.168.42.12", ShadowJniW4Native.ip);
        assertEquals(20002, ShadowJniW4Native.port);
    }

    // SDK-9
    @Test
    public void driveShipCommandsReachTheHullAndComeBack() throws InterruptedException {
        connectHull();
        PVSDK_W4_API api = PVSDK_W4_API.get();
        api.setArmStatusListener(recorder(DophinCallback.RayArmStatusListener.class, events));
        api.setOnSailModeListener(recorder(DophinCallback.onSailModeListener.class, events));
        api.setLightControlListener(recorder(DophinCallback.LightControlListener.class, events));
        api.setNestOpenerStatusListener(recorder(DophinCallback.NestOpenerStatusListener.class, events));

        // setSailMode returns 0 once the SDK runs, against -1 before start.
        assertEquals(0, PVSDK_W4_API.setSailMode(2));
        PVSDK_W4_API.setArmStatus(1);
        PVSDK_W4_API.controlLight(3);
        PVSDK_W4_API.setGimbalPitch((short) -20);
        JniW4Native.setNestOpenerStatus(2);
        PVSDK_W4_API.controlRocker(new Rocker(1000, 0, 0, 0));
        // Each command's answer comes back through its listener as the named callback method.
        await("answers", () -> events.containsAll(java.util.Arrays.asList("rayDisarm", "onSailModeChanged", "lightControl", "nestOpener")));
        // Values the hull received, as kept by ShadowJniW4Native.
        assertEquals(2, ShadowJniW4Native.sailMode);
        assertEquals(3, ShadowJniW4Native.light);
        assertEquals(-20, ShadowJniW4Native.gimbalPitch);

        // A rocker of 1000 on its first axis must make the hull's reported latitude grow over
        // time.
        double lat = ShadowJniW4Native.lat;
        await("the hull moves forward", () -> ShadowJniW4Native.lat > lat);

        // reSet_w4 must leave the hull disarmed.
        api.reSet_w4();
        assertEquals(0, ShadowJniW4Native.armed);
    }

    // SDK-10
    @Test
    public void parameterQueueSetsAndReadsHullParameters() throws InterruptedException {
        connectHull();
        Map<String, Object> got = new ConcurrentHashMap<>();
        // Keeps the latest value per key from any parameter result; the finally block removes the
        // listener from the shared API object.
        DophinCallback.onParameterResultListener<Object> listener = (key, index, max, value) -> got.put(key, value);
        PVSDK_W4_API.get().addParameterResultListener(listener);
        try {
            // A first argument of false sets the value; true reads it back, and the 2.5 written
            // returns as the same Float.
            W4BodySdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_MAX_SPEED", 2.5f));
            await("set", () -> got.containsKey("PV_MAX_SPEED"));
            got.clear();
            W4BodySdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_MAX_SPEED", 0));
            await("read back", () -> got.containsKey("PV_MAX_SPEED"));
            assertEquals(2.5f, got.get("PV_MAX_SPEED"));

            // the hull starts not activated, and says so
            W4BodySdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_V_KEY_FLAG", 0));
            await("flag", () -> got.containsKey("PV_V_KEY_FLAG"));
            // The activation flag comes back as a Long 0, so result types differ between
            // parameters.
            assertEquals(0L, got.get("PV_V_KEY_FLAG"));
        } finally {
            PVSDK_W4_API.get().removeParametereListener(listener);
        }
    }

    // SDK-12
    @Test
    public void compassCalibrationWalksTheSixSidesThenDone() throws InterruptedException {
        connectHull();
        PVSDK_W4_API.get().setMagnetometerCalibrateListener(recorder(SensorCallback.MagnetometerCalibrateListener.class, events));
        // A full calibration must report the back side among the per-side callbacks and end in
        // Done.
        JniW4Native.startMagCalibration();
        await("done", () -> events.contains("onMagnetometerCalibrateDone"));
        assertTrue(events.contains("onMagnetometerCalibrateBackSideDone"));

        events.clear();
        JniW4Native.startMagCalibration();
        // A cancel right after the start must give Cancelled; the 500 ms wait leaves time for a
        // late Done, which must not come.
        JniW4Native.cancelMagCalibration();
        await("cancelled", () -> events.contains("onMagnetometerCalibrateCancelled"));
        Thread.sleep(500);
        assertFalse(events.contains("onMagnetometerCalibrateDone"));
    }

    // SDK-13
    @Test
    public void areaScanRouteCoversTheOutlineAndUploads() throws InterruptedException {
        connectHull();
        WayPoint[] square = {wp(22.500f, 113.900f), wp(22.500f, 113.901f), wp(22.501f, 113.901f), wp(22.501f, 113.900f)};
        // The square spans 0.001° of latitude, about 111 m; with 20 as the third argument the
        // lanes lie 20 m apart from 10 m in (10, 30, 50, 70, 90, 110), which gives six.
        ArrayList<?> route = (ArrayList<?>) JniW4Native.mappingWayPoint(
                new MapWayPoint(square, wp(22.5005f, 113.9005f), 20, false, 0.0, 90.0, false, 0.0, 0.0, (byte) 0, false));
        // about 111 m north-south: lanes at 10, 30, ... 110 m
        assertEquals(6, route.size());
        // Each route entry is itself a list of WayPointGPS; the first point of the first lane lies
        // strictly inside the square's latitude range.
        WayPointGPS first = (WayPointGPS) ((ArrayList<?>) route.get(0)).get(0);
        assertTrue(first.getLat() > 22.500 && first.getLat() < 22.501);

        PVSDK_W4_API.get().setMissionUploadListener(recorder(MissionCallback.MissionUploadListener.class, events));
        // One waypoint is uploaded, so the hull's mission must hold one entry after uploadSuccess.
        JniW4Native.uploadWaypoint(new WayPointParameter[]{new WayPointParameter(0f, 0f, 1.5f, 0f, 22.5f, 113.9f, 0f, 0)});
        await("uploaded", () -> events.contains("uploadSuccess"));
        assertEquals(1, ShadowJniW4Native.mission.size());
    }

    @Test
    public void areaScanWithTooFewCornersGivesNoRoute() {
        // Two corners enclose no area, so the route must be an empty list, not null.
        ArrayList<?> route = (ArrayList<?>) JniW4Native.mappingWayPoint(
                new MapWayPoint(new WayPoint[]{wp(1, 1), wp(2, 2)}, wp(1, 1), 20, false, 0.0, 90.0, false, 0.0, 0.0, (byte) 0, false));
        assertTrue(route.isEmpty());
    }

    private static WayPoint wp(float lat, float lon) {
        WayPoint p = new WayPoint();
        p.setLat(lat);
        p.setLon(lon);
        return p;
    }

    // SDK-14
    @Test
    public void hullFirmwarePushTakesTheFileAndReportsProgressToTheEnd() throws Exception {
        connectHull();
        // 200 KiB of zeros; upgradeBytes must later equal this size, which shows that the hull got
        // the whole file.
        File file = File.createTempFile("hull", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[200 * 1024]);
        }
        List<Integer> progress = new CopyOnWriteArrayList<>();
        List<Integer> states = new CopyOnWriteArrayList<>();
        // While the state is SENDING_DATA, the errCode argument carries the percent sent; the last
        // value recorded must be 100.
        PVSDK_W4_API.get().setBodyUpgradCallBack((state, errCode, element) -> {
            states.add(state);
            if (state == W4UpgradeCallBack.BodyUpgradCallBack.INTEGRATION_UPGRADE_STATUS_SENDING_DATA) {
                progress.add(errCode);
            }
        });
        // An existing file is accepted with 0, and the push then runs until the install-complete
        // state.
        assertEquals(0, JniW4Native.bodyUpgrade(file.getPath(), "192.168.1.10"));
        await("install complete", () -> states.contains(W4UpgradeCallBack.BodyUpgradCallBack.INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALL_COMPLETE));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(200 * 1024, ShadowJniW4Native.upgradeBytes);

        // A file that does not exist is refused at once with -1.
        assertEquals(-1, JniW4Native.bodyUpgrade(new File(file.getParent(), "missing.bin").getPath(), ""));
        assertNotNull(file);
        file.delete();
    }

    // SDK-11
    @Test
    public void hullTelemetryReachesTheLiveDataModels() throws InterruptedException {
        connectHull();
        List<Integer> light = new CopyOnWriteArrayList<>();
        List<Integer> speed = new CopyOnWriteArrayList<>();
        // The observers are kept in variables so the finally block removes the same instances from
        // the singleton models.
        androidx.lifecycle.Observer<Integer> lightObserver = light::add;
        androidx.lifecycle.Observer<Integer> speedObserver = speed::add;
        LightControlModel.get().observeForever(lightObserver);
        ConstantSpeedModel.get().observeForever(speedObserver);
        try {
            PVSDK_W4_API.controlLight(2);
            PVSDK_W4_API.setSpeedMode(40);
            // Unlike the class's own await, this check idles the main looper each round, because
            // LiveData delivers values to observers on the main thread.
            await("light and speed values", () -> {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return light.contains(2) && speed.contains(40);
            });
        } finally {
            LightControlModel.get().removeObserver(lightObserver);
            ConstantSpeedModel.get().removeObserver(speedObserver);
        }
    }

    // SDK-25
    @Test
    public void fishOverlayDistanceReadsLatitudeFromX() {
        // PointGps keeps latitude in x and longitude in y; 0.001° of latitude is about 111.2 m,
        // checked to within 0.5 m.
        PointGps a = new PointGps();
        a.x = 22.500;
        a.y = 113.900;
        PointGps b = new PointGps();
        b.x = 22.501;
        b.y = 113.900;
        assertEquals(111.2f, Distance.mathDistence(a, b), 0.5f);
        // A null second point gives a distance of 0, not an exception.
        assertEquals(0f, Distance.mathDistence(a, null), 0f);
    }
}
