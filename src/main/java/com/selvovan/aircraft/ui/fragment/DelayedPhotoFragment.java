/*
 * Drives a time-lapse photo screen with two parts. A radio group chooses between two shooting
 * variants, and the next button asks the flight controller to change flight mode. Mode reports
 * from Ap03Manager are turned into an RxBus event. onCheckedChanged stores the choice in delayMode
 * (0 or 1) and switches the camera to snap mode, and setCurrentMode later sends that stored value.
 * RxBus and the mode listener are registered in onAttach and released in onDetach, so the fragment
 * only hears mode changes while attached.
 */
package com.selvovan.aircraft.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;

public class DelayedPhotoFragment extends BaseFragment implements View.OnClickListener, Ap03CurrentModeListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private TextView mTextDesc;
    /**
     * Last mode seen by setCurrentMode. It starts as a single space, so the first non-empty mode
     * is always treated as a change.
     */
    private String preMode = " ";
    private ImageView mImageBack,mImageNext,mImageShow;
    /**
     * Holds 0 for the free variant and 1 for the trail variant. Only onCheckedChanged writes it,
     * and the default 0 is sent if the user never touches the radio group.
     */
    private int delayMode = 0;
    private PVSDK_AP03_API pvsdk_ap03_api;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_delayed_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImageBack = findViewById(R.id.image_back);
        mImageNext = findViewById(R.id.image_next);
        mImageShow = findViewById(R.id.image_show);
        radioGroup = findViewById(R.id.radio_group);
        mTextDesc = findViewById(R.id.text_desc);
    }

    @Override
    protected void initData() {
        pvsdk_ap03_api = PVSDK_AP03_API.getInstance();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mImageBack.setOnClickListener(this);
        mImageNext.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Paired with the unregister calls in onDetach, so events and mode reports reach this
        // fragment only between attach and detach.
        RxBus.get().register(this);
        Ap03Manager.getInstance().setCurrentModeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("TAG", "onDetach:------------------ ");
        RxBus.get().unRegister(this);
        Ap03Manager.getInstance().removeCurrentModeListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) { //退出缩时拍照
            RxBus.get().post(RxBusConstant.RESET_NORMAL_LAPSE_MODE);
        } else if (id == R.id.image_next) {
            // The mode request is sent only while armed; otherwise a toast is shown and nothing is
            // sent.
            if(Ap03ConnectSdk.getInstance().isArmed){
                pvsdk_ap03_api.setFlightingMode(17, 0);
            } else {
                //电机未拉起缩时拍照无法拍摄
                ToastUtils.shortToast(getResources().getString(R.string.AP03_Msg_115_9));
            }
        }
    }

    /**
     * 设置当前模式状态，进入缩时拍照ui，并设置自由拍照或定时拍照模式
     *
     * @param mode    mode
     * @param subMode 子模式
     */
    @Override
    public void setCurrentMode(String mode, String subMode) {
        Log.d("setCurrentMode", "setCurrentMode: " + preMode + " mode = " + mode +  "");
        if(TextUtils.isEmpty(mode)){
            return;
        }
        // Repeated reports of the same mode are dropped, so the RxBus event is posted once per
        // change into DELAY_SHOOT rather than on every report.
        if(preMode.equals(mode)){
            return;
        }
        preMode = mode;
        com.selvovan.base.utils.Log.w("nemo-delay-info", "2切换模式" + mode +  "子模式"+ preMode );
        if(mode.equals("DELAY_SHOOT")){
            // A one-entry SparseArray carries the variant under key 0: free gives {0: 0} and trail
            // gives {0: 1}. Since delayMode only ever holds 0 or 1, one of the two branches always
            // posts.
            SparseArray<Integer> sparseArrays = new SparseArray(1);
            if(delayMode == 0){
                sparseArrays.put(0, 0);
                RxBus.get().post(RxBusConstant.NEXT_NORMAL_LAPSE_MODE, sparseArrays);
            }else if(delayMode == 1){
                sparseArrays.put(0, 1);
                RxBus.get().post(RxBusConstant.NEXT_NORMAL_LAPSE_MODE, sparseArrays);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_free) {
            mTextDesc.setText(R.string.AP03_AI_82);
            mImageShow.setImageResource(R.mipmap.lapse_free_background);
            CameraManager.getInstance().switchToSnapMode();//切换到拍照模式
            delayMode = 0;
        } else if(checkedId == R.id.radio_trail){
            mTextDesc.setText(R.string.AP03_AI_88);
            mImageShow.setImageResource(R.mipmap.lapse_trail_background);
            CameraManager.getInstance().switchToSnapMode();//切换到拍照模式
            delayMode = 1;
        }
    }
}
