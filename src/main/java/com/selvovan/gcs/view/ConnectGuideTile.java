package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One tappable tile of the connection guide sheet; its icon and title are its children.
 */
public class ConnectGuideTile extends LinearLayout {

    public ConnectGuideTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
