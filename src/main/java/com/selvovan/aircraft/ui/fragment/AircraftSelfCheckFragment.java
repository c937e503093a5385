/*
 * Shows the aircraft's self-check as a list whose rows start from two parallel string arrays and
 * are then updated in place by presenter callbacks. initData builds the rows, the adapter and the
 * header, then starts the presenter. onResume asks the presenter for the remote mode each time.
 * Each ISelfCheckView callback decodes a status value, mostly through WarnUtil, and writes into a
 * fixed row of mItemList by position, so the row order in the string arrays must match these
 * indices. Every callback moves its work onto the UI thread through the attached activity and then
 * tells the wrapping adapter which rows changed. The close button in the list header only posts an
 * RxBus event.
 */
package com.selvovan.aircraft.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.adapter.SelfCheackWrapAdapter;
import com.selvovan.aircraft.adapter.SelfCheckAdapter;
import com.selvovan.aircraft.model.bean.SelfCheckItem;
import com.selvovan.aircraft.model.impl.SelfCheckModel;
import com.selvovan.aircraft.presenter.impl.SelfCheckPresenter;
import com.selvovan.aircraft.ui.view.ISelfCheckView;
import com.selvovan.aircraft.ui.views.HeaderRecyclerView;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.camera.utils.CameraUtil;

import java.util.ArrayList;

/**
 * The callbacks use row indices 0 to 16, so the title array must yield at least 17 rows or the
 * later callbacks throw IndexOutOfBoundsException.
 */
public class AircraftSelfCheckFragment extends BaseFragment<SelfCheckPresenter, SelfCheckModel> implements View.OnClickListener, ISelfCheckView {

    private ImageView mClose;
    private SelfCheackWrapAdapter mSelfCheckWrapAdapter;
    private Activity mActivity;
    private ArrayList<SelfCheckItem> mItemList;
    /**
     * Last flight-mode name written to row 0; it starts empty, so the first non-empty name is
     * applied.
     */
    private String lastMode = "";
    private HeaderRecyclerView mRecyclerView;
    private View mHeaderView;
    private int waterMode, tempMode;
    private int tryTime = 0;
    /**
     * Set from health flag 29 in updateSelfCheckHealthInfo; while it is true, updateBatteryInfo
     * leaves row 13 showing the warning text instead of the temperature. It is read and written
     * only inside UI-thread runnables.
     */
    private boolean isTempWarn = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so callbacks can post to the UI thread; onDetach clears it, after which every
        // callback skips its UI update.
        mActivity = (Activity) context;
    }

    public static AircraftSelfCheckFragment newInstance(int mode) {
        AircraftSelfCheckFragment selfCheckFragment = new AircraftSelfCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        selfCheckFragment.setArguments(bundle);
        return selfCheckFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_self_check_fragment_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.self_check_recycler_views);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Inflated with the recycler as parent but not attached, so it gets RecyclerView layout
        // params and can be handed to the wrapping adapter as a header in initData. mClose lives
        // in this header, so setListener needs initView to have run first.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.aircraft_self_check_adapter_list_header, mRecyclerView, false);
        mClose = mHeaderView.findViewById(R.id.self_check_close);
    }

    @Override
    protected void initData() {
        // The list must exist before the adapter is built from it, and init comes last so any
        // callback it triggers finds both the rows and mSelfCheckWrapAdapter, which the callbacks
        // use without a null check.
        initListData();
        SelfCheckAdapter mSelfCheckAdapter = new SelfCheckAdapter(getActivity(), mItemList);
        mSelfCheckWrapAdapter = new SelfCheackWrapAdapter(mSelfCheckAdapter);
        mRecyclerView.setAdapter(mSelfCheckWrapAdapter);
        mSelfCheckWrapAdapter.addHeaderView(mHeaderView);
        mPresenter.init();
    }

    @Override
    protected void setListener() {
        mClose.setOnClickListener(this);
    }

    private void initListData() {
        mItemList = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.aircraft_self_check_titles);
        // values is indexed by the titles' positions, so it needs at least as many entries as
        // titles; any extra values are ignored.
        String[] values = getResources().getStringArray(R.array.aircraft_self_check_values);
        for (int i = 0; i < titles.length; i++) {
            SelfCheckItem mSelfCheckItem = new SelfCheckItem();
            mSelfCheckItem.setTitle(titles[i]);
            mSelfCheckItem.setValue(values[i]);
            mItemList.add(mSelfCheckItem);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.self_check_close) {
            // The bus payload is a one-entry array mapping key 0 to value 0.
            SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(0, 0);
            RxBus.get().post(RxBusConstant.SELF_CHECK_CLOSE_CLICK, sparseIntArray);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.requestRemoteMode();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Removes the presenter's listener before the base teardown; this is skipped when
            // mPresenter is null.
            mPresenter.removeListener();
        }
        super.onDestroy();
    }

    @Override
    public void updateFlyMode(String name) {
        // Duplicate names return here, and lastMode changes on the calling thread before the UI
        // post; name must be non-null. Because updateSelfCheckHealthInfo can also overwrite row 0,
        // resending the same mode name will not restore that row until a different name arrives.
        if (name.equals(lastMode)) {
            return;
        }
        lastMode = name;
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    Logger.t("self").e(name);
                    mItemList.get(0).setValue(name);
                    // A new mode name clears any error mark on row 0.
                    mItemList.get(0).setError(false);
                    mSelfCheckWrapAdapter.notifyItemData(0);
                }
            });
        }
    }

    @Override
    public void updateSelfCheckInfo(int selfCheckInfo) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    // indexPosition 1- 8
                    boolean isInterference = WarnUtil.isWarn(selfCheckInfo, 5);
                    // Flag 5 marks row 1 as needing calibration and flag 6 marks it as having
                    // large interference; the two are independent, so both may be set at once.
                    boolean isLargeInterference = WarnUtil.isWarn(selfCheckInfo, 6);
                    mItemList.get(1).setNeedCalibration(isInterference);
                    mItemList.get(1).setLargeInterference(isLargeInterference);

                    // Row 2 takes two separate helpers: an abnormal IMU sets the error mark, and a
                    // second check sets the calibration mark.
                    mItemList.get(2).setError(!WarnUtil.isIMUNormal(selfCheckInfo));
                    mItemList.get(2).setNeedCalibration(WarnUtil.isIMUNeedCalibrate(selfCheckInfo));

                    mItemList.get(3).setError(WarnUtil.isWarn(selfCheckInfo, 8));//机身锁定

                    mItemList.get(4).setError(WarnUtil.isWarn(selfCheckInfo, 7));//参数配置错误

                    mItemList.get(5).setError(WarnUtil.isWarn(selfCheckInfo, 12));//气压计异常

                    // Row 6 is not touched here; updateSelfCheckWarnInfo owns it.
                    mItemList.get(7).setError(!WarnUtil.getVisualState(selfCheckInfo));//视觉定位检测
                    mItemList.get(8).setError(!WarnUtil.getArmState(selfCheckInfo));//电机锁定

                    mSelfCheckWrapAdapter.notifyItemRangeData(1, 8);
                }
            });
        }
    }

    @Override
    public void updateSelfCheckWarnInfo(int selfCheckInfo) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    mItemList.get(6).setError(!WarnUtil.getESCState(selfCheckInfo));//电调
                    mSelfCheckWrapAdapter.notifyItemData(6);
                }
            });
        }
    }

    @Override
    public void updateRemoteElectric(int elec) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    // Shown as a plain percentage with no range check, e.g. 87 becomes 87%.
                    mItemList.get(10).setValue(elec + "%");
                    mSelfCheckWrapAdapter.notifyItemData(10);
                }
            });
        }
    }

    @Override
    public void updateBatteryInfo(int energy, int temperature) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    mItemList.get(12).setValue(energy + "%");
                    Log.d("adsfasdfadfadfsfdadfaf", "=====isTempWarn===" + isTempWarn);
                    // While the health warning holds, the temperature is not shown. Otherwise a
                    // reading of 42 is written as 42℃ and tempWarn is set true, the opposite sense
                    // of isTempWarn. Row 12 always takes the energy.
                    if (!isTempWarn) {
                        mItemList.get(13).setValue(temperature + "℃");
                        mItemList.get(13).setTempWarn(true);
                    }
                    mSelfCheckWrapAdapter.notifyItemRangeData(12, 13);
                }
            });
        }
    }

    @Override
    public void updateRemoteMode(int value) {
        if (mActivity != null) {
            // Mode 1 maps to string _106, mode 3 to _108, and any other value, 2 or 0 included, to
            // _107. getString runs on the calling thread before the post, guarded only by
            // mActivity.
            String modeStr = value == 1 ? getString(R.string.AP03_GeneralSetting_106) : value == 3 ? getString(R.string.AP03_GeneralSetting_108) : getString(R.string.AP03_GeneralSetting_107);
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    mItemList.get(9).setValue(modeStr + "");
                    mSelfCheckWrapAdapter.notifyItemData(9);
                }
            });
        }
    }

    @Override
    public void updateRemoteCustomKey(int value) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    // Only a changed key triggers a refresh, so repeats of the same value cost no
                    // redraw.
                    if (mItemList.get(11).getCustomKey() != value) {
                        mItemList.get(11).setCustomKey(value);
                        mSelfCheckWrapAdapter.notifyItemData(11);
                    }
                }
            });
        }
    }

    @Override
    public void updateSDCardAndEmmSize(int sdCardSize, int emmSize) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    // Row 15 takes the SD card size and row 16 the eMMC size, each passed through
                    // CameraUtil.formatGB with a GB suffix.
                    mItemList.get(15).setValue(CameraUtil.formatGB(sdCardSize) + "GB");
                    mItemList.get(16).setValue(CameraUtil.formatGB(emmSize) + "GB");
                    mSelfCheckWrapAdapter.notifyItemRangeData(15, 16);
                }
            });
        }
    }

    @Override
    public void updateGimbalState(int rollState, int pitchState) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mItemList != null) {
                    // Both axis states go into a single error mark on row 14.
                    mItemList.get(14).setError(WarnUtil.getGimbalState(rollState, pitchState));
                    mSelfCheckWrapAdapter.notifyItemData(14);
                }
            });
        }
    }

    @Override
    public void updateSelfCheckHealthInfo(int selfCheckHealthInfo) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                // getString needs the fragment attached; an update queued before onDetach is dropped.
                if (mItemList != null && isAdded()) {
                    // Flag 4 takes precedence over flag 27 for row 0's text. If neither is set,
                    // row 0 keeps whatever mode name or message it already had.
                    if (WarnUtil.isWarn(selfCheckHealthInfo, 4)) {
                        mItemList.get(0).setValue(getString(R.string.AP03_ConnectGuide_52_3));
                        mSelfCheckWrapAdapter.notifyItemData(0);
                    }else if(WarnUtil.isWarn(selfCheckHealthInfo, 27)){
                        mItemList.get(0).setValue(getString(R.string.AP03_ConnectGuide_52_2));
                        mSelfCheckWrapAdapter.notifyItemData(0);
                    }

                    // Row 1's error mark comes from health flag 6 and is separate from the
                    // interference fields set in updateSelfCheckInfo.
                    mItemList.get(1).setError(WarnUtil.isWarn(selfCheckHealthInfo, 6));
                    mSelfCheckWrapAdapter.notifyItemData(1);
                    // Recomputed on every health update, so once flag 29 clears, the next battery
                    // update shows the temperature again; row 13 itself is not reset here.
                    isTempWarn = WarnUtil.isWarn(selfCheckHealthInfo, 29);
                    if (isTempWarn) {
                        mItemList.get(13).setValue(getString(R.string.AP03_Check_21));
                        mItemList.get(13).setTempWarn(false);
                        mSelfCheckWrapAdapter.notifyItemData(13);
                    }
                }
            });
        }
    }

    @Override
    public void updateWaterMode(int mode) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

}
