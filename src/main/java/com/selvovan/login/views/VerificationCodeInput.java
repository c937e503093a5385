/*
 * A row of single-character boxes for entering a verification code, with one inflated
 * BackListenerEditText per box. Input moves forward through focus, which enables the first empty
 * box, and backward through backFocus, which clears and enables the last filled one; each leaves
 * just one box enabled. A shared text watcher passes multi-character text to SmsUtils.parseSmsBody
 * and spreads the result over the boxes. Once every box holds one character, the code goes to the
 * completion listener and the boxes are disabled, while onMeasure and onLayout place the boxes
 * side by side with equal gaps.
 */
package com.selvovan.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvovan.base.utils.SmsUtils;
import com.selvovan.login.R;

/**
 * VerificationCodeInput
 * 验证码输入框
 */
public class VerificationCodeInput extends ViewGroup {

    private static final String TAG = "VerificationCodeInput";

    public interface OnVerificationInputListener {
        void onComplete(String verificationCode);
    }

    public static final int DEFAULT_BOX_SIZE = 6;

    public static final int DEFAULT_BOX_WIDTH = 120;

    public static final int DEFAULT_BOX_HEIGHT = 120;

    private static final String TYPE_NUMBER = "number";

    private static final String TYPE_TEXT = "text";

    private static final String TYPE_PHONE = "phone";

    private static final String TYPE_PASSWORD = "password";

    /**
     * Number of boxes, from the box attribute, default six; checkAndCommit reads exactly this many
     * children.
     */
    private int box;

    /**
     * Gaps between boxes; onMeasure recomputes childHPadding to spread the boxes across the width.
     */
    private int childHPadding, childVPadding;

    private Drawable boxBgFocus;

    private Drawable boxBgNormal;

    private int inputType;

    private int boxWidth;

    private int boxHeight;

    public static final int DEFAULT_TEXT_SIZE = 24;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        box = ta.getInt(R.styleable.VerificationCodeInput_box, DEFAULT_BOX_SIZE);
        childHPadding = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_h_padding, 0);
        childVPadding = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_v_padding, 0);
        boxBgFocus = ta.getDrawable(R.styleable.VerificationCodeInput_box_bg_focus);
        boxBgNormal = ta.getDrawable(R.styleable.VerificationCodeInput_box_bg_normal);
        inputType = ta.getInt(R.styleable.VerificationCodeInput_inputType, 2);
        boxWidth = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_width, DEFAULT_BOX_WIDTH);
        boxHeight = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_height, DEFAULT_BOX_HEIGHT);

        initViews();
        ta.recycle();
    }

    private void initViews() {
        TextWatcher editWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A box holding more than one character means text arrived in bulk, such as pasted
                // text. The parsed code fills every box, and if none can be parsed all boxes are
                // cleared.
                if (s.length() > 1) {
                    String code = SmsUtils.parseSmsBody(s.toString());
                    if (!TextUtils.isEmpty(code)) {
                        setVerifyCode(code);
                    } else {
                        clearAll();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a box also fires this watcher; the length check keeps that from moving
                // focus forward or committing.
                if (s.length() != 0) {
                    focus();
                    checkAndCommit();
                }
            }
        };

        TextInputConnection.BackspaceListener backspaceListener = new TextInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                // Returning false lets the default deletion still run after backFocus has cleared
                // and focused the last filled box.
                backFocus(); //返回焦点，覆盖 输入框的文本
                return false;
            }

            @Override
            public void onContentPast(String pastContent) {
                // Pasted content goes through the same parse as bulk typing: a parsed code fills
                // the boxes, otherwise all are cleared.
                String code = SmsUtils.parseSmsBody(pastContent);
                if (!TextUtils.isEmpty(code)) {
                    setVerifyCode(code);
                } else {
                    clearAll();
                }
            }
        };

        for (int i = 0; i < box; i++) {
            BackListenerEditText editText = (BackListenerEditText) LayoutInflater
                    .from(getContext()).inflate(R.layout.login_view_verify_code_edit, null);

            // The margins are stored here, but onLayout places the boxes from childHPadding and
            // childVPadding directly.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxWidth, boxHeight);
            params.topMargin = childVPadding;
            params.bottomMargin = childVPadding;
            params.leftMargin = childHPadding;
            params.rightMargin = childHPadding;
            params.gravity = Gravity.CENTER;

            editText.setBackSpaceListener(backspaceListener);
            editText.setTextColor(Color.BLACK);
            editText.setTextIsSelectable(false);
            editText.setTextSize(DEFAULT_TEXT_SIZE);
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            editText.setId(i);
            editText.addTextChangedListener(editWatcher);

            addView(editText, i);
        }

        // All boxes start empty, so this enables and focuses the first one and disables the rest.
        focus();
    }

    /**
     * Walks from the last box backwards to find the last one holding a character; with the first
     * three of six filled, it clears the third and focuses it. The second pass hides the cursor in
     * filled boxes and enables only that box, or the first box when none was filled.
     */
    private void backFocus() {
        int count = getChildCount();

        BackListenerEditText editText;
        BackListenerEditText delEditText = null;
        for (int i = count - 1; i >= 0; i--) {
            editText = (BackListenerEditText) getChildAt(i);
            if (editText.getText().length() == 1) {
                delEditText = editText;
                editText.setEnabled(true);
                editText.getText().clear(); //清容输入变化
                editText.requestFocus();
                break;
            }
        }

        int index = 0;
        if (delEditText != null) {
            index = indexOfChild(delEditText);
        }
        for (int i = 0; i < count; i++) {
            editText = (BackListenerEditText) getChildAt(i);

            if (editText.getText().length() == 1) {
                editText.setCursorVisible(false);
            } else {
                editText.setCursorVisible(true);
            }

            if (i != index) {
                editText.setEnabled(false);
            } else {
                editText.setEnabled(true);
            }
        }
    }

    /**
     * Enables and focuses the first empty box; if every box is filled, the last one stays enabled.
     * Filled boxes hide their cursor and all other boxes are disabled, so the next character goes
     * into the next free box.
     */
    private void focus() {
        int count = getChildCount();
        BackListenerEditText editText;

        int index = count - 1;
        for (int i = 0; i < count; i++) {
            editText = (BackListenerEditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.setEnabled(true);
                editText.requestFocus();
                index = i;
                break;
            }
        }

        for (int i = 0; i < count; i++) {
            editText = (BackListenerEditText) getChildAt(i);

            if (editText.getText().length() == 1) {
                editText.setCursorVisible(false);
            } else {
                editText.setCursorVisible(true);
            }

            if (i != index) {
                editText.setEnabled(false);
            } else {
                editText.setEnabled(true);
            }
        }
    }

    private void setBg(BackListenerEditText editText, boolean isFocus) {
        Log.e(TAG, "setBg: " + isFocus);

        if (boxBgNormal != null && !isFocus) {
            editText.setBackground(boxBgNormal);
        } else if (boxBgFocus != null && isFocus) {
            editText.setBackground(boxBgFocus);
        }
    }

    private OnVerificationInputListener listener;

    /**
     * Collects one character from each of the first box children in order and stops at the first
     * box that does not hold exactly one. Only a full set with a listener registered calls
     * onComplete, after which every box is disabled; six boxes holding 1,2,3,4,5,6 report
     * "123456".
     */
    private void checkAndCommit() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean hasVerificationCode = true;

        for (int i = 0; i < box; i++) {
            BackListenerEditText editText = (BackListenerEditText) getChildAt(i);

            String text = editText.getText().toString();
            if (text.length() != 1) {
                hasVerificationCode = false;
                break;
            } else {
                stringBuilder.append(text);
            }
        }

        if (hasVerificationCode && listener != null) { //判断是否输入完毕
            listener.onComplete(stringBuilder.toString());
            setEnabled(false);
        }
    }

    public void refocus() {
        focus();
    }

    /**
     * A code whose length differs from the number of boxes is ignored, so a five-character code in
     * six boxes changes nothing. Each setText runs the shared watcher, so once the last box is set
     * the completion check can fire.
     */
    public void setVerifyCode(String code) {
        int count = getChildCount();

        if (code.length() != count) { //判断 code 长度够不够赋值
            return;
        }

        for (int i = 0; i < count; i++) {
            BackListenerEditText editText = (BackListenerEditText) getChildAt(i);
            editText.setText(String.valueOf(code.charAt(i)));
        }
    }

    /**
     * Clearing each box triggers the watcher only with empty text, which it skips; refocus then
     * moves focus back to the first box.
     */
    public void clearAll() {
        int count = getChildCount();

        BackListenerEditText editText;
        for (int i = 0; i < count; i++) {
            editText = (BackListenerEditText) getChildAt(i);

            editText.getText().clear();
        }

        refocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCompleteListener(OnVerificationInputListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning LinearLayout params keeps XML-declared params and the ones built in initViews
        // the same type.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = getScreenWidth();
        }
        Log.d(getClass().getName(), "onMeasure width " + width);

        // reset width, height for children
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild sizes each box from its layout params, here boxWidth by boxHeight, so
            // the first child's size stands for all of them.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // computed width
        if (count > 0) {
            View firstChild = getChildAt(0);
            int childWidth = firstChild.getMeasuredWidth();
            if (width != LayoutParams.WRAP_CONTENT) {
                childHPadding = (width - childWidth * count) / (count - 1);
            }
            int childHeight = firstChild.getMeasuredHeight() + childVPadding * 2;
            setMeasuredDimension(
                    resolveSize(childWidth * count + childHPadding * (count - 1), widthMeasureSpec),
                    resolveSize(childHeight, heightMeasureSpec));
        }
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(getClass().getName(), "onLayout width = " + getMeasuredWidth());
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Box i starts at (width + gap) * i, so with 120 px boxes and a 72 px gap the last of
            // six spans 960 to 1080. Each box is centred vertically in the measured height and
            // offset by childVPadding.
            int childLeft = (childWidth + childHPadding) * i;
            int childTop = (int) (childVPadding + (getMeasuredHeight() - childHeight) / 2.0f);
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

}
