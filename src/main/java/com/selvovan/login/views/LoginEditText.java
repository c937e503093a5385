/*
 * A compound login field that switches between email and phone entry. It shows an underline
 * colored by focus and error state, an error icon and text, a clear button and, in phone mode, a
 * tappable flag with a "+code" area label. The constructor inflates the layout, wires the
 * listeners and then applies the styled attributes. init finishes by setting phone code 86/CN and
 * calling setEmailType, so a new view always starts in email mode with an empty field, whatever
 * input_type the attributes gave. Text changes refresh the clear button, forward the text to the
 * optional listener and hide any error. Focus changes recolor the underline.
 */
package com.selvovan.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.login.R;

public class LoginEditText extends LinearLayout implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Values of the input_type attribute, also stored in input_type as the current mode.
     */
    public static final int INPUT_TYPE_EMAIL = 1;
    public static final int INPUT_TYPE_PHONE = 2;

    private EditText mLoginEditText;
    private View mLoginViewLine;
    private ImageView mLoginIndicatorIcon;
    private TextView mLoginIndicatorText;
    private LinearLayout mLoginLlCountry;
    private ImageView mLoginIvFlag;
    private TextView mLoginTvAreaCode;
    private ImageView mLoginIvDelete;

    private float text_size;
    private int text_color;
    private String hint_text;
    private int hint_text_color;

    /**
     * Used for the underline in showError as well as for the indicator text color.
     */
    private int error_color;
    private String error_text;
    private float error_text_size;
    private Drawable error_icon;

    /**
     * Start empty, so the setPhoneCode call in init sees a changed code and sets the defaults.
     */
    private String mPhoneCode = "";
    private String mCountryCode = "";
    /**
     * Current mode. It is changed by setEmailType and setPhoneType and read by isEmail and
     * isPhone.
     */
    private int input_type;

    /**
     * Optional listener. Every call through it is preceded by a null check.
     */
    private OnLoginEditTextListener mOnLoginEditTextListener;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating into this view makes the layout's children reachable through findViewById
        // below.
        LayoutInflater.from(context).inflate(R.layout.login_view_login_edit_text, this);

        mLoginEditText = findViewById(R.id.login_edit_text);
        mLoginViewLine = findViewById(R.id.login_view_line);
        mLoginIndicatorIcon = findViewById(R.id.login_indicator_icon);
        mLoginIndicatorText = findViewById(R.id.login_indicator_text);
        mLoginLlCountry = findViewById(R.id.login_ll_country);
        mLoginIvFlag = findViewById(R.id.login_iv_flag);
        mLoginTvAreaCode = findViewById(R.id.login_tv_area_code);
        mLoginIvDelete = findViewById(R.id.login_iv_delete);

        initListener();

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);

        // The default is 14sp converted to pixels using the display metrics, and it is applied
        // with COMPLEX_UNIT_PX so the size is not scaled twice.
        text_size = a.getDimension(R.styleable.LoginEditText_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        text_color = a.getColor(R.styleable.LoginEditText_android_textColor, ContextCompat.getColor(context, R.color.black_color));
        hint_text = a.getString(R.styleable.LoginEditText_android_hint);
        hint_text_color = a.getColor(R.styleable.LoginEditText_android_textColorHint, ContextCompat.getColor(context, R.color.light_gray_color));

        error_color = a.getColor(R.styleable.LoginEditText_error_color, ContextCompat.getColor(context, R.color.error_red));
        error_text = a.getString(R.styleable.LoginEditText_error_text);
        // The error text size defaults to 12sp, converted to pixels the same way.
        error_text_size = a.getDimension(R.styleable.LoginEditText_error_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        error_icon = a.getDrawable(R.styleable.LoginEditText_error_icon);

        // Falls back to email when the attribute is absent.
        input_type = a.getInt(R.styleable.LoginEditText_input_type, INPUT_TYPE_EMAIL);

        mLoginEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        mLoginEditText.setTextColor(text_color);
        mLoginEditText.setHint(hint_text);
        mLoginEditText.setHintTextColor(hint_text_color);

        mLoginIndicatorIcon.setImageDrawable(error_icon);
        mLoginIndicatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, error_text_size);
        mLoginIndicatorText.setText(error_text);
        mLoginIndicatorText.setTextColor(error_color);

        if (input_type == INPUT_TYPE_PHONE) {
            mLoginLlCountry.setVisibility(View.VISIBLE);
            mLoginEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (input_type == INPUT_TYPE_EMAIL){
            mLoginLlCountry.setVisibility(View.GONE);
            mLoginEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        // Because mPhoneCode starts as "", this call always hides the error and loads the CN flag.
        setPhoneCode("86", "CN");
        setEmailType();
        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after this call.
        a.recycle();
    }

    private void initListener() {
        // The delete icon clears the text and the error together.
        mLoginIvDelete.setOnClickListener(view -> hideAndClearEditText());
        mLoginEditText.addTextChangedListener(this);
        mLoginEditText.setOnFocusChangeListener(this);
        mLoginLlCountry.setOnClickListener((v) -> {
            if (ObjectUtils.nonNull(mOnLoginEditTextListener)) {
                mOnLoginEditTextListener.onSelectClick();
            }
        });
    }

    /**
     * Replaces the indicator text with the given message. The error stays until hideError runs,
     * which happens after any text change, a different phone code or a mode switch.
     */
    public void showError(String errStr) {
        mLoginViewLine.setBackgroundColor(error_color);
        mLoginIndicatorText.setText(errStr);
        mLoginIndicatorIcon.setVisibility(View.VISIBLE);
        mLoginIndicatorText.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the same underline color that onFocusChange would choose. INVISIBLE rather than
     * GONE keeps the indicator's space, so the layout does not shift.
     */
    public void hideError() {
        if (mLoginEditText.isFocused()) {
            mLoginViewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
        } else {
            mLoginViewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_line_color));
        }

        mLoginIndicatorIcon.setVisibility(View.INVISIBLE);
        mLoginIndicatorText.setVisibility(View.INVISIBLE);
    }

    /**
     * Only a different code clears the error, so setting "86" again while the code is already "86"
     * leaves a shown error in place.
     */
    public void setPhoneCode(String code, String countryCode) {
        if (!TextUtils.equals(mPhoneCode, code)) {
            hideError();
        }
        mPhoneCode = code;
        mCountryCode = countryCode;

        mLoginTvAreaCode.setText("+" + code);
        Glide.with(mLoginIvFlag.getContext())
                .load("file:///android_asset/country_icon/" + countryCode + ".webp")
                .priority(Priority.HIGH)
                .apply(new RequestOptions()
                        .placeholder(R.color.white)
                        .error(R.color.white))
                .into(mLoginIvFlag);
    }

    /**
     * Switching mode hides the country area and clears both the text and any error.
     */
    public void setEmailType() {
        this.input_type = INPUT_TYPE_EMAIL;
        mLoginEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mLoginEditText.setHint(R.string.APP_Login_35);
        mLoginLlCountry.setVisibility(View.GONE);
        hideAndClearEditText();
    }

    /**
     * Phone mode shows the country area so the user can open country selection through
     * onSelectClick.
     */
    public void setPhoneType() {
        this.input_type = INPUT_TYPE_PHONE;
        mLoginEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mLoginEditText.setHint(R.string.APP_Login_60);
        mLoginLlCountry.setVisibility(View.VISIBLE);
        hideAndClearEditText();
    }

    private void hideAndClearEditText() {
        // Clearing the text and hiding the error together means neither a mode switch nor the
        // delete icon leaves a stale error behind.
        mLoginEditText.getText().clear();
        hideError();
    }

    /**
     * Returns the raw text without trimming.
     */
    public String getString() {
        return mLoginEditText.getText().toString();
    }

    public String getPhoneCode() {
        return mPhoneCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public boolean isEmail() {
        return input_type == INPUT_TYPE_EMAIL;
    }

    public boolean isPhone() {
        return input_type == INPUT_TYPE_PHONE;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Forwards the whole current text on every change, for example "a@b" after typing its third
     * character.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateDeleteIcon();
        if (ObjectUtils.nonNull(mOnLoginEditTextListener)) {
            mOnLoginEditTextListener.onTextChanged(String.valueOf(s));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the error, so a message from showError lasts until the user types.
        hideError();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateDeleteIcon();
        if (hasFocus) {
            mLoginViewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
        } else {
            mLoginViewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_line_color));
        }
    }

    private void updateDeleteIcon() {
        // The delete icon shows only when the field is focused and its trimmed text is non-empty,
        // so "   " keeps it hidden.
        if (!TextUtils.isEmpty(mLoginEditText.getText().toString().trim()) && mLoginEditText.isFocused()) {
            mLoginIvDelete.setVisibility(View.VISIBLE);
        } else {
            mLoginIvDelete.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnLoginEditTextListener(OnLoginEditTextListener listener) {
        this.mOnLoginEditTextListener = listener;
    }

    /**
     * onSelectClick fires when the country area is tapped, and onTextChanged receives the full
     * field text after each change.
     */
    public interface OnLoginEditTextListener {
        void onSelectClick();
        void onTextChanged(String text);
    }
}
