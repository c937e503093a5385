/*
 * Runs remote controller calibration and shows live stick and thumbwheel readings while it
 * happens. The calibration button's label acts as the state: a confirm dialog switches it to the
 * start label, the next tap calls startCalibar, and a tap while it shows the ConnectGuide_67
 * string calls completeCalibar. Calibration callbacks from the SDK become message codes for the
 * handler, which updates the button, shows toasts and closes the settings panel. Stick and
 * thumbwheel callbacks hop to the UI thread, where raw values are scaled and drawn on two circle
 * views, a seek bar and two labels.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.views.CalibrationSeekBar;
import com.selvovan.aircraft.ui.views.CtlStickCircleView;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.RemoteStatusCallback;
import com.selvovan.natives.connect.ConnectRemoteSDK;

public class RemoteCalibrationFragment extends BaseFragment implements View.OnClickListener ,RemoteStatusCallback.Ap03NotifyOnRemoteCalibraResultListener
        ,RemoteStatusCallback.Ap03NotifyOnRemoteManualControlResultListener
        ,RemoteStatusCallback.Ap03NotifyOnRemoteThumbwheelResultListener
{
    private AirCraftControlActivity mContext;
    private ImageView mBackBt,mCloseBt;
    private TextView mTitle;
    private TextView mCalibraBtn;

    //remote
    private CtlStickCircleView mLeftCircleView,mRightCircleView;
    private PVSDK_AP03_API powerApiSDK;
    /**
     * Four stick axes, in the order that updateManualControl picks for the current controller
     * mode; indexes 0 and 1 feed the left circle, and 2 and 3 feed the right.
     */
    private int[] stickProcessValues = new int[4];
    /**
     * Controller mode read from preferences in initData; only 1, 2 and 3 lead to drawing.
     */
    private int currentRCMode =0;
    private CalibrationSeekBar mCalibrationSeekBar;

    ///==========REMOTE===========
    private RemoteCalibratHandler remoteCalibratHandler=new RemoteCalibratHandler(this);
    private static final int REMOTE_CALIBRATION_START_SUCCESS=1;
    private static final int REMOTE_CALIBRATION_START_FAILED=2;
    private static final int REMOTE_CALIBRATION_EXTREMA_DONE=3;
    private static final int REMOTE_CALIBRATION_COMPLETE_SUCCESS=4;
    private static final int REMOTE_CALIBRATION_COMPLETE_FAILED=5;

    /**
     * Forwards every message to the owning fragment's dealWithMessage, so SDK callbacks only post
     * codes and view changes happen where the handler delivers them.
     */
    private static class RemoteCalibratHandler extends BaseHandleReference<RemoteCalibrationFragment> {
        RemoteCalibratHandler(RemoteCalibrationFragment layout) {
            super(layout);
        }
        @Override
        public void referenceHandleMessage(RemoteCalibrationFragment layout, Message msg) {
            layout.dealWithMessage(msg);
        }
    }
    private TextView mLeftValue;private TextView mRightValue;

    /**
     * START_SUCCESS disables the button until EXTREMA_DONE enables it again. Complete success,
     * complete failure and timeout all restore the GeneralSetting_94 label, show a toast and close
     * the settings panel.
     */
    private void dealWithMessage(Message msg){
        switch (msg.what){
            case REMOTE_CALIBRATION_START_SUCCESS:
                mCalibraBtn.setEnabled(false);
                mCalibraBtn.setText(R.string.App_MediaLib_89);
                break;
            case REMOTE_CALIBRATION_COMPLETE_SUCCESS:
                mCalibraBtn.setText(R.string.AP03_GeneralSetting_94);
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_56);
                SettingUtils.closeGeneralSettingLayout(mContext);
                break;
            case REMOTE_CALIBRATION_COMPLETE_FAILED:
                mCalibraBtn.setText(R.string.AP03_GeneralSetting_94);
                ToastUtils.shortToast(R.string.AP03_GeneralSetting_103);
                SettingUtils.closeGeneralSettingLayout(mContext);
                break;
            case REMOTE_CALIBRATION_EXTREMA_DONE:
                mCalibraBtn.setEnabled(true);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_remote_calibration_layout;
    }

    public static RemoteCalibrationFragment getInstance() {
        return  new RemoteCalibrationFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The host must be AirCraftControlActivity; any other activity makes this cast throw.
        mContext=(AirCraftControlActivity) getActivity();

        mBackBt = findViewById(R.id.general_setting_back_iv);
        // The back arrow is forced visible; a back tap removes secondary fragment 102 instead of
        // closing the whole panel.
        if(mBackBt.getVisibility() !=View.VISIBLE){
            mBackBt.setVisibility(View.VISIBLE);
        }

        mCloseBt = findViewById(R.id.general_setting_close_iv);
        mTitle = findViewById(R.id.general_setting_title_tv);
        mCalibraBtn = findViewById(R.id.aircraft_calibration_btn);

        //remote
        mLeftCircleView = findViewById(R.id.calibration_left_view);
        mRightCircleView = findViewById(R.id.calibration_right_view);
        mCalibrationSeekBar = findViewById(R.id.content_middle_seek_bar);

        mLeftValue = findViewById(R.id.remote_left_wheel_text);mRightValue = findViewById(R.id.remote_right_wheel_text);

    }

    @Override
    protected void setListener() {
        super.setListener();
        mBackBt.setOnClickListener(this);
        mCloseBt.setOnClickListener(this);
        mCalibraBtn.setOnClickListener(this);

        // powerApiSDK is assigned in initData, so these calls need initData to have run first.
        // Manual control adds a listener to a list, while the other two fill a single slot.
        powerApiSDK.setAp03NotifyRemoteCalibarListener(this);
        powerApiSDK.addAp03NotifyOnRemoteManualControlResultListener(this);
        powerApiSDK.setAp03NotifyOnRemoteThumbwheelResultListener(this);
    }

    @Override
    public void onDestroyView() {
        // The single-slot listeners are cleared with null and the manual-control one is removed
        // from its list, matching how setListener registered each.
        powerApiSDK.setAp03NotifyRemoteCalibarListener(null);
        powerApiSDK.getAp03NotifyOnRemoteManualControlResultListeners().remove(this);
        powerApiSDK.setAp03NotifyOnRemoteThumbwheelResultListener(null);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        mTitle.setText(getString(R.string.AP03_GeneralSetting_90));

        powerApiSDK = PVSDK_AP03_API.getInstance();
        // Mode 0 is the default when nothing is stored.
        currentRCMode = SharedPreferencesUtils.getInstance().getInt("PV_REMOTE_MODE", 0);
        initSeekBar();
    }

    private void initSeekBar(){
        mCalibrationSeekBar.reset();
        // The bounds work out to -100 and 100, with 0 and 1 as the remaining arguments, and the
        // bar starts at 0.
        mCalibrationSeekBar.setSeekLength(-5*20, 5*20,0, 1);
        mCalibrationSeekBar.setValue(0,true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.general_setting_back_iv) {
            SettingUtils.removeSecondaryFragment(mContext, 102);

        } else if (id == R.id.general_setting_close_iv) {
            SettingUtils.closeGeneralSettingLayout(mContext);

        } else if (id == R.id.aircraft_calibration_btn) {
            // Calibration is allowed only when the connection state is 9 or 11; any other state
            // just shows a toast.
            if( 11 != ConnectRemoteSDK.get().getConnectState() && 9 != ConnectRemoteSDK.get().getConnectState()){
                ToastUtils.shortToast(getString(R.string.AP03_Msg_27));
            }else {
                   // The label is the calibration step: GeneralSetting_94 asks for confirmation,
                   // GeneralSetting_99 starts calibration and ConnectGuide_67 completes it; any
                   // other label ignores the tap.
                   if (mCalibraBtn.getText().toString().equals(getString(R.string.AP03_GeneralSetting_94))) {
                       DialogUtils.customDialog(mContext, null, getString(R.string.AP03_GeneralSetting_95), getString(R.string.AP03_AI_2), getString(R.string.AP03_AI_3), null,new DialogUtils.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       // Confirming only changes the label, so a second tap is
                                       // needed to actually call startCalibar.
                                       mCalibraBtn.setText(R.string.AP03_GeneralSetting_99);
                                   }
                               }
                       );
                   } else if (mCalibraBtn.getText().equals(getString(R.string.AP03_GeneralSetting_99))) {
                       powerApiSDK.startCalibar();
                   } else if (mCalibraBtn.getText().equals(getString(R.string.AP03_ConnectGuide_67))) {
                       powerApiSDK.completeCalibar();
                   }
            }
        }
    }

    public void updateManualControl(int rightLeftProcess, int rightRightProcess, int leftLeftProcess, int leftRightProcess) {
        // Modes 2 and 3 use the same axis order but differ in which index is centered at 500:
        // index 1 for mode 2 and index 3 for mode 3. Mode 1 reorders the axes and also centers
        // index 3. Mode 0 and any other value draw nothing.
        switch (currentRCMode) {
            case 1:
                stickProcessValues[0] = leftRightProcess;
                stickProcessValues[1] = rightLeftProcess;
                stickProcessValues[2] = rightRightProcess;
                stickProcessValues[3] = leftLeftProcess;
                setStickProcess(stickProcessValues, 4);
                break;
            case 2:
                stickProcessValues[0] = leftRightProcess;
                stickProcessValues[1] = leftLeftProcess;
                stickProcessValues[2] = rightRightProcess;
                stickProcessValues[3] = rightLeftProcess;
                setStickProcess(stickProcessValues, 2);
                break;
            case 3:
                stickProcessValues[0] = leftRightProcess;
                stickProcessValues[1] = leftLeftProcess;
                stickProcessValues[2] = rightRightProcess;
                stickProcessValues[3] = rightLeftProcess;
                setStickProcess(stickProcessValues, 4);
                break;
            default:
                break;
        }

    }

    /**
     * Scales raw readings: the 500-centered axis divides its offset by 5 and the others divide by
     * 10, truncating toward zero, so 530 gives 6 and -57 gives -5. Readings within 5 (or 10) of
     * center but not on it become 1 or -1, so 503 shows 1 rather than the 0 that truncating 0.6
     * would give.
     */
    private void setStickProcess(int[] stickProcess, int stickCount) {
        int[] processValues = new int[stickProcess.length];

        for (int i = 0; i < stickProcess.length; i++) {
            // this stick is centered at 500, the others at 0
            if (i == stickCount - 1) {
                if (stickProcess[i] > 500 && stickProcess[i] < 505) {
                    processValues[i] = 1;
                } else if (stickProcess[i] > 495 && stickProcess[i] < 500) {
                    processValues[i] = -1;
                } else {
                    processValues[i] = (int) ((stickProcess[i] - 500) / 5.0);
                }
            } else  {
                if (stickProcess[i] > 0 && stickProcess[i] < 10) {
                    processValues[i] = 1;
                } else if (stickProcess[i] > -10 && stickProcess[i] < 0) {
                    processValues[i] = -1;
                } else {
                    processValues[i] = (int) (stickProcess[i] / 10.0);
                }
            }

        }
        if(mLeftCircleView !=null){
            // Each axis is split by sign into two magnitudes: a negative index 0 goes in the first
            // argument and a positive one in the third, while a positive index 1 goes in the
            // second and a negative one in the fourth. For example, values -6 and 4 give
            // setValue(6, 4, 0, 0).
            mLeftCircleView.setValue( processValues[0]>=0? 0 : Math.abs(processValues[0]), processValues[1]>=0 ?Math.abs(processValues[1]): 0 , processValues[0]>=0 ? Math.abs(processValues[0]) : 0 , processValues[1]>=0 ? 0 : Math.abs(processValues[1]) );
        }
        if(mRightCircleView !=null){
            // Same split for indexes 2 and 3; the fourth argument takes the magnitude of a
            // negative index 3, which matches the left view's rule.
            mRightCircleView.setValue( processValues[2]>=0? 0 : Math.abs(processValues[2]), processValues[3]>=0 ?Math.abs(processValues[3]): 0 , processValues[2]>=0 ? Math.abs(processValues[2]) : 0 , processValues[3]<0 ? Math.abs(processValues[3]) : 0 );
        }
    }

    public void updateMountControl(int thumbwheel) {
        if(mCalibrationSeekBar == null) return;

        // Integer division truncates toward zero, so 57 gives 5, -57 gives -5 and 9 gives 0.
        int value = thumbwheel / 10;
        mCalibrationSeekBar.setValue(value,true);

        Log.d("RemoteTestDebug", "====-" + value);
        // A negative value updates only the left label and a positive one only the right, so the
        // other label keeps its last value until a reading of 0 resets both.
        if(value < 0){
            mLeftValue.setText(String.valueOf(value));
        }else if(value > 0){
            mRightValue.setText(String.valueOf(value));
        }else{
            mLeftValue.setText(String.valueOf(0));
            mRightValue.setText(String.valueOf(0));
        }
    }

    ///========回调=======

    @Override
    public void onRemoteCalibraStartSuccess() {
        remoteCalibratHandler.sendEmptyMessage(REMOTE_CALIBRATION_START_SUCCESS);

    }

    @Override
    public void onRemoteCalibraStartFailed() {
        remoteCalibratHandler.sendEmptyMessage(REMOTE_CALIBRATION_START_FAILED);
    }

    @Override
    public void onRemoteCalibraExtremadone() {
        remoteCalibratHandler.sendEmptyMessage(REMOTE_CALIBRATION_EXTREMA_DONE);

    }

    @Override
    public void onRemoteCalibraCompleteSuccess() {
        remoteCalibratHandler.sendEmptyMessage(REMOTE_CALIBRATION_COMPLETE_SUCCESS);
    }

    @Override
    public void onRemoteCalibraCompleteFailed() {
        remoteCalibratHandler.sendEmptyMessage(REMOTE_CALIBRATION_COMPLETE_FAILED);

    }

    @Override
    public void onRemoteCalibraTimeout() {
        // Timeout reuses the complete-failed code, so the user sees the same failure toast and the
        // panel closes.
        remoteCalibratHandler.sendEmptyMessage(REMOTE_CALIBRATION_COMPLETE_FAILED);
    }

    @Override
    public void getRemoteThumbwheelResult(int thumbwheel, int up, int down) {
        // SDK callbacks are moved onto the UI thread. Once the fragment is detached, getActivity()
        // is null and the reading is dropped. up and down are not used.
        FragmentActivity activity=getActivity();
        if(activity==null) {
            return;
        }
        activity.runOnUiThread(() -> updateMountControl(thumbwheel));
    }

    @Override
    public void getManualControlResult(int rightLeftProcess, int rightRightProcess, int leftLeftProcess, int leftRightProcess) {
        // Same hop to the UI thread as the thumbwheel callback; readings that arrive after detach
        // are dropped.
        FragmentActivity activity=getActivity();
        if(activity==null) {
            return;
        }
        activity.runOnUiThread(() -> updateManualControl(rightLeftProcess, rightRightProcess, leftLeftProcess, leftRightProcess));

    }
}
