package com.selvovan.handheld;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.handheld.ui.activity.NewHandheldDeviceActivity;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.sdk.Ap03Manager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.device.Devices;
import stubs.device.ShadowJniCameraNative;
import stubs.host.ShadowARouter;

/** Opens the handheld screen the way the app reaches it, with the stand-in handheld answering. */
final class HandheldTestSupport {
    private HandheldTestSupport() {
    }

    /**
     * The handheld (body, gimbal, camera) is plugged in: the home screen has started the camera
     * SDK, the connection manager brings the links up, and the device's own state answers.
     */
    static void handheldConnected(boolean activated) throws InterruptedException {
        devicesPresent(activated);
        connect();
    }

    /** The handheld is at hand (not yet linked); its activation is its own state. */
    static void devicesPresent(boolean activated) {
        Devices.reset();
        Devices.ap03 = Devices.camera = Devices.gimbal = true;
        Devices.ap03Activated = activated;
        CameraManager.getInstance().initCameraSdk(false);
        // The home screen re-arms the body's first-status report each time it looks for a device.
        Ap03Manager.getInstance().setArmStatus(0);
        // Its connection manager (initAllManager) has the body's link events passed to the screens.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addBootConectionCallBack();
    }

    /** The connection manager brings the body, camera, activation and audio links up. */
    static void connect() throws InterruptedException {
        PVSDK_W4_API.get().initWifiSdk();
        GCSSDKConnManager.get().startSDKConnect(4);
        await("the handheld and its camera", () -> GCSConnectionManager.get().isAp03Connected()
                && CameraManager.getInstance().getCameraConnect() && ShadowJniCameraNative.commandLinked);
    }

    /** The route the home screen's device connection opens. */
    static ActivityController<NewHandheldDeviceActivity> openHandheld() throws InterruptedException {
        routerOnThisApp();
        ARouter.getInstance().build("/handheld/NewHandheldDeviceActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<NewHandheldDeviceActivity> controller =
                Robolectric.buildActivity(NewHandheldDeviceActivity.class, started).setup();
        idle(600);
        return controller;
    }

    /**
     * Each test has a new Application while ARouter, a static, keeps the first one it was given;
     * this hands it the current one so its navigation starts activities in this test's app.
     */
    static void routerOnThisApp() {
        ShadowARouter.reset();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (device answers come from other threads), for up to 20 s. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the device threads and the main looper run for about the given time. */
    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** A tap, after the screen's fast-click guard (800 ms of wall time) has passed. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        idle(100);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent startedRoute(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }
}
