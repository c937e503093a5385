/*
 * Shows a three-step tap-through guide over the map screen. Each step shows one image-and-prompt
 * pair and hides the other two as INVISIBLE, so they keep their layout space. A tap on the root
 * view advances mCurrentIndex and redraws. After the third step, the listener set through
 * setOnGuideDismissListener is told the guide is done, and the index returns to 0.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.aircraft.R;

/*******************************************************************************
 * 引导页面
 ******************************************************************************/
public class AircraftGuideView extends RelativeLayout implements View.OnClickListener {

    private ImageView mGuideMapView;
    private ImageView mGuideIconClose;
    private ImageView mFlightFunctions;
    private TextView mGuideMapTv;
    private TextView mGuideIconCloseTv;
    private TextView mFlightFunctionsTv;
    private OnGuideCompleteListener onGuideDismissListener;
    /**
     * Current step: 0 shows the guide_map pair, 1 the guide_icon_close pair and 2 the
     * guide_flight_functions pair.
     */
    private int mCurrentIndex = 0;
    private Context context;


    public AircraftGuideView(Context context) {
        this(context, null);
    }

    public AircraftGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AircraftGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Passing this as root attaches the inflated layout to this view, so the lookups below
        // search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.aircraft_map_ai_guide_layout, this);
        mGuideMapView = view.findViewById(R.id.guide_map_iv);
        mGuideMapTv = view.findViewById(R.id.guide_map_prompt_tv);
        mGuideIconClose = view.findViewById(R.id.guide_icon_close_map);
        mGuideIconCloseTv = view.findViewById(R.id.guide_icon_close_prompt_tv);

        mFlightFunctions = view.findViewById(R.id.guide_flight_functions);
        mFlightFunctionsTv = view.findViewById(R.id.guide_flight_functions_prompt_tv);

        // No completion callback can fire here, because only an index above 2 triggers it.
        shwoGuideViews(0);
        view.findViewById(R.id.guide_map_root_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_map_root_view) {
            // The field is advanced before the call, and shwoGuideViews writes it back, possibly
            // reset to 0.
            mCurrentIndex++;
            shwoGuideViews(mCurrentIndex);
        }
    }

    /**
     * The parameter shadows the field. Indexes 1 and 2 show their own pair; 0 and any index above
     * 2 fall into the else branch and show the first pair again.
     */
    private void shwoGuideViews(int mCurrentIndex) {
        if (mCurrentIndex == 1) {
            mGuideMapView.setVisibility(View.INVISIBLE);
            mGuideMapTv.setVisibility(View.INVISIBLE);

            mGuideIconClose.setVisibility(View.VISIBLE);
            mGuideIconCloseTv.setVisibility(View.VISIBLE);

            mFlightFunctions.setVisibility(View.INVISIBLE);
            mFlightFunctionsTv.setVisibility(View.INVISIBLE);
        } else if (mCurrentIndex == 2) {
            mGuideMapView.setVisibility(View.INVISIBLE);
            mGuideMapTv.setVisibility(View.INVISIBLE);

            mGuideIconClose.setVisibility(View.INVISIBLE);
            mGuideIconCloseTv.setVisibility(View.INVISIBLE);

            mFlightFunctions.setVisibility(View.VISIBLE);
            mFlightFunctionsTv.setVisibility(View.VISIBLE);
        } else {
            mGuideMapView.setVisibility(View.VISIBLE);
            mGuideMapTv.setVisibility(View.VISIBLE);

            mGuideIconClose.setVisibility(View.INVISIBLE);
            mGuideIconCloseTv.setVisibility(View.INVISIBLE);

            mFlightFunctions.setVisibility(View.INVISIBLE);
            mFlightFunctionsTv.setVisibility(View.INVISIBLE);
        }

        // Example: taps move the index from 0 to 1 to 2 to 3. At 3 the else branch has already
        // shown the first pair again, the listener is called if one is set, and the local index
        // becomes 0.
        if (mCurrentIndex > 2) {
            // 引导结束
            if (onGuideDismissListener != null)
                onGuideDismissListener.onGuideConplete();
            mCurrentIndex = 0;
        }
        // Stores the possibly reset local value, so the next tap restarts at step 1 instead of
        // counting past 3.
        this.mCurrentIndex = mCurrentIndex;
    }

    /**
     * 设置监听
     **/
    public void setOnGuideDismissListener(OnGuideCompleteListener onGuideDismissListener) {
        this.onGuideDismissListener = onGuideDismissListener;
    }

    /**
     * 引导页面监听事件
     **/
    public interface OnGuideCompleteListener {
        void onGuideConplete();
    }

}
