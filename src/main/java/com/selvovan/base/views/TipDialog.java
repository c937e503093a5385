/*
 * Builds the dialog from the base_dialog_tip layout and fills in the title, message and any given
 * button texts. It hides the title when it is empty and hides the cancel button unless the type is
 * TYPE_ASK. Both buttons share one handler. The handler dismisses first, then calls onTipConfirm
 * for the confirm view and onTipCancel for any other view.
 */
package com.selvovan.base.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvovan.base.R;

/**
 * A tip with a title and a message. Type 1 asks (confirm and cancel); any other type only informs
 * (one confirm button); given button words come cancel first. Each button closes the dialog, then tells the listener.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    public static final int TYPE_ASK = 1;

    private final DialogTipClickListener mListener;

    /**
     * Passes null button texts, so the layout's own words stay.
     */
    public TipDialog(Context context, String title, String message, int type, DialogTipClickListener listener) {
        this(context, title, message, type, null, null, listener);
    }

    public TipDialog(Context context, String title, String message, int type, String cancel, String confirm,
                     DialogTipClickListener listener) {
        super(context, R.style.BaseDialog);
        mListener = listener;
        setContentView(R.layout.base_dialog_tip);
        TextView titleView = findViewById(R.id.tip_title);
        TextView messageView = findViewById(R.id.tip_message);
        TextView confirmView = findViewById(R.id.tip_confirm);
        TextView cancelView = findViewById(R.id.tip_cancel);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        // Null or empty texts leave the layout's own button words in place.
        if (!TextUtils.isEmpty(confirm)) confirmView.setText(confirm);
        if (!TextUtils.isEmpty(cancel)) cancelView.setText(cancel);
        cancelView.setVisibility(type == TYPE_ASK ? View.VISIBLE : View.GONE);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when there is no listener, and it is already closed by the time
        // the listener runs.
        dismiss();
        if (mListener == null) return;
        if (v.getId() == R.id.tip_confirm) {
            mListener.onTipConfirm();
        } else {
            mListener.onTipCancel();
        }
    }

    public interface DialogTipClickListener {
        void onTipConfirm();

        void onTipCancel();
    }
}
