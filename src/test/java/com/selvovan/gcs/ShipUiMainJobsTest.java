package com.selvovan.gcs;

import static com.selvovan.gcs.ShipCoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.model.LoginModel;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonAboutFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonBatteryFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipCommonMaintenanceFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipSonarSetFragment;
import com.selvovan.gcs.ui.aty.ActiviteActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMagnetAdjustActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.view.ship.shipcallback.HomePositionModel;
import com.selvovan.home.view.NeedCheckActiviteTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import com.selvovan.natives.connect.PVConnectHelper;

import stubs.device.Devices;
import stubs.device.ShadowJniW4Native;

/**
 * The main control screen (SHIPUI-6 to -15), opened from the home tile's route once the boat is
 * connected, and driving the boat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShipUiMainJobsTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Devices.reset();
        // ARouter, a static, keeps the first test's Application: it is handed this one.
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
        // The boat's home point is kept by a static model: a new boat has told none yet.
        Field home = HomePositionModel.class.getDeclaredField("mInstance");
        home.setAccessible(true);
        home.set(null, null);
    }

    private ActivityController<ShipMainActivity> controller;
    private PVConnectHelper.OnBodyConnectListener bodyListener;

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        GCSConnectionManager.get().removeConnectListener(bodyListener);
        Devices.reset();
    }

    /** Brings the boat up over Wi-Fi: the home screen starts the connection manager, no cable is in. */
    private void connectBoat(boolean activated) {
        Devices.hull = true;
        Devices.hullActivated = activated;
        AtomicBoolean up = new AtomicBoolean();
        bodyListener = (PVConnectHelper.OnBodyConnectListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PVConnectHelper.OnBodyConnectListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("onW4DeviceConnected")) {
                        up.set(true);
                    } else if (method.getName().equals("onW4DeviceDisConnect")) {
                        up.set(false);
                    }
                    return null;
                });
        GCSConnectionManager.get().addConnectListener(bodyListener);
        GCSConnectionManager.get().initAllManager();
        GCSConnectionManager.get().goToWifi();
        await("boat connected", 10000, () -> up.get() && GCSConnectionManager.get().isShipConnected());
    }

    /** The home tile's click: a connected boat opens the main screen by its route. */
    private ShipMainActivity openMainFromHomeTile() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new NeedCheckActiviteTextView(home, null).inOrswtich();
        Application app = RuntimeEnvironment.getApplication();
        // The router answers on the main thread once its interceptors have run.
        await("route", 5000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShipMainActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(ShipMainActivity.class, started).setup();
        return controller.get();
    }

    private static void click(View view) {
        // The screen drops clicks that come within 800 ms of the last one.
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Drags a slide-to-confirm bar from its knob to the right end. */
    private static void slideToConfirm(View slider) {
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 600, 400);
        slider.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        int[] y = {0};
        for (int top = 0; top < 400; top += 5) {
            // the knob sits in the middle of the bar, below the title
            touch(slider, MotionEvent.ACTION_DOWN, 300, top);
            touch(slider, MotionEvent.ACTION_MOVE, 1000, top);
            touch(slider, MotionEvent.ACTION_UP, 1000, top);
            if (slider.getVisibility() != View.VISIBLE) {
                return;
            }
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** SHIPUI-6: the home tile of a connected boat opens the main screen, which keeps the activation gate. */
    @Test
    public void homeTileOpensTheMainScreenOfAConnectedBoat() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.gaode_mapview).isShown());
        // Asking the boat again finds it activated: the screen stays.
        NewActiviteUtil.getIntance().askTheAcitiviteStatus(0);
        await("activation answer", 5000, () -> NewActiviteUtil.getIntance().getStatus() == 1);
        assertFalse(main.isFinishing());
    }

    /** SHIPUI-34 from the main screen: a boat that is not activated sends the user to activation. */
    @Test
    public void notActivatedBoatSendsTheMainScreenToActivation() {
        connectBoat(false);
        ShipMainActivity main = openMainFromHomeTile();
        NewActiviteUtil.getIntance().askTheAcitiviteStatus(0);
        await("main screen closed", 10000, main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiviteActivity.class.getName(), next.getComponent().getClassName());
    }

    /** SHIPUI-8: the lock button opens the slider; sliding unlocks the boat, and again locks it. */
    @Test
    public void lockSliderUnlocksThenLocksTheBoat() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        View slider = main.findViewById(R.id.ship_slide_unlock_view);

        click(main.findViewById(R.id.water_lock_button_iv));
        assertEquals(View.VISIBLE, slider.getVisibility());
        slideToConfirm(slider);
        await("boat unlocked", 5000, () -> ShadowJniW4Native.armed == 1 && !main.isShipArmd());

        click(main.findViewById(R.id.water_lock_button_iv));
        slideToConfirm(slider);
        await("boat locked", 5000, () -> ShadowJniW4Native.armed == 0 && main.isShipArmd());
    }

    /** SHIPUI-15: the light button switches the boat's lamp on and off. */
    @Test
    public void lightButtonSwitchesTheLamp() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.iv_home_light));
        await("lamp on", 5000, () -> ShadowJniW4Native.light == 100);
        click(main.findViewById(R.id.iv_home_light));
        await("lamp off", 5000, () -> ShadowJniW4Native.light == 0);
    }

    /** SHIPUI-9: return home needs the boat unlocked; the slider then sends it home. */
    @Test
    public void returnHomeSliderSendsTheBoatHome() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        View slider = main.findViewById(R.id.ship_slide_back_boat_view);
        // Locked: no slider.
        click(main.findViewById(R.id.ship_back_boat_iv));
        assertEquals(View.GONE, slider.getVisibility());

        click(main.findViewById(R.id.water_lock_button_iv));
        slideToConfirm(main.findViewById(R.id.ship_slide_unlock_view));
        await("boat unlocked", 5000, () -> !main.isShipArmd());
        click(main.findViewById(R.id.ship_back_boat_iv));
        assertEquals(View.VISIBLE, slider.getVisibility());
        slideToConfirm(slider);
        await("returning", 5000, () -> ShadowJniW4Native.sailMode == 2);
    }

    /** SHIPUI-7: once unlocked, pushing a stick drives the boat; letting go stops it. */
    @Test
    public void sticksDriveTheUnlockedBoat() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.water_lock_button_iv));
        slideToConfirm(main.findViewById(R.id.ship_slide_unlock_view));
        await("boat unlocked", 5000, () -> !main.isShipArmd());

        View stick = main.findViewById(R.id.ship_rocker_right);
        stick.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        stick.layout(0, 0, 200, 200);
        long now = SystemClock.uptimeMillis();
        stick.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        stick.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 180, 20, 0));
        await("boat driven", 5000, () -> ShadowJniW4Native.rocker.x != 0 || ShadowJniW4Native.rocker.r != 0);
        stick.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 180, 20, 0));
        await("boat stopped", 5000, () -> ShadowJniW4Native.rocker.x == 0 && ShadowJniW4Native.rocker.r == 0);
    }

    /** SHIPUI-14: the hook button's dialog, once confirmed, opens the boat's hook; again closes it. */
    @Test
    public void hookDialogReleasesTheHook() {
        LoginModel login = new LoginModel();
        login.user = new LoginModel.LoginData();
        login.user.setUserId("u-1");
        SPHelperUtils.getInstance().saveUserInfo(login);
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        for (int status : new int[]{2, 0}) {
            click(main.findViewById(R.id.ship_quick_hook_iv));
            shadowOf(Looper.getMainLooper()).idle();
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    main.getSupportFragmentManager().findFragmentByTag("offHookDialog");
            dialog.getDialog().findViewById(R.id.ship_route_confirm).performClick();
            await("hook " + status, 5000, () -> ShadowJniW4Native.nestOpener == status);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** SHIPUI-18 to -21, -23: the setting button opens the general panel; each tab shows its page. */
    @Test
    public void settingPanelShowsEachTab() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.top_setting));
        shadowOf(Looper.getMainLooper()).idle();
        int[] tabs = {R.id.ship_common_battey_btn, R.id.ship_common_sonar_btn, R.id.ship_common_maintenance_btn, R.id.ship_common_about_btn};
        Class<?>[] pages = {ShipCommonBatteryFragment.class, ShipSonarSetFragment.class, ShipCommonMaintenanceFragment.class, ShipCommonAboutFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            androidx.fragment.app.Fragment page = main.getSupportFragmentManager().findFragmentByTag(pages[i].getSimpleName());
            assertNotNull(pages[i].getSimpleName(), page);
            assertTrue(pages[i].getSimpleName(), page.isVisible());
        }
    }

    /** SHIPUI-24: the connection text opens the self-check sheet. */
    @Test
    public void connectionTextOpensTheSelfCheck() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.connect_text));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("shipCheckFragment"));
    }

    /** SHIPUI-21/-22: the maintenance page of a locked boat starts compass calibration; closing cancels it. */
    @Test
    public void maintenancePageCalibratesTheCompass() {
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        click(main.findViewById(R.id.top_setting));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ship_common_maintenance_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_adjust_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShipMagnetAdjustActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ShipMagnetAdjustActivity> adjust = Robolectric.buildActivity(ShipMagnetAdjustActivity.class, next).setup();
        assertTrue(ShadowJniW4Native.calibrating);
        // Closing the guide cancels the calibration on the boat.
        adjust.get().findViewById(R.id.fl_close).performClick();
        assertTrue(adjust.get().isFinishing());
        adjust.pause().stop().destroy();
        assertFalse(ShadowJniW4Native.calibrating);
    }

    /** SHIPUI-35: a first visit shows the screen guide page by page; finishing it marks it seen. */
    @Test
    public void firstVisitWalksThroughTheScreenGuide() {
        SpStore.setGuidePvw4Common(false);
        connectBoat(true);
        ShipMainActivity main = openMainFromHomeTile();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment guide = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("PVW4GuideDialogFragment");
        View sure = guide.getDialog().findViewById(R.id.tv_sure);
        for (int page = 1; page <= 3; page++) {
            sure.performClick();
        }
        assertEquals(View.GONE, sure.getVisibility());
        assertEquals(View.VISIBLE, guide.getDialog().findViewById(R.id.guide_bottom_view).getVisibility());
        guide.getDialog().findViewById(R.id.tv_sure_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpStore.getGuidePvw4Common());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("PVW4GuideDialogFragment"));
    }
}
