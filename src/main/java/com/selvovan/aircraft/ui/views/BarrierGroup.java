/*
 * Wraps an inflated barrier layout that holds a BarrierView and a distance label. setBarrierView
 * hands four distance values to the BarrierView, and setBarrierValue writes the label with an M
 * suffix.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.aircraft.R;

/*******************************************************************************
 * 障碍物显示控件
 ******************************************************************************/
public class BarrierGroup extends RelativeLayout {

    private Context context;
    private BarrierView barrieView;
    private TextView barrierText, barrierText1, barrierText2, barrierText3, barrierText4;

    /**
     * This constructor inflates the same layout, so barrieView and barrierText are set. The two-argument
     * constructor builds the layout too.
     */
    public BarrierGroup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BarrierGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout to this group, so its children are found
        // through it.
        View view = View.inflate(context, R.layout.aircraft_barrier_layout, this);
        barrierText = view.findViewById(R.id.barrier_text);
        barrieView = view.findViewById(R.id.barrier_view);
    }

    /**
     * 设置四周障碍物值
     **/
    public void setBarrierView(float LDisVal, float FDisVal, float RDisVal, float BDisVal) {
        // The four values are forwarded in the order given, with no clamping or checks here.
        barrieView.getDistanceData(LDisVal, FDisVal, RDisVal, BDisVal);
    }

    /**
     * 设置障碍物距离文字（单位M）
     **/
    public void setBarrierValue(String message) {
        if (barrierText != null) {
            // The suffix is appended to whatever is passed, so a null message shows as "nullM".
            barrierText.setText(message + "M");
        }
    }

}
