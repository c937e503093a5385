package com.selvovan.natives;

import static com.selvovan.natives.DeviceSdkJobsTest.await;
import static com.selvovan.natives.DeviceSdkJobsTest.recorder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvovan.base.base.lifecycle.ActivityManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.callback.AOACallBack;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.callback.RemoteStatusCallback;
import com.selvovan.natives.callback.W49342LinkCallBack;
import com.selvovan.natives.connect.CameraConnectSDK;
import com.selvovan.natives.connect.ConnectActivationSDK;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.connect.W49342ConnectSdk;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.home.utils.Ap03ActivationManager;
import com.selvovan.opensource.JniPCMDenoiseNative;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03BatteryStatusListener;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.device.Devices;
import stubs.device.ShadowJniAOAChannelNative;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniCameraNative;
import stubs.device.ShadowJniDl01Native;
import stubs.device.ShadowJniGimbalNative;
import stubs.device.ShadowJniRemoteNative;
import stubs.device.ShadowJniW4RemoteNative;

/**
 * Remote, DL01, 9342, AP03, camera, activation, voice and AOA jobs of the SDK layer (SDK-3 to 8,
 * 15 to 19, 26, 27), run against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdkLinksTest {
    /**
     * Callbacks arrive on SDK worker threads while the test thread polls this list in await
     * predicates, so a copy-on-write list is used; the recorder helper fills it with entries that
     * the tests match against callback method names.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Devices.reset();
        // Clears the connection type left by an earlier test; the test that needs the aircraft's
        // shared link sets AP03 itself.
        GCSConnectionManager.ConnectionType.DEVICE = -1;
        // Initialises the Wi-Fi SDK once per test, before any connect call below is made.
        PVSDK_W4_API.get().initWifiSdk();
    }

    @After
    public void tearDown() {
        // Switches the devices off again so that the next test class starts with none present.
        Devices.reset();
        ActivityManager.getInstance().disConnected(); // an aircraft's link is gone: the flight log and route report of an armed one end
    }

    // SDK-3
    @Test
    public void shipRemoteLinksThenConnectsAndReportsBattery() throws InterruptedException {
        Devices.remote = true;
        PV_REMOTE_API.getInstance().setConnectType(PV_REMOTE_API._A);
        PVSDK_W4_API.get().setMt03RemoteControlBatterySurplusListener(recorder(RemoteControlCallback.Mt03RemoteControlBatterySurplusListener.class, events));
        ConnectRemoteSDK.get().setmConnectListener(recorder(PVConnectHelper.ConnenctRemoteListener.class, events));
        ConnectRemoteSDK.get().initConnect();
        // The battery report is the last event awaited; by then both connect callbacks have been
        // recorded.
        await("remote battery", () -> events.contains("mt03RemoteControlBatterySurplus"));
        assertTrue(ShadowJniW4RemoteNative.connected);
        // The chain link must be reported before the W4 remote itself.
        assertTrue(events.indexOf("onRemoteChainConnected") < events.indexOf("onW4RemoteConnected"));
    }

    @Test
    public void ap03RemoteIsReachedOverTheSharedLinkOnWifiAndCalibrates() throws InterruptedException {
        Devices.ap03Remote = true;
        // With an AP03 aircraft as the connection type, the remote is reached over the aircraft's
        // link rather than its own.
        GCSConnectionManager.ConnectionType.DEVICE = GCSConnectionManager.ConnectionType.AP03; // an aircraft's link
        PV_REMOTE_API.getInstance().setConnectType(PV_REMOTE_API._A);
        ConnectRemoteSDK.get().setmConnectListener(recorder(PVConnectHelper.ConnenctRemoteListener.class, events));
        ConnectRemoteSDK.get().initConnect();
        await("ap03 remote", () -> ShadowJniRemoteNative.connected);
        await("battery", () -> JniRemoteNative.ele == 80);

        // SDK-18
        PVSDK_AP03_API.getInstance().setAp03NotifyRemoteCalibarListener(recorder(RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener.class, events));
        // Both calibration calls return 0 at once; completion only arrives later through the
        // listener awaited below.
        assertEquals(0, PVSDK_AP03_API.getInstance().startCalibar());
        assertEquals(0, PVSDK_AP03_API.getInstance().completeCalibar());
        await("calibrated", () -> events.contains("onRemoteCalibraCompleteSuccess"));
    }

    // SDK-4
    @Test
    public void dl01GroundLinkAndSetGetOperations() throws InterruptedException {
        Devices.dl01 = true;
        List<String> ops = new CopyOnWriteArrayList<>();
        PVSDK_W4_API.get().setDl01BSOperListener((op, code, value) -> ops.add(op + ":" + code + ":" + value));
        // Before the ground link is up the operation is refused with -1.
        assertEquals(-1, JniDl01Native.setGetOperation(6, "20", 0));
        Dl01ConnectSDK.get().initGroundConnect();
        await("ground link", () -> ShadowJniDl01Native.groundLinked);

        assertEquals(0, PVSDK_W4_API.get().setGetOperation(6, "20", 0));
        assertEquals(0, PVSDK_W4_API.get().setGetOperation(5, "AA:BB:CC:DD:EE:FF", 1));
        assertEquals(0, PVSDK_W4_API.get().setGetOperation(15, "DOWN", 1));
        // Each of the three operations gets exactly one answer through the listener, in the order
        // they were sent.
        await("answers", () -> ops.size() == 3);
        assertEquals("6:0:1.18.62", ops.get(0));
        assertEquals("5:2:AA:BB:CC:DD:EE:FF", ops.get(1)); // the pairing's one answer: done
        assertFalse(ShadowJniDl01Native.wifiUp);
    }

    // SDK-14: the base station runs the version the app passes with the file; a file's MD5 passed there is no version
    @Test
    public void dl01FirmwarePushRunsTheVersionPassed() throws Exception {
        Devices.dl01 = true;
        Dl01ConnectSDK.get().initGroundConnect();
        await("ground link", () -> ShadowJniDl01Native.groundLinked);
        java.io.File file = java.io.File.createTempFile("dl01", ".bin");
        List<Integer> states = new CopyOnWriteArrayList<>();
        PVSDK_W4_API.get().setDl01UpgradeCallBack((state, progress) -> states.add(state));
        JniDl01Native.UpdateDl01(file.getPath(), "root", "pw", 1, "1.18.70");
        // State 9 is the one awaited after each push before the next step.
        await("checked", () -> states.contains(9));
        // Cleared so the second wait can only be met by the second push.
        states.clear();
        // A 32-character hex string is passed where the version goes.
        JniDl01Native.UpdateDl01(file.getPath(), "root", "pw", 1, "0cc175b9c0f1b6a831c399e269772661");
        await("checked again", () -> states.contains(9));
        List<String> ops = new CopyOnWriteArrayList<>();
        PVSDK_W4_API.get().setDl01BSOperListener((op, code, value) -> ops.add(op + ":" + code + ":" + value));
        PVSDK_W4_API.get().setGetOperation(6, "20", 0);
        await("version", () -> !ops.isEmpty());
        // The version still reads 1.18.70 from the first push, so the hex string was not taken as
        // a version.
        assertEquals("6:0:1.18.70", ops.get(0));
        file.delete();
    }

    // SDK-5
    @Test
    public void module9342LinksAndGivesItsVersion() throws InterruptedException {
        Devices.module9342 = true;
        W49342ConnectSdk.get().addLinkCallBack(recorder(W49342LinkCallBack.class, events));
        W49342ConnectSdk.get().initConnect();
        await("9342 link", () -> ShadowJniW4RemoteNative.linked9342);
        List<String> version = new CopyOnWriteArrayList<>();
        // The adapter keeps only the version from the link callback and ignores the other link
        // events.
        PVSDK_W4_API.get().setW49342LinkCallBack(new W49342LinkCallBackAdapter(version));
        JniW4RemoteNative.get9342Version();
        await("version", () -> version.contains("2.1.5"));
    }

    // SDK-5: a drop that the worker takes at once, while the drop's own call has not returned yet, is linked again
    @Test
    public void module9342DropRightAfterTheLinkIsLinkedAgain() throws InterruptedException {
        Devices.module9342 = true;
        W49342ConnectSdk sdk = W49342ConnectSdk.get();
        sdk.initConnect();
        await("9342 link", () -> ShadowJniW4RemoteNative.linked9342);
        sdk.onLinkFailed(); // the worker waits 500 ms before this step: it is awake when the link comes back and drops
        // Gives the worker time to start its 500 ms wait before the link comes back.
        Thread.sleep(100);
        sdk.onLinkSuccess();
        // Cleared so that the final await is met only by a fresh link, not by the first one.
        ShadowJniW4RemoteNative.linked9342 = false;
        Thread drop = new Thread(sdk::onDisconnect);
        synchronized (ReflectionHelpers.getField(sdk, "connectRemoteTask")) { // the drop's wake-up of the worker waits here
            drop.start();
            // While the test holds the monitor for a second, onDisconnect cannot finish its
            // wake-up, so the worker handles the drop before that call returns.
            Thread.sleep(1000);
        }
        // Joining ensures the drop's call has completed before waiting for the new link.
        drop.join();
        await("9342 linked again", () -> ShadowJniW4RemoteNative.linked9342);
    }

    // SDK-6, SDK-16
    @Test
    public void ap03BodyLinksAndItsTelemetryFansOut() throws InterruptedException {
        Devices.ap03 = true;
        Ap03Manager.getInstance().setBatteryStatusListener(recorder(Ap03BatteryStatusListener.class, events));
        Ap03ConnectSdk.getInstance().initConnect();
        // The battery report reaches the listener set on Ap03Manager, which shows telemetry
        // fanning out from the body link.
        await("battery fan-out", () -> events.contains("getBatteryElectric"));
        assertTrue(ShadowJniAp03Native.connected);
    }

    // SDK-15
    @Test
    public void ap03TakeoffLandAndParameters() throws InterruptedException {
        Devices.ap03 = true;
        List<String> modes = new CopyOnWriteArrayList<>();
        // Kept in a variable so that it can be removed at the end; Ap03Manager is a singleton that
        // outlives this test.
        Ap03CurrentModeListener modeListener = (mode, submode) -> modes.add(mode);
        Ap03Manager.getInstance().setCurrentModeListener(modeListener);
        Ap03ConnectSdk.getInstance().initConnect();
        await("connected", () -> ShadowJniAp03Native.connected);

        assertEquals(0, PVSDK_AP03_API.getInstance().takeoff());
        assertTrue(ShadowJniAp03Native.flying);
        await("takeoff mode", () -> modes.contains("TAKEOFF"));
        assertEquals(0, PVSDK_AP03_API.getInstance().land());
        await("landed", () -> !ShadowJniAp03Native.flying);

        assertEquals(0, JniAp03Native.uploadIntParameter("MPC_AVOI_ON", 1));
        // The download's value comes back asynchronously and is stored on Ap03Manager as
        // barrierStatus, hence the wait below.
        assertEquals(0, JniAp03Native.downloadParameter("MPC_AVOI_ON"));
        await("barrier status read back", () -> Ap03Manager.getInstance().barrierStatus == 1);
        Ap03Manager.getInstance().removeCurrentModeListener(modeListener);
    }

    // SDK-8
    @Test
    public void activationAnswerComesFromTheBodyItself() throws InterruptedException {
        Devices.ap03 = true;
        // as the home screen does before a connection: the next system report re-arms the wait
        Ap03Manager.getInstance().setArmStatus(0);
        // Only the instance is created here, before the body is connected.
        Ap03ActivationManager.getInstance();
        Ap03ConnectSdk.getInstance().initConnect();
        List<String> status = new CopyOnWriteArrayList<>();
        ActivationCallback.Ap03NotifyOnQueryActivationStatusListener listener =
                recorder(ActivationCallback.Ap03NotifyOnQueryActivationStatusListener.class, status);
        Ap03Manager.getInstance().addAp03NotifyOnQueryActivationStatusListener(listener);
        ConnectActivationSDK.getInstance().initActivationConnect();
        await("status", () -> !status.isEmpty());
        // The body starts out not activated, so the first answer is the disabled one.
        assertEquals("setQueryActivationResultDisable", status.get(0));

        // the activation screen's step: the body keeps itself activated afterwards
        PVSDK_AP03_API.getInstance().setAp03NotifyOnEnableActivationListener(recorder(ActivationCallback.Ap03NotifyOnEnableActivationListener.class, events));
        // Returns 0 immediately; the success result comes later through the enable listener.
        assertEquals(0, PVSDK_AP03_API.getInstance().enableActivation());
        await("enabled", () -> events.contains("setEnableActivationResultSuccess"));
        status.clear();
        PVSDK_AP03_API.getInstance().queryActivationStatus();
        await("status again", () -> !status.isEmpty());
        // A fresh query after enabling now answers with the enabled result.
        assertEquals("setQueryActivationResultEnable", status.get(0));
        Ap03Manager.getInstance().removeAp03NotifyOnQueryActivationStatusListener(listener);
    }

    @Test
    public void activationWithoutTheBodyIsRefusedAndEnablesNothing() throws InterruptedException {
        ConnectActivationSDK.getInstance().initActivationConnect();
        PVSDK_AP03_API.getInstance().setAp03NotifyOnEnableActivationListener(recorder(ActivationCallback.Ap03NotifyOnEnableActivationListener.class, events));
        // No AP03 body is switched on, so enabling is refused with -1 straight away.
        assertEquals(-1, PVSDK_AP03_API.getInstance().enableActivation());
        // Three answer delays give any late answer time to arrive before the checks.
        Thread.sleep(Devices.answerDelay * 3);
        assertFalse(events.contains("setEnableActivationResultTimeout"));
        assertFalse(Devices.ap03Activated);
    }

    // SDK-17
    @Test
    public void gimbalFollowsTheAnglesItIsSent() throws InterruptedException {
        Devices.gimbal = true;
        List<String> attitude = new CopyOnWriteArrayList<>();
        PVSDK_AP03_API.getInstance().setAp03NotifyOnGimbalAttitudeListener((roll, pitch, yaw) -> attitude.add(roll + "," + pitch + "," + yaw));
        assertEquals(0, PVSDK_AP03_API.getInstance().setGimbalAngle(10, 0, -45));
        // The report lists roll, pitch and yaw, so arguments (10, 0, -45) come back as "0,-45,10":
        // the first argument is the yaw, the second the roll and the third the pitch.
        await("attitude", () -> attitude.contains("0,-45,10"));
        assertEquals(0, PVSDK_AP03_API.getInstance().setGimbalPalstance(0, 0, 100));
        assertEquals(-35, ShadowJniGimbalNative.tilt);

        Devices.gimbal = false;
        // With the gimbal switched off the same call returns -1.
        assertEquals(-1, PVSDK_AP03_API.getInstance().setGimbalAngle(0, 0, 0));
    }

    // SDK-7, SDK-19
    @Test
    public void cameraLinksAndTakesCommands() throws InterruptedException {
        Devices.camera = true;
        CameraConnectSDK.get().initCommandConnect();
        // Commands below need this command link to be up first.
        await("command link", () -> ShadowJniCameraNative.commandLinked);

        PowerCamSDK cam = PowerCamSDK.getInstance();
        List<String> results = new CopyOnWriteArrayList<>();
        cam.setCameraNotifyStartRecordListener(state -> results.add("record " + state));
        assertEquals(0, cam.switchToRecordMode());
        assertEquals(0, cam.startRecord());
        assertEquals(0, cam.setISO(3));
        // Record state 0 is what the start-record listener receives once recording has begun.
        await("recording", () -> results.contains("record 0"));
        assertTrue(ShadowJniCameraNative.recording);
        assertEquals(3, ShadowJniCameraNative.settings.get("ISO"));

        assertEquals(0, cam.connectAudio());
        await("audio link", () -> ShadowJniCameraNative.audioLinked);
        // Returns 4, the length passed, from an 8-byte buffer starting at offset 0.
        assertEquals(4, cam.sendAudio(new byte[8], 0, 4, 0));
    }

    @Test
    public void cameraCommandsFailWhileTheCameraIsAway() {
        // No camera is switched on in this test, so both commands fail with -1.
        assertEquals(-1, PowerCamSDK.getInstance().setISO(3));
        assertEquals(-1, PowerCamSDK.getInstance().sendAudio(new byte[8], 0, 4, 0));
    }

    // SDK-26
    @Test
    public void voiceDenoiseKeepsTheFrame() {
        byte[] pcm = {1, 2, 3, 4};
        JniPCMDenoiseNative.initDeNoise();
        assertArrayEquals(pcm, JniPCMDenoiseNative.mPCMDeNoise(pcm));
        JniPCMDenoiseNative.deinitDeNoise();
    }

    // SDK-27
    @Test
    public void aoaChannelBridgesBothWays() {
        List<String> sent = new CopyOnWriteArrayList<>();
        PVSDK_W4_API.get().setAoaCallBack(new AOACallBack() {
            @Override
            public void onSend(int socketId, byte[] buf, int len) {
                sent.add(socketId + ":" + len);
            }

            @Override
            public void onConnectResult(int socketId) {
                sent.add("connect " + socketId);
            }

            @Override
            public void onDisconnect(int socketId) {
                sent.add("disconnect " + socketId);
            }
        });
        // BODY is the channel whose id appears as 12002 in the recorded events below.
        JniAOAChannelNative.connectAOAChannel(JniAOAChannelNative.BODY);
        // The send is accepted with 1 even before the connect result has come in.
        assertEquals(1, JniAOAChannelNative.sendBuf(JniAOAChannelNative.BODY, new byte[3], 3));
        // The connect result with status 1 is passed to onConnectResult as "connect 12002".
        JniAOAChannelNative.onConnect(JniAOAChannelNative.BODY, 1);
        JniAOAChannelNative.onRead(JniAOAChannelNative.BODY, new byte[5]);
        assertEquals("[connect 12002, 12002:3]", sent.toString());
        assertEquals(5, (int) ShadowJniAOAChannelNative.received.get(JniAOAChannelNative.BODY));
        // Cleared because the callback lives on the SDK singleton and would otherwise reach later
        // tests.
        PVSDK_W4_API.get().setAoaCallBack(null);
    }

    /** Keeps only the version of the 9342 link callback. */
    private static class W49342LinkCallBackAdapter implements W49342LinkCallBack {
        private final List<String> versions;

        W49342LinkCallBackAdapter(List<String> versions) {
            this.versions = versions;
        }

        @Override
        public void onGetVersion(String version) {
            versions.add(version);
        }

        /**
         * The link events are left empty; only the version matters to the test that uses this
         * adapter.
         */
        @Override
        public void onLinkSuccess() {
        }

        @Override
        public void onLinkFailed() {
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onTimeOut() {
        }
    }
}
