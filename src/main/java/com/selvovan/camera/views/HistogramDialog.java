/*
 * Confirm/cancel dialog whose OK and cancel texts each call the matching listener method, if a
 * listener is set, and then dismiss the dialog. Touching outside does not close it, so only the
 * two buttons close it. The listener can be set at any time before a click.
 */
package com.selvovan.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvavio.camera.R;

/**
 * 带确认和取消按钮的对话框
 * <br><br>
 * {@link #setOnDialogActionListener(OnDialogActionListener)}
 */

public class HistogramDialog extends Dialog {

    private TextView mTextOK, mTextCancel;
    private OnDialogActionListener onDialogActionListener;

    public HistogramDialog(Context context) {
        // Theme 0 makes Dialog use its default dialog theme.
        this(context, 0);
    }

    public HistogramDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.aircraft_dialog_histogram);
        setCanceledOnTouchOutside(false);
        init();
    }
    private void init() {
        mTextOK = findViewById(R.id.text_ok);
        mTextCancel = findViewById(R.id.text_cancel);
        // The listener runs before dismiss, so it can still read the dialog's state.
        mTextOK.setOnClickListener(v -> {
            if (onDialogActionListener != null) {
                onDialogActionListener.confirm();
            }
            dismiss();
        });
        mTextCancel.setOnClickListener(v -> {
            if (onDialogActionListener != null) {
                onDialogActionListener.cancel();
            }
            dismiss();
        });
    }

    public void setOnDialogActionListener(OnDialogActionListener onDialogActionListener) {
        this.onDialogActionListener = onDialogActionListener;
    }

    public interface OnDialogActionListener {
        void confirm();
        void cancel();
    }

}
