/*
 * Provides a bar of four map buttons (flight path, locate aircraft, rotation lock, map type) whose
 * clicks are forwarded to a MapOptionAgent. The path and lock buttons also keep their own on/off
 * state here and swap their icons on each click. onClick calls the agent without a null check, so
 * setMapOptionListener has to be called before the user can tap. Only the constructor that takes
 * attributes inflates the layout and attaches click listeners.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovan.aircraft.R;

public class MapOptionView extends LinearLayout implements View.OnClickListener{

    /**
     * Holds the value the next lock click passes to setMapLock before it flips.
     */
    private boolean rotateGesturesEnabled = true;
    /**
     * Path drawing starts enabled, so the first click turns it off.
     */
    private boolean drawLineEnable = true;

    private MapOptionAgent mapOptionAgent;
    private ImageView mapPath;
    private ImageView mapLoction;
    private ImageView mapLcok;
    private ImageView mapType;

    public MapOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the children here, so initView can find
        // them by id.
        inflate(context, R.layout.aircraft_map_option_view_layout, this);
        initView();
        setListener();
    }


    public MapOptionView(Context context) {
        super(context);
    }

    public void setMapOptionListener(MapOptionAgent mapOptionAgent){
        this.mapOptionAgent = mapOptionAgent;
    }


    private void initView(){
        mapPath = (ImageView) findViewById(R.id.aircraft_path_img);
        mapLoction = (ImageView) findViewById(R.id.aircraft_location_img);
        mapLcok = (ImageView) findViewById(R.id.aircraft_lock_img);
        mapType = (ImageView) findViewById(R.id.aircraft_map_type_img);
    }



    private void setListener(){
        mapPath.setOnClickListener(this);
        mapLoction.setOnClickListener(this);
        mapLcok.setOnClickListener(this);
        mapType.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aircraft_path_img) {
            // Example: starting from true, the first click sets false, shows
            // aircraft_flight_path_icon and calls setAricraftPath(false).
            drawLineEnable = !drawLineEnable;
            mapPath.setImageResource(drawLineEnable? R.mipmap.aircraft_flight_path_open_icon:R.mipmap.aircraft_flight_path_icon);
            mapOptionAgent.setAricraftPath(drawLineEnable);
        } else if (id == R.id.aircraft_location_img) {
            mapOptionAgent.setAricraftLocation();
        } else if (id == R.id.aircraft_lock_img) {
            // The current value is sent before it is flipped. The first click calls
            // setMapLock(true) and stores false. The next click calls setMapLock(false) and stores
            // true again.
            if (rotateGesturesEnabled) {
                mapOptionAgent.setMapLock(rotateGesturesEnabled);
                rotateGesturesEnabled = false;
                mapLcok.setImageResource(R.mipmap.aircraft_map_lock_icon);
            } else {
                mapOptionAgent.setMapLock(rotateGesturesEnabled);
                rotateGesturesEnabled = true;
                mapLcok.setImageResource(R.mipmap.aircraft_map_locked_icon);
            }
        } else if (id == R.id.aircraft_map_type_img) {

            mapOptionAgent.setMapType();
        }
    }

    /**
     * Callbacks the host implements to act on the map. Only setAricraftPath and setMapLock receive
     * the new state.
     */
    public interface MapOptionAgent{
        void setAricraftLocation();
        void setAricraftPath(boolean drawLineEnable);
        void setMapType();
        void setMapLock(boolean lock);
    }

}
