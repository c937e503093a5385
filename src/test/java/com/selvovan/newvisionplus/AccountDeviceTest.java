package com.selvovan.newvisionplus;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.gcs.ui.aty.ActiviteActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.view.bottom.ConnectGuideBottomDialogFragment;
import com.selvovan.home.ui.activity.AP03ActivationActivity;
import com.selvovan.home.ui.activity.GuideConnectDeviceActivity;
import com.selvovan.home.ui.activity.GuideFlyModeSelectActivity;
import com.selvovan.home.ui.activity.GuideRemoteControlPaireActivity;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.home.ui.fragment.PVW4HomeFragment;
import com.selvovan.home.utils.Ap03ActivationManager;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.connect.Dl01ConnectSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;
import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniDl01Native;
import stubs.device.ShadowJniW4Native;

import java.util.Map;

import static com.selvovan.newvisionplus.AccountJobsTest.startedNext;
import static com.selvovan.newvisionplus.AccountTestSupport.signedIn;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device jobs of the home tab: the device pager and cards, AP03 activation, RC pairing and flight modes. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeviceTest {

    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    @Before
    public void clean() {
        AccountTestSupport.freshStart();
    }

    @After
    public void devicesOff() {
        Devices.reset();
    }

    /** APP-7: when a boat comes up over Wi-Fi, the home tab's pager turns to the boat's card. */
    @Test
    public void connectedBoatTurnsTheHomePagerToItsCard() {
        signedIn("7201", "captain");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(com.selvovan.home.R.id.home_select_device_view);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((CheckBox) home.findViewById(com.selvovan.home.R.id.cb_home_dot_select_1)).isChecked());
        boatOverWifi(true);
        waitFor("the boat's card", () -> pager.getCurrentItem() == 1
                && ((CheckBox) home.findViewById(com.selvovan.home.R.id.cb_home_dot_select_2)).isChecked());
    }

    /** APP-10: the boat card's button opens the connect guide with no boat, and activation for a new boat. */
    @Test
    public void boatCardOpensTheConnectGuideThenActivation() {
        signedIn("7202", "captain");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the boat card", () -> boatCard(home) != null && boatCard(home).getView() != null);
        boatCard(home).requireView().findViewById(com.selvovan.home.R.id.tv_connect_btn).performClick();
        waitFor("the connect guide", () -> home.getSupportFragmentManager()
                .findFragmentByTag("ConnectGuideBottomDialogFragment") instanceof ConnectGuideBottomDialogFragment);

        for (int i = 0; i < 16; i++) { // the hull's code: sixteen words of four characters
            ShadowJniW4Native.params.put("PV_RO_KEY_" + i, (long) ((1 << 23) + 0x303030 + i));
        }
        boatOverWifi(false);
        // The card asks the boat for its activation code on every second tap, then opens activation.
        waitFor("the activation screen", () -> {
            boatCard(home).requireView().findViewById(com.selvovan.home.R.id.tv_connect_btn).performClick();
            return startedNext(ActiviteActivity.class) != null;
        });
        assertEquals(64, NewActiviteUtil.getIntance().getTheACode().length());
    }

    /** APP-11: the activation screen enables the aircraft, sends its record to the cloud and lights it up. */
    @Test
    public void activationScreenActivatesTheAircraft() {
        signedIn("7203", "pilot");
        aircraftWaitingForActivation();
        AP03ActivationActivity activation = openActivation();
        activation.findViewById(com.selvovan.home.R.id.bt_activite).performClick();
        AlertDialog done = (AlertDialog) awaitDialog();
        assertTrue(Devices.ap03Activated);
        String psn = SharedPreferencesUtils.getInstance().getString("AP03_ACTIVATION_PSN_CODE");
        waitFor("the activation record", () -> CloudServer.STATE.containsKey("account.activation." + psn));
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) CloudServer.STATE.get("account.activation." + psn);
        assertEquals("7203", sent.get("userId"));
        assertEquals(SharedPreferencesUtils.getInstance().getString("AP03_ACTIVATION_CODE"), sent.get("encryptStr"));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activation.isFinishing());
    }

    /** APP-11: with no aircraft linked, activating is refused with a toast and the screen stays. */
    @Test
    public void activationWithNoAircraftIsRefused() throws InterruptedException {
        AP03ActivationActivity activation = openActivation();
        activation.findViewById(com.selvovan.home.R.id.bt_activite).performClick();
        Thread.sleep(Devices.answerDelay * 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activation.getString(com.selvovan.home.R.string.AP03_Activation_7), ShadowToast.getTextOfLatestToast());
        assertFalse(activation.isFinishing());
    }

    /** A second activation screen, after the first was closed, still gets the aircraft's answer. */
    @Test
    public void activationAnswersASecondScreen() {
        signedIn("7204", "pilot");
        aircraftWaitingForActivation();
        ActivityController<AP03ActivationActivity> first = Robolectric.buildActivity(AP03ActivationActivity.class).setup();
        first.get().findViewById(com.selvovan.home.R.id.ic_back).performClick();
        first.pause().stop().destroy();
        AP03ActivationActivity second = openActivation();
        second.findViewById(com.selvovan.home.R.id.bt_activite).performClick();
        assertNotNull(awaitDialog());
    }

    /** APP-14: a bad code shows the error; a typed remote code is sent to the ground station as its Wi-Fi name and the result is shown. */
    @Test
    public void remotePairingSendsTheCodeToTheGroundStation() {
        Devices.dl01 = true;
        PVSDK_W4_API.get().initWifiSdk();
        Dl01ConnectSDK.get().initGroundConnect();
        waitFor("the ground link", () -> ShadowJniDl01Native.groundLinked);
        GuideRemoteControlPaireActivity pair = Robolectric.buildActivity(GuideRemoteControlPaireActivity.class).setup().get();
        ((EditText) pair.findViewById(com.selvovan.home.R.id.home_guide_pair_input)).setText("123456");
        android.widget.TextView error = pair.findViewById(com.selvovan.home.R.id.home_guide_pair_error_tv);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        assertEquals(pair.getString(com.selvovan.home.R.string.account_rc_code_invalid), error.getText().toString());
        ((EditText) pair.findViewById(com.selvovan.home.R.id.home_guide_pair_input)).setText("100EAP123456");
        assertTrue(pair.findViewById(com.selvovan.home.R.id.home_guide_pair_btn).isEnabled());
        pair.findViewById(com.selvovan.home.R.id.home_guide_pair_btn).performClick();
        AlertDialog result = (AlertDialog) awaitDialog();
        assertEquals("EggX_123456", ShadowJniDl01Native.pairedMac);
        // the one result shown is the success: no "pairing failed" before it
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(pair.getString(com.selvovan.home.R.string.AP03_ConnectGuide_45),
                    ((TextView) shown.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        }
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(startedNext(GuideConnectDeviceActivity.class));
    }

    /** APP-15: with a connected aircraft, the rain-proof mode chosen on the aircraft opens the self-check in that mode. */
    @Test
    public void flightModeChosenOpensTheSelfCheck() throws InterruptedException {
        Devices.ap03 = true;
        Devices.ap03Activated = true;
        GCSSDKConnManager.get().startSDKConnect(4);
        waitFor("the aircraft link", () -> GCSConnectionManager.get().isAp03Connected());
        // The aircraft stands on the ground (an earlier flight in this process may have left the body's last report armed).
        com.selvovan.natives.connect.Ap03ConnectSdk.getInstance().isArmed = false;
        GuideFlyModeSelectActivity modes = Robolectric.buildActivity(GuideFlyModeSelectActivity.class).setup().get();
        Thread.sleep(850); // the screen drops taps within 800 ms of the app's last one
        modes.findViewById(com.selvovan.home.R.id.waterproof_mode_layout).performClick();
        View into = modes.findViewById(com.selvovan.home.R.id.waterproof_into_device);
        waitFor("the rain-proof mode on the aircraft", () -> into.getVisibility() == View.VISIBLE);
        assertTrue(ShadowJniAp03Native.rainproof);
        Thread.sleep(850);
        into.performClick();
        Intent check = startedNext(com.selvovan.aircraft.ui.activity.AircraftSelfCheckActivity.class);
        assertNotNull(check);
        assertEquals(1, check.getIntExtra("waterMode", -1));
        assertTrue(modes.isFinishing());
    }

    /** Brings a boat up over Wi-Fi, as the connection manager the home screen starts falls back to. */
    private static void boatOverWifi(boolean activated) {
        Devices.hull = true;
        Devices.hullActivated = activated;
        GCSConnectionManager.get().goToWifi();
        waitFor("the boat", () -> GCSConnectionManager.get().isShipConnected());
    }

    private static PVW4HomeFragment boatCard(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof PVW4HomeFragment) {
                    return (PVW4HomeFragment) page;
                }
            }
        }
        return null;
    }

    /** The home screen is up and an aircraft that is not activated links; its codes are kept. */
    private static void aircraftWaitingForActivation() {
        // Device tests of other parts take the aircraft's activation callbacks; the manager gives them back.
        Ap03ActivationManager.getInstance().destroyListener();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Devices.ap03 = true;
        GCSSDKConnManager.get().startSDKConnect(4);
        waitFor("the aircraft's activation codes", () -> ShadowJniAp03Native.activationLinked
                && !SharedPreferencesUtils.getInstance().getString("AP03_ACTIVATION_CODE").isEmpty()
                && !SharedPreferencesUtils.getInstance().getString("AP03_ACTIVATION_PSN_CODE").isEmpty());
    }

    /** The route the aircraft and handheld screens take when the aircraft reports it is not activated. */
    private static AP03ActivationActivity openActivation() {
        com.selvovan.base.router.RouterUtil.Home.getActivationActivity();
        Intent started = startedNext(AP03ActivationActivity.class);
        assertNotNull(started);
        return Robolectric.buildActivity(AP03ActivationActivity.class, started).setup().get();
    }

    private static Dialog awaitDialog() {
        ShadowDialog.reset();
        waitFor("a result dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
