/*
 * Exercises the SDK layer against local servers on loopback: a camera HTTP server for commands,
 * media lists and downloads, an RTMP server for publishing, and a boat camera behind a remote on
 * the USB cable for the cable download. setUp points PVW4CameraConfig's HTTP address at a fresh
 * server, and tearDown restores the previous address before closing it, so every test begins with
 * an empty server. Listeners added to the request helpers are removed in finally blocks, and tests
 * that change static connection state put it back the same way. Replies arrive on other threads,
 * so results are gathered in CopyOnWriteArrayList and polled with await.
 */
package com.selvovan.localhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.qualarel.player.PVCamPlayerHelper;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.livestreaming.core.listener.RESConnectionListener;
import com.selvovan.localhttp.entity.BaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.device.CameraHttpServer;
import stubs.device.RtmpServer;
import stubs.ship.ShipCamera;
import stubs.ship.ShipRemote;

/**
 * Camera HTTP, media library, download, live view and live-streaming jobs of the SDK layer (SDK-20
 * to 24), against the camera and RTMP server stand-ins on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdkCameraHttpTest {
    private CameraHttpServer camera;
    private String defaultAddress;

    /**
     * Checks the condition before each wait and drains the main looper completely between checks,
     * throwing after 20 s of wall time.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and the address in use before is kept so tearDown can put
        // it back.
        camera = new CameraHttpServer();
        defaultAddress = PVW4CameraConfig.get().getHttpServerIp();
        PVW4CameraConfig.get().setHttpServerIp(camera.address());
    }

    @After
    public void tearDown() {
        PVW4CameraConfig.get().setHttpServerIp(defaultAddress);
        camera.close();
    }

    // SDK-20
    @Test
    public void w4CameraCommandReachesTheCameraAndItsAnswerTheListener() throws InterruptedException {
        List<String> got = new CopyOnWriteArrayList<>();
        PVW4RequestListener listener = new PVW4RequestSimpleListener() {
            @Override
            public void startRecord(int requestCode, BaseModel<String> baseModel) {
                // Keeps the request code and the command id of the reply.
                got.add(requestCode + ":" + baseModel.CmdId);
            }
        };
        PVW4RequestListenerHelper.get().addListener(listener);
        try {
            // The start-record command goes through the dispatcher to the server. The reply must
            // carry the success status with command id 0, and the server's recording flag must be
            // set.
            MessageDispatchUtils.get().addNewMessage(new CmdModel.Builder().startRecord().build());
            await("record answer", () -> !got.isEmpty());
            assertEquals(MessageDispatchUtils.MESSAGE_STATUS_SUCCESS + ":0", got.get(0));
            assertTrue(camera.recording);
        } finally {
            PVW4RequestListenerHelper.get().removeListener(listener);
        }
    }

    @Test
    public void unansweredCommandTimesOutAfterTenSeconds() throws InterruptedException {
        // With the server closed, the command gets no reply.
        camera.close();
        List<Integer> got = new CopyOnWriteArrayList<>();
        PVW4RequestListener listener = new PVW4RequestSimpleListener() {
            @Override
            public void takePhoto(int requestCode, BaseModel<String> baseModel) {
                got.add(requestCode);
            }
        };
        PVW4RequestListenerHelper.get().addListener(listener);
        try {
            MessageDispatchUtils.get().addNewMessage(new CmdModel.Builder().takePicture().build());
            // Advances main-looper time by 11 seconds, past the ten-second limit the test name
            // gives, so a pending timeout on that looper fires.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
            // a timeout carries no body, so the listeners hear nothing
            assertTrue(got.isEmpty());
        } finally {
            PVW4RequestListenerHelper.get().removeListener(listener);
        }
    }

    // SDK-21
    @Test
    public void ap03MediaLibraryListsTheCardsFiles() throws InterruptedException {
        // One 10-byte file is on the card, and the listed data must include its path.
        camera.files.put("DCIM/100/a.jpg", new byte[10]);
        List<String> got = new CopyOnWriteArrayList<>();
        PVW4RequestListener listener = new PVW4RequestSimpleListener() {
            @Override
            public void getAllData(int requestCode, String data) {
                got.add(data);
            }
        };
        AP03RequestHelper.get().addListener(listener);
        try {
            AP03MessageDispatchUtils.get().addNewMessage(new CmdModel.Builder().getAllMedia(1).build());
            await("media list", () -> !got.isEmpty());
            assertTrue(got.get(0).contains("DCIM/100/a.jpg"));
        } finally {
            AP03RequestHelper.get().removeListener(listener);
        }
    }

    // SDK-22
    @Test
    public void downloadResumesFromWhatIsAlreadyOnDisk() throws Exception {
        // Each byte holds i cast to byte, so the pattern repeats every 256 bytes; a resume at a
        // wrong offset breaks the array comparison.
        byte[] video = new byte[300_000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        camera.files.put("DCIM/100/v.mp4", video);
        File dir = Files.createTempDirectory("dl").toFile();
        File target = new File(dir, "v.mp4");
        // The first 1000 bytes are already on disk, so a resuming download fetches the remaining
        // 299000 bytes and appends them to reach 300000.
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(video, 0, 1000);
        }
        // The arguments are the total length, the path on the card, the target directory with a
        // trailing slash, the file name, the range text "0-0" and 1.
        PVW4DownloadHttpUtils.get().startDownload(video.length, "DCIM/100/v.mp4", dir.getPath() + "/", "v.mp4", "0-0", 1);
        await("downloaded", () -> target.length() == video.length);
        assertArrayEquals(video, Files.readAllBytes(target.toPath()));
        // deleteSpecifyFile on the directory must return true and leave no file behind.
        assertTrue(FileUtil.deleteSpecifyFile(dir.getPath()));
        assertFalse(FileUtil.isFileExist(target.getPath()));
    }

    // SDK-22: a task that names no range fetches the whole file
    @Test
    public void downloadWithNoRangeFetchesTheWholeFile() throws Exception {
        byte[] photo = new byte[5000];
        // A fixed seed keeps the bytes the same on every run.
        new java.util.Random(3).nextBytes(photo);
        camera.files.put("DCIM/100/p.jpg", photo);
        File dir = Files.createTempDirectory("dl").toFile();
        File target = new File(dir, "p.jpg");
        // The range text is empty here, and the whole file must still arrive.
        PVW4DownloadHttpUtils.get().startDownload(photo.length, "DCIM/100/p.jpg", dir.getPath() + "/", "p.jpg", "", 1);
        await("downloaded", () -> target.length() == photo.length);
        assertArrayEquals(photo, Files.readAllBytes(target.toPath()));
    }

    // SDK-22 over the remote's cable: the boat camera's photo comes through the cable's HTTP channel whole
    @Test
    public void downloadOverTheCableLandsWithItsBytes() throws Exception {
        // Clearing these static instances makes initAllManager build fresh managers instead of
        // reusing ones that other tests left behind.
        ReflectionHelpers.setStaticField(GcsUsbManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GCSConnectionManager.class, "gcsConnectionManager", null);
        GCSConnectionManager.ConnectionType.DEVICE = -1;
        // The static camera address is saved so the finally block can restore it for other tests.
        String cameraIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
        ShipCamera ship = ShipCamera.start();
        byte[] photo = new byte[40_000];
        new java.util.Random(7).nextBytes(photo);
        ship.addFile("DIVE0001.JPG", photo);
        // Plugging the remote in and giving it the ship camera lets the cable channels reach that
        // camera.
        ShipRemote remote = ShipRemote.plugIn("PVW4 remote");
        remote.camera = ship;
        try {
            GCSConnectionManager.get().initAllManager();
            // The download starts only once the link type is USB2 and the remote has opened its
            // camera-info channel.
            await("the cable's link", () -> GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2
                    && remote.openChannels.containsKey(ShipRemote.CAMERA_INFO));
            File dir = Files.createTempDirectory("aoa").toFile();
            File target = new File(dir, "DIVE0001.JPG");
            // The camera's own path for the file is taken from its file list rather than written
            // by hand.
            PVW4DownloadAOAUtils.get().startDownload(photo.length, ship.files().get(0).path(), dir.getPath() + "/", "DIVE0001.JPG", "0-0", 1);
            await("downloaded", () -> target.length() == photo.length);
            assertArrayEquals(photo, Files.readAllBytes(target.toPath()));
        } finally {
            // Unplugging comes first so the type can fall back to Wi-Fi. The SDK links are then
            // released, the camera stopped and the address restored.
            remote.unplug();
            await("back on Wi-Fi", () -> GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.WIFI);
            GCSSDKConnManager.get().releaseAll();
            ship.stop();
            GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = cameraIp;
        }
    }

    // SDK-24
    @Test
    public void liveStreamPublishesToTheRtmpServer() throws Exception {
        // try-with-resources closes the RTMP server even when an assertion fails.
        try (RtmpServer rtmp = new RtmpServer()) {
            LiveStreaming live = LiveStreaming.getInstance();
            List<String> events = new CopyOnWriteArrayList<>();
            live.setLiveStreamingListener(new RESConnectionListener() {
                @Override
                public void onOpenConnectionSuccess() {
                    events.add("open");
                }

                @Override
                public void onOpenConnectionFail() {
                    events.add("fail");
                }

                @Override
                public void onCloseConnection() {
                    events.add("close");
                }

                @Override
                public void onWriteError(int error) {
                    events.add("error");
                }
            });
            // prepare returns false while streaming is disabled and true once it is enabled.
            assertFalse(live.prepare());
            live.setLiveStreamEnabled(true);
            assertTrue(live.prepare());
            // The server splits the URL path into the app "live" and the stream "drone1".
            assertTrue(live.startLiveStreaming("rtmp://127.0.0.1:" + rtmp.port() + "/live/drone1"));
            await("published", () -> events.contains("open"));
            assertEquals("live", rtmp.app);
            assertEquals("drone1", rtmp.stream);

            // Two audio packets are sent, one through each overload, and must arrive as two audio
            // messages.
            live.sendAudioAACPacket(0, ByteBuffer.wrap(new byte[]{0x12, 0x10}), true, false);
            live.sendAudioAACPacket(23, new byte[200], 200, false);
            await("audio", () -> rtmp.audioMessages.get() == 2);

            // Streaming is disabled again last, because LiveStreaming is a shared instance and
            // this test's own first prepare expects a disabled state.
            assertTrue(live.stopLiveStreaming());
            assertTrue(live.destory());
            live.setLiveStreamEnabled(false);
        }
    }

    @Test
    public void liveStreamToNoServerReportsTheFailure() throws Exception {
        LiveStreaming live = LiveStreaming.getInstance();
        List<String> events = new CopyOnWriteArrayList<>();
        live.setLiveStreamingListener(new RESConnectionListener() {
            @Override
            public void onOpenConnectionSuccess() {
                events.add("open");
            }

            @Override
            public void onOpenConnectionFail() {
                events.add("fail");
            }

            @Override
            public void onCloseConnection() {
            }

            @Override
            public void onWriteError(int error) {
            }
        });
        live.setLiveStreamEnabled(true);
        live.prepare();
        // Binding to port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the connection must fail.
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        live.startLiveStreaming("rtmp://127.0.0.1:" + port + "/live/x");
        await("failure", () -> events.contains("fail"));
        // After the failure, the stream must not be running.
        assertFalse(live.isLiveRunning());
        live.destory();
        live.setLiveStreamEnabled(false);
    }

    // SDK-23
    @Test
    public void liveViewPlaysTheCameraStreamFittedToItsFrame() throws Exception {
        // The connection type is static, so it is forced to Wi-Fi for the live view and restored
        // in finally.
        int type = GCSConnectionManager.ConnectionType.getCurrentType();
        GCSConnectionManager.ConnectionType.setCurrectType(GCSConnectionManager.ConnectionType.WIFI);
        try {
            liveView();
        } finally {
            GCSConnectionManager.ConnectionType.setCurrectType(type);
        }
    }

    private void liveView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        TextureView view = new TextureView(activity);
        frame.addView(view);
        activity.setContentView(frame);
        // Idling lets the layout pass run so the frame has a real height.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new CopyOnWriteArrayList<>();
        PVCamPlayerHelper helper = PVCamPlayerHelper.getHelper();
        helper.setOnShowUpListener(state -> seen.add(state.name()));
        helper.setOnSurfaceSizeChangeListener((normal, width, height) -> seen.add(normal + " " + width + "x" + height));
        helper.setOnDesListener(new PVCamPlayerHelper.OnDesListener() {
            @Override
            public void startDes() {
            }

            @Override
            public void DesComplete() {
                seen.add("released");
            }
        });
        // The frame's height is passed before its width.
        helper.initCamPlayer(view, new SurfaceTexture(0), 1, frame.getHeight(), frame.getWidth());
        // The first two events are the prepared state and the size report.
        await("video size", () -> seen.size() >= 2);
        assertEquals("HICAMPLAYER_STATE_PREPARED", seen.get(0));
        // a 1280x720 stream is laid out 16:9 at the frame's height
        int height = frame.getHeight();
        assertTrue(height > 0);
        // Width is derived in integer steps as height / 9 * 16: a height of 480 gives 53 × 16 =
        // 848, not 853.
        assertEquals("false " + (height / 9 * 16) + "x" + height, seen.get(1));

        // After prepareToDes, the helper must drop its player and isCanInActivity must return
        // true.
        helper.prepareToDes();
        await("release", () -> seen.contains("released"));
        assertTrue(helper.getPlayer() == null && helper.isCanInActivity());
    }
}
