/*
 * Guide dialog shown before a one-click clip mode starts. It reads a mode index from the
 * "clips_mode" argument and fills the title, text and image for that mode. On confirm it makes
 * sure the camera is in record mode before posting the mode on RxBus as ONE_CLIPS_FUNCTION_MENU.
 * When the camera is not recording, confirm only asks for a switch. The event is then posted from
 * onSwitchRecordMode, the camera-listener callback this fragment registers in setListener and
 * removes in onDestroyView.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;

public class OneClipsGuideFragment extends BaseFragment implements View.OnClickListener,
        CameraListener.CameraControllListener {
    private TextView mTitleText, mContentText, mCancelText, mSureText;
    private CheckBox mCheck;
    /**
     * Preference key for the "don't remind again" flag of the current mode; it stays null until a
     * mode from 0 to 4 is shown.
     */
    private String saveCode;
    private int modeCode;
    private ImageView mGuideImg;
    /**
     * One shared instance: key 0 is overwritten with modeCode before each post, and the same array
     * object is posted every time.
     */
    private SparseIntArray sparseIntArray = new SparseIntArray();
    private CameraManager cameraManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_clips_guide_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleText = findViewById(R.id.clips_title_under);
        mContentText = findViewById(R.id.clips_content);
        mCancelText = findViewById(R.id.clips_cancle_bt);
        mSureText = findViewById(R.id.clips_ok_bt);
        mCheck = findViewById(R.id.check_box);
        mGuideImg = findViewById(R.id.clips_video_view);
        mCheck.setChecked(false);
    }

    @Override
    protected void initData() {
        LogUtils.d("changeContentViewStatus = initData " + mCheck.isChecked());
        if (getArguments() != null) {
            // A missing key yields -1, which matches no branch in changeContentViewStatus, so the
            // layout keeps its default texts.
            modeCode = getArguments().getInt("clips_mode", -1);
        }
        changeContentViewStatus(modeCode);
        Log.d("onekey_clips_nemo","第四步 获取模式角标" + modeCode);
        // setListener uses cameraManager, so it relies on initData having run first.
        cameraManager = CameraManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops switch results from reaching a fragment whose views are
        // gone.
        cameraManager.removeCameraControllListener(this);
        super.onDestroyView();
    }

    /**
     * Maps the indices 0 to 4 to the title, content, image and preference key for each mode; any
     * other value only records the code and unticks the box.
     */
    public void changeContentViewStatus(int code) {
        modeCode = code;
        if (code == 0) {//渐远
            mTitleText.setText(R.string.AP03_AI_64);
            mContentText.setText(R.string.AP03_AI_65);
            saveCode = "JIAN_YUAN_REMINDER";
            mGuideImg.setImageResource(R.mipmap.aircraft_recess_guide_bg);
        } else if (code == 1) {//环绕
            mTitleText.setText(R.string.AP03_AI_68);
            mContentText.setText(R.string.AP03_AI_69);
            saveCode = "HUAN_RAO_REMINDER";
            mGuideImg.setImageResource(R.mipmap.aircraft_surround_guide_bg);
        } else if (code == 2) {//螺旋
            mTitleText.setText(R.string.AP03_AI_66);
            mContentText.setText(R.string.AP03_AI_67);
            saveCode = "LUO_XUAN_REMINDER";
            mGuideImg.setImageResource(R.mipmap.aircraft_screw_guide_bg);
        } else if (code == 3) {//冲天
            mTitleText.setText(R.string.AP03_AI_70);
            mContentText.setText(R.string.AP03_AI_71);
            saveCode = "CHONG_TIAN_REMINDER";
            mGuideImg.setImageResource(R.mipmap.aircraft_towering_guide_bg);
        } else if (code == 4) {//椭圆
            mTitleText.setText(R.string.AP03_AI_72);
            mContentText.setText(R.string.AP03_AI_73);
            saveCode = "TUO_YUAN_REMINDER";
            mGuideImg.setImageResource(R.mipmap.aircraft_ellipse_guide_bg);
        }
        // The checkbox is cleared on every mode change, so a tick made for one mode is not carried
        // over to the next.
        mCheck.setChecked(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCancelText.setOnClickListener(this);
        mSureText.setOnClickListener(this);
        cameraManager.addCameraControllListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clips_ok_bt) {
            // When the camera is not recording, this tap only requests the switch; the menu event
            // then comes from onSwitchRecordMode.
            if (cameraManager.getCameraCurrentStatus() != CameraConstant.STATUS_CAMERA_RECORD) {
                cameraManager.switchToRecordMode();
            } else {
                // The reminder flag is saved only when the box is ticked on this direct path.
                if (mCheck.isChecked()) {
                    SharedPreferencesUtils.getInstance().saveData(saveCode, true);
                }
                sparseIntArray.put(0, modeCode);
                RxBus.get().post(RxBusConstant.ONE_CLIPS_FUNCTION_MENU, sparseIntArray);
            }
        } else if (id == R.id.clips_cancle_bt) {
            // Cancel only posts a bare event; the dialog is closed by whoever handles it.
            RxBus.get().post(RxBusConstant.CLICK_SURROUND_GUIDE_CANCLE);
        }
    }

    /**
     * The camera callbacks below do nothing here; only onSwitchRecordMode is used.
     */
    @Override
    public void fail(String msg) {

    }

    @Override
    public void onPhotograph(String type) {

    }

    @Override
    public void onCameraStateChange(int stateChange) {

    }

    @Override
    public void onStartRecordVideo(String time) {

    }

    @Override
    public void onStopRecordVideo(String time) {

    }

    @Override
    public void onTimingStart() {

    }

    @Override
    public void onMultipleShotsStart() {

    }

    @Override
    public void onHDRMultiplePhotoStart() {

    }

    @Override
    public void onAEBMultiplePhotoStart() {

    }

    @Override
    public void onStorageFull(String remainTime, int status) {

    }

    @Override
    public void onSwitchRecordMode(String error) {
        // The switch result can arrive after the fragment has been detached, so it is dropped in
        // that case.
        if (getActivity() == null) {
            return;
        }
        // The result is posted onto the UI thread before the bus event is sent.
        requireActivity().runOnUiThread(() -> {
            // A result string counts as success when it contains "0" and is not a hex code: for
            // example "0" posts the mode, while "0x01" and "1" post nothing.
            if (error.contains("0") && !error.contains("0x")) {
                sparseIntArray.put(0, modeCode);
                RxBus.get().post(RxBusConstant.ONE_CLIPS_FUNCTION_MENU, sparseIntArray);
            }
        });
    }

    @Override
    public void onSwitchPhotographMode(String error) {

    }

}
