package com.selvovan.base.views.loopview;

/**
 * Told the index a LoopView settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
