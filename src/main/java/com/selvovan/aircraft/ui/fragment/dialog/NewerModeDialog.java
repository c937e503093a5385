/*
 * Shows a one-button notice that lists three limits and closes only through that button.
 * onCreateDialog builds a plain Dialog that outside touches and back presses cannot cancel.
 * onCreateView clears the window background so only the inflated layout shows, and onViewCreated
 * fills the text and makes the button dismiss.
 */
package com.selvovan.aircraft.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvovan.aircraft.R;

import java.util.Objects;

public class NewerModeDialog extends DialogFragment implements View.OnClickListener {

    private TextView mText;
    private TextView mTextContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.aircraft_dialog_style);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is non-null here because DialogFragment creates the dialog in onCreateDialog
        // before onCreateView runs.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.aircraft_newer_mode_layout, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mText =  view.findViewById(R.id.text_ok);
        mTextContent = view.findViewById(R.id.text_content);
        String T1 = getString(R.string.AP03_FlightLog_30);
        String T2 = getString(R.string.AP03_AI_42);
        String T3 = getString(R.string.AP03_AI_43);
        // Each of the three lines is a localized label followed by a fixed limit; for example, the
        // first is the AP03_FlightLog_30 text then <30m(100ft). The limits are not localized.
        mTextContent.setText(T1+"<30m(100ft)\n"+T2+"<30m(100ft)\n"+T3+"<5m/s");
        mText.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }
}
