/*
 * Shows a bottom-anchored confirmation dialog whose width is 90% of the screen's shorter side.
 * Confirm calls the listener given to setPositiveClick with BUTTON_POSITIVE and then dismisses,
 * while cancel only dismisses. The checkbox state is copied into a field.
 */
package com.selvovan.handheld.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.handheld.R;

public class StoreAndShootingSwitchDialog extends AlertDialog {
    private Context mContext;

    private boolean isChecked;

    private DialogInterface.OnClickListener mPositiveClickListener;


    public StoreAndShootingSwitchDialog(Context context) {
        this(context, R.style.BaseDialog);
        // mContext is assigned after the delegated constructor returns, but onCreate only runs
        // when the dialog is shown, so it is set by the time the size is computed.
        this.mContext = context;
    }

    private StoreAndShootingSwitchDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_store_and_shooting_switch_layout);

        int width = ScreenUtils.getScreenWidth(mContext);
        int height = ScreenUtils.getScreenHeight(mContext);
        // Using the shorter side gives the same width in either orientation, e.g. 1080x2340 gives
        // min 1080 and a dialog 972 px wide.
        double min;
        if (width > height) {
            min = height;
        } else {
            min = width;
        }

        int dialogWidth = (int) (min * 0.9);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = dialogWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        // With both flags off, the back key and outside taps do nothing, so only the two buttons
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            // The listener field is read at click time, so setPositiveClick works before or after
            // show().
            if (mPositiveClickListener != null) {
                mPositiveClickListener.onClick(StoreAndShootingSwitchDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        });

        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dismiss());

        CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
        // The lambda parameter shadows the field, which is why the assignment needs
        // this.isChecked.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> this.isChecked = isChecked);
    }


    public void setPositiveClick(DialogInterface.OnClickListener mPositiveClickListener) {
        this.mPositiveClickListener = mPositiveClickListener;
    }
}
