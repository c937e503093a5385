/*
 * Hosts six centered vertical seek bars (brightness, contrast, saturation, color temperature,
 * vignette, sharpness) and cancel and confirm buttons, all inflated into this FrameLayout. Each
 * bar's progress is divided by 100 and mapped into the range the listener expects. The result is
 * stored in a field and pushed live through WorkColorMixingListener, and confirm later sends all
 * six stored values together. The field defaults 0, 1, 1, 0, 3, 0 are the neutral values, and
 * initShowView restores them and moves every bar back to 0. Nothing leaves the view until
 * setColorMixingListener has been called.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvavio.edit.R;
import com.selvovan.base.utils.NoFastClickUtil;

/**
 * Description : 编辑色彩混合页面
 */
public class EditColorMixingLayout extends FrameLayout implements View.OnClickListener {

    /**
     * The six bars pair up in order with the six value fields below, and each bar's callback
     * writes only its own field.
     */
    private EditCenterVerticalSeekBar mBrightnessPro;
    private EditCenterVerticalSeekBar mContrastPro;
    private EditCenterVerticalSeekBar mSaturationPro;
    private EditCenterVerticalSeekBar mColorTempPro;
    private EditCenterVerticalSeekBar mVignettePro;
    private EditCenterVerticalSeekBar mSharpnessPro;
    /**
     * Neutral defaults. onClick compares against exactly these constants, so a change here must
     * also be made in initShowView and onClick.
     */
    private float mBrightnessNum = 0F;
    private float mContrastNum = 1F;
    private float mSaturationNum = 1F;
    private float mColorTemNum = 0F;
    private float mVignetteNum = 3F;
    private float mSharpnessNum = 0F;

    private ImageView mCmCancel;
    private ImageView mCmConfirm;

    private WorkColorMixingListener mColorMixingListener;

    public EditColorMixingLayout(Context context) {
        this(context,null);
    }

    public EditColorMixingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){

        // Inflating with this view as root attaches the layout directly, so the lookups below
        // search this view's own children.
        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.edit_layou_color_mixing, this);
        mBrightnessPro = mRootView.findViewById(R.id.ecs_cm_light_change);
        mContrastPro = mRootView.findViewById(R.id.ecs_cm_contrast_change);
        mSaturationPro = mRootView.findViewById(R.id.ecs_cm_saturation_change);
        mColorTempPro = mRootView.findViewById(R.id.ecs_cm_ct_change);
        mVignettePro = mRootView.findViewById(R.id.ecs_cm_vignetting_change);
        mSharpnessPro = mRootView.findViewById(R.id.ecs_cm_sharpness_change);
        mCmCancel = mRootView.findViewById(R.id.iv_cm_cancel);
        mCmConfirm = mRootView.findViewById(R.id.iv_cm_confirm);
        // Listeners are wired only after every view has been found, because setListener
        // dereferences all of them.
        setListener();
    }

    private void setListener(){
        mCmCancel.setOnClickListener(this);
        mCmConfirm.setOnClickListener(this);
        // Brightness is progress/100 with no offset, so 30 gives 0.3.
        mBrightnessPro.setOnProgressChangeListener(value -> {
            mBrightnessNum = value/100.0F;
            if (mColorMixingListener != null){
                mColorMixingListener.onLightClick(mBrightnessNum);
            }
        });
        mContrastPro.setOnProgressChangeListener(time -> {
            mContrastNum = time/100.0F;
            if (mColorMixingListener != null) {
                // Contrast has a different slope on each side of zero. Progress 50 gives 0.5 and
                // then 1.5, while -50 gives 1 + (-0.5 × 0.9) = 0.55, and -100 gives 0.1.
                if (mContrastNum > 0) {
                    mContrastNum = 1 + mContrastNum;
                } else {
                    mContrastNum = 1 + mContrastNum * 0.9f;
                }
                mColorMixingListener.onContrastClick(mContrastNum);
            }
        });
        mSaturationPro.setOnProgressChangeListener(value -> {
            mSaturationNum = value/100.0F;
            if (mColorMixingListener != null){
                // Saturation is offset around 1, so 50 gives 1.5 and -50 gives 0.5.
                mSaturationNum = 1+mSaturationNum;
                mColorMixingListener.onSaturationClick(mSaturationNum);
            }
        });
        mColorTempPro.setOnProgressChangeListener(value -> {
            // Temperature is scaled by 2, so 50 gives 1.0.
            mColorTemNum = value/100.0F*2;
            if (mColorMixingListener != null){
                mColorMixingListener.onColorTemperatureClick(mColorTemNum);
            }
        });
        mVignettePro.setOnProgressChangeListener(progress -> {
            mVignetteNum = progress/100.0F;
            if (mColorMixingListener != null){
                // Vignette is inverted around the default of 3. Progress 0 keeps 3, 40 gives 3 -
                // 0.4 × 2.5 = 2.0, and 100 gives 0.5.
                mVignetteNum = 3 - mVignetteNum*2.5f;
                mColorMixingListener.onVignettingClick(mVignetteNum);
            }
        });
        mSharpnessPro.setOnProgressChangeListener(value -> {
            // Sharpness is scaled by 2 like temperature, so 25 gives 0.5.
            mSharpnessNum = value/100.0F*2;
            if (mColorMixingListener != null){
                mColorMixingListener.onSharpnessClick(mSharpnessNum);
            }
        });

    }

    public void setColorMixingListener(WorkColorMixingListener colorMixingListener) {
        mColorMixingListener = colorMixingListener;
    }

    /**
     * Each neutral value is written directly as well as zeroing its bar, so the fields match what
     * onClick tests for whether or not setProgress triggers the bar callbacks.
     */
    public void initShowView(){
        mBrightnessNum = 0F;
        mBrightnessPro.setProgress(0);
        mContrastNum = 1F;
        mContrastPro.setProgress(0);
        mSaturationNum = 1F;
        mSaturationPro.setProgress(0);
        mColorTemNum = 0F;
        mColorTempPro.setProgress(0);
        mVignetteNum = 3F;
        mVignettePro.setProgress(0);
        mSharpnessNum = 0F;
        mSharpnessPro.setProgress(0);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before either button is handled.
        if (NoFastClickUtil.isFastClick()){
            return;
        }

        int vId = v.getId();
        if (R.id.iv_cm_cancel == vId){
            //取消
            if (mColorMixingListener != null){
                mColorMixingListener.onCmCancelClick();
            }
        } else if (R.id.iv_cm_confirm == vId){
            //确认
            if (mColorMixingListener != null){
                // An exact float comparison against the neutral defaults. If every value is still
                // neutral, confirm is reported as a cancel, so callers never receive a
                // confirmation that changes nothing.
                if(mBrightnessNum == 0F && mContrastNum == 1F && mSaturationNum == 1F && mColorTemNum == 0F && mVignetteNum == 3F && mSharpnessNum == 0F){
                    mColorMixingListener.onCmCancelClick();
                } else {
                    mColorMixingListener.onCmConfirmClick(mBrightnessNum,mContrastNum,mSaturationNum,mColorTemNum,mVignetteNum,mSharpnessNum);
                }
            }
        }
    }

    /**
     * onLightClick through onSharpnessClick fire on each bar change with the mapped value.
     * onCmCancelClick fires from cancel, or from confirm when all values are neutral.
     * onCmConfirmClick carries all six values.
     */
    public interface WorkColorMixingListener {
        void onLightClick(float light);
        void onContrastClick(float contrast);
        void onSaturationClick(float saturation);
        void onColorTemperatureClick(float temperature);
        void onVignettingClick(float vignetting);
        void onSharpnessClick(float sharpness);
        void onCmCancelClick();
        void onCmConfirmClick(float light,float contrast,float saturation,float temperature,float vignetting,float sharpness);
    }

}
