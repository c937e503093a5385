/*
 * Lets the user type or scan the SSID of a device network and join it, then opens the home screen
 * once the device reports a connection. The SSID field is prefilled from the saved "AP03_DV_SSID"
 * preference or, when present, the "ssid" argument, and the connect button is enabled only while
 * the text passes checkWifiStartName. Tapping connect either sends the user to Wi-Fi settings or
 * asks WifiConnectUtils to join with a fixed password; before Android Q a loading bar and an
 * 8-second timeout message run alongside. The fragment listens to Ap03ConnectionStatusManager from
 * setListener until onDetach, and a connected event saves the SSID, marks success and finishes the
 * activity.
 */
package com.selvovan.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.WifiConnectUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.home.R;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.home.ui.activity.QrCaptureActivity;

public class DvModeMainFragment extends BaseFragment implements Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {

    private static final String TAG = "DvModeMainFragment";
    private EditText mEditSsid;
    private Button mWifiBtn;
    private String ssid;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private WifiConnectUtils wifiConnectUtils;
    private Activity activity;
    /**
     * Request code for the QR scan started from the scan icon; onActivityResult handles only
     * results carrying this value.
     */
    private int mRequestCode = 1001;
    /**
     * The field text captured when connect was tapped; it is saved to preferences only after a
     * successful connection.
     */
    private String ssidEditStr;
    /**
     * Created when the field is initialised, so the handler exists before any lifecycle callback
     * and can be cleared in onDetach.
     */
    private DVModeMainHandler mDVModeMainHandler = new DVModeMainHandler(this);
    private LoadingProgressBar loadingProgressBar;
    // 发送连接wifi延时
    private static final int SET_CHANGE_WIFI_TIMEOUT = 110;
    /**
     * Set true by onDeviceConnectionChange; the timeout message reads it to decide whether to show
     * the failure toast.
     */
    private boolean isConnectSuccess = false;//是否连接成功

    @Override
    public void onStart() {
        super.onStart();
        android.util.Log.d(TAG, "onStart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }


    /**
     * As a static nested class it holds no implicit reference to the fragment; each message is
     * forwarded to dealWithMessage on the referent.
     */
    private static  class DVModeMainHandler extends BaseHandleReference<DvModeMainFragment>{

        public DVModeMainHandler(DvModeMainFragment referent) {
            super(referent);
        }

        @Override
        public void referenceHandleMessage(DvModeMainFragment activity, Message msg) {

           activity.dealWithMessage(msg);

        }
    }

    private void dealWithMessage(Message msg){

        switch (msg.what){

            case SET_CHANGE_WIFI_TIMEOUT:
                // If the connected event already arrived, the timeout does nothing; otherwise the
                // loading bar closes and a failure toast is shown.
                if (!isConnectSuccess) {
                    loadingProgressBar.dismiss();
                    ToastUtils.shortToast(getResources().getString(R.string.AP03_DV_Msg_24_4));
                }
                break;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d("onDeviceConnectionChange: onDetach ... ");
        // Unregistering stops connection events from reaching a detached fragment, and removing
        // the pending timeout keeps it from firing afterwards.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);
        mDVModeMainHandler.removeMessages(SET_CHANGE_WIFI_TIMEOUT);
        activity = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_dv_main_fragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        mEditSsid = (EditText) findViewById(R.id.edit_ssid);
        ImageView back = (ImageView) findViewById(R.id.image_back);
        ImageView qr = (ImageView) findViewById(R.id.image_2_qr);
        TextView help = (TextView) findViewById(R.id.text_help);

        mWifiBtn = (Button) findViewById(R.id.wifi_connect_button);

        // Built with the activity captured in onAttach, so initView depends on onAttach having
        // run.
        loadingProgressBar = new LoadingProgressBar(activity);
        back.setOnClickListener((View v) -> {
            if (activity != null) activity.finish();
        });

        help.setOnClickListener((View v) -> {
            Navigation.findNavController(v).navigate(R.id.action_2_help);
        });

        // The scan result comes back through onActivityResult under mRequestCode.
        qr.setOnClickListener((View v) ->
                QrCaptureActivity.startConnectScanActivity(this,1,getResources().getString(R.string.AP03_ConnectGuide_34),mRequestCode));

        mWifiBtn.setOnClickListener((View v)->{

            //判断进入系统设置连接wifi
            if(!wifiConnectUtils.isWifiOpened()){

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                    getActivity().startActivity(panelIntent);

                }else{
                    ToastUtils.shortToast(getResources().getString(R.string.AP03_ConnectGuide_95));
                }


            }else{

                ssidEditStr = mEditSsid.getText().toString();
                // The field text is checked again at tap time before any connect call.
                if (checkWifiStartName(ssidEditStr)){

                    // On Q and later only addNetWorkQ is called, with no loading bar or timeout;
                    // success then shows only through onDeviceConnectionChange.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        wifiConnectUtils.addNetWorkQ(ssidEditStr,"12345678");

                    }else{
                        wifiConnectUtils.addNetWork(ssidEditStr, "12345678", 2);
                        loadingProgressBar.show();

                        // If no connected event sets isConnectSuccess within these 8 seconds,
                        // dealWithMessage dismisses the bar and shows a toast.
                        mDVModeMainHandler.sendEmptyMessageDelayed(SET_CHANGE_WIFI_TIMEOUT,8000);

                    }
                }
            }
        });


    }

    /**
     * 首部判断
     */
    private boolean checkWifiStartName(String ssid){

        // Returns true for text starting with "PEM", "EggX" or "AP03"; for example "AP03_1A2B"
        // passes, "Home" fails, and an empty string fails all three tests.
        return !TextUtils.isEmpty(ssid) && ssid.startsWith("PEM") || ssid.startsWith("EggX") || ssid.startsWith("AP03");

    }

    @Override
    protected void initData() {
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        wifiConnectUtils = new WifiConnectUtils(activity);
        // The last SSID that connected successfully, written by onDeviceConnectionChange.
        ssid = sharedPreferencesUtils.getString("AP03_DV_SSID");

        // A non-empty "ssid" argument, as sent by the help page after a scan, replaces the saved
        // value.
        if (getArguments()!=null){

            String scanSsidStr = getArguments().getString("ssid");
            if (!TextUtils.isEmpty(scanSsidStr))
                ssid = scanSsidStr;
        }

        mEditSsid.setText(ssid);
        // The text is set before the watcher is attached, so the button state for the first value
        // has to be computed here.
        if (checkWifiStartName(mEditSsid.getText().toString())){
            mWifiBtn.setEnabled(true);
        }else
            mWifiBtn.setEnabled(false);

        mEditSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ssidEdit = s.toString();
                processSsid(ssidEdit);

            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Paired with removeConnectionChangeListener in onDetach.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
    }

    /**
     * 设置按钮的状态
     */
    private void  processSsid(String ssid){

        // Runs on every edit, including the one onActivityResult makes, so a scanned SSID updates
        // the button at once.
        if (checkWifiStartName(ssid)){
            mWifiBtn.setEnabled(true);
        }else
            mWifiBtn.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {//RESULT_OK = -1
            return;
        }
        // The scanned code goes into the field, and the TextWatcher then updates the button.
        if (mRequestCode == requestCode) {
            String ssid = data.getStringExtra("qr_result_code");
            LogUtils.d("ssid = " + ssid);
            mEditSsid.setText(ssid);
        }


    }

    @Override
    public void onDeviceConnectionChange(boolean isConnected) {


        // Events before onAttach or initData, or after onDetach, are dropped; the body runs via
        // runOnUiThread because the callback may arrive on another thread.
        if (null != activity && sharedPreferencesUtils != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // While Constant.ACTIVATION_FLAG is set, connection events are ignored here.
                    if (Constant.ACTIVATION_FLAG){
                        return;
                    }

                    // Only a connected event acts; a disconnected one changes nothing.
                    if (isConnected){

                        Log.d(TAG, "onDeviceConnectionChange:  DVMode --> fragment finish");
                        if (!TextUtils.isEmpty(ssidEditStr)){
                            sharedPreferencesUtils.saveData("AP03_DV_SSID", ssidEditStr);
                        }
                        if(loadingProgressBar!=null && loadingProgressBar.isShowing()){
                            loadingProgressBar.dismiss();
                        }

                        isConnectSuccess = true;

                        // Starts HomeActivity and finishes the host activity, closing this screen.
                        Intent intent=new Intent(getActivity(),HomeActivity.class);
                        startActivity(intent);
                        activity.finish();

                    }
                }
            });
        }

    }
}
