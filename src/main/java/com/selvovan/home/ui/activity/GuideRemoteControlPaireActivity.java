/*
 * Lets the user pair a remote controller by typing or scanning a code, then runs a two-step
 * pairing exchange through the AP03 SDK and shows the outcome in a dialog. Text from the input
 * field or from the QR scan result is checked against a set of accepted prefixes, and a match
 * enables the pair button. Pressing the button sends operation 5 with either the raw code or a
 * derived SSID. SDK results arrive through getDl01OperationResult: a success on operation 5
 * triggers operation 13, and the result of operation 13 picks the dialog. Separate listeners leave
 * the page when the device connects or the ground link drops, and the three registrations made in
 * setListener are undone in onDestroy.
 */
package com.selvovan.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.home.R;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerSDKCallback;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.VideoOnlyController;

public class GuideRemoteControlPaireActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, PowerSDKCallback.NotifyOnSetGetDl01OperationResultListener, Ap03ConnectionStatusManager.Ap03DeviceConnectionChangeListener {

    /**
     * Log tag for most log calls here; the pairing callback writes some lines under a separate
     * literal tag.
     */
    public static final String Tag = "GuideRemotePairActivity";

    private ImageView mQrScanIv;
    private TextView mPairBtn;
    private ImageView mTopBackView;
    private ImageView mTopCloseView;
    private TextView mTopTitle;
    private EditText mInputEditText;
    private PVSDK_AP03_API powerApiSDK;

    VideoOnlyController controller;
    /**
     * Request code used to start the QR scanner and matched again in onActivityResult.
     */
    public static final int  mRequestCode=10000;
    private NiceVideoPlayer mVideoView;

    private TextView mErrorView;

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the looping guide video on every resume. initVideo releases the player first,
        // so this second setup after initView starts from a clean player.
        initVideo(mVideoView, CacheUtil.getRawVideoPath(R.raw.home_guide_remote_pair_qrcode));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.release();
        // powerApiSDK is assigned only in setListener, which is why it is null-checked before
        // unregistering.
        if (powerApiSDK != null) powerApiSDK.removeSetGetDl01OperationResultListener(this);
        // Each listener added in setListener is removed here, so the shared managers stop calling
        // back into a destroyed activity.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().removeConnectionChangeListener(this);

        GCSConnectionManager.get().removeDl01GroundConnectionListener(dl01GrondConnectListener);

        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        // The window mode is set here, before the layout id is handed back.
        ScreenUtils.setFullScreen(this);
        ScreenUtils.noActionBar(this);
        return R.layout.home_activity_guide_remote_controler_paire_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopViews();

        mQrScanIv = findViewById(R.id.home_guide_pair_qrcode_scan);
        mInputEditText = findViewById(R.id.home_guide_pair_input);
        mErrorView = findViewById(R.id.home_guide_pair_error_tv);

        mPairBtn = findViewById(R.id.home_guide_pair_btn);
        // The button starts disabled. Only enablePairBtn, driven by text edits or a scan result,
        // turns it on.
        mPairBtn.setEnabled(false);

        mVideoView = findViewById(R.id.home_guide_pair_video_view);
        initVideo(mVideoView, CacheUtil.getRawVideoPath(R.raw.home_guide_remote_pair_qrcode));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTopBackView.setOnClickListener(this);
        mTopCloseView.setOnClickListener(this);

        mQrScanIv.setOnClickListener(this);
        mPairBtn.setOnClickListener(this);
        mInputEditText.addTextChangedListener(this);

        powerApiSDK = PVSDK_AP03_API.getInstance();
        // The result listener is registered before the user can tap pair, so the reply to
        // operation 5 reaches getDl01OperationResult.
        powerApiSDK.addAp03NotifyOnSetGetDl01OperationResultListener(this);
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addConnectionChangeListener(this);
        GCSConnectionManager.get().addDl01GroundConnectionListener(dl01GrondConnectListener);

    }

    private void initTopViews() {
        View TopView = findViewById(R.id.top_layout);
        mTopBackView = TopView.findViewById(R.id.gudie_top_back_iv);
        mTopCloseView = TopView.findViewById(R.id.gudie_top_close_iv);
        mTopTitle = TopView.findViewById(R.id.guide_top_tilte);
        mTopTitle.setText(getResources().getString(R.string.AP03_ConnectGuide_28));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_guide_pair_qrcode_scan) {
            // Opens the scanner with mRequestCode; the scanned text comes back through
            // onActivityResult.
            QrCaptureActivity.startConnectScanActivity(this, 0, getResources().getString(R.string.AP03_ConnectGuide_34), mRequestCode);
        } else if (id == R.id.home_guide_pair_btn) {
            executePairCode();
        } else if (id == R.id.gudie_top_back_iv) {
            onBackPressed();

        } else if (id == R.id.gudie_top_close_iv) {
            // Close jumps straight to HomeActivity and finishes this page. The transition is
            // overridden after finish, so the exit uses the top-in/bottom-out animations.
            Intent mIntent = new Intent(this, HomeActivity.class);
            startActivity(mIntent);
            finish();
            overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
        }

    }


    /**
     * Sends pairing operation 5 with either a derived SSID or the raw code. Empty or
     * whitespace-only input does nothing, and a code that matches neither branch below is only
     * logged.
     */
    private void executePairCode() {
        String result = mInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Codes that start with 100E and contain AP keep only their last six characters, placed
        // behind a fixed prefix. For input 100EAP123456 (length 12), the suffix is 123456 and the
        // SSID is the prefix plus 123456. Such a code of six characters or fewer passes the button
        // check but sends nothing here.
        if (result.startsWith("100E") && result.contains("AP") && result.length() > 6) {
            String tempStr = result.substring(result.length() - 6);
            if (!TextUtils.isEmpty(tempStr) && tempStr.length() == 6) {
                String mSSID = "EggX_" + tempStr;
                powerApiSDK.setGetOperation(5, mSSID, 1);
                LogUtils.d(Tag, "...... click ...ok  ssid=" + mSSID);
            }
        } else if (result.startsWith("EggX") || result.startsWith("PEM") || result.startsWith("AP03")) {
            // Codes with one of the other three accepted prefixes are sent unchanged.
            powerApiSDK.setGetOperation(5, result, 1);
        }
        LogUtils.d(Tag, "...... click ...ok  trim=" + result);
    }

    /**
     * Uses the success texts by default and swaps both title and body for the failure texts. In
     * either case the single button opens the device connection guide.
     */
    private void showPairDialog(boolean isPairSucess) {
        String dialogTitle = getResources().getString(R.string.AP03_ConnectGuide_45);
        String dialogContent = getResources().getString(R.string.AP03_ConnectGuide_46);

        if (!isPairSucess) {
            dialogTitle = getResources().getString(R.string.AP03_ConnectGuide_42);
            dialogContent = getResources().getString(R.string.AP03_ConnectGuide_43_44_group);
        }

        // Skipped while finishing, because the pairing result can arrive after the user has left
        // the page.
        if (!isFinishing()) {
            DialogUtils.customDialog(this, dialogTitle, dialogContent, getResources().getString(R.string.AP03_Activation_6),
                    "", new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intoAircraftModeSelect();
                        }
                    }, null);
        }

    }

    private void intoAircraftModeSelect() {
        Intent mIntent = new Intent(this, GuideConnectDeviceActivity.class);
        // This page is not finished, so returning from the next screen lands back here.
        startActivity(mIntent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable codeTx) {
        String codeStr = codeTx.toString();
        // Every edit re-runs the check, so the button state and the error text always follow the
        // field contents.
        if (checkStringEanble(codeStr)) {
            enablePairBtn(true);
        } else {
            enablePairBtn(false);
        }
        LogUtils.d(Tag, "  remote pair .. afterTextChanged   s =" + codeStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan that returns no data leaves the field and the button unchanged.
        if (data != null) {
            if (requestCode == mRequestCode) {
                if (resultCode == RESULT_OK) {
                    String inputStr = data.getStringExtra("qr_result_code");
                    // Setting the text also fires afterTextChanged, which runs the same check.
                    mInputEditText.setText(inputStr);
                    if (checkStringEanble(inputStr)) {
                        enablePairBtn(true);
                    } else {
                        enablePairBtn(false);
                    }
                    LogUtils.d(Tag, "   onActivityResult   inputStr =" + inputStr);
                }
            }
        }
    }

    /**
     * Accepts codes that start with one of three literal prefixes, or that start with 100E and
     * contain AP anywhere. Length is not checked here, unlike in executePairCode.
     */
    private boolean checkStringEanble(String str) {
        if (!TextUtils.isEmpty(str) && str.startsWith("EggX") || str.startsWith("PEM") || str.startsWith("AP03") ||
                (str.startsWith("100E") && str.contains("AP"))) {
            return true;
        }
        return false;
    }

    private void enablePairBtn(boolean enabled) {
        if (enabled) {
            // The enabled state uses the active background and white text and hides the error
            // message. The disabled state greys the button and shows the error message.
            mPairBtn.setBackground(getResources().getDrawable(R.drawable.guide_next_bg));
            mPairBtn.setTextColor(getResources().getColor(R.color.white));
            mErrorView.setVisibility(View.GONE);
        } else {
            mPairBtn.setBackground(getResources().getDrawable(R.drawable.guide_item_grey_bg));
            mPairBtn.setTextColor(getResources().getColor(R.color.grey_title));
            mErrorView.setVisibility(View.VISIBLE);
        }
        mPairBtn.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    private void initVideo(NiceVideoPlayer player, String video) {
        // A new controller is created on each call, and earlier playback is released before the
        // new source is set up and started from position 0.
        controller = new VideoOnlyController(this);
        player.release();
        player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // IjkPlayer or MediaPlayer
        player.setUp(video, null);
        player.setLooping(true);
        Glide.with(this).load(R.drawable.home_video_white_background).priority(Priority.HIGH).into(controller.imageView());
        player.setController(controller);
        player.start(0);
    }

    /**
     * Second half of pairing. Result 2 for operation 5 sends operation 13 with an empty argument,
     * and result 2 for operation 13 shows the success dialog. Any other result for either
     * operation shows the failure dialog. Results for all other operations are ignored.
     */
    private void getDl01CallBack(int opereat, int result, String details) {

        if (opereat == 5 && result == 2) {
            LogUtils.i("peidui_", " getDl01CallBack() ...t=opereat == 5 && result == 2)");
            powerApiSDK.setGetOperation(13, "", 1);
        } else if (opereat == 13 && result == 2) { //成功
            LogUtils.i("peidui_", " getDl01CallBack() ..13 .....2  ");
            showResultDialog(true);
        } else if (opereat == 5 || opereat == 13) {  //失败
            showResultDialog(false);
            LogUtils.v(Tag, " getDl01CallBack() ...opereat=" + opereat + "  result=" + result);
        }

    }

    private void showResultDialog(boolean result) {

        // The SDK callback thread is not assumed to be the UI thread, so the dialog is built via
        // runOnUiThread.
        runOnUiThread(() -> {
            showPairDialog(result);
        });
    }


    @Override
    public void getDl01OperationResult(int opereat, int result, String details) {
        getDl01CallBack(opereat, result, details);
    }

    /**
     * Only ground-link failures act here. Check error, link failure, disconnect and timeout all
     * send the user back to the connect page, while link success and check OK do nothing.
     */
    private Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener = new Dl01ConnectCallback.Dl01GrondConnectListener() {
        @Override
        public void onConnectLinkSuccess() {

        }

        @Override
        public void onCheckOk() {

        }

        @Override
        public void onCheckError() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onConnectLinkFailed() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onLinkDisconnect() {
            onRemoteControlerDisConnect();
        }

        @Override
        public void onConnectLinkTimeOut() {
            onRemoteControlerDisConnect();
        }
    };

    private void onDeviceConnect() {
        // While the activation flag is set, a device connection does not move the user off this
        // page.
        if (Constant.ACTIVATION_FLAG) return;
        runOnUiThread(() -> {
            // Navigation happens only while this page is the top activity, so a connection event
            // does not redirect when another screen, such as the one opened from the dialog, is in
            // front.
            if (AppUtils.isActivityTop(GuideRemoteControlPaireActivity.class, this)) {

                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onDeviceConnectionChange(boolean isConnect) {
        // Disconnection events are ignored on this page.
        if (isConnect) onDeviceConnect();

    }

    private void onRemoteControlerDisConnect() {
        runOnUiThread(() -> {
            // Same top-of-stack guard as onDeviceConnect. The user is returned to the connect page
            // with a toast, and this page is finished.
            if (AppUtils.isActivityTop(GuideRemoteControlPaireActivity.class, this)) {

                startActivity(new Intent(this, GuideRemoteControlerConnectActivity.class));
                ToastUtils.shortToast(R.string.AP03_ConnectGuide_52_22);
                finish();
            }
        });
    }
}
