package com.selvovan.aircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.activity.AircraftSelfCheckActivity;
import com.selvovan.aircraft.ui.activity.FindAircraftActivity;
import com.selvovan.aircraft.ui.activity.MagCalibrationStartActivity;
import com.selvovan.aircraft.ui.views.InputNonFlyZoneDialog;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.home.ui.activity.AP03ActivationActivity;
import com.selvovan.natives.connect.ConnectActivationSDK;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.natives.PVSDK_AP03_API;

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

    /** Connects an activated aircraft the way the home screen's device connection does (the aircraft set of links). */
    private static void connectActivatedAircraftThroughTheApp() throws InterruptedException {
        Devices.ap03 = true;
        Devices.ap03Activated = true;
        GCSSDKConnManager.get().startSDKConnect(4);
        await("the aircraft link", () -> GCSConnectionManager.get().isAp03Connected());
    }

    /** Runs the main looper until the condition holds (device answers come from another thread). */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The permissions the flight screen asks for on each resume, granted as the user would. */
    private static final String[] FLIGHT_PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};

    /** ARouter, a static, keeps the first Application it was given; this hands it this test's one. */
    private static void routerOnThisApp() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Opens the flight screen the way home's "into device" does: through its route. */
    private static ActivityController<AirCraftControlActivity> openFlightScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(FLIGHT_PERMISSIONS);
        routerOnThisApp();
        ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AirCraftControlActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AirCraftControlActivity.class, intent).setup();
    }

    /** Shows the slider behind a button, draws it (which places its knob) and slides the knob to the right end. */
    private static void slideToConfirm(Activity activity, int button, int slider) throws Exception {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(slider);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 480);
        view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        float x = knob(view, "mIconLeft") + 1;
        float y = knob(view, "mIconTop") + 1;
        int distance = knob(view, "mMaxDistance");
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + distance, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + distance, y, 0));
    }

    /** Where the slider drew its knob (kept by the view only). */
    private static int knob(View slider, String field) throws Exception {
        Field f = slider.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(slider);
    }

    /** Whether a text is on screen anywhere in the activity's window. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // AIR-1
    @Test
    public void flightScreenShowsTheAircraftsTelemetry() throws InterruptedException {
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreen().get();
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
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
        await("the aircraft's mode", () -> position.equals(text(activity, R.id.aircraft_mode)));

        slideToConfirm(activity, R.id.one_key_takeoff, R.id.slideTakeOffView);
        await("take-off", () -> ShadowJniAp03Native.flying);
        assertEquals(View.GONE, activity.findViewById(R.id.slideTakeOffView).getVisibility());
    }

    @Test
    public void takeOffIsRefusedWithAWarningWhileTheBatteryIsLow() throws Exception {
        connectAircraft();
        ShadowJniAp03Native.batteryMah = 500;
        AirCraftControlActivity activity = openFlightScreen().get();
        String lowBattery = activity.getString(R.string.AP03_Msg_64);
        await("the low battery", () -> text(activity, R.id.aircraft_battery_text).startsWith("12"));

        slideToConfirm(activity, R.id.one_key_takeoff, R.id.slideTakeOffView);
        await("the battery warning", () -> shows(activity, lowBattery));
        Thread.sleep(200);
        assertFalse(ShadowJniAp03Native.flying);
    }

    // AIR-4
    @Test
    public void anAircraftThatIsNotActivatedOpensActivationAndLocksBack() throws InterruptedException {
        Constant.ACTIVATION_FLAG = false;
        Ap03Manager.getInstance().setArmStatus(0);
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreen().get();
        try {
            ConnectActivationSDK.getInstance().initActivationConnect();
            await("the activation screen", () -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return Constant.ACTIVATION_FLAG && next != null
                        && AP03ActivationActivity.class.getName().equals(next.getComponent().getClassName());
            });
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        } finally {
            Constant.ACTIVATION_FLAG = false;
        }
    }

    @Test
    public void aForcedUpdateClosesTheFlightScreen() {
        AirCraftControlActivity activity = openFlightScreen().get();
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class).postValue(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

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
        assertTrue(shows(activity, activity.getString(R.string.AP03_GeneralSetting_1)));

        EditText returnHeight = activity.findViewById(R.id.flight_return_height_input_et);
        returnHeight.setText("10");
        returnHeight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.AP03_GeneralSetting_278), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowJniAp03Native.params.get("RTL_RETURN_ALT"));

        returnHeight.setText("60");
        returnHeight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await("the return height", () -> Float.valueOf(60f).equals(ShadowJniAp03Native.params.get("RTL_RETURN_ALT")));
    }

    // AIR-26
    @Test
    public void selfCheckShowsTheAircraftsStateAndClosesIntoTheFlightScreen() throws InterruptedException {
        connectAircraft();
        Application app = RuntimeEnvironment.getApplication();
        routerOnThisApp();
        ARouter.getInstance().build("/aircraft/AircraftSelfCheckActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        AircraftSelfCheckActivity activity = Robolectric.buildActivity(AircraftSelfCheckActivity.class, intent).setup().get();
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        String compass = activity.getResources().getStringArray(R.array.aircraft_self_check_titles)[1];
        await("the self-check rows", () -> shows(activity, compass) && shows(activity, position));

        activity.findViewById(R.id.self_check_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AirCraftControlActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // AIR-29
    @Test
    public void findMyAircraftShowsTheLastPositionAndSwitchesTheBeaconOn() throws InterruptedException {
        connectAircraft();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("last", Context.MODE_PRIVATE).edit()
                .putInt("aircraft_lat", 225000000).putInt("aircraft_lon", 1139000000).commit();
        routerOnThisApp();
        ARouter.getInstance().build("/aircraft/FindAircraftActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        FindAircraftActivity activity = Robolectric.buildActivity(FindAircraftActivity.class, intent).setup().get();
        assertEquals("22.5,113.9", text(activity, R.id.find_aircraft_location_content));

        activity.findViewById(R.id.find_aircraft_warring_bt).performClick();
        await("the beacon", () -> Integer.valueOf(1).equals(ShadowJniAp03Native.params.get("PV_V_FIND_VEL")));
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
