/*
 * Shows a dialog that reads a code typed by the user and, on confirm, uploads it as the integer
 * parameter "COM_TAKEOFF_ACT" through the PVSDK_AP03_API singleton. The confirm button always
 * closes the dialog first, then drops empty or non-integer input without any message. The cancel
 * button only closes it.
 */
package com.selvovan.aircraft.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.natives.PVSDK_AP03_API;

public class InputNonFlyZoneDialog extends Dialog implements View.OnClickListener{

    private TextView mTextCancle;
    private TextView mTextOk;
    private TextView mTextTitle;

    private EditText mEditText;

    public InputNonFlyZoneDialog(Context context) {
        super(context);
        init(context);
        // Only touches outside the dialog are blocked from dismissing it; this call does not
        // change whether the back key can cancel it.
        setCanceledOnTouchOutside(false);
    }

    private void init(Context context) {
        // The content view must be set before the findViewById lookups below, or they would find
        // nothing.
        setContentView(R.layout.aircraft_switch_flyzone_layout);

        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextOk = (TextView) findViewById(R.id.text_confirm);
        mTextCancle = (TextView) findViewById(R.id.text_cancel);
        mEditText = findViewById(R.id.edit_code);

        mTextOk.setOnClickListener(this);
        mTextCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_confirm) {
            // Dismissing before validation means bad input still closes the dialog.
            dismiss();

            String trim = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) return;
            int value;
            try {
                // Example: " 12 " trims to "12" and uploads 12. "1.5", "abc" or a value beyond the
                // int range throws, so nothing is uploaded.
                value = Integer.parseInt(trim);
            } catch (NumberFormatException e) {
                return;
            }
            PVSDK_AP03_API
                    .getInstance().
                    uploadIntParameter("COM_TAKEOFF_ACT",
                            value);
        } else if (id == R.id.text_cancel) {
            dismiss();
        }
    }
}
