/*
 * A compound password field: it inflates its own layout of an input box, a clear icon, a show/hide
 * checkbox, a forgot-password link, an error label and an underline, then becomes the listener for
 * the box's text and focus and for the checkbox's state. Text changes and focus changes both run
 * updateDeleteIcon, so the clear icon follows whichever changed last, and focus also recolours the
 * underline. The checkbox switches the box between masked and plain text. The owner reads the
 * entry with getText, shows messages with showError and learns of forgot-password taps through the
 * registered listener.
 */
package com.selvovan.login.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.login.R;

public class LoginPasswordView extends RelativeLayout implements TextWatcher,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    private EditText mPasswordEtPwd;
    private ImageView mPasswordIvDelete;
    private AppCompatCheckBox mPasswordCbHide;
    private TextView mPasswordTvForgetPassword;
    private TextView mPasswordTvPwdErrorInfo;
    private View mPasswordLoginViewLine;

    private OnLoginPasswordListener mOnLoginPasswordListener;

    public LoginPasswordView(Context context) {
        super(context);
        initView();
    }

    public LoginPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * findViewById can resolve them right away; initListener must run after the lookups because it
     * uses the fields they fill.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.login_view_login_password_layout, this, true);
        mPasswordEtPwd = findViewById(R.id.password_et_pwd);
        mPasswordIvDelete = findViewById(R.id.password_iv_delete);
        mPasswordCbHide = findViewById(R.id.password_cb_hide);
        mPasswordTvForgetPassword = findViewById(R.id.password_tv_forget_password);
        mPasswordTvPwdErrorInfo = findViewById(R.id.password_tv_pwd_error_info);
        mPasswordLoginViewLine = findViewById(R.id.password_login_view_line);
        initListener();
    }

    private void initListener() {
        mPasswordEtPwd.addTextChangedListener(this);
        mPasswordEtPwd.setOnFocusChangeListener(this);
        mPasswordCbHide.setOnCheckedChangeListener(this);
        mPasswordIvDelete.setOnClickListener(v->{
            mPasswordEtPwd.setText("");
        });
        mPasswordTvForgetPassword.setOnClickListener(v -> {
            // The listener is optional; taps before one is set do nothing.
            if (ObjectUtils.nonNull(mOnLoginPasswordListener)) {
                mOnLoginPasswordListener.onForgetPassword();
            }
        });
    }

    /**
     * The icon shows only when the field has focus and holds something other than whitespace, so
     * for "   " it stays hidden. INVISIBLE rather than GONE keeps its space, so the row does not
     * shift as the icon appears.
     */
    private void updateDeleteIcon() {
        boolean canVisible = !TextUtils.isEmpty(mPasswordEtPwd.getText().toString().trim()) && mPasswordEtPwd.isFocused();
        mPasswordIvDelete.setVisibility(canVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateDeleteIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateDeleteIcon();
        mPasswordLoginViewLine.setBackgroundColor(hasFocus
                ? ContextCompat.getColor(getContext(), R.color.blue)
                : ContextCompat.getColor(getContext(), R.color.divider_line_color));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateHideBtn(isChecked);
    }

    public void updateHintText(String text) {
        mPasswordEtPwd.setHint(text);
    }

    /**
     * Checked means show: the HideReturns transformation reveals the text, otherwise the
     * characters are masked. The selection is saved before the switch and reapplied after it, so
     * the cursor ends where it was.
     */
    private void updateHideBtn(boolean showPassword) {
        int startIndex = mPasswordEtPwd.getSelectionStart();//记录光标位置
        int endIndex = mPasswordEtPwd.getSelectionEnd();
        if (showPassword) {
            mPasswordEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mPasswordEtPwd.setSelection(startIndex,endIndex);
    }

    public void showError(String msg) {
        mPasswordTvPwdErrorInfo.setText(msg);
        mPasswordTvPwdErrorInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the raw text without trimming, so a password of only spaces comes back as typed even
     * though the clear icon stayed hidden for it.
     */
    public String getText() {
        return mPasswordEtPwd.getText().toString();
    }

    public interface OnLoginPasswordListener {
        void onForgetPassword();
        void onText();

    }

    public void setOnLoginPasswordListener(OnLoginPasswordListener onLoginPasswordListener) {
        mOnLoginPasswordListener = onLoginPasswordListener;
    }
}
