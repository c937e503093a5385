/*
 * Drives the flight screen's smart-function menu under Robolectric and checks two things: which
 * flight mode each choice asks of the aircraft, read from the shadowed native layer's
 * requestedMode, and which screen or view then opens. Most tests start from menuAtTenMetres, which
 * connects the aircraft with its camera, takes off, reports a position 10 m up and opens the menu.
 * Menu rows are found by the text at an index of the menu string array, so the array's order
 * decides which function an index reaches. requestedMode stays -1 until a mode is asked for.
 * Devices and preferences are reset before each test, and screens are closed after.
 */
package com.selvovan.aircraft;

import static com.selvovan.aircraft.AircraftTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
import stubs.device.ShadowJniCameraNative;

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

    /**
     * Returns the row label at an index of the menu array. In these tests 1 is follow, 2 point of
     * interest, 3 clip and 4 time-lapse.
     */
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
        // Runs the clock so the height report reaches the screen before the menu checks it.
        runFor(500);
        activity.findViewById(R.id.flight_functions).performClick();
        idle();
        return activity;
    }

    // AIR-11: the menu refuses a mode below 3 m, and refuses to open at all in beginner mode
    @Test
    public void functionMenuRefusesSmartModesTooLowAndInBeginnerMode() throws Exception {
        connectActivatedAircraftThroughTheApp();
        // No take-off here, so the height stays below the 3 m the modes require.
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        activity.findViewById(R.id.flight_functions).performClick();
        idle();
        tapRow(activity, menuItem(activity, 2));
        await("the height warning", () -> shows(activity, activity.getString(R.string.AP03_Msg_161)));
        // The refusal happens before any mode request reaches the aircraft.
        assertEquals(-1, ShadowJniAp03Native.requestedMode);

        // With AP03_NEW_USER_MODE 1, the menu button itself gives the beginner warning.
        SharedPreferencesUtils.getInstance().saveData("AP03_NEW_USER_MODE", 1);
        activity.findViewById(R.id.flight_functions).performClick();
        await("the beginner warning", () -> shows(activity, activity.getString(R.string.AP03_Msg_139_7)));
    }

    // AIR-12
    @Test
    public void followSwitchesTheAircraftToFollowAndOpensTheFollowScreenForTheConfirmedKind() throws Exception {
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 1));
        // Follow is requested as mode 10 as soon as its row is tapped, before a kind is confirmed.
        await("the follow request", () -> ShadowJniAp03Native.requestedMode == 10);
        await("the follow kinds", () -> activity.findViewById(R.id.normal_mode_layout) != null
                && activity.findViewById(R.id.normal_mode_layout).isShown());
        // The parallel kind is picked before OK, so the follow screen opens for the confirmed
        // kind.
        activity.findViewById(R.id.parallel_mode_layout).performClick();
        idle();
        activity.findViewById(R.id.smart_ok_bt).performClick();
        await("the follow screen", () -> activity.findViewById(R.id.follow_start_stop) != null
                && activity.findViewById(R.id.follow_start_stop).isShown());
    }

    // AIR-12: a parameter report that comes while the normal-follow guide is open leaves its OK working
    @Test
    public void normalFollowStartsFromItsGuideAfterAnotherParameterReport() throws Exception {
        ShadowJniAp03Native.params.put("MPC_AVOI_ON", 1);
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 1));
        await("the follow kinds", () -> activity.findViewById(R.id.normal_mode_layout) != null
                && activity.findViewById(R.id.normal_mode_layout).isShown());
        activity.findViewById(R.id.normal_mode_layout).performClick();
        idle();
        // An unrelated parameter answer arrives while the normal-follow guide is open. The guide's
        // OK must still start follow after it.
        Devices.answer(JniAp03Native.class, "Ap03NotifyonParameterResultIntListener", "DOWNLOAD", "SUCCESS", "RTL_RETURN_ALT", 60);
        runFor(300);
        activity.findViewById(R.id.smart_ok_bt).performClick();
        await("the follow screen", () -> activity.findViewById(R.id.follow_start_stop) != null
                && activity.findViewById(R.id.follow_start_stop).isShown());
    }

    // AIR-13: the point is set where the aircraft is; radius and speed are picked on the wheels, and start is taken once the aircraft reports its distance
    @Test
    public void pointOfInterestTakesRadiusAndSpeedFromTheWheelsThenStarts() throws Exception {
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 2));
        // Point of interest is requested as mode 11.
        await("the surround request", () -> ShadowJniAp03Native.requestedMode == 11);
        activity.findViewById(R.id.surround_ok_bt).performClick();
        idle();
        activity.findViewById(R.id.location_mode_layout).performClick();
        await("the point page", () -> activity.findViewById(R.id.surround_set_interest_point) != null
                && activity.findViewById(R.id.surround_set_interest_point).isShown());
        Thread.sleep(900); // the page drops taps that come within 800 ms of the last one
        activity.findViewById(R.id.surround_set_interest_point).performClick();
        await("the parameter bar", () -> activity.findViewById(R.id.bottom_root_view).isShown());

        Thread.sleep(900);
        activity.findViewById(R.id.surround_distance_layout).performClick();
        swipeWheel(activity, R.id.value_view_distance);
        // The radius sent after the swipe must be above 5, which shows the wheel's value was
        // taken.
        await("a radius", () -> ShadowJniAp03Native.roiRadius > 5);
        Thread.sleep(900);
        activity.findViewById(R.id.surround_speed_layout).performClick();
        swipeWheel(activity, R.id.value_view_speed);
        await("a speed", () -> ShadowJniAp03Native.roiSpeed > 0);

        Thread.sleep(900);
        ImageView start = activity.findViewById(R.id.surround_start_stop);
        start.performClick();
        // The start button is taken once its image changes to the stop icon.
        await("the orbit", () -> start.getDrawable() != null && shadowOf(start.getDrawable()).getCreatedFromResId() == R.mipmap.aircraft_surround_stop);
    }

    /** Drags a value wheel two items to the left, as a finger would, and lets it settle. */
    private static void swipeWheel(AirCraftControlActivity activity, int wheel) throws InterruptedException {
        // The wait lets the wheel be laid out, so its width and height are non-zero before they
        // are used.
        runFor(300);
        View list = activity.findViewById(wheel).findViewById(R.id.sc_r);
        float y = list.getHeight() / 2f;
        // The drag starts at 80 % of the width. Ten moves of 4 % each, 30 ms apart, are followed
        // by an up at 40 % at 600 ms, a leftward drag of 40 % of the width in all.
        float from = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, from - i * list.getWidth() * 0.04f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, from - list.getWidth() * 0.4f, y, 0));
        // 1.5 s lets the wheel's scrolling come to rest and report its value.
        runFor(1500);
    }

    // AIR-14
    @Test
    public void oneKeyClipEntersClipModeAndOpensTheClipScreenInVideoMode() throws Exception {
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 3));
        activity.findViewById(R.id.clips_recess_layout).performClick();
        // The clip kind is tapped before the mode request, which is 18.
        await("the clip request", () -> ShadowJniAp03Native.requestedMode == 18);
        activity.findViewById(R.id.clips_ok_bt).performClick();
        // The camera status must become 1, the value the tests use for video mode, before the clip
        // screen is checked.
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
        // This flight screen is opened without taking off, so the motors are not running when
        // time-lapse is chosen.
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        runFor(500);
        activity.findViewById(R.id.flight_functions).performClick();
        idle();
        tapRow(activity, menuItem(activity, 4));
        View next = activity.findViewById(R.id.image_next);
        assertTrue(next.isShown());
        next.performClick();
        // Without running motors, next gives a toast and no mode is requested.
        assertEquals(activity.getString(R.string.AP03_Msg_115_9), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, ShadowJniAp03Native.requestedMode);

        takeOff(activity);
        // The click is retried only after the connection reports armed. It then requests mode 17
        // at once.
        await("the armed state", () -> com.selvovan.natives.connect.Ap03ConnectSdk.getInstance().isArmed);
        next.performClick();
        assertEquals(17, ShadowJniAp03Native.requestedMode);
        await("the free time-lapse view", () -> activity.findViewById(R.id.air_lapse_free_view) != null
                && activity.findViewById(R.id.air_lapse_free_view).isShown());
    }

    // AIR-15: trail picked on the mode page: the aircraft enters time-lapse and the trail view opens
    @Test
    public void timeLapseOpensTheTrailViewWhenTrailIsPicked() throws Exception {
        SharedPreferencesUtils.getInstance().saveData("AP03_FC_VERSION", "1.0.0");
        SharedPreferencesUtils.getInstance().saveData("AP03_MC_VERSION", "1.0.0");
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 4));
        // Choosing trail before next stores AP03_DELAY_MODE 1 and opens the trail view instead of
        // the free view.
        activity.findViewById(R.id.radio_trail).performClick();
        activity.findViewById(R.id.image_next).performClick();
        assertEquals(17, ShadowJniAp03Native.requestedMode);
        await("the trail time-lapse view", () -> activity.findViewById(R.id.air_lapse_trail_view) != null
                && activity.findViewById(R.id.air_lapse_trail_view).isShown());
        assertEquals(1, SharedPreferencesUtils.getInstance().getInt("AP03_DELAY_MODE", 0));
        assertTrue(activity.findViewById(R.id.air_lapse_free_view) == null || !activity.findViewById(R.id.air_lapse_free_view).isShown());
    }

    // AIR-15: time-lapse left, the camera panel opened on its Camera page and closed: time-lapse opens again
    @Test
    public void timeLapseOpensAgainAfterTheCameraPanelWasClosed() throws Exception {
        SharedPreferencesUtils.getInstance().saveData("AP03_FC_VERSION", "1.0.0");
        SharedPreferencesUtils.getInstance().saveData("AP03_MC_VERSION", "1.0.0");
        // The camera starts in mode 1, so video mode is already set when time-lapse is left.
        ShadowJniCameraNative.mode = 1;
        AirCraftControlActivity activity = menuAtTenMetres();
        tapRow(activity, menuItem(activity, 4));
        activity.findViewById(R.id.image_back).performClick();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        activity.findViewById(R.id.camera_setting).performClick();
        idle();
        // R.id.camera_setting exists both on the flight screen and inside the panel. The parent
        // chain is walked up from camera_group to the CameraSettingView, so the panel's own button
        // can be found.
        View panel = (View) activity.findViewById(R.id.camera_group).getParent();
        while (!(panel instanceof com.selvovan.camera.views.CameraSettingView)) {
            panel = (View) panel.getParent();
        }
        activity.findViewById(R.id.radio_camera).performClick();
        Thread.sleep(900); // the panel drops taps that come within 800 ms of the last one
        // The panel's own settings button closes it; the activity-level lookup would find the
        // flight screen's button instead.
        panel.findViewById(R.id.camera_setting).performClick();
        runFor(500); // the panel slides out
        activity.findViewById(R.id.flight_functions).performClick();
        idle();
        tapRow(activity, menuItem(activity, 4));
        // Choosing time-lapse again sets the camera to photo, status 0, and the mode page's next
        // button shows again.
        await("photo mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 0);
        assertTrue(activity.findViewById(R.id.image_next).isShown());
    }
}
