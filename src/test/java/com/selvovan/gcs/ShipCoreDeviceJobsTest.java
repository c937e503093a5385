package com.selvovan.gcs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.utils.ACDbHelper;
import com.selvovan.base.utils.W4FirmWareFileUtils;
import com.selvovan.base.model.ActiviteModel;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.manager.PVW4SailModelManager;
import com.selvovan.gcs.manager.PsnGetUtil;
import com.selvovan.gcs.utils.PsnUtils;
import com.selvovan.gcs.manager.ShipWarningManager;
import com.selvovan.gcs.model.ship.ShipWarning;
import com.selvovan.gcs.callback.FirmWarekUpdateListener;
import com.selvovan.gcs.update.PVW4FirmWareUpdateDialogFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSConnectionManager.ConnectionType;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.ship.ShipCameraGetParamsHttputils;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.base.model.UserInfo;
import com.selvovan.base.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.cloud.CloudServer;
import stubs.cloud.ShipEndpoints;
import stubs.device.Devices;
import stubs.device.ShadowJniDl01Native;
import stubs.device.ShadowJniW4Native;
import stubs.ship.ShipCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SHIP-10, 11, 13 to 17: the hull's serial, activation, sail mode, base-station operations,
 * warning banners and firmware check and install, against the device and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipCoreDeviceJobsTest {
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private ShipCamera camera;
    private String oldCameraIp;

    @Before
    public void setUp() {
        Devices.reset();
        ReflectionHelpers.setStaticField(GCSConnectionManager.class, "gcsConnectionManager", null);
        ReflectionHelpers.setStaticField(PVW4FirmWareUpdateManager.class, "firmWareUpdateManager", null);
        ReflectionHelpers.setStaticField(Dl01BsOperHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(PsnGetUtil.class, "psnGetUtil", null);
        ConnectionType.setCurrectType(ConnectionType.WIFI);
        camera = ShipCamera.start();
        oldCameraIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = camera.baseUrl();
        ShipCameraGetParamsHttputils.updateIpAddress();
    }

    @After
    public void tearDown() {
        // The links the test started stop, as the app stops them before a switch.
        GCSSDKConnManager.get().releaseAll();
        Devices.reset();
        camera.stop();
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = oldCameraIp;
        ShipCameraGetParamsHttputils.updateIpAddress();
    }

    private static List<ActiviteModel> records() {
        List<ActiviteModel> list = ACDbHelper.getInstance().search(ActiviteModel.class);
        return list == null ? new ArrayList<>() : list;
    }

    /** The hull comes up on Wi-Fi the way the link manager starts it. */
    private void connectHull() {
        Devices.hull = true;
        GCSSDKConnManager.get().setShipConnected(false);
        PVSDK_W4_API.get().initWifiSdk();
        GCSSDKConnManager.get().startSDKConnect(ConnectionType.W4);
        ShipCoreTestSupport.await("hull", 15000, () -> ShadowJniW4Native.connected && GCSSDKConnManager.get().isShipConnected());
    }

    /** SHIP-14: the serial comes in four words and is joined. */
    @Test
    public void serialIsReadFromTheHullInFourWords() {
        List<String> got = new CopyOnWriteArrayList<>();
        PsnGetUtil.get().setPsnGetListener(got::add); // before the hull comes up: a home screen asks for the serial too as it does
        connectHull();
        PsnGetUtil.get().askPsnCode();
        ShipCoreTestSupport.await("serial", 20000, () -> !got.isEmpty());
        // the hull's 14-character serial, as the pairing screens check it
        assertTrue(got.get(0), PsnUtils.isW4Psn(got.get(0)));
        assertEquals(ShadowJniW4Native.SERIAL, PsnGetUtil.get().getPsnCode());
    }

    /** SHIP-14: after one boat, a second boat's serial is read and replaces the first. */
    @Test
    public void secondBoatsSerialReplacesTheFirst() {
        List<String> got = new CopyOnWriteArrayList<>();
        PsnGetUtil.get().setPsnGetListener(got::add);
        connectHull();
        PsnGetUtil.get().askPsnCode();
        ShipCoreTestSupport.await("first serial", 20000, () -> got.size() == 1);
        GCSSDKConnManager.get().releaseAll();
        // Another boat, with its own serial words.
        String[] words = {"PVW4", "BOAT", "0002", "SN42"};
        for (int i = 0; i < 4; i++) {
            byte[] c = words[i].getBytes(StandardCharsets.US_ASCII);
            ShadowJniW4Native.params.put("PV_RO_PSN_" + i, c[0] | c[1] << 8 | c[2] << 16 | c[3] << 24);
        }
        connectHull();
        PsnGetUtil.get().askPsnCode();
        ShipCoreTestSupport.await("second serial", 20000, () -> got.size() == 2);
        assertEquals("PVW4BOAT0002SN42", got.get(1));
        assertEquals("PVW4BOAT0002SN42", PsnGetUtil.get().getPsnCode());
    }

    /** SHIP-13: a hull not activated reports so and gives its code; activating it writes the flag, keeps the record and posts it. */
    @Test
    public void activationReadsTheHullsFlagAndCodeThenActivatesAndPostsTheRecord() throws Exception {
        CloudServer.start();
        UserInfo user = new UserInfo();
        user.setUserId("u-ship");
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        // The hull's code: sixteen words of four characters.
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            ShadowJniW4Native.params.put("PV_RO_KEY_" + i, (long) ((1 << 23) + 0x303030 + i));
            code.append((char) (0x30 + i)).append("00K");
        }
        for (ActiviteModel old : records()) {
            ACDbHelper.getInstance().delete(old);
        }
        connectHull();
        NewActiviteUtil util = NewActiviteUtil.getIntance();
        NewActiviteUtil.ActiviteStatusListener listener = ShipCoreTestSupport.recorder(NewActiviteUtil.ActiviteStatusListener.class, calls);
        util.addActiviteListener(listener);
        List<String> result = new CopyOnWriteArrayList<>();
        util.setonActiviteListener(new NewActiviteUtil.onActiviteListener() {
            @Override
            public void onSucess() {
                result.add("ok");
            }

            @Override
            public void onFailed() {
                result.add("failed");
            }
        });
        try {
            util.askTheAcitiviteStatus(0);
            ShipCoreTestSupport.await("code read", 5000, () -> calls.contains("getActiviteCodeSuccess"));
            assertTrue(calls.contains("setActiviteStatus:0"));
            assertEquals(0, util.getStatus());
            assertEquals(code.toString(), util.getTheACode());
            assertTrue(result.contains("failed"));

            result.clear();
            util.activiteTheMechine();
            // The flag is written five times and each write is answered; the record is kept once.
            ShipCoreTestSupport.await("activated", 20000, () -> result.size() == 5);
            assertEquals(1L, ShadowJniW4Native.params.get("PV_V_KEY_FLAG"));
            assertEquals(1, util.getStatus());
            List<ActiviteModel> kept = records();
            assertEquals(1, kept.size());
            assertEquals(code.toString(), kept.get(0).getActiviteCode());

            // The kept record goes to the cloud and leaves the phone once the cloud answered.
            util.searchTheDbToPostActivite();
            ShipCoreTestSupport.await("record posted", 20000, () -> records().isEmpty());
        } finally {
            util.removeActiviteListener(listener);
            util.setonActiviteListener(null);
        }
    }

    /** SHIP-16: the sail mode the hull reports reaches the listeners. */
    @Test
    public void sailModeFollowsTheHull() {
        connectHull();
        PVW4SailModelManager manager = PVW4SailModelManager.getInstance();
        manager.onCreate();
        List<Integer> modes = new CopyOnWriteArrayList<>();
        manager.setSailModeChangeListener(modes::add);
        try {
            assertEquals(0, PVSDK_W4_API.setSailMode(2));
            ShipCoreTestSupport.await("sail mode", 5000, () -> modes.contains(2));
            assertEquals(2, manager.getSailMode());
        } finally {
            manager.setSailModeChangeListener(null);
            manager.onDestroy();
        }
    }

    /** SHIP-15: base-station version, remote pairing and Wi-Fi restart answer on the UI thread; the air unit pairs the sonar. */
    @Test
    public void baseStationOperationsAnswerTheirListeners() {
        Devices.dl01 = true;
        Dl01ConnectSDK.get().initGroundConnect();
        ShipCoreTestSupport.await("ground link", 5000, () -> ShadowJniDl01Native.groundLinked);
        List<String> ops = new CopyOnWriteArrayList<>();
        Dl01BsOperHelper helper = Dl01BsOperHelper.get();
        com.selvovan.natives.callback.RemoteControlCallback.Dl01BSOperListener listener = (op, status, value) -> ops.add(op + ":" + status + ":" + value);
        helper.addListener(listener);
        try {
            helper.getDl01Version();
            ShipCoreTestSupport.await("version", 5000, () -> ops.contains("6:0:1.18.62"));
            helper.setRemotePair("AA:BB:CC:DD:EE:01");
            ShipCoreTestSupport.await("paired", 5000, () -> ops.contains("5:2:AA:BB:CC:DD:EE:01"));
            helper.reStartWifi();
            ShipCoreTestSupport.await("restart", 5000, () -> ops.contains("13:2:AA:BB:CC:DD:EE:01"));
            // each operation answers once, with its result: no in-between status the screens would read as a failure
            assertEquals("[6:0:1.18.62, 5:2:AA:BB:CC:DD:EE:01, 13:2:AA:BB:CC:DD:EE:01]", ops.toString());

            // the boat's air unit: its link passes its check, a sonar pairing answers by the names the sonar page reads
            Devices.hull = true;
            PVSDK_W4_API.get().initWifiSdk();
            Dl01ConnectSDK.get().initAirConnect();
            ShipCoreTestSupport.await("air unit's check", 5000, () -> Dl01ConnectSDK.get().airConnected);
            helper.addAirOpListener((op, result, value) -> ops.add(op + ":" + result + ":" + value));
            helper.setSonarPair("STA_234567");
            ShipCoreTestSupport.await("sonar paired", 5000, () -> ops.contains("FFSSID:SET_SUCCESS:STA_234567"));
        } finally {
            helper.removeListener(listener);
        }
    }

    /** SHIP-17: a sticky warning stays until closed, a short one leaves after 3 s, a repeat is not shown twice. */
    @Test
    public void warningBannersStayOrLeaveByType() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout box = new LinearLayout(activity);
        box.addView(new View(activity));
        activity.setContentView(box);
        ShipWarningManager manager = new ShipWarningManager(activity, box);
        manager.addView(0);
        manager.addView(0);
        manager.addView(2);
        assertEquals(3, box.getChildCount());
        assertEquals(activity.getString(R.string.PVW4_Msg_61), ((TextView) box.getChildAt(1).findViewById(R.id.text)).getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(2, box.getChildCount());
        box.getChildAt(1).findViewById(R.id.ship_iv_close).performClick();
        assertEquals(1, box.getChildCount());

        // The hull's error bits pick their text: the first set bit of the self-check wins.
        ShipMessageUtils messages = new ShipMessageUtils(activity);
        String[] self = activity.getResources().getStringArray(R.array.dolphin_self_error);
        messages.setSelfError("01");
        ShipWarning warning = messages.getModeErrorMsg();
        assertEquals(1, warning.getType());
        assertEquals(self[1], warning.getMessage());
        messages.setSelfError("");
        assertNull(messages.getModeErrorMsg());
    }

    /** SHIP-17: after a reconnect clears the banners, a new sticky warning is shown. */
    @Test
    public void stickyWarningAfterTheBannersWereClearedIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout box = new LinearLayout(activity);
        box.addView(new View(activity));
        ShipWarningManager manager = new ShipWarningManager(activity, box);
        manager.addView(0);
        manager.addView(2);
        manager.removeAllViews();
        manager.addView(1);
        assertEquals(2, box.getChildCount());
    }

    /** SHIP-10: the hull's versions are compared with the local files and the cloud catalogue. */
    @Test
    public void firmwareCheckOffersTheLocalUpdateAndTheNewerDownload() throws Exception {
        CloudServer.start();
        ShipEndpoints.clear();
        ShipEndpoints.publishBody("MC", "1.0.5", "mc 1.0.5".getBytes(StandardCharsets.UTF_8), "Deeper dives");
        ShipEndpoints.publishBody("FC", "10300", "fc 10300".getBytes(StandardCharsets.UTF_8), "Deeper dives");
        File mc = new File(W4FirmWareFileUtils.getFirmWareBodyPath() + "/MC/1.0.4#a#b");
        mc.getParentFile().mkdirs();
        Files.write(mc.toPath(), "mc 1.0.4".getBytes(StandardCharsets.UTF_8));
        ShadowJniW4Native.params.put("PV_V_VER", 10203L);

        PVW4FirmWareUpdateManager manager = PVW4FirmWareUpdateManager.getInstance();
        manager.addmView(ShipCoreTestSupport.recorder(PVW4FirmWareUpdateManager.ViewStateListener.class, calls));
        connectHull();
        ShipCoreTestSupport.await("catalogue offer", 10000, () -> calls.contains("showBodyDownLoad"));
        assertTrue(calls.contains("showBodyUpdate"));
        assertTrue(calls.contains("getMainBodyVersionSucceed:1.0.3-1.18.62-10203"));
        assertEquals("body PVW4_MC-1.0.3_DL-1.18.62_FC-10203", ShipEndpoints.queries().get(0));
        assertEquals("Deeper dives", PVW4FirmWareUpdateManager.State.bodyReleaseNote);
        assertEquals(String.valueOf("mc 1.0.5".length() + "fc 10300".length()), PVW4FirmWareUpdateManager.State.bodyDownLoadSize);
    }

    /** SHIP-11: the install dialog zips the body files, pushes them and ends at the done step. */
    @Test
    public void bodyInstallPushesTheZipWithProgressToTheEnd() throws Exception {
        connectHull();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fw/MC");
        dir.mkdirs();
        byte[] image = new byte[200_000];
        Arrays.fill(image, (byte) 7);
        Files.write(new File(dir, "mc.bin").toPath(), image);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PVW4FirmWareUpdateDialogFragment dialog = PVW4FirmWareUpdateDialogFragment.newInstance("note",
                PVW4FirmWareUpdateDialogFragment.TYPE_BODY, dir.getParent() + "/", "MC", new ArrayList<>(Arrays.asList(dir)));
        dialog.setUpdateListener(ShipCoreTestSupport.recorder(FirmWarekUpdateListener.class, calls));
        dialog.show(activity.getSupportFragmentManager(), "update");
        activity.getSupportFragmentManager().executePendingTransactions();
        View root = dialog.getView();
        root.findViewById(R.id.doubleSureBtn).performClick();

        ShipCoreTestSupport.await("install done", 15000, () -> calls.contains("onUpdateSucceed:1"));
        assertEquals(new File(W4FirmWareFileUtils.getZipPath() + "/update.zip").length(), ShadowJniW4Native.upgradeBytes);
        assertEquals("100%", ((TextView) root.findViewById(R.id.transferProgressTv)).getText().toString());
        assertEquals(activity.getString(R.string.gcs_update_ship_firmware_data_complete), ((TextView) root.findViewById(R.id.title)).getText().toString());
    }
}
