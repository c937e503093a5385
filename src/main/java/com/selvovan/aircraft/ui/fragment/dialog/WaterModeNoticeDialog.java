/*
 * Shows a notice with two buttons that both dismiss it; the second one first saves true under
 * SMART_FOLLOW_REMINDER_WATER. onCreateDialog returns a title-less Dialog that back presses and
 * outside touches cannot cancel. onCreateView makes the window background transparent before
 * inflating the layout.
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
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.util.Objects;

public class WaterModeNoticeDialog extends DialogFragment {
    private TextView mTextClose;
    private TextView mTextNoMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.aircraft_dialog_style);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.aircraft_dialog_water_follow_notice, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextClose = view.findViewById(R.id.smart_ok_bt);
        mTextNoMore = view.findViewById(R.id.smart_cancle_bt);
        mTextClose.setOnClickListener(v -> dismiss());
        mTextNoMore.setOnClickListener(v -> {
            // Only this button writes the key, and always with true; the close button leaves the
            // stored value as it was, and nothing here reads it back.
            SharedPreferencesUtils.getInstance().saveData("SMART_FOLLOW_REMINDER_WATER", true);
            dismiss();
        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached; NewerModeDialog makes the same
        // check with Objects.requireNonNull on getActivity.
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

}
