/*
 * Lets the user pick one of two surround modes and reports the choice through the
 * SmartSurroundManager singleton. A tap on either mode layout sends parameter type 4 with a mode
 * value. A success callback for type 4 then posts an RxBus event that leads on to GPS selection,
 * while close and back taps post their own RxBus events directly. The fragment becomes the
 * manager's result listener in setListener and unregisters in onDetach.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.smart.SmartSurroundManager;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;

/**
 *  环绕模式
 */

public class PointSurroundModeFragment extends BaseFragment implements View.OnClickListener, SmartSurroundManager.OnSetSurroundParmasListener{

    private final String Tag = "PointSurroundModeFragment";

    private ConstraintLayout mTouchModeLayout;
    private ConstraintLayout mLocationModeLayout;

    private ImageView mBackIv,mCloseIv;

    int mCurrentMode = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_surround_mode_select_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        initModeSelectViews();


    }

    /**
     *  初始化环绕模页面View
     */
    private void initModeSelectViews(){
        mTouchModeLayout = findViewById(R.id.touch_mode_layout);
        mLocationModeLayout = findViewById(R.id.location_mode_layout);

        mBackIv = findViewById(R.id.back_arrow);
        mCloseIv = findViewById(R.id.close_iv);
    }



    @Override
    protected void initData() {
    }


    @Override
    protected void setListener() {
        mTouchModeLayout.setOnClickListener(this);
        mLocationModeLayout.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);

        initSurroundManager();
    }


    private void initSurroundManager(){
        SmartSurroundManager.getInstance().initSDK();
        SmartSurroundManager.getInstance().setOnSetSurroundParmasListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.touch_mode_layout) {
            // The touch layout sends mode 0x01 and the location layout sends 0x00, both under
            // parameter type 4.
            setSurroundMode(0x01);
        }else if(id == R.id.location_mode_layout){
            setSurroundMode(0x00);
        }else if(id == R.id.close_iv){
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_MODE_CLOSE);
        }else if(id == R.id.back_arrow){
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_MODE_BACK);
        }

    }


    @Override
    public void onSmartFunctionData(float progress, float x, float y, float distance, int height) {
        //nothing to do

    }

    /**
     * Only type 4 leads onward, and the result value is logged by the caller but not checked here,
     * so every type 4 success posts the GPS selection event.
     */
    private void setResultData(int type,int result){
        // 4: surround mode setting
        if(type == 4){
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_MODE_SELECT_GPS);
        }
    }

    private void setSurroundMode(int mode){
        // The outcome comes back through onSetParmasResultSuccess or onSetParmasResultFailed with
        // the same type number.
        SmartSurroundManager.getInstance().setSurroundParams(4, mode);
    }

    @Override
    public void onSetParmasResultSuccess(int type, int result) {
        LogUtils.e(Tag, "    ....  onSetParmasResultSuccess       result type ="+type+"====status==="+result);
        setResultData(type,result);

    }

    @Override
    public void onSetParmasResultFailed(int type, int result) {
        // A failure is only logged, so no event is posted and the selection screen stays open.
        LogUtils.e(Tag, "    ....  onSetParmasResultFailed       result type ="+type+"====status==="+result);

    }

    @Override
    public void onDetach() {
        // The listener is removed before super.onDetach, undoing the registration made in
        // setListener.
        SmartSurroundManager.getInstance().removeListener(this);
        SmartSurroundManager.getInstance().removeListener();
        super.onDetach();
    }
}
