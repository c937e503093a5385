/*
 * A compound LinearLayout that inflates a flight-parameter layout into itself and exposes setters
 * that write telemetry numbers and unit labels into its child TextViews and arrow image. The
 * constructors chain into initView, which looks up every child view once; after that the setters
 * only change text or images. Each numeric setter passes its value through NumUtil.scaleFloor with
 * argument 1 and shows the result via String.valueOf. setUnit only swaps the metre and foot
 * suffixes and converts nothing, so callers must send numbers already in the chosen unit.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.base.utils.NumUtil;
import com.selvovan.base.utils.TimeUtils;

public class FlightParameterView extends LinearLayout {

    private TextView mDistanceUnit;
    private TextView mHightUnit;
    private TextView mHSpeedUnit;
    private TextView mVSpeedUnit;
    private TextView mVpsUnit;

    private TextView mDistance;
    private TextView mHigh;
    private TextView mHSpeed;
    private TextView mVSpeed;
    private TextView mAbsoluteHeight;
    private TextView mTime;

    private ImageView mVsImg;

    private LayoutInflater mInflater;

    public FlightParameterView(Context context) {
        this(context, null);
    }

    public FlightParameterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here with null attributes and style 0, so initView runs
     * once per instance whether the view is built in code or from XML.
     */
    public FlightParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);

        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children directly to this layout, so the
        // returned view is this layout and the lookups below search its subtree.
        View view = mInflater.inflate(R.layout.aircraft_flight_parameter_layout, this);

        mDistance = (TextView) view.findViewById(R.id.distance_value);
        mHigh = (TextView) view.findViewById(R.id.high_value);
        mHSpeed = (TextView) view.findViewById(R.id.hs_value);
        mVSpeed = (TextView) view.findViewById(R.id.vs_value);
        // The absolute-height field is bound to the vps_value view, and its unit label is
        // mVpsUnit.
        mAbsoluteHeight = (TextView) view.findViewById(R.id.vps_value);
        mTime = (TextView) view.findViewById(R.id.time_value);

        mDistanceUnit = (TextView) view.findViewById(R.id.distance_unit);
        mHightUnit = (TextView) view.findViewById(R.id.high_unit);
        mHSpeedUnit = (TextView) view.findViewById(R.id.hs_unit);
        mVSpeedUnit = (TextView) view.findViewById(R.id.vs_unit);
        mVpsUnit = (TextView) view.findViewById(R.id.vps_unit);

        mVsImg = (ImageView) view.findViewById(R.id.vs_img);
    }

    public void setDistance(float distance) {
        // Each setter skips its update if its view was not found.
        if (mDistance != null) {
            double val = NumUtil.scaleFloor(distance, 1);
            // Distances above 20000 are treated as invalid and shown as 0
            if (val > 20000) {
                val = 0;
            }
            mDistance.setText(String.valueOf(val));
        }
    }

    public void setHigh(float high) {
        if (mHigh != null) {
            String altitude = String.valueOf(NumUtil.scaleFloor(high, 1));
            mHigh.setText(altitude);
        }
    }

    public void setHSpeed(float hspeed) {
        if (mHSpeed != null) {
            String speed = String.valueOf(NumUtil.scaleFloor(hspeed, 1));
            mHSpeed.setText(speed);
        }
    }

    public void setVSpeed(float vspeed) {
        if (mVSpeed != null) {
            String speed = String.valueOf(NumUtil.scaleFloor(vspeed, 1));
            mVSpeed.setText(speed);

            // Zero and negative speeds both show the down arrow; only a strictly positive speed
            // shows the up arrow.
            if (vspeed > 0) {
                mVsImg.setImageResource(R.mipmap.aircraft_vs_up);
            } else {
                mVsImg.setImageResource(R.mipmap.aircraft_vs_down);
            }
        }
    }

    public void setAbsoluteHeight(float absoluteAltitude) {
        if (mAbsoluteHeight != null) {
            String vps = String.valueOf(NumUtil.scaleFloor(absoluteAltitude, 1));
            mAbsoluteHeight.setText(vps);
        }
    }

    public void setTime(int t) {
        if (mTime != null) {
            // Zero is shown as a fixed "00:00" string instead of going through
            // TimeUtils.returnMediaTime.
            if (t == 0) {
                mTime.setText("00:00");
            } else {
                String ts = TimeUtils.returnMediaTime(t);
                mTime.setText(ts);
            }
        }
    }

    /**
     * Values already on screen are left unchanged, so they must be sent again in the new unit; the
     * time field has no unit label.
     */
    public void setUnit(boolean mIsMetersUnit) {
        if (mIsMetersUnit) {
            mDistanceUnit.setText("m");
            mHightUnit.setText("m");
            mHSpeedUnit.setText("m/s");
            mVSpeedUnit.setText("m/s");
            mVpsUnit.setText("m");
        } else {
            mDistanceUnit.setText("ft");
            mHightUnit.setText("ft");
            mHSpeedUnit.setText("ft/s");
            mVSpeedUnit.setText("ft/s");
            mVpsUnit.setText("ft");
        }
    }
}
