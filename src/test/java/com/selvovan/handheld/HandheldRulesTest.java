/*
 * Unit-level checks of handheld logic: the time-lapse shutter and duration tables of HandheldModel
 * must agree in both directions, RxCountDown posts its ticks and a final clear event on RxBus, a
 * camera parameter dump reaches its listener, BluetoothUtil.openSco reports success only on a
 * CONNECTED broadcast and an error otherwise, and RockerView turns touches into direction and
 * level reports. RxBus, RxCountDown, CameraManager and BluetoothUtil are reached through shared
 * instances. For that reason the RxBus subscriber and the CameraManager listener are taken off
 * again in finally blocks. The scoState and touch helpers feed broadcasts and touch events
 * straight in and drain the main looper where results are posted.
 */
package com.selvovan.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.handheld.model.impl.HandheldModel;
import com.selvovan.handheld.ui.views.RockerView;
import com.selvovan.handheld.utils.BluetoothUtil;
import com.selvovan.natives.JniCameraNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.device.Devices;

/**
 * Rules the handheld jobs rest on: the time-lapse tables, the countdown events, the Bluetooth SCO
 * link used for recording audio, and the rocker that drives the gimbal.
 */
@RunWith(RobolectricTestRunner.class)
public class HandheldRulesTest {

    /** HAND-4 / HAND-6: mode order and the shutter/duration tables that limit each other. */
    @Test
    public void timeLapseTablesLimitEachOther() {
        HandheldModel model = new HandheldModel();
        Context app = RuntimeEnvironment.getApplication();
        List<String> modes = model.getModeList();
        // Modes are checked by position, so moving an entry in getModeList changes which label
        // sits at index 0 or 3 and fails these asserts.
        assertEquals(app.getString(R.string.AP03_DV_FuncGuide_13), modes.get(0));
        assertEquals(app.getString(R.string.AP03_DV_MediaLib_2), modes.get(3));

        // The two maps are inverse views: byShutter lists the durations each shutter allows, and
        // byDuration lists the shutters each duration allows.
        HashMap<String, List<String>> byShutter = model.getShutterMap();
        HashMap<String, List<String>> byDuration = model.getRecordTimeMap();
        // Every pair one map allows must also appear in the other. A key present on one side but
        // absent from the other makes get return null, and the test then stops on a
        // NullPointerException instead of the assertion message.
        for (String shutter : model.getShutterTimeList()) {
            for (String duration : byShutter.get(shutter)) {
                assertTrue(shutter + " " + duration, byDuration.get(duration).contains(shutter));
            }
        }
        for (String duration : model.getRecordTimeList()) {
            for (String shutter : byDuration.get(duration)) {
                assertTrue(duration + " " + shutter, byShutter.get(shutter).contains(duration));
            }
        }
        // The label list and the int list are parallel by index, so they must be the same length.
        assertEquals(model.getShutterTimeList().size(), model.getShutterTimeIntList().size());
        // indexOf finds the position of the "00:05:00" label, and the int list at that position
        // must hold 5 × 60 = 300 seconds; a missing label gives -1 and get throws.
        assertEquals(300, (int) model.getRecordTimeIntList().get(model.getRecordTimeList().indexOf("00:05:00")));
    }

    /** HAND-2 / HAND-24: a timed shot counts down on code 179; stopping it posts a clear event. */
    @Test
    public void countdownTicksThenClear() throws Exception {
        // Each code-179 event is kept as the three values under keys 0, 1 and 2. A key missing
        // from the SparseArray yields null, and unboxing it throws inside the subscriber.
        List<int[]> timer = new ArrayList<>();
        List<Integer> capture = new ArrayList<>();
        // RxBus picks the method to call by the code in its @Subscribe annotation, so one object
        // listens to both codes.
        Object subscriber = new Object() {
            @Subscribe(code = 179)
            public void onTimer(SparseArray<Integer> a) {
                timer.add(new int[]{a.get(0), a.get(1), a.get(2)});
            }

            @Subscribe(code = 3882)
            public void onCapture(SparseArray<Integer> a) {
                capture.add(a.get(0));
            }
        };
        // Registering before the countdowns start means the first tick cannot be missed; the
        // finally block unregisters because the bus outlives this test.
        RxBus.get().register(subscriber);
        try {
            // countdown(2) is expected to post three ticks whose first value runs 2, 1, 0.
            // countCaptureDown(1) is expected to post two capture events carrying 1 then 0.
            RxCountDown.getInstance().countdown(2);
            RxCountDown.getInstance().countCaptureDown(1);
            // The events may be produced off the main thread, so the loop sleeps to let them come
            // and idles the main looper to deliver posts. It stops as soon as three ticks and two
            // capture events are in, or after four seconds of wall time.
            long end = System.currentTimeMillis() + 4000;
            while ((timer.size() < 3 || capture.size() < 2) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A count of 2 gives three ticks, one each for 2, 1 and 0.
            assertEquals(3, timer.size());
            assertEquals(2, timer.get(0)[0]);
            assertEquals(0, timer.get(2)[0]);
            assertEquals(0, RxCountDown.getInstance().getCount());
            assertEquals(1, (int) capture.get(0));
            assertEquals(0, (int) capture.get(1));

            // Cancelling right after starting must still post one event, with second value 1 and
            // third value 0, and must leave isCounting false; idle delivers that post before the
            // checks.
            RxCountDown.getInstance().countdown(5);
            RxCountDown.getInstance().cancelCount();
            shadowOf(Looper.getMainLooper()).idle();
            int[] last = timer.get(timer.size() - 1);
            assertEquals(1, last[1]);
            assertEquals(0, last[2]);
            assertEquals(false, RxCountDown.getInstance().isCounting());
        } finally {
            RxBus.get().unRegister(subscriber);
        }
    }

    /** An auto-exposure dump segment that ends after the ISO is still applied and reported. */
    @Test
    public void shortExposureSegmentStillReported() {
        CameraManager.getInstance().initCameraSdk(false);
        // A one-element array lets the lambda set a flag, because a captured local must be
        // effectively final.
        boolean[] told = {false};
        CameraListener.CameraNotifyGetCameraAllParametersListener l = () -> told[0] = true;
        CameraManager.getInstance().addCameraGetCameraAllParametersListener(l);
        try {
            // Devices.notify calls the named notification on JniCameraNative with this payload:
            // six empty semicolon-separated fields, then an exposure segment, then an iso segment
            // that ends the string.
            Devices.notify(JniCameraNative.class, "CameraNotifyGetCameraAllParametersListener", ";;;;;;exposure:0x260;iso:0");
            assertTrue(told[0]);
        } finally {
            // CameraManager is a shared instance, so the listener is removed even when the
            // assertion fails.
            CameraManager.getInstance().removeCameraGetCameraAllParametersListener(l);
        }
    }

    /** A remaining-record-time reply with no value after the key gives that empty value. */
    @Test
    public void emptyRemainTimeReply() {
        // The reply ends right after "=", and the result must be the empty string rather than null
        // or an exception.
        assertEquals("", CameraUtil.getRecordTimeResult("record_video_remain_time="));
    }

    /** HAND-10: recording through a headset waits for the SCO link; errors and silence fail it. */
    @Test
    public void bluetoothScoConnectsOrFails() {
        Context app = RuntimeEnvironment.getApplication();
        // One BluetoothUtil instance serves every phase below, so each openSco call starts after
        // the previous attempt has ended.
        BluetoothUtil util = BluetoothUtil.getInstance(app);
        List<String> results = new ArrayList<>();
        BluetoothUtil.IBluetoothConnectListener listener = new BluetoothUtil.IBluetoothConnectListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(String errorInfo) {
                results.add("error");
            }
        };

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With SCO unavailable off call, openSco fails at once: the error is recorded without any
        // broadcast being sent.
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(false);
        util.openSco(listener);
        assertEquals("[error]", results.toString());
        results.clear();

        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);
        util.openSco(listener);
        // CONNECTING alone reports nothing; only CONNECTED ends the attempt with success and turns
        // SCO on.
        scoState(app, AudioManager.SCO_AUDIO_STATE_CONNECTING);
        scoState(app, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertEquals("[ok]", results.toString());
        assertTrue(audio.isBluetoothScoOn());

        util.openSco(listener);
        scoState(app, AudioManager.SCO_AUDIO_STATE_ERROR);
        assertEquals("[ok, error]", results.toString());

        // No state broadcast arrives here. Advancing the main looper by six seconds lets the
        // attempt's own timeout report the error.
        util.openSco(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[ok, error, error]", results.toString());

        // After closeSco, a late CONNECTED must reach no listener, so the count stays at three.
        util.closeSco();
        scoState(app, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertEquals(3, results.size());

        // An error that an earlier attempt left in the sticky state does not end the next one.
        app.sendStickyBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR));
        // Registering a receiver for a sticky action hands it the last sticky intent at once, so
        // this attempt sees an ERROR before the CONNECTED sent next.
        util.openSco(listener);
        scoState(app, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertEquals("[ok, error, error, ok]", results.toString());
    }

    /** HAND-7: rocker directions 0 left, 1 up, 2 right, 3 down, 4..7 diagonals; release stops. */
    @Test
    public void rockerReportsDirectionLevelAndRelease() {
        RockerView rocker = new RockerView(RuntimeEnvironment.getApplication());
        // An exact 200 by 200 measure and layout give the view its size and a centre at (100,
        // 100); without them its sizes are zero.
        rocker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rocker.layout(0, 0, 200, 200);
        List<String> events = new ArrayList<>();
        rocker.setOnDirectionAndDistanceListener(new RockerView.OnDirectionAndDistanceListener() {
            @Override
            public void getShakeDate(int direction, int distance) {
                events.add(direction + ":" + distance);
            }

            @Override
            public void stopShake() {
                events.add("stop");
            }

            @Override
            public void onDoubleCenter() {
                events.add("home");
            }
        });
        // Each point lies 90 px from the centre along an axis (left, top, right, bottom) or about
        // 99 px along a diagonal (70 × √2). Both distances count as level 4.
        float[][] points = {{10, 100}, {100, 10}, {190, 100}, {100, 190}, {30, 30}, {170, 30}, {170, 170}, {30, 170}};
        for (float[] p : points) {
            touch(rocker, MotionEvent.ACTION_DOWN, p[0], p[1]);
            touch(rocker, MotionEvent.ACTION_UP, p[0], p[1]);
        }
        // Each ACTION_DOWN yields one direction:level report and each ACTION_UP yields one stop;
        // no move events are sent in this phase.
        assertEquals("[0:4, stop, 1:4, stop, 2:4, stop, 3:4, stop, 4:4, stop, 5:4, stop, 6:4, stop, 7:4, stop]", events.toString());

        events.clear();
        // The touch goes down 25 px right of centre, then moves to 2 px right. Together the pair
        // gives a single report, direction 2 at level 1, before the stop.
        touch(rocker, MotionEvent.ACTION_DOWN, 125, 100);
        touch(rocker, MotionEvent.ACTION_MOVE, 102, 100);
        touch(rocker, MotionEvent.ACTION_UP, 102, 100);
        assertEquals("[2:1, stop]", events.toString());
    }

    /**
     * Sends a non-sticky state broadcast and drains the main looper so the receiver has run before
     * the caller asserts.
     */
    private static void scoState(Context app, int state) {
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls onTouchEvent directly, skipping the dispatch path. The event uses the current uptime
     * as both down time and event time and is recycled after use.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
