/*
 * Sonar quick-settings panel: it inflates its layout into itself, binds the children with
 * ButterKnife, and offers a seek bar for a sensor value plus mute and fish-display toggles. show
 * makes it visible and raised; the close control or the right-hand area hides it. Each setter
 * writes the current value before attaching its listener, so that value does not trigger the
 * listener the same call installs. The toggles write SonarStateHelper static fields, while the
 * seek bar reports to OnSonarParamChangedListener when a drag ends.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.utils.SonarStateHelper;

/**
 * 定义：
 * 声纳快捷设置封装类
 */
public class SonarParamQuickSetView extends ConstraintLayout {

    private static final String TAG = "SonarParamQuickSetView";

    @BindView(R2.id.param_close)
    View paramClose;
    @BindView(R2.id.param_layout_title)
    TextView paramLayoutTitle;
    @BindView(R2.id.param_sensor_title)
    TextView paramSensorTitle;
    @BindView(R2.id.param_sensor_layout)
    LinearLayout paramSensorLayout;
    @BindView(R2.id.param_sensor_min)
    TextView paramSensorMin;
    @BindView(R2.id.param_sensor_max)
    TextView paramSensorMax;
    @BindView(R2.id.param_sensor_content)
    TextView paramSensorContent;
    @BindView(R2.id.muteTitle)
    TextView muteTitle;
    @BindView(R2.id.muteContent)
    ToggleButton muteContent;
    @BindView(R2.id.showFishTitle)
    TextView showFishTitle;
    @BindView(R2.id.showFishContent)
    ToggleButton showFishContent;
    @BindView(R2.id.sensorSeekBar)
    AppCompatSeekBar sensorSeekBar;
    @BindView(R2.id.leftLayout)
    ConstraintLayout leftLayout;
    @BindView(R2.id.rightLayout)
    View rightLayout;
    private boolean isDetachFromWindow;
    private int mStartCenterX;
    private int mStartCenterY;
    private float mStartRadius;

    public SonarParamQuickSetView(Context context) {
        this(context, null);
    }

    public SonarParamQuickSetView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SonarParamQuickSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, since the listeners go on views that ButterKnife binds there.
        initView();
        setListener();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With this as parent the layout is attached directly, and inflate returns this view as
        // rootView.
        View rootView = inflater.inflate(R.layout.view_sonar_param_quick_set, this);
        ButterKnife.bind(this, rootView);
    }

    private void setListener() {
        paramClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only visibility and elevation change here; setZ(35) raises the panel above siblings with
     * lower Z.
     */
    public void show(int startCenterX, int startCenterY, int startRadius) {
        this.mStartCenterX = startCenterX;
        this.mStartCenterY = startCenterY;
        this.mStartRadius = startRadius;
        setVisibility(VISIBLE);
        setZ(35);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * The label follows every progress change, while the listener hears only the final value when
     * tracking stops; each call replaces the previous seek bar listener.
     */
    public void setSeekBarProgress(int progress) {
        paramSensorContent.setText(String.valueOf(progress));
        sensorSeekBar.setProgress(progress);

        sensorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                paramSensorContent.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSonarParamChangedListener != null) {
                    mOnSonarParamChangedListener.onSeekBarChanged(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Both fish flags in SonarStateHelper are set to the same value on each toggle change.
     */
    public void setShowFish(boolean isShowFish) {
        showFishContent.setChecked(isShowFish);
        showFishContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SonarStateHelper.DrawFish = isChecked;
                SonarStateHelper.DrawFishDeep = isChecked;
            }
        });
    }

    /**
     * Each toggle change is written to the static SonarStateHelper.mIsMute flag.
     */
    public void setIsMute(boolean isMute) {
        muteContent.setChecked(isMute);
        muteContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SonarStateHelper.mIsMute = isChecked;
            }
        });
    }

    /**
     * onSeekBarChanged receives the final progress when the user releases the seek bar.
     */
    public interface OnSonarParamChangedListener {
        void onSeekBarChanged(int progress);
        void onMuteChanged(boolean isMute);
        void onShowFishChanged(boolean isShowFish);
    }

    public OnSonarParamChangedListener mOnSonarParamChangedListener;

    /**
     * A single listener is held; null leaves the seek bar with no callback.
     */
    public void setOnSonarParamChangedListener(OnSonarParamChangedListener listener) {
        this.mOnSonarParamChangedListener = listener;
    }
}
