package com.selvovan.gcs;

import android.os.Looper;

import com.google.gson.Gson;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.camera.w4.CameraHelper;
import com.selvovan.gcs.camera.w4.IChannelListener;
import com.selvovan.gcs.model.ship.ShipCameraIso;
import com.selvovan.gcs.model.ship.ShipCameraShake;
import com.selvovan.gcs.model.ship.ShipMeidiaFileList;
import com.selvovan.gcs.utils.ship.ShipCameraGetParamsHttputils;
import com.selvovan.gcs.utils.ship.ShipCameraListener;
import com.selvovan.gcs.utils.ship.ShipCameraSDKUtil;
import com.selvovan.gcs.utils.ship.ShipCameraWatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubs.ship.ShipCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SHIP-7: the camera's event link and its CGI settings, against the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipCoreCameraJobsTest {
    private ShipCamera camera;
    private String oldIp;
    /**
     * A thread-safe list, because events may be added from another thread while await polls it
     * from the test thread.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    /**
     * The same listener instance is kept in a field so that tearDown can remove it from the
     * singleton helper.
     */
    private final IChannelListener listener = events::add;

    @Before
    public void setUp() {
        camera = ShipCamera.start();
        oldIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = camera.baseUrl();
        CameraHelper.getInstance().addChannelListener(listener);
    }

    @After
    public void tearDown() {
        // CameraHelper is a singleton, so without this removal the listener would stay registered
        // and later tests' events would reach this instance's list.
        CameraHelper.getInstance().removeChannelListener(listener);
        CameraHelper.getInstance().reset();
        camera.stop();
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = oldIp;
        ShipCameraGetParamsHttputils.updateIpAddress();
    }

    /**
     * Blocks for up to 8 seconds until one of the callbacks sets the result. Success stores the
     * body and failure stores the literal "fail", which lets tests assert on a refused request.
     */
    private String get(String url) {
        AtomicReference<String> result = new AtomicReference<>();
        ShipCameraGetParamsHttputils.getInstance().postRequest(url, new ShipCameraGetParamsHttputils.CameraGetParamsListener() {
            @Override
            public void success(String json) {
                result.set(json);
            }

            @Override
            public void fail() {
                result.set("fail");
            }
        });
        ShipCoreTestSupport.await("camera answer to " + url, 8000, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void cameraConnectsReportsItsStateAndTakesSettings() {
        CameraHelper helper = CameraHelper.getInstance();
        helper.setIp();
        helper.startToConnect();
        // Connecting is only counted as done once the normal-state event has arrived through the
        // listener.
        ShipCoreTestSupport.await("camera state event", 8000, () -> events.contains(IChannelListener.PDT_EVT_NORMAL_OPT));

        // The CGI addresses moved with the camera's host.
        assertTrue(ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_GET_ISO_STAUS_URL.startsWith(camera.baseUrl()));
        get(String.format(Locale.ENGLISH, ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_SET_ISO_STAUS_URL, "400"));
        // The ISO set just above to "400" must read back as the same value, which checks the full
        // write and read round trip.
        ShipCameraIso iso = new Gson().fromJson(get(ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_GET_ISO_STAUS_URL), ShipCameraIso.class);
        assertEquals("400", iso.getParameter().getNormal_photo_exposure_isoVal());

        get(ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_ON_URL);
        ShipCameraShake shake = new Gson().fromJson(get(ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_GET_SHAKE_STAUS_URL), ShipCameraShake.class);
        assertEquals(1, shake.getParameter().get_$VarEnable71());

        get(ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_TAKE_PICTURE_URL);
        ShipMeidiaFileList list = new Gson().fromJson(get(String.format(Locale.ENGLISH, ShipCameraGetParamsHttputils.SHIP_CAMERA_GET_FILE_LIST, 0, 9)), ShipMeidiaFileList.class);
        assertEquals(1, list.getParameter().size());
        assertEquals(camera.files().get(0).path(), list.getParameter().get(0).getPath());
    }

    @Test
    public void heartbeatReportsAMissingCardAndALostCameraGivesNoEvent() throws InterruptedException {
        CameraHelper helper = CameraHelper.getInstance();
        helper.setIp();
        helper.checkHeartbeat();
        ShipCoreTestSupport.await("first state event", 8000, () -> !events.isEmpty());
        // With the card removed, the next heartbeat must report the no-card event.
        camera.sdCard = false;
        helper.checkHeartbeat();
        ShipCoreTestSupport.await("no card event", 8000, () -> events.contains(IChannelListener.PDT_EVT_SD_NOEXIST));

        // A refused request reports a failure; a camera that is gone gives no event.
        assertEquals("fail", get(camera.baseUrl() + "missing"));
        camera.stop();
        helper.reset();
        // The pause lets any event still pending from the reset arrive before the list is cleared.
        // Otherwise a late event could break the emptiness check below.
        Thread.sleep(300);
        events.clear();
        helper.checkHeartbeat();
        // One second is the window in which a heartbeat to a stopped camera must produce no event
        // at all.
        Thread.sleep(1000);
        assertTrue(events.isEmpty());
    }

    /** Deleting a full batch of nine files sends it once and reports one multi-file delete. */
    @Test
    public void deletingNineFilesReportsOneDelete() throws InterruptedException {
        // This test never calls setIp, so the addresses are rebuilt here from the IP that setUp
        // set.
        ShipCameraGetParamsHttputils.updateIpAddress();
        List<String> paths = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            camera.addFile(String.format(Locale.ENGLISH, "IMG_%04d.JPG", i), new byte[]{(byte) i});
            paths.add(camera.files().get(i - 1).path());
        }
        List<String> calls = new CopyOnWriteArrayList<>();
        ShipCameraListener recorder = ShipCoreTestSupport.recorder(ShipCameraListener.class, calls);
        ShipCameraWatcher.getInstance().registerShipCameraListener(recorder);
        try {
            ShipCameraSDKUtil.getInstance().deleteMediaFiles(paths);
            ShipCoreTestSupport.await("delete reported", 8000, () -> !calls.isEmpty());
            Thread.sleep(1000);
            // After the wait, the main looper is drained so that any late second report is
            // delivered before the exact count of one is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(camera.files().isEmpty());
            assertEquals(calls.toString(), 1, calls.size());
            assertTrue(calls.get(0), calls.get(0).startsWith("deleteMultiFile"));
        } finally {
            // The watcher is a singleton, so the recorder is unregistered even when an assertion
            // fails.
            ShipCameraWatcher.getInstance().UnRegisterShipCameraListener(recorder);
        }
    }

    @Test
    public void requestToACameraThatIsGoneReportsAFailure() {
        camera.stop();
        assertEquals("fail", get(camera.baseUrl() + "cgi-bin/hi3559/getdeviceattr.cgi"));
    }
}
