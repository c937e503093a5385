package com.selvovan.gcs;

import android.os.Looper;

import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.mina.HandlerEvent;
import com.selvovan.gcs.usb2.CameraInfoUsbManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSConnectionManager.ConnectionType;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.HttpUsbManager;
import com.selvovan.gcs.usb2.RtspUsbManager;
import com.selvovan.gcs.utils.io.SonarSocket;
import com.selvovan.localhttp.PVW4CameraAOAUtils;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.natives.connect.W49342ConnectSdk;
import com.selvovan.base.config.PVW4CameraConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.Callback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.device.Devices;
import stubs.device.ShadowJniSdkEngine;
import stubs.device.ShadowJniW4RemoteNative;
import stubs.ship.ShipCamera;
import stubs.ship.ShipRemote;
import stubs.ship.SonarDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SHIP-1 to SHIP-4, SHIP-6 and SHIP-8: the remote's USB cable (AOA) and its channels, and the
 * sonar over Wi-Fi, against the remote, camera and sonar stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipCoreLinkJobsTest {
    private ShipCamera camera;
    private SonarDevice sonar;
    private ShipRemote remote;
    private String oldSonarIp;
    private String oldCameraIp;
    private String oldCameraConfigIp;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Devices.reset();
        // A fresh start of the app: the link managers are made again for this test's application.
        ReflectionHelpers.setStaticField(GcsUsbManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GCSConnectionManager.class, "gcsConnectionManager", null);
        ConnectionType.setCurrectType(ConnectionType.IDEAL);
        ConnectionType.DEVICE = -1;
        camera = ShipCamera.start();
        sonar = SonarDevice.start();
        oldSonarIp = GlobalConfig.PV_SONAR_TCP_SERVER_IP;
        oldCameraIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
        oldCameraConfigIp = PVW4CameraConfig.get().getHttpServerIp();
    }

    @After
    public void tearDown() {
        if (remote != null) {
            remote.unplug();
            ShipCoreTestSupport.await("back on Wi-Fi", 15000, () -> ConnectionType.getCurrentType() == ConnectionType.WIFI);
        }
        // The links the Wi-Fi fallback started stop, as the app stops them before a switch.
        GCSSDKConnManager.get().releaseAll();
        sonar.stop();
        camera.stop();
        // The Wi-Fi fallback started the 9342 module's link; the app's next start makes it anew.
        W49342ConnectSdk.get().stopConn();
        ReflectionHelpers.setStaticField(W49342ConnectSdk.class, "w49342ConnectSdk", null);
        // Falling back to Wi-Fi pointed the addresses at the drone's network: back to this test's.
        GlobalConfig.PV_SONAR_TCP_SERVER_IP = oldSonarIp;
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = oldCameraIp;
        PVW4CameraConfig.get().setHttpServerIp(oldCameraConfigIp);
        Devices.reset();
    }

    private void linkOverTheCable() {
        remote = ShipRemote.plugIn("PVW4 remote");
        remote.camera = camera;
        remote.sonar = sonar;
        GCSConnectionManager.get().addConnectedStuffListeners(ShipCoreTestSupport.recorder(GCSConnectionManager.ConnectStuffListener.class, calls));
        // HomeActivity starts the link managers.
        GCSConnectionManager.get().initAllManager();
        ShipCoreTestSupport.await("USB2 link", 20000, () -> ConnectionType.getCurrentType() == ConnectionType.USB2
                && remote.openChannels.containsKey(ShipRemote.CAMERA_INFO));
    }

    /** SHIP-1, 2, 3, 6: the plugged remote becomes the link; camera status comes over its channel; unplugging goes to Wi-Fi. */
    @Test
    public void pluggedRemoteBecomesTheLinkAndUnpluggingFallsBackToWifi() {
        linkOverTheCable();
        assertTrue(ConnectionType.isUSB2_CONFIRM());
        assertEquals(ConnectionType.W4, ConnectionType.DEVICE);
        assertTrue(calls.contains("connectModeChanged"));

        // The camera's status channel: a request goes out, the camera's state comes back.
        List<String> status = new CopyOnWriteArrayList<>();
        CameraInfoUsbManager.get().setDataReceiveCallback(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                status.add(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        CameraInfoUsbManager.get().sendNormalData("{\"get\":\"state\"}".getBytes(StandardCharsets.UTF_8));
        ShipCoreTestSupport.await("camera status", 5000, () -> !status.isEmpty());
        assertEquals("{\"state\":" + camera.stateEvent() + "}", status.get(0));

        remote.unplug();
        ShipRemote gone = remote;
        remote = null;
        ShipCoreTestSupport.await("back on Wi-Fi", 15000, () -> ConnectionType.getCurrentType() == ConnectionType.WIFI);
        assertTrue(calls.contains("onUsbOut"));
        assertTrue(!ConnectionType.isUsbMounted() && !ConnectionType.isUSB2_CONFIRM());
        assertTrue(gone.openChannels.containsKey(ShipRemote.CAMERA_INFO));
    }

    /** SHIP-1, 3: the 9342 module's link, dropped while the cable is in, comes back on Wi-Fi once the cable is pulled. */
    @Test
    public void module9342LinksAgainAfterTheCableIsPulled() {
        Devices.module9342 = true;
        ReflectionHelpers.setStaticField(W49342ConnectSdk.class, "w49342ConnectSdk", null);
        GCSConnectionManager.get().initAllManager();
        GCSConnectionManager.get().goToWifi();
        ShipCoreTestSupport.await("9342 link on Wi-Fi", 15000, () -> ShadowJniW4RemoteNative.linked9342);

        remote = ShipRemote.plugIn("PVW4 remote");
        remote.camera = camera;
        remote.sonar = sonar;
        ShipCoreTestSupport.await("USB2 link", 20000, () -> ConnectionType.getCurrentType() == ConnectionType.USB2
                && ShadowJniSdkEngine.sdkType == 2 && !ShadowJniW4RemoteNative.linked9342);

        remote.unplug();
        remote = null;
        ShipCoreTestSupport.await("back on Wi-Fi", 15000, () -> ConnectionType.getCurrentType() == ConnectionType.WIFI);
        ShipCoreTestSupport.await("9342 link again", 15000, () -> ShadowJniW4RemoteNative.linked9342);
    }

    /** SHIP-4: a camera request goes through the cable's HTTP channel and the camera answers it. */
    @Test
    public void cameraRequestTravelsTheCablesHttpChannel() {
        linkOverTheCable();
        camera.addFile("DIVE0001.JPG", new byte[]{1, 2, 3});
        int before = remote.framesOn(ShipRemote.HTTP).size();
        HttpUsbManager.getInstance().getMediaIndex_0();
        ShipCoreTestSupport.await("file list request", 5000, () -> remote.framesOn(ShipRemote.HTTP).size() > before);
        ShipCoreTestSupport.await("camera reached", 5000, () -> camera.requests.stream().anyMatch(r -> r.contains("getfilelist.cgi")));
    }

    /** SHIP-4: downloads queued over the cable (a thumbnail, a photo, a video) land one after another with the camera's bytes. */
    @Test
    public void queuedDownloadsOverTheCableAllLand() throws Exception {
        linkOverTheCable();
        byte[] photo = new byte[40_000];
        byte[] video = new byte[300_000];
        new Random(4).nextBytes(photo);
        new Random(5).nextBytes(video);
        camera.addFile("DIVE0001.JPG", photo);
        camera.addFile("DIVE0002.MP4", video);
        String dir = Files.createTempDirectory("cable").toString() + "/";
        PVW4DownloadManager.AOADownloadListener listener = ShipCoreTestSupport.recorder(PVW4DownloadManager.AOADownloadListener.class, calls);
        PVW4DownloadAOAUtils downloads = PVW4DownloadAOAUtils.get();
        downloads.addAOADownloadListener(listener);
        try {
            // As the cable's album queues them: the thumbnail low, the files the user chose high.
            downloads.addLowLevelDownloadTask(-1L, camera.files().get(0).thm(), dir, "DIVE0001.THM");
            downloads.addHighLevelDownloadTask(photo.length, camera.files().get(0).path(), dir, "DIVE0001.JPG");
            downloads.addHighLevelDownloadTask(video.length, camera.files().get(1).path(), dir, "DIVE0002.MP4");
            // The queue takes its next task 70 ms after one lands: the main looper's clock moves on in small steps.
            ShipCoreTestSupport.await("three downloads", 20000, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return calls.stream().filter("downloadSuccess"::equals).count() == 3;
            });
        } finally {
            downloads.removeAOADownloadListener(listener);
        }
        assertArrayEquals(photo, Files.readAllBytes(new File(dir, "DIVE0001.THM").toPath()));
        assertArrayEquals(photo, Files.readAllBytes(new File(dir, "DIVE0001.JPG").toPath()));
        assertArrayEquals(video, Files.readAllBytes(new File(dir, "DIVE0002.MP4").toPath()));
    }

    /** SHIP-4: a download whose whole reply comes in one packet is reported done, as a longer one is. */
    @Test
    public void onePacketDownloadOverTheCableIsReportedDone() throws Exception {
        linkOverTheCable();
        byte[] thumb = new byte[300];
        new Random(6).nextBytes(thumb);
        camera.addFile("DIVE0003.JPG", thumb);
        String dir = Files.createTempDirectory("cable").toString() + "/";
        // The camera's cable helper installs its own callback when it is first made: made first, it is replaced here.
        PVW4CameraAOAUtils.get();
        Callback.CommonCallback old = HttpUsbManager.getInstance().commonCallback;
        HttpUsbManager.getInstance().setCommonCallback(ShipCoreTestSupport.recorder(Callback.CommonCallback.class, calls));
        try {
            PVW4DownloadAOAUtils.get().startDownload(thumb.length, camera.files().get(0).path(), dir, "DIVE0003.JPG", "0-0", 1);
            ShipCoreTestSupport.await("download reported done", 5000, () -> calls.contains("onSuccess:1"));
        } finally {
            HttpUsbManager.getInstance().setCommonCallback(old);
        }
        assertArrayEquals(thumb, Files.readAllBytes(new File(dir, "DIVE0003.JPG").toPath()));
    }

    /** SHIP-5: the live video channel opens on the player's request and buffers what the camera streams. */
    @Test
    public void liveVideoChannelOpensAndBuffersTheStream() {
        linkOverTheCable();
        RtspUsbManager rtsp = RtspUsbManager.get();
        rtsp.setStartListener(ShipCoreTestSupport.recorder(RtspUsbManager.OnStartCallBack.class, calls));
        rtsp.clearBuffer();
        RtspUsbManager.receiveable = true;
        rtsp.startAOAConnect();
        ShipCoreTestSupport.await("video channel open", 5000, () -> calls.contains("onStart"));
        assertTrue(remote.openChannels.containsKey(ShipRemote.RTSP));

        byte[] answer = "RTSP/1.0 200 OK\r\nCSeq: 1\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
        remote.send(ShipRemote.RTSP, ShipRemote.NORMAL, answer);
        int[] got = new int[1];
        ShipCoreTestSupport.await("stream bytes", 5000, () -> rtsp.read_rtsp_head_line() != null);
        byte[] rest = rtsp.read_rtsp_max_data(1024, got);
        assertEquals(answer.length - 1, got[0]);
        assertEquals(new String(answer, 1, answer.length - 1, StandardCharsets.US_ASCII), new String(rest, StandardCharsets.US_ASCII));
    }

    /** SHIP-8 over the cable: the sonar's channels open, the stream starts and image lines arrive. */
    @Test
    public void sonarStreamsOverTheCable() {
        linkOverTheCable();
        List<byte[]> lines = new CopyOnWriteArrayList<>();
        List<Integer> temperatures = new CopyOnWriteArrayList<>();
        HandlerEvent.getInstance().setSonarDataListener(lines::add);
        HandlerEvent.getInstance().setOnSonarTemperatureHandlerListener(temperatures::add);

        SonarSettingCmd.getInstance().connect();
        ShipCoreTestSupport.await("sonar image lines", 15000, () -> lines.size() >= 3);
        assertTrue(sonar.streaming);
        assertEquals(511, lines.get(0).length);
        assertEquals(0xB4, lines.get(0)[8] & 0xff);
        // The bottom echo sits where the sonar's depth is.
        int bottom = (int) (sonar.depth / SonarDevice.RANGE * 500);
        assertEquals(0x7f, lines.get(0)[11 + bottom]);

        SonarSettingCmd.getInstance().getSonarTem();
        ShipCoreTestSupport.await("temperature", 5000, () -> !temperatures.isEmpty());
        assertEquals(sonar.temperatureTenths / 10, (int) temperatures.get(0));

        SonarSettingCmd.getInstance().closeDataStreamCMD();
        ShipCoreTestSupport.await("stream stopped", 5000, () -> !sonar.streaming);
    }

    /** SHIP-8 on Wi-Fi: the command port answers battery, temperature and light. */
    @Test
    public void sonarAnswersItsCommandPortOnWifi() {
        ConnectionType.setCurrectType(ConnectionType.WIFI);
        GlobalConfig.PV_SONAR_TCP_SERVER_IP = sonar.host;
        List<Integer> battery = new CopyOnWriteArrayList<>();
        List<Integer> temperatures = new CopyOnWriteArrayList<>();
        List<Boolean> light = new CopyOnWriteArrayList<>();
        HandlerEvent.OnSonarBatteryHandlerListener batteryListener = battery::add;
        HandlerEvent.getInstance().addSonarBatteryListener(batteryListener);
        HandlerEvent.getInstance().setOnSonarTemperatureHandlerListener(temperatures::add);
        HandlerEvent.getInstance().setOnSonarLightStateChangedListener(light::add);
        try {
            SonarSettingCmd.getInstance().connect();
            // The stream is asked for a second after the command port is up.
            ShipCoreTestSupport.await("stream asked", 8000, () -> sonar.streaming);
            assertTrue(SonarSocket.getInstance().isConnected());

            SonarSettingCmd.getInstance().getSonarPowerQuantity();
            ShipCoreTestSupport.await("battery", 5000, () -> !battery.isEmpty());
            assertEquals(sonar.batteryPercent, (int) battery.get(0));

            SonarSettingCmd.getInstance().getSonarTem();
            ShipCoreTestSupport.await("temperature", 5000, () -> !temperatures.isEmpty());
            assertEquals(21, (int) temperatures.get(0));

            SonarSettingCmd.getInstance().setSonarLightOpen();
            ShipCoreTestSupport.await("light", 5000, () -> !light.isEmpty());
            assertTrue(sonar.lightOn);
            assertEquals(Boolean.TRUE, light.get(0));
        } finally {
            HandlerEvent.getInstance().removeSonarBatteryListener(batteryListener);
            SonarSocket.getInstance().closeSocket();
        }
    }
}
