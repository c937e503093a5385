package com.selvovan.aircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovan.aircraft.ui.activity.MagCalibrationStartActivity;
import com.selvovan.aircraft.ui.views.InputNonFlyZoneDialog;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.natives.PVSDK_AP03_API;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;

@RunWith(RobolectricTestRunner.class)
public class AircraftJobsTest {

    @Before
    public void setUp() {
        Devices.reset();
    }

    @After
    public void tearDown() {
        Devices.reset();
    }

    /** Links the aircraft stand-in and brings its device up, as the connection manager does. */
    private static void connectAircraft() {
        Devices.ap03 = true;
        PVSDK_AP03_API api = PVSDK_AP03_API.getInstance();
        api.connectLink();
        api.connectDevice();
        assertTrue(ShadowJniAp03Native.connected);
    }

    /** Runs the main looper until the condition holds (device answers come from another thread). */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // AIR-28
    @Test
    public void compassCalibrationRunsOnTheAircraftAndEndsWithDone() throws InterruptedException {
        connectAircraft();
        MagCalibrationStartActivity activity = Robolectric.buildActivity(MagCalibrationStartActivity.class).setup().get();
        String start = activity.getString(R.string.AP03_AI_96);
        String done = activity.getString(R.string.App_MediaLib_89);
        assertEquals(start, text(activity, R.id.aircraft_calibration_start_btn));

        activity.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        await("calibration result", () -> done.equals(text(activity, R.id.aircraft_calibration_start_btn)));
        assertEquals(activity.getString(R.string.AP03_GeneralSetting_57), text(activity, R.id.aircraft_calibra_success_failed_text));

        activity.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void compassCalibrationThatCannotStartOnlySaysSo() throws InterruptedException {
        MagCalibrationStartActivity activity = Robolectric.buildActivity(MagCalibrationStartActivity.class).setup().get();
        String failed = activity.getString(R.string.AP03_GeneralSetting_103);

        activity.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        await("start failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.AP03_AI_96), text(activity, R.id.aircraft_calibration_start_btn));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void calibrationScreenClosesOnceTheAircraftIsArmed() {
        connectAircraft();
        ActivityController<MagCalibrationStartActivity> controller = Robolectric.buildActivity(MagCalibrationStartActivity.class).setup();
        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).postValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());

        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).postValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    // AIR-8 (hidden take-off code entry)
    @Test
    public void takeOffCodeIsUploadedTrimmedAndABlankOneIsNot() {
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
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(" 3 ");
        dialog.findViewById(R.id.text_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, ShadowJniAp03Native.params.get("COM_TAKEOFF_ACT").intValue());
    }
}
