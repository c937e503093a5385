/*
 * Shows a dialog where the user picks a sync range, posts the user id and that range to a cloud
 * log endpoint, and hands the parsed reply to a registered listener. A click on the start button
 * goes through executeSyncData, which checks the network, sets a busy flag and swaps the button
 * label. getServerAllFileData then enqueues an OkHttp POST whose callbacks run off the main
 * thread. parseUserAllDataJson and resetSyncButton post back to the UI thread before touching
 * views or state. showSyncComplete, called from outside, clears the flag and sets the label that
 * executeSyncData treats as a request to close the dialog.
 */
package cn.selvovan.flightlog.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.selvovan.flightlog.R;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.utils.HttpUtils;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NetUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.oss.bean.FlightLogUserAllData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SyncFlightLogFragment extends DialogFragment implements View.OnClickListener {
    private TextView mCancleBt,mStartSyncBt,mCleanCacheTv;
    private RadioButton mHalfYearSync,mOneSync ,mAllSync;
    private RadioGroup mRadioGroup;
    /**
     * Range code sent as the "time" form field: 0 for sub_sync_all, 1 for sub_sync_one, 2 for
     * sub_sync_half_year. It starts at 0, which matches the all option.
     */
    private int syncType=0;
    /**
     * Holds the button label from before a sync started, so resetSyncButton can put it back. It
     * stays null until the first sync begins.
     */
    private CharSequence mStartSyncText;
    private OnGetServerResultListener mOnGetServerResultListener;
    private OnCleanAllCsvListener mOnCleanAllCsvListener;

    /**
     * Drops repeat start clicks while a request is pending. It is set in executeSyncData and
     * cleared by cancel, resetSyncButton and showSyncComplete.
     */
    boolean isSynchronizing =false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flightlog_dialog_sync_date_layout, container, false);
        // The user cannot close the dialog with back or an outside touch, so closing goes through
        // its own buttons.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initListener dereferences the fields that initViews fills, so views must be bound first.
        initViews(view);
        initListener();
        super.onViewCreated(view, savedInstanceState);
    }

    public static SyncFlightLogFragment newInstance() {
        return new SyncFlightLogFragment();
    }


    private void initListener() {
        mCancleBt.setOnClickListener(this);
        mStartSyncBt.setOnClickListener(this);
        mCleanCacheTv.setOnClickListener(this);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than half-year or all falls into the else branch and selects type
                // 1. Each branch also swaps all three backgrounds so only the checked button looks
                // selected.
                if(checkedId==R.id.sub_sync_half_year){
                    syncType=2;
                    mOneSync.setBackground(getResources().getDrawable(R.drawable.log_uncheck_button_bg));
                    mHalfYearSync.setBackground(getResources().getDrawable(R.drawable.log_check_button_bg));
                    mAllSync.setBackground(getResources().getDrawable(R.drawable.log_uncheck_button_bg));
                }else if(checkedId==R.id.sub_sync_all){
                    syncType=0;
                    mOneSync.setBackground(getResources().getDrawable(R.drawable.log_uncheck_button_bg));
                    mHalfYearSync.setBackground(getResources().getDrawable(R.drawable.log_uncheck_button_bg));
                    mAllSync.setBackground(getResources().getDrawable(R.drawable.log_check_button_bg));
                }else {
                    syncType=1;
                    mOneSync.setBackground(getResources().getDrawable(R.drawable.log_check_button_bg));
                    mHalfYearSync.setBackground(getResources().getDrawable(R.drawable.log_uncheck_button_bg));
                    mAllSync.setBackground(getResources().getDrawable(R.drawable.log_uncheck_button_bg));
                }
            }
        });
    }

    private void initViews(View view) {
        mCancleBt=view.findViewById(R.id.sync_cancle_bt);
        mStartSyncBt=view.findViewById(R.id.sync_start_bt);
        mRadioGroup=view.findViewById(R.id.sync_group);
        mHalfYearSync=view.findViewById(R.id.sub_sync_half_year);
        mOneSync=view.findViewById(R.id.sub_sync_one);
        mAllSync=view.findViewById(R.id.sub_sync_all);
        mCleanCacheTv=view.findViewById(R.id.flightlog_clean_all_data_tv);
    }

    @Override
    public void onClick(View v) {
        int vid=  v.getId();
        if (vid == R.id.sync_cancle_bt) {
            isSynchronizing =false;
            dismiss();
        } else if (vid == R.id.sync_start_bt) {
            executeSyncData();
        }else  if (vid==R.id.flightlog_clean_all_data_tv){
            cleanAllData();
        }
    }

    private void cleanAllData() {
        final FragmentActivity activity = getActivity();
        if(activity!=null){
            // The lambda is the only click handler given, the other being null. It forwards to the
            // clean-all listener if one is set. With no activity attached, the click does nothing.
            DialogUtils.customDialog(activity, activity.getResources().getString(R.string.AP03_Msg_1),
                    activity.getResources().getString(R.string.AP03_FlightLog_53),
                    activity.getResources().getString(R.string.AP03_Activation_6),
                    activity.getResources().getString(R.string.AP03_Activation_9), v -> {
                        if(mOnCleanAllCsvListener!=null){
                            mOnCleanAllCsvListener.onCleanAllCsvFile();
                        }
                    }, null);
        }
    }

    /**
     * Order matters. The label check comes first, so that after showSyncComplete a click dismisses
     * the dialog instead of starting another sync. The busy check then ignores clicks while a
     * request is pending. The current label is saved before it is replaced, so a failed sync can
     * restore it.
     */
    private void executeSyncData() {
        String cancelText=getResources().getString(R.string.AP03_ConnectGuide_67);
        if(mStartSyncBt.getText().toString().trim().equals(cancelText)){
            dismiss();
            return;
        }
        if(isSynchronizing){
            return;
        }
        if(NetUtils.isConnected()){
            isSynchronizing =true;
            mStartSyncText = mStartSyncBt.getText();
            mStartSyncBt.setText(R.string.AP03_FlightLog_52);
            getServerAllFileData(SharedPreferencesUtils.getInstance().getUserInfo().getUserId());
        }else{
            final FragmentActivity activity = getActivity();
            if(activity!=null){
                // When offline, only a toast is shown; the flag and the label stay unchanged.
                ToastUtils.shortToast(activity.getResources().getString(R.string.APP_Msg_5));
            }
        }
    }


    private void getServerAllFileData(String userId) {
        OkHttpClient client = new OkHttpClient();
        // The form is built now with the current syncType, so changing the radio choice later does
        // not alter this pending request.
        FormBody.Builder formBody = new FormBody.Builder().add("userId", userId).add("time",String.valueOf(syncType));
        Request.Builder url = new Request.Builder().post(formBody.build()).url(Ap03GlobalConfig.cloud("http://logs.example:9991/queryUserFlyLogs"));
        Call call = client.newCall(url.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors only log and restore the button; the user is shown no message.
                LogUtils.d("log_request",".....onFailure()");
                resetSyncButton();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success code closes the response and restores the button without parsing
                // the body.
                if (!response.isSuccessful()) {
                    LogUtils.d("log_request", "code=" + response.code());
                    response.close();
                    resetSyncButton();
                    return;
                }
                // The body is read on the callback thread. Parsing and listener delivery are
                // posted to the UI thread inside parseUserAllDataJson.
                String result = response.body().string();
                LogUtils.d("log_request", "result=" + result);
                parseUserAllDataJson(result);
                response.body().close();
            }
        });
    }

    /**
     * The whole body runs on the UI thread. Malformed JSON and a null parse result both restore
     * the button. Status 0 counts as success and passes the full object to the listener; any other
     * status restores the button.
     */
    private void parseUserAllDataJson(String result) {
        HttpUtils.runOnUiThread(()->{
            Gson gson = new Gson();
            FlightLogUserAllData userAllData;
            try {
                userAllData = gson.fromJson(result, FlightLogUserAllData.class);
            } catch (JsonParseException e) {
                userAllData = null;
            }
            if (userAllData == null) {
                resetSyncButton();
                return;
            }
            // On success the button keeps its syncing label. It changes only when showSyncComplete
            // is called.
            if (userAllData.getStatus() == 0) {
                LogUtils.d("log_request","  服务器返回同步结果 getFlyLogs().size="+userAllData.getFlyLogs().size());
                if(mOnGetServerResultListener!=null){
                    mOnGetServerResultListener.onGetServerResult(userAllData);
                }
            } else {
                LogUtils.d("log_request","..日志服务器返回请求失败...getStatus()= "+userAllData.getStatus());
                resetSyncButton();
            }
        });
    }

    /**
     * Posted to the UI thread because the OkHttp callbacks call it from a background thread.
     * Restoring mStartSyncText brings back the label that was shown before the sync.
     */
    private void resetSyncButton() {
        HttpUtils.runOnUiThread(() -> {
            isSynchronizing = false;
            mStartSyncBt.setText(mStartSyncText);
        });
    }

    /**
     * Changes views directly, so it must be called on the UI thread. The label it sets is the one
     * executeSyncData compares against, which turns the start button into a close button.
     */
    public void showSyncComplete() {
        LogUtils.d("FlightLogActivity","....SyncFlightLogFragment reset sync button ");
        isSynchronizing =false;
        mStartSyncBt.setText(R.string.AP03_ConnectGuide_67);
    }

    public void setOnGetServerResultListener(OnGetServerResultListener onGetServerResultListener) {
        mOnGetServerResultListener = onGetServerResultListener;
    }

    /**
     * Called on the UI thread, and only when the server status is 0.
     */
    public interface OnGetServerResultListener {
        void onGetServerResult(FlightLogUserAllData userAllData);
    }

    public void setOnCleanAllCsvListener(OnCleanAllCsvListener onCleanAllCsvListener) {
        mOnCleanAllCsvListener = onCleanAllCsvListener;
    }

    /**
     * Fired from the confirmation dialog in cleanAllData; what gets cleared is up to the
     * implementer.
     */
    public interface OnCleanAllCsvListener {
        void onCleanAllCsvFile();
    }
}
