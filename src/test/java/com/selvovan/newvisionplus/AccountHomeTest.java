/*
 * Drives the home activity and the guide screens it opens under Robolectric, against a stub cloud
 * started once for the class, with app state reset by AccountTestSupport.freshStart before each
 * test. Each test builds an activity, clicks its views, then polls with waitFor until the expected
 * tab, started activity or dialog appears; startedNext from AccountJobsTest pulls launches of one
 * class off the application's started-activity queue. Only the lock test sets lockedHome, and the
 * @After hook uses that to tear its home down and undo the process-wide state it changed. The tab
 * and shown helpers read the fragment manager to tell which tab is visible, and qrFrame builds a
 * camera frame carrying a QR code for the scanner test.
 */
package com.selvovan.newvisionplus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.home.ui.activity.GuideDvConnectActivity;
import com.selvovan.home.ui.activity.GuideMainModeActivity;
import com.selvovan.home.ui.activity.GuideRemoteControlerConnectActivity;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.home.ui.activity.QrCaptureActivity;
import com.selvovan.home.ui.adapter.CommonPresenter;
import com.selvovan.home.ui.fragment.DvModeMainFragment;
import com.selvovan.home.ui.fragment.HomeFragment;
import com.selvovan.login.ui.activity.CreateLoginActivity;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.service.ui.fragment.ServiceFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.selvovan.upgrade.manager.MatchUtil;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import stubs.cloud.CloudServer;
import stubs.cloud.UpgradeEndpoints;
import stubs.device.Devices;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static com.selvovan.newvisionplus.AccountJobsTest.startedNext;
import static com.selvovan.newvisionplus.AccountTestSupport.signedIn;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell (APP-6) and the device jobs reached from its home tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    /**
     * One server serves every test in the class, so state a test leaves in CloudServer.STATE is
     * seen by the next; the lock test removes its keys before relying on them.
     */
    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    @Before
    public void clean() {
        AccountTestSupport.freshStart();
    }

    /**
     * Null in every test but the lock test, because JUnit makes a new instance per test; a
     * non-null value tells unlock there is shared state to put back.
     */
    private ActivityController<HomeActivity> lockedHome;

    /**
     * APP-9's lock is process-wide: the presenters' shared app state, the kept match table, the
     * one-time app check, the bus key and the linked aircraft. Put back so that later tests see no update.
     */
    @After
    public void unlock() throws Exception {
        if (lockedHome == null) {
            return;
        }
        // Runs work still posted to the main looper before teardown, so nothing queued by the
        // locked home runs after the state below is reset.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        lockedHome.pause().stop().destroy();
        // Device flags, the app-state value, the one-time check flag and the kept match file are
        // all put back, in that order, after the activity is destroyed, so the home cannot write
        // them again during teardown.
        Devices.reset();
        setStatic(CommonPresenter.class, "app_state", 0);
        setStatic(MatchUtil.class, "compare_Once", false);
        new File(NewFirmWareManager.NEWEST_PATH, "match#9.0.0#1").delete();
        // The bus map is private, so it is read by reflection; removing the "ota_force_update"
        // entry keeps a later test's home from finding the value this test left.
        Field bus = LiveDataBusX.class.getDeclaredField("bus");
        bus.setAccessible(true);
        synchronized (LiveDataBusX.getInstance()) {
            ((Map<?, ?>) bus.get(LiveDataBusX.getInstance())).remove("ota_force_update");
        }
    }

    /** APP-6: the shell builds its tabs from routes and starts push; index 2 (the service link) shows the after-sales tab. */
    @Test
    public void homeShellShowsTheServiceTabForIndex2() {
        // Signing in first lets the login gate pass, so the home stays open instead of going to
        // the sign-in.
        signedIn("7101", "pilot");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertTrue(shown(home, HomeFragment.class));
        // newIntent hands the index to the running activity rather than building a second one,
        // which is the path of a link tapped while the home is already open.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("index", 2));
        // The switch is polled rather than asserted at once, because the tab change may be posted
        // to the main looper.
        waitFor("the service tab", () -> shown(home, ServiceFragment.class));
        assertTrue(tab(home, HomeFragment.class).isHidden());
    }

    /** The service link (index 2) may start the home screen fresh: it opens on the after-sales tab. */
    @Test
    public void freshHomeForIndex2OpensOnTheServiceTab() {
        signedIn("7103", "pilot");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("index", 2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        waitFor("the service tab", () -> shown(home, ServiceFragment.class));
        assertTrue(tab(home, HomeFragment.class).isHidden());
        // Exactly four fragments must sit in the home container: starting fresh on index 2 must
        // not add a tab a second time.
        assertEquals(4, home.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == com.selvovan.home.R.id.home_container).count());
    }

    /** The login gate: a home screen without a signed-in user opens the sign-in and closes. */
    @Test
    public void homeWithoutSignInGoesToSignIn() {
        // No signedIn call here, so after freshStart there is no user for the gate to find.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the sign-in screen", () -> startedNext(CreateLoginActivity.class) != null);
        assertTrue(home.isFinishing());
    }

    /** APP-8, APP-12, APP-13: with no device, the card's button opens the guide; aircraft mode waits for the remote. */
    @Test
    public void enterWithoutDeviceOpensTheAircraftGuide() {
        signedIn("7102", "pilot");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.selvovan.home.R.id.home_into_device).performClick();
        Intent guide = startedNext(GuideMainModeActivity.class);
        assertNotNull(guide);
        // The guide is built from the captured intent so it receives the same extras the home
        // sent.
        GuideMainModeActivity modes = Robolectric.buildActivity(GuideMainModeActivity.class, guide).setup().get();
        modes.findViewById(com.selvovan.home.R.id.gudie_aircraft_mode).performClick();
        assertNotNull(startedNext(GuideRemoteControlerConnectActivity.class));
    }

    /**
     * APP-9: the kept match table puts this app below its [ADR] range. When an aircraft links to the
     * home and reports its versions, the home's card asks for the store update in a prompt that
     * cannot be dismissed, and the device entry stays locked.
     */
    @Test
    public void appBelowTheMatchRangeLocksTheDeviceEntry() throws Exception {
        signedIn("7104", "pilot");
        // Removing both keys means the wait below can only succeed on a request made by this home,
        // not one left over from an earlier test.
        CloudServer.STATE.remove(UpgradeEndpoints.MATCH);
        CloudServer.STATE.remove(UpgradeEndpoints.REQUESTS);
        lockedHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = lockedHome.get();
        waitFor("the home's match refresh", () -> CloudServer.STATE.containsKey(UpgradeEndpoints.REQUESTS));
        // The match table is written only after the home's refresh request has reached the cloud,
        // so it is in place before the version report arrives.
        File kept = new File(NewFirmWareManager.NEWEST_PATH, "match#9.0.0#1");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "[VER]=9.0.0\r\n[ADR]=9.0.0-9.9.9\r\n".getBytes(StandardCharsets.UTF_8));
        // Set to true here; unlock puts it back to false so later tests run the check as usual.
        setStatic(MatchUtil.class, "compare_Once", true);
        // The stub device flags are set before the connect call so the link comes up with an
        // activated aircraft.
        Devices.ap03 = true;
        Devices.ap03Activated = true;
        GCSSDKConnManager.get().startSDKConnect(4);
        waitFor("the aircraft link", () -> GCSConnectionManager.get().isAp03Connected());
        // A version report with result code 0 is delivered through the native listener, which is
        // what leads the home to compare versions against the kept table.
        Devices.notify(JniAp03Native.class, "Ap03OnIntegrationUpgradeGetVersionStatusListener", 0,
                "AP03_MASTER-1.0.0_AC-1.0.0_DV-1.0.0_FC-1.0.0_FV-1.0.0_FS-1.0.0_GM-1.0.0_MC-1.0.0_SN-1.0.0_OTA-1.0.0"
                        + "_USB-1.0.0_DL-1.0.0_NFZ-1.0.0_MODEL-1.0.0");
        waitFor("the store prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt must offer a single list item and refuse cancel, so the user cannot close it
        // and continue into the device.
        assertEquals(1, prompt.getListView().getCount());
        assertFalse(shadowOf(prompt).isCancelable());
        android.view.View entry = home.findViewById(com.selvovan.home.R.id.home_into_device);
        // The entry's tag switches to "lock" asynchronously, hence the poll before the click.
        waitFor("the entry locked", () -> "lock".equals(entry.getTag()));
        entry.performClick();
        // A locked entry starts no guide; it shows the upgrade toast instead, checked on the next
        // line.
        assertNull(startedNext(GuideMainModeActivity.class));
        assertEquals(home.getString(com.selvovan.home.R.string.AP03_Upgrade_7), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets a private static field by reflection, passing null as the target because the field is
     * static; a renamed field throws, so the test fails rather than silently skipping the reset.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** APP-16: the DV guide takes a device Wi-Fi name and goes home once the device connects. */
    @Test
    public void dvGuideTakesTheWifiNameAndGoesHomeOnConnect() {
        GuideMainModeActivity modes = Robolectric.buildActivity(GuideMainModeActivity.class).setup().get();
        modes.findViewById(com.selvovan.home.R.id.gudie_dv_mode).performClick();
        Intent dv = startedNext(GuideDvConnectActivity.class);
        GuideDvConnectActivity guide = Robolectric.buildActivity(GuideDvConnectActivity.class, dv).setup().get();
        NavHostFragment host = (NavHostFragment) guide.getSupportFragmentManager().findFragmentById(com.selvovan.home.R.id.home_dv_nav_host);
        DvModeMainFragment main = (DvModeMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        EditText ssid = main.requireView().findViewById(com.selvovan.home.R.id.edit_ssid);
        // "Home-Net" leaves the connect button disabled while "EggX_123456" enables it, so the
        // button follows the form of the typed name.
        ssid.setText("Home-Net");
        assertFalse(main.requireView().findViewById(com.selvovan.home.R.id.wifi_connect_button).isEnabled());
        ssid.setText("EggX_123456");
        assertTrue(main.requireView().findViewById(com.selvovan.home.R.id.wifi_connect_button).isEnabled());
        // Reports a connected device to every registered listener, the event the guide waits for
        // before going home.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().notifyAllListeners(true);
        waitFor("the home screen", () -> startedNext(HomeActivity.class) != null);
        assertTrue(guide.isFinishing());
    }

    /** APP-17: the DV guide's scan button opens the QR scanner, whose code fills the Wi-Fi name. */
    @Test
    public void qrScanFillsTheWifiName() throws Exception {
        // The camera permission is granted before the guide is built, so the scan button can open
        // the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GuideDvConnectActivity guide = Robolectric.buildActivity(GuideDvConnectActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) guide.getSupportFragmentManager().findFragmentById(com.selvovan.home.R.id.home_dv_nav_host);
        DvModeMainFragment main = (DvModeMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        main.requireView().findViewById(com.selvovan.home.R.id.image_2_qr).performClick();
        // The scanner is started for a result, so its answer has to come back through
        // receiveResult below.
        ShadowActivity.IntentForResult scan = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        QrCaptureActivity qr = Robolectric.buildActivity(QrCaptureActivity.class, scan.intent).setup().get();
        assertEquals(guide.getString(com.selvovan.home.R.string.AP03_ConnectGuide_34),
                ((TextView) qr.findViewById(com.selvovan.home.R.id.top_title_tv)).getText().toString());
        // QRCodeView keeps its camera in a private field; reading it gives the Robolectric camera
        // whose preview callback can be fired.
        Field cameraField = QRCodeView.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(qr.zXingView);
        // The frame is built at the camera's own preview size so the decoder reads it with the
        // dimensions it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame("EggX_654321", size.width, size.height));
        waitFor("the scanner to close", qr::isFinishing);
        // The scanner's result intent is handed to the guide by hand, because Robolectric does not
        // pass a result from one built activity to another.
        shadowOf(guide).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        assertEquals("EggX_654321", ((EditText) main.requireView().findViewById(com.selvovan.home.R.id.edit_ssid)).getText().toString());
    }

    /** A camera preview frame (NV21) showing the QR code of the text on white. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // NV21 stores width*height luma bytes followed by width*height/2 interleaved chroma bytes;
        // for a 640x480 preview that is 307200 + 153600 = 460800 bytes, with a square code of side
        // 480 in the top-left corner.
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling with 128 sets neutral chroma; the loop then overwrites only the luma plane, so
        // the image is grey-scale.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules inside the code square become black (0); every other pixel,
                // including the area right of the square, is white (255).
                frame[y * width + x] = (x < side && y < side && code.get(x, y)) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, or null
     * when none has been added.
     */
    private static Fragment tab(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static boolean shown(HomeActivity home, Class<? extends Fragment> type) {
        Fragment f = tab(home, type);
        // A tab that was never added counts as not shown, so waitFor keeps polling instead of
        // failing on null.
        return f != null && !f.isHidden();
    }
}
