/*
 * A scan-area settings panel where the user picks a triangle, rectangle or polygon shape, sets a
 * scan spacing and a speed with two seek bars, switches a fish toggle, and presses hide, delete or
 * pause. Each of these actions is passed to one IFunctionListener. Construction inflates and binds
 * the layout, then init() sets each bar's range and attaches its listener so the labels show their
 * starting values. The owner attaches the listener afterwards with setOnFunctionListener. Shape,
 * seek bar and toggle events skip a missing listener, but close, hide, delete and pause call it
 * directly.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.gcs.R;

import java.util.Locale;

public class ShipFunctionScanArea extends RelativeLayout {

    private static final String TAG = "ShipFunctionScanArea";

    @BindView(R.id.ship_airline_triangle)
    ImageView mIvAirLineTriangle;
    @BindView(R.id.ship_tv_rect)
    TextView shipTvRect;
    @BindView(R.id.ship_airline_rect)
    ImageView mIVAirLineRect;
    @BindView(R.id.tv_function_hide)
    TextView tvFunctionHide;
    @BindView(R.id.tv_function_delete)
    TextView tvFunctionDelete;
    @BindView(R.id.tv_function_pause)
    TextView tvFunctionPause;
    @BindView(R.id.scan_seekBar)
    AppCompatSeekBar mSeeker;
    @BindView(R.id.text_spacing)
    TextView mTextSpacing;

    @BindView(R.id.threshold_value_bar)
    AppCompatSeekBar thresholdValueBar;
    @BindView(R.id.ship_function_airline_speed)
    TextView airlineSpeed;

    @BindView(R.id.text_type)
    TextView mTextType;
    @BindView(R.id.text_tips)
    TextView mTextTips;
    @BindView(R.id.ship_airline_polygon)
    ImageView mImagePolygon;
    @BindView(R.id.ship_tv_polygon)
    TextView mTextPolygon;
    @BindView(R.id.ship_detail_close_iv)
    ImageView detailClose;
    @BindView(R.id.tv_ship_triangle)
    TextView tvShipTriangle;
    @BindView(R.id.toggle_fish)
    ToggleButton mToggle;

    private IFunctionListener mFunctionListener;

    private Context mContext;

    /**
     * Sets the button to the state it already has, so setChecked makes no change and does not call
     * this listener again, and then reports the new state.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setChecked(isChecked);
            if (mFunctionListener != null) mFunctionListener.onFishCheck(isChecked);
        }
    };

    /**
     * Drives the speed bar. The label shows progress plus 40 as a percent, so progress 0 to 60
     * reads 40% to 100% and 43 reads 83%. The listener is told only when a drag ends, and it
     * receives the raw progress, not the percent shown.
     */
    SeekBar.OnSeekBarChangeListener onValueSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            airlineSpeed.setText(seekBar.getProgress() + 40 + "%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mFunctionListener != null) mFunctionListener.onSpeedChanged(seekBar.getProgress());
        }
    };

    /**
     * Drives the spacing bar. Progress 0 to 4 maps to a scan distance of 6 to 10 by adding 6; that
     * value fills the scan_spacing format and goes to the listener on every change, including
     * changes made in code.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.e(TAG, "onProgressChanged ss: " + progress);

            int scanDistance = progress + 6;
            // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale is.
            mTextSpacing.setText(String.format(Locale.ENGLISH, mContext.getString(R.string.scan_spacing), scanDistance));
            if (mFunctionListener != null) {
                mFunctionListener.onScanDistanceChanged(scanDistance);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public ShipFunctionScanArea(Context context) {
        this(context, null);
    }

    public ShipFunctionScanArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, where the layout is inflated and bound. init() needs the bound
     * views and mContext, so both must come first.
     */
    public ShipFunctionScanArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.ship_function_detail_scan_area, this);
        mContext = context;
        ButterKnife.bind(this);
        init();
    }

    /**
     * Each bar is set to its maximum, then given its listener, then moved to its starting value.
     * That move is a real change, so onProgressChanged runs once and writes the label; setting the
     * starting value before attaching the listener would leave the label empty.
     */
    private void init() {
        thresholdValueBar.setMax(60);
        thresholdValueBar.setProgress(60);
        thresholdValueBar.setOnSeekBarChangeListener(onValueSeekBarChangeListener);

        // Progress 43 on the 0 to 60 bar shows as 83%; onSpeedChanged is not called along this
        // path, because the bar's listener reports only from onStopTrackingTouch.
        thresholdValueBar.setProgress(43);

        if (mFunctionListener != null)
            mFunctionListener.onSpeedChanged(thresholdValueBar.getProgress());

        mSeeker.setMax(4);
        mSeeker.setProgress(4);
        mSeeker.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Moving from 4 to 0 writes the spacing label for a distance of 6, since 0 plus 6 is 6.
        mSeeker.setProgress(0);
        mToggle.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @OnClick(R.id.ship_detail_close_iv)
    void ship_detail_close_iv() {
        mFunctionListener.onClose(this);
    }

    /**
     * Each of the three shape handlers shows its own icon and caption as selected, in
     * actionsheet_blue, and resets the other two to the normal icon and white text, so exactly one
     * shape looks selected. The triangle handler clears the type and tips labels; the rectangle
     * and polygon handlers fill them with their own strings.
     */
    @OnClick(R.id.ship_airline_triangle)
    void ship_airline_triangle() {
        mTextType.setText("");
        mTextTips.setText("");
        mIvAirLineTriangle.setImageResource(R.mipmap.ship_function_detail_triangle_select);
        tvShipTriangle.setTextColor(getResources().getColor(R.color.actionsheet_blue));
        mIVAirLineRect.setImageResource(R.mipmap.ship_function_detail_rect_normal);
        shipTvRect.setTextColor(getResources().getColor(R.color.white));
        mTextPolygon.setTextColor(getResources().getColor(R.color.white));
        mImagePolygon.setImageResource(R.mipmap.zidingyi_white);
        if (mFunctionListener != null)
            mFunctionListener.onTriangleAreaSelect();
    }

    @OnClick(R.id.ship_airline_rect)
    void ship_airline_rect() {
        mTextType.setText(R.string.PVW4_AI_26);
        mTextTips.setText(R.string.PVW4_AI_22);
        mIvAirLineTriangle.setImageResource(R.mipmap.ship_function_detail_triangle_normal);
        tvShipTriangle.setTextColor(getResources().getColor(R.color.white));
        mTextPolygon.setTextColor(getResources().getColor(R.color.white));
        mImagePolygon.setImageResource(R.mipmap.zidingyi_white);

        shipTvRect.setTextColor(getResources().getColor(R.color.actionsheet_blue));
        mIVAirLineRect.setImageResource(R.mipmap.ship_function_detail_rect_select);

        if (mFunctionListener != null)
            mFunctionListener.onRectangleAreaSelect();
    }

    @OnClick(R.id.ship_airline_polygon)
    void ship_airline_polygon() {
        mTextType.setText(R.string.PVW4_GeneralSetting_3);
        mTextTips.setText(R.string.PVW4_AI_24);
        mImagePolygon.setImageResource(R.mipmap.zidingyi_blue);
        mTextPolygon.setTextColor(getResources().getColor(R.color.actionsheet_blue));
        mIvAirLineTriangle.setImageResource(R.mipmap.ship_function_detail_triangle_normal);
        tvShipTriangle.setTextColor(getResources().getColor(R.color.white));

        mIVAirLineRect.setImageResource(R.mipmap.ship_function_detail_rect_normal);
        shipTvRect.setTextColor(getResources().getColor(R.color.white));
        if (mFunctionListener != null)
            mFunctionListener.onPolygonAreaSelect();
    }

    /**
     * Hide, delete and pause call the listener without a null check, so setOnFunctionListener has
     * to be called before these buttons can be clicked.
     */
    @OnClick(R.id.tv_function_hide)
    void tv_function_hide() {
        mFunctionListener.onHide();
    }

    @OnClick(R.id.tv_function_delete)
    void tv_function_delete() {
        mFunctionListener.onDelete();
    }

    /**
     * The pause button reports onStop; the owner sets its caption through setActionText.
     */
    @OnClick(R.id.tv_function_pause)
    void tv_function_pause() {
        mFunctionListener.onStop();
    }

    /**
     * Disables the three shape icons and both seek bars; the hide, delete and pause buttons, the
     * close icon and the fish toggle can still be clicked.
     */
    public void disableViews() {
        mIvAirLineTriangle.setEnabled(false);
        mIVAirLineRect.setEnabled(false);
        mImagePolygon.setEnabled(false);
        mSeeker.setEnabled(false);
        thresholdValueBar.setEnabled(false);
    }

    public void enableViews() {
        mIvAirLineTriangle.setEnabled(true);
        mIVAirLineRect.setEnabled(true);
        mImagePolygon.setEnabled(true);
        mSeeker.setEnabled(true);
        thresholdValueBar.setEnabled(true);
    }

    /**
     * Unlike disableViews, this changes only the two bars and leaves the shape icons as they were.
     */
    public void setSpeedEnable(boolean enable) {
        mSeeker.setEnabled(enable);
        thresholdValueBar.setEnabled(enable);
    }

    public void setActionText(String actionText) {
        tvFunctionPause.setText(actionText);
    }

    /**
     * Looks up the string resource id through mContext and passes the text to the String overload.
     */
    public void setActionText(int actionText) {
        setActionText(mContext.getString(actionText));
    }

    public void setOnFunctionListener(IFunctionListener functionListener) {
        this.mFunctionListener = functionListener;
    }

    /**
     * Callbacks for the panel's controls; the speed and distance values arrive in the units
     * described at the two seek bar listeners above.
     */
    public interface IFunctionListener {
        void onClose(ShipFunctionScanArea scanArea);

        /**
         * 扫描区域
         */
        void onTriangleAreaSelect();

        void onRectangleAreaSelect();

        void onPolygonAreaSelect();

        /**
         * 开始、暂停扫描区域
         */
        void onStop();

        /**
         * 隐藏扫描区域
         */
        void onHide();

        /**
         * 删除扫描区域
         */
        void onDelete();

        /**
         * 船的速度
         */
        void onSpeedChanged(int value);

        /**
         * 扫描间距调整
         */
        void onScanDistanceChanged(int value);

        /**
         * Receives the fish toggle's new state after each change to its checked state.
         */
        void onFishCheck(boolean val);
    }
}
