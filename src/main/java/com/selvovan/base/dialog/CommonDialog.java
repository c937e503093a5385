/*
 * Builds a dialog from a fixed layout and finds its title, message and two button views once, in
 * the constructor. Callers chain setters that take string resource ids. Button clicks go to
 * whichever listener is set at the time of the click.
 */
package com.selvovan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvovan.base.R;

/**
 * A message with a title and a positive and a negative button; setSingle(true) leaves only the
 * positive one. The buttons only tell the listener: it closes the dialog.
 */
public class CommonDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mPositive;
    private final TextView mNegative;
    private OnClickBottomListener mListener;

    public CommonDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.base_dialog_common);
        // Touches outside do not dismiss the dialog; the back key still cancels it, since a Dialog
        // is cancelable by default.
        setCanceledOnTouchOutside(false);
        mTitle = findViewById(R.id.common_title);
        mMessage = findViewById(R.id.common_message);
        mPositive = findViewById(R.id.common_positive);
        mNegative = findViewById(R.id.common_negative);
        // With no listener set, a click does nothing and the dialog stays open.
        mPositive.setOnClickListener(v -> {
            if (mListener != null) mListener.onPositiveClick();
        });
        mNegative.setOnClickListener(v -> {
            if (mListener != null) mListener.onNegativeClick();
        });
    }

    public CommonDialog setDialogTitle(int resId) {
        mTitle.setText(resId);
        return this;
    }

    public CommonDialog setMessage(int resId) {
        mMessage.setText(resId);
        return this;
    }

    public CommonDialog setPositive(int resId) {
        mPositive.setText(resId);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
     */
    public CommonDialog setSingle(boolean single) {
        mNegative.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * A later call replaces the listener; passing null turns both buttons into no-ops.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
