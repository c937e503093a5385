package com.selvovan.aircraft;

import static com.selvovan.aircraft.AircraftTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.natives.JniAp03Native;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;

/** The smart functions reached from the flight screen's function menu: its gates, follow, point of interest, one-key clip and time-lapse. */
@RunWith(RobolectricTestRunner.class)
public class AircraftSmartJobsTest {

    @Before
    public void setUp() {
        freshDevices();
        SharedPreferencesUtils.getInstance().clearAll();
        SharedPreferencesUtils.getInstance().saveData("AIR_GUIDE", false);
    }

    @After
    public void tearDown() throws InterruptedException {
        closeScreens();
    }

    private static String menuItem(AirCraftControlActivity activity, int index) {
        return activity.getResources().getStringArray(R.array.aircraft_smart_menu_list)[index];
    }

    /** Takes off, climbs to 10 m and opens the function menu. */
    private static AirCraftControlActivity menuAtTenMetres() throws Exception {
        connectAircraftWithCameraThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        takeOff(activity);
        // the aircraft climbs to 10 m: its local position (NED, z down) says so
        Devices.answer(JniAp03Native.class, "Ap03NotifyOnLocalPositionNedListener", 0f, 0f, -10f, 0f, 0f, 0f);
        runFor(500);
        activity.findViewById(R.id.flight_functions).performClick();
        idle();
        return activity;
    }

    // AIR-11: the menu refuses a mode below 3 m, and refuses to open at all in beginner mode
    @Test
    public void functionMenuRefusesSmartModesTooLowAndInBeginnerMode() throws Exception {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        activity.findViewById(R.id.flight_functions).performClick();
        idle();
        tapRow(activity, menuItem(activity, 2));
        await("the height warning", () -> shows(activity, activity.getString(R.string.AP03_Msg_161)));
        assertEquals(-1, ShadowJniAp03Native.requestedMode);

        SharedPreferencesUtils.getInstance().saveData("AP03_NEW_USER_MODE", 1);
        activity.findViewById(R.id.flight_functions).performClick();
        await("the beginner warning", () -> shows(activity, activity.getString(R.string.AP03_Msg_139_7)));
    }

    // AIR-12
    @Test
    public void followSwitchesTheAircraftToFollowAndOffersTheFollowKinds() throws Exception {
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 1));
        await("the follow request", () -> ShadowJniAp03Native.requestedMode == 10);
        await("the follow kinds", () -> activity.findViewById(R.id.normal_mode_layout) != null
                && activity.findViewById(R.id.normal_mode_layout).isShown());
        assertTrue(activity.findViewById(R.id.parallel_mode_layout).isShown());
    }

    // AIR-13
    @Test
    public void pointOfInterestEntersSurroundModeAndOffersItsModes() throws Exception {
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 2));
        await("the surround request", () -> ShadowJniAp03Native.requestedMode == 11);
        activity.findViewById(R.id.surround_ok_bt).performClick();
        idle();
        assertNotNull(activity.findViewById(R.id.location_mode_layout));
        assertTrue(activity.findViewById(R.id.touch_mode_layout).isShown());
    }

    // AIR-14
    @Test
    public void oneKeyClipEntersClipModeAndOpensTheClipScreenInVideoMode() throws Exception {
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 3));
        activity.findViewById(R.id.clips_recess_layout).performClick();
        await("the clip request", () -> ShadowJniAp03Native.requestedMode == 18);
        activity.findViewById(R.id.clips_ok_bt).performClick();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        await("the clip screen", () -> activity.findViewById(R.id.smart_clips_start_or_stop_img) != null);
        runFor(600);
        assertTrue(activity.findViewById(R.id.smart_clips_start_or_stop_img).isShown());
    }

    // AIR-15
    @Test
    public void timeLapseEntersFreeLapseOnlyWithTheMotorsRunning() throws Exception {
        SharedPreferencesUtils.getInstance().saveData("AP03_FC_VERSION", "1.0.0");
        SharedPreferencesUtils.getInstance().saveData("AP03_MC_VERSION", "1.0.0");
        connectAircraftWithCameraThroughTheApp();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        runFor(500);
        activity.findViewById(R.id.flight_functions).performClick();
        idle();
        tapRow(activity, menuItem(activity, 4));
        View next = activity.findViewById(R.id.image_next);
        assertTrue(next.isShown());
        next.performClick();
        assertEquals(activity.getString(R.string.AP03_Msg_115_9), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, ShadowJniAp03Native.requestedMode);

        takeOff(activity);
        await("the armed state", () -> com.selvovan.natives.connect.Ap03ConnectSdk.getInstance().isArmed);
        next.performClick();
        assertEquals(17, ShadowJniAp03Native.requestedMode);
        await("the free time-lapse view", () -> activity.findViewById(R.id.air_lapse_free_view) != null
                && activity.findViewById(R.id.air_lapse_free_view).isShown());
    }
}
