/*
 * Robolectric tests for the handheld screen's two settings panels: the handheld panel (gimbal,
 * general and live tabs) and the camera panel (basic, photo, recording and general tabs). Each
 * test opens the screen in photo or video mode and opens a panel from its button. It then switches
 * a tab and clicks rows, switches or arrows, and checks what the camera and gimbal shadows
 * received and CameraManager's state. Panels are added at run time without a fixed place, so they
 * are found by type with a depth-first search of the decor view. RecyclerView rows are reached by
 * adapter position after an idle lets the list lay them out.
 */
package com.selvovan.handheld;

import static com.selvovan.handheld.HandheldTestSupport.await;
import static com.selvovan.handheld.HandheldTestSupport.handheldConnected;
import static com.selvovan.handheld.HandheldTestSupport.idle;
import static com.selvovan.handheld.HandheldTestSupport.openHandheld;
import static com.selvovan.handheld.HandheldTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.ui.adapter.CameraPhotoAdapter;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.camera.views.CameraNewSettingView;
import com.selvovan.handheld.ui.activity.NewHandheldDeviceActivity;
import com.selvovan.handheld.ui.views.HandleGeneralSetting;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.livestreaming.LiveStreaming;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.cloud.CloudServer;
import stubs.device.Devices;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniCameraNative;
import stubs.device.ShadowJniGimbalNative;
import stubs.device.RtmpServer;

/** The handheld settings panel (HAND-14 to 16) and the camera settings panel (HAND-17 to 21). */
@RunWith(RobolectricTestRunner.class)
public class HandheldPanelsTest {
    /**
     * Set by open() or directly in a test; tearDown destroys whichever controller was opened last.
     */
    private ActivityController<NewHandheldDeviceActivity> controller;

    @BeforeClass
    public static void cloud() {
        CloudServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop, destroy: the lifecycle order Android uses when a screen is left.
            controller.pause().stop().destroy();
        }
        // The shadows' values are static, so they are reset after every test to keep them out of
        // the next.
        Devices.reset();
    }

    private NewHandheldDeviceActivity open(boolean photoMode) throws InterruptedException {
        ShadowJniCameraNative.mode = photoMode ? 1 : 0;
        handheldConnected(true);
        // Set again after handheldConnected so the chosen mode is what the screen opens with.
        ShadowJniCameraNative.mode = photoMode ? 1 : 0;
        controller = openHandheld();
        // The two numbers run opposite ways: open(true) sets shadow mode 1 and waits for status 0;
        // open(false) sets mode 0 and waits for status 1.
        int status = photoMode ? 0 : 1;
        await("the camera mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == status);
        return controller.get();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The root itself can be the match, so a panel passed in directly is returned as it is.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Pre-order, depth-first, in child order: the first match found wins and later ones
            // are never looked at.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree has the type; callers use this to show that a panel has
        // been removed, not just hidden.
        return null;
    }

    /** Taps the row at the position in the list (the list is laid out again first). */
    private static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // The idle lets the list lay out, since findViewHolderForAdapterPosition gives null for a
        // row that is not bound.
        idle(100);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The message gives item count, rows shown and list height, so a null row shows whether
        // the list was empty, scrolled or zero-high.
        assertNotNull("row " + position + " of " + list.getAdapter().getItemCount() + " shown " + list.getChildCount() + " h " + list.getHeight(), row);
        row.itemView.performClick();
        // A second idle lets the click's updates land before the caller checks or taps again.
        idle(100);
    }

    private static HandleGeneralSetting openHandheldPanel(NewHandheldDeviceActivity a, int tab) throws InterruptedException {
        tap(a.findViewById(R.id.handheld_general_img));
        // The panel is searched for in the whole window, as it is added at run time.
        HandleGeneralSetting panel = find(a.getWindow().getDecorView(), HandleGeneralSetting.class);
        assertNotNull(panel);
        ((RadioGroup) panel.findViewById(R.id.radioGroup)).check(tab);
        // 300 ms for the tab switch to show its page before the caller reaches into it.
        idle(300);
        return panel;
    }

    private static CameraNewSettingView openCameraPanel(NewHandheldDeviceActivity a, int tab) throws InterruptedException {
        tap(a.findViewById(R.id.handheld_new_camera_settings_btn));
        CameraNewSettingView panel = find(a.getWindow().getDecorView(), CameraNewSettingView.class);
        assertNotNull(panel);
        ((RadioGroup) panel.findViewById(com.galvavio.camera.R.id.camera_group)).check(tab);
        // The camera panel gets 400 ms, a little more than the handheld panel, before its lists
        // are used.
        idle(400);
        return panel;
    }

    /** HAND-14: the handheld button opens the settings panel on its General tab; again closes it. */
    @Test
    public void handheldPanelOpensAndCloses() throws InterruptedException {
        NewHandheldDeviceActivity a = open(false);
        tap(a.findViewById(R.id.handheld_general_img));
        HandleGeneralSetting panel = find(a.getWindow().getDecorView(), HandleGeneralSetting.class);
        assertNotNull(panel);
        // The panel opens on General no matter what, before any tab is chosen.
        assertEquals(R.id.radio_general, ((RadioGroup) panel.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        tap(a.findViewById(R.id.handheld_general_img));
        // A second tap takes the panel out of the view tree: the search finds nothing.
        assertNull(find(a.getWindow().getDecorView(), HandleGeneralSetting.class));
    }

    /** HAND-15: the gimbal tab switches the follow scene and calibrates after a confirmation. */
    @Test
    public void gimbalTabSetsSceneAndCalibrates() throws InterruptedException {
        NewHandheldDeviceActivity a = open(false);
        HandleGeneralSetting panel = openHandheldPanel(a, R.id.radio_cloud);
        panel.findViewById(R.id.gimbal_free_mode_checkbox).performClick();
        // The free mode checkbox sets scene 2 on the gimbal.
        await("free scene", () -> Integer.valueOf(2).equals(ShadowJniGimbalNative.params.get("PV_GIM_SCENE_WS")));
        panel.findViewById(R.id.gimbal_walk_mode_checkbox).performClick();
        // The walk mode checkbox sets the P lock to 0.
        await("walk lock", () -> Integer.valueOf(0).equals(ShadowJniGimbalNative.params.get("PV_GIM_P_LOCK")));

        // A non-zero yaw first, so the reset to 0 by calibration can be seen.
        ShadowJniGimbalNative.yaw = 30;
        panel.findViewById(R.id.cloud_auto_calibration).performClick();
        // Calibration waits for this confirmation dialog; only its positive button starts it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the calibration", () -> ShadowJniGimbalNative.yaw == 0);
    }

    /** HAND-16: the general tab shows the serial number and switches Type-C to the camera (UVC). */
    @Test
    public void generalTabShowsSerialAndSetsTypeC() throws InterruptedException {
        // Saved before the screen opens, so the panel can read the serial number from preferences.
        SharedPreferencesUtils.getInstance().saveData("AP03_ACTIVATION_PSN_CODE", ShadowJniAp03Native.SN_CODE);
        NewHandheldDeviceActivity a = open(false);
        HandleGeneralSetting panel = openHandheldPanel(a, R.id.radio_general);
        assertEquals(ShadowJniAp03Native.SN_CODE, ((TextView) panel.findViewById(R.id.text_sn)).getText().toString());
        panel.findViewById(R.id.camera_mode_checkbox).performClick();
        // Type-C mode 1 is the UVC camera mode the checkbox turns on.
        await("UVC mode", () -> Integer.valueOf(1).equals(ShadowJniCameraNative.settings.get("TypeCMode")));
    }

    /** HAND-17: the camera button opens the camera panel (recording tab in video mode) and closes it. */
    @Test
    public void cameraPanelOpensAndCloses() throws InterruptedException {
        NewHandheldDeviceActivity a = open(false);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_camera);
        // In video mode the camera tab shows the recording settings list.
        assertNotNull(panel.findViewById(com.galvavio.camera.R.id.camera_recording_setting_list));
        tap(a.findViewById(R.id.handheld_new_camera_settings_btn));
        assertNull(find(a.getWindow().getDecorView(), CameraNewSettingView.class));
    }

    /** A camera panel built for photos while the camera is in video mode still shows its three pages. */
    @Test
    public void panelBuiltForTheOtherModeShowsItsPages() throws InterruptedException {
        NewHandheldDeviceActivity a = open(false);
        CameraNewSettingView panel = new CameraNewSettingView(a, true, 0, false, true);
        // -1 is MATCH_PARENT for both width and height.
        a.addContentView(panel, new ViewGroup.LayoutParams(-1, -1));
        idle(300);
        // All three pages must be in the pager even though the panel was built for the other mode.
        assertEquals(3, ((ViewPager) panel.findViewById(com.galvavio.camera.R.id.viewPager)).getAdapter().getCount());
    }

    /** HAND-2: a second shutter tap stops a timed shot; the camera panel then still opens with its content. */
    @Test
    public void stoppedTimedShotLeavesThePanelWorking() throws InterruptedException {
        ShadowJniCameraNative.mode = 1;
        handheldConnected(true);
        ShadowJniCameraNative.mode = 1;
        // The screen should read this capture mode as a timed shot, type 4, which the await below
        // checks.
        ShadowJniCameraNative.settings.put("CaptureMode", "4,10,-1");
        controller = openHandheld();
        NewHandheldDeviceActivity a = controller.get();
        await("timed mode", () -> CameraManager.getInstance().getPhotoGraphType() == 4);
        View shutter = a.findViewById(R.id.handheld_new_photo_video_btn);
        tap(shutter);
        // RxCountDown is a singleton; its isCounting shows the timer has started.
        await("the countdown", () -> RxCountDown.getInstance().isCounting());
        tap(shutter);
        // The on-screen countdown must be gone as well as the timer.
        await("the countdown stopped", () -> !RxCountDown.getInstance().isCounting()
                && a.findViewById(R.id.count_down_time).getVisibility() == View.GONE);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_camera);
        RecyclerView list = panel.findViewById(com.galvavio.camera.R.id.camera_photo_recycler);
        // A width above zero shows the panel was laid out; a child above zero shows its photo list
        // has rows.
        assertTrue(panel.getWidth() > 0 && list.getChildCount() > 0);
    }

    /** HAND-18: exposure switches to manual on the camera, which confirms it. */
    @Test
    public void exposureSwitchesToManual() throws InterruptedException {
        NewHandheldDeviceActivity a = open(true);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_basic);
        panel.findViewById(com.galvavio.camera.R.id.camera_base_hand).performClick();
        // CameraManager's exposure mode 1 is manual, and the camera shadow must have been sent the
        // same value.
        await("manual exposure", () -> CameraManager.getInstance().getExposureMode() == 1);
        assertEquals(1, ShadowJniCameraNative.settings.get("ExposureMode"));
    }

    /** HAND-19: the photo tab picks HDR, which the camera takes as capture type 1. */
    @Test
    public void photoTabPicksHdr() throws InterruptedException {
        NewHandheldDeviceActivity a = open(true);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_camera);
        RecyclerView list = panel.findViewById(com.galvavio.camera.R.id.camera_photo_recycler);
        tapRow(list, 0);
        tapRow(list, 2);
        await("HDR", () -> CameraManager.getInstance().getPhotoGraphType() == 1);
        // String.valueOf turns a missing setting into "null", so the check fails instead of
        // throwing.
        assertTrue(String.valueOf(ShadowJniCameraNative.settings.get("CaptureMode")).startsWith("1,"));
    }

    /** HAND-19: a list handed to the photo tab again is the one it shows. */
    @Test
    public void photoTabShowsTheListItIsGiven() throws InterruptedException {
        NewHandheldDeviceActivity a = open(true);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_camera);
        RecyclerView list = panel.findViewById(com.galvavio.camera.R.id.camera_photo_recycler);
        CameraPhotoAdapter adapter = (CameraPhotoAdapter) list.getAdapter();
        // subList is only a view over the adapter's own list; copying it gives the adapter a list
        // of its own with the first two items.
        adapter.setData(new ArrayList<>(adapter.getData().subList(0, 2)));
        idle(100);
        assertEquals(2, adapter.getItemCount());
        // Two rows on screen show that the list was redrawn from the new data, not just counted.
        assertEquals(2, list.getChildCount());
    }

    /** HAND-21: the camera's general tab labels its switches by what they switch and turns gesture control on. */
    @Test
    public void generalCameraTabTurnsGesturesOn() throws InterruptedException {
        NewHandheldDeviceActivity a = open(false);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_general);
        RecyclerView list = panel.findViewById(com.galvavio.camera.R.id.camera_general_recycler);
        idle(100);
        // Rows 0 and 2 to 5 are switches; row 1 explains the gestures.
        String[] switches = {"Gesture control", "", "Mirror", "Save time-lapse photos", "Headlight", "Watermark"};
        for (int row = 0; row < switches.length; row++) {
            if (row != 1) {
                list.scrollToPosition(row); // the panel shows a few rows at a time
                idle(100);
                // Each row is scrolled to first because a row off the screen has no view holder
                // and this lookup would give null.
                assertEquals(switches[row], ((TextView) list.findViewHolderForAdapterPosition(row).itemView
                        .findViewById(com.galvavio.camera.R.id.item_name)).getText().toString());
            }
        }
        // Back to the top, since after reaching row 5 the first row may no longer be bound.
        list.scrollToPosition(0);
        idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.galvavio.camera.R.id.toggle_button).performClick();
        // The gesture toggle must reach both CameraManager and the camera setting.
        await("gestures on", () -> CameraManager.getInstance().getGestureState() == 1);
        assertEquals(1, ShadowJniCameraNative.settings.get("enableGesture"));
    }

    /** HAND-20: the recording tab sets 4K at 24 fps on the camera. */
    @Test
    public void recordingTabSets4k24() throws InterruptedException {
        NewHandheldDeviceActivity a = open(false);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_camera);
        RecyclerView list = panel.findViewById(com.galvavio.camera.R.id.camera_recording_setting_list);
        tapRow(list, 0);
        tapRow(list, 1);
        idle(100);
        // Row 2's left arrow steps the frame rate down to the one the await expects, 4K at 24 fps,
        // resolution 12.
        list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(com.galvavio.camera.R.id.camera_recording_setting_left).performClick();
        await("4K 24 fps", () -> CameraManager.getInstance().getCameraCurrentResolution() == 12);
        assertEquals(12, ShadowJniCameraNative.settings.get("VideoResolution"));
    }

    /** MOV files need body firmware of at least the version the app names; older firmware is told so. */
    @Test
    public void movNeedsRecentFirmware() throws InterruptedException {
        // Saved before opening, so the panel reads this body firmware version.
        SharedPreferencesUtils.getInstance().saveData("AP03_MC_VERSION", "1.0.5");
        NewHandheldDeviceActivity a = open(false);
        CameraNewSettingView panel = openCameraPanel(a, com.galvavio.camera.R.id.radio_camera);
        RecyclerView list = panel.findViewById(com.galvavio.camera.R.id.camera_recording_setting_list);
        tapRow(list, 1);
        tapRow(list, 3);
        // The refusal shows as a toast, and no muxer format is sent to the camera.
        assertEquals(a.getString(com.galvavio.camera.R.string.AP03_Msg_62_24), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowJniCameraNative.settings.get("MuxerFormat"));

        // The stored version is now the very one the app names as the minimum.
        SharedPreferencesUtils.getInstance().saveData("AP03_MC_VERSION", a.getString(com.galvavio.camera.R.string.MOV));
        // The same row again, now accepted: the camera gets muxer format 1.
        tapRow(list, 3);
        await("MOV", () -> Integer.valueOf(1).equals(ShadowJniCameraNative.settings.get("MuxerFormat")));
    }

    /** HAND-11: the Live tab takes an RTMP address and code, counts down 3-2-1 and publishes there. */
    @Test
    public void liveTabPublishesToTheTypedAddress() throws Exception {
        try (RtmpServer rtmp = new RtmpServer()) {
            NewHandheldDeviceActivity a = open(false);
            TextureView preview = a.findViewById(R.id.biography_surface_view);
            // A 1280x720 texture is passed to the preview's listener by hand so streaming has a
            // surface.
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
            HandleGeneralSetting panel = openHandheldPanel(a, R.id.radio_live);
            panel.findViewById(R.id.custom_live_layout).performClick();
            idle(200);
            // The start dialog is a fragment found by its tag; null would mean the custom live row
            // did not open it.
            DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("start_push_stream");
            assertNotNull(dialog);
            View view = dialog.getView();
            ((TextView) view.findViewById(R.id.edit_address)).setText("rtmp://127.0.0.1:" + rtmp.port() + "/live");
            ((TextView) view.findViewById(R.id.edit_live_code)).setText("hand1");
            view.findViewById(R.id.text_ok).performClick();
            view.findViewById(R.id.text_ok).performClick();
            // 5.2 s covers the 3-2-1 countdown with time to spare for the publish to begin.
            idle(5200);
            await("published", () -> "hand1".equals(rtmp.stream));
            // The RTMP app name comes from the path of the typed address.
            assertEquals("live", rtmp.app);
            // The live status view on the screen must show once publishing has begun.
            assertEquals(View.VISIBLE, a.findViewById(R.id.live_stream_status_view).getVisibility());
        } finally {
            // The streaming engine is a process-wide singleton: leave it stopped and switched off.
            AudioRecordManager.getInstance().stopRecordFrom(AudioRecordManager.FROM_LIVE_STREM); // the phone's microphone too
            LiveStreaming.getInstance().stopLiveStreaming();
            LiveStreaming.getInstance().destory();
            LiveStreaming.getInstance().setLiveStreamEnabled(false);
        }
    }
}
