/*
 * Hosts a Google Maps MapView inside a FrameLayout: each constructor funnels into the
 * three-argument one, which inflates the map layout and keeps a reference to its MapView.
 */
package com.selvovan.condition.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapView;
import com.selvovan.airmap.R;

public class NationMap extends FrameLayout {
    private MapView mMapView;

    public NationMap(Context context) {
        this(context, null);
    }

    public NationMap(Context context, AttributeSet attrs) {
        // Both shorter constructors end up here, so init runs exactly once per instance whichever
        // constructor is used.
        this(context, attrs, -1);
    }

    public NationMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //添加谷歌布局
        LayoutInflater.from(getContext()).inflate(R.layout.map_google_view, this, true);
        // The lookup succeeds only because the inflate call above attached the layout to this
        // view.
        mMapView = (MapView) findViewById(R.id.map_view);
    }
}
