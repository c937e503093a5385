/*
 * Lets the user view and edit the four stick expo parameters MPC_Z_MAN_EXPO, MPC_Y_MAN_EXPO,
 * MPC_X_MAN_EXPO and MPC_R_MAN_EXPO on the aircraft through the PVSDK_AP03_API singleton. initData
 * downloads the four values on a staggered schedule, and setGetParameterResult writes each reply
 * into that axis's ExpSwitchView preview and value label. One axis at a time is selected
 * (currentSelectIndex); the shared MiddleSeekBar, the plus and minus buttons and curve drags edit
 * that axis. Edits upload through setExpValue, and each upload reply refreshes the views again.
 * Bar positions are expo values times 100, so 50 on the bar means 0.5.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.views.ExpSwitchView;
import com.selvovan.aircraft.ui.views.MiddleSeekBar;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;

/**
 * <p>Description: Expo参数的设置</p>
 */

public class RockerEXPSettingFragment extends BaseFragment implements
        View.OnClickListener, MiddleSeekBar.OnSeekChangeListener,
        ExpSwitchView.OnExpChangeListener, PowerSDKCallback.Ap03NotifyonParameterResultFloatListener {
    /**
     * Used only to post delayed SDK calls; referenceHandleMessage handles no messages.
     */
    private RockerEXPHandler rockerEXPHandler = new RockerEXPHandler(this);
    private static class RockerEXPHandler extends BaseHandleReference<RockerEXPSettingFragment> {

        RockerEXPHandler(RockerEXPSettingFragment o) {
            super(o);
        }

        @Override
        public void referenceHandleMessage(RockerEXPSettingFragment reference, Message msg) {

        }
    }
    private ImageView mBackBt;
    /**
     * The cast in initView throws ClassCastException if the host activity is any other type.
     */
    private AirCraftControlActivity mContext;
    private ImageView mCloseBt;
    private TextView mTitle;
    private MiddleSeekBar mMiddleSeekBar;
    private Button mReductionBt;
    private Button mAddBt;
    private Button mResetBtn;
    private ExpSwitchView mRockerSettingUpDownEv;
    private ExpSwitchView mRockerSettingTurnLeftRightEv;
    private ExpSwitchView mRockerSettingAheadBackEv;
    private ExpSwitchView mRockerSettingGozLeftRightEv;
    /**
     * The four value labels also hold each axis's last known value, which syncSeekBarToSelected
     * parses back to position the bar.
     */
    private TextView mUpDownValueTv;
    private TextView mLeftRightValueTv;
    private TextView mAheadBackValueTv;
    private TextView mGoLeftRightValueTv;
    /**
     * Selected axis: 0 is MPC_Z, 1 is MPC_Y, 2 is MPC_X, 3 is MPC_R. The same order is used by
     * onSeekChanged, setExpValue, setExpViewChecked and syncSeekBarToSelected.
     */
    private int currentSelectIndex = 0;
    private PVSDK_AP03_API powerApiSDK;
    private PowerSDKCallback.Ap03NotifyonParameterResultFloatListener mReplacedFloatListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_rocker_exp_setting_layout;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackBt = findViewById(R.id.general_setting_back_iv);
        if (mBackBt.getVisibility() != View.VISIBLE)
            mBackBt.setVisibility(View.VISIBLE);
        mCloseBt = findViewById(R.id.general_setting_close_iv);

        mTitle = findViewById(R.id.general_setting_title_tv);
        mContext = (AirCraftControlActivity) getActivity();

        mReductionBt = findViewById(R.id.content_reduction_bt);
        mAddBt = findViewById(R.id.content_add_bt);
        mResetBtn = findViewById(R.id.reset_all_bt);

        mUpDownValueTv = findViewById(R.id.content_up_down_value_tv);
        mLeftRightValueTv = findViewById(R.id.content_left_right_value_tv);
        mAheadBackValueTv = findViewById(R.id.content_ahead_back_value_tv);
        mGoLeftRightValueTv = findViewById(R.id.content_go_left_right_value_tv);


        mMiddleSeekBar = findViewById(R.id.content_middle_seek_bar);

        initExpSwitchView();
        // Starts with the up/down (MPC_Z) axis selected, which is why a successful MPC_Z download
        // moves the bar.
        changeExpViewStatus(currentSelectIndex);
    }


    private void initExpSwitchView(){
        mRockerSettingUpDownEv = findViewById(R.id.rocker_setting_up_down_ev);
        mRockerSettingTurnLeftRightEv = findViewById(R.id.rocker_setting_turn_left_right_ev);
        mRockerSettingAheadBackEv = findViewById(R.id.rocker_setting_ahead_back_ev);
        mRockerSettingGozLeftRightEv = findViewById(R.id.rocker_setting_go_left_right_ev);


    }

    /**
     * Bar bounds -99 to 99 match the checks in clickAddOrReduction; starting at 50 corresponds to
     * an expo of 0.5, the same default resetAllParameters uploads.
     */
    private void initSeekBar(){
        mMiddleSeekBar.reset();
        mMiddleSeekBar.setSeekLength(-99,99,0,1);
        mMiddleSeekBar.setValue(50,true);
    }


    @Override
    protected void setListener() {
        super.setListener();
        mBackBt.setOnClickListener(this);
        mCloseBt.setOnClickListener(this);
        mReductionBt.setOnClickListener(this);
        mAddBt.setOnClickListener(this);
        mResetBtn.setOnClickListener(this);
        mMiddleSeekBar.setOnSeekChangeListener(this);

        mRockerSettingUpDownEv.setOnExpChangeListener(this);
        mRockerSettingTurnLeftRightEv.setOnExpChangeListener(this);
        mRockerSettingAheadBackEv.setOnExpChangeListener(this);
        mRockerSettingGozLeftRightEv.setOnExpChangeListener(this);

        // powerApiSDK is only assigned in initData, so initData has to run before this line.
        // The SDK holds one float listener, so the one replaced here is given back in
        // onDestroyView.
        mReplacedFloatListener = powerApiSDK.getAp03NotifyonParameterResultFloatListener();
        powerApiSDK.setAp03NotifyonParameterResultFloatListener(this);

    }

    @Override
    public void onDestroyView() {
        if (powerApiSDK != null) {
            // Runs before super.onDestroyView so the SDK stops calling this fragment once its
            // views are gone.
            powerApiSDK.setAp03NotifyonParameterResultFloatListener(mReplacedFloatListener);
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        mTitle.setText(getResources().getString(R.string.AP03_GeneralSetting_76));

        // Must be assigned before setListener and before any posted download runs, since both
        // dereference it.
        powerApiSDK = PVSDK_AP03_API.getInstance();
        initSeekBar();

         // Downloads are spaced at 0, 100, 300 and 500 ms rather than sent at once; each reply
         // arrives separately through setGetParameterResult.
         rockerEXPHandler.postDelayed(()->{
             powerApiSDK.downloadParameter("MPC_Z_MAN_EXPO");
         }, 0);

        rockerEXPHandler.postDelayed(()->{
            powerApiSDK.downloadParameter("MPC_Y_MAN_EXPO");
        }, 100);

        rockerEXPHandler.postDelayed(()->{
            powerApiSDK.downloadParameter("MPC_X_MAN_EXPO");
        }, 300);

        rockerEXPHandler.postDelayed(()->{
            powerApiSDK.downloadParameter("MPC_R_MAN_EXPO");
        }, 500);


    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.general_setting_back_iv){
            // 101 is passed to SettingUtils as given; its meaning is not shown here.
            SettingUtils.removeSecondaryFragment(mContext, 101);
        }else if (vId == R.id.general_setting_close_iv){
            SettingUtils.closeGeneralSettingLayout(mContext);
        } else if (vId == R.id.content_reduction_bt){
            clickAddOrReduction(false);
        } else if (vId == R.id.content_add_bt){
            clickAddOrReduction(true);
        } else if (vId == R.id.reset_all_bt){
            resetAllParameters();
        }

    }

    /**
     * Steps the bar by one and uploads at once. From 50, plus gives 51 and uploads 0.51 for the
     * selected axis; at 99, plus gives 100, which is over the bound, so the method returns with
     * nothing changed or sent.
     */
    private void clickAddOrReduction(boolean isAdd){
        float curValue = mMiddleSeekBar.getValue();
        if (isAdd){
            curValue+=1;
        } else {
            curValue-=1;
        }
        if (curValue > 99) return;
        if (curValue < -99) return;
        mMiddleSeekBar.setValue(curValue, true);
        float exoValue = seekValueToExpValue(curValue);
        setExpValue(currentSelectIndex, exoValue);
    }


    /**
     * Fires while dragging and only updates the preview and label of the selected axis; nothing is
     * uploaded until onSeekStopped. Bar value 37 shows 0.37.
     */
    @Override
    public void onSeekChanged(float value, float rawValueRate, MiddleSeekBar view) {
         float ePxo = seekValueToExpValue(value);
        LogUtils.d(currentSelectIndex+"---------  value="+value+" format= "+ePxo);
        switch (currentSelectIndex){
            case 0:
            // An index outside 0 to 3 falls through to the up/down axis here, although setExpValue
            // would not upload for such an index.
            default:
                mRockerSettingUpDownEv.setCheckCenterPointState(true);
                mRockerSettingUpDownEv.setOnExpValue(ePxo);
                mUpDownValueTv.setText(String.valueOf(ePxo));
                break;
            case 1:
                mRockerSettingTurnLeftRightEv.setOnExpValue(ePxo);
                mLeftRightValueTv.setText(String.valueOf(ePxo));
                mRockerSettingTurnLeftRightEv.setCheckCenterPointState(true);
                break;
            case 2:
                mRockerSettingAheadBackEv.setOnExpValue(ePxo);
                mRockerSettingAheadBackEv.setCheckCenterPointState(true);
                mAheadBackValueTv.setText(String.valueOf(ePxo));
                break;
            case 3:
                mRockerSettingGozLeftRightEv.setCheckCenterPointState(true);
                mRockerSettingGozLeftRightEv.setOnExpValue(ePxo);
                mGoLeftRightValueTv.setText(String.valueOf(ePxo));

                break;

        }

    }

    @Override
    public void onSeekStopped(float value, float rawValueRate, MiddleSeekBar view) {
        float ePxo = seekValueToExpValue(value);
       setExpValue( currentSelectIndex, ePxo);

    }

    /**
     * Divides by 100 and passes the result through SettingUtils.checkValuesArea, so bar -99
     * becomes -0.99 before that check.
     */
    private float seekValueToExpValue(float seekValue){
        float expValue = seekValue/100;

        return SettingUtils.checkValuesArea(expValue);
    }

    @Override
    public void onExpChange(ExpSwitchView view, float exPoValue) {
        int vId = view.getId();
        if (vId == R.id.rocker_setting_up_down_ev){
            mUpDownValueTv.setText(String.valueOf(exPoValue));

        } else if (vId == R.id.rocker_setting_turn_left_right_ev){
            mLeftRightValueTv.setText(String.valueOf(exPoValue));

        }else if (vId == R.id.rocker_setting_ahead_back_ev){
            mAheadBackValueTv.setText(String.valueOf(exPoValue));
        }else if (vId == R.id.rocker_setting_go_left_right_ev){
            mGoLeftRightValueTv.setText(String.valueOf(exPoValue));
        }

        mMiddleSeekBar.setValue(exPoValue*100,false);
    }

    @Override
    public void onExpChangeEnd(ExpSwitchView view, float exPoValue) {
        // The upload goes to the axis at currentSelectIndex, not one derived from the view passed
        // in.
        setExpValue(currentSelectIndex ,exPoValue);
    }

    /**
     * Maps the axis index to its parameter name and uploads the value. For an index outside 0 to
     * 3, nothing is sent and the logged code stays -1. The returned code is only logged; the
     * actual outcome arrives later in setGetParameterResult.
     */
    private void setExpValue(int index, float exPoValue){
        String paName = "";
        int resetCode = -1;
        if (index == 0){
            paName = "MPC_Z_MAN_EXPO";  // 上下
            resetCode = powerApiSDK.uploadFloatParameter(paName, exPoValue);
        } else if (index == 1){
            paName = "MPC_Y_MAN_EXPO";   // 左右
            resetCode = powerApiSDK.uploadFloatParameter(paName, exPoValue);
        }else if (index == 2){
            paName = "MPC_X_MAN_EXPO";  // 前后
            resetCode = powerApiSDK.uploadFloatParameter(paName, exPoValue);
        }else if (index == 3){
            paName = "MPC_R_MAN_EXPO";
            resetCode = powerApiSDK.uploadFloatParameter(paName, exPoValue);
        }
        Logger.d("expfragment: "+resetCode + " value: "+exPoValue);

    }


    /**
     * ExpSwitchView状态改变
     * @param view
     * @param isChecked
     */
    @Override
    public void onExpCheckStatusChanged(ExpSwitchView view, boolean isChecked) {

        // isChecked is not read. Any check change clears every center-point marker, then selects
        // the axis by view id. An unknown id leaves the selection as it was.
        int nId = view.getId();

        resetExpViewCenterState();
        if (nId == R.id.rocker_setting_up_down_ev){
            changeExpViewStatus(0);
        } else if (nId == R.id.rocker_setting_turn_left_right_ev){
            changeExpViewStatus(1);
        } else if (nId == R.id.rocker_setting_ahead_back_ev){
            changeExpViewStatus(2);
        } else if (nId == R.id.rocker_setting_go_left_right_ev){
            changeExpViewStatus(3);
        }
        syncSeekBarToSelected();


    }

    /**
     * Places the bar at the value shown in the label of the selected axis.
     */
    private void syncSeekBarToSelected(){
        TextView[] valueTvs = {mUpDownValueTv, mLeftRightValueTv, mAheadBackValueTv, mGoLeftRightValueTv};
        // The label holds no number until a download or upload succeeds, so parsing fails and the
        // bar stays where it is. A label of "0.5" puts the bar at 50.
        if (currentSelectIndex < 0 || currentSelectIndex >= valueTvs.length) return;
        try {
            float expValue = Float.parseFloat(valueTvs[currentSelectIndex].getText().toString());
            mMiddleSeekBar.setValue(expValue*100,false);
        } catch (NumberFormatException e) {
            Logger.d("expfragment: no value for selected axis yet");
        }
    }

    private void resetExpViewCenterState(){
        mRockerSettingUpDownEv.setCheckCenterPointState(false);
        mRockerSettingTurnLeftRightEv.setCheckCenterPointState(false);
        mRockerSettingAheadBackEv.setCheckCenterPointState(false);
        mRockerSettingGozLeftRightEv.setCheckCenterPointState(false);
    }


    /**
     * 改变控件选择状态
     * @param selectIndex ExpSwitchView控件的选择状态
     *
     */
    private void changeExpViewStatus(int selectIndex){
        // Updates the index before the checked states, so other handlers read the new axis right
        // away.
        currentSelectIndex = selectIndex;
        setExpViewChecked(currentSelectIndex);
    }

    private void setExpViewChecked(int  checkId){
        mRockerSettingUpDownEv.setCheckedState(checkId==0);
        // The selected axis's label gets the frame-line color; all others go white.
        mUpDownValueTv.setTextColor(checkId==0?getResources().getColor(R.color.aircraft_exp_frame_line):getResources().getColor(R.color.aircraft_white));
        mRockerSettingTurnLeftRightEv.setCheckedState(checkId==1);
        mLeftRightValueTv.setTextColor(checkId==1?getResources().getColor(R.color.aircraft_exp_frame_line):getResources().getColor(R.color.aircraft_white));
        mRockerSettingAheadBackEv.setCheckedState(checkId==2);
        mAheadBackValueTv.setTextColor(checkId==2?getResources().getColor(R.color.aircraft_exp_frame_line):getResources().getColor(R.color.aircraft_white));
        mRockerSettingGozLeftRightEv.setCheckedState(checkId==3);
        mGoLeftRightValueTv.setTextColor(checkId==3?getResources().getColor(R.color.aircraft_exp_frame_line):getResources().getColor(R.color.aircraft_white));

    }

    /**
     * 恢复默认参数
     */
    private void resetAllParameters(){
        // Only the bar returns to 50 immediately. Labels and previews change when each upload of
        // 0.5 reports SUCCESS.
        initSeekBar();
         // Uses the same 0, 100, 300 and 500 ms spacing as the downloads in initData.
         rockerEXPHandler.postDelayed(()->{
             powerApiSDK.uploadFloatParameter("MPC_Z_MAN_EXPO", 0.5F);
        }, 0);

        rockerEXPHandler.postDelayed(()->{
            powerApiSDK.uploadFloatParameter("MPC_Y_MAN_EXPO", 0.5F);
        }, 100);

        rockerEXPHandler.postDelayed(()->{
            powerApiSDK.uploadFloatParameter("MPC_X_MAN_EXPO", 0.5F);
        }, 300);

        rockerEXPHandler.postDelayed(()->{
            powerApiSDK.uploadFloatParameter("MPC_R_MAN_EXPO", 0.5F);
        }, 500);

    }

    @Override
    public void setGetParameterResult(String operation, String status, String param, float value) {
        // A reply arriving after the fragment is detached is dropped. Otherwise the view work is
        // moved to the UI thread, since the SDK callback may run elsewhere.
        FragmentActivity mActivity = getActivity();
        if (mActivity == null) return;
        mActivity.runOnUiThread(()->{

            Logger.d("expfragment0 s "+operation+" s1 "+status + " s2 " +param + " v "+value);
            // Only the operation values UPLOAD and DOWNLOAD and the status values SUCCESS and
            // FAILED are acted on; any other string is ignored after logging.
            if (operation.equals("UPLOAD")){
                if (status.equals("SUCCESS")){
                    ToastUtils.shortToast(R.string.AP03_GeneralSetting_185);
                    modifyExpValue(param, value);
                    // Places the bar at the value of the selected axis.
                    syncSeekBarToSelected();
                }else if (status.equals("FAILED")){
                    ToastUtils.shortToast(R.string.AP03_DV_GeneralSetting_12);
                }

            } else if (operation.equals("DOWNLOAD")){
                if (status.equals("SUCCESS")) {
                    modifyExpValue(param, value);
                    if ("MPC_Z_MAN_EXPO".equals(param)) {
                        // Only the MPC_Z reply moves the bar, matching the up/down axis selected
                        // at start. A value of 0.3 puts the bar at 30.
                        mMiddleSeekBar.setValue(value*100,false);
                    }
                }else if (status.equals("FAILED")){

                    Logger.d("expfragment: download failed");
                }
            }
        });

    }

    /**
     * Routes a value to the preview and label of its axis by parameter name; an unknown name
     * changes nothing.
     */
    private void modifyExpValue(String paName, float exPoValue){
        if (paName.equals("MPC_Z_MAN_EXPO")){
            mRockerSettingUpDownEv.setOnExpValue(exPoValue);
            mUpDownValueTv.setText(String.valueOf(exPoValue));
        } else if (paName.equals("MPC_Y_MAN_EXPO")){
            mRockerSettingTurnLeftRightEv.setOnExpValue(exPoValue);
            mLeftRightValueTv.setText(String.valueOf(exPoValue));
        }else if (paName.equals("MPC_X_MAN_EXPO")){
            mRockerSettingAheadBackEv.setOnExpValue(exPoValue);
            mAheadBackValueTv.setText(String.valueOf(exPoValue));
        }else if (paName.equals("MPC_R_MAN_EXPO")){
            mRockerSettingGozLeftRightEv.setOnExpValue(exPoValue);
            mGoLeftRightValueTv.setText(String.valueOf(exPoValue));
        }

    }
}
