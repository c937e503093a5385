package com.selvovan.gcs.view.water;

/**
 * Reports a value change of an under-water control view. type 7: int[]{turn, forward} of a
 * four-way stick; type 8: float[]{turn, forward} of a two-way stick (-1000..1000 each).
 */
public interface UnderWaterViewChangeListener {
    void onUnderWaterViewChange(int type, Object value, Integer... extras);
}
