package com.selvovan.aircraft;

import static com.selvovan.aircraft.AircraftTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.activity.AircraftSelfCheckActivity;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.home.ui.activity.GuideFlyModeSelectActivity;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.base.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniRemoteNative;
import stubs.maps.PlayMaps;

/** The flight screen's own jobs: reached from home, its start-up gates, guides, return home and map options. */
@RunWith(RobolectricTestRunner.class)
public class AircraftFlightJobsTest {

    @Before
    public void setUp() {
        Devices.reset();
        SharedPreferencesUtils.getInstance().clearAll();
    }

    @After
    public void tearDown() {
        Devices.reset();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // AIR-1: home's "into device" with a connected aircraft -> mode choice -> self-check -> flight screen
    @Test
    public void homeIntoDeviceLeadsThroughTheSelfCheckToTheFlightScreen() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("9001");
        user.setNickname("pilot");
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        SharedPreferencesUtils.getInstance().saveData("isLogin", true);
        Field usb = Class.forName("com.selvovan.gcs.usb2.GcsUsbManager").getDeclaredField("instance");
        usb.setAccessible(true);
        usb.set(null, null);
        routerOnThisApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FLIGHT_PERMISSIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        connectActivatedAircraftThroughTheApp();
        View intoDevice = home.findViewById(R.id.home_into_device);
        await("the home card to show the aircraft", () -> Integer.valueOf(1).equals(intoDevice.getTag(R.id.home_into_device)));

        ShadowJniAp03Native.armsLoaded = true;
        await("the arms' state", () -> com.selvovan.sdk.Ap03Manager.isNormalMode());
        intoDevice.performClick();
        Intent modes = next();
        assertEquals(GuideFlyModeSelectActivity.class.getName(), modes.getComponent().getClassName());
        GuideFlyModeSelectActivity select = Robolectric.buildActivity(GuideFlyModeSelectActivity.class, modes).setup().get();
        select.findViewById(R.id.normal_into_device).performClick();
        Intent check = next();
        assertEquals(AircraftSelfCheckActivity.class.getName(), check.getComponent().getClassName());
        AircraftSelfCheckActivity selfCheck = Robolectric.buildActivity(AircraftSelfCheckActivity.class, check).setup().get();
        selfCheck.findViewById(R.id.self_check_close).performClick();
        idle();
        Intent flight = next();
        assertEquals(AirCraftControlActivity.class.getName(), flight.getComponent().getClassName());

        AirCraftControlActivity activity = Robolectric.buildActivity(AirCraftControlActivity.class, flight).setup().get();
        String position = activity.getResources().getStringArray(R.array.fly_mode_array)[2];
        await("mode, satellites and battery", () -> position.equals(text(activity, R.id.aircraft_mode))
                && "14".equals(text(activity, R.id.aircraft_satellite_num))
                && text(activity, R.id.aircraft_battery_text).startsWith("100"));
    }

    // AIR-2: permissions denied for good -> a dialog that leads to the app's settings
    @Test
    public void deniedPermissionsOpenADialogLeadingToTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        routerOnThisApp();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aircraft/AirCraftControlActivity").navigation();
        AirCraftControlActivity activity = Robolectric.buildActivity(AirCraftControlActivity.class, next()).setup().get();
        String[] asked = FLIGHT_PERMISSIONS;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1, asked, denied);
        idle();

        String message = activity.getString(R.string.AP03_Msg_139_5);
        await("the denial dialog", () -> find(activity, message) != null || anyShownStartsWith(activity, message));
        tap(activity, activity.getString(R.string.APP_Mine_15));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        assertFalse(activity.isFinishing());
    }

    private static boolean anyShownStartsWith(android.app.Activity activity, String prefix) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && startsWith(d.getWindow().getDecorView(), prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWith(View view, String prefix) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(prefix)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (startsWith(((android.view.ViewGroup) view).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    // AIR-2: GPS off -> a dialog that leads to the location settings
    @Test
    public void gpsOffAsksToOpenTheLocationSettings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SharedPreferencesUtils.getInstance().saveData("AIR_GUIDE", false);
        AirCraftControlActivity activity = openFlightScreen().get();
        assertTrue(shows(activity, activity.getString(R.string.AP03_Msg_180)));

        tap(activity, activity.getString(R.string.AP03_Activation_6));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    // AIR-3: first run shows the screen guide, then the stick guide of a new user; closing it tells the aircraft
    @Test
    public void firstRunGuidesEndByTellingTheAircraftTheUserIsGuided() throws Exception {
        ShadowJniAp03Native.params.put("NEW_USER_GUI", 0);
        ShadowJniRemoteNative.params.put("PV_RC_MODE", 2);
        connectAircraftAndRemoteThroughTheApp();
        AirCraftControlActivity activity = openFlightScreen().get();
        View guide = activity.findViewById(R.id.guideview);
        assertTrue(guide.isShown());
        runFor(600);

        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.guide_map_root_view).performClick();
        }
        idle();
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("AIR_GUIDE", true));
        assertNotNull(activity.findViewById(R.id.basic_guide_view));
        activity.findViewById(R.id.fllight_guide_close).performClick();
        activity.findViewById(R.id.flight_guide13_dismiss).performClick();
        await("the guide flag on the aircraft", () -> Integer.valueOf(1).equals(ShadowJniAp03Native.params.get("NEW_USER_GUI")));
    }

    // AIR-6: slide to return home while flying
    @Test
    public void slidingReturnSendsTheAircraftHome() throws Exception {
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        slideToConfirm(activity, R.id.one_key_takeoff, R.id.slideTakeOffView);
        await("take-off", () -> ShadowJniAp03Native.flying);

        slideToConfirm(activity, R.id.one_key_return, R.id.slideReturnView);
        await("the return home", () -> "AUTO_RTL".equals(ShadowJniAp03Native.mode));
        assertEquals(View.GONE, activity.findViewById(R.id.slideReturnView).getVisibility());
    }

    // AIR-7: the attitude ball, the mini map tapped into full size, then its layer switched to satellite
    @Test
    public void miniMapGrowsOnTapAndSwitchesToSatellite() throws Exception {
        connectAircraft();
        AirCraftControlActivity activity = openFlightScreenWithTelemetry();
        activity.findViewById(R.id.icon_close_map).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attitude_view).getVisibility());

        PlayMaps.FakeMap map = PlayMaps.last();
        map.fire("OnMapClickListener", new LatLng(22.5, 113.9));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_option_view).getVisibility());
        activity.findViewById(R.id.aircraft_map_type_img).performClick();
        PopupWindow layers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layers.getContentView().findViewById(R.id.gaode_layer_satellite).performClick();
        idle();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
    }
}
