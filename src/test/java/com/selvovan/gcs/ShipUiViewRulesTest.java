/*
 * Exercises the ship screens' custom views directly under Robolectric, with native graphics so
 * that drawing writes real pixels into a Bitmap. ShipRockerView receives touch sequences and
 * reports through two listeners that a Recorder collects. SonarTextureRender is fed synthetic
 * frames built by frame() and echo(). A WheelHorizontalView runs over a three-item adapter, and
 * SlideReturnView and ShipFunctionScanArea get smaller checks. Each test builds its own views on a
 * fresh Activity, so the TemporaryFolder is the only shared fixture.
 */
package com.selvovan.gcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovan.gcs.Texture.SonarTextureRender;
import com.selvovan.gcs.view.SlideReturnView;
import com.selvovan.gcs.view.ship.ShipFunctionScanArea;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.wheelview.AbstractWheel;
import com.selvovan.gcs.view.wheelview.OnWheelScrollListener;
import com.selvovan.gcs.view.wheelview.WheelHorizontalView;
import com.selvovan.gcs.view.wheelview.adapters.WheelViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the ship screens' own views: the stick values the main screen drives the boat with
 * (SHIPUI-7), the sonar waterfall's bottom/fish/range/recording rules (SHIPUI-26) and the camera
 * settings wheel (SHIPUI-17).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ShipUiViewRulesTest {

    /**
     * Gives the recording test a file location that JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Events holds each value listener call as a pair of type and value, in order. Angles holds
     * one marker for each angle listener call.
     */
    private static class Recorder {
        final List<Object[]> events = new ArrayList<>();
        final List<String> angles = new ArrayList<>();
    }

    /**
     * Laid out at 200 by 200, so a touch at (100,100) is the centre the tests move from. The
     * listener's extras are ignored.
     */
    private ShipRockerView rocker(boolean fourWay, ShipRockerView.DirectionMode mode, Recorder rec) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShipRockerView view = new ShipRockerView(activity);
        view.setDeaultControlMode(fourWay, mode);
        view.setmUnderWaterViewChangeListener((type, value, extras) -> rec.events.add(new Object[]{type, value}));
        view.setOnAngleChangeListener(new ShipRockerView.OnAngleChangeListener() {
            @Override
            public void onStartAngle() {
                rec.angles.add("start");
            }

            @Override
            public void angle(double angle) {
                rec.angles.add("angle");
            }

            @Override
            public void onAngleFinish() {
                rec.angles.add("finish");
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        return view;
    }

    /**
     * Calls onTouchEvent directly rather than dispatching the event, and recycles the pooled event
     * afterwards.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void fourWayStickReportsTurnAndForwardClampedToTheRim() {
        Recorder rec = new Recorder();
        ShipRockerView view = rocker(true, ShipRockerView.DirectionMode.DIRECTION_4_ROTATE_0, rec);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // 500 px above centre, well past the view's edge, yet the test expects the full 1000
        // forward, so the value is clamped. The later move 50 px right expects 500, half of the
        // 1000 reached at the 100 px half-width.
        touch(view, MotionEvent.ACTION_MOVE, 100, -400);
        touch(view, MotionEvent.ACTION_MOVE, 150, 100);
        touch(view, MotionEvent.ACTION_UP, 150, 100);

        // Index 0 is whatever the DOWN produced and is not checked. The three moves and the
        // release are indices 1 to 3.
        assertEquals(7, rec.events.get(1)[0]);
        assertArrayEquals(new int[]{0, 1000}, (int[]) rec.events.get(1)[1]);
        assertArrayEquals(new int[]{500, 0}, (int[]) rec.events.get(2)[1]);
        // Lifting the finger reports zero on both axes, so the boat is told to stop.
        assertArrayEquals(new int[]{0, 0}, (int[]) rec.events.get(3)[1]);
        assertEquals("start", rec.angles.get(0));
        assertEquals("finish", rec.angles.get(rec.angles.size() - 1));
    }

    @Test
    public void twoWayStickMovesOnlyItsOwnAxis() {
        Recorder vertical = new Recorder();
        ShipRockerView up = rocker(false, ShipRockerView.DirectionMode.DIRECTION_2_VERTICAL, vertical);
        touch(up, MotionEvent.ACTION_DOWN, 100, 100);
        // The vertical stick ignores the 90 px to the right. 50 px above centre gives 500, as a
        // float array under type 8 rather than the four-way stick's int array under type 7.
        touch(up, MotionEvent.ACTION_MOVE, 190, 50);
        assertEquals(8, vertical.events.get(1)[0]);
        assertArrayEquals(new float[]{0, 500}, (float[]) vertical.events.get(1)[1], 0f);

        Recorder horizontal = new Recorder();
        ShipRockerView side = rocker(false, ShipRockerView.DirectionMode.DIRECTION_2_HORIZONTAL, horizontal);
        touch(side, MotionEvent.ACTION_DOWN, 100, 100);
        touch(side, MotionEvent.ACTION_MOVE, 0, 10);
        // 100 px left of centre is the full -1000, and the 90 px of height change is ignored.
        assertArrayEquals(new float[]{-1000, 0}, (float[]) horizontal.events.get(1)[1], 0f);
    }

    /** One sonar image frame: 11 header bytes, then 500 samples of background noise. */
    private static byte[] frame() {
        // Only header positions 0, 1, 8, 9 and 10 are set, and the other header bytes stay zero.
        byte[] frame = new byte[SonarTextureRender.HEADER + SonarTextureRender.SAMPLES];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        frame[8] = (byte) 0xB4;
        frame[9] = 0x01;
        frame[10] = (byte) 0xF4;
        for (int i = 0; i < SonarTextureRender.SAMPLES; i++) {
            frame[SonarTextureRender.HEADER + i] = 10;
        }
        return frame;
    }

    /**
     * Overwrites samples from the first index up to but not including the second. The cast stores
     * levels above 127 as negative bytes, which the tests compare in the same cast form.
     */
    private static void echo(byte[] frame, int from, int to, int level) {
        for (int i = from; i < to; i++) {
            frame[SonarTextureRender.HEADER + i] = (byte) level;
        }
    }

    @Test
    public void sonarFrameGivesBottomDepthAndFish() {
        SonarTextureRender render = new SonarTextureRender();
        byte[] frame = frame();
        // With the bottom expected at 12 m from sample 120, the test assumes 10 samples to the
        // metre. The fish at samples 60 to 63 centres on 61.5, that is 6.15 m, which is read back
        // as 615.
        echo(frame, 120, 500, 250);   // bottom at 12 m
        echo(frame, 60, 64, 140);     // a fish around 6.15 m
        byte[] raw = new byte[500];
        int[] shoal = new int[20];
        boolean[] flag = new boolean[1];

        // Raw, shoal and flag are output buffers the call fills. The status tells which case the
        // frame fell into.
        int status = render.lineUpdata(raw, frame, shoal, 50, flag);

        assertEquals(SonarTextureRender.STATUS_FISH, status);
        assertEquals(12f, render.getDeep(), 0.001f);
        assertEquals(12f, render.getHeightMax(), 0.001f);
        assertEquals(615, shoal[1]);
        assertTrue(shoal[0] > 0);
        assertEquals(0, shoal[2]);
        // The frame's samples are copied into raw, so raw[120] holds the bottom's level.
        assertEquals((byte) 250, raw[120]);
        assertFalse("not recording", flag[0]);
    }

    @Test
    public void sonarFrameWithoutBottomOrOutsideTheLockedWindow() {
        SonarTextureRender render = new SonarTextureRender();
        int[] shoal = new int[20];
        // A frame of noise only has no bottom, so the depth reads -1.
        assertEquals(SonarTextureRender.STATUS_NORMAL, render.lineUpdata(new byte[500], frame(), shoal, 50, new boolean[1]));
        assertEquals(-1f, render.getDeep(), 0f);

        byte[] deep = frame();
        echo(deep, 300, 500, 250);    // bottom at 30 m
        render.setLockDeep(0, 10 * com.selvovan.gcs.utils.SonarStateHelper.deepToDataLen);
        // The window is locked to the range from 0 to 10 m, so a bottom at 30 m is reported out of
        // range. Turning auto scale on afterwards makes the same frame normal again.
        assertEquals(SonarTextureRender.STATUS_OUT_OF_RANGE, render.lineUpdata(new byte[500], deep, shoal, 50, new boolean[1]));
        render.setAutoScaleY(1);
        assertEquals(SonarTextureRender.STATUS_NORMAL, render.lineUpdata(new byte[500], deep, shoal, 50, new boolean[1]));
    }

    @Test
    public void recordedSonarLinesPlayBackWithTheirFish() throws Exception {
        SonarTextureRender render = new SonarTextureRender();
        File history = new File(tmp.getRoot(), "2026-12-16 10:00:00.txt");
        // Zero is the success result the test expects from both starting and stopping a recording.
        assertEquals(0, render.onRecording(history.getPath()));
        byte[] frame = frame();
        // The bottom starts at sample 80, giving 8 m. The fish at samples 40 and 41 centres on
        // 40.5, giving 4.05 m on playback.
        echo(frame, 80, 500, 230);
        echo(frame, 40, 42, 150);
        boolean[] flag = new boolean[1];
        byte[] raw = new byte[500];
        render.lineUpdata(raw, frame, new int[20], 50, flag);
        // The flag is only raised when a fish is found while a recording is running; the earlier
        // test shows it stays false otherwise.
        assertTrue("a fish while recording asks for a picture", flag[0]);
        assertEquals(0, render.onStopRecording());

        String line;
        try (BufferedReader reader = new BufferedReader(new FileReader(history))) {
            line = reader.readLine();
        }
        // A separate renderer plays the first recorded line back, proving the line alone carries
        // the samples, the fish and the bottom depth.
        SonarTextureRender player = new SonarTextureRender();
        player.initTheHistory();
        byte[] played = new byte[500];
        float[] fish = new float[20];
        player.readHistory(played, line, 50, fish, 0);
        assertArrayEquals(raw, played);
        assertEquals(4.05f, fish[0], 0.001f);
        assertEquals(0f, fish[1], 0f);
        assertEquals(8f, player.getDeep(), 0.001f);
    }

    @Test
    public void waterfallDrawsTheNewestColumnAtTheRightEdge() {
        SonarTextureRender render = new SonarTextureRender();
        render.setScreenWidth(100);
        byte[] frame = frame();
        // Every sample at full level, so the new column cannot end up the background colour.
        echo(frame, 0, 500, 255);
        render.lineUpdata(new byte[500], frame, new int[20], 50, new boolean[1]);
        // An update marks the renderer dirty and drawing clears the mark, so a caller can skip
        // redrawing when nothing new arrived.
        assertTrue(render.isDirty());
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        render.draw(new Canvas(bitmap));
        assertFalse(render.isDirty());
        int background = Color.parseColor("#24394E");
        // With one column written across a 100 px width, the left edge stays the background colour
        // and only the rightmost column x=99 changes.
        assertEquals(background, bitmap.getPixel(0, 25));
        assertNotEquals(background, bitmap.getPixel(99, 25));
    }

    @Test
    public void wheelTapMovesToTheItemAndSettledScrollIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelHorizontalView wheel = new WheelHorizontalView(activity, null);
        wheel.setViewAdapter(new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return 3;
            }

            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                TextView text = convertView == null ? new TextView(activity) : (TextView) convertView;
                text.setText("ISO " + index);
                return text;
            }

            @Override
            public void registerDataSetObserver(android.database.DataSetObserver observer) {
            }

            @Override
            public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            }
        });
        List<String> events = new ArrayList<>();
        // Taps do not move the wheel by themselves; this listener turns a tap into an animated
        // move to the tapped index.
        wheel.addClickingListener((w, index) -> w.setCurrentItem(index, true));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(AbstractWheel w) {
                events.add("finished " + w.getCurrentItem());
            }
        });
        activity.setContentView(wheel);

        // The wheel's first child is taken as the container of the item views, so child 2 is the
        // third item.
        ViewGroup items = (ViewGroup) wheel.getChildAt(0);
        items.getChildAt(2).performClick();
        assertEquals(2, wheel.getCurrentItem());
        // The animated move runs to completion within the click, reporting one start and one
        // finish at the new index.
        assertEquals("[started, finished 2]", events.toString());

        wheel.setCurrentItem(7);
        // With three items, 7 is beyond the last index, so the wheel stays on 2. Placing without
        // animation fires no scroll events.
        assertEquals("placing is clamped and not reported", 2, wheel.getCurrentItem());
        assertEquals(2, events.size());
    }

    /** A slider built in code loads its paints, context and touch handling as an inflated one does. */
    @Test
    public void slideViewBuiltInCodeTakesItsImageAndTouches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideReturnView view = new SlideReturnView(activity);
        view.setOkDrawable(R.mipmap.ship_slide_lock);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // True means the view took the DOWN, so its touch handling is set up even when it is built
        // in code.
        assertTrue(view.dispatchTouchEvent(down));
        down.recycle();
    }

    /** Choosing the triangle after the polygon leaves no polygon text on the scan-area panel. */
    @Test
    public void scanAreaTriangleAfterPolygonShowsNoPolygonText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShipFunctionScanArea panel = new ShipFunctionScanArea(activity, null, 0);
        panel.findViewById(R.id.ship_airline_polygon).performClick();
        // Idling runs the work the polygon choice posted before the triangle is chosen. Without
        // it, that work could run afterwards and write the polygon text back.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        panel.findViewById(R.id.ship_airline_triangle).performClick();
        assertEquals("", ((TextView) panel.findViewById(R.id.text_type)).getText().toString());
        assertEquals("", ((TextView) panel.findViewById(R.id.text_tips)).getText().toString());
        // The polygon label returns to white, its unselected colour, once the triangle is chosen.
        assertEquals(activity.getColor(R.color.white), ((TextView) panel.findViewById(R.id.ship_tv_polygon)).getCurrentTextColor());
    }
}
