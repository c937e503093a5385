/*
 * Battery error dialog with a title and two buttons, service and confirm, each forwarded to a
 * single OnDialogClick listener. Touching outside does not close it, and neither button dismisses
 * it, so the listener must close the dialog itself.
 */
package com.selvovan.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.selvovan.base.R;

public class BatteryErrorDialog extends AppCompatDialog implements View.OnClickListener {


    private TextView mTextConfirm, mTextService, mTextTitle;
    private Context context;
    private OnDialogClick onDialogClick;

    public BatteryErrorDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Content and views are bound in the constructor, so setTitle and the listener work before
        // the dialog is shown.
        init(context);
        setCanceledOnTouchOutside(false);
    }

    private void init(Context context) {
        setContentView(R.layout.battery_error_dialog);
        mTextConfirm = findViewById(R.id.text_confirm);
        mTextService = findViewById(R.id.text_service);
        mTextTitle = findViewById(R.id.text_title);
        mTextConfirm.setOnClickListener(this);
        mTextService.setOnClickListener(this);
    }


    @Override
    public void setTitle(int titleId) {
        // Writes into the layout's own title view instead of the window title, resolving the
        // string through the constructor's context.
        mTextTitle.setText(context.getString(titleId));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branching on the view id lets one listener serve both buttons; taps are ignored while no
        // listener is set.
        if (id == R.id.text_service) {
            if (onDialogClick != null) {
                onDialogClick.onClickService();
            }
        } else if (id == R.id.text_confirm) {
            if (onDialogClick!= null) {
                onDialogClick.onClickOk();
            }
        }
    }

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public interface OnDialogClick{
        void onClickService();
        void onClickOk();
    }
}
