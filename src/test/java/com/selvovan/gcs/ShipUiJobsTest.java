package com.selvovan.gcs;

import static com.selvovan.gcs.ShipCoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.manager.W4Firmware;
import com.selvovan.gcs.ui.aty.ActiviteActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMediaActivity;
import com.selvovan.gcs.ui.aty.ship.TestRtspActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.view.download.PVW4FirmwareDownloadFragment;
import com.selvovan.gcs.view.ship.shipcallback.MediaFileListModel;
import com.selvovan.localhttp.MessageDispatchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.ship.ShipCamera;

/**
 * Jobs of the ship screens, started the way the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipUiJobsTest {

    /** SHIPUI-34: the activation route (as the home tile and the main screen's gate call it) opens the activation screen. */
    @Test
    public void activationRouteOpensTheActivationScreenAndBackLeavesIt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/activation/AcitiviteActivity").navigation(home);

        Intent started = shadowOf(home).getNextStartedActivity();
        // A route that resolved to nothing fails here, not as a NullPointerException on
        // getComponent below.
        assertNotNull(started);
        assertEquals(ActiviteActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric records the start without launching it, so the test launches the screen
        // itself from the routed intent.
        ActiviteActivity activation = Robolectric.buildActivity(ActiviteActivity.class, started).setup().get();
        assertTrue(activation.findViewById(R.id.bt_activite).isClickable());
        activation.findViewById(R.id.ic_back).performClick();
        assertTrue(activation.isFinishing());
    }

    /** SHIPUI-37: the RTSP test route opens its screen. */
    @Test
    public void rtspTestRouteOpensItsScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/pvw4/TestRtspActivity").navigation(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TestRtspActivity.class.getName(), started.getComponent().getClassName());
        TestRtspActivity rtsp = Robolectric.buildActivity(TestRtspActivity.class, started).setup().get();
        // isShown holds only once the decor view is attached and visible, which setup() brings
        // about by resuming the activity.
        assertTrue(rtsp.getWindow().getDecorView().isShown());
    }

    /** SHIPUI-28: the media route opens the camera media screen with its photo and video tabs. */
    @Test
    public void mediaRouteOpensTheCameraMediaScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/pvw4/ShipMediaActivity").navigation(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ShipMediaActivity.class.getName(), started.getComponent().getClassName());
        ShipMediaActivity media = Robolectric.buildActivity(ShipMediaActivity.class, started).setup().get();
        assertFalse(media.isFinishing());
    }

    /** SHIPUI-28: a page of the media list that the camera answered with an error is asked for again. */
    @Test
    public void mediaPageTheCameraRefusedIsAskedForAgain() {
        // Connection type and camera IP are statics shared with later tests; they are saved here
        // and restored in finally.
        int oldType = GCSConnectionManager.ConnectionType.getCurrentType();
        GCSConnectionManager.ConnectionType.setCurrectType(GCSConnectionManager.ConnectionType.WIFI);
        String oldIp = PVW4CameraConfig.get().getHttpServerIp();
        ShipCamera camera = ShipCamera.start();
        // The single file matches the total count of 1 set below, so there is a page to ask for.
        camera.addFile("IMG_0001.JPG", new byte[]{1, 2, 3});
        try {
            // the first request goes nowhere; the camera's answer to it is an error
            PVW4CameraConfig.get().setHttpServerIp("http://127.0.0.1:1/");
            MediaFileListModel.get().setTotalCount(1);
            MediaFileListModel.get().getMoreFileList();
            // The reply for command 6 is delivered by hand with State 1, the error answer; idling
            // lets its handling run before the IP changes.
            MessageDispatchUtils.get().updateSuccessMessage(6, "{\"CmdId\":6,\"State\":1}");
            shadowOf(Looper.getMainLooper()).idle();

            PVW4CameraConfig.get().setHttpServerIp(camera.baseUrl());
            MediaFileListModel.get().getMoreFileList();
            await("the page asked for again", 20000, () -> camera.requests.stream().anyMatch(r -> r.startsWith("getfilelist.cgi")));
        } finally {
            camera.stop();
            PVW4CameraConfig.get().setHttpServerIp(oldIp);
            GCSConnectionManager.ConnectionType.setCurrectType(oldType);
        }
    }

    /** SHIPUI-23: a remote-control firmware that the server does not have ends in a reported failure. */
    @Test
    public void missingRemoteFirmwareDownloadReportsFailure() {
        ShipCamera server = ShipCamera.start();
        try {
            W4Firmware firmware = new W4Firmware();
            firmware.version = "1.0.1";
            firmware.fileName = "remote.zip";
            firmware.md5 = "0";
            firmware.download_address = server.baseUrl() + "firmware/remote.zip";
            // This static model is set before the fragment is created below.
            PVW4FirmWareUpdateManager.State.remote_download_model = firmware;
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            PVW4FirmwareDownloadFragment download = PVW4FirmwareDownloadFragment.newInstance("Remote", "100", 1, "", "remote.zip", false);
            // The listener's calls may come off the test thread; the atomic counter lets await
            // read them, and the wait requires exactly one failure.
            AtomicInteger failed = new AtomicInteger();
            download.setOnFirmwareDownloadListener(new PVW4FirmwareDownloadFragment.OnFirmwareDownloadListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onExist() {
                }

                @Override
                public void onSucceed(int type) {
                }

                @Override
                public void onFailed(int type, String err_info) {
                    failed.incrementAndGet();
                }
            });
            download.show(activity.getSupportFragmentManager(), "download");
            // Idling lets the dialog's fragment transaction run, so getView() below is not null.
            shadowOf(Looper.getMainLooper()).idle();
            download.getView().findViewById(R.id.tv_sure).performClick();
            await("the failure reported", 20000, () -> failed.get() == 1);
        } finally {
            // The server stops even when the wait or an assertion fails.
            server.stop();
        }
    }
}
