/*
 * Handles the two buttons of a guide screen and reports the user's choice over RxBus: OK posts
 * CLICK_SURROUND_GUIDE_OK and cancel posts CLICK_SURROUND_GUIDE_CANCLE.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.SharedPreferencesUtils;

public class PointSurroundGuideFragment extends BaseFragment implements View.OnClickListener {
    private ConstraintLayout mVideoGuideLayout;
    private TextView mVideoOKbt,mVideoCancleBt;
    private CheckBox mCheck;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_surround_guide_video_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVideoOKbt = findViewById(R.id.surround_ok_bt);
        mVideoCancleBt = findViewById(R.id.surround_cancle_bt);
        mCheck = findViewById(R.id.check_box);
        setListeners();
    }

    private void setListeners() {
        mVideoOKbt.setOnClickListener(this);
        mVideoCancleBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.surround_ok_bt) {//ok
            // The reminder flag is saved as true only when the box is ticked at OK. Cancel never
            // writes it, and an unticked OK leaves any stored value as it was.
            if (mCheck.isChecked()) {
                SharedPreferencesUtils.getInstance().saveData("INTEREST_REMINDER", true);
            }
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_GUIDE_OK);
        } else if (id == R.id.surround_cancle_bt) {//cancle
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_GUIDE_CANCLE);
        }

    }
}
