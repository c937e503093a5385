/*
 * Shows a confirmation dialog with a message and OK and Cancel buttons, inflated from a layout in
 * the constructor. Button clicks go to a DialogClickListener, and the dialog does not dismiss
 * itself, so the listener must do it. With no listener set, clicks do nothing.
 */
package com.selvovan.media.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvovan.media.R;

public class MediaDialog extends Dialog {
    private Context context;
    private TextView mTextContent;
    private Button mBtnOk;
    private Button mBtnCancel;
    private DialogClickListener dialogClickListener;

    public MediaDialog(Context context) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public MediaDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Kept so the int overloads can resolve string resource ids to text.
        this.context = context;
        setContentView(R.layout.media_dialog_delete);
        mTextContent = findViewById(R.id.text_content);
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    dialogClickListener.confirm();
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    dialogClickListener.cancel();
                }
            }
        });
    }

    public void setContent(String content) {
        mTextContent.setText(content);
    }

    public void setContent(int content) {
        setContent(context.getString(content));
    }

    public void setButtonOkText(String text) {
        mBtnOk.setText(text);
    }

    public void setButtonOkText(int text) {
        setButtonOkText(context.getString(text));
    }

    /**
     * Changes only the OK button's background; Cancel keeps its layout styling.
     */
    public void setButtonBackground(int id) {
        mBtnOk.setBackgroundResource(id);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    public interface DialogClickListener {
        void confirm();

        void cancel();
    }
}
