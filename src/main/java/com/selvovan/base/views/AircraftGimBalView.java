/*
 * A panel with +/- buttons for two gimbal axes and a close button that hides the panel. A click
 * goes from onClick to an update method, which steps and clamps the axis value and passes it to
 * the GimbalSetAgent. The agent's side later reports values back through setPitchValue and
 * setYawValue. Those methods overwrite the same fields, so the next click steps from the reported
 * value and not from the previous click.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.base.R;
import com.selvovan.base.utils.LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Gimbal fine-tune panel for two axes. Each +/- click steps a value by 1 within [-limit, limit]
 * and sends it to the agent. The displayed text and button states change only through
 * setPitchValue and setYawValue.
 */
public class AircraftGimBalView  extends ConstraintLayout implements View.OnClickListener {

    //微调值
    int mHonrizontalValue = 0;//横滚
    /**
     * The horizontal and yaw step values are shared by the click path and the
     * setPitchValue/setYawValue path. Whichever ran last sets the base for the next step.
     */
    int mYawValue = 0;//偏航
    //控件
    TextView mYawValueTv;//偏航数值
    TextView mHonrizontalValueTv;//俯仰数值
    private GimbalSetAgent gimbalSetAgent;

    private Button mHonrizontalReduceBt;
    private Button mHonrizontalAddBt;
    private Button mYawReduceBt;
    private Button mYawAddBt;
    private Button mCompleteBt;
    private Context context;
    /**
     * This is the clamp bound for clicks only. The button-image thresholds in
     * setHonrizontalBtnColor and setYawBtnColor are literal 50s, so changing this value does not
     * move them.
     */
    private int limit = 50;

    public AircraftGimBalView(Context context) {
        super(context);
        initView(context);
        setListener();
    }

    public AircraftGimBalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setListener();

    }

    public AircraftGimBalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setListener();
    }

    public void setGimbalSetListener(GimbalSetAgent agent){
        this.gimbalSetAgent = agent;
    }

    private void initView(Context context) {
        this.context = context;
        View mView = inflate(context, R.layout.aircraft_gimbal_fine_tuning_layout, this);
        //横滚控件
        mHonrizontalReduceBt = mView.findViewById(R.id.honrizontal_reduce_bt);
        mHonrizontalAddBt = mView.findViewById(R.id.honrizontal_add_bt);
        mHonrizontalValueTv = mView.findViewById(R.id.honrizontal_velue_tv);//设置俯仰数字显示
        //偏航控件
        mYawReduceBt = mView.findViewById(R.id.yaw_reduce_bt);
        mYawAddBt = mView.findViewById(R.id.yaw_add_bt);
        mYawValueTv = mView.findViewById(R.id.yaw_value_tv);//设置偏航数字显示
        //完成按钮
        mCompleteBt = mView.findViewById(R.id.complete_bt);

    }

    private void setListener(){
        //设置俯仰
        mHonrizontalReduceBt.setOnClickListener(this);
        mHonrizontalAddBt.setOnClickListener(this);
        //设置横滚
        mYawReduceBt.setOnClickListener(this);
        mYawAddBt.setOnClickListener(this);
        //完成按钮
        mCompleteBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are told apart by view id because one listener serves all five.
        if (id == R.id.honrizontal_reduce_bt) {
            updateHonrizontalValueViews(false);

        } else if (id == R.id.honrizontal_add_bt) {
            updateHonrizontalValueViews(true);

        } else if (id == R.id.yaw_reduce_bt) {
            updateYawValueViews(false);

        } else if (id == R.id.yaw_add_bt) {
            updateYawValueViews(true);

        } else if (id == R.id.complete_bt) {
            // Closing only hides the panel. The values are kept, and no agent call is made.
            setVisibility(GONE);

        }
    }

    /**
     * With isAdd true and the value at 50, the increment gives 51, the clamp puts it back to 50,
     * and 50 is sent again. The agent is called on every click even when nothing changed.
     * setGimbalSetListener must be called before the first +/- click, because the agent is used
     * without a null check.
     */
    private void updateHonrizontalValueViews(boolean isAdd) {
        if (isAdd) {
            ++mHonrizontalValue;
            if (mHonrizontalValue > limit) {
                mHonrizontalValue = limit;
            }
        } else {
            --mHonrizontalValue;
            if (mHonrizontalValue < -limit) {
                mHonrizontalValue = -limit;
            }
        }
        gimbalSetAgent.setRollValue(mHonrizontalValue);
    }

    /**
     * Yaw uses the same step-and-clamp as the horizontal axis, plus a debug log of the clicked
     * value.
     */
    private void updateYawValueViews(boolean isAdd) {
        if (isAdd) {
            ++mYawValue;
            if (mYawValue > limit) {
                mYawValue = limit;
            }
        } else {
            --mYawValue;
            if (mYawValue < -limit) {
                mYawValue = -limit;
            }
        }
        LogUtils.d("mYawValue", "click = " + mYawValue);
        gimbalSetAgent.setYawValue(mYawValue);
    }

    /**
     * Only the backgrounds change here: the add image goes to its disabled look at 50 or more, and
     * the reduce image at -50 or less. Unlike setYawBtnColor, the buttons stay enabled, so clicks
     * at the bound still reach the agent.
     */
    public void setHonrizontalBtnColor(int mHonrizontalValue) {
        if (mHonrizontalValue >= 50) {
            mHonrizontalAddBt.setBackground(getResources().getDrawable(R.mipmap.honrizontal_add_unenable_img));
            mHonrizontalReduceBt.setBackground(getResources().getDrawable(R.mipmap.honrizontal_reduce_img));

        } else if (mHonrizontalValue <= -50) {
            mHonrizontalReduceBt.setBackground(getResources().getDrawable(R.mipmap.honrizontal_reduce_unenable_img));
            mHonrizontalAddBt.setBackground(getResources().getDrawable(R.mipmap.honrizontal_add_img));
        } else {
            mHonrizontalReduceBt.setBackground(getResources().getDrawable(R.mipmap.honrizontal_reduce_img));
            mHonrizontalAddBt.setBackground(getResources().getDrawable(R.mipmap.honrizontal_add_img));


        }
    }

    /**
     * Besides swapping images, this disables the add button at 50 or more and the reduce button at
     * -50 or less. At the bound the click is therefore blocked before it reaches
     * updateYawValueViews.
     */
    public void setYawBtnColor(int mYawValue) {
        if (mYawValue >= 50) {
            mYawAddBt.setBackground(getResources().getDrawable(R.mipmap.yaw_add_unenable_img));
            mYawReduceBt.setBackground(getResources().getDrawable(R.mipmap.yaw_reduce_img));
            mYawAddBt.setEnabled(false);
            mYawReduceBt.setEnabled(true);
        } else if (mYawValue <= -50) {
            mYawReduceBt.setBackground(getResources().getDrawable(R.mipmap.yaw_reduce_unenable_img));
            mYawAddBt.setBackground(getResources().getDrawable(R.mipmap.yaw_add_img));
            mYawAddBt.setEnabled(true);
            mYawReduceBt.setEnabled(false);
        } else {
            mYawAddBt.setBackground(getResources().getDrawable(R.mipmap.yaw_add_img));
            mYawReduceBt.setBackground(getResources().getDrawable(R.mipmap.yaw_reduce_img));
            mYawAddBt.setEnabled(true);
            mYawReduceBt.setEnabled(true);
        }
    }
    //设置显示值
    public void setPitchValue(float pitch) {
        // The label shows a tenth of the input, while the field keeps the raw value truncated to
        // int. For example, 123.7 shows "12.4", stores 123, and leaves both buttons in their
        // normal state.
        float pitchView = 0;
        if (pitch != 0) {
            pitchView = pitch / 10;
        }
        mHonrizontalValueTv.setText(formatFloat(pitchView));
        mHonrizontalValue = (int) pitch;
        setHonrizontalBtnColor(mHonrizontalValue);//设置按钮颜色
    }
    /**
     * Works like setPitchValue: -60 shows "-6.0", stores -60, and disables the reduce button
     * through setYawBtnColor.
     */
    public void setYawValue(float yawValue) {
        float yawView = 0;
        if (yawValue != 0) {
            yawView = yawValue / 10;
        }
        mYawValueTv.setText(formatFloat(yawView));
        LogUtils.d("mYawValue","value = " + yawValue);
        mYawValue = (int) yawValue;
        setYawBtnColor(mYawValue);//设置按钮颜色
    }
    /**
     * The pattern "##0.0" always prints at least one integer digit and exactly one decimal, so 0
     * shows "0.0" and 5 shows "5.0".
     */
    String formatFloat(float f) {
        DecimalFormat decimalFormat = getDotSeparatorDecimalFormat("##0.0");
        return decimalFormat.format(f);
    }

    /**
     * setRollValue gets the horizontal value and setYawValue the yaw value, each in [-limit,
     * limit].
     */
    public interface GimbalSetAgent{
        void setRollValue(int roll);
        void setYawValue(int roll);
    }

    /**
     * The decimal separator is forced to '.', so the labels use a dot even in default locales that
     * write decimals with a comma.
     */
    public DecimalFormat getDotSeparatorDecimalFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        return format;
    }


}
