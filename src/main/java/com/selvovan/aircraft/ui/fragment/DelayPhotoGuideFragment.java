/*
 * Guide page for the delayed photo mode. The mode comes from the "delay_mode" argument, and mode 0
 * fills the title and content texts. The confirm button posts the mode under key 0 of a
 * SparseIntArray on TYPE_DELAYED_CAPTURE_MENU and, if the checkbox is ticked, also posts
 * CLICK_FOLLOW_GUIDE_CLOSE. Cancel posts CLICK_SURROUND_GUIDE_CANCLE.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;

public class DelayPhotoGuideFragment extends BaseFragment  implements View.OnClickListener{


    private TextView mTextTitle ;
    private TextView mTitleText;
    private TextView mContentText;
    private TextView mCancelText;
    private TextView mSureText;
    private CheckBox mCheckBox;
    /**
     * Stays 0 when there are no arguments, but becomes -1 when arguments exist without
     * "delay_mode".
     */
    private int modeCode;

    /**
     * Reused on every confirm, so repeated taps post the same instance with key 0 overwritten.
     */
    private SparseIntArray sparseIntArray = new SparseIntArray();


    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_clips_guide_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTextTitle =findViewById(R.id.clips_title);
        mTitleText=findViewById(R.id.clips_title_under);
        mContentText=findViewById(R.id.clips_content);
        mCancelText=findViewById(R.id.clips_cancle_bt);
        mSureText=findViewById(R.id.clips_ok_bt);
        mCheckBox=findViewById(R.id.check_box);

    }

    @Override
    protected void initData() {


        if (getArguments() != null) {
            modeCode = getArguments().getInt("delay_mode", -1);
        }

        if (modeCode == 0) {

            mTextTitle.setText(R.string.AP03_AI_81);
            mTitleText.setText(R.string.AP03_AI_81);
            mContentText.setText(R.string.AP03_AI_82);

        }
    }


    @Override
    protected void setListener() {
        super.setListener();

        mCancelText.setOnClickListener(this);
        mSureText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        if (viewId == R.id.clips_ok_bt) {
            sparseIntArray.put(0,modeCode);
            RxBus.get().post(RxBusConstant.TYPE_DELAYED_CAPTURE_MENU,sparseIntArray);
            // The close event is sent after the mode event, and only when the checkbox is ticked.
            if (mCheckBox.isChecked()) {
                RxBus.get().post(RxBusConstant.CLICK_FOLLOW_GUIDE_CLOSE);
            }

        } else if (viewId == R.id.clips_cancle_bt) {
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_GUIDE_CANCLE);

        }
    }
}
