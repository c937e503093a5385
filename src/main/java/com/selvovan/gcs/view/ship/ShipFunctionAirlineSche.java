/*
 * A route-planning panel that inflates its layout into itself, binds its child views with
 * ButterKnife and forwards button taps and speed changes to a single IFunctionListener. The seek
 * bar runs from 0 to 60, and its label shows that value plus 40 as a percentage, so the displayed
 * speed spans 40% to 100%. Callers change the pause button's label with setActionText and lock or
 * unlock the speed bar with disableActions and enableActions.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.gcs.R;

/**
 * 航线规划面板：速度调节、开始/暂停、隐藏、重置
 */
public class ShipFunctionAirlineSche extends RelativeLayout {

    private static final String TAG = "ShipFunctionAirlineSche";

    @BindView(R.id.ship_detail_close_iv)
    ImageView detailClose;

    @BindView(R.id.tv_function_pause)
    TextView tvFunctionPause;

    @BindView(R.id.ship_function_airline_speed)
    TextView airlineSpeed;

    @BindView(R.id.threshold_value_bar)
    AppCompatSeekBar thresholdValueBar;

    private IFunctionListener mFunctionListener;

    private Context mContext;

    public ShipFunctionAirlineSche(Context context) {
        this(context, null);
    }

    public ShipFunctionAirlineSche(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipFunctionAirlineSche(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // View.inflate with this panel as root attaches the layout to the panel and returns the
        // panel, so the bind call below sees every child view.
        View inflate = View.inflate(context, R.layout.ship_function_detail_airline_sche, this);
        this.mContext = context;
        // Binding must come before init, which reads thresholdValueBar.
        ButterKnife.bind(inflate);
        init();
    }

    private void init() {
        thresholdValueBar.setMax(60);
        // The change listener is attached only after this call, so the value 60 updates no label.
        // The later setProgress(43) does fire it and shows 83%.
        thresholdValueBar.setProgress(60);
        thresholdValueBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        thresholdValueBar.setProgress(43);
        // A listener here would receive the raw value 43, not the 83% shown in the label.
        if(mFunctionListener != null)
            mFunctionListener.onSpeedChanged(thresholdValueBar.getProgress());
    }

    @OnClick(R.id.ship_detail_close_iv)
    public void ship_detail_close_iv(){
        mFunctionListener.onClose(ShipFunctionAirlineSche.this);
    }


    /**
     * 隐藏视图
     */
    @OnClick(R.id.tv_function_hide)
    public void tv_function_hide() {
        if(mFunctionListener != null)
            mFunctionListener.onHidden();
    }

    /**
     * 重置视图
     */
    @OnClick(R.id.tv_function_delete)
    public void tv_function_delete() {
        if(mFunctionListener != null)
            mFunctionListener.onReset();
    }

    /**
     * 开始或者暂停
     */
    @OnClick(R.id.tv_function_pause)
    public void tv_function_pause() {
        // onStart is sent on every tap, whatever text the button currently shows.
        if(mFunctionListener != null)
            mFunctionListener.onStart();
    }

    public void setActionText(int resId){
        setActionText(mContext.getString(resId));
    }

    public void setActionText(String text){
        tvFunctionPause.setText(text);
    }

    /**
     * Only the seek bar is disabled. The hide, reset, pause and close views keep delivering
     * clicks.
     */
    public void disableActions(){
        Log.e(TAG, "disableActions: " );
        thresholdValueBar.setEnabled(false);
    }

    public void enableActions(){
        Log.e(TAG, "enableActions: " );
        thresholdValueBar.setEnabled(true);
    }

    /**
     * Reports only the seek bar's enabled flag, which is what disableActions and enableActions
     * toggle.
     */
    public boolean isEnable(){
        return thresholdValueBar.isEnabled();
    }

    public void setOnFunctionListener(IFunctionListener listener){
        this.mFunctionListener = listener;
    }

    public interface IFunctionListener {

        void onStart();
        void onStop();
        void onReset();
        void onHidden();
        void onSpeedChanged(int progress);
        void onClose(ShipFunctionAirlineSche view);

    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label adds an offset of 40 to the progress: 0 shows 40%, 20 shows 60% and 60
            // shows 100%.
            airlineSpeed.setText((seekBar.getProgress() + 40) + "%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Speed is reported once per drag, when the touch ends, as the raw 0 to 60 value rather
        // than the percentage shown.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //通知控制器，对航线规划的速度发生变化
            if(mFunctionListener != null)
                mFunctionListener.onSpeedChanged(seekBar.getProgress());
        }
    };
}
