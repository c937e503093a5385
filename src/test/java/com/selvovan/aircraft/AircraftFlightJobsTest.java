/*
 * Drives the flight screen and the path to it from home under Robolectric, with devices linked
 * through the app's own connection code. Tests tap views or feed callbacks, then poll with await
 * until the screen's text, dialogs, fragments or the values recorded by the native shadows match.
 * setUp gives fresh devices and empty preferences, and tearDown closes every screen, because
 * devices, preferences and singletons are shared across tests. Several tests sleep real time
 * between taps where the screen measures real time between them. Started activities are read off
 * the application's queue in the order they were started.
 */
package com.selvovan.aircraft;

import static com.selvovan.aircraft.AircraftTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.activity.AircraftSelfCheckActivity;
import com.selvovan.aircraft.ui.fragment.dialog.NewerModeDialog;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.home.ui.activity.GuideFlyModeSelectActivity;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.base.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.cloud.AircraftEndpoints;
import stubs.cloud.CloudServer;
import stubs.device.Devices;
import stubs.device.RtmpServer;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniCameraNative;
import stubs.device.ShadowJniDl01Native;
import stubs.device.ShadowJniGimbalNative;
import stubs.device.ShadowJniRemoteNative;
import stubs.maps.PlayMaps;

/** The flight screen's own jobs: reached from home, its start-up gates, guides, return home and map options. */
@RunWith(RobolectricTestRunner.class)
public class AircraftFlightJobsTest {

    @Before
    public void setUp() {
        // Empty preferences mean guide flags, login data and map country start unset, unless a
        // test writes them first.
        freshDevices();
        SharedPreferencesUtils.getInstance().clearAll();
    }

    @After
    public void tearDown() throws InterruptedException {
        closeScreens();
    }

    /**
     * Reads from the application-wide queue; each call removes the intent it returns, so calls
     * must follow the order of starts.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // AIR-1: home's "into device" with a connected aircraft -> mode choice -> self-check -> flight screen
    @Test
    public void homeIntoDeviceLeadsThroughTheSelfCheckToTheFlightScreen() throws Exception {
        // A saved user and the isLogin flag are stored before HomeActivity is built, so it starts
        // with them in place.
        UserInfo user = new UserInfo();
        user.setUserId("9001");
        user.setNickname("pilot");
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        SharedPreferencesUtils.getInstance().saveData("isLogin", true);
        // Clears the GcsUsbManager singleton by reflection, so this test gets a new instance, not
        // one a previous test configured.
        Field usb = Class.forName("com.selvovan.gcs.usb2.GcsUsbManager").getDeclaredField("instance");
        usb.setAccessible(true);
        usb.set(null, null);
        routerOnThisApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FLIGHT_PERMISSIONS);
        HomeActivity home = opened(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        connectActivatedAircraftThroughTheApp();
        View intoDevice = home.findViewById(R.id.home_into_device);
        // The card's tag becomes 1 once it reflects a connected aircraft; before that the tap
        // would not lead to the mode choice.
        await("the home card to show the aircraft", () -> Integer.valueOf(1).equals(intoDevice.getTag(R.id.home_into_device)));

        // With the arms reported loaded, Ap03Manager reports normal mode, which the path through
        // the mode choice waits for.
        ShadowJniAp03Native.armsLoaded = true;
        await("the arms' state", () -> com.selvovan.sdk.Ap03Manager.isNormalMode());
        intoDevice.performClick();
        Intent modes = next();
        assertEquals(GuideFlyModeSelectActivity.class.getName(), modes.getComponent().getClassName());
        GuideFlyModeSelectActivity select = opened(Robolectric.buildActivity(GuideFlyModeSelectActivity.class, modes).setup()).get();
        select.findViewById(R.id.normal_into_device).performClick();
        Intent check = next();
        assertEquals(AircraftSelfCheckActivity.class.getName(), check.getComponent().getClassName());
        AircraftSelfCheckActivity selfCheck = opened(Robolectric.buildActivity(AircraftSelfCheckActivity.class, check).setup()).get();
        // Closing the self-check and idling lets the flight screen's start be queued.
        selfCheck.findViewById(R.id.self_check_close).performClick();
        idle();
        Intent flight = next();
        assertEquals(AirCraftControlActivity.class.getName(), flight.getComponent().getClassName());

        AirCraftControlActivity activity = opened(Robolectric.buildActivity(AirCraftControlActivity.class, flight).setup()).get();
        // Entry 2 of fly_mode_array is the position-mode label the mode view should show.
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        // 14 satellites and a battery text starting with "100" confirm that telemetry reaches the
        // screen.
        await("mode, satellites and battery", () -> position.equals(text(activity, R.id.aircraft_mode))
                && "14".equals(text(activity, R.id.aircraft_satellite_num))
                && text(activity, R.id.aircraft_battery_text).startsWith("100"));
    }

    // AIR-2: permissions denied for good -> a dialog that leads to the app's settings
    @Test
    public void deniedPermissionsOpenADialogLeadingToTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        routerOnThisApp();
        // The screen is reached by its router route, and next() picks up the intent that the route
        // started.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
        AirCraftControlActivity activity = opened(Robolectric.buildActivity(AirCraftControlActivity.class, next()).setup()).get();
        String[] asked = FLIGHT_PERMISSIONS;
        int[] denied = new int[asked.length];
        // Every permission is denied, with one result per requested name, so the arrays line up
        // index by index.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result is delivered straight to the RxPermissions fragment with request code 1, as
        // if the system dialog had answered.
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, asked, denied);
        idle();

        String message = activity.getString(R.string.AP03_Msg_139_5);
        // The message may be a view on the screen or the start of a longer dialog text, so either
        // match counts.
        await("the denial dialog", () -> find(activity, message) != null || anyShownStartsWith(activity, message));
        tap(activity, activity.getString(R.string.APP_Mine_15));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        // Leading to the settings must not close the flight screen, so it can set up when the user
        // returns.
        assertFalse(activity.isFinishing());
    }

    // AIR-2: permissions granted in the app settings -> back on the flight screen its set-up runs
    @Test
    public void permissionsGrantedInTheSettingsSetUpTheScreenOnReturn() throws Exception {
        routerOnThisApp();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
        ActivityController<AirCraftControlActivity> controller = opened(Robolectric.buildActivity(AirCraftControlActivity.class, next()).setup());
        AirCraftControlActivity activity = controller.get();
        int[] denied = new int[FLIGHT_PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, FLIGHT_PERMISSIONS, denied);
        idle();
        tap(activity, activity.getString(R.string.APP_Mine_15));
        // Stopped while the user is in settings; the grant happens while stopped, and restart then
        // resume runs the return path.
        controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FLIGHT_PERMISSIONS);
        controller.restart().resume();
        idle();
        // Registered sensor listeners show that the set-up ran on return.
        assertFalse(shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
    }

    /**
     * Checks every dialog still showing, not just the latest, since another dialog may have been
     * shown after the one sought.
     */
    private static boolean anyShownStartsWith(android.app.Activity activity, String prefix) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && startsWith(d.getWindow().getDecorView(), prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first over the view tree, a TextView's own text first, then each child, stopping at
     * the first match.
     */
    private static boolean startsWith(View view, String prefix) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(prefix)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (startsWith(((android.view.ViewGroup) view).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    // AIR-2: GPS off -> a dialog that leads to the location settings
    @Test
    public void gpsOffAsksToOpenTheLocationSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // With the GPS provider off, the location dialog is expected as the screen opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Marks the screen guide as seen (the first-run test shows it sets this to false once
        // done), so the guide does not open here.
        SharedPreferencesUtils.getInstance().saveData("AIR_GUIDE", false);
        AirCraftControlActivity activity = openFlightScreen().get();
        assertTrue(shows(activity, activity.getString(R.string.AP03_Msg_180)));

        tap(activity, activity.getString(R.string.AP03_Activation_6));
        // The location settings are started for a result, so they are read from that queue, not
        // the plain one.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    // AIR-3: first run shows the screen guide, then the stick guide of a new user; closing it tells the aircraft
    @Test
    public void firstRunGuidesEndByTellingTheAircraftTheUserIsGuided() throws Exception {
        // The aircraft reports 0 here; the test passes once it is set to 1.
        ShadowJniAp03Native.params.put("NEW_USER_GUI", 0);
        ShadowJniRemoteNative.params.put("PV_RC_MODE", 2);
        connectAircraftAndRemoteThroughTheApp();
        AirCraftControlActivity activity = openFlightScreen().get();
        View guide = activity.findViewById(R.id.guideview);
        assertTrue(guide.isShown());
        // Moves the looper clock on before the guide is tapped through.
        runFor(600);

        // Three taps on the guide's root step through the screen guide, after which AIR_GUIDE is
        // saved as false.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.guide_map_root_view).performClick();
        }
        idle();
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("AIR_GUIDE", true));
        assertNotNull(activity.findViewById(R.id.basic_guide_view));
        activity.findViewById(R.id.fllight_guide_close).performClick();
        activity.findViewById(R.id.flight_guide13_dismiss).performClick();
        await("the guide flag on the aircraft", () -> Integer.valueOf(1).equals(ShadowJniAp03Native.params.get("NEW_USER_GUI")));
    }

    // AIR-6: slide to return home while flying: the label shows the return; sliding again cancels it
    @Test
    public void slidingReturnSendsTheAircraftHomeAndSlidingAgainCancels() throws Exception {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        // The return slider is used while flying.
        takeOff(activity);

        slideToConfirm(activity, R.id.one_key_return, R.id.slideReturnView);
        // Entry 14 of fly_mode_array is the return-home label.
        String returning = activity.getResources().getStringArray(R.array.fly_mode_array)[14];
        await("the return home", () -> returning.equals(text(activity, R.id.aircraft_mode)));
        // The slider is hidden after confirming and has to be slid again to cancel.
        assertEquals(View.GONE, activity.findViewById(R.id.slideReturnView).getVisibility());
        // A second slide cancels the return, and the mode label goes back to entry 2, the position
        // label.
        slideToConfirm(activity, R.id.one_key_return, R.id.slideReturnView);
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        await("the return cancelled", () -> position.equals(text(activity, R.id.aircraft_mode)));
    }

    // AIR-6: a flight that drains the battery to its return reserve raises the low-power dialog; its countdown ends in the return home
    @Test
    public void lowBatteryInFlightCountsDownAndReturnsHome() throws Exception {
        connectActivatedAircraftThroughTheApp();
        ShadowJniAp03Native.params.put("BAT_CRIT_THR", 0.28f); // the body's own return 2 s after the reserve's 30 %
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        takeOff(activity);

        // Sets the battery's remaining capacity, so the next telemetry report shows the flight
        // down to its return reserve.
        ShadowJniAp03Native.batteryMah = 910;
        // The countdown text formatted with 1, its last value before the return starts.
        String countdown = activity.getString(R.string.AP03_AutoReturn_9_1, 1);
        await("the low-power countdown", () -> shows(activity, countdown));
        String returning = activity.getResources().getStringArray(R.array.fly_mode_array)[14];
        // Both the aircraft's own mode (RTL) and the screen's label must show the return.
        await("the return home", () -> "RTL".equals(ShadowJniAp03Native.mode) && returning.equals(text(activity, R.id.aircraft_mode)));
        // The countdown is gone once the return has begun.
        assertFalse(shows(activity, countdown));
    }

    // AIR-7: the attitude ball, the mini map tapped into full size, then its layer switched to satellite
    @Test
    public void miniMapGrowsOnTapAndSwitchesToSatellite() throws Exception {
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        // Closing the map leaves the attitude ball on show in its place.
        activity.findViewById(R.id.icon_close_map).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attitude_view).getVisibility());

        // The map created last is the flight screen's, so its events and type can be driven
        // directly.
        PlayMaps.FakeMap map = PlayMaps.last();
        // A map click enlarges the mini map, after which its option view shows.
        map.fire("OnMapClickListener", new LatLng(22.5, 113.9));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_option_view).getVisibility());
        activity.findViewById(R.id.aircraft_map_type_img).performClick();
        // The layer choice opens as a popup, found as the application's latest popup window.
        PopupWindow layers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layers.getContentView().findViewById(R.id.gaode_layer_satellite).performClick();
        idle();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
    }

    // AIR-9: the shutter takes a photo; switched to video, it records; the library opens by its route
    @Test
    public void cameraMenuTakesAPhotoThenRecordsAndOpensTheLibrary() throws Exception {
        // The camera starts in mode 1, the status 0 awaited below, labelled photo mode.
        ShadowJniCameraNative.mode = 1;
        connectAircraftWithCameraThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        await("photo mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 0);
        // Each shutter or mode tap is spaced more than a second of real time from the one before.
        Thread.sleep(1100);
        activity.findViewById(R.id.camera_image).performClick();
        await("the photo", () -> ShadowJniCameraNative.photos == 1);

        Thread.sleep(1100);
        activity.findViewById(R.id.photo_record_select).performClick();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        Thread.sleep(1100);
        activity.findViewById(R.id.camera_image).performClick();
        // Status 2 while recording, and 1 again after the stop, labelled video mode.
        await("recording", () -> ShadowJniCameraNative.recording && CameraManager.getInstance().getCameraCurrentStatus() == 2);
        Thread.sleep(1100);
        activity.findViewById(R.id.camera_image).performClick();
        await("stopped", () -> !ShadowJniCameraNative.recording && CameraManager.getInstance().getCameraCurrentStatus() == 1);

        Thread.sleep(1100);
        activity.findViewById(R.id.media_library).performClick();
        // The media library is checked by class name, and reached only through the started intent.
        assertEquals("com.selvovan.media.ui.activity.MediaLibActivity", next().getComponent().getClassName());
    }

    // AIR-9: the wheel's EV, ISO and white-balance values each reach the camera as that setting
    @Test
    public void cameraWheelSendsEvIsoAndWhiteBalanceAsPicked() throws Exception {
        connectAircraftWithCameraThroughTheApp();
        AirCraftControlActivity activity = openFlightScreen().get();
        android.view.ViewGroup wheel = activity.findViewById(R.id.circle_menu_view_more);
        // Top label with child 2, bottom with child 3 and centre with child 1 should reach the
        // camera as EV 2, ISO 3 and WhiteBalance 1.
        activity.findViewById(R.id.aircraft_circle_top_tv).performClick();
        wheel.getChildAt(2).performClick();
        Thread.sleep(900); // the menu drops taps that come within 800 ms of the last one
        activity.findViewById(R.id.aircraft_circle_bottom_tv).performClick();
        wheel.getChildAt(3).performClick();
        Thread.sleep(900);
        activity.findViewById(R.id.aircraft_circle_center_tv).performClick();
        wheel.getChildAt(1).performClick();
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(ShadowJniCameraNative.settings.get("EV"),
                ShadowJniCameraNative.settings.get("ISO"), ShadowJniCameraNative.settings.get("WhiteBalance")));
    }

    // AIR-9: the camera menu's settings button opens the settings panel
    @Test
    public void cameraSettingButtonOpensTheSettingsPanel() throws Exception {
        ShadowJniCameraNative.mode = 1;
        connectAircraftWithCameraThroughTheApp();
        AirCraftControlActivity activity = openFlightScreen().get();
        await("photo mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 0);
        activity.findViewById(R.id.camera_setting).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.camera_group).isShown());
    }

    // AIR-10: holding and dragging the stick (sideways, its default drag) pitches the gimbal; the fine-tune panel trims its roll
    @Test
    public void stickPitchesTheGimbalAndFineTuneTrimsItsRoll() throws Exception {
        connectAircraftAndRemoteThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        View stick = activity.findViewById(R.id.stick_point_view);
        // The touch starts at the stick's centre and is held 800 ms before moving, then dragged
        // 150 px to the left.
        long t = SystemClock.uptimeMillis();
        float x = stick.getWidth() / 2f;
        float y = stick.getHeight() / 2f;
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        runFor(800);
        t = SystemClock.uptimeMillis();
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        // The gimbal shadow's yaw leaving 0 is the sign that the drag reached the gimbal.
        await("the gimbal to pitch", () -> ShadowJniGimbalNative.yaw != 0);
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - 150, y, 0));

        // Settings, then the gimbal tab, then fine-tuning, each idled so the next view exists
        // before it is clicked.
        activity.findViewById(R.id.aircraft_setting).performClick();
        idle();
        activity.findViewById(R.id.cloud_platform_rb).performClick();
        idle();
        activity.findViewById(R.id.cloud_fine_tuning).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.gimbal_layout).isShown());
        // One tap on the horizontal add button should store a roll trim of 1 on the gimbal.
        activity.findViewById(R.id.honrizontal_add_bt).performClick();
        await("the roll trim", () -> Integer.valueOf(1).equals(ShadowJniGimbalNative.params.get("PV_GIM_ROLL_ADJ")));
    }

    // AIR-16: the live page's address and code, the 3-2-1 countdown, then the stream is published there
    @Test
    public void liveStreamingPublishesToTheTypedAddress() throws Exception {
        // The local RTMP server is closed when the try ends, and the finally block stops the
        // streaming singletons it touched.
        try (RtmpServer rtmp = new RtmpServer()) {
            connectActivatedAircraftThroughTheApp();
            AirCraftControlActivity activity = openFlightScreenWithTelemetry();
            TextureView preview = activity.findViewById(R.id.biography_surface_view);
            // Hands the preview a surface texture at 1280x720, as if the view had been laid out.
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
            activity.findViewById(R.id.aircraft_setting).performClick();
            idle();
            activity.findViewById(R.id.basic_setting_rb).performClick();
            idle();
            activity.findViewById(R.id.live_stream_content).performClick();
            idle();
            activity.findViewById(R.id.custom_layout).performClick();
            idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("start_push_stream");
            assertNotNull(dialog);
            View view = dialog.getView();
            ((TextView) view.findViewById(R.id.edit_address)).setText("rtmp://127.0.0.1:" + rtmp.port() + "/live");
            ((TextView) view.findViewById(R.id.edit_live_code)).setText("air1");
            view.findViewById(R.id.text_ok).performClick();
            view.findViewById(R.id.text_ok).performClick();
            // 5.2 s of looper time covers the countdown before the stream is pushed.
            runFor(5200);
            await("published", () -> "air1".equals(rtmp.stream));
            // The server saw the app named in the address's path.
            assertEquals("live", rtmp.app);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.live_stream_status_view).getVisibility());
        } finally {
            // The streaming singletons outlive the test, so recording and streaming are stopped
            // and streaming disabled even when an assertion fails.
            AudioRecordManager.getInstance().stopRecordFrom(AudioRecordManager.FROM_LIVE_STREM); // the phone's microphone too
            LiveStreaming.getInstance().stopLiveStreaming();
            LiveStreaming.getInstance().destory();
            LiveStreaming.getInstance().setLiveStreamEnabled(false);
        }
    }

    // AIR-17: switching beginner mode on tells the aircraft, shows its limits and closes the smart functions
    @Test
    public void beginnerModeShowsItsLimitsAndBlocksSmartFunctions() throws Exception {
        // The aircraft starts with beginner mode off; the test passes once it holds 1.
        ShadowJniAp03Native.params.put("NEW_USER", 0);
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        activity.findViewById(R.id.aircraft_setting).performClick();
        idle();
        // Moves the looper clock on after the settings open, before the switch is tapped.
        runFor(800);
        activity.findViewById(R.id.flight_rocker_mode_cb).performClick();
        await("beginner mode on the aircraft", () -> Integer.valueOf(1).equals(ShadowJniAp03Native.params.get("NEW_USER")));
        // A visible NewerModeDialog among the screen's fragments is the shown limits.
        await("the beginner limits", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewerModeDialog && f.isVisible()));

        activity.findViewById(R.id.flight_functions).performClick();
        // With beginner mode on, opening the smart functions gives the warning instead.
        await("the beginner warning", () -> shows(activity, activity.getString(R.string.AP03_Msg_139_7)));
    }

    // AIR-18: once both links have switched their country code, the screen asks to restart both DL01 ends
    @Test
    public void countryCodeChangeOnBothLinksAsksToRestartBothEnds() throws Exception {
        Devices.dl01 = true; // the air unit on the aircraft answers with its country ("US")
        SharedPreferencesUtils.getInstance().saveData("AP03_AIRMAP_COUNTRY", "\u4e2d\u56fd"); // the phone's map country: CN
        connectActivatedAircraftThroughTheApp();
        // The controller is kept so the screen can be paused and resumed below.
        org.robolectric.android.controller.ActivityController<AirCraftControlActivity> screen = openFlightScreen();
        AirCraftControlActivity activity = screen.get();
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        await("the aircraft's mode", () -> position.equals(text(activity, R.id.aircraft_mode)));
        // 0.0006 degrees of latitude is about 0.0006 × 111 km ≈ 67 m from the aircraft's position,
        // inside 100 m but beyond 50 m.
        Location phone = new Location("fused"); // 67 m from the aircraft
        phone.setLatitude(22.5006);
        phone.setLongitude(113.9);
        ((AirMapView) activity.findViewById(R.id.air_map)).onLocationChanged(phone);
        // the country read is acted on: with a country known, the range extension opens beyond 50 m
        await("the range extension", () -> "1".equals(ShadowJniDl01Native.airSettings.get(18)));
        screen.pause().resume(); // read again with the phone's distance known: within 100 m the phone's country is set
        await("the air unit's country", () -> "CN".equals(ShadowJniDl01Native.airCountry));
        // Feeds the screen a further DL01 report with "CN" directly, after which the restart
        // dialog is expected.
        activity.getDL01Date(10, 2, "CN");
        await("the restart dialog", () -> shows(activity, activity.getString(R.string.AP03_Msg_1)));
    }

    // AIR-8: the phone's first fix asks the zone server for the zones around it; they are drawn on the map
    @Test
    public void noFlyZonesAroundThePhonesFirstFixAreDrawnOnTheMap() throws Exception {
        // The cloud server is started and its ZONES state seeded, so the zone request gets this
        // one zone.
        CloudServer.start();
        Map<String, Object> geometry = new HashMap<>();
        geometry.put("type", "Polygon");
        // A ring of four points whose last repeats the first, so the polygon is closed.
        geometry.put("coordinates", Collections.singletonList(Arrays.asList(
                Arrays.asList(113.85, 22.45), Arrays.asList(113.95, 22.45), Arrays.asList(113.95, 22.55), Arrays.asList(113.85, 22.45))));
        Map<String, Object> zone = new HashMap<>();
        zone.put("name", "zone 1");
        // The bounds take in the fix at 22.5, 113.9 given below.
        zone.put("xmin", 113.85);
        zone.put("xmax", 113.95);
        zone.put("ymin", 22.45);
        zone.put("ymax", 22.55);
        zone.put("geometry", geometry);
        CloudServer.STATE.put(AircraftEndpoints.ZONES, new ArrayList<>(Collections.singletonList(zone)));
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        PlayMaps.FakeMap map = PlayMaps.last();
        Location fix = new Location("fused");
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        ((AirMapView) activity.findViewById(R.id.air_map)).onLocationChanged(fix);
        // Exactly one polygon overlay means the single zone was drawn once.
        await("the zone on the map", () -> map.overlays("Polygon").size() == 1);
        // The server kept the extent of the zone request, so the request was made by the phone's
        // fix.
        assertNotNull(CloudServer.STATE.get(AircraftEndpoints.LAST_EXTENT));
    }

    // A ready aircraft (its arms loaded, bits 21 and 22 of its word) shows no fault card; an IMU fault (bit 1) shows its card
    @Test
    public void aReadyAircraftShowsNoFaultCardAndAnImuFaultShowsItsCard() throws Exception {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        // One second of looper time lets telemetry arrive before the fault cards are checked.
        runFor(1000);
        for (String words : activity.getResources().getStringArray(R.array.aircraft_warn_bits)) {
            // Empty entries are skipped, since every text would match an empty string.
            assertTrue(words.isEmpty() || !shows(activity, words));
        }

        // 1 << 1 is 2, bit 1 alone, which maps to entry 1 of aircraft_warn_bits.
        ShadowJniAp03Native.faults = 1 << 1;
        await("the IMU fault's card", () -> shows(activity, activity.getResources().getStringArray(R.array.aircraft_warn_bits)[1]));
    }
}
