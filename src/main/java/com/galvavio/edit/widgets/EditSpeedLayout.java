/*
 * Offers a radio group of five fixed playback speeds (0.5, 0.75, 1.0, 1.5, 2.0) with cancel and
 * confirm buttons. Each selection stores its speed and reports it through onSpeedChange for
 * preview. Confirm then hands over the stored speed, or reports a cancel when the speed is 1.0.
 * initShowView returns the selection to the 1.0 button.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.galvavio.edit.R;
import com.selvovan.base.utils.NoFastClickUtil;

/**
 * Description : 编辑加速页面
 */
public class EditSpeedLayout extends FrameLayout implements View.OnClickListener , RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRgLayout;
    private ImageView mSpeedCancel;
    private ImageView mSpeedConfirm;

    private WorkSpeedListener mSpeedListener;
    /**
     * The current choice. 1.0 is the neutral speed that confirm treats as no change.
     */
    private float mSpeed = 1.0F;

    public EditSpeedLayout(Context context) {
        this(context,null);
    }

    public EditSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){

        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.edit_layou_speed, this);

        mRgLayout = mRootView.findViewById(R.id.rg_speed_layout);
        mSpeedCancel = mRootView.findViewById(R.id.iv_speed_cancel);
        mSpeedConfirm = mRootView.findViewById(R.id.iv_speed_confirm);

        setListener();

    }

    private void setListener(){
        mRgLayout.setOnCheckedChangeListener(this);
        mSpeedCancel.setOnClickListener(this);
        mSpeedConfirm.setOnClickListener(this);
    }

    public void setSpeedListener(WorkSpeedListener speedListener) {
        mSpeedListener = speedListener;
    }

    public void initShowView(){
        // The field is reset directly, so confirm sees 1.0 even when check() causes no
        // checked-change callback because that button was already selected.
        mSpeed = 1.0F;
        if (mRgLayout != null) {
            mRgLayout.check(R.id.rb_speed_3);
        }
    }


    @Override
    public void onClick(View v) {
        if (NoFastClickUtil.isFastClick()) {
            return;
        }

        // Both buttons are ignored while no listener is set.
        if (mSpeedListener != null){
            int vId = v.getId();
            if (R.id.iv_speed_cancel == vId){
                //取消
                mSpeedListener.onSpeedCancel();
            } else if (R.id.iv_speed_confirm == vId){
                //确认
                if (mSpeed == 1.0F){
                    // Confirming the unchanged speed of 1.0 is reported as a cancel.
                    mSpeedListener.onSpeedCancel();
                } else {
                    mSpeedListener.onSpeedConfirm(mSpeed);
                }
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button id to its speed. An id other than these five leaves mSpeed and the
        // listener untouched.
        if (R.id.rb_speed_1 == checkedId) {
            mSpeed = 0.5f;
            mSpeedListener.onSpeedChange(0.5f);
        } else if (R.id.rb_speed_2 == checkedId) {
            mSpeed = 0.75f;
            mSpeedListener.onSpeedChange(0.75f);
        } else if (R.id.rb_speed_3 == checkedId) {
            mSpeed = 1.0f;
            mSpeedListener.onSpeedChange(1.0f);
        } else if (R.id.rb_speed_4 == checkedId) {
            mSpeed = 1.5f;
            mSpeedListener.onSpeedChange(1.5f);
        } else if (R.id.rb_speed_5 == checkedId) {
            mSpeed = 2.0f;
            mSpeedListener.onSpeedChange(2.0f);
        }
    }

    /**
     * onSpeedChange fires on each selection. onSpeedConfirm fires only with a speed other than
     * 1.0. onSpeedCancel fires from cancel or from a confirm with the speed unchanged.
     */
    public interface WorkSpeedListener {
        void onSpeedChange(float speed);
        void onSpeedConfirm(float speed);
        void onSpeedCancel();
    }

}
