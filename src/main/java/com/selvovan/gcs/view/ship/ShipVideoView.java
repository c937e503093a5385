/*
 * A VideoView that takes whatever size its parent offers instead of sizing itself to the video.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ShipVideoView extends VideoView {
    public ShipVideoView(Context context) {
        super(context);
    }

    public ShipVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShipVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShipVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 yields the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so the video's aspect ratio plays no part.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
