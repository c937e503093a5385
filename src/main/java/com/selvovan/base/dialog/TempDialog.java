/*
 * Single-button notice dialog whose confirm tap and any cancel, such as the back key, both reach
 * the same onClickOk callback. Views are bound in the constructor, so setContent works before
 * show. Tapping confirm does not dismiss the dialog; the listener must do that.
 */
package com.selvovan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvovan.base.R;

public class TempDialog extends Dialog implements View.OnClickListener {


    private TextView mTextConfirm, mTextContent;
    private Context context;
    private OnDialogClick onDialogClick;

    public TempDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context);
        setCanceledOnTouchOutside(false);
        // Routing cancel to onClickOk gives the caller a single path whether the user taps confirm
        // or backs out; touching outside cannot cancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDialogClick != null) {
                    onDialogClick.onClickOk();
                }
            }
        });
    }

    private void init(Context context) {
        setContentView(R.layout.temp_dialog);
        mTextConfirm = findViewById(R.id.text_confirm);
        mTextContent = findViewById(R.id.text_content);
        mTextConfirm.setOnClickListener(this);
    }


    public void setContent(int contentId) {
        // Takes a string resource id, not text.
        mTextContent.setText(contentId);
    }

    @Override
    public void onClick(View v) {
        // No view id check is needed because only the confirm text has this listener.
        if (onDialogClick!= null) {
            onDialogClick.onClickOk();
        }
    }

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public interface OnDialogClick{
        void onClickOk();
    }
}
