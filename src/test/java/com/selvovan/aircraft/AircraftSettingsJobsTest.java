/*
 * Drives the flight screen's settings panel under Robolectric, one tab at a time. Each test checks
 * what a page writes to the aircraft, remote or gimbal through the shadowed native layers, what it
 * shows, and that a closed screen leaves no listeners behind. A test seeds native parameters or
 * saved preferences, connects devices through the shared support helpers, then reaches a page with
 * settingsTab, which taps the settings button and then the tab. Results are awaited by polling the
 * parameters the shadows record and the latest toast. setUp resets devices and preferences before
 * every test, and tearDown closes the screens afterwards, so no state carries over.
 */
package com.selvovan.aircraft;

import static com.selvovan.aircraft.AircraftTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.activity.NewIMUCalibrationActivity;
import com.selvovan.aircraft.ui.fragment.RemoteCalibrationFragment;
import com.selvovan.aircraft.ui.views.ExpandSeekBar;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniDl01Native;
import stubs.device.ShadowJniGimbalNative;
import stubs.device.ShadowJniRemoteNative;

/** The flight screen's settings panel: its perception, remote, battery, gimbal and basic pages, and the IMU calibration it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AircraftSettingsJobsTest {

    @Before
    public void setUp() {
        // Devices are reset and preferences wiped so each test starts with no connection and
        // default settings; AIR_GUIDE is then stored as false before any screen opens.
        freshDevices();
        SharedPreferencesUtils.getInstance().clearAll();
        SharedPreferencesUtils.getInstance().saveData("AIR_GUIDE", false);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Closes every screen the test opened, including one a failed assertion left open, so
        // later tests see no stale activities.
        closeScreens();
    }

    /** The flight screen with its settings panel open on one tab. */
    private static AirCraftControlActivity settingsTab(int tab) throws InterruptedException {
        // Opens a flight screen with telemetry running and hands it to the two-argument form
        // below.
        return settingsTab(openFlightScreenWithTelemetry(), tab);
    }

    private static AirCraftControlActivity settingsTab(AirCraftControlActivity activity, int tab) throws InterruptedException {
        // The tab buttons are only clickable once the panel is open, so the looper is idled
        // between the two clicks.
        activity.findViewById(R.id.aircraft_setting).performClick();
        idle();
        activity.findViewById(tab).performClick();
        // Running the clock 300 ms lets the tab's page finish loading before the caller looks up
        // its views.
        runFor(300);
        return activity;
    }

    // AIR-21
    @Test
    public void perceptionSwitchTurnsObstacleAvoidanceOnButWaterModeKeepsItOff() throws Exception {
        // Avoidance is seeded as off on the aircraft, so the switch must start unchecked; the
        // flight controller version is stored before connecting.
        ShadowJniAp03Native.params.put("MPC_AVOI_ON", 0);
        SharedPreferencesUtils.getInstance().saveData("AP03_FC_VERSION", "1.0.0");
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.perception_setting_rb);
        ToggleButton avoid = activity.findViewById(R.id.perception_show_toggle);
        assertFalse(avoid.isChecked());

        Thread.sleep(1100); // the switch ignores a second tap within a second
        avoid.performClick();
        // With no water mode saved, turning the switch on writes 15 to MPC_AVOI_ON.
        await("avoidance on", () -> Integer.valueOf(15).equals(ShadowJniAp03Native.params.get("MPC_AVOI_ON")));

        // With WATER_MODE 1, the next tap writes 0 and shows the waterproof toast instead of
        // turning avoidance on.
        SharedPreferencesUtils.getInstance().saveData("WATER_MODE", 1);
        Thread.sleep(1100);
        avoid.performClick();
        await("avoidance off in water mode", () -> Integer.valueOf(0).equals(ShadowJniAp03Native.params.get("MPC_AVOI_ON")));
        assertEquals(activity.getString(R.string.AP03_waterproof_7), ShadowToast.getTextOfLatestToast());
        await("the switch off", () -> !avoid.isChecked()); // a mode report before the aircraft's answer shows the mask it had
    }

    // AIR-22
    @Test
    public void remotePageSetsTheStickModeAndRefusesCalibrationWhileTheAircraftIsLinked() throws Exception {
        // Stick mode 2 on the remote must appear as the American-hand option being checked.
        ShadowJniRemoteNative.params.put("PV_RC_MODE", 2);
        connectAircraftAndRemoteThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.remote_control_setting_rb);
        // While the aircraft is linked, tapping calibration only shows the refusal toast.
        activity.findViewById(R.id.layout_remote_calibration).performClick();
        idle();
        assertEquals(activity.getString(R.string.AP03_Msg_194), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.layout_remote_mode).performClick();
        await("the current stick mode", () -> ((android.widget.RadioButton) activity.findViewById(R.id.rocker_american_hand)).isChecked());
        // Picking the Japanese-hand option writes 1 back to PV_RC_MODE.
        activity.findViewById(R.id.rocker_japan_hand).performClick();
        await("the new stick mode on the remote", () -> Integer.valueOf(1).equals(ShadowJniRemoteNative.params.get("PV_RC_MODE")));
    }

    // AIR-22: with the aircraft off, the remote calibrates its sticks: confirm, start, done once the sticks reached their ends
    @Test
    public void remoteAloneCalibratesItsSticksStepByStep() throws Exception {
        connectRemoteAloneThroughTheApp();
        // Only the remote is connected, so the flight screen is opened without telemetry.
        AirCraftControlActivity activity = settingsTab(openFlightScreen().get(), R.id.remote_control_setting_rb);
        activity.findViewById(R.id.layout_remote_calibration).performClick();
        idle();
        activity.findViewById(R.id.aircraft_calibration_btn).performClick();
        idle();
        // The first button click opens a confirmation, and confirming it only relabels the button
        // as the start step.
        tap(activity, activity.getString(R.string.AP03_AI_3));
        assertEquals(activity.getString(R.string.AP03_GeneralSetting_99), text(activity, R.id.aircraft_calibration_btn));

        // The second click starts calibration. The wait ends once the remote reports calibrating
        // and the button is enabled again with its "done" label, which needs the sticks' ends to
        // have come in.
        activity.findViewById(R.id.aircraft_calibration_btn).performClick();
        await("the sticks' ends", () -> ShadowJniRemoteNative.calibrating && activity.findViewById(R.id.aircraft_calibration_btn).isEnabled()
                && activity.getString(R.string.AP03_ConnectGuide_67).equals(text(activity, R.id.aircraft_calibration_btn)));
        // The third click ends calibration, shown by a toast, and the remote's calibrating flag
        // must be cleared.
        activity.findViewById(R.id.aircraft_calibration_btn).performClick();
        await("the calibration done", () -> activity.getString(R.string.AP03_GeneralSetting_56).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowJniRemoteNative.calibrating);
    }

    /** Opens a flight screen, opens one page of a settings tab, then closes the screen. */
    private static void closeFlightScreenOnPage(int tab, int page) throws Exception {
        ActivityController<AirCraftControlActivity> screen = openFlightScreen();
        // Clicking the page makes its fragment attach and register listeners before the screen is
        // torn down.
        settingsTab(screen.get(), tab).findViewById(page).performClick();
        idle();
        // Driving pause, stop and destroy in order runs the full teardown that the page's cleanup
        // depends on.
        screen.pause().stop().destroy();
    }

    // AIR-22: a flight screen closed on the stick calibration page leaves that page on none of the remote's reports
    @Test
    public void stickCalibrationPageOfAClosedFlightScreenStopsListeningToTheRemote() throws Exception {
        connectRemoteAloneThroughTheApp();
        closeFlightScreenOnPage(R.id.remote_control_setting_rb, R.id.layout_remote_calibration);
        PVSDK_AP03_API sdk = PVSDK_AP03_API.getInstance();
        // The fragment must be gone from the remote manual-control listener list, and the
        // calibration notify listener must be cleared to null.
        assertFalse(sdk.getAp03NotifyOnRemoteManualControlResultListeners().stream().anyMatch(l -> l instanceof RemoteCalibrationFragment));
        assertNull(sdk.getAp03NotifyRemoteCalibarListener());
    }

    // AIR-22: a typed remote code pairs through the base station; its Wi-Fi restart ends the pairing
    @Test
    public void remotePairingEndsWhenTheBaseStationRestartsItsWifi() throws Exception {
        // Adds the base station to the set of devices before anything connects.
        Devices.dl01 = true;
        connectAircraftAndRemoteThroughTheApp();
        await("the base station", () -> GCSSDKConnManager.get().getDl01GrondConnectStatus());
        AirCraftControlActivity activity = settingsTab(R.id.remote_control_setting_rb);
        activity.findViewById(R.id.layout_remote_frequency).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.edit_psn)).setText("AP03123456");
        activity.findViewById(R.id.text_pair).performClick();
        await("the pairing", () -> activity.getString(R.string.AP03_GeneralSetting_146).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AP03123456", ShadowJniDl01Native.pairedMac);
    }

    // AIR-23
    @Test
    public void batteryPageSetsTheLowBatteryAlarm() throws Exception {
        // Seeds the alarm threshold at 0.25, so a written 0.30 can only come from the page.
        ShadowJniAp03Native.params.put("BAT_CRIT_THR", 0.25f);
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.battery_setting_rb);
        SeekBar alarm = activity.findViewById(R.id.seekbar_low_battery_alarm);
        // Progress 12 must be shown as "30" percent.
        alarm.setProgress(12);
        assertEquals("30", text(activity, R.id.low_battery_alarm_percent));
        // setProgress does not fire onStopTrackingTouch, and the write to the aircraft happens
        // only there, so the listener is called directly.
        shadowOf(alarm).getOnSeekBarChangeListener().onStopTrackingTouch(alarm);
        await("the alarm level on the aircraft", () -> Float.valueOf(0.30f).equals(ShadowJniAp03Native.params.get("BAT_CRIT_THR")));
    }

    // AIR-19: the tab switches while a parameter answer is handed out: the pages add and remove their listeners mid-answer
    @Test
    public void switchingTabsWhileAParameterAnswerIsHandedOutThrowsNothing() throws Exception {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.remote_control_setting_rb);
        // This listener changes the tab from inside the parameter dispatch. The pages therefore
        // add or remove their own listeners while the answer is still being handed out.
        Ap03Manager.getInstance().setUpAndDownIntParamListener(new Ap03SetGetParamResultListener() {
            @Override
            public void onSetGetIntParamDate(String connectId, String acmId, String subCmd, int value) {
                if (subCmd.length() == 1) { // the test's own answers, on the main thread
                    activity.findViewById(subCmd.equals("A") ? R.id.battery_setting_rb : R.id.remote_control_setting_rb).performClick();
                    idle();
                }
            }

            @Override
            public void onSetGetFloatParamDate(String connectId, String acmId, String subCmd, float value) {
            }

            @Override
            public void onSetGetLongParamDate(String connectId, String acmId, String subCmd, long value) {
            }
        });
        // The answers A, B, A switch to battery, then remote, then battery. The last switch leaves
        // the battery page's seek bar visible, which proves the dispatch survived every switch.
        for (String tab : new String[] {"A", "B", "A"}) {
            Devices.notify(JniAp03Native.class, "Ap03NotifyonParameterResultIntListener", "DOWNLOAD", "SUCCESS", tab, 0);
        }
        assertTrue(activity.findViewById(R.id.seekbar_low_battery_alarm).isShown());
    }

    // AIR-24
    @Test
    public void gimbalPageSwitchesToFpvAndCalibratesOnlyOnConfirm() throws Exception {
        connectAircraftAndRemoteThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.cloud_platform_rb);
        activity.findViewById(R.id.aircraft_fpv_btn).performClick();
        // FPV is written to the gimbal as PV_GIM_MODE 1.
        await("FPV mode on the gimbal", () -> Integer.valueOf(1).equals(ShadowJniGimbalNative.params.get("PV_GIM_MODE")));

        // A tilt of -30 marks the gimbal as not calibrated, so any calibration shows up as the
        // tilt going back to 0.
        ShadowJniGimbalNative.tilt = -30;
        activity.findViewById(R.id.cloud_automatic_calibration).performClick();
        idle();
        // Tapping calibration alone only opens the confirmation, so the tilt is still -30.
        assertEquals(-30, ShadowJniGimbalNative.tilt);
        tap(activity, activity.getString(R.string.AP03_Activation_6));
        await("the gimbal calibration", () -> ShadowJniGimbalNative.tilt == 0);
    }

    // AIR-24: a flight screen closed with the gimbal's advanced page open leaves no page behind that still answers the gimbal
    @Test
    public void gimbalAdvancedPageOfAClosedFlightScreenGivesNoSecondToast() throws Exception {
        connectAircraftAndRemoteThroughTheApp();
        // The first screen is closed while the advanced page is open. If that page still answered
        // the gimbal, the later toggle would show a second toast.
        closeFlightScreenOnPage(R.id.cloud_platform_rb, R.id.gimbal_senior_set);
        Thread.sleep(900); // the settings button ignores a tap within 800 ms of the last one
        AirCraftControlActivity activity = settingsTab(openFlightScreen().get(), R.id.cloud_platform_rb);
        activity.findViewById(R.id.gimbal_senior_set).performClick();
        runFor(600);
        // Clears earlier toasts so the count covers only the extension toggle.
        ShadowToast.reset();
        activity.findViewById(R.id.gimbal_senior_extend_tg).performClick();
        await("the extension saved", () -> ShadowToast.shownToastCount() > 0);
        // An extra 300 ms gives any second toast time to appear before the count must be exactly
        // 1.
        runFor(300);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // AIR-25
    @Test
    public void basicPageSwitchesUnitsAndSwipeAndAboutShowsTheAppVersion() throws Exception {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.basic_setting_rb);
        activity.findViewById(R.id.text_unit).performClick();
        idle();
        // Choosing this unit in the popup stores PV_UNIT_STATUS 1 and relabels the unit row.
        activity.findViewById(R.id.text_mpj).performClick();
        idle();
        assertEquals(1, SharedPreferencesUtils.getInstance().getInt("PV_UNIT_STATUS", 0));
        assertEquals(activity.getString(R.string.AP03_GeneralSetting_205), text(activity, R.id.text_unit));
        // the swipe popup offers both gestures; one finger is kept and shown
        activity.findViewById(R.id.text_swipe).performClick();
        idle();
        tap(activity, activity.getString(R.string.AP03_GeneralSetting_222));
        assertEquals(1, SharedPreferencesUtils.getInstance().getInt("PV_SWIPE_STATUS", 0));
        assertEquals(activity.getString(R.string.AP03_GeneralSetting_222), text(activity, R.id.text_swipe));

        // About must show its label and text containing "APP" for the version line.
        activity.findViewById(R.id.about).performClick();
        runFor(200);
        assertTrue(shows(activity, activity.getString(R.string.AP03_GeneralSetting_224)));
        assertTrue(shows(activity, "APP"));
    }

    // AIR-27
    @Test
    public void imuCalibrationRunsFromTheSettingsToItsEndAndClosesOnceArmed() throws Exception {
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.flight_control_setting_rb);
        activity.findViewById(R.id.flight_sensor_calibration_ly).performClick();
        idle();
        // Confirming records an intent for the IMU calibration activity instead of launching it,
        // so the test builds that activity by hand from the captured intent.
        activity.findViewById(R.id.imu_calibration_sure_text).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewIMUCalibrationActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NewIMUCalibrationActivity> controller = opened(Robolectric.buildActivity(NewIMUCalibrationActivity.class, intent).setup());
        NewIMUCalibrationActivity imu = controller.get();
        imu.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        // The start click changes the second title at once, before the calibration's progress
        // arrives.
        assertEquals(imu.getString(R.string.AP03_GeneralSetting_46_10), text(imu, R.id.imu_calibration_title2));
        await("the calibration's end", () -> imu.getString(R.string.AP03_GeneralSetting_46_7).equals(text(imu, R.id.aircraft_calibration_start_btn)));
        // Posting armed = true on FLY_ISARM_NOTIFY must finish the calibration activity.
        LiveDataBusX.getInstance().with("FLY_ISARM_NOTIFY", Boolean.class).postValue(true);
        idle();
        assertTrue(imu.isFinishing());
    }

    // AIR-27: a calibration the aircraft cannot start gives the start button back
    @Test
    public void imuCalibrationThatCannotStartCanBeStartedAgain() throws Exception {
        // Built with no intent and no aircraft connected, so the start request cannot succeed.
        NewIMUCalibrationActivity imu = opened(Robolectric.buildActivity(NewIMUCalibrationActivity.class).setup()).get();
        imu.findViewById(R.id.aircraft_calibration_start_btn).performClick();
        await("the start button back", () -> imu.findViewById(R.id.aircraft_calibration_start_btn).isShown());
        // The button comes back visible with the retry label.
        assertEquals(imu.getString(R.string.AP03_GeneralSetting_46_22), text(imu, R.id.aircraft_calibration_start_btn));
    }

    // AIR-20: a tapped EXP tile hands its value to the bar, so + and - step that tile's value
    @Test
    public void expTileTappedThenMinusLowersThatAxisByAHundredth() throws Exception {
        // The two axes get different values, so the check can show that only the tapped tile's
        // axis changed.
        ShadowJniAp03Native.params.put("MPC_Z_MAN_EXPO", 0.99f);
        ShadowJniAp03Native.params.put("MPC_Y_MAN_EXPO", 0.45f);
        connectActivatedAircraftThroughTheApp();
        AirCraftControlActivity activity = settingsTab(R.id.flight_control_setting_rb);
        activity.findViewById(R.id.flight_rocker_exp_ly).performClick();
        runFor(800);
        View tile = activity.findViewById(R.id.rocker_setting_turn_left_right_ev);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point count as a tap on the tile, which hands
        // its value to the bar.
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        activity.findViewById(R.id.content_reduction_bt).performClick();
        // One minus step from 0.45 gives 0.44. Floats are compared within 0.001.
        await("the side axis", () -> Math.abs(ShadowJniAp03Native.params.get("MPC_Y_MAN_EXPO").floatValue() - 0.44f) < 0.001f);
        // The yaw expo keeps its seeded 0.99.
        assertEquals(0.99f, ShadowJniAp03Native.params.get("MPC_Z_MAN_EXPO").floatValue(), 0.001f);
    }

    // an EXP bar made in code, with no point pictures, draws its point instead of crashing
    @Test
    public void expBarMadeInCodeDraws() {
        // Built from a context alone, with no layout attributes. The test passes if layout and
        // drawing onto a 400x400 bitmap canvas throw nothing.
        ExpandSeekBar bar = new ExpandSeekBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 400, 400);
        bar.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }
}
