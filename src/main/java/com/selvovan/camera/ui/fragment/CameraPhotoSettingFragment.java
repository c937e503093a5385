/*
 * Shows photo settings in a 12-column grid, where each item's type sets how many columns it spans,
 * and reloads the list when the presenter reports camera changes. initData builds the adapter from
 * presenter data and sets the span sizes. For instances created with isHandle false, it also
 * follows the "air_main_mode" bus to switch the adapter's follow state. Most resolution and format
 * callbacks only check for an activity. The photo-style callbacks request custom values or reload
 * the adapter. Presenter listeners are added in setListener and removed in onDestroy.
 */
package com.selvovan.camera.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvavio.camera.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraPhotoChildAebChild;
import com.selvovan.camera.model.bean.CameraPhotoChildChild;
import com.selvovan.camera.model.bean.CameraPhotoTimedShotChild;
import com.selvovan.camera.model.impl.CameraPhotoModel;
import com.selvovan.camera.presenter.impl.CameraPhotoPresenter;
import com.selvovan.camera.ui.adapter.CameraPhotoAdapter;
import com.selvovan.camera.ui.view.ICameraPhotoView;

import java.util.List;

public class CameraPhotoSettingFragment extends BaseFragment<CameraPhotoPresenter, CameraPhotoModel>
        implements ICameraPhotoView, CameraListener.CameraResolutionChangeListener {

    private RecyclerView mRecyclerView;
    private CameraPhotoAdapter mPhotoAdapter;
    /**
     * Read from this instance's arguments, so each instance keeps the value it was created with.
     */
    private boolean isHandle = false;
    /**
     * Last mode string applied to the adapter; the empty string means none has been applied since
     * the last pause.
     */
    private String lastMode = "";

    public static CameraPhotoSettingFragment getInstance(boolean isHandle) {
        CameraPhotoSettingFragment fragment = new CameraPhotoSettingFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHandle", isHandle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_camera_photo_setting_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.camera_photo_recycler);
    }

    @Override
    protected void initData() {

        List<MultiItemEntity> cameraPhotoData = mPresenter.getCameraPhotoData();
        mPhotoAdapter = new CameraPhotoAdapter(cameraPhotoData);
        mRecyclerView.setAdapter(mPhotoAdapter);

        // Twelve columns fit timed-shot items four per row (span 3), AEB items two per row (span
        // 6) and other child items three per row (span 4). Any other item spans the full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mPhotoAdapter.getItem(position) instanceof CameraPhotoTimedShotChild) {
                    return 3;
                } else if (mPhotoAdapter.getItem(position) instanceof CameraPhotoChildAebChild) {
                    return 6;
                } else if (mPhotoAdapter.getItem(position) instanceof CameraPhotoChildChild) {
                    return 4;
                }
                return gridLayoutManager.getSpanCount();
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);

        //初始化ISO和EV的图标显示
        mPresenter.updatePhotoIcon("0");

        // Read from the arguments only after the adapter is built; a missing bundle or key counts
        // as false.
        isHandle = getArguments() != null && getArguments().getBoolean("isHandle", false);
        if (!isHandle) {
            // The observer is tied to this fragment's lifecycle, so onDestroy does not remove it.
            LiveDataBusX.getInstance().with("air_main_mode", String.class).observe(this, s -> {
                Log.d("photo_setting", "initData: lastMode = " + lastMode + ", s = " + s);
                // Only a change of mode reaches the adapter. Receiving "FOLLOW" twice sets follow
                // once, and any other string turns it off.
                if (!lastMode.equals(s)) {
                    lastMode = s;
                    mPhotoAdapter.setFollowOpen(lastMode.equals("FOLLOW"));
                }

            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("photo_setting", "onPause: ");
        // Clearing lastMode means the first mode delivered after resuming is applied even if it
        // equals the one seen before the pause.
        lastMode = "";
    }


    @Override
    protected void setListener() {
        super.setListener();
        //设置监听
        mPresenter.setListener();

    }

    @Override
    public void notifyAdapter() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (mPresenter == null) return;
        // Presenter data is fetched again and handed to the adapter on the UI thread, because this
        // method is also reached from camera callbacks such as onGetCustomStyleValue.
        activity.runOnUiThread(() -> {
            mPhotoAdapter.setData(mPresenter.getCameraPhotoData());
        });

    }

    @Override
    public void onSetContrast(String x) {
    }

    @Override
    public void onSetSaturation(String x) {
    }

    @Override
    public void onSetLuminance(String x) {
    }

    @Override
    public void onSetCaptureMode(String x) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

    }

    @Override
    public void onSetWhiteBalance(String x) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
    }

    @Override
    public void onVideoResolutionChange(String x) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
    }

    @Override
    public void onPhotoResolutionChange(String x) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

    }


    @Override
    public void setPhotoFileFormat(String format) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
    }

    @Override
    public void onSetPhotoStyle(String style, int customStyle) {
        // Style "0" while the camera's style mode is 3 asks the camera for its current style
        // values; onGetCustomStyleValue reloads the adapter when custom values are reported.
        if (style.equals("0") && CameraManager.getInstance().getStyleMode() == 3) {
            LogUtils.d("p_camera", "onSetPhotoStyle = ....  get 。。。。camer  custom value ");
            CameraManager.getInstance().getPhotoStyle();
        }
    }

    @Override
    public void onGetCustomStyleValue() {
        //获取自定义的值
        LogUtils.d("p_camera","onGetCustomStyleValue()..notify adapter ......");
        notifyAdapter();
    }

    @Override
    public void onDestroy() {
        // Undoes the mPresenter.setListener call made in setListener; the presenter may be null
        // here.
        if (mPresenter != null) {
            mPresenter.removeListeners();
        }
        super.onDestroy();
    }

}
