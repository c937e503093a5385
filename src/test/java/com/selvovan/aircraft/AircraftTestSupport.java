package com.selvovan.aircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.base.base.lifecycle.ActivityManager;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.home.presenter.impl.HomeFragmentPresenter;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.PV_REMOTE_API;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniCameraNative;
import stubs.host.ShadowARouter;

/** What the aircraft tests share: connecting the stand-in devices, opening screens by their routes, finding what is shown. */
final class AircraftTestSupport {

    /** The permissions the flight screen asks for on each resume, granted as the user would. */
    static final String[] FLIGHT_PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};

    private AircraftTestSupport() {
    }

    /** The screens a test opened, closed after it so that none keeps listening to the next test's devices. */
    private static final java.util.List<ActivityController<?>> OPENED = new java.util.ArrayList<>();

    static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /**
     * Closes the screens the test opened (as leaving them would), then lets the devices go. A
     * closed flight screen may still be restoring the last flight mode on its own thread (three
     * tries, half a second apart): that ends before the next test's devices come up. Last, what
     * the devices posted to the main thread is delivered, so that no bus value is left pending
     * (a pending one would hold back every later post of its key).
     */
    static void closeScreens() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle(); // device answers already handed to the screens reach them while they are open
        Devices.reset(); // the devices stop reporting before their screens close
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException | Error e) {
                // a screen that already finished has nothing left to close
            }
        }
        OPENED.clear();
        ActivityManager.getInstance().disConnected(); // the aircraft's link is gone: its flight log and route report end
        if (groundLinksUp) {
            // the app lets the remote and base-station links go, as when it leaves the USB2
            // connection: later tests find neither connected
            ConnectRemoteSDK.get().postStatus(0, ConnectRemoteSDK.DIS);
            Dl01ConnectSDK.get().postGroundStatus(0, Dl01ConnectSDK.DIS);
            groundLinksUp = false;
        }
        firstLinkChoices();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a test started the ground side's links (remote, DL01 base station) through the app. */
    private static boolean groundLinksUp;

    /**
     * A fresh start for the aircraft tests: no device, and the SDK's arm and link state and the
     * remote link's choice of remote (process-wide, left by earlier tests) back to their first values.
     */
    static void freshDevices() {
        Devices.reset();
        Ap03ConnectSdk.getInstance().isArmed = false;
        Ap03ConnectSdk.isConnected = false;
        firstLinkChoices();
        freshLiveDataBus();
        dropEarlierHomePresenters();
    }

    /** Home screens of earlier tests leave their presenters on the connection manager (nothing takes them off): this test's devices report to this test's screens only. */
    private static void dropEarlierHomePresenters() {
        try {
            Field listeners = GCSConnectionManager.class.getDeclaredField("mConnectListeners");
            listeners.setAccessible(true);
            ((java.util.Collection<?>) listeners.get(GCSConnectionManager.get())).removeIf(l -> l instanceof HomeFragmentPresenter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The remote link's connect type, USB2 flag and chosen remote, and the kind of device, at their first values. */
    private static void firstLinkChoices() {
        PV_REMOTE_API.getInstance().setConnectType(0);
        ConnectRemoteSDK.setIsUsb2(false);
        ConnectRemoteSDK.currentDevice = -1;
        GCSConnectionManager.ConnectionType.DEVICE = -1;
    }

    /**
     * LiveDataBusX, a static, outlives the test: a value posted to one of its channels just before an
     * earlier test ended is dropped with that test's main looper, and the channel, still waiting for it,
     * delivers no later post. Each test starts with fresh channels, as a new process would.
     */
    private static void freshLiveDataBus() {
        try {
            Field bus = LiveDataBusX.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((Map<?, ?>) bus.get(LiveDataBusX.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Links the aircraft stand-in and brings its device up, as the connection manager does. */
    static void connectAircraft() {
        Devices.ap03 = true;
        ShadowJniAp03Native.armsLoaded = true;
        PVSDK_AP03_API api = PVSDK_AP03_API.getInstance();
        api.connectLink();
        api.connectDevice();
        assertTrue(ShadowJniAp03Native.connected);
    }

    /** Connects an activated aircraft the way the home screen's device connection does (the aircraft set of links). */
    static void connectActivatedAircraftThroughTheApp() throws InterruptedException {
        Devices.ap03 = true;
        ShadowJniAp03Native.armsLoaded = true;
        Devices.ap03Activated = true;
        PVSDK_W4_API.get().initWifiSdk();
        GCSSDKConnManager.get().startSDKConnect(4);
        await("the aircraft link", () -> GCSConnectionManager.get().isAp03Connected());
    }

    /**
     * As above, with the remote controller and gimbal (the set of links with the ground side), the
     * way the AOA accessory (USB2) path starts it for an aircraft.
     */
    static void connectAircraftAndRemoteThroughTheApp() throws InterruptedException {
        onUsb2WithAircraft();
        Devices.ap03 = true;
        ShadowJniAp03Native.armsLoaded = true;
        Devices.ap03Activated = true;
        Devices.ap03Remote = true;
        Devices.gimbal = true;
        PVSDK_W4_API.get().initWifiSdk();
        groundLinksUp = true;
        GCSSDKConnManager.get().startSDKConnect(3);
        await("the aircraft and remote links", () -> GCSConnectionManager.get().isAp03Connected()
                && stubs.device.ShadowJniRemoteNative.connected);
    }

    /** The remote alone (the aircraft off), linked the way the USB2 path starts an aircraft's set of links. */
    static void connectRemoteAloneThroughTheApp() throws InterruptedException {
        onUsb2WithAircraft();
        Devices.ap03Remote = true;
        PVSDK_W4_API.get().initWifiSdk();
        groundLinksUp = true;
        GCSSDKConnManager.get().startSDKConnect(3);
        await("the remote", () -> ConnectRemoteSDK.get().getConnectState() == ConnectRemoteSDK.HEART_RECOVERY);
    }

    /** What the connection manager sets when the RC's USB accessory (an aircraft's) is confirmed, before it links. */
    static void onUsb2WithAircraft() {
        GCSConnectionManager.ConnectionType.DEVICE = GCSConnectionManager.ConnectionType.AP03;
        ConnectRemoteSDK.setIsUsb2(true);
        PV_REMOTE_API.getInstance().setConnectType(PV_REMOTE_API._B);
    }

    /** As the home screen's connection does with the camera at hand: the aircraft, its camera and gimbal. */
    static void connectAircraftWithCameraThroughTheApp() throws InterruptedException {
        Devices.ap03 = Devices.camera = Devices.gimbal = true;
        Devices.ap03Activated = true;
        ShadowJniAp03Native.armsLoaded = true;
        CameraManager.getInstance().initCameraSdk(false);
        PVSDK_W4_API.get().initWifiSdk();
        GCSSDKConnManager.get().startSDKConnect(4);
        await("the aircraft and its camera", () -> GCSConnectionManager.get().isAp03Connected()
                && CameraManager.getInstance().getCameraConnect() && ShadowJniCameraNative.commandLinked);
    }

    /** Slides take-off on the flight screen and waits until the aircraft flies, its take-off done. */
    static void takeOff(Activity activity) throws Exception {
        slideToConfirm(activity, R.id.one_key_takeoff, R.id.slideTakeOffView);
        await("take-off", () -> ShadowJniAp03Native.flying);
        Thread.sleep(1100); // the stand-in ends its take-off a second after it starts
        await("the end of take-off", () -> "POSCTL".equals(ShadowJniAp03Native.mode));
    }

    /** Runs the main looper until the condition holds (device answers come from another thread), for up to 20 s. */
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

    /** Lets device answers and delayed messages run for about this long. */
    static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** ARouter, a static, keeps the first Application it was given; this hands it this test's one. */
    static void routerOnThisApp() {
        ShadowARouter.reset();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Opens the flight screen the way home's "into device" does: through its route. */
    static ActivityController<AirCraftControlActivity> openFlightScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(FLIGHT_PERMISSIONS);
        routerOnThisApp();
        ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AirCraftControlActivity.class.getName(), intent.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("w800dp-h400dp-land"); // the flight screen is landscape
        return opened(Robolectric.buildActivity(AirCraftControlActivity.class, intent).setup());
    }

    /** The flight screen once the aircraft's mode has reached it (its first telemetry). */
    static AirCraftControlActivity openFlightScreenWithTelemetry() throws InterruptedException {
        AirCraftControlActivity activity = openFlightScreen().get();
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        await("the aircraft's mode", () -> position.equals(text(activity, R.id.aircraft_mode)));
        await("the aircraft's battery", () -> text(activity, R.id.aircraft_battery_text).endsWith("%")); // the rest of its first report (the pre-arm checks read it)
        return activity;
    }

    /** Shows the slider behind a button, draws the screen (which places its knob) and slides the knob to the right end through the window. */
    static void slideToConfirm(Activity activity, int button, int slider) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A first visit's screen guide covers the screen until it is tapped through (three taps).
        View guide = activity.findViewById(R.id.guideview);
        for (int i = 0; i < 3 && guide != null && guide.isShown(); i++) {
            long t = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, decor.getWidth() / 2f, decor.getHeight() / 2f, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, decor.getWidth() / 2f, decor.getHeight() / 2f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(slider);
        assertEquals(View.VISIBLE, view.getVisibility());
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + knob(view, "mIconLeft") + 1;
        float y = at[1] + knob(view, "mIconTop") + 1;
        int distance = knob(view, "mMaxDistance");
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + distance, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + distance, y, 0));
    }

    /** Where the slider drew its knob (kept by the view only). */
    private static int knob(View slider, String field) throws Exception {
        Field f = slider.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(slider);
    }

    /** Whether a text is shown in a dialog over the activity or in its window. */
    static boolean shows(Activity activity, String text) {
        return find(activity, text) != null;
    }

    /** The shown view with this text: in a dialog over the activity (newest first), else in its window. */
    static View find(Activity activity, String text) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            View found = dialog.isShowing() && dialog.getWindow() != null ? find(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text (a button of the screen or of a dialog). */
    static void tap(Activity activity, String text) {
        View view = find(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shown reads " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row (or other clickable group) that shows this text. */
    static void tapRow(Activity activity, String text) {
        View view = find(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shown reads " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
