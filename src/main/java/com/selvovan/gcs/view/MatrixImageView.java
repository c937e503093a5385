package com.selvovan.gcs.view;

/**
 * Holds the single-tap callback of the zoomable preview images.
 */
public class MatrixImageView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
