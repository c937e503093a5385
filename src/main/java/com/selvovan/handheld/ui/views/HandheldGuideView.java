/*
 * Shows a tap-through overlay that cycles through four hint groups (audio, rocker, rocker point
 * and gimbal mode) on a portrait or landscape layout. Each tap on the root layout increases
 * mCurrentIndex, and showGuideViews makes exactly one group visible and the rest invisible. When
 * the index passes 3, the listener is told the guide is complete and the index wraps to 0, so the
 * overlay stays usable and starts again. A rotation re-inflates the layout for the new orientation
 * and keeps the current step.
 */
package com.selvovan.handheld.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.handheld.R;

public class HandheldGuideView extends ConstraintLayout implements View.OnClickListener {

    private Context context;
    private ConstraintLayout mRootLayout;
    private LayoutInflater inflater;
    /**
     * After any showGuideViews call this is 0 to 3; a tap raises it by one for a moment before it
     * is checked.
     */
    private int mCurrentIndex;
    private boolean isVertical;
    private ImageView mAudioIv, mRockerIv, mRockerPointIv, mGimbaleModeIv;
    private TextView mAudioPromptTv, mRockerPromptTv, mRockerPointPromptTv, mGimbaleModeTv, mGimbaleModePromptTv;
    private OnGuideCompleteListener mOnGuideCompleteListener;

    public HandheldGuideView(Context context) {
        this(context, null);
    }

    public HandheldGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandheldGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        isVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Index 0 shows the audio hint first.
        initViews(0);
    }

    private void initViews(int index) {
        if (isVertical) {
            inflater.inflate(R.layout.handheld_guide_portrait_layout, this);
        } else {
            inflater.inflate(R.layout.handheld_guide_landscape_layout, this);
        }

        // The root is looked up after inflation because the tap listener must be attached to it.
        mRootLayout = findViewById(R.id.handheld_guidle_root_layout);
        mAudioIv = (ImageView) findViewById(R.id.handheld_audio_iv);
        mAudioPromptTv = (TextView) findViewById(R.id.guide_aduio_prompt_tv);
        mRockerIv = (ImageView) findViewById(R.id.handheld_rocker_iv);
        mRockerPromptTv = (TextView) findViewById(R.id.guide_rocker_prompt_tv);
        mRockerPointIv = (ImageView) findViewById(R.id.handheld_rocker_point_iv);
        mRockerPointPromptTv = (TextView) findViewById(R.id.guide_rocker_point_prompt_tv);
        mGimbaleModeIv = (ImageView) findViewById(R.id.handheld_gimbale_mode_iv);
        mGimbaleModePromptTv = (TextView) findViewById(R.id.guide_gimbal_mode_prompt_tv);
        mGimbaleModeTv = (TextView) findViewById(R.id.handheld_gimbale_mode_tv);
        mRootLayout.setOnClickListener(this);
        // showGuideViews reassigns this, so the value stored here is only passed along.
        mCurrentIndex = index;

        showGuideViews(mCurrentIndex);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old views must be removed first, or the new inflate would add a second copy and the
        // lookups could return stale views.
        removeAllViews();
        isVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Passing the saved index keeps the same step across rotation rather than restarting.
        initViews(mCurrentIndex);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.handheld_guidle_root_layout) {
            // Pre-increment: a tap on step 3 passes 4, which shows the audio group, fires the
            // listener and resets the index to 0.
            showGuideViews(++mCurrentIndex);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps every view's space in the layout, so the visible group does
     * not shift position.
     */
    private void showGuideViews(int index) {
        if (index == 1) {
            mAudioIv.setVisibility(View.INVISIBLE);
            mAudioPromptTv.setVisibility(View.INVISIBLE);
            mRockerIv.setVisibility(View.VISIBLE);
            mRockerPromptTv.setVisibility(View.VISIBLE);
            mRockerPointIv.setVisibility(View.INVISIBLE);
            mRockerPointPromptTv.setVisibility(View.INVISIBLE);
            mGimbaleModeIv.setVisibility(View.INVISIBLE);
            mGimbaleModePromptTv.setVisibility(View.INVISIBLE);
            mGimbaleModeTv.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            mAudioIv.setVisibility(View.INVISIBLE);
            mAudioPromptTv.setVisibility(View.INVISIBLE);
            mRockerIv.setVisibility(View.INVISIBLE);
            mRockerPromptTv.setVisibility(View.INVISIBLE);
            mRockerPointIv.setVisibility(View.VISIBLE);
            mRockerPointPromptTv.setVisibility(View.VISIBLE);
            mGimbaleModeIv.setVisibility(View.INVISIBLE);
            mGimbaleModePromptTv.setVisibility(View.INVISIBLE);
            mGimbaleModeTv.setVisibility(View.INVISIBLE);
        } else if (index == 3) {
            mAudioIv.setVisibility(View.INVISIBLE);
            mAudioPromptTv.setVisibility(View.INVISIBLE);
            mRockerIv.setVisibility(View.INVISIBLE);
            mRockerPromptTv.setVisibility(View.INVISIBLE);
            mRockerPointIv.setVisibility(View.INVISIBLE);
            mRockerPointPromptTv.setVisibility(View.INVISIBLE);
            mGimbaleModeIv.setVisibility(View.VISIBLE);
            mGimbaleModePromptTv.setVisibility(View.VISIBLE);
            mGimbaleModeTv.setVisibility(View.VISIBLE);
        } else {
            mAudioIv.setVisibility(View.VISIBLE);
            mAudioPromptTv.setVisibility(View.VISIBLE);
            mRockerIv.setVisibility(View.INVISIBLE);
            mRockerPromptTv.setVisibility(View.INVISIBLE);
            mRockerPointIv.setVisibility(View.INVISIBLE);
            mRockerPointPromptTv.setVisibility(View.INVISIBLE);
            mGimbaleModeIv.setVisibility(View.INVISIBLE);
            mGimbaleModePromptTv.setVisibility(View.INVISIBLE);
            mGimbaleModeTv.setVisibility(View.INVISIBLE);
        }
        Log.e("show-guide", "   index=......index=" + index);
        // Complete after the fourth group; example: taps give 1, 2, 3, then 4, which notifies and
        // resets.
        if (index > 3) {
            if (mOnGuideCompleteListener != null) {
                mOnGuideCompleteListener.onGuideComplete();
            }
            // Reset so the next tap moves to index 1, the rocker group.
            index = 0;
        }
        mCurrentIndex = index;
    }

    public void setOnGuideCompleteListener(OnGuideCompleteListener onGuideCompleteListener) {
        this.mOnGuideCompleteListener = onGuideCompleteListener;
    }

    public interface OnGuideCompleteListener {
        void onGuideComplete();
    }
}
