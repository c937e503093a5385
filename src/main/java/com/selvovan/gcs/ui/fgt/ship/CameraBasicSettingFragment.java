/*
 * Shows and edits a ship camera's basic settings: five horizontal wheels (ISO, EV, white balance,
 * metering mode, LDC) and two toggles (reversal, shake). processLogic creates the presenter,
 * builds the wheel adapters, attaches listeners and queues a getAllParameter command.
 * updateAllParameterValue then positions every wheel and toggle and only afterwards wires the
 * toggles to the presenter. A wheel that settles on a new index posts a 500 ms delayed message per
 * setting, and dealWithMessage sends that index to the presenter. Device reports, as models or raw
 * JSON strings, map back to wheel positions through the parameter lists.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.model.ship.ShipCameraEv;
import com.selvovan.gcs.model.ship.ShipCameraIso;
import com.selvovan.gcs.model.ship.ShipCameraLDC;
import com.selvovan.gcs.model.ship.ShipCameraMeteringMode;
import com.selvovan.gcs.model.ship.ShipCameraReversal;
import com.selvovan.gcs.model.ship.ShipCameraShake;
import com.selvovan.gcs.model.ship.ShipCameraWB;
import com.selvovan.gcs.ui.fgt.ship.task.CameraBasicSettingTask;
import com.selvovan.gcs.utils.LanguageUtils;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.view.ship.ShipCameraSettingWheelViewAdapter;
import com.selvovan.gcs.view.wheelview.AbstractWheel;
import com.selvovan.gcs.view.wheelview.OnWheelScrollListener;
import com.selvovan.gcs.view.wheelview.WheelHorizontalView;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4Dis;
import com.selvovan.localhttp.entity.PVW4Ev;
import com.selvovan.localhttp.entity.PVW4Flip;
import com.selvovan.localhttp.entity.PVW4Iso;
import com.selvovan.localhttp.entity.PVW4Ldc;
import com.selvovan.localhttp.entity.PVW4Ttl;
import com.selvovan.localhttp.entity.PVW4Wb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the View half of CameraBasicSettingTask. Wheel positions are always indexes, and device
 * values are strings or ints translated through the parameter lists below.
 */
public class CameraBasicSettingFragment extends BaseFragment implements CameraBasicSettingTask.View {

    @BindView(R2.id.ship_camera_basic_iso_horizontal_view)
    WheelHorizontalView shipCameraBasicIsoHorizontalView;

    @BindView(R2.id.ship_camera_basic_ev_horizontal_view)
    WheelHorizontalView shipCameraBasicEvHorizontalView;

    @BindView(R2.id.ship_camera_basic_wb_horizontal_view)
    WheelHorizontalView shipCameraBasicWbHorizontalView;

    @BindView(R2.id.ship_camera_basic_mm_horizontal_view)
    WheelHorizontalView shipCameraBasicMmHorizontalView;

    @BindView(R2.id.ship_camera_basic_ldc_horizontal_view)
    WheelHorizontalView shipCamaraBasicLdc;

    @BindView(R2.id.ship_camera_basic_iso_value)
    TextView shipCameraBasicIsoValue;

    @BindView(R2.id.ship_camera_basic_ev_value)
    TextView shipCameraBasicEvValue;

    @BindView(R2.id.ship_camera_basic_wb_value)
    TextView shipCameraBasicWbValue;

    @BindView(R2.id.ship_camera_basic_mm_value)
    TextView shipCameraBasicMmValue;

    @BindView(R2.id.ship_camera_basic_ldc_values)
    TextView shipCameraBasicLdcValues;

    @BindView(R2.id.ship_camera_reversal_switch)
    ToggleButton shipCameraReversalSwitch;

    @BindView(R2.id.ship_camera_shake_switch)
    ToggleButton shipCameraShakeSwitch;

    public static final String CAMERA_VALUE = "value";
    public static final String CAMERA_COMMOND = "commond";
    public static final String CAMERA_TITLE = "title";
    public static final String CAMERA_ITEMS = "items";
    public static final String CAMERA_TYPE = "type";
    public static final String CAMERA_TYPE_NORMAL = "normal";
    public static final String CAMERA_TYPE_SIDE = "slide";
    public static final String CAMERA_TYPE_NOCHILD = "noChild";

    private static final String TAG = "CameraBasicSettingFragm";

    /**
     * Message codes used both as Message.what and as the key for removeMessages, so each setting
     * has its own debounce slot. dealWithMessage has cases only for codes 0 to 4.
     */
    private final int SHIP_CAMERA_ISO_VALUSE = 0;
    private final int SHIP_CAMERA_EV_VALUSE = 1;
    private final int SHIP_CAMERA_WB_VALUSE = 2;
    private final int SHIP_CAMERA_MM_VALUSE = 3;
    private final int SHIP_CAMERA_LDC_VALUSE = 4;
    private final int SHIP_CAMERA_SHAKE_VALUSE = 5;
    private final int SHIP_CAMERA_REVERSAL_VALUSE = 6;

    private CameraBasicSettingTask.Presenter mPresenter;

    /**
     * Position in each list is the wheel index for that device value, so list order must match the
     * label order of the matching string array resource. Example: an ISO report of "400" gives
     * indexOf 3, the fourth wheel item. A value that is not listed gives -1.
     */
    List<String> isoParameterArray = new ArrayList<>(Arrays.asList("0", "100", "200", "400", "800", "1600", "3200", "6400"));
    List<String> evParameterArray = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9"));
    List<String> wbParameterArray = new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5"));
    List<String> mmParameterArray = new ArrayList<>(Arrays.asList("0", "1"));
    List<String> ldcParameterArray = new ArrayList<>(Arrays.asList("0", "1"));

    /**
     * Each adapter is created in initData and later receives setHighlight calls marking the last
     * value sent or reported.
     */
    ShipCameraSettingWheelViewAdapter isoAdapter;
    ShipCameraSettingWheelViewAdapter evAdapter;
    ShipCameraSettingWheelViewAdapter wbAdapter;
    ShipCameraSettingWheelViewAdapter mmAdapter;
    ShipCameraSettingWheelViewAdapter ldcAdapter;

    /**
     * Last index either reported by the device or sent to it, per wheel. Settle events that equal
     * this value are ignored. Starting at -1 means any first settle counts as a change.
     */
    private int mCurrentIsoIndex = -1;
    private int mCurrentEvIndex = -1;
    private int mCurrentWbIndex = -1;
    private int mCurrentMmIndex = -1;
    private int mCurrentLdcIndex = -1;

    /**
     * Delivers the delayed wheel messages to dealWithMessage on the handler's thread.
     */
    private CameraBasicSettingHandler mHandler = new CameraBasicSettingHandler(this);

    /**
     * Forwards each message to the fragment passed to the constructor through
     * BaseHandleReference's referenceHandleMessage callback.
     */
    private static class CameraBasicSettingHandler extends BaseHandleReference<CameraBasicSettingFragment> {

        private CameraBasicSettingHandler(CameraBasicSettingFragment mActivity) {
            super(mActivity);
        }

        @Override
        public void referenceHandleMessage(CameraBasicSettingFragment activity, Message msg) {
            activity.dealWithMessage(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_camera_basic_setting_layout);
    }

    /**
     * Order matters here. The presenter must exist before initData attaches listeners that can
     * post messages handled with mPresenter. The all-parameter request is queued last, once the
     * wheels have adapters to position.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = CameraBasicSettingTask.create(this);
        getLifecycle().addObserver(mPresenter);
        initData();
        // Builds a command for every parameter and queues it with MessageDispatchUtils. The result
        // type PVW4AllParams matches what updateAllParameterValue consumes.
        CmdModel cmdModel = CmdModel.Builder.get()
                .getAllParameter()
                .build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        // Tapping an item scrolls this wheel to it with animation. Sending happens only in the
        // scroll-finished handler below.
        shipCameraBasicIsoHorizontalView.addClickingListener((wheel, itemIndex) -> shipCameraBasicIsoHorizontalView.setCurrentItem(itemIndex, true));
        shipCameraBasicIsoHorizontalView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingStarted iso: " + wheel.getCurrentItem());
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingFinished iso: " + wheel.getCurrentItem());
                // Skips a settle on the index already sent or reported, so the same value is not
                // resent.
                if (mCurrentIsoIndex == wheel.getCurrentItem()) {
                    return;
                }
                mCurrentIsoIndex = wheel.getCurrentItem();
                // Debounce: a pending ISO message is dropped before the new one is posted.
                // Example: settling on index 2 and then on index 3 within 500 ms sends only 3.
                mHandler.removeMessages(SHIP_CAMERA_ISO_VALUSE);
                Message message = mHandler.obtainMessage(SHIP_CAMERA_ISO_VALUSE);
                // arg1 carries the wheel index, not the ISO string. dealWithMessage passes the
                // index on to the presenter.
                message.arg1 = wheel.getCurrentItem();
                mHandler.sendMessageDelayed(message, 500);
            }
        });

        // The EV, WB, MM and LDC wheels repeat the ISO pattern, each with its own mCurrent*Index
        // field and message code.
        shipCameraBasicEvHorizontalView.addClickingListener((wheel, itemIndex) -> shipCameraBasicEvHorizontalView.setCurrentItem(itemIndex, true));
        shipCameraBasicEvHorizontalView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingStarted ev: " + mCurrentEvIndex);
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingFinished ev: " + wheel.getCurrentItem());
                if (mCurrentEvIndex == wheel.getCurrentItem()) {
                    return;
                }
                mCurrentEvIndex = wheel.getCurrentItem();
                mHandler.removeMessages(SHIP_CAMERA_EV_VALUSE);
                Message message = mHandler.obtainMessage(SHIP_CAMERA_EV_VALUSE);
                message.arg1 = wheel.getCurrentItem();
                mHandler.sendMessageDelayed(message, 500);
            }
        });

        shipCameraBasicWbHorizontalView.addClickingListener((wheel, i) -> shipCameraBasicWbHorizontalView.setCurrentItem(i, true));
        shipCameraBasicWbHorizontalView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingStarted: " + wheel.getCurrentItem());
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingFinished: " + wheel.getCurrentItem());
                if (mCurrentWbIndex == wheel.getCurrentItem()) {
                    return;
                }
                mCurrentWbIndex = wheel.getCurrentItem();
                mHandler.removeMessages(SHIP_CAMERA_WB_VALUSE);
                Message message = mHandler.obtainMessage(SHIP_CAMERA_WB_VALUSE);
                message.arg1 = wheel.getCurrentItem();
                mHandler.sendMessageDelayed(message, 500);
            }
        });

        shipCameraBasicMmHorizontalView.addClickingListener((wheel, i) -> shipCameraBasicMmHorizontalView.setCurrentItem(i, true));
        shipCameraBasicMmHorizontalView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingStarted: " + wheel.getCurrentItem());
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingFinished: " + wheel.getCurrentItem());
                if (mCurrentMmIndex == wheel.getCurrentItem()) {
                    return;
                }
                mCurrentMmIndex = wheel.getCurrentItem();
                mHandler.removeMessages(SHIP_CAMERA_MM_VALUSE);
                Message message = mHandler.obtainMessage(SHIP_CAMERA_MM_VALUSE);
                message.arg1 = wheel.getCurrentItem();
                mHandler.sendMessageDelayed(message, 500);
            }
        });

        shipCamaraBasicLdc.addClickingListener((wheel, i) -> shipCamaraBasicLdc.setCurrentItem(i, true));
        shipCamaraBasicLdc.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingStarted: " + wheel.getCurrentItem());
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                Log.e(TAG, "onScrollingFinished: " + wheel.getCurrentItem());
                if (mCurrentLdcIndex == wheel.getCurrentItem()) {
                    return;
                }
                mCurrentLdcIndex = wheel.getCurrentItem();
                mHandler.removeMessages(SHIP_CAMERA_LDC_VALUSE);
                Message msg = mHandler.obtainMessage(SHIP_CAMERA_LDC_VALUSE);
                msg.arg1 = wheel.getCurrentItem();
                mHandler.sendMessageDelayed(msg, 500);
            }
        });

    }

    /**
     * 初始化相机模数据
     */
    public void initData() {
        // Labels come from string array resources, so the text shown on the wheel can differ from
        // the value strings held in the parameter lists.
        String[] list = getActivity().getResources().getStringArray(R.array.ship_camera_iso);
        isoAdapter = new ShipCameraSettingWheelViewAdapter(getActivity(), list);
        shipCameraBasicIsoHorizontalView.setViewAdapter(isoAdapter);

        list = getActivity().getResources().getStringArray(R.array.ship_camera_ev);
        evAdapter = new ShipCameraSettingWheelViewAdapter(getActivity(), list);
        shipCameraBasicEvHorizontalView.setViewAdapter(evAdapter);
        // EV starts at index 4, which in evParameterArray is "5", the middle of nine entries.
        // Index 4 is also the fallback used when a reported EV is not listed.
        shipCameraBasicEvHorizontalView.setCurrentItem(4);
        evAdapter.setHighlight(4);

        list = getActivity().getResources().getStringArray(R.array.ship_common_awb);
        wbAdapter = new ShipCameraSettingWheelViewAdapter(getActivity(), list);
        shipCameraBasicWbHorizontalView.setViewAdapter(wbAdapter);

        list = getActivity().getResources().getStringArray(R.array.ship_common_metering_mode);
        mmAdapter = new ShipCameraSettingWheelViewAdapter(getActivity(), list);
        // When LanguageUtils reports "en", the metering mode items are widened to 128 dp. The LDC
        // wheel below gets the same treatment.
        if (TextUtils.equals(LanguageUtils.getLanguage(getContext()), "en")) {
            mmAdapter.setLayoutWidth(Utils.dipToPx(128.0F));
        }
        shipCameraBasicMmHorizontalView.setViewAdapter(mmAdapter);
        list = getActivity().getResources().getStringArray(R.array.ship_common_ldc_mode);
        ldcAdapter = new ShipCameraSettingWheelViewAdapter(getActivity(), list);
        if (TextUtils.equals(LanguageUtils.getLanguage(getContext()), "en")) {
            ldcAdapter.setLayoutWidth(Utils.dipToPx(128.0F));
        }
        shipCamaraBasicLdc.setViewAdapter(ldcAdapter);

        // Called last, after every wheel has its adapter.
        initListener();

    }

    @Override
    public void updateAllParameterValue(BaseModel<PVW4AllParams> parameter) {
        // Returns early if processLogic has not yet created the presenter. The toggle listeners
        // attached below call the presenter.
        if (mPresenter == null) {
            return;
        }
        //更新iso
        String isoValue = parameter.Parameter.iso;
        // An unlisted ISO value gives -1, which is stored and passed on unchanged. Only EV gets a
        // fallback.
        int indexIso = isoParameterArray.indexOf(isoValue);
        // The index is recorded before the wheel moves, so a later settle on this same position is
        // treated as unchanged and is not sent back.
        mCurrentIsoIndex = indexIso;
        isoAdapter.setHighlight(indexIso);
        shipCameraBasicIsoHorizontalView.setCurrentItem(indexIso);
        //更新ev
        String evValue = parameter.Parameter.ev;
        int evIndex = evParameterArray.indexOf(evValue);
        // Example: a reported EV of "0" is not in the list. indexOf returns -1, so the wheel falls
        // back to index 4.
        if (evIndex == -1) {
            evIndex = 4;
        }
        mCurrentEvIndex = evIndex;
        evAdapter.setHighlight(evIndex);
        shipCameraBasicEvHorizontalView.setCurrentItem(evIndex);
        //更新白平衡
        String wbValue = parameter.Parameter.white_balance;
        int wbIndex = wbParameterArray.indexOf(wbValue);
        wbAdapter.setHighlight(wbIndex);
        mCurrentWbIndex = wbIndex;
        shipCameraBasicWbHorizontalView.setCurrentItem(wbIndex);
        //更新广角
        String ldcValue = parameter.Parameter.ldc_val;
        int ldcIndex = ldcParameterArray.indexOf(ldcValue);
        mCurrentLdcIndex = ldcIndex;
        ldcAdapter.setHighlight(ldcIndex);
        shipCamaraBasicLdc.setCurrentItem(ldcIndex);
        //更新测光模式
        String mmValue = parameter.Parameter.metering_mode;
        int mmIndex = mmParameterArray.indexOf(mmValue);
        mCurrentMmIndex = mmIndex;
        mmAdapter.setHighlight(mmIndex);
        shipCameraBasicMmHorizontalView.setCurrentItem(mmIndex);

        // flip_val arrives as a string and is parsed. Only 1 turns the switch on. parseInt throws
        // on text that is not numeric, and no catch surrounds it here.
        int isFlip = Integer.parseInt(parameter.Parameter.flip_val);
        shipCameraReversalSwitch.setChecked(isFlip == 1);

        int isShake = Integer.parseInt(parameter.Parameter.dis_val);
        shipCameraShakeSwitch.setChecked(isShake == 1);

        // The listeners are attached only after setChecked, so setting the initial state does not
        // call the presenter. After this point, any setChecked that changes the state, including
        // the per-setting reversal and shake updates below, fires these listeners. Each full
        // update replaces the previous listener.
        shipCameraReversalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the switch's new checked state. The value read from isChecked() matches
                // the callback's isChecked argument.
                mPresenter.setReversalEnable(shipCameraReversalSwitch.isChecked());
            }
        });
        shipCameraShakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setShakeEnable(shipCameraShakeSwitch.isChecked());
            }
        });
    }

    /**
     * The per-setting updates move only the wheel and leave the highlight unchanged. The ISO
     * updates also record the reported index in mCurrentIsoIndex, as updateAllParameterValue does,
     * so settling on another index afterwards sends it. The other updates leave mCurrent*Index
     * unchanged, so if the user then settles on the previously sent index, nothing is sent.
     */
    @Override
    public void updateISOParameterValue(BaseModel<PVW4Iso> parameter) {
        //iso
        String isoValue = parameter.Parameter.normal_photo_exposure_isoVal;
        int indexIso = isoParameterArray.indexOf(isoValue);
        mCurrentIsoIndex = indexIso;
        shipCameraBasicIsoHorizontalView.setCurrentItem(indexIso);
    }

    @Override
    public void updateEvParameterValue(BaseModel<PVW4Ev> parameter) {
        //ev
        String evValue = parameter.Parameter.normal_photo_exposure_EVVal;
        // Unlike updateAllParameterValue and the String overload, an unlisted EV here is not
        // replaced by 4, so -1 reaches setCurrentItem.
        int evIndex = evParameterArray.indexOf(evValue);
        shipCameraBasicEvHorizontalView.setCurrentItem(evIndex);
    }

    @Override
    public void updateWbParameterValue(BaseModel<PVW4Wb> parameter) {
        //wb
        String wbValue = parameter.Parameter.normal_photo_exposure_wbVal;
        int wbIndex = wbParameterArray.indexOf(wbValue);
        shipCameraBasicWbHorizontalView.setCurrentItem(wbIndex);
    }

    @Override
    public void updateLDCParameterValue(BaseModel<PVW4Ldc> parameter) {
        //ldc
        String ldcValue = parameter.Parameter.var_enable;
        int ldcIndex = ldcParameterArray.indexOf(ldcValue);
        shipCamaraBasicLdc.setCurrentItem(ldcIndex);
        // Logs the mapped index, -1 when the reported value is not in ldcParameterArray.
        Log.e(TAG, "updateLDCParameterValue: " + ldcIndex);
    }

    @Override
    public void updateMMParameterValue(BaseModel<PVW4Ttl> parameter) {
        //mm
        String mmValue = parameter.Parameter.normal_photo_exposure_metryVal;
        int mmIndex = mmParameterArray.indexOf(mmValue);
        shipCameraBasicMmHorizontalView.setCurrentItem(mmIndex);
    }

    @Override
    public void updateReversalParameterValue(BaseModel<PVW4Flip> parameter) {
        // Here var_enable is already an int, so no parsing is needed. 1 means checked.
        int isFlip = parameter.Parameter.var_enable;
        shipCameraReversalSwitch.setChecked(isFlip == 1 ? true : false);
    }

    @Override
    public void updateShakeParameterValue(BaseModel<PVW4Dis> parameter) {
        // Same rule as reversal. If updateAllParameterValue has already attached the listener, a
        // change of state here also calls mPresenter.setShakeEnable.
        int isShake = parameter.Parameter.var_enable;
        shipCameraShakeSwitch.setChecked(isShake == 1 ? true : false);
    }

    /**
     * 更新iso可用参数
     */
    @Override
    public void updateISOParameterValue(String parameter) {
        // The String overloads decode a raw JSON reply. Any exception, from malformed JSON, a
        // missing parameter object or a view call, is swallowed, so a bad reply leaves the UI as
        // it was.
        try {
            Gson gson = new Gson();
            // A reply that is empty, or exactly "Success", carries no parameter object and is
            // ignored before parsing.
            if (TextUtils.isEmpty(parameter) || "Success".equals(parameter)) {
                return;
            }
            ShipCameraIso shipCameraIso = gson.fromJson(parameter, ShipCameraIso.class);

            String isoValue = shipCameraIso.getParameter().getNormal_photo_exposure_isoVal();
            int indexIso = isoParameterArray.indexOf(isoValue);

            // As in the model overload, only ISO records the reported index, so a later settle on
            // that position is not resent.
            mCurrentIsoIndex = indexIso;
            shipCameraBasicIsoHorizontalView.setCurrentItem(indexIso);
        } catch (Exception e) {

        }
    }

    /**
     * 更新ev可用参数
     */
    @Override
    public void updateEvParameterValue(String parameter) {
        try {
            Gson gson = new Gson();
            if (TextUtils.isEmpty(parameter) || "Success".equals(parameter)) {
                return;
            }
            ShipCameraEv shipCameraEv = gson.fromJson(parameter, ShipCameraEv.class);
            String evValue = shipCameraEv.getParameter().getNormal_photo_exposure_EVVal();
            int evIndex = evParameterArray.indexOf(evValue);
            // Same EV fallback to index 4 as in updateAllParameterValue.
            if (evIndex == -1) {
                evIndex = 4;
            }
            shipCameraBasicEvHorizontalView.setCurrentItem(evIndex);
        } catch (Exception e) {

        }
    }

    /**
     * 更新wb可用参数
     */
    @Override
    public void updateWbParameterValue(String parameter) {
        try {
            Gson gson = new Gson();
            if (TextUtils.isEmpty(parameter) || "Success".equals(parameter)) {
                return;
            }
            ShipCameraWB shipCameraWB = gson.fromJson(parameter, ShipCameraWB.class);
            String wbValue = shipCameraWB.getParameter().getNormal_photo_exposure_wbVal();
            int wbIndex = wbParameterArray.indexOf(wbValue);
            // The highlight and mCurrentWbIndex are left as they were. Only the wheel position
            // follows the report.
            shipCameraBasicWbHorizontalView.setCurrentItem(wbIndex);
        } catch (Exception e) {

        }
    }

    /**
     * 更新mm可用参数
     */
    @Override
    public void updateMMParameterValue(String parameter) {
        try {
            Gson gson = new Gson();
            if (TextUtils.isEmpty(parameter) || "Success".equals(parameter)) {
                return;
            }
            ShipCameraMeteringMode shipCameraMeteringMode = gson.fromJson(parameter, ShipCameraMeteringMode.class);
            String mmValue = shipCameraMeteringMode.getParameter().getNormal_photo_exposure_metryVal();
            int mmIndex = mmParameterArray.indexOf(mmValue);
            shipCameraBasicMmHorizontalView.setCurrentItem(mmIndex);
        } catch (Exception e) {

        }

    }

    /**
     * 更新ldc可用参数
     */
    @Override
    public void updateLDCParameterValue(String parameter) {
        try {
            Gson gson = new Gson();
            if (TextUtils.isEmpty(parameter) || "Success".equals(parameter)) {
                return;
            }
            ShipCameraLDC shipCameraLDC = gson.fromJson(parameter, ShipCameraLDC.class);
            // The LDC state comes from get_$VarEnable110 as a string and is mapped through
            // ldcParameterArray. "0" gives index 0 and "1" gives index 1.
            String ldcValue = shipCameraLDC.getParameter().get_$VarEnable110();
            int ldcIndex = ldcParameterArray.indexOf(ldcValue);
            shipCamaraBasicLdc.setCurrentItem(ldcIndex);
        } catch (Exception e) {

        }
    }

    /**
     * 更新翻转开关状态
     */
    @Override
    public void updateReversalParameterValue(String parameter) {
        try {
            Gson gson = new Gson();
            if (TextUtils.isEmpty(parameter) || "Success".equals(parameter)) {
                return;
            }
            ShipCameraReversal shipCameraReversal = gson.fromJson(parameter, ShipCameraReversal.class);
            // Reversal state comes back as an int, where 1 means checked. The shake overload below
            // reads get_$VarEnable71 the same way.
            int isFlip = shipCameraReversal.getParameter().get_$VarEnable85();
            shipCameraReversalSwitch.setChecked(isFlip == 1 ? true : false);
        } catch (Exception e) {

        }
    }

    /**
     * 更新防抖开关状态
     */
    @Override
    public void updateShakeParameterValue(String parameter) {
        try {
            Gson gson = new Gson();
            if (TextUtils.isEmpty(parameter) || "Success".equals(parameter)) {
                return;
            }
            ShipCameraShake shipCameraShake = gson.fromJson(parameter, ShipCameraShake.class);
            int isShake = shipCameraShake.getParameter().get_$VarEnable71();
            shipCameraShakeSwitch.setChecked(isShake == 1 ? true : false);
        } catch (Exception e) {

        }
    }

    /**
     * 异步handler处理
     */
    private void dealWithMessage(Message msg) {
        // Messages run 500 ms after posting, so the activity may already be gone. In that case the
        // pending setting is dropped rather than sent.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        // Only codes 0 to 4 have cases. A message with any other what is ignored.
        switch (msg.what) {
            //设置iso值
            case SHIP_CAMERA_ISO_VALUSE:
                int currentIso = msg.arg1;
                // Sends the index, then highlights it. Example: after the user settles ISO on
                // index 3, setISOParameter(3) runs and item 3 becomes highlighted, whatever the
                // device later reports.
                mPresenter.setISOParameter(currentIso);
                isoAdapter.setHighlight(currentIso);
                break;
            //设置ev值
            case SHIP_CAMERA_EV_VALUSE:
                int currentEv = msg.arg1;
                // EV, WB, MM and LDC follow the same send-then-highlight order with their own
                // presenter setter and adapter.
                mPresenter.setEvParameter(currentEv);
                evAdapter.setHighlight(currentEv);
                break;
            //设置wb值
            case SHIP_CAMERA_WB_VALUSE:
                int currentWb = msg.arg1;
                mPresenter.setWbParameter(currentWb);
                wbAdapter.setHighlight(currentWb);
                break;
            //设置mm值
            case SHIP_CAMERA_MM_VALUSE:
                int currentMm = msg.arg1;
                mPresenter.setMMParameter(currentMm);
                mmAdapter.setHighlight(currentMm);
                break;
            //设置ldc值
            case SHIP_CAMERA_LDC_VALUSE:
                int currentLdc = msg.arg1;
                mPresenter.setLDCParameter(currentLdc);
                ldcAdapter.setHighlight(currentLdc);
                break;
        }
    }
}
