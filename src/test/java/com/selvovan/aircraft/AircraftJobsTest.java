/*
 * Robolectric tests that drive the aircraft screens (flight control, self-check, find-aircraft,
 * compass calibration and the take-off code dialog) against a stubbed native layer,
 * `ShadowJniAp03Native`. The tests set and read that stub's static fields (`flying`, `batteryMah`,
 * `params`, `waterproofCase`) as well as `Constant.ACTIVATION_FLAG` and `LiveDataBusX` channels. A
 * typical test connects an aircraft, opens a screen, clicks or types on its views, then either
 * waits with `await` or idles the main looper before checking the screen or the stub. The helpers
 * come from `AircraftTestSupport`. `setUp` and `tearDown` wrap every test with `freshDevices` and
 * `closeScreens`.
 */
package com.selvovan.aircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.maps.GoogleMap;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.activity.AircraftSelfCheckActivity;
import com.selvovan.aircraft.ui.activity.FindAircraftActivity;
import com.selvovan.aircraft.ui.activity.MagCalibrationStartActivity;
import com.selvovan.aircraft.ui.views.InputNonFlyZoneDialog;
import com.selvovan.aircraft.ui.views.SlideReturnView;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.home.ui.activity.AP03ActivationActivity;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.natives.connect.ConnectActivationSDK;
import com.selvovan.sdk.Ap03Manager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.maps.PlayMaps;

import static com.selvovan.aircraft.AircraftTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class AircraftJobsTest {

    @Before
    public void setUp() {
        // Runs before each test, so it comes ahead of any `connectAircraft` call or stub field
        // written in a test body.
        freshDevices();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs after each test, including ones that failed, so screens opened by one test are
        // handled by `closeScreens` before the next test starts.
        closeScreens();
    }

    // AIR-1
    @Test
    public void flightScreenShowsTheAircraftsTelemetry() throws InterruptedException {
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreen().get();
        // The expected mode label is read from the app's own `fly_mode_array` (entry 2) rather
        // than written out, so the check follows the resources.
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        // All three conditions must hold in the same poll. The battery is matched by prefix, so
        // whatever the screen shows after the digits does not matter.
        await("mode, satellites and battery", () -> position.equals(text(activity, R.id.aircraft_mode))
                && "14".equals(text(activity, R.id.aircraft_satellite_num))
                && text(activity, R.id.aircraft_battery_text).startsWith("100"));
    }

    // AIR-5
    @Test
    public void slidingTakeOffMakesTheAircraftTakeOff() throws Exception {
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreen().get();
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        // Waiting for the mode first matters because, as noted further down, the take-off slider
        // does nothing before the first mode report.
        await("the aircraft's mode", () -> position.equals(text(activity, R.id.aircraft_mode)));

        slideToConfirm(activity, R.id.one_key_takeoff, R.id.slideTakeOffView);
        // `flying` is the stub's flag for a take-off that reached the native layer.
        await("take-off", () -> ShadowJniAp03Native.flying);
        // After a confirmed slide the slider is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.slideTakeOffView).getVisibility());
    }

    // a take-off slide that the system cancels at the limit leaves nothing for the next tap to confirm
    @Test
    public void aTapAfterACancelledTakeOffSlideDoesNotTakeOff() throws Exception {
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        // The tap shows the take-off slider that the touches below act on.
        activity.findViewById(R.id.one_key_takeoff).performClick();
        idle();
        View slider = activity.findViewById(R.id.slideTakeOffView);
        View decor = activity.getWindow().getDecorView();
        // The whole window is drawn once into an offscreen bitmap, so the slider's private layout
        // fields are read from a drawn state rather than their initial values.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] k = new int[3];
        // Fields are read by reflection in this order: `k[0]` is the icon's left edge, `k[1]` its
        // top and `k[2]` the full slide distance.
        String[] names = {"mIconLeft", "mIconTop", "mMaxDistance"};
        for (int i = 0; i < 3; i++) {
            Field f = SlideReturnView.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            k[i] = f.getInt(slider);
        }
        // Touches start one pixel inside the icon's top-left corner, so the down event lands on
        // the icon.
        float x = k[0] + 1, y = k[1] + 1;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move covers the whole `mMaxDistance`, taking the icon to the end of its track.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + k[2], y, 0));
        // The gesture ends with `CANCEL` at the limit instead of `UP`, which is how the system
        // breaks off a touch.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, x + k[2], y, 0));
        // A new, separate tap 500 ms later: down and up at the starting point with no move in
        // between.
        slider.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_UP, x, y, 0));
        // Gives any delayed take-off 300 ms to happen before `flying` is checked.
        runFor(300);
        assertFalse(ShadowJniAp03Native.flying);
    }

    @Test
    public void takeOffIsRefusedWithAWarningWhileTheBatteryIsLow() throws Exception {
        connectAircraft();
        // Set before the screen opens, so the first telemetry the screen gets already carries the
        // low battery.
        ShadowJniAp03Native.batteryMah = 500;
        AirCraftControlActivity activity = openFlightScreenWithTelemetry(); // the slider does nothing before the first mode report
        String lowBattery = activity.getString(R.string.AP03_Msg_64);
        // For this stub battery value, the screen's battery text begins with "12".
        await("the low battery", () -> text(activity, R.id.aircraft_battery_text).startsWith("12"));

        slideToConfirm(activity, R.id.one_key_takeoff, R.id.slideTakeOffView);
        await("the battery warning", () -> shows(activity, lowBattery));
        // Leaves 200 ms for a late take-off to show up after the warning, so `assertFalse` is not
        // checked too early.
        Thread.sleep(200);
        assertFalse(ShadowJniAp03Native.flying);
    }

    // AIR-4
    @Test
    public void anAircraftThatIsNotActivatedOpensActivationAndLocksBack() throws InterruptedException {
        // Starts from "not activated"; the `finally` block puts the same value back because this
        // static flag is shared by other tests.
        Constant.ACTIVATION_FLAG = false;
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreen().get();
        // as the home screen does on each connection: the next status report, now heard by the screen, marks the aircraft reached
        Ap03Manager.getInstance().setArmStatus(0);
        try {
            // Starts the activation connect. The wait below needs both the flag turned on and the
            // activation screen queued as the next started activity.
            ConnectActivationSDK.getInstance().initActivationConnect();
            await("the activation screen", () -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return Constant.ACTIVATION_FLAG && next != null
                        && AP03ActivationActivity.class.getName().equals(next.getComponent().getClassName());
            });
            // Back is pressed while activation is pending, and the flight screen must stay open.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        } finally {
            // Runs even when the wait times out, so no later test sees the flag left as true.
            Constant.ACTIVATION_FLAG = false;
        }
    }

    @Test
    public void aForcedUpdateClosesTheFlightScreen() {
        AirCraftControlActivity activity = openFlightScreen().get();
        // Value 1 must not close the screen. Idling the main looper delivers the posted value
        // before the check.
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class).postValue(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Value 2 is the one that finishes the flight screen.
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class).postValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // AIR-19, AIR-20
    @Test
    public void settingsPanelSetsTheReturnHeightWithinItsRangeOnly() throws InterruptedException {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = openFlightScreen().get();
        activity.findViewById(R.id.aircraft_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening settings shows the general settings page, found by its title text.
        assertTrue(shows(activity, activity.getString(R.string.AP03_GeneralSetting_1)));

        EditText returnHeight = activity.findViewById(R.id.flight_return_height_input_et);
        EditorInfo editorInfo = new EditorInfo();
        returnHeight.onCreateInputConnection(editorInfo); // what the keyboard is told
        assertEquals(0, editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION); // no Enter key in the action key's place
        returnHeight.setText("10");
        // Simulates the keyboard's action key using the action that the field itself reported in
        // `imeOptions`.
        returnHeight.onEditorAction(editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
        // A return height of 10 is refused: a toast appears and `RTL_RETURN_ALT` is never written
        // to the stub.
        assertEquals(activity.getString(R.string.AP03_GeneralSetting_278), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowJniAp03Native.params.get("RTL_RETURN_ALT"));

        returnHeight.setText("60");
        returnHeight.onEditorAction(editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
        // 60 is accepted and reaches the stub as the float 60.0, so the value is compared as a
        // `Float`.
        await("the return height", () -> Float.valueOf(60f).equals(ShadowJniAp03Native.params.get("RTL_RETURN_ALT")));
    }

    // AIR-20: a return height that the aircraft does not confirm goes back to the confirmed one, and the user is told
    @Test
    public void anUnconfirmedReturnHeightGoesBackAndSaysSo() throws InterruptedException {
        // The stub starts with 60, so the field loads 60 as the confirmed value.
        ShadowJniAp03Native.params.put("RTL_RETURN_ALT", 60f);
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = openFlightScreen().get();
        activity.findViewById(R.id.aircraft_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText returnHeight = activity.findViewById(R.id.flight_return_height_input_et);
        await("the return height", () -> "60".equals(returnHeight.getText().toString()));
        returnHeight.setText("80");
        // The stub reports an upload of 80 that ended in `TIMEOUT`, even though only the field
        // text was changed.
        Devices.notify(JniAp03Native.class, "Ap03NotifyonParameterResultFloatListener", "UPLOAD", "TIMEOUT", "RTL_RETURN_ALT", 80f);
        shadowOf(Looper.getMainLooper()).idle();
        // The field falls back to the last confirmed 60, and a toast explains why.
        assertEquals("60", returnHeight.getText().toString());
        assertEquals(activity.getString(R.string.AP03_GeneralSetting_186), ShadowToast.getTextOfLatestToast());
    }

    // AIR-26
    @Test
    public void selfCheckShowsTheAircraftsStateAndClosesIntoTheFlightScreen() throws InterruptedException {
        connectAircraft();
        Application app = RuntimeEnvironment.getApplication();
        // Routes ARouter navigation to this test application, so the navigation is recorded as a
        // started activity.
        routerOnThisApp();
        ARouter.getInstance().build("/aircraft/AircraftSelfCheckActivity").navigation();
        // The test takes the intent ARouter started and builds the activity from it itself, so the
        // screen gets exactly what the route sent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        AircraftSelfCheckActivity activity = opened(Robolectric.buildActivity(AircraftSelfCheckActivity.class, intent).setup()).get();
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        // Entry 1 of the self-check titles is the row waited for, together with the mode label.
        String compass = activity.getResources().getStringArray(R.array.aircraft_self_check_titles)[1];
        await("the self-check rows", () -> shows(activity, compass) && shows(activity, position));

        activity.findViewById(R.id.self_check_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the self-check starts the flight screen and finishes itself.
        assertEquals(AirCraftControlActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // AIR-26: the self-check closed while an aircraft report is still on its way to its list
    @Test
    public void selfCheckClosedWithAHealthReportOnItsWayClosesCleanly() throws InterruptedException {
        ShadowJniAp03Native.waterproofCase = true; // health bit 4: the mode row then reads a text of the app's
        Application app = RuntimeEnvironment.getApplication();
        routerOnThisApp();
        ARouter.getInstance().build("/aircraft/AircraftSelfCheckActivity").navigation();
        // The self-check opens before any aircraft is connected, so the reports below arrive while
        // it is showing.
        ActivityController<AircraftSelfCheckActivity> check = opened(Robolectric.buildActivity(AircraftSelfCheckActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        connectAircraft();
        Thread.sleep(500); // the first heartbeats hand their updates to the main thread, which has not run them yet
        // The screen is torn down while the heartbeat updates are still queued on the main thread.
        check.pause().stop().destroy();
        // Runs the queued updates after destroy. The test has no assertion; it passes as long as
        // nothing throws here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // AIR-29
    @Test
    public void findMyAircraftShowsTheLastPositionAndSwitchesTheBeaconOn() throws InterruptedException {
        connectAircraft();
        Application app = RuntimeEnvironment.getApplication();
        // The last position is stored as integers scaled by 10^7: 225000000 becomes 22.5 and
        // 1139000000 becomes 113.9, matching the text expected below. Both values fit in an int.
        app.getSharedPreferences("last", Context.MODE_PRIVATE).edit()
                .putInt("aircraft_lat", 225000000).putInt("aircraft_lon", 1139000000).commit();
        routerOnThisApp();
        ARouter.getInstance().build("/aircraft/FindAircraftActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        FindAircraftActivity activity = opened(Robolectric.buildActivity(FindAircraftActivity.class, intent).setup()).get();
        assertEquals("22.5,113.9", text(activity, R.id.find_aircraft_location_content));

        activity.findViewById(R.id.find_aircraft_warring_bt).performClick();
        // The beacon button sets `PV_V_FIND_VEL` to 1 on the stub.
        await("the beacon", () -> Integer.valueOf(1).equals(ShadowJniAp03Native.params.get("PV_V_FIND_VEL")));

        activity.findViewById(R.id.side_bar_map_switch_mode).performClick();
        // The map switch opens a layers popup, and the satellite choice inside it is clicked.
        PopupWindow layers = shadowOf(app).getLatestPopupWindow();
        layers.getContentView().findViewById(R.id.gaode_layer_satellite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // `PlayMaps.last()` is the stub map most recently made, and its type must now be
        // satellite.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, PlayMaps.last().mapType);
        activity.findViewById(R.id.side_bar_show_icon).performClick();
        // The side-bar icon opens a second popup whose aircraft close control is visible.
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.side_bar_aircraft_close).isShown());
    }

    // AIR-28: from the flight settings' sensor calibration page
    @Test
    public void compassCalibrationRunsOnTheAircraftAndEndsWithDone() throws InterruptedException {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity flight = openFlightScreenWithTelemetry();
        flight.findViewById(R.id.aircraft_setting).performClick();
        idle();
        // Switches to the flight control tab, then waits 300 ms before its sensor calibration
        // entry is clicked.
        flight.findViewById(R.id.flight_control_setting_rb).performClick();
        runFor(300);
        flight.findViewById(R.id.flight_sensor_calibration_ly).performClick();
        idle();
        flight.findViewById(R.id.calibration_mag_btn).performClick(); // the compass tab shows its page
        flight.findViewById(R.id.mag_calibration_sure_text).performClick();
        // Confirming on the compass page starts `MagCalibrationStartActivity` from the flight
        // screen. The test then builds that screen from the started intent.
        Intent intent = shadowOf(flight).getNextStartedActivity();
        assertEquals(MagCalibrationStartActivity.class.getName(), intent.getComponent().getClassName());
        MagCalibrationStartActivity activity = opened(Robolectric.buildActivity(MagCalibrationStartActivity.class, intent).setup()).get();
        String start = activity.getString(R.string.AP03_AI_96);
        String done = activity.getString(R.string.App_MediaLib_89);
        // Before starting, the button reads the start label.
        assertEquals(start, text(activity, R.id.aircraft_calibration_start_btn));

        activity.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        await("calibration result", () -> shows(activity, done));
        runFor(300); // the screen stays on its end state: nothing drawn later covers it
        assertTrue(shows(activity, done) && shows(activity, activity.getString(R.string.AP03_GeneralSetting_57)));

        // Once calibration is done, the same button closes the screen.
        activity.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void compassCalibrationThatCannotStartOnlySaysSo() throws InterruptedException {
        // No aircraft is connected in this test, and the start is expected to fail.
        MagCalibrationStartActivity activity = opened(Robolectric.buildActivity(MagCalibrationStartActivity.class).setup()).get();
        String failed = activity.getString(R.string.AP03_GeneralSetting_103);

        activity.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        await("start failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the button keeps its start label and the screen stays open.
        assertEquals(activity.getString(R.string.AP03_AI_96), text(activity, R.id.aircraft_calibration_start_btn));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void calibrationScreenClosesOnceTheAircraftIsArmed() {
        connectAircraft();
        ActivityController<MagCalibrationStartActivity> controller = opened(Robolectric.buildActivity(MagCalibrationStartActivity.class).setup());
        // A "not armed" report leaves the calibration screen open; only `true` on this channel
        // closes it.
        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).postValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());

        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).postValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    // AIR-8 (hidden take-off code entry): the field takes digits only, so a typed letter is refused
    @Test
    public void takeOffCodeTakesDigitsOnlyAndABlankOneIsNotUploaded() {
        connectAircraft();
        Activity activity = Robolectric.setupActivity(Activity.class);

        InputNonFlyZoneDialog blank = new InputNonFlyZoneDialog(activity);
        blank.show();
        ((EditText) blank.findViewById(R.id.edit_code)).setText("   ");
        blank.findViewById(R.id.text_confirm).performClick();
        assertFalse(blank.isShowing());
        assertNull(ShadowJniAp03Native.params.get("COM_TAKEOFF_ACT"));

        InputNonFlyZoneDialog dialog = new InputNonFlyZoneDialog(activity);
        dialog.show();
        EditText code = dialog.findViewById(R.id.edit_code);
        // The field starts with a space. Then the letter A is typed and refused, and 3 is typed
        // and kept.
        code.setText(" ");
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        dialog.findViewById(R.id.text_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Only the digit reaches the upload: the stored number is 3, so neither the space nor the
        // letter is part of it.
        assertEquals(3, ShadowJniAp03Native.params.get("COM_TAKEOFF_ACT").intValue());
    }

    // a code too long for an int is not uploaded, and confirming it does not crash
    @Test
    public void aTakeOffCodeTooLongForAnIntIsNotUploaded() {
        connectAircraft();
        InputNonFlyZoneDialog dialog = new InputNonFlyZoneDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edit_code)).setText("99999999999");
        dialog.findViewById(R.id.text_confirm).performClick();
        // The dialog still closes on confirm, and nothing is uploaded.
        assertFalse(dialog.isShowing());
        assertNull(ShadowJniAp03Native.params.get("COM_TAKEOFF_ACT"));
    }
}
