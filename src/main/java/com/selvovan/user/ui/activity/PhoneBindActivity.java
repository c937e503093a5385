/*
 * Collects a phone number and a verification code and asks BindPresenter to bind that number to
 * the current user. Each click first runs checkPhone, which validates the typed number and leaves
 * the normalized form in mPhone for the presenter call that follows. The presenter answers through
 * success or failure: success type 100 starts a 50-second countdown that blocks new code requests,
 * while any other success type closes the screen. The countdown is cancelled in onDestroy.
 */
package com.selvovan.user.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseModel;
import com.selvovan.base.utils.NetUtils;
import com.selvovan.gcs.utils.RegexUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.user.R;
import com.selvovan.user.presenter.impl.BindPresenter;
import com.selvovan.user.ui.view.IBindView;

import java.util.Locale;

public class PhoneBindActivity extends BaseActivity<BindPresenter, BaseModel> implements IBindView, View.OnClickListener {
    private Toolbar mToolbar;
    private TextView mTitle;
    private EditText mEditPhone, mEditCode;
    private TextView mGetCode;
    private Button mConfirm;
    private CountDownTimer mCountDownTimer;
    private String mPhone;

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_bind_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.base_toolbar);
        mTitle = findViewById(R.id.base_title);
        mEditPhone = findViewById(R.id.edit_phone);
        mEditCode = findViewById(R.id.edit_code);
        mGetCode = findViewById(R.id.text_get_code);
        mConfirm = findViewById(R.id.button_confirm);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        mTitle.setText(R.string.APP_Mine_20);
    }

    @Override
    protected void setListener() {
        mGetCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only mGetCode and mConfirm get this listener, so every click that is not on the get-code
        // text comes from the confirm button.
        if (v.getId() == R.id.text_get_code) {
            if (checkPhone()) {
                // A code request is sent only when the device is connected; otherwise a toast is
                // shown and the presenter is not called.
                if (NetUtils.isConnected()) {
                    mPresenter.verificationCode(mPhone);
                } else {
                    ToastUtils.centerShortToast(getString(R.string.APP_Msg_1));
                }
            }
        } else {
            if (checkPhone()) {
                String code = mEditCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.centerShortToast(getString(R.string.APP_Mine_30));
                    return;
                }
                // The bind request sends the number already normalized by checkPhone, the trimmed
                // non-empty code and the user id from the stored user info.
                mPresenter.changeBindAccount(mPhone, code, SharedPreferencesUtils.getInstance().getUserInfo().getUserId());
            }

        }
    }

    /**
     * Trims the input, drops a leading "+86" and matches the rest against RegexUtils.PHONE, so
     * "+86" followed by 11 digits is checked, and later sent, as just those 11 digits. mPhone is
     * overwritten on every call, even when the check fails, and each failure shows its own toast.
     */
    private boolean checkPhone() {
        mPhone = mEditPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(mPhone)) {
            if (mPhone.startsWith("+86")) {
                mPhone = mPhone.substring(3);
            }
            if (RegexUtils.match(RegexUtils.PHONE, mPhone)) {
                return true;
            } else {
                ToastUtils.centerShortToast(getString(R.string.APP_Mine_32));
            }
        } else {
            ToastUtils.centerShortToast(getString(R.string.APP_Mine_29));
        }
        return false;
    }

    @Override
    public void failure(String msg) {
        ToastUtils.centerShortToast(msg);
    }

    @Override
    public void success(int type) {
        // Type 100 starts the resend countdown; every other type shows the success toast and
        // closes the screen.
        if (type == 100) {
            timeStart();
        } else {
            ToastUtils.centerShortToast(getString(R.string.APP_Mine_34));
            finish();
        }
    }

    private void timeStart() {
        // The get-code text stays disabled for the whole countdown, so a second timer can't be
        // started until onFinish enables it again.
        mGetCode.setEnabled(false);
        mCountDownTimer = new CountDownTimer(50 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, so 42300 ms left is shown as "42 s".
                mGetCode.setText(String.format(Locale.ENGLISH, "%d s", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mGetCode.setEnabled(true);
                mGetCode.setText(getString(R.string.APP_Login_19));
            }
        }.start();
    }

    private void timeStop() {
        // Cancelling and clearing the timer stops onTick and onFinish from updating the text after
        // the activity is destroyed; the null check makes a second call harmless.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeStop();
    }
}
