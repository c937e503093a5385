/*
 * Shows a four-row version list in a RecyclerView and keeps it current from device callbacks.
 * initView builds the rows with "N/A" placeholders. initData fills the locally known rows and
 * starts three asynchronous version requests. The listeners registered in setListener, and removed
 * in onDestroy, receive the results and post row updates to the UI thread. mcuVersion and
 * dl03Version are shared by two callbacks, so a result from either one rebuilds row 1 from both
 * values.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvovan.upgrade.manager.MatchUtil;
import cn.selvovan.upgrade.manager.NewFirmWareManager;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.adapter.AboutAdapter;
import com.selvovan.aircraft.model.bean.AboutItemBean;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.callback.UpgradeCallback;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.sdk.callback.Ap03RemoteModeResultListener;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends BaseFragment implements UpgradeCallback.Ap03OnIntegrationUpgradeGetVersionStatusListener, Ap03RemoteModeResultListener, RemoteControlCallback.Dl01BSOperListener {

    private RecyclerView mRecyclerView;
    private ImageView mClose;
    private List<AboutItemBean> mList;
    private AboutAdapter mAdapter;
    private ImageView mBack;
    private String mcuVersion;
    private String dl03Version;
    /**
     * Counts taps on row 2 only; taps on other rows leave it unchanged, and it resets to 0 once it
     * reaches 5.
     */
    private int count = 0;

    public static AboutFragment getInstance() {
        AboutFragment fragment = new AboutFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_about_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        TextView title = (TextView) findViewById(R.id.general_setting_title_tv);
        mBack = (ImageView) findViewById(R.id.general_setting_back_iv);
        mClose = (ImageView) findViewById(R.id.general_setting_close_iv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mBack.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.AP03_GeneralSetting_224));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mList = new ArrayList<>();
        // Row order is fixed because later code updates rows by index 0 to 3, so inserting or
        // reordering rows would write versions into the wrong rows.
        mList.add(new AboutItemBean("APP", "N/A", false));
        mList.add(new AboutItemBean(getString(R.string.AP03_GeneralSetting_227), "N/A", false));
        mList.add(new AboutItemBean(getString(R.string.AP03_DV_GeneralSetting_35_1), "N/A", false));
        mList.add(new AboutItemBean(getString(R.string.AP03_GeneralSetting_230), "N/A", false));
        mAdapter = new AboutAdapter(getContext(), mList);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The answer arrives through onIntegrationUpgradeGetVersionSuccess, or
        // setIntegrationUpgradeGetVersionTimeout if no reply comes.
        PVSDK_AP03_API.getInstance().intergrationUpgradeGetVersion();

        mAdapter.setOnClickListener((item, pos) -> {
            if (pos == 2) {
                count++;
                // On the fifth tap count goes from 4 to 5, secondary fragment 109 opens and count
                // resets, so another five taps open it again.
                if (count == 5) {
                    SettingUtils.addSecondaryFragment((AirCraftControlActivity) getActivity(), 109, this);
                    count = 0;
                }
            }
        });
        mList.get(0).setVersionCode(AppUtils.getVersionName());
        // Answered through dl01BSOper with type 6 and code 0, which updates dl03Version.
        Dl01BsOperHelper.get().getDl01Version();
        // Answered through onRemoteParameterDownloadSuccess with the same plug name, which updates
        // mcuVersion.
        PVSDK_AP03_API.getInstance().downloadRemoteParameter("PV_RC_VER_STD");
        mBack.setOnClickListener(v -> {
            SettingUtils.removeSecondaryFragment((AirCraftControlActivity) getActivity(), 103);
        });

        mcuVersion = NewFirmWareManager.FirmWareStc.getDev_MCUVERSION();
        dl03Version = NewFirmWareManager.FirmWareStc.getDev_DL01VERSION();
        // Row 1 is first filled here, from the cached firmware values. Later changes to mcuVersion
        // or dl03Version from the callbacks update and redraw it.
        mList.get(1).setVersionCode(dl03Version + "(" + mcuVersion + ")");
        // Falls back to "N/A" when no activation code has been saved.
        mList.get(3).setVersionCode(SharedPreferencesUtils.getInstance().getString("AP03_ACTIVATION_PSN_CODE", "N/A"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters all three listeners added in setListener, so callbacks stop reaching this
        // fragment after it is destroyed.
        ConnectRemoteSDK.get().removeListener(this);
        PVSDK_AP03_API.getInstance().removeAp03IntegrationUpgradeGetVersionStatusListener(this);
        Dl01BsOperHelper.get().removeListener(this);
    }

    @Override
    protected void setListener() {
        mClose.setOnClickListener(v -> SettingUtils.closeGeneralSettingLayout((AirCraftControlActivity) getContext()));
        PVSDK_AP03_API.getInstance().addAp03OnIntegrationUpgradeGetVersionStatusListener(this);
        ConnectRemoteSDK.get().addAp03RemoteModeResultListener(this);
        Dl01BsOperHelper.get().addListener(this);
    }

    @Override
    public void onIntegrationUpgradeGetVersionSuccess(String versionInfo) {
        // The firmware version is the text from index 12 up to the next underscore. For example,
        // if that underscore is at index 17, substring(12, 17) yields five characters. With no
        // underscore, index is -1 and substring throws StringIndexOutOfBoundsException; a string
        // shorter than 12 characters also throws.
        int index = versionInfo.indexOf("_", 12);
        String firmwareVersion = versionInfo.substring(12, index);
        // Stored before the UI update so the value stays available under BP_FIRMWARE_VERSION even
        // if the view is gone.
        SharedPreferencesUtils.getInstance().saveData("BP_FIRMWARE_VERSION", firmwareVersion);
        // post runs the change on the view's UI thread, so the list and adapter are only touched
        // there whatever thread delivers the callback.
        mRecyclerView.post(() -> {
            mList.get(2).setVersionCode(firmwareVersion);
            mAdapter.notifyItemChanged(2);
        });
    }

    @Override
    public void setIntegrationUpgradeGetVersionTimeout() {
        Logger.t("about").d("获取版本号超时");
    }

    @Override
    public void onRemoteParameterDownloadSuccess(String plug, int ver) {
        // This listener receives every remote-parameter download, so only the PV_RC_VER_STD result
        // is used.
        if (plug.equals("PV_RC_VER_STD")) {
            Log.w("nemoremotever", "获取到mcu版本:" + ver);
            // Short pause while an upgrade is running
            if (MatchUtil.updating) {
                try {
                    Thread.sleep(55);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The integer becomes its decimal string, for example 205 becomes "205", for display
            // inside the parentheses.
            mcuVersion = String.valueOf(ver);
            updateRemoteVersionRow();
        }
    }

    @Override
    public void onRemoteParameterDownloadFailed(String plug, int ver) {

    }

    @Override
    public void onRemoteParameterDownloadTimeOut() {

    }

    @Override
    public void onRemoteParameterUploadSuccess(String paramName, int value) {

    }

    @Override
    public void onRemoteParameterUploadFailed(String paramName, int value) {

    }

    @Override
    public void onRemoteParameterUploadTimeOut() {

    }

    @Override
    public void dl01BSOper(int type, int code, String value) {
        // Only type 6 with code 0 is handled as a DL01 version result; every other operation type
        // or code is ignored.
        if (type == 6 && code == 0) {
            Log.w("nemoremotever", "获取到dl01版本:" + value);
            dl03Version = value;
            updateRemoteVersionRow();
        }
    }

    private void updateRemoteVersionRow() {
        // Built from both shared fields at call time, for example "V1" and "205" give "V1(205)". A
        // field that is still null shows as "null".
        String text = dl03Version + "(" + mcuVersion + ")";
        mRecyclerView.post(() -> {
            mList.get(1).setVersionCode(text);
            mAdapter.notifyItemChanged(1);
        });
    }
}
