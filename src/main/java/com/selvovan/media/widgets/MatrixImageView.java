package com.selvovan.media.widgets;

/**
 * The photo preview's single-tap contract: a tap on the shown picture toggles the bars.
 */
public class MatrixImageView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
