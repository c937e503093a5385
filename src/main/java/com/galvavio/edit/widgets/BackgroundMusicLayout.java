/*
 * Panel for balancing background music against the clip's original audio. It inflates two center
 * seek bars plus cancel and confirm buttons, and keeps each level as a fraction from 0 to 1. It
 * hands both fractions to a WorkBackgroundMusicListener on confirm. Callers seed the values with
 * initShowView and may reveal the music slider row, which starts hidden.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvavio.edit.R;
import com.selvovan.base.utils.NoFastClickUtil;

public class BackgroundMusicLayout extends FrameLayout implements View.OnClickListener {
    private EditCenterSeekBarView mAudioOriginal;
    private EditCenterSeekBarView mAudioMusic;
    private ImageView mBmCancel;
    private ImageView mBmConfirm;
    private LinearLayout mMusicLayout;

    /**
     * Both rates stay at 0.5 until initShowView or a seek bar callback replaces them.
     */
    private float mMusicRate = 0.5f;
    private float mOriginalRate = 0.5f;

    private WorkBackgroundMusicListener mMusicListener;

    public BackgroundMusicLayout(Context context) {
        this(context, null);
    }

    public BackgroundMusicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.edit_layou_background_music, this);
        mAudioOriginal = (EditCenterSeekBarView) customView.findViewById(R.id.ecs_bm_original_change);
        mAudioMusic = (EditCenterSeekBarView) customView.findViewById(R.id.ecs_bm_music_change);
        mBmCancel = (ImageView) customView.findViewById(R.id.iv_bm_cancel);
        mBmConfirm = (ImageView) customView.findViewById(R.id.iv_bm_confirm);
        mMusicLayout = (LinearLayout) customView.findViewById(R.id.ll_bm_music_layout);
        // Listeners are attached only after every view lookup above has run, because they
        // dereference those fields.
        setListener();
        isShowAudioLayout(false);
    }

    private void setListener(){
        mBmCancel.setOnClickListener(this);
        mBmConfirm.setOnClickListener(this);
        // The seek bar's int progress is scaled to a fraction, so 75 becomes 0.75; each rate field
        // changes only when its callback fires.
        mAudioMusic.setOnSeekBarFinishedListener(progress -> mMusicRate = progress / 100f);
        mAudioOriginal.setOnSeekBarFinishedListener(progress -> mOriginalRate = progress / 100f);
    }

    public void setBackgroundMusicListener(WorkBackgroundMusicListener listener){
        this.mMusicListener = listener;
    }

    public void initShowView(float musicRate, float originalRate){
        this.mMusicRate = musicRate;
        this.mOriginalRate = originalRate;
        // Fractions are scaled back to progress and truncated by the int cast, so 0.555 shows as
        // 55 while the field keeps 0.555.
        mAudioMusic.setProgress((int) (musicRate * 100f));
        mAudioOriginal.setProgress((int) (originalRate * 100f));
    }

    public void isShowAudioLayout(boolean isShow){
        // If the row was not found in the inflated layout, the call does nothing.
        if(mMusicLayout != null){
            mMusicLayout.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that NoFastClickUtil counts as too quick are dropped before any listener is called.
        if (NoFastClickUtil.isFastClick()) return;
        int i = view.getId();
        if (R.id.iv_bm_cancel == i) {
            if (mMusicListener != null) {
                mMusicListener.onBmCancelClick();
            }
        } else if (R.id.iv_bm_confirm == i) {
            if (mMusicListener != null) {
                // Confirm reports the latest stored rates, which are still the defaults if nothing
                // set them; cancel passes no values.
                mMusicListener.onBmConfirmClick(mMusicRate, mOriginalRate);
            }
        }
    }

    /**
     * Callback for the panel's two buttons; nothing is sent while no listener is set.
     */
    public interface WorkBackgroundMusicListener {
        /**
         * 取消
         */
        void onBmCancelClick();

        /**
         * 确认
         */
        void onBmConfirmClick(float musicRate, float originalRate);
    }
}
