/*
 * Shows the smart-function menu as a five-column grid of icons and titles and reports a chosen
 * position to the host activity through MenuItemClickListener. The adapter is given this fragment,
 * and onSmartItemClick forwards any position passed to it, while the close button reports position
 * 0. The fragment also listens to CameraManager so the adapter knows whether video is recording.
 * It reads the camera status once when the view is built and then follows the start and stop
 * recording callbacks until onDestroy unregisters it.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.adapter.SmartFollowMenuAdapter;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;

public class SmartFunctionMenuFragment extends BaseFragment implements View.OnClickListener, CameraListener.CameraControllListener {

    /**
     * Five icons in menu order, one per grid column; the titles come from the
     * aircraft_smart_menu_list array.
     */
    private int[] mIconArrays = new int[]{R.mipmap.aircraft_smart_normal, R.mipmap.aircraft_smart_follow, R.mipmap.aircraft_smart_interest_point,
            R.mipmap.aircraft_smart_video, R.mipmap.aircraft_smart_delayed_video
    };

    private String[] mStringArray;
    private RecyclerView mRecyclerView;
    private SmartFollowMenuAdapter mSmartFollowMenuAdapter;
    private ImageView mCloseBt;
    private MenuItemClickListener mMenuItemClickListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_smart_follow_menu_layout;
    }

    @Override
    protected void setListener() {
        mCloseBt.setOnClickListener(this);
        CameraManager.getInstance().addCameraControllListener(this);
    }

    @Override
    public void onDestroy() {
        CameraManager.getInstance().removeCameraControllListener(this);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mStringArray = requireActivity().getResources().getStringArray(R.array.aircraft_smart_menu_list);
        mSmartFollowMenuAdapter = new SmartFollowMenuAdapter(getActivity().getBaseContext(), mIconArrays, mStringArray, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.aircraft_smartd_follow_recycler_list);
        mCloseBt = (ImageView) findViewById(R.id.aircraft_close);
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 5));
        mRecyclerView.setAdapter(mSmartFollowMenuAdapter);
        // Seeds the recording flag for the case where recording began before this menu opened;
        // later changes arrive through the recording callbacks.
        if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
            mSmartFollowMenuAdapter.setIsRecording(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Close reports position 0, the same call as tapping the first menu item, so the host
        // receives identical input for both.
        if (v.getId() == R.id.aircraft_close) {
            if (mMenuItemClickListener != null)
                mMenuItemClickListener.OnSmartMenuItemClick(0);
        }
    }

    /**
     * Forwards a position to the host; calls made before setMenuItemClickListener are dropped.
     */
    public void onSmartItemClick(int pos) {
        if (mMenuItemClickListener != null)
            mMenuItemClickListener.OnSmartMenuItemClick(pos);
    }

    /**
     * Takes the activity as the listener, so AirCraftControlActivity must implement
     * MenuItemClickListener for this assignment to compile.
     */
    public void setMenuItemClickListener(AirCraftControlActivity activity) {
        mMenuItemClickListener = activity;
    }

    @Override
    public void onPhotograph(String result) {

    }

    @Override
    public void onTimingStart() {
    }

    @Override
    public void onStartRecordVideo(String result) {
        // A result is accepted when it contains "0" but not "0x": "0" passes, "0x1" does not. The
        // adapter update is posted to the RecyclerView so it runs on the UI thread.
        if (result.contains("0") && !result.contains("0x")) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mSmartFollowMenuAdapter.setIsRecording(true);
                }
            });
        }
    }

    @Override
    public void onStopRecordVideo(String result) {
        // Same acceptance test as onStartRecordVideo, but it clears the recording flag.
        if (result.contains("0") && !result.contains("0x")) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mSmartFollowMenuAdapter.setIsRecording(false);
                }
            });
        }

    }

    @Override
    public void onHDRMultiplePhotoStart() {

    }

    @Override
    public void onAEBMultiplePhotoStart() {

    }

    @Override
    public void onSwitchRecordMode(String result) {

    }

    @Override
    public void onSwitchPhotographMode(String result) {

    }

    @Override
    public void onMultipleShotsStart() {

    }

    @Override
    public void onCameraStateChange(int cameraCurrentStatus) {

    }

    @Override
    public void fail(String result) {

    }

    @Override
    public void onStorageFull(String type, int value) {

    }

    /**
     * Implemented by the host activity; pos is the menu position, and 0 is also sent by the close
     * button.
     */
    public interface MenuItemClickListener {
        void OnSmartMenuItemClick(int pos);
    }
}
