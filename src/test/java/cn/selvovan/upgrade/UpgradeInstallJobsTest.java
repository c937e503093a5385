/*
 * Runs the firmware install, result, battery-retry, forced-bar and SD-card flows under
 * Robolectric. Each test writes firmware files into the manager's folders, makes the aircraft
 * report DEVICE_VERSION, and starts a screen. It then polls the main looper until a next activity
 * is started, and checks that intent's extras and the byte counts the native shadows recorded.
 * Devices, the shadow flags, both battery levels, BattaryPresenter's statics and the firmware
 * folder are shared static state, so setUp and tearDown put them back. The battery tests reach
 * BattaryPresenter's private statics by reflection.
 */
package cn.selvovan.upgrade;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.home.ui.adapter.CommonPresenter;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.natives.JniRemoteNative;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.connect.CameraConnectSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.selvovan.upgrade.activity.AfterSaleListActivity;
import cn.selvovan.upgrade.activity.FirmWareDetailActivity;
import cn.selvovan.upgrade.activity.FirmWareUpgradeFinishActivity;
import cn.selvovan.upgrade.activity.FirmwareUpgradeActivity;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.manager.ReleaseNoteUtils;
import cn.selvovan.upgrade.model.ReleaseNote;
import cn.selvovan.upgrade.presenter.impl.BattaryPresenter;
import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniRemoteNative;

import static cn.selvovan.upgrade.UpgradeTestSupport.deleteAll;
import static cn.selvovan.upgrade.UpgradeTestSupport.homeBar;
import static cn.selvovan.upgrade.UpgradeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The aircraft's version check against the match table (UPG-2), installing downloaded firmware on
 * the device stand-in (UPG-5), the result screen (UPG-6) and the battery upgrade watcher (UPG-7).
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeInstallJobsTest {

    /**
     * Underscore-joined TAG-x.y.z segments reported as the aircraft's versions. Items newer than
     * these, such as FC 1.0.1 over FC-1.0.0 or AC 1.0.3 over AC-1.0.2, count as needing install.
     * The SD-card tests swap FS-1.7.0 for FS-1.6.0 to report an old file system.
     */
    private static final String DEVICE_VERSION = "AP03_MASTER-1.0.0_AC-1.0.2_DV-1.0.0_FC-1.0.0_FV-1.0.0"
            + "_FS-1.7.0_GM-1.0.0_MC-1.0.0_SN-1.0.0_OTA-1.0.0_USB-1.0.0_DL-1.0.0_NFZ-1.0.0_MODEL-1.0.0";

    @Before
    public void setUp() {
        // Clears device state a previous test in the same JVM may have left, before anything here
        // touches it.
        Devices.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both battery levels start at -1 each test; the low-battery test raises the aircraft's to
        // 30, and that value must not carry over.
        JniAp03Native.ele = -1;
        JniRemoteNative.ele = -1;
    }

    /**
     * Set only by batteryWatcher; JUnit builds a new instance per test, so it stays null for tests
     * that never create a watcher.
     */
    private BattaryPresenter battery;

    @After
    public void tearDown() {
        // Only a created watcher is uninitialised, so non-battery tests skip this.
        if (battery != null) {
            battery.unInit();
        }
        // Restores the aircraft level and device state, then removes the whole firmware tree so
        // items written by deviceNeedsLocal or the RC file are not found by the next test's scan.
        JniAp03Native.ele = -1;
        Devices.reset();
        deleteAll(new File(NewFirmWareManager.baseFirmWareFilePath));
    }


    /** UPG-5/6: a newer local FC item (no AC) is packed, pushed to the connected aircraft, and the result screen shows the labelled version. */
    @Test
    public void bodyFirmwareIsPushedToTheAircraftAndSuccessShows() throws IOException {
        // Seed 3 makes the 200 KiB repeatable; random bytes, unlike zeros, barely shrink if
        // compressed, so the packed size can still exceed the item's length below.
        byte[] firmware = new byte[200 * 1024];
        new java.util.Random(3).nextBytes(firmware);
        // FC 1.0.1 is newer than the reported FC-1.0.0, and no AC item is written.
        deviceNeedsLocal("FC", "1.0.1", firmware);
        ReleaseNote note = new ReleaseNote();
        note.setDeviceType("\u4e3b\u673a"); // the aircraft body's release note
        // 1.0.4 differs from the firmware's 1.0.1, so the label checked at the end can only have
        // come from this note.
        note.setDeviceVersion("1.0.4");
        ReleaseNoteUtils.updateReleaseNote(List.of(note));
        // Connected before the screen starts; with it false the install is refused, as the refusal
        // test shows.
        ShadowJniAp03Native.connected = true;

        // Type 0 is the body-only install; the both-device test passes 2.
        FirmwareUpgradeActivity install = start(0);
        Intent result = waitForStart(install);
        assertEquals(FirmWareUpgradeFinishActivity.class.getName(), result.getComponent().getClassName());
        // 0 is the success result; the -1 default makes a missing extra fail instead of passing.
        assertEquals(0, result.getIntExtra(NewFirmWareManager.UPGRADE_RES, -1));
        // The aircraft received the whole packed zip (the item plus zip headers).
        assertTrue(ShadowJniAp03Native.upgradeBytes > firmware.length);
        // Besides finishing the screen, the manager must be back to not upgrading, or a later
        // install would see it busy.
        assertTrue(install.isFinishing());
        assertTrue(NewFirmWareManager.get().NotUpgrading);
        // The finish screen is built from the very intent the install started, as the app would
        // open it.
        FirmWareUpgradeFinishActivity finish = Robolectric.buildActivity(FirmWareUpgradeFinishActivity.class, result).setup().get();
        // Label, colon and note version, e.g. "<label>:1.0.4".
        assertEquals(finish.getString(R.string.upgrade_finish_aircraft_version) + ":1.0.4",
                ((TextView) finish.findViewById(R.id.main_version)).getText().toString());
    }

    /** UPG-5, type 2: the body is pushed to the aircraft, then the remote's MCU firmware to the remote. */
    @Test
    public void bothInstallPushesTheBodyThenTheRemote() throws IOException {
        // The content does not matter here: only a non-zero push to the aircraft is checked.
        deviceNeedsLocal("FC", "1.0.1", new byte[1024]);
        // Same version#1#1 folder layout as deviceNeedsLocal uses, under the remote's local path.
        File rc = new File(NewFirmWareManager.AP03RC_LOCAL_PATH + "/RC/1.0.1#1#1/RC_1.0.1.bin");
        rc.getParentFile().mkdirs();
        Files.write(rc.toPath(), new byte[4096]);
        // deviceNeedsLocal scanned before this RC file existed, so the config is read again to
        // pick it up.
        NewFirmWareManager.get().getDevConfig();
        ShadowJniAp03Native.connected = true;
        ShadowJniRemoteNative.connected = true;

        // Type 2 pushes both devices, so both links are up first.
        Intent result = waitForStart(start(2));
        assertEquals(0, result.getIntExtra(NewFirmWareManager.UPGRADE_RES, -1));
        assertTrue(ShadowJniAp03Native.upgradeBytes > 0);
        // The remote gets exactly the 4096 raw bytes, unlike the aircraft, whose count includes
        // the packing.
        assertEquals(4096, ShadowJniRemoteNative.upgradeBytes);
    }

    /** UPG-6: a refused install shows the error code and leads to the after-sales list. */
    @Test
    public void refusedInstallShowsTheErrorAndLeadsToAfterSales() throws IOException {
        // AC 1.0.3 against the reported AC-1.0.2 gives an item to install.
        deviceNeedsLocal("AC", "1.0.3", new byte[1024]);
        // A disconnected aircraft yields result 1 with error code 1 instead of a push.
        ShadowJniAp03Native.connected = false;

        Intent result = waitForStart(start(0));
        assertEquals(1, result.getIntExtra(NewFirmWareManager.UPGRADE_RES, -1));
        assertEquals(1, result.getIntExtra(NewFirmWareManager.ERROR_CODE, -1));

        FirmWareUpgradeFinishActivity finish = Robolectric.buildActivity(FirmWareUpgradeFinishActivity.class, result).setup().get();
        // The failure screen's link is the path to the after-sales list.
        finish.findViewById(R.id.failed_link).performClick();
        assertEquals(AfterSaleListActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }

    /** Below half charge the install does not start: the low-power dialog shows and closing it leaves. */
    @Test
    public void lowAircraftBatteryBlocksTheInstall() throws IOException {
        deviceNeedsLocal("AC", "1.0.3", new byte[1024]);
        ShadowJniAp03Native.connected = true;
        // 30 is below half charge, so the low-power dialog appears instead of the install.
        JniAp03Native.ele = 30;

        FirmwareUpgradeActivity install = start(0);
        // The dialog is found by its fragment tag; null would mean the install went ahead.
        DialogFragment dialog = (DialogFragment) install.getSupportFragmentManager().findFragmentByTag("FirmwareUpgradeLowPowerFragment");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        // The cancel click posts work to the main looper, so it is drained before checking that
        // the screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(install.isFinishing());
        // Zero bytes proves nothing reached the aircraft before the dialog was closed.
        assertEquals(0, ShadowJniAp03Native.upgradeBytes);
    }

    /** UPG-7: a failed battery upgrade offers a retry; with the phone's level unknown the retry is refused. */
    @Test
    public void batteryFailureOffersRetryAndUnknownPhoneLevelRefusesIt() throws Exception {
        // -1 leaves the phone's own level unknown, which the retry later refuses.
        Activity home = batteryWatcher(-1);
        // Fires the aircraft's battery-upgrade result callback with the arguments the watcher
        // treats as a failure; idling lets the dialog show.
        Devices.notify(JniAp03Native.class, "Ap03NotifyOnBatteryUpgradeResultListener", 2, 7);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.AP03_Upgrade_115), ((TextView) retry.findViewById(android.R.id.message)).getText().toString());

        // The positive button is the retry; the refusal then replaces it as the latest dialog.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.AP03_Upgrade_120), ((TextView) tips.findViewById(android.R.id.message)).getText().toString());
        // retryCount started at 0 in batteryWatcher and is read back by reflection after the
        // refusal.
        assertEquals(10, staticField("retryCount"));
    }

    /** UPG-7: a linked aircraft reports its battery's failed upgrade; the retry the dialog offers succeeds and opens the result screen. */
    @Test
    public void batteryRetrySucceedsAndOpensTheResultScreen() throws Exception {
        // The aircraft will report this failed battery upgrade once linked, so no callback is
        // fired by hand here.
        ShadowJniAp03Native.batteryUpgradeError = 7;
        Devices.ap03 = true;
        PVSDK_W4_API.get().initWifiSdk();
        GCSSDKConnManager.get().startSDKConnect(4);
        // The link must be up before the watcher is created, so the report reaches a live watcher.
        waitFor("the aircraft link", () -> GCSConnectionManager.get().isAp03Connected());
        // A known phone level of 80, unlike the -1 case, lets the retry go ahead.
        Activity home = batteryWatcher(80);
        // The report arrives over the link asynchronously, so the dialog is polled for, not read
        // at once.
        waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The watcher starts the result screen from the home activity, so that is where the start
        // is recorded.
        Intent result = waitForStart(home);
        assertEquals(FirmWareUpgradeFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra(NewFirmWareManager.UPGRADE_RES, -1));
    }

    /** UPG-2: a linked aircraft whose AC (as it reports when asked) is below the match table's range gets the forced update bar on the home, without a close button. */
    @Test
    public void aircraftBelowTheMatchRangeShowsTheForcedUpdateBar() throws Exception {
        // A newest match table whose AC range is 1.0.3 to 1.0.5; an aircraft reporting a lower AC
        // falls outside it.
        File newest = new File(NewFirmWareManager.NEWEST_PATH, "match#9.0.0#1");
        newest.getParentFile().mkdirs();
        Files.write(newest.toPath(), "[AC]=1.0.3-1.0.5\n".getBytes(StandardCharsets.UTF_8));
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The bar is set up before the link comes up, so it is already listening when the version
        // report arrives.
        CommonPresenter bar = homeBar(home);
        // The finally block undoes static state (the bar's registration, updat_packet, the table
        // file) even when an assertion fails.
        try {
            Devices.ap03 = true;
            Devices.ap03Activated = true;
            PVSDK_W4_API.get().initWifiSdk();
            GCSSDKConnManager.get().startSDKConnect(4);
            View sidebar = home.findViewById(com.selvovan.home.R.id.upgrade_sidebar_root_layout);
            TextView text = home.findViewById(com.selvovan.home.R.id.upgrade_sidebar_content);
            String forced = home.getString(com.selvovan.home.R.string.AP03_Upgrade_6);
            // the app asks the linked aircraft for its versions 2.5 s after it comes up: time runs on while waiting
            waitFor("the forced bar", () -> {
                // Each poll moves the looper clock 100 ms, so the 2.5 s delayed version request
                // fires after about 25 polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return sidebar.getVisibility() == View.VISIBLE && forced.equals(text.getText().toString());
            });
            // The manager's static packet slot holds 2 once the forced bar is up; it is reset in
            // finally because it survives the test.
            assertEquals(2, NewFirmWareManager.updat_packet[0]);
            // The forced form of the bar hides its close button, so it cannot be dismissed.
            assertEquals(View.GONE, home.findViewById(com.selvovan.home.R.id.upgrade_sidebar_close).getVisibility());
        } finally {
            bar.onDestroy();
            NewFirmWareManager.updat_packet[0] = 0;
            newest.delete();
        }
    }

    /** UPG-3: on a file system of 1.6.1 or older the camera's SD card is asked for at once; with a card in, the upgrade is refused. */
    @Test
    public void cardInTheCameraRefusesTheUpgrade() {
        Devices.ap03 = Devices.ap03Activated = Devices.camera = true;
        GCSSDKConnManager.get().startSDKConnect(4);
        // A camera connect state of 0 is waited for, so the SD card query has a camera to ask.
        waitFor("the camera link", () -> CameraConnectSDK.get().getCurrentCam_C_ConnectState() == 0);
        NewFirmWareManager.get().getDevConfig();
        // An FS-1.6.0 report makes the file system old enough for the immediate card check.
        Devices.notify(JniAp03Native.class, "Ap03OnIntegrationUpgradeGetVersionStatusListener", 0, DEVICE_VERSION.replace("FS-1.7.0", "FS-1.6.0"));
        // Parsing the report is asynchronous; the detail screen must not open before the manager
        // holds 1.6.0.
        waitFor("the device versions", () -> "1.6.0".equals(NewFirmWareManager.FirmWareStc.getDev_fsVersion()));
        FirmWareDetailActivity detail = Robolectric.buildActivity(FirmWareDetailActivity.class, bodyUpgradeDetail()).setup().get();
        detail.findViewById(R.id.download_or_update).performClick();
        String tip = detail.getString(R.string.AP03_Upgrade_112);
        // A shorter 5 s limit, with the dialog's message matched to the card tip rather than any
        // dialog.
        waitFor("the SD card tip", 5, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && tip.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // The refusal starts nothing, so no upgrade screen is queued.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** UPG-3: closing the detail while the SD card check still runs (camera link down) ends the check, and no upgrade screen opens. */
    @Test
    public void closingTheDetailStopsTheSdCardCheck() throws Exception {
        // No camera link, so the card check started by the click cannot finish on its own.
        Devices.ap03 = Devices.ap03Activated = true;
        NewFirmWareManager.get().getDevConfig();
        Devices.notify(JniAp03Native.class, "Ap03OnIntegrationUpgradeGetVersionStatusListener", 0, DEVICE_VERSION.replace("FS-1.7.0", "FS-1.6.0"));
        waitFor("the device versions", () -> "1.6.0".equals(NewFirmWareManager.FirmWareStc.getDev_fsVersion()));
        ActivityController<FirmWareDetailActivity> screen = Robolectric.buildActivity(FirmWareDetailActivity.class, bodyUpgradeDetail()).setup();
        FirmWareDetailActivity detail = screen.get();
        detail.findViewById(R.id.download_or_update).performClick();
        // The checking thread is private, so it is read by reflection to be joined after the
        // screen closes.
        Field f = FirmWareDetailActivity.class.getDeclaredField("checkSDCardThread");
        f.setAccessible(true);
        Thread check = (Thread) f.get(detail);
        screen.pause().stop().destroy();
        // Joins for up to 1 s; a thread still alive after that means closing the screen did not
        // end the check.
        check.join(1000);
        assertFalse(check.isAlive());
        // Drains anything the check posted before ending, so a late activity start would show up
        // in the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The detail's extras for upgrading the body (device 0). */
    private static Intent bodyUpgradeDetail() {
        // Detail type 1 for device 0 with a 2048-byte size and an empty JSON array of release
        // notes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmWareDetailActivity.class);
        intent.putExtra(NewFirmWareManager.DETAIL_TYPE, 1);
        intent.putExtra(NewFirmWareManager.SIZE, 2048L);
        intent.putExtra(NewFirmWareManager.DOWNLOAD_DEVICE, 0);
        intent.putExtra(NewFirmWareManager.UPDATE_DEVICE, 0);
        intent.putExtra(NewFirmWareManager.RELEASE_NOTE, "[]");
        return intent;
    }

    /** The watcher as the home screen starts it, from a fresh process (no retries, no success yet). */
    private Activity batteryWatcher(int phoneLevel) throws Exception {
        // These statics outlive each test in the shared JVM, so they are reset to the state the
        // watcher has in a fresh process.
        setStatic("retryCount", 0);
        setStatic("hasSucces", false);
        BattaryPresenter.phone_ele = phoneLevel;
        Activity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        battery = new BattaryPresenter();
        battery.init(home);
        return home;
    }

    /**
     * Reads a private static of BattaryPresenter; the null receiver works only because the field
     * is static.
     */
    private static Object staticField(String name) throws Exception {
        Field f = BattaryPresenter.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field f = BattaryPresenter.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Builds and fully starts the install screen with the given param_update_type.
     */
    private static FirmwareUpgradeActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpgradeActivity.class);
        intent.putExtra("param_update_type", type);
        return Robolectric.buildActivity(FirmwareUpgradeActivity.class, intent).setup().get();
    }

    /**
     * A downloaded item (newer than DEVICE_VERSION's) in the local firmware folder, read as the
     * home's check reads it, and the aircraft reporting DEVICE_VERSION when asked for its versions.
     */
    private static void deviceNeedsLocal(String type, String version, byte[] firmware) throws IOException {
        // Layout <base>/<type>/<version>#1#1/<type>_<version>.bin, e.g. FC/1.0.1#1#1/FC_1.0.1.bin.
        File dir = new File(NewFirmWareManager.AP03_BODY_LOCAL_PATH + "/" + type + "/" + version + "#1#1");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, type + "_" + version + ".bin"))) {
            out.write(firmware);
        }
        NewFirmWareManager manager = NewFirmWareManager.get();
        // The folder scan has to happen before the version report, so the comparison has local
        // items to weigh.
        manager.getDevConfig();
        Devices.notify(JniAp03Native.class, "Ap03OnIntegrationUpgradeGetVersionStatusListener", 0, DEVICE_VERSION);
        // The comparison runs after the report arrives; a non-empty list of items to zip means at
        // least one item was judged newer.
        waitFor("the items to install", () -> !manager.getStaticZipFiles().isEmpty());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the one-slot array keeps the value
     * the lambda found.
     */
    private static Intent waitForStart(android.app.Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("the result screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

}
