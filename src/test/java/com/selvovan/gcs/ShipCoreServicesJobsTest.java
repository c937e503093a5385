package com.selvovan.gcs;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.ui.aty.ship.ShipGalleryActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSConnectionManager.ConnectionType;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.utils.WifiSsidutil;
import com.selvovan.gcs.utils.ship.ShipMediaHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubs.device.Devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SHIP-21 and SHIP-23: downloaded camera media kept in the phone's album, and the Wi-Fi watch
 * that moves the link to the boat's network.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipCoreServicesJobsTest {
    private ActivityController<ShipGalleryActivity> gallery;
    private final String sonarIp = GlobalConfig.PV_SONAR_TCP_SERVER_IP;
    private final String cameraIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
    private final String cameraStreamIp = GlobalConfig.W4_CAMERA_TCP_SERVER_IP;
    private final String cameraConfigIp = PVW4CameraConfig.get().getHttpServerIp();

    @After
    public void tearDown() {
        if (gallery != null) {
            gallery.pause().stop().destroy();
        }
        // The links the Wi-Fi switch started stop, and the addresses it set go back to this test's.
        GCSSDKConnManager.get().releaseAll();
        GlobalConfig.PV_SONAR_TCP_SERVER_IP = sonarIp;
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = cameraIp;
        GlobalConfig.W4_CAMERA_TCP_SERVER_IP = cameraStreamIp;
        PVW4CameraConfig.get().setHttpServerIp(cameraConfigIp);
        Devices.reset();
    }

    /** What the camera's file list gives for a photo: the type as its name. */
    private static ShipMediaImageModel photo(String path, long size) {
        ShipMediaImageModel model = new ShipMediaImageModel();
        model.setFilename("jpg");
        model.setPath(path);
        model.setThmfile(path.replace(".JPG", ".THM"));
        model.setSize(size);
        model.setCreattime("2026-12-16 10:00:00");
        return model;
    }

    /** SHIP-21: a downloaded photo goes to the album; the gallery keeps it and drops a copy the album lost. */
    @Test
    public void downloadedPhotoIsSavedToTheAlbumAndTheGalleryDropsCopiesTheAlbumLost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShipMediaImageModel saved = photo("/app/sd/DCIM/DIVE0001.JPG", 1234);
        ShipMediaImageModel lost = photo("/app/sd/DCIM/DIVE0002.JPG", 99);
        // The download wrote both files under their final names; only the first was saved to the album.
        File savedFile = new File(ShipMediaHelper.getFileRealPath(saved));
        File lostFile = new File(ShipMediaHelper.getFileRealPath(lost));
        Files.write(savedFile.toPath(), "photo 1".getBytes(StandardCharsets.UTF_8));
        Files.write(lostFile.toPath(), "photo 2".getBytes(StandardCharsets.UTF_8));
        ShipMediaHelper.saveToAlbum(app, saved);

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(savedFile), scan.getData());
        MediaModel kept = DbHelper.getInstance().searchImageByPath(MediaModel.class, savedFile.getPath());
        assertEquals(0, kept.getTag());
        assertTrue(ShipMediaHelper.isSaveToAlbumAndFileExit(saved));

        // The photo list opens the gallery on the first photo; its neighbour's page is made too.
        Intent open = new Intent(app, ShipGalleryActivity.class)
                .putExtra("json", new Gson().toJson(Arrays.asList(saved, lost)))
                .putExtra("index", 0);
        gallery = Robolectric.buildActivity(ShipGalleryActivity.class, open).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(savedFile.exists());
        assertFalse(lostFile.exists());
    }

    /** SHIP-23: when the phone joins the boat's Wi-Fi, the link manager's SSID watch moves the link to Wi-Fi. */
    @Test
    public void joiningTheBoatsWifiMovesTheLinkToWifi() {
        Devices.reset();
        ReflectionHelpers.setStaticField(GcsUsbManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GCSConnectionManager.class, "gcsConnectionManager", null);
        // The watch belongs to this application (a fresh start registers it anew).
        ReflectionHelpers.setStaticField(WifiSsidutil.class, "instance", null);
        ConnectionType.setCurrectType(ConnectionType.IDEAL);
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"pvw4_0A1B\"");
        shadowOf(wifi).setConnectionInfo(info);

        // HomeActivity starts the link managers; with no cable in, nothing picks a link yet.
        GCSConnectionManager.get().initAllManager();
        ShipCoreTestSupport.await("SSID watch", 5000, () -> !((List<?>) ReflectionHelpers.getField(WifiSsidutil.getInstance(), "mCallbackList")).isEmpty());
        assertEquals(ConnectionType.IDEAL, ConnectionType.getCurrentType());

        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(joined);
        ShipCoreTestSupport.await("Wi-Fi link", 10000, () -> ConnectionType.getCurrentType() == ConnectionType.WIFI);
        assertTrue(WifiSsidutil.isW4BodyWifiConnect());
    }
}
