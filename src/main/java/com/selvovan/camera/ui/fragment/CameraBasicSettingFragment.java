/*
 * Shows the camera's basic exposure settings as an auto/manual pair of labels above a list whose
 * rows the presenter supplies, picking the auto or the manual row set from the CameraManager's
 * exposure mode (0 means auto). Tapping a label asks the CameraManager to switch modes. The
 * highlight and the list change only when setExposureModeResult reports success, and that result
 * is applied on the UI thread. The ISO, EV, shutter and metering callbacks each broadcast
 * UPDATE_CAMERA_VIEW, notify the optional UpdateParamListener, and mark the matching picker when
 * the camera answers "0".
 */
package com.selvovan.camera.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavio.camera.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.views.HPickerView;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.impl.CameraBasicModel;
import com.selvovan.camera.presenter.impl.CameraBasicPresenter;
import com.selvovan.camera.ui.adapter.CameraBasicAdapter;
import com.selvovan.camera.ui.view.ICameraBasicView;

import java.util.List;

public class CameraBasicSettingFragment extends BaseFragment<CameraBasicPresenter, CameraBasicModel> implements ICameraBasicView, View.OnClickListener {


    /**
     * Mirrors whether the camera's exposure mode is 0. It stays true until updateContentViews or a
     * successful setExposureModeResult reads the manager.
     */
    private boolean isAuto = true;// 默认是自动

    private TextView mAuto;
    private TextView mHand;
    private RecyclerView mRecyclerView;
    private CameraBasicAdapter mBasicAdapter;
    /**
     * Set in initView; onClick sends mode changes through this reference.
     */
    private CameraManager cameraManager;
    private SparseArray<List<String>> mData;


    public static CameraBasicSettingFragment getInstance() {
        return new CameraBasicSettingFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_camera_basic_setting_fragment;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mAuto = (TextView) findViewById(R.id.camera_base_auto);
        mHand = (TextView) findViewById(R.id.camera_base_hand);
        mRecyclerView = (RecyclerView) findViewById(R.id.camera_base_recycler);
        cameraManager = CameraManager.getInstance();


    }


    @Override
    protected void setListener() {
        mAuto.setOnClickListener(this);
        mHand.setOnClickListener(this);
        mPresenter.setListener();
        // Reads the exposure mode and paints the highlight right away. If initData has not built
        // the adapter yet, notifyAdapter skips the list and only the highlight is applied.
        updateContentViews();
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBasicAdapter = new CameraBasicAdapter(getActivity());
        mRecyclerView.setAdapter(mBasicAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void updateContentViews() {
        // Only mode 0 counts as auto; any other value, for example 1, is treated as manual.
        isAuto = CameraManager.getInstance().getExposureMode() == 0;
        LogUtils.d("camera__m", "   -----> 是否是自动   isAuto= " + isAuto);
        notifyAdapter();
        updateAutoHandCheckStatus();
        LogUtils.d("n_camera", " updateContentViews() ...isAuto =" + isAuto);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.camera_base_auto) {
            // Mode switching is ignored while the camera reports EV-only or its current status is
            // 2.
            if (CameraManager.getInstance().isEvOnly() || CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                return;
            }
            // A request is sent only when the state would change, so tapping auto while already
            // auto sends nothing. The highlight is not touched here; it moves when
            // setExposureModeResult arrives.
            if (!isAuto) {
                //当前手动，点击切换为自动
                cameraManager.setExposureMode(0);
                LogUtils.d("s_camera", "    set 切换模式  000000000000 ;");
            }
        } else if (id == R.id.camera_base_hand) {
            if (CameraManager.getInstance().isEvOnly() || CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                return;
            }
            if (isAuto) {
                //当前自动，点击切换为手动
                cameraManager.setExposureMode(1);
                LogUtils.d("s_camera", "  set  切换模式  11111111111111111;");
            }
        }
    }

    /**
     * Exactly one label gets the blue background; resource 0 clears the other's background.
     */
    public void updateAutoHandCheckStatus() {
        if (isAuto) {
            mAuto.setBackgroundResource(R.drawable.solid_rectangle_blue_radius15);
            mHand.setBackgroundResource(0);
        } else {
            mHand.setBackgroundResource(R.drawable.solid_rectangle_blue_radius15);
            mAuto.setBackgroundResource(0);
        }
    }

    @Override
    public void notifyAdapter() {
        // Guarded because this can run from setListener or callbacks before the adapter or
        // presenter exists.
        if (mBasicAdapter != null && mPresenter != null) {
            mBasicAdapter.setData(isAuto ? ((CameraBasicPresenter) mPresenter).getAutoCameraBasicData() : ((CameraBasicPresenter) mPresenter).getCameraBasicData());
        }
    }

    //--------------------------------回调------------------------------------------

    @Override
    public void setIsoPickerView(String result) {
        // Posting the bus event and calling the listener happen whatever the result is and even
        // when the picker is missing. Only the result "0" sets the picker's callback result to
        // true; any other non-empty value leaves the picker unchanged.
        HPickerView picker = mBasicAdapter.getIsodPickerView();
        RxBus.get().post(RxBusConstant.UPDATE_CAMERA_VIEW);
        if (null != listener) {
            listener.update();
        }
        if (picker == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.equals("0")) {
            picker.setCallBackResult(true);
        }
    }

    @Override
    public void setEvPickerView(String result) {
        // Same flow as the ISO callback, applied to the EV picker.
        HPickerView picker = mBasicAdapter.getEvPickerView();
        RxBus.get().post(RxBusConstant.UPDATE_CAMERA_VIEW);
        if (null != listener) {
            listener.update();
        }
        if (picker == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.equals("0")) {
            picker.setCallBackResult(true);
        }
    }

    @Override
    public void setShutterPickerView(String result) {
        // Same flow as the ISO callback, applied to the shutter picker.
        HPickerView picker = mBasicAdapter.getShutterPickerView();
        RxBus.get().post(RxBusConstant.UPDATE_CAMERA_VIEW);
        if (null != listener) {
            listener.update();
        }
        if (picker == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.equals("0")) {
            picker.setCallBackResult(true);
        }
    }

    @Override
    public void setMeteringModePickerView(String result) {
        // Same flow as the ISO callback, applied to the metering-mode picker.
        HPickerView picker = mBasicAdapter.getMeteringModePickerView();
        RxBus.get().post(RxBusConstant.UPDATE_CAMERA_VIEW);
        if (null != listener) {
            listener.update();
        }
        if (picker == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (result.equals("0")) {
            picker.setCallBackResult(true);
        }
    }


    @Override
    public void onCameraAllParameters() {
        //默认的相机参数获取到了回调

    }


    @Override
    public void setExposureModeResult(String result) {
        LogUtils.d("s_camera", " setExposureModeResult() ...result =" + result);
        // Only "0" counts as success. isAuto is then re-read from the manager rather than taken
        // from the requested mode.
        if (!TextUtils.isEmpty(result) && result.equals("0")) {
            isAuto = CameraManager.getInstance().getExposureMode() == 0;
            notifyAdapterDataOnUIThread();
            return;
        }
        // On failure the result is only logged, so isAuto, the highlight and the list keep their
        // old state.
        LogUtils.d("s_camera", " setExposureModeResult() ...result =" + result);


    }

    public void notifyAdapterDataOnUIThread() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // View updates are posted to the UI thread. When the fragment has no activity, the refresh
        // is dropped. All parameters are requested again before the list and highlight are
        // redrawn.
        fragmentActivity.runOnUiThread(() -> {
            CameraManager.getInstance().getAllParameters();
            notifyAdapterData();
        });
    }


    @Override
    public void onVideoResolutionChangeToView() {
        // The list is redrawn only when the exposure mode is 1 (manual); in auto mode this
        // callback does nothing.
        if (CameraManager.getInstance().getExposureMode() == 1) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity == null) {
                return;
            }
            fragmentActivity.runOnUiThread(() -> notifyAdapter());
        }
    }


    public void notifyAdapterData() {

        // Unlike updateContentViews, this does not re-read the exposure mode, so callers must set
        // isAuto first, as setExposureModeResult does.
        updateAutoHandCheckStatus();
        notifyAdapter();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Presenter listeners and the bus registration are released before the fragment is
            // torn down.
            mPresenter.removeListeners();
        }
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    /**
     * Optional; when it is null, the picker callbacks skip the update call.
     */
    private UpdateParamListener listener;

    public void setListener(UpdateParamListener listener) {
        this.listener = listener;
    }

    public interface UpdateParamListener {
        void update();
    }

}
