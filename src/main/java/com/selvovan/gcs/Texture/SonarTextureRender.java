package com.selvovan.gcs.Texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selvovan.gcs.utils.SonarStateHelper;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the sonar waterfall. Each image frame (11 header bytes, then up to 500 echo samples from
 * the surface down to 50 m, 10 samples a metre) becomes one column at the right edge; older
 * columns move left. From each column it finds the bottom (first strong echo) and fish (shorter
 * echoes above the bottom). While recording, each column is also written as one line of the
 * history file, which readHistory plays back.
 */
public class SonarTextureRender {

    public static final int HEADER = 11;
    public static final int SAMPLES = 500;
    /** Depth the samples of a frame cover, in metres. */
    public static final float FULL_DEPTH = 50f;
    private static final float SAMPLES_PER_METRE = SAMPLES / FULL_DEPTH;
    /** Echoes of the first half metre are the transducer's own ringing. */
    private static final int SURFACE_SAMPLES = 5;
    private static final int BOTTOM_LEVEL = 200;
    private static final int FISH_LEVEL = 110;
    private static final int FISH_GAP_TO_BOTTOM = 5;

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_FISH = 1;
    public static final int STATUS_OUT_OF_RANGE = 11;

    private int mWidth = SAMPLES;
    private int[][] mColumns = new int[mWidth][];
    private float[] mColumnDeeps = new float[mWidth];
    /** Index of the newest column in the ring; -1 when empty. */
    private int mNewest = -1;
    private int mCount;

    private final int[] mPalette = new int[256];
    private float mDeep = -1;
    private float mScaleY = 1;
    /** Locked sample window [mLockStart, mLockEnd), or none when mLockEnd is 0. */
    private int mLockStart, mLockEnd;
    private boolean mPrepareing;
    private boolean mHistoryMode;
    private boolean mDirty;
    private BufferedWriter mRecorder;

    private Bitmap mBitmap;
    private int[] mPixels;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SonarTextureRender() {
        buildPalette(SonarStateHelper.color_Style);
    }

    /**
     * Takes one live frame. raw500Out receives the samples, shoal20Out pairs {strength, depth in
     * hundredths of a metre} for up to ten fish (0 ends the list), flagOut[0] tells that a fish
     * was seen while recording. Returns 1 when fish were found, 11 when the bottom lies outside the
     * locked depth window, else 0.
     */
    public synchronized int lineUpdata(byte[] raw500Out, byte[] frame, int[] shoal20Out, int sens, boolean[] flagOut) {
        int n = Math.max(0, Math.min(SAMPLES, frame.length - HEADER));
        int[] levels = new int[SAMPLES];
        float gain = sens / 50f;
        for (int i = 0; i < n; i++) {
            raw500Out[i] = frame[HEADER + i];
            levels[i] = Math.min(255, (int) ((frame[HEADER + i] & 0xff) * gain));
        }
        int bottom = findBottom(levels, n);
        mDeep = bottom < 0 ? -1 : bottom / SAMPLES_PER_METRE;
        List<float[]> fish = findFish(levels, bottom < 0 ? n : bottom);
        for (int i = 0; i < shoal20Out.length; i++) {
            shoal20Out[i] = 0;
        }
        for (int i = 0; i < fish.size() && i * 2 + 1 < shoal20Out.length; i++) {
            shoal20Out[i * 2] = Math.max(1, (int) fish.get(i)[1]);
            shoal20Out[i * 2 + 1] = Math.round(fish.get(i)[0] * 100);
        }
        addColumn(levels, mDeep);
        boolean recording = record(raw500Out, n, fish);
        if (flagOut != null && flagOut.length > 0) {
            flagOut[0] = recording && !fish.isEmpty();
        }
        if (bottom >= 0 && mLockEnd > 0 && (bottom < mLockStart || bottom >= mLockEnd)) {
            return STATUS_OUT_OF_RANGE;
        }
        return fish.isEmpty() ? STATUS_NORMAL : STATUS_FISH;
    }

    /**
     * Plays back one history line: rawOut receives the samples and fish20Out the fish depths in
     * metres (0 ends the list).
     */
    public synchronized void readHistory(byte[] rawOut, String line, int sens, float[] fish20Out, int colorStyle) {
        if (line == null) {
            return;
        }
        buildPalette(colorStyle);
        String[] parts = line.trim().split(";", -1);
        String hex = parts[0].trim();
        int n = Math.min(SAMPLES, Math.min(rawOut.length, hex.length() / 2));
        int[] levels = new int[SAMPLES];
        float gain = sens / 50f;
        for (int i = 0; i < n; i++) {
            int v = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            rawOut[i] = (byte) v;
            levels[i] = Math.min(255, (int) (v * gain));
        }
        int bottom = findBottom(levels, n);
        mDeep = bottom < 0 ? -1 : bottom / SAMPLES_PER_METRE;
        for (int i = 0; i < fish20Out.length; i++) {
            fish20Out[i] = 0;
        }
        if (parts.length > 1 && !parts[1].trim().isEmpty()) {
            String[] fish = parts[1].trim().split(",");
            for (int i = 0; i < fish.length && i < fish20Out.length; i++) {
                fish20Out[i] = Float.parseFloat(fish[i]);
            }
        }
        addColumn(levels, mDeep);
    }

    private static int findBottom(int[] levels, int n) {
        for (int i = SURFACE_SAMPLES; i < n; i++) {
            if (levels[i] >= BOTTOM_LEVEL) {
                return i;
            }
        }
        return -1;
    }

    /** Each fish is {depth in metres, strongest level}; echoes close above the bottom are not fish. */
    private static List<float[]> findFish(int[] levels, int end) {
        List<float[]> fish = new ArrayList<>();
        int start = -1, max = 0;
        for (int i = SURFACE_SAMPLES; i < end - FISH_GAP_TO_BOTTOM; i++) {
            if (levels[i] >= FISH_LEVEL) {
                if (start < 0) {
                    start = i;
                    max = 0;
                }
                max = Math.max(max, levels[i]);
            } else if (start >= 0) {
                fish.add(new float[]{(start + i - 1) / 2f / SAMPLES_PER_METRE, max});
                start = -1;
            }
        }
        if (start >= 0) {
            fish.add(new float[]{(start + end - FISH_GAP_TO_BOTTOM - 1) / 2f / SAMPLES_PER_METRE, max});
        }
        return fish;
    }

    private void addColumn(int[] levels, float deep) {
        int[] column = new int[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            column[i] = mPalette[levels[i]];
        }
        mNewest = (mNewest + 1) % mWidth;
        mColumns[mNewest] = column;
        mColumnDeeps[mNewest] = deep;
        mCount = Math.min(mCount + 1, mWidth);
        mDirty = true;
    }

    private boolean record(byte[] raw, int n, List<float[]> fish) {
        if (mRecorder == null) {
            return false;
        }
        StringBuilder line = new StringBuilder(n * 2 + 16);
        for (int i = 0; i < n; i++) {
            line.append(String.format("%02x", raw[i] & 0xff));
        }
        line.append(';');
        for (int i = 0; i < fish.size(); i++) {
            line.append(i == 0 ? "" : ",").append(fish.get(i)[0]);
        }
        try {
            mRecorder.write(line.toString());
            mRecorder.newLine();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /** Bottom depth of the newest column in metres, or -1 when no bottom was found. */
    public synchronized float getDeep() {
        return mDeep;
    }

    /** Deepest bottom among the columns on screen, in metres. */
    public synchronized float getHeightMax() {
        float max = 0;
        for (int i = 0; i < mCount; i++) {
            int index = (mNewest - i + mWidth) % mWidth;
            max = Math.max(max, mColumnDeeps[index]);
        }
        return max;
    }

    /** Shows only the window between start and end, given in depth x SonarStateHelper.deepToDataLen. */
    public synchronized void setLockDeep(float start, float end) {
        float perMetre = SonarStateHelper.deepToDataLen == 0 ? 1 : SonarStateHelper.deepToDataLen;
        mLockStart = Math.max(0, Math.min(SAMPLES, Math.round(start / perMetre * SAMPLES_PER_METRE)));
        mLockEnd = Math.max(0, Math.min(SAMPLES, Math.round(end / perMetre * SAMPLES_PER_METRE)));
        mDirty = true;
    }

    /** Auto depth: shows the top FULL_DEPTH / scale metres. */
    public synchronized void setAutoScaleY(float scale) {
        if (scale > 0) {
            mScaleY = scale;
        }
        mLockStart = 0;
        mLockEnd = 0;
        mDirty = true;
    }

    /**
     * New colour style for the columns drawn from now on; the sensitivity comes with each line
     * (lineUpdata / readHistory), so sen needs no keeping here.
     */
    public synchronized void changeSenOrColor(float sen, int colorStyle) {
        buildPalette(colorStyle);
        mDirty = true;
    }

    private void buildPalette(int colorStyle) {
        for (int v = 0; v < 256; v++) {
            float f = v / 255f;
            switch (colorStyle) {
                case 1: // grey
                    mPalette[v] = Color.rgb(v, v, v);
                    break;
                case 2: // amber
                    mPalette[v] = Color.rgb(v, (int) (v * 0.7f), (int) (v * 0.2f));
                    break;
                default: // deep blue through cyan and yellow to red
                    int r = (int) (255 * clamp(f * 3 - 1.5f));
                    int g = (int) (255 * clamp(f < 0.66f ? f * 3 - 0.5f : 3 - f * 3));
                    int b = (int) (255 * clamp(0.35f + f * 2 < 1 ? 0.35f + f * 2 : 2.2f - f * 2.4f));
                    mPalette[v] = Color.rgb(r, g, b);
                    break;
            }
        }
    }

    private static float clamp(float f) {
        return Math.max(0, Math.min(1, f));
    }

    public synchronized void setPrepareing(boolean prepareing) {
        mPrepareing = prepareing;
    }

    public synchronized boolean isPrepareing() {
        return mPrepareing;
    }

    /** Number of columns the waterfall keeps: one per pixel of the screen width. */
    public synchronized void setScreenWidth(int width) {
        if (width <= 0 || width == mWidth) {
            return;
        }
        mWidth = width;
        clearMemory();
    }

    public synchronized void clearMemory() {
        mColumns = new int[mWidth][];
        mColumnDeeps = new float[mWidth];
        mNewest = -1;
        mCount = 0;
        mDeep = -1;
        mBitmap = null;
        mDirty = true;
    }

    public synchronized void initTheHistory() {
        mHistoryMode = true;
        clearMemory();
    }

    public synchronized void closeHistory() {
        mHistoryMode = false;
        clearMemory();
    }

    public synchronized boolean isHistoryMode() {
        return mHistoryMode;
    }

    /** Starts writing each live column to path; 0 when the file is open, -1 otherwise. */
    public synchronized int onRecording(String path) {
        onStopRecording();
        try {
            mRecorder = new BufferedWriter(new FileWriter(path));
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public synchronized int onStopRecording() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            mRecorder.close();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            mRecorder = null;
        }
    }

    public synchronized boolean isDirty() {
        return mDirty;
    }

    /**
     * Paints the waterfall over the whole canvas: the newest column at the right edge, the shown
     * depth window from top to bottom.
     */
    public synchronized void draw(Canvas canvas) {
        mDirty = false;
        canvas.drawColor(Color.parseColor("#24394E"));
        if (mCount == 0) {
            return;
        }
        int top = mLockEnd > 0 ? mLockStart : 0;
        int bottom = mLockEnd > 0 ? mLockEnd : Math.max(1, Math.min(SAMPLES, Math.round(SAMPLES / mScaleY)));
        int rows = Math.max(1, bottom - top);
        if (mBitmap == null || mBitmap.getWidth() != mWidth || mBitmap.getHeight() != rows) {
            mBitmap = Bitmap.createBitmap(mWidth, rows, Bitmap.Config.ARGB_8888);
            mPixels = new int[mWidth * rows];
        }
        int background = Color.parseColor("#24394E");
        for (int x = 0; x < mWidth; x++) {
            int age = mWidth - 1 - x;
            int[] column = age < mCount ? mColumns[(mNewest - age + mWidth) % mWidth] : null;
            for (int y = 0; y < rows; y++) {
                mPixels[y * mWidth + x] = column == null ? background : column[top + y];
            }
        }
        mBitmap.setPixels(mPixels, 0, mWidth, 0, 0, mWidth, rows);
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), mPaint);
    }

    public synchronized void onDestroy() {
        onStopRecording();
        clearMemory();
    }
}
