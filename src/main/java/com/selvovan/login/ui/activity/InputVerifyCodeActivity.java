/*
 * Drives the verification-code screen that the router opens with an account, phone code, country
 * code and action. When the code input reports a complete code, a progress dialog is shown and the
 * presenter is asked to log in. The presenter answers through loginSuccess or loginError, and a
 * resend request through onVerifyCodeSuccess or onVerifyCodeFailed; each of these dismisses the
 * dialog. A 50-second countdown keeps the resend text disabled until it runs out. While the screen
 * is resumed, clipboard changes are watched, and on each later resume the clipboard is compared
 * again; changed text goes to setVerifyCode, which fills the input when SmsUtils extracts a code
 * from it.
 */
package com.selvovan.login.ui.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.NetUtils;
import com.selvovan.base.utils.ProgressDialogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.SmsUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.login.R;
import com.selvovan.login.model.impl.LoginModel;
import com.selvovan.login.presenter.impl.InputVerifyCodePresenter;
import com.selvovan.login.ui.view.IInputVerifyCodeView;
import com.selvovan.login.views.VerificationCodeInput;
import com.umeng.analytics.MobclickAgent;

//输入验证码页面
@Route(path = "/login/inputVerifyCodeActivity")
public class InputVerifyCodeActivity extends BaseActivity<InputVerifyCodePresenter, LoginModel> implements IInputVerifyCodeView {

    public static final String PARAM_PHONE_CODE = "phone_code";
    public static final String PARAM_COUNTRY_CODE = "country_code";
    public static final String PARAM_ACCOUNT = "account";
    public static final String PARAM_ACTION = "action";

    public static final int ACTION_REGISTER = 1;
    public static final int ACTION_RESET_PASSWORD = 2;
    public static final int ACTION_BIND_PASSWORD = 3;

    private ImageView mImgBack;
    private TextView mTvLoginDes;
    private VerificationCodeInput mVcCode;
    private TextView mTvResendVerifyCode;

    private String mAccount;
    private String mPhoneCode;
    private String mCountryCode;

    private CountDownTimer mCountDownTimer;
    private SharedPreferencesUtils mPreferenceUtil;
    private String mLanguage;
    private boolean isGetCodeEnabled = false;

    private static final String TAG = "InputVerifyCodeActivity";

    /**
     * Builds a router request to this screen; the phone code, country code and account go in as
     * string extras under the PARAM_ keys, which initData reads back, and the action goes in as an
     * int.
     */
    public static void toVerifyCodeActivity(String account, String phoneCode, String countryCode, int action) {
        ARouter.getInstance().build("/login/inputVerifyCodeActivity")
                .withString(PARAM_PHONE_CODE, phoneCode)
                .withString(PARAM_COUNTRY_CODE, countryCode)
                .withString(PARAM_ACCOUNT, account)
                .withInt(PARAM_ACTION, action)
                .navigation();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.login_activity_verify_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVcCode = (VerificationCodeInput) findViewById(R.id.vc_code);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvLoginDes = (TextView) findViewById(R.id.tv_login_des);
        mTvResendVerifyCode = (TextView) findViewById(R.id.tv_resend_verify_code);
    }

    @Override
    protected void initData() {
        // The clipboard listener methods register and unregister through this manager.
        manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mAccount = getIntent().getStringExtra(PARAM_ACCOUNT);
        mPhoneCode = getIntent().getStringExtra(PARAM_PHONE_CODE);
        mCountryCode = getIntent().getStringExtra(PARAM_COUNTRY_CODE);
        mPreferenceUtil = SharedPreferencesUtils.getInstance();
        mLanguage = LanguageUtils.getLanguage();

        // The label, a space, then the phone code joined directly to the account, so "+1" and
        // "5550100" show as "label +15550100".
        mTvLoginDes.setText(getString(R.string.APP_Login_45) + " " + mPhoneCode + mAccount);
    }

    @Override
    protected void setListener() {
        // Fires once the input holds a full code; the dialog stays up until loginSuccess or
        // loginError dismisses it.
        mVcCode.setOnCompleteListener(content -> {
            ProgressDialogUtils.showEmptyDialog(this);
            mPresenter.login(mAccount, content);
        });

        mTvResendVerifyCode.setOnClickListener(v -> {
            // When offline, shows a toast, clears the typed digits and sends no request.
            if (!NetUtils.isConnected()) {
                ToastUtils.centerShortToast(getString(R.string.APP_Msg_1));
                mVcCode.clearAll();
                return;
            }
            ProgressDialogUtils.showEmptyDialog(this);
            // On success, onVerifyCodeSuccess restarts the countdown.
            mPresenter.getVerifyCode(mAccount, mPhoneCode, mCountryCode);
        });

        mImgBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart: " );
    }

    /**
     * Lets onResume start the countdown automatically only once, rather than on every return to
     * the screen.
     */
    private boolean firstResume = true;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addClipListener();

        // isGetCodeEnabled starts false, so the first resume starts the countdown; firstResume
        // then blocks any later automatic start.
        if (firstResume && !isGetCodeEnabled) {
            firstResume = false;
            timeStart();
        }
        Log.e(TAG, "onStart: ");
        // The first resume only records the clipboard as a baseline, so text copied before the
        // screen opened is not applied. Later resumes apply the clipboard only if it changed while
        // the listener was removed.
        if (firstStart) {
            previewClipboardContent = getClipboard();
            firstStart = false;
        } else {
            currentClipboardContent = getClipboard();
            if (!TextUtils.equals(previewClipboardContent, currentClipboardContent)) {
                previewClipboardContent = currentClipboardContent;
                setVerifyCode(previewClipboardContent);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addClipListener in onResume, so clipboard changes are handled only while the
        // screen is in the foreground.
        removeClipListener();
        Log.e(TAG, "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop touching the views of a destroyed screen.
        timeStop();
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onVerifyCodeSuccess() {
        ProgressDialogUtils.dismissDialog();
        // A fresh code was sent, so the 50-second wait starts over.
        timeStart();
    }

    @Override
    public void onVerifyCodeFailed(int errorCode, String msg) {
        ProgressDialogUtils.dismissDialog();
        ToastUtils.centerShortToast(msg);
    }

    @Override
    public void loginError(int errorCode, String msg) {
        ToastUtils.centerShortToast(msg);
        ProgressDialogUtils.dismissDialog();
        // Clears the digits so the user can type a new code, which fires the complete listener
        // again.
        mVcCode.clearAll();
    }

    @Override
    public void loginSuccess() {
        ProgressDialogUtils.dismissDialog();
        // Saves the login flag, sends the login analytics events, asks the presenter for the
        // device query, then opens the create-login page.
        mPreferenceUtil.saveData("isLogin", true);
        MobclickAgent.onEvent(this, "User_Login", UmengUtils.getLogBpHookMap("User_Login",
                "", "", ""));
        UmengUtils.workUmServiceLogBpFun("User_Login");

        mPresenter.umRnrQueryHadDevice();
        toCreateLoginPage();
    }

    /**
     * Shows and disables the resend text, then counts down 50000 ms in 1000 ms steps. Each tick
     * formats whole seconds left, so 34500 ms shows 34. When it finishes, resending is enabled
     * again.
     */
    private void timeStart() {
        isGetCodeEnabled = false;
        if (mTvResendVerifyCode.getVisibility() != View.VISIBLE) {
            mTvResendVerifyCode.setVisibility(View.VISIBLE);
        }
        mTvResendVerifyCode.setEnabled(false);
        mCountDownTimer = new CountDownTimer(50 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvResendVerifyCode.setText(String.format(getResources().getString(R.string.APP_Login_46),
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The text becomes clickable again and the flag records that a new code may be
                // requested.
                mTvResendVerifyCode.setEnabled(true);
                mTvResendVerifyCode.setText(getString(R.string.APP_Login_47));
                isGetCodeEnabled = true;
            }
        }.start();
    }

    private void timeStop() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void toCreateLoginPage() {
        ARouter.getInstance().build("/login/createLoginActivity")
                .withInt("param_action_type", 2).navigation();
    }

    /*短信自动填充验证码*/

    private String previewClipboardContent = "";
    private String currentClipboardContent = "";
    private ClipboardManager manager;
    private boolean firstStart = true;

    private void addClipListener() {
        manager.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    private void removeClipListener() {
        manager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    /**
     * Applies the clipboard only when it differs from the last text seen, so the same clip is
     * never filled in twice.
     */
    private ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = () -> {
        currentClipboardContent = getClipboard();

        if (!TextUtils.equals(previewClipboardContent, currentClipboardContent)) {
            previewClipboardContent = currentClipboardContent;
            setVerifyCode(previewClipboardContent);
        }
    };

    /**
     * 获取剪贴板的内容
     */
    private String getClipboard() {
        // Any failure while reading, such as no clip, no item or an item with no text, is caught,
        // and the empty string is returned.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String content = "";
        try {
            content = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private void setVerifyCode(String clipboard) {
        // Text longer than six characters is parsed only if it contains "SelvoVan"; text of
        // exactly six characters is parsed as it is; shorter text is ignored. An empty parse
        // result leaves the input unchanged.
        if (clipboard.length() > 6) {
            if (clipboard.contains("SelvoVan")) {
                String parseSmsBody = SmsUtils.parseSmsBody(clipboard);
                if (!TextUtils.isEmpty(parseSmsBody)) {
                    mVcCode.setVerifyCode(parseSmsBody);
                }
            }
        } else if (clipboard.length() == 6) {
            String parseSmsBody = SmsUtils.parseSmsBody(clipboard);
            if (!TextUtils.isEmpty(parseSmsBody)) {
                mVcCode.setVerifyCode(parseSmsBody);
            }
        }
    }
}
