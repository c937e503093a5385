/*
 * Settings-screen fragment that turns a tap on its custom-stream row into a request to open the
 * live-stream dialog. The request goes over RxBus only while the AP03 link is up, and it tells the
 * dialog whether a stream is already running. The fragment registers itself on RxBus when its
 * views are built and unregisters in onDestroy. Its close and back buttons hand control back to
 * SettingUtils on the hosting AirCraftControlActivity.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.livestreaming.LiveStreaming;

/*************************************************************
 * 流式传输Fragment
 ************************************************************/

public class LiveStreamFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mCustomStream;
    private ImageView mBack, mClose;
    /**
     * Rebuilt on every tap: key 0 holds 0 when a stream is already running and 1 when none is.
     */
    private SparseIntArray liveBtnStatusArray;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_live_stream_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This registration is paired with the unRegister in onDestroy, so the fragment stays on
        // the bus for its whole lifetime.
        RxBus.get().register(this);
        TextView titleView = findViewById(R.id.general_setting_title_tv);
        mBack = findViewById(R.id.general_setting_back_iv);
        mClose = findViewById(R.id.general_setting_close_iv);
        mCustomStream = findViewById(R.id.custom_layout);
        mBack.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.AP03_DV_GeneralSetting_39));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // The casts assume the host is AirCraftControlActivity; any other host throws
        // ClassCastException when the button is clicked.
        mClose.setOnClickListener(v -> SettingUtils.closeGeneralSettingLayout((AirCraftControlActivity) getContext()));
        mBack.setOnClickListener(view -> SettingUtils.removeSecondaryFragment((AirCraftControlActivity) getActivity(),
                110));
        mCustomStream.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the custom-stream row is routed here, so any other id falls through and nothing
        // happens.
        if (v.getId() == R.id.custom_layout) {
            if (GCSConnectionManager.get().isAp03Connected()) {
                // Example: with a stream already running, the posted array is {0: 0}; when idle it
                // is {0: 1}.
                if (LiveStreaming.getInstance().isLiveRunning()) {
                    liveBtnStatusArray = new SparseIntArray(2);
                    liveBtnStatusArray.put(0, 0);
                    RxBus.get().post(RxBusConstant.OPEN_LIVE_STREAM_DIALOG, liveBtnStatusArray);
                } else {
                    liveBtnStatusArray = new SparseIntArray(2);
                    liveBtnStatusArray.put(0, 1);
                    RxBus.get().post(RxBusConstant.OPEN_LIVE_STREAM_DIALOG, liveBtnStatusArray);
                }
                // The settings view is closed only after the event is posted, and only on the
                // connected path, so the settings stay open behind the toast.
                SettingUtils.closeView((AirCraftControlActivity) getActivity());
            } else {
                ToastUtils.shortToast(getResources().getString(R.string.AP03_Check_22));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so the bus no longer holds this fragment once it is
        // gone.
        RxBus.get().unRegister(this);
    }

}
