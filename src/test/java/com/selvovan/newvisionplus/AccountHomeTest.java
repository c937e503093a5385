package com.selvovan.newvisionplus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.home.ui.activity.GuideDvConnectActivity;
import com.selvovan.home.ui.activity.GuideMainModeActivity;
import com.selvovan.home.ui.activity.GuideRemoteControlerConnectActivity;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.home.ui.activity.QrCaptureActivity;
import com.selvovan.home.ui.fragment.DvModeMainFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import stubs.cloud.CloudServer;
import stubs.device.Devices;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.selvovan.newvisionplus.AccountJobsTest.startedNext;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device guides reached from the home tab's card: mode choice, DV Wi-Fi and the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    @Before
    public void clean() {
        AccountTestSupport.routerOnThisApp();
        Devices.reset();
    }

    /** APP-12, APP-13: the guide's aircraft card waits for the remote first when none is linked. */
    @Test
    public void aircraftModeWithoutRemoteOpensTheRemoteGuide() {
        GuideMainModeActivity modes = Robolectric.buildActivity(GuideMainModeActivity.class).setup().get();
        modes.findViewById(com.selvovan.home.R.id.gudie_aircraft_mode).performClick();
        assertNotNull(startedNext(GuideRemoteControlerConnectActivity.class));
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
        ssid.setText("Home-Net");
        assertFalse(main.requireView().findViewById(com.selvovan.home.R.id.wifi_connect_button).isEnabled());
        ssid.setText("EggX_123456");
        assertTrue(main.requireView().findViewById(com.selvovan.home.R.id.wifi_connect_button).isEnabled());
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().notifyAllListeners(true);
        waitFor("the home screen", () -> startedNext(HomeActivity.class) != null);
        assertTrue(guide.isFinishing());
    }

    /** APP-17: the DV guide's scan button opens the QR scanner, whose code fills the Wi-Fi name. */
    @Test
    public void qrScanFillsTheWifiName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GuideDvConnectActivity guide = Robolectric.buildActivity(GuideDvConnectActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) guide.getSupportFragmentManager().findFragmentById(com.selvovan.home.R.id.home_dv_nav_host);
        DvModeMainFragment main = (DvModeMainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        main.requireView().findViewById(com.selvovan.home.R.id.image_2_qr).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        QrCaptureActivity qr = Robolectric.buildActivity(QrCaptureActivity.class, scan.intent).setup().get();
        Field cameraField = QRCodeView.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(qr.zXingView);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame("EggX_654321", size.width, size.height));
        waitFor("the scanner to close", qr::isFinishing);
        shadowOf(guide).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        assertEquals("EggX_654321", ((EditText) main.requireView().findViewById(com.selvovan.home.R.id.edit_ssid)).getText().toString());
    }

    /** A camera preview frame (NV21) showing the QR code of the text on white. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (x < side && y < side && code.get(x, y)) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
