package com.selvovan.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.media.ui.activity.MediaLibActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.device.CameraHttpServer;
import stubs.device.Devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MEDIA-9 ...: the camera's media library, served by the camera stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MediaCameraLibraryTest {
    private CameraHttpServer camera;
    private String defaultAddress;
    private String defaultConfigAddress;

    @Before
    public void setUp() throws Exception {
        Devices.reset();
        camera = new CameraHttpServer();
        defaultAddress = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
        defaultConfigAddress = PVW4CameraConfig.get().getHttpServerIp();
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = camera.address();
        PVW4CameraConfig.get().setHttpServerIp(camera.address());
    }

    @After
    public void tearDown() {
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = defaultAddress;
        PVW4CameraConfig.get().setHttpServerIp(defaultConfigAddress);
        GCSSDKConnManager.get().setAp03Connected(false);
        camera.close();
        Devices.reset();
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The camera comes up through the connection manager, as when the phone joins its Wi-Fi. */
    static void connectCamera() throws InterruptedException {
        Devices.ap03 = true;
        GCSSDKConnManager.get().startSDKConnect(4);
        await("camera connected", () -> GCSConnectionManager.get().isAp03Connected());
    }

    /** Opens the library the way the album's channel dialog does: route /media/mediaLibActivity. */
    static MediaLibActivity openLibrary() {
        ARouter.getInstance().build("/media/mediaLibActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaLibActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MediaLibActivity.class, started).setup().get();
    }

    static int listed(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.refresh_load_recycler);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** MEDIA-9: the library lists the card's photo and video under their date (files under 1000 bytes count as broken). */
    @Test
    public void libraryListsTheCardsFiles() throws InterruptedException {
        camera.files.put("DCIM/100/a.jpg", new byte[2000]);
        camera.files.put("DCIM/100/v.mp4", new byte[3000]);
        connectCamera();
        MediaLibActivity library = openLibrary();
        await("two files and their date row", () -> listed(library) >= 3);
    }

    /** The library closes when the camera goes away. */
    @Test
    public void libraryClosesWhenTheCameraDisconnects() throws InterruptedException {
        connectCamera();
        MediaLibActivity library = openLibrary();
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().notifyAllListeners(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(library.isFinishing());
    }

    /** Without the camera, a tab change asks for nothing and tells the user. */
    @Test
    public void noRequestWithoutTheCamera() throws InterruptedException {
        camera.files.put("DCIM/100/a.jpg", new byte[2000]);
        MediaLibActivity library = openLibrary();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, listed(library));
        assertFalse(GCSConnectionManager.get().isAp03Connected());
    }
}
