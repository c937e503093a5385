package com.selvovan.gcs;

import static com.selvovan.gcs.ShipCoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.gcs.model.event.SeekerScanEvent;
import com.selvovan.gcs.ui.aty.ship.ConnectScanActivity;
import com.selvovan.gcs.ui.aty.ship.ConnectSeekerPairActivity;
import com.selvovan.gcs.ui.aty.ship.ShipCaptureActivity;
import com.selvovan.gcs.event.CloseBottomConnectEvent;
import com.selvovan.gcs.ui.aty.ship.ConnectRemotePairActivity;
import com.selvovan.gcs.view.bottom.ConnectGuideBottomDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.EditText;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.natives.connect.Dl01ConnectSDK;

import stubs.device.Devices;
import stubs.device.ShadowJniDl01Native;

/**
 * The connection guide sheet (SHIPUI-1) that the home tile opens while no boat is connected, and
 * the remote pairing screen it leads to (SHIPUI-2).
 */
@RunWith(RobolectricTestRunner.class)
public class ShipUiConnectJobsTest {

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
    }

    /** SHIPUI-1/-2: the guide sheet's remote tile opens pairing; a close event shuts the sheet. */
    @Test
    public void guideSheetLeadsToPairingAndClosesOnTheCloseEvent() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The home tile's route hands this sheet over; ARouter's fragment branch needs the old
        // support library at run time, so the test shows it as the route's target.
        new ConnectGuideBottomDialogFragment().show(home.getSupportFragmentManager(), "ConnectGuideBottomDialogFragment");
        await("sheet", 5000, () -> home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment");

        sheet.getDialog().findViewById(R.id.guide_1_remote_pair).performClick();
        Intent pair = shadowOf(home).getNextStartedActivity();
        assertEquals(ConnectRemotePairActivity.class.getName(), pair.getComponent().getClassName());

        EventBus.getDefault().post(new CloseBottomConnectEvent());
        await("sheet closed", 5000, () -> home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment") == null);
    }

    /** SHIPUI-2: the pairing screen answers a tap on pair (no remote: it says so); its close button leaves it. */
    @Test
    public void remotePairingActsOnATapAndClosesFromItsTitleBar() {
        // A fresh start: no base station has linked the remote yet.
        org.robolectric.util.ReflectionHelpers.setStaticField(Dl01ConnectSDK.class, "dl01ConnectSDK", null);
        ConnectRemotePairActivity pair = Robolectric.buildActivity(ConnectRemotePairActivity.class).setup().get();
        pair.findViewById(R.id.rl_finish).performClick();
        assertEquals(pair.getString(R.string.PVW4_GeneralSetting_126), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pair.findViewById(R.id.sub_title_image).performClick();
        assertTrue(pair.isFinishing());
    }

    /** Shows the text as a QR code to the camera of a scan screen. */
    private static void showCode(Activity scan, String text) throws Exception {
        Field field = QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan.findViewById(R.id.zxingview));
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) * 3 / 4;
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * SHIPUI-3/-4: the guide's sonar tile opens seeker pairing; its scan reads a code and fills the
     * serial, which is sent to the boat's air unit for pairing; the close icon closes the screen.
     */
    @Test
    public void seekerPairingScansTheSerialAndSendsItForPairing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The boat is up on Wi-Fi with its base station, and the air unit's link is up (as the
        // sonar settings start it) and checked.
        Devices.hull = true;
        Devices.hullActivated = true;
        Devices.dl01 = true;
        GCSConnectionManager.get().initAllManager();
        GCSConnectionManager.get().goToWifi();
        await("boat", 15000, () -> GCSConnectionManager.get().isShipConnected());
        Dl01ConnectSDK.get().initAirConnect();
        await("air link", 15000, () -> ShadowJniDl01Native.airLinked);
        await("air unit checked", 5000, () -> Dl01ConnectSDK.get().airConnected);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ConnectGuideBottomDialogFragment().show(home.getSupportFragmentManager(), "ConnectGuideBottomDialogFragment");
        await("sheet", 5000, () -> home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment");
        sheet.getDialog().findViewById(R.id.guide_1_seeker_pair).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ConnectSeekerPairActivity seeker = Robolectric.buildActivity(ConnectSeekerPairActivity.class, open).setup().get();

        seeker.findViewById(R.id.iv_scan).performClick();
        Intent scanIntent = shadowOf(seeker).getNextStartedActivity();
        assertEquals(ConnectScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        ConnectScanActivity scan = Robolectric.buildActivity(ConnectScanActivity.class, scanIntent).setup().get();
        showCode(scan, "200CAAP1234567");
        await("scan", 8000, scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(seeker).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals("200CAAP1234567", ((EditText) seeker.findViewById(R.id.et_psn)).getText().toString());

        seeker.findViewById(R.id.tv_finish).performClick();
        await("paired", 5000, () -> "STA_234567".equals(ShadowJniDl01Native.airPairedMac));
        await("the pairing's result", 5000, () -> seeker.getString(R.string.PVW4_GeneralSetting_88)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        seeker.findViewById(R.id.sub_title_image).performClick();
        assertTrue(seeker.isFinishing());
        GCSSDKConnManager.get().releaseAll();
    }

    /** SHIPUI-33: the capture screen posts the code it reads as a seeker scan event and closes. */
    @Test
    public void captureScreenPostsTheScannedCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShipCaptureActivity.startCaptureActivity(settings, 1);
        ShipCaptureActivity scan = Robolectric.buildActivity(ShipCaptureActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ScanSubscriber subscriber = new ScanSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            showCode(scan, "200CAAP7654321");
            await("scan", 8000, () -> subscriber.got != null);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals("200CAAP7654321", subscriber.got);
        assertTrue(scan.isFinishing());
    }

    /** SHIPUI-3/-33: a scan screen whose camera is refused closes instead of asking again; one given the camera but not storage scans on. */
    @Test
    public void scanScreensCloseOnlyWhenTheCameraIsRefused() {
        String[] perms = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        int denied = android.content.pm.PackageManager.PERMISSION_DENIED;
        ConnectScanActivity scan = Robolectric.buildActivity(ConnectScanActivity.class).setup().get();
        org.junit.Assert.assertArrayEquals(perms, shadowOf(scan).getLastRequestedPermission().requestedPermissions);
        scan.onRequestPermissionsResult(1, perms, new int[]{denied, denied});
        assertTrue(scan.isFinishing());

        ShipCaptureActivity capture = Robolectric.buildActivity(ShipCaptureActivity.class).setup().get();
        capture.onRequestPermissionsResult(1, perms, new int[]{denied, denied});
        assertTrue(capture.isFinishing());

        ShipCaptureActivity cameraOnly = Robolectric.buildActivity(ShipCaptureActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        cameraOnly.onRequestPermissionsResult(1, perms, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, denied});
        org.junit.Assert.assertFalse(cameraOnly.isFinishing());
    }

    public static class ScanSubscriber {
        volatile String got;

        @Subscribe
        public void onScan(SeekerScanEvent event) {
            got = event.getResult();
        }
    }
}
