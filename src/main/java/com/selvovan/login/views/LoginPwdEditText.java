/*
 * A horizontal container that decorates the single EditText declared inside it in XML: when that
 * child is added it inflates a clear icon and a show/hide icon beside it and takes over the
 * child's text and focus events. The clear icon appears only while the field is focused and
 * non-empty, and the show/hide icon flips the masking. Here a checked icon means the password is
 * hidden, and the field starts hidden.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovan.login.R;

public class LoginPwdEditText extends LinearLayout implements TextWatcher, View.OnFocusChangeListener {

    private EditText mEditText;
    private ImageView mDeleteIcon;
    private SelectedImageView mHideIcon;

    public LoginPwdEditText(Context context) {
        this(context, null);
    }

    public LoginPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        // Setup runs here because the XML child does not exist yet in the constructor. The
        // EditText must be the first child: if any other view came first, or a second EditText is
        // added, getChildCount is not 1 and the view throws.
        if (view instanceof EditText) {
            // 只需要一个child
            if (getChildCount() == 1) {
                mEditText = (android.widget.EditText) view;
                // Clears the field's own background so the container's background shows;
                // setAddStatesFromChildren below lets that background follow the field's focus and
                // pressed states.
                mEditText.setBackgroundColor(0);

                LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.login_view_edittext_pwd, this, true);
                mDeleteIcon = (android.widget.ImageView) findViewById(com.selvovan.login.R.id.delete);
                mHideIcon = (com.selvovan.login.views.SelectedImageView) findViewById(com.selvovan.login.R.id.pwd);

                // 设置具备样式
                setAddStatesFromChildren(true);

                mEditText.addTextChangedListener(this);
                mEditText.setOnFocusChangeListener(this);

                // 初始化去除icon
                updateDeleteIcon(mEditText.getText().toString(), mEditText.isFocused());
                // setChecked only stores the flag, so the icon keeps the image set from XML;
                // updateHideBtn(true) applies the masking itself.
                mHideIcon.setChecked(true);
                updateHideBtn(true);

                initListener();
            } else {
                throw new IllegalArgumentException("layout文件中只需要一个EditText作为child");
            }
        }
    }

    private void initListener() {
        mDeleteIcon.setOnClickListener(v -> {
            mEditText.setText("");
        });

        // shift flips the checked flag and swaps the image, and the new flag then drives the
        // masking.
        mHideIcon.setOnClickListener(v -> {
            mHideIcon.shift();
            updateHideBtn(mHideIcon.isChecked());
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateDeleteIcon(s.toString(), mEditText.isFocused());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void updateDeleteIcon(String content, boolean focused) {
        boolean canVisible = !TextUtils.isEmpty(content) && focused;
        mDeleteIcon.setVisibility(canVisible ? View.VISIBLE : View.INVISIBLE);
    }

    // 切换隐藏密码
    private void updateHideBtn(boolean hidePass) {
        int startIndex = mEditText.getSelectionStart();//记录光标位置
        int endIndex = mEditText.getSelectionEnd();
        if (hidePass) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        mEditText.setSelection(startIndex,endIndex);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateDeleteIcon(mEditText.getText().toString(), hasFocus);
    }
}
