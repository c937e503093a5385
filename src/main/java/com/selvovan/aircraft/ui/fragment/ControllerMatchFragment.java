/*
 * Lets the user type or scan a controller code and sends it to the native SDK for pairing. The
 * text watcher, the SCAN_RESULT bus event and the ground connection listener all feed
 * enablePairBtn. That method makes the pair button clickable only when the code passes
 * checkStringEanble and GCSSDKConnManager reports the ground link connected. Pressing pair sends
 * operation 5. When the SDK reports result 2 for it, operation 13 follows, and result 2 for that
 * shows a toast. Listeners added in initData and setListener are removed again in onDestroy.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.activity.QRControllerMatchActivity;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UpdateUtils;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.Dl01ConnectCallback;

/**
 * 遥控器配对
 */

public class ControllerMatchFragment extends BaseFragment implements View.OnClickListener, PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener {

    private static final String Tag = "ControllerMatchFragment";

    private ImageView mBack, mCloseBt;
    private TextView mTextScan;
    private EditText mEditPsn;

    private TextView mTitle, mTextPair, mTextTips;

    /**
     * Assigned in setListener and null before that; executePairCode and getDl01CallBack call it
     * without a null check, so they depend on setListener having run.
     */
    private PVSDK_AP03_API powerApiSDK;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_controller_match;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = findViewById(R.id.general_setting_title_tv);
        mEditPsn = findViewById(R.id.edit_psn);
        mTextPair = findViewById(R.id.text_pair);
        mTextScan = findViewById(R.id.text_scan);
        mTextTips = findViewById(R.id.text_tip);

        mBack = findViewById(R.id.general_setting_back_iv);
        mBack.setVisibility(View.VISIBLE);

        mCloseBt = findViewById(R.id.general_setting_close_iv);

        mTitle.setText(getString(R.string.AP03_ConnectGuide_28));

        // The button starts greyed and unclickable until a valid code arrives from typing or
        // scanning.
        enablePairBtn(false);
    }


    /**
     * Receives scanned text from the bus, which only reaches this fragment after the register call
     * in initData; the code is read from key 0. A missing or empty entry disables pairing. setText
     * also fires the text watcher, so the button state is evaluated twice for one scan.
     */
    @Subscribe(code = RxBusConstant.SCAN_RESULT)
    public void getScanText(SparseArray<String> value) {

        String text = value.get(0);
        if (!TextUtils.isEmpty(text)) {
            mEditPsn.setText(text);

            enablePairBtn(checkStringEanble(text));
        } else {
            enablePairBtn(false);
        }
    }

    @Override
    protected void initData() {

        RxBus.get().register(this);

        mTextScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QRControllerMatchActivity.startCaptureActivity(getActivity(), 2);
            }
        });

        mEditPsn.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String editSring = s.toString();
                boolean isLegal = checkStringEanble(editSring);

                enablePairBtn(isLegal);
                LogUtils.d(Tag, "  fragment.. pair .. afterTextChanged   s =" + editSring);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mBack.setOnClickListener(this);
        mCloseBt.setOnClickListener(this);
        mTextPair.setOnClickListener(this);

    }


    /**
     * The colours follow isEaneble alone, but clickability also needs the ground link. A valid
     * code with the link down therefore looks active yet ignores taps.
     */
    private void enablePairBtn(boolean isEaneble) {

        if (isEaneble) {
            mTextPair.setBackground(getResources().getDrawable(R.drawable.guide_next_bg));
            mTextPair.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTextPair.setBackground(getResources().getDrawable(R.drawable.guide_item_grey_bg));
            mTextPair.setTextColor(getResources().getColor(R.color.grey_title));
        }
        mTextPair.setEnabled(isEaneble && GCSSDKConnManager.get().getDl01GrondConnectStatus());
    }

    /**
     * Accepts codes starting with EggX, PEM or AP03, or starting with 100E and containing AP
     * anywhere. "100E12AP345678" passes, "100E123" fails, and an empty string fails every clause.
     */
    private boolean checkStringEanble(String mString) {

        return (!TextUtils.isEmpty(mString) && mString.startsWith("EggX"))
                || mString.startsWith("PEM")
                || mString.startsWith("AP03")
                || (mString.startsWith("100E") && mString.contains("AP"));
    }


    @Override
    protected void setListener() {
        super.setListener();

        powerApiSDK = PVSDK_AP03_API.getInstance();
        // Registers this fragment so the SDK's operation results reach getDl01OperationResult.
        powerApiSDK.addAp03NotifyOnSetGetDl01OperationResultListener(this);

        GCSConnectionManager.get().addDl01GroundConnectionListener(dl01GrondConnectListener);
    }

    /**
     * Every link event except onCheckOk reports a disconnected state, so only a successful check
     * can re-enable pairing.
     */
    private Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {


        @Override
        public void onConnectLinkSuccess() {
            onRemoteConnectStatusChanged(false);
        }


        @Override
        public void onLinkDisconnect() {
            onRemoteConnectStatusChanged(false);
        }

        @Override
        public void onConnectLinkTimeOut() {
            onRemoteConnectStatusChanged(false);
        }


        @Override
        public void onConnectLinkFailed() {
            onRemoteConnectStatusChanged(false);
        }


        @Override
        public void onCheckError() {
            onRemoteConnectStatusChanged(false);
        }

        @Override
        public void onCheckOk() {
            onRemoteConnectStatusChanged(true);
        }
    };


    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.general_setting_back_iv) {
            SettingUtils.removeSecondaryFragment((AirCraftControlActivity) getActivity(), 106);
        } else if (viewId == R.id.general_setting_close_iv) {
            SettingUtils.closeGeneralSettingLayout((AirCraftControlActivity) getActivity());
        } else if (viewId == R.id.text_pair) {//确定配对
            executePairCode();
        }
    }

    /**
     * Trims the input and ignores blanks. A 100E code containing AP and longer than 6 characters
     * is rewritten to "EggX_" plus its last six characters, for example "100EAB12AP9F3C21" becomes
     * "EggX_9F3C21". EggX, PEM and AP03 codes are sent unchanged. Anything else, including a 100E
     * code of 6 characters or fewer, is only logged.
     */
    private void executePairCode() {
        String edt = mEditPsn.getText().toString();
        String trim = edt.trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        if (trim.startsWith("100E") && trim.contains("AP") && trim.length() > 6) {
            String last6PSN = trim.substring(trim.length() - 6);
            if (!TextUtils.isEmpty(last6PSN) && last6PSN.length() == 6) {
                String eggStr = "EggX" + "_" + last6PSN;
                powerApiSDK.setGetOperation(5, eggStr, 1);

                LogUtils.d(Tag, "...... click ...ok  ssid=" + eggStr);
            }
        } else if (trim.startsWith("EggX") || trim.startsWith("PEM") ||
                trim.startsWith("AP03")) {
            powerApiSDK.setGetOperation(5, trim, 1);
        }

        LogUtils.d(Tag, "...... click ...ok  trim=" + trim);
    }

    /**
     * Chains the operations: a result of 2 for operation 5 starts operation 13, and a result of 2
     * for operation 13 shows the toast. Other results for these two operations are only logged,
     * and other operations are ignored.
     */
    private void getDl01CallBack(int opereat, int result, String message) {

        if (opereat == 5 && result == 2) {
            powerApiSDK.setGetOperation(13, "", 1);

        } else if (opereat == 13 && result == 2) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Posted to the UI thread so the toast is shown there whichever thread the SDK
                // calls back on; it is skipped when the fragment is no longer attached.
                activity.runOnUiThread(() -> ToastUtils.shortToast(getString(R.string.AP03_GeneralSetting_146)));
            }
        } else if (opereat == 5 || opereat == 13) {
            LogUtils.v(Tag, " getAirDl01CallBack() ...opereat=" + opereat
                    + "  result=" + result);
        }
    }

    @Override
    public void getDl01OperationResult(int opereat, int result, String message) {
        getDl01CallBack(opereat, result, message);
    }


    @Override
    public void onDestroy() {

        // Removes the bus, SDK and ground-link registrations made in initData and setListener, so
        // callbacks stop reaching this fragment after it is destroyed.
        RxBus.get().unRegister(this);

        if (powerApiSDK != null) {
            powerApiSDK.removeSetGetDl01OperationResultListener(this);
        }

        if (dl01GrondConnectListener != null) {
            GCSConnectionManager.get().removeDl01GroundConnectionListener(dl01GrondConnectListener);
        }
        super.onDestroy();
    }

    /**
     * A disconnected status is dropped whenever UpdateUtils.lowFrequencyUpdate(500L) returns
     * false, while a connected status always goes through. The UI change runs on the UI thread and
     * is skipped if the fragment is detached.
     */
    private void onRemoteConnectStatusChanged(boolean isConnected) {

        if (!isConnected && !UpdateUtils.lowFrequencyUpdate(500L))
            return;

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        activity.runOnUiThread(() -> {

            if (isConnected) {
                String edt = mEditPsn.getText().toString();
                String trim = edt.trim();
                // With an empty field, a reconnect leaves the button as it was instead of enabling
                // it.
                if (TextUtils.isEmpty(trim)) {
                    return;
                }

                boolean canNext = checkStringEanble(trim);
                enablePairBtn(canNext);

            } else {
                enablePairBtn(false);
            }
        });
    }
}
