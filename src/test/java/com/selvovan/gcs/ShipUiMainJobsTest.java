package com.selvovan.gcs;

import static com.selvovan.gcs.ShipCoreTestSupport.await;
import static com.selvovan.gcs.ShipCoreTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.model.LoginModel;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonBatteryFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonMaintenanceFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipSonarSetFragment;
import com.selvovan.gcs.ui.aty.ActiviteActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMagnetAdjustActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSConnectionManager.ConnectionType;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.W49342ConnectSdk;
import java.nio.charset.StandardCharsets;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.view.ship.shipcallback.AttitudeAndGroundSpeedChangedModel;
import com.selvovan.gcs.view.ship.shipcallback.ElectricQuantityModel;
import com.selvovan.gcs.view.ship.shipcallback.GpsRawIntModel;
import com.selvovan.gcs.view.ship.shipcallback.HomePositionModel;
import com.selvovan.gcs.view.ship.shipcallback.PVW4RemoteConnectModel;
import com.selvovan.gcs.view.ship.shipcallback.RemoteOperateModel;
import com.selvovan.natives.model.ConstantSpeedModel;
import com.selvovan.natives.model.LightControlModel;
import com.selvovan.home.view.NeedCheckActiviteTextView;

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

import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.condition.utils.GaodePositionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import com.selvovan.natives.connect.PVConnectHelper;

import stubs.device.Devices;
import com.selvovan.natives.PV_REMOTE_API;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import stubs.maps.PlayMaps;
import stubs.ship.ShipCamera;
import stubs.ship.ShipRemote;
import stubs.ship.SonarDevice;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.utils.io.SonarSocket;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.model.event.BatteryEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.gcs.camera.w4.CameraHelper;
import stubs.device.ShadowJniDl01Native;
import stubs.device.ShadowJniW4Native;
import stubs.device.ShadowJniW4RemoteNative;
import stubs.ship.ShadowJniGeoClass;

/**
 * The main control screen (SHIPUI-6 to -15), opened from the home tile's route once the boat is
 * connected, and driving the boat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShipUiMainJobsTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Devices.reset();
        // ARouter, a static, keeps the first test's Application: it is handed this one.
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
        // The boat's telemetry models are static LiveData: made anew, a new boat has told nothing yet
        // (and no post that the last test's looper dropped holds them back).
        for (Class<?> model : new Class<?>[]{HomePositionModel.class, ElectricQuantityModel.class, GpsRawIntModel.class,
                AttitudeAndGroundSpeedChangedModel.class, RemoteOperateModel.class, PVW4RemoteConnectModel.class,
                LightControlModel.class, ConstantSpeedModel.class}) {
            ReflectionHelpers.setStaticField(model, "mInstance", null);
        }
        // A fresh start of the app: the link managers are made again for this test's application,
        // no sonar has answered yet and no activation code has been read.
        ReflectionHelpers.setStaticField(GcsUsbManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GCSConnectionManager.class, "gcsConnectionManager", null);
        oldType = ConnectionType.getCurrentType();
        ConnectionType.setCurrectType(ConnectionType.IDEAL);
        ConnectionType.DEVICE = -1;
        SonarConnectState.CONNECTED_STATE = SonarConnectState.IDEAL;
        ReflectionHelpers.setField(NewActiviteUtil.getIntance(), "codes", new String[16]);
        ReflectionHelpers.setField(NewActiviteUtil.getIntance(), "activiteCode", "");
    }

    private int oldType;
    private final String sonarIp = GlobalConfig.PV_SONAR_TCP_SERVER_IP;
    private final String cameraIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
    private final String cameraConfigIp = PVW4CameraConfig.get().getHttpServerIp();

    private ActivityController<ShipMainActivity> controller;
    private ShipCamera camera;
    private SonarDevice sonar;
    private ShipRemote remote;
    private PVConnectHelper.OnBodyConnectListener bodyListener;

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        GCSConnectionManager.get().removeConnectListener(bodyListener);
        if (remote != null) {
            remote.unplug();
            await("back on Wi-Fi", 15000, () -> ConnectionType.getCurrentType() == ConnectionType.WIFI);
        }
        if (sonar != null) {
            if (SonarSocket.getInstance().isConnected()) {
                SonarSettingCmd.getInstance().closeDataStreamCMD();
            }
            SonarSocket.getInstance().closeSocket();
            sonar.stop();
        }
        if (camera != null) {
            CameraHelper.getInstance().reset();
            camera.stop();
        }
        // The links this test opened close, and what it pointed at this machine points back.
        GCSSDKConnManager.get().releaseAll();
        W49342ConnectSdk.get().stopConn();
        ReflectionHelpers.setStaticField(W49342ConnectSdk.class, "w49342ConnectSdk", null);
        GlobalConfig.PV_SONAR_TCP_SERVER_IP = sonarIp;
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = cameraIp;
        PVW4CameraConfig.get().setHttpServerIp(cameraConfigIp);
        ConnectionType.setCurrectType(oldType);
        Devices.reset();
    }

    /** Brings the boat up over Wi-Fi: the home screen starts the connection manager, no cable is in. */
    private void connectBoat(boolean activated) {
        Devices.hull = true;
        Devices.hullActivated = activated;
        AtomicBoolean up = new AtomicBoolean();
        bodyListener = (PVConnectHelper.OnBodyConnectListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PVConnectHelper.OnBodyConnectListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("onW4DeviceConnected")) {
                        up.set(true);
                    } else if (method.getName().equals("onW4DeviceDisConnect")) {
                        up.set(false);
                    }
                    return null;
                });
        GCSConnectionManager.get().addConnectListener(bodyListener);
        GCSConnectionManager.get().initAllManager();
        GCSConnectionManager.get().goToWifi();
        await("boat connected", 10000, () -> up.get() && GCSConnectionManager.get().isShipConnected());
        // The Wi-Fi link named the boat's camera network: the camera is this machine's stand-in.
        camera = ShipCamera.start();
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = camera.baseUrl();
        PVW4CameraConfig.get().setHttpServerIp(camera.baseUrl());
        CameraHelper.getInstance().setIp();
    }

    /** The home tile's click: a connected boat opens the main screen by its route. */
    private ShipMainActivity openMainFromHomeTile() {
        // The user taps the tile once it shows the boat connected.
        await("boat shown connected", 10000, () -> GCSConnectionManager.get().isShipConnected());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new NeedCheckActiviteTextView(home, null).inOrswtich();
        return openRoutedMain();
    }

    /** Opens the main screen that the home's route started, on a landscape phone (the screen is landscape). */
    private ShipMainActivity openRoutedMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The router answers on the main thread once its interceptors have run.
        await("route", 5000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShipMainActivity.class.getName(), started.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("w800dp-h400dp-land");
        controller = Robolectric.buildActivity(ShipMainActivity.class, started).setup();
        return controller.get();
    }

    /**
     * Drags a slide-to-confirm bar from where it drew its knob to the bar's right end, as a finger
     * does: the screen is drawn and the touches go through the window.
     */
    private static void slideToConfirm(View slider) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = slider.getRootView(); // the window's decor view
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        float x = at[0] + (int) ReflectionHelpers.getField(slider, "mIconLeft") + 1;
        float y = at[1] + (int) ReflectionHelpers.getField(slider, "mIconTop") + 1;
        int distance = ReflectionHelpers.getField(slider, "mMaxDistance");
        touch(decor, MotionEvent.ACTION_DOWN, x, y);
        touch(decor, MotionEvent.ACTION_MOVE, x + distance, y);
        touch(decor, MotionEvent.ACTION_UP, x + distance, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * SHIPUI-6: the home tile of a connected boat opens the main screen, which keeps the activation
     * gate; a touch on the small map brings the map to the front.
     */
    @Test
    public void homeTileOpensTheMainScreenOfAConnectedBoat() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.gaode_mapview).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) ReflectionHelpers.getField(main, "TOP"));
        View smallMap = ((android.view.ViewGroup) main.findViewById(R.id.gaode_mapview)).getChildAt(0);
        touch(smallMap, MotionEvent.ACTION_DOWN, 40, 40);
        assertEquals("map in front", 0, (int) ReflectionHelpers.getField(main, "TOP"));
        // The video back in front, the small map comes forward again on a touch.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(main.findViewById(R.id.cycle_video_view));
        assertEquals(1, (int) ReflectionHelpers.getField(main, "TOP"));
        touch(smallMap, MotionEvent.ACTION_DOWN, 40, 40);
        assertEquals("map in front again", 0, (int) ReflectionHelpers.getField(main, "TOP"));
        // Asking the boat again finds it activated: the screen stays.
        NewActiviteUtil.getIntance().askTheAcitiviteStatus(0);
        await("activation answer", 5000, () -> NewActiviteUtil.getIntance().getStatus() == 1);
        assertFalse(main.isFinishing());
    }

    /** SHIPUI-6: after a dialog has partly covered the screen (paused, not stopped), a lost boat is still shown as lost. */
    @Test
    public void lostBoatIsShownAfterTheScreenWasPaused() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        controller.pause().resume();
        GCSConnectionManager.get().notifyBodyConnectListeners(6, 1); // the link reports the boat gone
        TextView title = main.findViewById(R.id.connect_text);
        await("boat shown lost", 5000, () -> main.getString(R.string.MediaLib_7).equals(title.getText().toString()));
    }

    /** SHIPUI-34 from the main screen: a boat that is not activated sends the user to activation. */
    @Test
    public void notActivatedBoatSendsTheMainScreenToActivation() {
        connectBoat(false);
        ShipMainActivity main = openMainFromHomeTile();
        NewActiviteUtil.getIntance().askTheAcitiviteStatus(0);
        await("main screen closed", 10000, main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiviteActivity.class.getName(), next.getComponent().getClassName());
        // The code read from the boat's sixteen slots is the 64 characters a record needs.
        assertEquals(64, NewActiviteUtil.getIntance().getTheACode().length());
    }

    /** SHIPUI-8: the lock button opens the slider; sliding unlocks the boat, and again locks it. */
    @Test
    public void lockSliderUnlocksThenLocksTheBoat() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        View slider = main.findViewById(R.id.ship_slide_unlock_view);

        click(main.findViewById(R.id.water_lock_button_iv));
        assertEquals(View.VISIBLE, slider.getVisibility());
        slideToConfirm(slider);
        await("boat unlocked", 5000, () -> ShadowJniW4Native.armed == 1 && !main.isShipLocked());

        click(main.findViewById(R.id.water_lock_button_iv));
        slideToConfirm(slider);
        await("boat locked", 5000, () -> ShadowJniW4Native.armed == 0 && main.isShipLocked());
    }

    /** SHIPUI-15: the light button switches the boat's lamp on and off; the speed buttons set its speed mode. */
    @Test
    public void lightAndSpeedButtonsDriveTheBoat() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.iv_home_light));
        await("lamp on", 5000, () -> ShadowJniW4Native.light == 100);
        click(main.findViewById(R.id.iv_home_light));
        await("lamp off", 5000, () -> ShadowJniW4Native.light == 0);
        main.findViewById(R.id.rb_n).performClick();
        await("speed N", 5000, () -> ShadowJniW4Native.speedMode == 2);
        main.findViewById(R.id.rb_c).performClick();
        await("speed C", 5000, () -> ShadowJniW4Native.speedMode == 1);
    }

    /** SHIPUI-9: return home needs the boat unlocked; the slider then sends it home. */
    @Test
    public void returnHomeSliderSendsTheBoatHome() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        View slider = main.findViewById(R.id.ship_slide_back_boat_view);
        // Locked: no slider.
        click(main.findViewById(R.id.ship_back_boat_iv));
        assertEquals(View.GONE, slider.getVisibility());

        click(main.findViewById(R.id.water_lock_button_iv));
        slideToConfirm(main.findViewById(R.id.ship_slide_unlock_view));
        await("boat unlocked", 5000, () -> !main.isShipLocked());
        click(main.findViewById(R.id.ship_back_boat_iv));
        assertEquals(View.VISIBLE, slider.getVisibility());
        slideToConfirm(slider);
        await("returning", 5000, () -> ShadowJniW4Native.sailMode == 2);
    }

    /** SHIPUI-9 with the video in front: after the back-to-boat slide a touch on the small map still brings the map forward. */
    @Test
    public void smallMapComesForwardAfterReturnHome() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        unlock(main);
        assertEquals("video in front", 1, (int) ReflectionHelpers.getField(main, "TOP"));
        click(main.findViewById(R.id.ship_back_boat_iv));
        slideToConfirm(main.findViewById(R.id.ship_slide_back_boat_view));
        TextView title = main.findViewById(R.id.connect_text);
        await("returning shown", 5000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return main.getString(R.string.PVW4_ReturnHome_3).equals(title.getText().toString());
        });
        tapAtCentre(main, main.findViewById(R.id.cycle_map_view));
        assertEquals("map in front", 0, (int) ReflectionHelpers.getField(main, "TOP"));
    }

    /** SHIPUI-7: once unlocked, pushing a stick drives the boat; letting go stops it. */
    @Test
    public void sticksDriveTheUnlockedBoat() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.water_lock_button_iv));
        slideToConfirm(main.findViewById(R.id.ship_slide_unlock_view));
        await("boat unlocked", 5000, () -> !main.isShipLocked());

        View stick = main.findViewById(R.id.ship_rocker_right);
        stick.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        stick.layout(0, 0, 200, 200);
        long now = SystemClock.uptimeMillis();
        stick.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        stick.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 180, 20, 0));
        await("boat driven", 5000, () -> ShadowJniW4Native.rocker.x != 0 || ShadowJniW4Native.rocker.r != 0);
        stick.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 180, 20, 0));
        await("boat stopped", 5000, () -> ShadowJniW4Native.rocker.x == 0 && ShadowJniW4Native.rocker.r == 0);
    }

    /** SHIPUI-14: the hook button's dialog, once confirmed, opens the boat's hook; again closes it. */
    @Test
    public void hookDialogReleasesTheHook() {
        LoginModel login = new LoginModel();
        login.user = new LoginModel.LoginData();
        login.user.setUserId("u-1");
        SPHelperUtils.getInstance().saveUserInfo(login);
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        for (int status : new int[]{2, 0}) {
            click(main.findViewById(R.id.ship_quick_hook_iv));
            shadowOf(Looper.getMainLooper()).idle();
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    main.getSupportFragmentManager().findFragmentByTag("offHookDialog");
            dialog.getDialog().findViewById(R.id.ship_route_confirm).performClick();
            await("hook " + status, 5000, () -> ShadowJniW4Native.nestOpener == status);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** SHIPUI-18 to -21, -23: the setting button opens the general panel; each tab shows its page; the sonar page pairs a seeker. */
    @Test
    public void settingPanelShowsEachTab() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.top_setting));
        shadowOf(Looper.getMainLooper()).idle();
        // The control page's stick-mode row opens its panel.
        main.findViewById(R.id.rock_mode).performClick();
        assertTrue(main.findViewById(R.id.ship_rock_mode_single_btn).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        int[] tabs = {R.id.ship_common_battey_btn, R.id.ship_common_sonar_btn, R.id.ship_common_maintenance_btn, R.id.ship_common_about_btn};
        Class<?>[] pages = {ShipCommonBatteryFragment.class, ShipSonarSetFragment.class, ShipCommonMaintenanceFragment.class, ShipCommonAboutFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            androidx.fragment.app.Fragment page = main.getSupportFragmentManager().findFragmentByTag(pages[i].getSimpleName());
            assertNotNull(pages[i].getSimpleName(), page);
            assertTrue(pages[i].getSimpleName(), page.isVisible());
            if (i == 0) { // the hull's battery in volts (12.6 V full)
                await("voltage", 5000, () -> "12.60V".equals(((TextView) main.findViewById(R.id.battery_body_voltage)).getText().toString()));
            }
        }
        Devices.dl01 = true;
        pairSeekerOnTheSonarPage(main, "200CAAP7654321");
        assertEquals("STA_654321", ShadowJniDl01Native.airPairedMac);
    }

    /** SHIPUI-18, -23: closed and opened again, the setting panel's new pages work as the first ones did. */
    @Test
    public void settingPanelOpenedAgainWorksAsBefore() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        Devices.dl01 = true;
        click(main.findViewById(R.id.top_setting));
        shadowOf(Looper.getMainLooper()).idle();
        pairSeekerOnTheSonarPage(main, "200CAAP7654321");
        openAboutDetail(main);
        main.findViewById(R.id.ritht_cancel_bt).performClick();
        click(main.findViewById(R.id.top_setting));
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowToast.reset();
        pairSeekerOnTheSonarPage(main, "200CAAP1234567");
        assertEquals("STA_234567", ShadowJniDl01Native.airPairedMac);
        openAboutDetail(main);
    }

    /** The about page's detail row opens the version details. */
    private static void openAboutDetail(ShipMainActivity main) {
        main.findViewById(R.id.ship_common_about_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.about_detail_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.version_main).isShown());
    }

    /** The sonar page's pairing row opens its panel (and the air unit's link); a seeker serial typed there is paired through the air unit and the result shown. */
    private static void pairSeekerOnTheSonarPage(ShipMainActivity main, String serial) {
        main.findViewById(R.id.ship_common_sonar_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sonarPage = main.getSupportFragmentManager().findFragmentByTag(ShipSonarSetFragment.class.getSimpleName()).getView();
        sonarPage.findViewById(R.id.sonar_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sonarPage.findViewById(R.id.edit_psn).isShown());
        ((android.widget.EditText) sonarPage.findViewById(R.id.edit_psn)).setText(serial);
        await("air unit checked", 5000, () -> ShadowJniDl01Native.airLinked && Dl01ConnectSDK.get().airConnected);
        shadowOf(Looper.getMainLooper()).idle();
        sonarPage.findViewById(R.id.rl_pair).performClick();
        await("the pairing's result", 5000, () -> main.getString(R.string.PVW4_GeneralSetting_88)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** SHIPUI-24: the connection text opens the self-check sheet. */
    @Test
    public void connectionTextOpensTheSelfCheck() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.connect_text));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment check = main.getSupportFragmentManager().findFragmentByTag("shipCheckFragment");
        assertNotNull(check);
        // the hull's battery temperature in degrees Celsius
        await("temperature", 5000, () -> shows(check.getView(), "25\u2103"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * SHIPUI-21/-22: the maintenance page shows the motors' life from the boat; on a locked boat it
     * starts compass calibration; closing cancels it.
     */
    @Test
    public void maintenancePageShowsMotorLifeAndCalibratesTheCompass() {
        // The left motor has turned 28125 revolution units: 80 % of its life is left.
        ShadowJniW4Native.motorRevs[0] = 28125;
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.top_setting));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ship_common_maintenance_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView left = main.findViewById(R.id.electronic_life_left_txt);
        android.widget.TextView right = main.findViewById(R.id.ship_electronic_right_txt);
        await("motor life", 5000, () -> "80%".equals(left.getText().toString()) && "100%".equals(right.getText().toString()));
        main.findViewById(R.id.rl_adjust_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShipMagnetAdjustActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ShipMagnetAdjustActivity> adjust = Robolectric.buildActivity(ShipMagnetAdjustActivity.class, next).setup();
        assertTrue(ShadowJniW4Native.calibrating);
        // Closing the guide cancels the calibration on the boat.
        adjust.get().findViewById(R.id.fl_close).performClick();
        assertTrue(adjust.get().isFinishing());
        adjust.pause().stop().destroy();
        assertFalse(ShadowJniW4Native.calibrating);
    }

    /** SHIPUI-35: a first visit shows the screen guide page by page; finishing it marks it seen. */
    @Test
    public void firstVisitWalksThroughTheScreenGuide() {
        SpStore.setGuidePvw4Common(false);
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment guide = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("PVW4GuideDialogFragment");
        View sure = guide.getDialog().findViewById(R.id.tv_sure);
        for (int page = 1; page <= 3; page++) {
            sure.performClick();
        }
        assertEquals(View.GONE, sure.getVisibility());
        assertEquals(View.VISIBLE, guide.getDialog().findViewById(R.id.guide_bottom_view).getVisibility());
        guide.getDialog().findViewById(R.id.tv_sure_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpStore.getGuidePvw4Common());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("PVW4GuideDialogFragment"));
    }

    /** Unlocks the boat with the lock button's slider. */
    private static void unlock(ShipMainActivity main) {
        click(main.findViewById(R.id.water_lock_button_iv));
        slideToConfirm(main.findViewById(R.id.ship_slide_unlock_view));
        await("boat unlocked", 5000, () -> !main.isShipLocked());
    }

    /** Opens the smart-function list and taps one of its entries; a first-time intro is confirmed. */
    private static void openFunction(ShipMainActivity main, int entry, String introTag) {
        click(main.findViewById(R.id.ship_quick_intelli_iv));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog list = ReflectionHelpers.getField(main, "mDialog");
        list.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment intro = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag(introTag);
        if (intro != null) {
            intro.getDialog().findViewById(R.id.ship_route_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap on the map, as the map engine reports it. */
    private static void tapMap(double lat, double lon) throws Exception {
        PlayMaps.last().fire("OnMapClickListener", new com.google.android.gms.maps.model.LatLng(lat, lon));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SHIPUI-10: points tapped on the map become the boat's waypoint route, sent in WGS-84 and started. */
    @Test
    public void tappedWaypointsAreUploadedAndTheRouteStarts() throws Exception {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        unlock(main);
        openFunction(main, R.id.ship_function_list_airline_sche, "airLineDialogFragment");
        tapMap(22.5030, 113.9050);
        tapMap(22.5040, 113.9060);
        click(main.findViewById(R.id.tv_function_pause));
        await("route running", 10000, () -> ShadowJniW4Native.mission.size() == 2 && ShadowJniW4Native.sailMode == 1);
        NationLatLng wgs = GaodePositionUtil.gcj2Gps84(22.5030, 113.9050);
        assertEquals(wgs.getLatitude(), ShadowJniW4Native.mission.get(0).lat, 1e-5);
        assertEquals(wgs.getLongitude(), ShadowJniW4Native.mission.get(0).lon, 1e-5);
    }

    /** SHIPUI-11: a polygon drawn on the map is turned into scan lanes by the boat and run. */
    @Test
    public void drawnPolygonIsScannedInLanes() throws Exception {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        unlock(main);
        openFunction(main, R.id.ship_function_scan_area, "scanAreaDialog");
        main.findViewById(R.id.ship_airline_polygon).performClick();
        tapMap(22.5030, 113.9050);
        tapMap(22.5030, 113.9060);
        tapMap(22.5040, 113.9055);
        click(main.findViewById(R.id.tv_function_pause));
        await("scan running", 10000, () -> ShadowJniW4Native.mission.size() > 2 && ShadowJniW4Native.sailMode == 1);
    }

    /** Taps the marker the code put at that place, as the map engine reports a marker tap. */
    private static void tapMarker(double lat, double lon) throws Exception {
        PlayMaps.FakeMap map = PlayMaps.last();
        for (PlayMaps.Overlay marker : map.overlays("Marker")) {
            com.google.android.gms.maps.model.LatLng at = (com.google.android.gms.maps.model.LatLng) marker.get("Position");
            if (at != null && Math.abs(at.latitude - lat) < 1e-6 && Math.abs(at.longitude - lon) < 1e-6) {
                Object listener = map.listeners.get("OnMarkerClickListener");
                for (java.lang.reflect.Method m : listener.getClass().getMethods()) {
                    // the engine's marker-tap callback takes the marker's delegate
                    if (m.getReturnType() == boolean.class && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInterface()) {
                        Class<?> type = m.getParameterTypes()[0];
                        m.invoke(listener, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, marker));
                    }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SHIPUI-12: a point of interest is added on the map, picked from the list and the boat is sent to it. */
    @Test
    public void boatGoesToASavedPointOfInterest() throws Exception {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        unlock(main);
        click(main.findViewById(R.id.ship_add_insterest));
        PlayMaps.last().fire("OnMapLongClickListener", new com.google.android.gms.maps.model.LatLng(22.5030, 113.9050));
        await("interest dialog", 5000, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ship_et_interest_des) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.ship_et_interest_des)).setText("reef");
        dialog.findViewById(R.id.ship_route_confirm).performClick();

        click(main.findViewById(R.id.ship_interest_list));
        await("interest list", 5000, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ship_interest_popup_list) != null);
        android.widget.ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ship_interest_popup_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("reef", ((android.widget.TextView) row.findViewById(R.id.ship_tv_interest)).getText().toString());
        row.findViewById(R.id.rl_interest_item_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tapMarker(22.5030, 113.9050);
        View slider = ReflectionHelpers.getField(main, "slideReturnView");
        assertEquals(View.VISIBLE, slider.getVisibility());
        slideToConfirm(slider);
        await("going to the point", 10000, () -> ShadowJniW4Native.mission.size() == 1 && ShadowJniW4Native.sailMode == 1);
        NationLatLng wgs = GaodePositionUtil.gcj2Gps84(22.5030, 113.9050);
        assertEquals(wgs.getLatitude(), ShadowJniW4Native.mission.get(0).lat, 1e-5);
    }

    /**
     * SHIPUI-13, by touch on drawn screens: the home card's Enter opens the main screen; a touch on
     * the small map brings the map forward; the safe-zone panel refuses to send an unset zone; a zone
     * dragged on the map is sized and, sent, switches the fence on at the boat; closing the panel
     * switches it off.
     */
    @Test
    public void safeZoneDrawnOnTheMapIsSentAndSwitchedOffWhenClosed() {
        connectBoat(true);
        await("boat shown connected", 10000, () -> GCSConnectionManager.get().isShipConnected());
        // The home card, drawn on a portrait phone; its connect animation runs to its end.
        RuntimeEnvironment.setQualifiers("w400dp-h800dp-port");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.selvovan.home.ui.fragment.PVW4HomeFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tapAtCentre(home, home.findViewById(R.id.tv_connect_btn));
        // The main screen on a landscape phone: the video fills it, the map is the small window.
        ShipMainActivity main = openRoutedMain();
        shadowOf(Looper.getMainLooper()).idle();
        tapAtCentre(main, main.findViewById(R.id.cycle_map_view));
        assertEquals("map in front", 0, (int) ReflectionHelpers.getField(main, "TOP"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        openFunction(main, R.id.ship_function_list_safe_area, "safeDialog");
        View send = main.findViewById(R.id.ship_safe_detail_send);
        // No zone drawn yet: sending is refused.
        tapAtCentre(main, send);
        assertEquals(main.getString(R.string.PVW4_Msg_136), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // A rectangle dragged 200 px across and 100 px down on the map (it shows 100000 px a degree).
        View decor = main.getWindow().getDecorView();
        touch(decor, MotionEvent.ACTION_DOWN, 200, 120);
        touch(decor, MotionEvent.ACTION_MOVE, 400, 220);
        touch(decor, MotionEvent.ACTION_UP, 400, 220);
        int width = Integer.parseInt(((android.widget.TextView) main.findViewById(R.id.ship_tv_safe_width)).getText().toString());
        int length = Integer.parseInt(((android.widget.TextView) main.findViewById(R.id.ship_tv_safe_length)).getText().toString());
        // The map's centre is where the camera stands: the longitude's metres depend on its latitude.
        double latitude = ((com.selvovan.condition.view.NationMapView) ReflectionHelpers.getField(main, "mapView"))
                .getLatLngs().get(0).getLatitude();
        assertEquals(0.002 * 111320 * Math.cos(Math.toRadians(latitude)), width, 3);
        assertEquals(0.001 * 111320, length, 3);
        tapAtCentre(main, send);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("airLineDialogFragment");
        confirm.getDialog().findViewById(R.id.ship_route_confirm).performClick();
        await("fence on", 5000, () -> Float.valueOf(1f).equals(ShadowJniW4Native.params.get("PV_GEOFENCE")));
        main.findViewById(R.id.ship_detail_close_iv).performClick();
        await("fence off", 5000, () -> Float.valueOf(0f).equals(ShadowJniW4Native.params.get("PV_GEOFENCE")));
        assertEquals(null, main.findViewById(R.id.ship_safe_detail_send));
    }

    /** A touch (down, then up) at the centre of a view as the screen shows it, sent through the window. */
    private static void tapAtCentre(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        View decor = activity.getWindow().getDecorView();
        touch(decor, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(decor, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loggedIn() {
        LoginModel login = new LoginModel();
        login.user = new LoginModel.LoginData();
        login.user.setUserId("u-1");
        SPHelperUtils.getInstance().saveUserInfo(login);
    }

    /**
     * SHIPUI-16: the gimbal stick tilts the camera as far as it is dragged; the shutter takes a
     * photo; switched to video it starts and stops a recording.
     */
    @Test
    public void gimbalStickAndShutterDriveTheCamera() {
        loggedIn();
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        // A long press shows the gimbal stick; dragged 60 px up it asks for pitch 300 (5 a pixel).
        View gesture = main.findViewById(R.id.gesture_layout);
        long t = SystemClock.uptimeMillis();
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 300, 240, 0));
        gesture.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        await("camera tilted up", 5000, () -> ShadowJniW4Native.gimbalPitch == 300);
        gesture.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300, 240, 0));

        main.findViewById(R.id.fl_camera_play).performClick();
        await("photo", 8000, () -> camera.files().size() == 1);
        assertTrue(camera.files().get(0).name.endsWith(".JPG"));

        click(main.findViewById(R.id.fl_camera_switch));
        await("video mode", 8000, () -> camera.requests.stream().anyMatch(r -> r.contains("setworkmode.cgi")));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fl_camera_play).performClick();
        await("recording", 8000, () -> camera.recording && main.getShipCameraMenuView().isRecording());
        main.findViewById(R.id.fl_camera_play).performClick();
        await("video saved", 8000, () -> !camera.recording && camera.files().size() == 2);
        assertTrue(camera.files().get(1).name.endsWith(".MP4"));
    }

    /** SHIPUI-17: the camera menu opens the settings; the common page's reset, once confirmed, resets the camera. */
    @Test
    public void cameraSettingsResetTheCamera() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.fl_camera_setting));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("CameraBasicSettingFragment"));
        main.findViewById(R.id.ship_camera_common_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ExpandableListView groups = main.findViewById(R.id.ship_camara_common_listview);
        groups.performItemClick(null, 1, 1);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yesBtn).performClick();
        await("camera reset", 8000, () -> camera.requests.stream().anyMatch(r -> r.contains("reset.cgi")));
    }

    /**
     * SHIPUI-17 over the cable: the camera settings' Basic tab shows the camera's current settings;
     * a touch on its flip switch then turns the camera's picture over. An ISO tapped on its wheel
     * reaches the camera, and so does the same tap once the camera has reported another ISO.
     */
    @Test
    public void flipOnTheBasicTabReachesTheCamera() {
        connectBoatOverTheCable();
        ShipMainActivity main = openMainFromHomeTile();
        pairSonar();
        tapAtCentre(main, main.findViewById(R.id.fl_camera_setting));
        tapAtCentre(main, main.findViewById(R.id.ship_camera_base_btn));
        View iso = main.findViewById(R.id.ship_camara_basic_iso);
        await("the camera's ISO 100 shown", 8000, () -> ((com.selvovan.gcs.view.wheelview.AbstractWheel) iso).getCurrentItem() == 1);
        tapAtCentre(main, main.findViewById(R.id.ship_camera_reversal_switch));
        await("flip sent", 8000, () -> camera.requests.contains("setflip.cgi?flip&-act=set&-enable=1"));
        tapWheelItem(iso, 3);
        await("ISO 400 sent", 8000, () -> "400".equals(camera.param("00", 6)));
        // The camera is set back to ISO 100 and reports it (its answer to the ISO read, command 47,
        // as the camera link hands it on: the stand-in answers every read as command 2).
        com.selvovan.localhttp.MessageDispatchUtils.get().addNewMessage(com.selvovan.localhttp.CmdModel.Builder.get().setISO100().build());
        await("ISO 100 set", 8000, () -> "100".equals(camera.param("00", 6)));
        com.selvovan.localhttp.MessageDispatchUtils.get().updateSuccessMessage(47,
                "{\"CmdId\":47,\"State\":0,\"Parameter\":{\"workMode\":\"00\",\"normal_photo_exposure_isoVal\":\"100\"}}");
        await("the camera's ISO 100 shown again", 8000, () -> ((com.selvovan.gcs.view.wheelview.AbstractWheel) iso).getCurrentItem() == 1);
        tapWheelItem(iso, 3);
        await("ISO 400 sent again", 8000, () -> "400".equals(camera.param("00", 6)));
    }

    /** Taps an item of a setting wheel; the setting goes out once the wheel has rested 500 ms. */
    private static void tapWheelItem(View wheel, int item) {
        ((android.view.ViewGroup) ((android.view.ViewGroup) wheel).getChildAt(0)).getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** SHIPUI-25: the status bar shows the boat's battery and satellites; a nearly empty battery is announced. */
    @Test
    public void statusBarShowsBatteryAndSatellitesAndAnnouncesALowBattery() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        View body = main.findViewById(R.id.body_power);
        View satellites = main.findViewById(R.id.sate_signal);
        await("battery shown", 8000, () -> "100%".equals(ReflectionHelpers.getField(body, "mContentSignalText")));
        await("satellites shown", 8000, () -> "12".equals(ReflectionHelpers.getField(satellites, "mContentSignalText")));
        BatteryListener low = new BatteryListener();
        EventBus.getDefault().register(low);
        try {
            ShadowJniW4Native.battery = 8;
            await("low battery", 8000, () -> "8%".equals(ReflectionHelpers.getField(body, "mContentSignalText")) && low.level == 8);
        } finally {
            EventBus.getDefault().unregister(low);
        }
    }

    /** SHIPUI-6: a nearly empty remote battery puts a warning on the main screen. */
    @Test
    public void lowRemoteBatteryShowsAWarning() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        Devices.remote = true; // the remote comes up nearly empty
        ShadowJniW4RemoteNative.batterySurplus = 8;
        PV_REMOTE_API.getInstance().setConnectType(PV_REMOTE_API._A);
        ConnectRemoteSDK.get().initConnect();
        await("remote battery warning", 8000, () -> shows(main.findViewById(R.id.flexbox_layout), main.getString(R.string.PVW4_Msg_166)));
    }

    public static class BatteryListener {
        volatile int level = -1;

        @Subscribe
        public void onBattery(BatteryEvent event) {
            level = event.level;
        }
    }

    /**
     * Brings the boat up over the plugged remote's cable, with the camera behind it; the sonar is
     * reached the same way once paired (the cable's channels belong to this test alone, where the
     * sonar's Wi-Fi image port is the machine's).
     */
    private void connectBoatOverTheCable() {
        Devices.hull = true;
        Devices.hullActivated = true;
        camera = ShipCamera.start();
        sonar = SonarDevice.start();
        remote = ShipRemote.plugIn("PVW4 remote");
        remote.camera = camera;
        GCSConnectionManager.get().initAllManager();
        // The link has settled once the camera's status channel is open on the cable.
        await("boat over the cable", 20000, () -> ConnectionType.getCurrentType() == ConnectionType.USB2
                && remote.openChannels.containsKey(ShipRemote.CAMERA_INFO) && GCSConnectionManager.get().isShipConnected());
    }

    /** The sonar pairs with the boat and the camera tells the app so; the main screen then connects it. */
    private void pairSonar() {
        remote.sonar = sonar;
        remote.send(ShipRemote.CAMERA_INFO, ShipRemote.NORMAL, "{\"event\":\"11\"}".getBytes(StandardCharsets.UTF_8));
        await("sonar connected", 20000, SonarConnectState::isCurrentConnected);
        // The sonar pane takes the lines 1.2 s after it was first drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
    }

    /** SHIPUI-26: the paired sonar's lines reach the sonar pane, which reads the bottom depth from them. */
    @Test
    public void sonarPaneReadsTheBottomDepth() {
        connectBoatOverTheCable();
        ShipMainActivity main = openMainFromHomeTile();
        pairSonar();
        SonarWindowView pane = main.findViewById(R.id.sonar_layout);
        await("bottom found", 20000, () -> Math.abs(pane.getDeep() - sonar.depth) < 0.5f);
    }

    /** SHIPUI-27: the depth button needs the sonar; with it the range bar shows and its range goes to the contour library. */
    @Test
    public void depthButtonStartsTheBathymetryMapWithItsRange() {
        connectBoatOverTheCable();
        ShipMainActivity main = openMainFromHomeTile();
        View range = main.findViewById(R.id.geosetview);
        click(main.findViewById(R.id.ship_map_remember_route));
        assertEquals("no sonar: refused", View.GONE, range.getVisibility());

        pairSonar();
        click(main.findViewById(R.id.ship_map_remember_route));
        assertEquals(View.VISIBLE, range.getVisibility());
        // The range cursor dragged to the middle of the bar sets 25 m.
        range.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        range.layout(0, 0, 100, 500);
        touch(range, MotionEvent.ACTION_DOWN, 90, 142);
        touch(range, MotionEvent.ACTION_MOVE, 90, 250);
        touch(range, MotionEvent.ACTION_UP, 90, 250);
        await("range set", 5000, () -> Math.abs(ShadowJniGeoClass.range - 25) < 0.1);
        // The boat moves on: its first track point carries the depth the sonar reads.
        SonarWindowView pane = main.findViewById(R.id.sonar_layout);
        await("bottom found", 20000, () -> Math.abs(pane.getDeep() - sonar.depth) < 0.5f);
        ShadowJniW4Native.lat += 0.0001;
        await("depth point", 10000, () -> !ShadowJniGeoClass.points.isEmpty());
        assertEquals(sonar.depth, ShadowJniGeoClass.points.get(0).z, 0.5);

        click(main.findViewById(R.id.ship_map_remember_route));
        assertEquals(View.GONE, range.getVisibility());
    }

    /** SHIPUI-36: a plugged remote that the user refuses leaves no cable link: the screen asks for USB tethering, then for the phone's setting. */
    @Test
    public void refusedCableAsksForTethering() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        remote = ShipRemote.plugIn("PVW4 remote");
        remote.userAllows = false;
        await("tethering asked", 15000, () -> {
            View tip = ReflectionHelpers.getField(main, "fakeUsbTips");
            return tip != null && tip.getParent() != null;
        });
        View tip = ReflectionHelpers.getField(main, "fakeUsbTips");
        assertEquals(main.getString(R.string.ConnectGuide_50), ((android.widget.TextView) tip.findViewById(R.id.content)).getText().toString());
        click(tip.findViewById(R.id.text_ok));
        await("setting asked", 5000, () -> {
            View next = ReflectionHelpers.getField(main, "fakeIntentTips");
            return next != null && next.getParent() != null && tip.getParent() == null;
        });
        View intent = ReflectionHelpers.getField(main, "fakeIntentTips");
        assertEquals(main.getString(R.string.ConnectGuide_58), ((android.widget.TextView) intent.findViewById(R.id.content)).getText().toString());
        // Declining keeps the boat on Wi-Fi.
        click(intent.findViewById(R.id.text_cancel));
        await("tip closed", 5000, () -> intent.getParent() == null);
        assertFalse(GCSConnectionManager.get().needShowAskForDialog);
        assertEquals(ConnectionType.WIFI, ConnectionType.getCurrentType());
    }

}
