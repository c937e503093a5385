/*
 * Shows a single live-stream entry. When it is tapped with the device connected, it posts an RxBus
 * event asking the host to open the live-stream dialog, passing a SparseIntArray whose key 0 holds
 * 0 if a stream is already running and 1 if not. Without a connection, only a toast appears.
 */
package com.selvovan.handheld.ui.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.handheld.R;
import com.selvovan.livestreaming.LiveStreaming;

public class HandheldLiveFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mCustomLiveLayout;
    private SparseIntArray liveBtnStatusArray;

    @Override
    protected int getLayoutResId() {
        return R.layout.handheld_live_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomLiveLayout = (RelativeLayout) findViewById(R.id.custom_live_layout);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCustomLiveLayout.setOnClickListener(this);
    }

    public static HandheldLiveFragment getInstance() {
        HandheldLiveFragment fragment = new HandheldLiveFragment();
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_live_layout) {
            // The connection check comes first, so no event is posted while the device is absent.
            if (GCSConnectionManager.get().isAp03Connected()) {
                if (LiveStreaming.getInstance().isLiveRunning()) {
                    // A new array is built on each tap; capacity is 2, but only key 0 is filled,
                    // and 0 here means a stream is currently running.
                    liveBtnStatusArray = new SparseIntArray(2);
                    liveBtnStatusArray.put(0, 0);
                    RxBus.get().post(RxBusConstant.OPEN_HANDHELD_LIVE_STREAM_DIALOG, liveBtnStatusArray);
                } else {
                    liveBtnStatusArray = new SparseIntArray(2);
                    // Value 1 means no stream is running, so the dialog can offer to start one.
                    liveBtnStatusArray.put(0, 1);
                    RxBus.get().post(RxBusConstant.OPEN_HANDHELD_LIVE_STREAM_DIALOG, liveBtnStatusArray);
                }
            } else {
                ToastUtils.shortToast(R.string.AP03_Home_2);
            }
        }
    }

}
