/*
 * Robolectric tests that drive the handheld screen through its own views and check the result in
 * CameraManager and in the static fields of the camera and gimbal shadows. Each test sets up the
 * shadows (camera mode, settings, gimbal values) before handheldConnected and openHandheld. It
 * then taps or touches views and polls with await until the screen and the shadows agree. Device
 * events are pushed in with Devices.notify, naming the native class and the listener. The shadows
 * and the streaming engine keep state across tests, so tearDown and the live stream test's finally
 * block put it back.
 */
package com.selvovan.handheld;

import static com.selvovan.handheld.HandheldTestSupport.await;
import static com.selvovan.handheld.HandheldTestSupport.handheldConnected;
import static com.selvovan.handheld.HandheldTestSupport.idle;
import static com.selvovan.handheld.HandheldTestSupport.openHandheld;
import static com.selvovan.handheld.HandheldTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.handheld.ui.activity.NewHandheldDeviceActivity;
import com.selvovan.handheld.ui.views.DragLayout;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.utils.AudioRecordManager;
import com.selvovan.livestreaming.LiveStreaming;
import com.selvovan.natives.JniAp03Native;
import com.selvovan.natives.JniCameraNative;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;
import stubs.device.Devices;
import stubs.device.RtmpServer;
import stubs.device.ShadowJniAp03Native;
import stubs.device.ShadowJniCameraNative;
import stubs.device.ShadowJniGimbalNative;

/** One test per job of the handheld screen, each from the route the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class HandheldJobsTest {
    /**
     * Set by each open(); stays null in a test that never opens the screen (the DragLayout test),
     * which is why tearDown checks it.
     */
    private ActivityController<NewHandheldDeviceActivity> controller;

    /** The screen reports statistics to the cloud: they go to the loopback stand-in. */
    @BeforeClass
    public static void cloud() {
        // Started once for the class, before any test opens the screen, so statistics sent during
        // every test have somewhere to go.
        CloudServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through pause, stop and destroy in that order, the order Android
            // itself uses when a screen is left.
            controller.pause().stop().destroy();
        }
        // Called after every test, whether or not it opened the screen, because the shadows' mode,
        // settings, counters and gimbal values are static fields that would otherwise carry into
        // the next test.
        Devices.reset();
    }

    private NewHandheldDeviceActivity open() throws InterruptedException {
        // The controller is kept in the field so tearDown can destroy this activity.
        controller = openHandheld();
        return controller.get();
    }

    private static String text(NewHandheldDeviceActivity a, int id) {
        // Throws if the id is missing (null view) or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** HAND-1: the connected handheld shows its link and the handle's battery; Back leaves the screen. */
    @Test
    public void liveViewShowsTheConnectedHandheld() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        // Awaited rather than asserted at once: the label is read again and again until it says
        // 100%.
        await("the battery", () -> "100%".equals(text(a, R.id.handheld_battery_text)));
        assertEquals(View.GONE, a.findViewById(R.id.text_device_disconnect).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.handheld_battery_text).getVisibility());
        // The screen must still be open before Back, so the later isFinishing check shows that
        // Back itself ended it.
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** HAND-1: in photo mode the parameter strip shows how many photos still fit on the card. */
    @Test
    public void paramStripShowsThePhotosLeft() throws InterruptedException {
        ShadowJniCameraNative.mode = 1;
        handheldConnected(true);
        // Set again after handheldConnected so that photo mode (1) is what the screen opens with,
        // whatever the connection setup leaves in the field.
        ShadowJniCameraNative.mode = 1;
        NewHandheldDeviceActivity a = open();
        // The pattern needs a positive whole number with no leading zero: "12" passes, while "0",
        // "" or "--" keep the await waiting.
        await("the photos left", () -> text(a, R.id.camera_param_sd_Value).matches("[1-9][0-9]*"));
    }

    /** HAND-2: with the camera in burst mode the shutter button takes the burst, counted from the camera's progress. */
    @Test
    public void shutterTakesABurst() throws InterruptedException {
        ShadowJniCameraNative.mode = 1;
        handheldConnected(true);
        ShadowJniCameraNative.mode = 1;
        // The screen should read this capture mode as a burst of three, which the next await
        // checks through getMultipleShotsNum.
        ShadowJniCameraNative.settings.put("CaptureMode", "2,3,-1");
        NewHandheldDeviceActivity a = open();
        // Status 0 is photo mode; the tap waits until both the mode and the burst size are in
        // place, or it would take a single shot.
        await("burst of 3", () -> CameraManager.getInstance().getCameraCurrentStatus() == 0
                && CameraManager.getInstance().getMultipleShotsNum() == 3);
        View shutter = a.findViewById(R.id.handheld_new_photo_video_btn);
        tap(shutter);
        // "3/3" is shots taken over shots asked; the shadow's photo counter must also reach 3.
        await("the burst counted", () -> ShadowJniCameraNative.photos == 3 && "3/3".equals(text(a, R.id.text_mul_num)));
        // The shutter must be enabled again once the burst is over before the test ends.
        await("the shutter back", shutter::isEnabled);
    }

    /** HAND-3: in video mode the same button starts, then stops, a recording. */
    @Test
    public void shutterRecordsAndStops() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        // Status 1 is video mode; the test waits for it because the screen opens without a photo
        // mode set.
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        View shutter = a.findViewById(R.id.handheld_new_photo_video_btn);
        tap(shutter);
        // Both the shadow's recording flag and the on-screen recording layout must agree before
        // the second tap.
        await("recording", () -> ShadowJniCameraNative.recording
                && a.findViewById(R.id.layout_record).getVisibility() == View.VISIBLE);
        tap(shutter);
        // After the stop the camera must be back in plain video mode (1), not just no longer
        // recording.
        await("stopped", () -> !ShadowJniCameraNative.recording
                && CameraManager.getInstance().getCameraCurrentStatus() == 1);
    }

    /** HAND-7: the rocker turns the gimbal; the mode button steps lock, follow, FPV. */
    @Test
    public void rockerAndModeButtonDriveTheGimbal() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        RockerView rocker = a.findViewById(R.id.handheld_rocker_controller);
        int w = rocker.getWidth();
        int h = rocker.getHeight();
        // Positive sizes show the rocker has been laid out; the touches below rely on them.
        assertTrue(w > 0 && h > 0);
        // Press at the centre, then drag to the last pixel inside the right edge (w - 1) for the
        // largest push.
        touch(rocker, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(rocker, MotionEvent.ACTION_MOVE, w - 1, h / 2f);
        // Checked before the release, so the move alone must have turned the gimbal.
        assertTrue(ShadowJniGimbalNative.yaw != 0 || ShadowJniGimbalNative.tilt != 0);
        touch(rocker, MotionEvent.ACTION_UP, w - 1, h / 2f);

        View mode = a.findViewById(R.id.handheld_gimbal_set_img);
        tap(mode);
        // The first tap of the mode button sets mode 5 (follow), the second mode 6 (FPV).
        await("follow mode", () -> Integer.valueOf(5).equals(ShadowJniGimbalNative.params.get("PV_GIM_DV_MODE")));
        // Lets the first change settle so the second tap steps on from follow mode.
        idle(200);
        tap(mode);
        await("FPV mode", () -> Integer.valueOf(6).equals(ShadowJniGimbalNative.params.get("PV_GIM_DV_MODE")));
    }

    /** Drags the mode picker by the given number of items (positive = towards later items) and lets go. */
    private static void pickMode(NewHandheldDeviceActivity a, int steps) throws InterruptedException {
        View picker = a.findViewById(R.id.pickerView);
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() / 2f;
        touch(picker, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < Math.abs(steps); i++) {
            // A positive step moves the finger left by 400 px: with a 1000 px picker, steps = 2
            // moves from x = 500 to 100 then -300; steps = -1 moves to 900.
            x += steps > 0 ? -400 : 400;
            touch(picker, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(picker, MotionEvent.ACTION_UP, x, y);
        // Gives the picker time to settle on the item after the finger lifts.
        idle(100);
    }

    /** HAND-4: the mode picker switches the camera from video to photo. */
    @Test
    public void pickerSwitchesVideoToPhoto() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        // A pause after video mode is reached, so the picker drag is not taken by the screen's own
        // start-up updates.
        idle(500);
        pickMode(a, 1);
        await("photo mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 0 && ShadowJniCameraNative.mode == 1);
        // The last photo type the user chose ("type-value", single shot by default) is set again.
        String[] type = SharedPreferencesUtils.getInstance().getString("photo_type", "0-0").split("-");
        // With the default "0-0" the expected capture mode is "0,0,0"; a stored "2-3" would give
        // "2,3,0".
        await("the photo type", () -> (type[0] + "," + type[1] + ",0").equals(ShadowJniCameraNative.settings.get("CaptureMode")));
    }

    /** HAND-5: slow motion sets 120 fps, and its selector switches to HD 120. */
    @Test
    public void slowMotionPicksItsFrameRate() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        idle(500);
        // One item earlier than video is slow motion, which the await sees as resolution 4.
        pickMode(a, -1);
        await("slow motion", () -> CameraManager.getInstance().getCameraCurrentResolution() == 4);
        // The mode's later screen updates close the selector: let them pass first.
        idle(1000);
        tap(a.findViewById(R.id.handheld_slow_motion_img));
        View selector = a.findViewById(R.id.layout_slow_motion);
        assertEquals(View.VISIBLE, selector.getVisibility());
        // Picking HD 120 must reach both the camera setting (7) and CameraManager's current
        // resolution.
        selector.findViewById(R.id.layout_hd_120).performClick();
        await("HD 120", () -> Integer.valueOf(7).equals(ShadowJniCameraNative.settings.get("VideoResolution"))
                && CameraManager.getInstance().getCameraCurrentResolution() == 7);
    }

    /** HAND-6: time-lapse sets capture type 5, then the shutter counts down 3 s and starts it with the gimbal flagged. */
    @Test
    public void timeLapseCountsDownAndStarts() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        idle(500);
        // Two items earlier than video is time-lapse, capture type 5.
        pickMode(a, -2);
        await("time-lapse", () -> CameraManager.getInstance().getPhotoGraphType() == 5 && ShadowJniCameraNative.mode == 1);
        tap(a.findViewById(R.id.handheld_new_photo_video_btn));
        // The gimbal flag is set first, at the tap, before the 3 s countdown ends.
        await("the gimbal flag", () -> Integer.valueOf(1).equals(ShadowJniGimbalNative.params.get("PV_GIM_LSE_FLAG")));
        // One capture start counted by the shadow marks the end of the countdown.
        await("the start after the countdown", () -> ShadowJniCameraNative.photos == 1);
        // Type 6 is the state CameraManager shows once time-lapse runs.
        await("time-lapse running", () -> CameraManager.getInstance().getPhotoGraphType() == 6);
    }

    /** HAND-10: the audio popup turns the camera's sound recording on. */
    @Test
    public void audioPopupTurnsRecordingSoundOn() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        tap(a.findViewById(R.id.handheld_audio_img));
        // The popup is not in the activity's view tree, so it is taken from the application
        // shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.record_layout).performClick();
        await("sound on", () -> CameraManager.getInstance().getCameraAudioState() == 1);
        assertEquals(1, ShadowJniCameraNative.settings.get("enbaleAudio"));
        // Picking the row also closes the popup.
        await("the popup closed", () -> !popup.isShowing());
    }

    /** HAND-12: the camera's histogram is drawn over the preview once turned on; its close button turns it off. */
    @Test
    public void histogramShowsAndCloses() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        View histogram = a.findViewById(R.id.parentLayout);
        assertEquals(View.GONE, histogram.getVisibility());
        // Turned on through CameraManager directly rather than through the screen's controls.
        CameraManager.getInstance().enableHistogram(1);
        await("histogram on", () -> CameraManager.getInstance().ismCameraEnableHistogram());
        int[] data = new int[256];
        // A 256-bin histogram with one non-zero bin; the chart must show all 256 entries, not only
        // the non-zero one.
        data[128] = 40;
        Devices.notify(JniCameraNative.class, "CameraNotifyHistogramDataListener", data, 256);
        LineChart chart = histogram.findViewById(com.galvavio.camera.R.id.chart);
        await("the histogram", () -> histogram.getVisibility() == View.VISIBLE
                && chart.getData() != null && chart.getData().getEntryCount() == 256);
        // The histogram's image view is its close button.
        histogram.findViewById(com.galvavio.camera.R.id.image).performClick();
        await("histogram off", () -> histogram.getVisibility() == View.GONE);
        // Closing must also send 0 for the histogram setting to the camera.
        assertEquals(0, ShadowJniCameraNative.settings.get("enableHistogram"));
    }

    /** HAND-12: a DragLayout inflated around the histogram finishes inflating with the histogram raised over its siblings. */
    @Test
    public void dragLayoutRaisesTheHistogram() throws Exception {
        DragLayout drag = new DragLayout(RuntimeEnvironment.getApplication());
        HistogramLayout histogram = new HistogramLayout(RuntimeEnvironment.getApplication());
        histogram.setId(R.id.parentLayout);
        drag.addView(histogram);
        // onFinishInflate is protected on View, so it is found there and opened by reflection;
        // invoke still runs DragLayout's own override.
        java.lang.reflect.Method finishInflate = View.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(drag); // what LayoutInflater calls once the children are added
        // The histogram must end up with a translation Z of 100 so it draws above its siblings.
        assertEquals(100f, histogram.getTranslationZ(), 0f);
    }

    /** HAND-8: a subject the camera follows puts the gimbal in follow mode and slows the rocker down. */
    @Test
    public void followedSubjectSlowsTheRocker() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        RockerView rocker = a.findViewById(R.id.handheld_rocker_controller);
        // A push before any detection gives the full rocker speed to compare against.
        int full = push(rocker);

        // One detection (count 1, one value per array) reported by the AP03 native side.
        Devices.notify(JniAp03Native.class, "Ap03NotifyOnVisionDetectListener", 1L, new float[]{0.4f}, new float[]{0.4f},
                new float[]{0.2f}, new float[]{0.2f}, new float[]{0.9f}, new short[]{0}, 1);
        await("follow mode", () -> Integer.valueOf(5).equals(ShadowJniGimbalNative.params.get("PV_GIM_DV_MODE")));
        int following = push(rocker);
        // Integer division: a full push of 100 needs 20 while following; 104 also needs 20.
        assertEquals(full / 5, following);
    }

    /** One push of the rocker to its right edge and back; returns how far the gimbal turned. */
    private static int push(RockerView rocker) throws InterruptedException {
        // Yaw and tilt are summed so a turn on either axis counts.
        int before = ShadowJniGimbalNative.yaw + ShadowJniGimbalNative.tilt;
        int w = rocker.getWidth();
        int h = rocker.getHeight();
        touch(rocker, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(rocker, MotionEvent.ACTION_MOVE, w - 1, h / 2f);
        // Read before the release, so whatever the UP event does is left out of the result.
        int after = ShadowJniGimbalNative.yaw + ShadowJniGimbalNative.tilt;
        touch(rocker, MotionEvent.ACTION_UP, w - 1, h / 2f);
        idle(100);
        // The absolute difference, so a turn the other way counts the same.
        return Math.abs(after - before);
    }

    /** HAND-9: a recording the user starts and stops by hand gesture shows on the screen. */
    @Test
    public void gestureRecordingShows() throws InterruptedException {
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        await("video mode", () -> CameraManager.getInstance().getCameraCurrentStatus() == 1);
        // The shadow is set to recording before the event, so the camera reports it if the screen
        // asks.
        ShadowJniCameraNative.recording = true;
        Devices.notify(JniCameraNative.class, "CameraNotifyOnGestureStartRecord");
        // Status 2 is recording; the record layout must show too.
        await("the recording shown", () -> CameraManager.getInstance().getCameraCurrentStatus() == 2
                && a.findViewById(R.id.layout_record).getVisibility() == View.VISIBLE);
        ShadowJniCameraNative.recording = false;
        Devices.notify(JniCameraNative.class, "CameraNotifyOnGestureStopRecord");
        await("the recording ended", () -> a.findViewById(R.id.layout_record).getVisibility() != View.VISIBLE);
    }

    /** HAND-9: a first visit shows the guide overlay; once seen it stays away. */
    @Test
    public void guideShowsOnlyOnTheFirstVisit() throws InterruptedException {
        SharedPreferencesUtils.getInstance().saveData("AP03_HANDHELD_GUIDE", false);
        handheldConnected(true);
        NewHandheldDeviceActivity a = open();
        assertNotNull(a.findViewById(R.id.handheld_guide));
        // Destroyed here by hand because the next open() replaces the controller, and tearDown
        // only destroys the last one.
        controller.pause().stop().destroy();

        // With the guide marked as seen, a new screen must not add the guide view at all.
        SharedPreferencesUtils.getInstance().saveData("AP03_HANDHELD_GUIDE", true);
        NewHandheldDeviceActivity again = open();
        assertNull(again.findViewById(R.id.handheld_guide));
    }

    /** HAND-11: a custom live stream shows its start and counts its time; Stop on the LIVE status ends it. */
    @Test
    public void liveStreamStartsCountsAndStops() throws Exception {
        // The try-with-resources closes the RTMP server before the finally block runs.
        try (RtmpServer rtmp = new RtmpServer()) {
            handheldConnected(true);
            NewHandheldDeviceActivity a = open();
            TextureView preview = a.findViewById(R.id.biography_surface_view);
            // The preview's listener is called by hand with a 1280x720 texture so the screen has a
            // surface to stream from.
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
            tap(a.findViewById(R.id.handheld_general_img));
            ((RadioGroup) a.findViewById(R.id.radioGroup)).check(R.id.radio_live);
            idle(300);
            a.findViewById(R.id.custom_live_layout).performClick();
            idle(200);
            // The dialog is a fragment found by its tag; its view holds the address and code
            // fields.
            View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("start_push_stream")).getView();
            ((TextView) dialog.findViewById(R.id.edit_address)).setText("rtmp://127.0.0.1:" + rtmp.port() + "/live");
            ((TextView) dialog.findViewById(R.id.edit_live_code)).setText("hand1");
            dialog.findViewById(R.id.text_ok).performClick();
            dialog.findViewById(R.id.text_ok).performClick();
            // The start toast is awaited because publishing does not finish within the click.
            await("the start", () -> a.getString(R.string.AP03_DV_GeneralSetting_40_4).equals(ShadowToast.getTextOfLatestToast()));
            // The stream name the server received must be the live code typed in.
            assertEquals("hand1", rtmp.stream);
            // The timer must read from 1 to 9 seconds: "00:00:00" means it has not started
            // counting.
            await("the live timer", () -> text(a, R.id.live_stream_time_text).matches("00:00:0[1-9]"));
            tap(a.findViewById(R.id.live_stream_bg_btn_img));
            ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("push_streaming")).getView()
                    .findViewById(R.id.text_ok).performClick();
            await("the stop", () -> a.getString(R.string.AP03_DV_GeneralSetting_45_2).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(LiveStreaming.getInstance().isLiveRunning());
        } finally {
            // The streaming engine is a process-wide singleton: leave it stopped and switched off.
            AudioRecordManager.getInstance().stopRecordFrom(AudioRecordManager.FROM_LIVE_STREM);
            LiveStreaming.getInstance().stopLiveStreaming();
            LiveStreaming.getInstance().destory();
            LiveStreaming.getInstance().setLiveStreamEnabled(false);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same moment, as for a fresh gesture.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Goes through dispatchTouchEvent, so the view's own touch handling runs as for a real
        // finger.
        view.dispatchTouchEvent(event);
        // obtain takes the event from a shared pool; recycle returns it once it has been
        // dispatched.
        event.recycle();
    }
}
