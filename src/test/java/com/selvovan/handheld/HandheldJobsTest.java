package com.selvovan.handheld;

import static com.selvovan.handheld.HandheldTestSupport.await;
import static com.selvovan.handheld.HandheldTestSupport.handheldConnected;
import static com.selvovan.handheld.HandheldTestSupport.idle;
import static com.selvovan.handheld.HandheldTestSupport.openHandheld;
import static com.selvovan.handheld.HandheldTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvovan.camera.camera.CameraManager;
import com.selvovan.handheld.ui.activity.NewHandheldDeviceActivity;
import com.selvovan.handheld.ui.views.RockerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniCameraNative;
import stubs.device.ShadowJniGimbalNative;

/** One test per job of the handheld screen, each from the route the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class HandheldJobsTest {
    private ActivityController<NewHandheldDeviceActivity> controller;

    /** The screen reports statistics to the cloud: they go to the loopback stand-in. */
    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Devices.reset();
    }

    private NewHandheldDeviceActivity open() throws InterruptedException {
        controller = openHandheld();
        return controller.get();
    }

    private static String text(NewHandheldDeviceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** HAND-1: the connected handheld shows its link and the handle's battery. */
    @Test
    public void liveViewShowsTheConnectedHandheld() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        await("the battery", () -> "100%".equals(text(a, R.id.handheld_battery_text)));
        assertEquals(View.GONE, a.findViewById(R.id.text_device_disconnect).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.handheld_battery_text).getVisibility());
        assertFalse(a.isFinishing());
    }

    /** HAND-2: in photo mode the shutter button takes a single photo on the camera. */
    @Test
    public void shutterTakesAPhoto() throws InterruptedException {
        ShadowJniCameraNative.mode = 1;
        handheldConnected(true);
        ShadowJniCameraNative.mode = 1;
        NewHandheldDeviceActivity a = open();
        await("photo mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 0);
        View shutter = a.findViewById(R.id.handheld_new_photo_video_btn);
        tap(shutter);
        await("the photo", () -> ShadowJniCameraNative.photos == 1);
        await("the shutter back", shutter::isEnabled);
    }

    /** HAND-3: in video mode the same button starts, then stops, a recording. */
    @Test
    public void shutterRecordsAndStops() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        View shutter = a.findViewById(R.id.handheld_new_photo_video_btn);
        tap(shutter);
        await("recording", () -> ShadowJniCameraNative.recording
                && a.findViewById(R.id.layout_record).getVisibility() == View.VISIBLE);
        tap(shutter);
        await("stopped", () -> !ShadowJniCameraNative.recording
                && CameraManager.getInstance().getCameraCurrentStatus() == 1);
    }

    /** HAND-7: the rocker turns the gimbal; the mode button steps lock, follow, FPV. */
    @Test
    public void rockerAndModeButtonDriveTheGimbal() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        RockerView rocker = a.findViewById(R.id.handheld_rocker_controller);
        int w = rocker.getWidth();
        int h = rocker.getHeight();
        assertTrue(w > 0 && h > 0);
        touch(rocker, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(rocker, MotionEvent.ACTION_MOVE, w - 1, h / 2f);
        assertTrue(ShadowJniGimbalNative.yaw != 0 || ShadowJniGimbalNative.tilt != 0);
        touch(rocker, MotionEvent.ACTION_UP, w - 1, h / 2f);

        View mode = a.findViewById(R.id.handheld_gimbal_set_img);
        tap(mode);
        await("follow mode", () -> Integer.valueOf(5).equals(ShadowJniGimbalNative.params.get("PV_GIM_DV_MODE")));
        idle(200);
        tap(mode);
        await("FPV mode", () -> Integer.valueOf(6).equals(ShadowJniGimbalNative.params.get("PV_GIM_DV_MODE")));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
