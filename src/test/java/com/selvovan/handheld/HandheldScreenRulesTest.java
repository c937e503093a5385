/*
 * Drives NewHandheldDeviceActivity end to end. The handheld is made present and linked through
 * HandheldTestSupport and the screen is opened through its route. Then one device event is
 * injected (an RxBus post, a LiveDataBusX value, a native notification or a field of the device
 * shadows), and the test waits for the screen's reaction. Constant.ACTIVATION_FLAG and the Devices
 * fields are static, so tests set the flag themselves and tearDown resets Devices after finishing
 * the activity. The activation tests open the screen before connect, so the link comes up while
 * the screen is showing; the other tests connect first.
 */
package com.selvovan.handheld;

import static com.selvovan.handheld.HandheldTestSupport.await;
import static com.selvovan.handheld.HandheldTestSupport.connect;
import static com.selvovan.handheld.HandheldTestSupport.devicesPresent;
import static com.selvovan.handheld.HandheldTestSupport.handheldConnected;
import static com.selvovan.handheld.HandheldTestSupport.idle;
import static com.selvovan.handheld.HandheldTestSupport.openHandheld;
import static com.selvovan.handheld.HandheldTestSupport.startedRoute;
import static com.selvovan.handheld.HandheldTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.base.constant.Constant;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.handheld.ui.activity.NewHandheldDeviceActivity;
import com.selvovan.home.ui.activity.AP03ActivationActivity;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.natives.JniCameraNative;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniCameraNative;

/** The checks the handheld screen keeps in force, and the warnings it raises (HAND-13). */
@RunWith(RobolectricTestRunner.class)
public class HandheldScreenRulesTest {
    /**
     * Null until a test opens the screen, which is why tearDown checks it.
     */
    private ActivityController<NewHandheldDeviceActivity> controller;

    @BeforeClass
    public static void cloud() {
        // Started once for the whole class, before any screen opens.
        CloudServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the activity through pause, stop and destroy in lifecycle order before
            // Devices.reset clears the device state for the next test.
            controller.pause().stop().destroy();
        }
        Devices.reset();
    }

    /** A handheld that is not activated sends the user to activation when it connects. */
    @Test
    public void unactivatedHandheldOpensActivation() throws InterruptedException {
        // The flag is static and may be left true by an earlier test; starting from false is what
        // lets the await below see it change.
        Constant.ACTIVATION_FLAG = false;
        devicesPresent(false);
        controller = openHandheld();
        connect();
        await("the activation screen", () -> Constant.ACTIVATION_FLAG);
        // Both the flag and a started intent for AP03ActivationActivity are required.
        await("the activation route", () -> startedRoute(AP03ActivationActivity.class) != null);
        // Opening the activation screen does not by itself activate the device.
        assertFalse(Devices.ap03Activated);
    }

    @Test
    public void activatedHandheldStaysOnTheScreen() throws InterruptedException {
        Constant.ACTIVATION_FLAG = false;
        devicesPresent(true);
        controller = openHandheld();
        connect();
        // A missing reaction cannot be awaited, so the test gives it 1.5 s of device and looper
        // time before checking that nothing happened.
        idle(1500);
        assertFalse(Constant.ACTIVATION_FLAG);
        // startedRoute consumes started intents while it searches, so it is called only once here.
        assertNull(startedRoute(AP03ActivationActivity.class));
        assertFalse(controller.get().isFinishing());
    }

    /** Bus code 247 (device locked, forced firmware) closes the screen. */
    @Test
    public void lockClosesTheScreen() throws InterruptedException {
        handheldConnected(true);
        controller = openHandheld();
        // Code 246 must leave the screen open; only 247 closes it.
        RxBus.get().post(246);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        RxBus.get().post(247);
        await("the screen to close", () -> controller.get().isFinishing());
    }

    /** A forced update (2) closes the screen; other update states do not. */
    @Test
    public void forcedUpdateClosesTheScreen() throws InterruptedException {
        handheldConnected(true);
        controller = openHandheld();
        // postValue hands the value to the main thread, so the looper is idled before each check.
        // A value of 1 keeps the screen open and 2 finishes it.
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class).postValue(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        LiveDataBusX.getInstance().with("ota_force_update", Integer.class).postValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    /** A robotic arm fitted to the body (load bits 21/22) sends the user back home (bus 3880). */
    @Test
    public void roboticArmReturnsHome() throws InterruptedException {
        handheldConnected(true);
        controller = openHandheld();
        List<String> arm = new ArrayList<>();
        Object home = new Object() {
            @Subscribe(code = 3880)
            public void onArm() {
                arm.add("arm");
            }
        };
        RxBus.get().register(home);
        try {
            // The fourth value sets bits 21 and 22 together: 2097152 + 4194304 = 6291456. The
            // other values are passed as they are.
            Devices.notify(JniAp03Native.class, "Ap03NotifyOnCurrentSysStatusListener", 100, 0, 0, (1 << 21) | (1 << 22), 0, 0);
            await("the return home", () -> !arm.isEmpty());
        } finally {
            RxBus.get().unRegister(home);
        }
    }

    /** An almost empty handle battery raises the low-battery dialog once. */
    @Test
    public void emptyHandleBatteryWarns() throws InterruptedException {
        handheldConnected(true);
        controller = openHandheld();
        NewHandheldDeviceActivity a = controller.get();
        // With batteryMah at 150, the screen must come to show 0% and by then have raised the
        // dialog.
        ShadowJniAp03Native.batteryMah = 150;
        await("the battery text", () -> "0%".equals(((TextView) a.findViewById(R.id.handheld_battery_text)).getText().toString()));
        // getLatestDialog returns the dialog shown last, so any later dialog would be read here
        // instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.AP03_DV_Msg_29), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** The first hot reading of the camera shows the temperature icon and the overheating dialog. */
    @Test
    public void hotCameraWarns() throws InterruptedException {
        handheldConnected(true);
        controller = openHandheld();
        NewHandheldDeviceActivity a = controller.get();
        // A single notification with 60 must show both the icon and the dialog.
        Devices.notify(JniCameraNative.class, "CameraNotifyOnCameraSensorHighTemperatureListener", 60);
        await("the temperature icon", () -> a.findViewById(R.id.camera_temperature).getVisibility() == View.VISIBLE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.AP03_Msg_139_14), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** A full SD card refuses the shot with a message; the camera takes no photo. */
    @Test
    public void fullCardRefusesThePhoto() throws InterruptedException {
        ShadowJniCameraNative.mode = 1;
        handheldConnected(true);
        // Assigned again after handheldConnected, which runs Devices.reset and the connect, so the
        // value holds when the screen opens.
        ShadowJniCameraNative.mode = 1;
        // With 50 MB left, isSDFull must be true once the camera's status has been read.
        ShadowJniCameraNative.sdRemainMb = 50;
        controller = openHandheld();
        NewHandheldDeviceActivity a = controller.get();
        await("photo mode and a full card", () -> CameraManager.getInstance().getCameraCurrentStatus() == 0
                && CameraManager.getInstance().isSDFull());
        // tap waits out the screen's click guard first, so the refusal comes from the full card
        // and not from a blocked click.
        tap(a.findViewById(R.id.handheld_new_photo_video_btn));
        assertEquals(a.getString(R.string.AP03_CameraSetting_66), ShadowToast.getTextOfLatestToast());
        // Gives a photo command time to reach the camera before the count is checked.
        idle(300);
        assertEquals(0, ShadowJniCameraNative.photos);
    }

    /** A handheld that stops answering is shown as disconnected, without its battery. */
    @Test
    public void lostHandheldShowsDisconnected() throws InterruptedException {
        handheldConnected(true);
        controller = openHandheld();
        NewHandheldDeviceActivity a = controller.get();
        // The disconnect text starts hidden while the handheld answers.
        assertEquals(View.GONE, a.findViewById(R.id.text_device_disconnect).getVisibility());
        // Clearing ap03 makes the body stop answering. The screen must then show the disconnect
        // text and hide the battery text.
        Devices.ap03 = false;
        await("the disconnect", () -> a.findViewById(R.id.text_device_disconnect).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.handheld_battery_text).getVisibility());
    }
}
