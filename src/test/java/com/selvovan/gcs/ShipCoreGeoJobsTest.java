package com.selvovan.gcs;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSConnectionManager.ConnectionType;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.ship.shipcallback.AttitudeAndGroundSpeedChangedModel;
import com.selvovan.gcs.view.ship.shipcallback.ElectricQuantityModel;
import com.selvovan.gcs.view.ship.shipcallback.GpsRawIntModel;
import com.selvovan.gcs.view.ship.shipcallback.HomePositionModel;
import com.selvovan.home.view.NeedCheckActiviteTextView;
import com.selvovan.natives.connect.W49342ConnectSdk;
import com.selvovan.natives.model.Rocker;
import com.selvovan.opensource.geo.PointGps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.device.Devices;
import stubs.device.ShadowJniW4Native;
import stubs.maps.PlayMaps;
import stubs.ship.ShadowJniGeoClass;
import stubs.ship.ShipCamera;
import stubs.ship.ShipRemote;
import stubs.ship.SonarDevice;

import static com.selvovan.gcs.ShipCoreTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SHIP-22: the depth contour map of the main screen, fed by the boat's track and the sonar's
 * depth, drawn by the geo library's stand-in. The boat and its sonar are reached over the
 * remote's cable, whose channels belong to this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShipCoreGeoJobsTest {
    private ActivityController<ShipMainActivity> controller;
    private ShipCamera camera;
    private SonarDevice sonar;
    private ShipRemote remote;
    private final String sonarIp = GlobalConfig.PV_SONAR_TCP_SERVER_IP;
    private final String cameraIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
    private final String cameraStreamIp = GlobalConfig.W4_CAMERA_TCP_SERVER_IP;
    private final String cameraConfigIp = PVW4CameraConfig.get().getHttpServerIp();

    @Before
    public void setUp() {
        Devices.reset();
        ShadowJniGeoClass.reset();
        // ARouter, a static, keeps the first test's Application: it is handed this one.
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ARouter.init(RuntimeEnvironment.getApplication());
        // A fresh start of the app: the link managers are made again for this test's application.
        ReflectionHelpers.setStaticField(GcsUsbManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GCSConnectionManager.class, "gcsConnectionManager", null);
        ConnectionType.setCurrectType(ConnectionType.IDEAL);
        ConnectionType.DEVICE = -1;
        // The boat's telemetry models are static LiveData: made anew, a new boat has told nothing yet
        // (and no post that the last test's looper dropped holds them back). No sonar has answered.
        for (Class<?> model : new Class<?>[]{HomePositionModel.class, ElectricQuantityModel.class, GpsRawIntModel.class,
                AttitudeAndGroundSpeedChangedModel.class}) {
            ReflectionHelpers.setStaticField(model, "mInstance", null);
        }
        SonarConnectState.CONNECTED_STATE = SonarConnectState.IDEAL;
        camera = ShipCamera.start();
        sonar = SonarDevice.start();
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        if (remote != null) {
            remote.unplug();
            ShipCoreTestSupport.await("back on Wi-Fi", 15000, () -> ConnectionType.getCurrentType() == ConnectionType.WIFI);
        }
        GCSSDKConnManager.get().releaseAll();
        W49342ConnectSdk.get().stopConn();
        ReflectionHelpers.setStaticField(W49342ConnectSdk.class, "w49342ConnectSdk", null);
        sonar.stop();
        camera.stop();
        GlobalConfig.PV_SONAR_TCP_SERVER_IP = sonarIp;
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = cameraIp;
        GlobalConfig.W4_CAMERA_TCP_SERVER_IP = cameraStreamIp;
        PVW4CameraConfig.get().setHttpServerIp(cameraConfigIp);
        Devices.reset();
    }

    /** SHIP-22: in the contour mode the boat's track at the sonar's depth becomes contours; leaving the mode clears them. */
    @Test
    public void boatTrackOverTheSonarDepthDrawsContoursUntilTheModeEnds() {
        // The activated boat answers over the plugged remote; the home screen starts the link managers.
        Devices.hull = true;
        Devices.hullActivated = true;
        remote = ShipRemote.plugIn("PVW4 remote");
        remote.camera = camera;
        GCSConnectionManager.get().initAllManager();
        // The link has settled once the camera's status channel is open on the cable.
        ShipCoreTestSupport.await("boat over the cable", 20000, () -> ConnectionType.getCurrentType() == ConnectionType.USB2
                && remote.openChannels.containsKey(ShipRemote.CAMERA_INFO) && GCSConnectionManager.get().isShipConnected());

        // The home tile's route opens the main screen; its map loads and the contour layer is made.
        ShipCoreTestSupport.await("boat shown connected", 10000, () -> GCSConnectionManager.get().isShipConnected());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new NeedCheckActiviteTextView(home, null).inOrswtich();
        Application app = RuntimeEnvironment.getApplication();
        ShipCoreTestSupport.await("route", 5000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(ShipMainActivity.class, started).setup();
        ShipMainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        PlayMaps.FakeMap map = PlayMaps.last();

        // The sonar pairs and the camera tells so; the screen connects it and its pane finds the bottom.
        remote.sonar = sonar;
        remote.send(ShipRemote.CAMERA_INFO, ShipRemote.NORMAL, "{\"event\":\"11\"}".getBytes(StandardCharsets.UTF_8));
        ShipCoreTestSupport.await("sonar connected", 20000, SonarConnectState::isCurrentConnected);
        // The sonar pane takes the lines 1.2 s after it was first drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        SonarWindowView pane = main.findViewById(R.id.sonar_layout);
        ShipCoreTestSupport.await("bottom found", 20000, () -> Math.abs(pane.getDeep() - sonar.depth) < 0.5f);

        // The contour mode starts; the boat moves and each new position carries the sonar's depth.
        click(main.findViewById(R.id.ship_map_remember_route));
        ShadowJniW4Native.armed = 1;
        ShadowJniW4Native.rocker = new Rocker(800, 0, 0, 0);
        ShipCoreTestSupport.await("contours", 20000, () -> !map.overlays("Polygon").isEmpty());
        // The contour at the sonar's depth runs through the boat's positions at that depth.
        List<Double> atDepth = new ArrayList<>();
        for (PointGps p : new ArrayList<>(ShadowJniGeoClass.points)) {
            if (Math.floor(p.z) == Math.floor(sonar.depth)) {
                atDepth.add(p.x);
            }
        }
        assertTrue(atDepth.size() >= 3);
        List<LatLng> outline = ((PolygonOptions) map.overlays("Polygon").get(0).options).getPoints();
        assertEquals(atDepth.get(0), outline.get(0).latitude, 1e-9);

        // Leaving the mode frees the library, which clears its contours from the map.
        ShadowJniW4Native.rocker = new Rocker(0, 0, 0, 0);
        click(main.findViewById(R.id.ship_map_remember_route));
        ShipCoreTestSupport.await("contours cleared", 10000, () -> map.overlays("Polygon").stream().allMatch(o -> o.removed));
    }
}
