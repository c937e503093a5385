/*
 * Shows a confirmation dialog whose text is picked from a numeric type and whose two buttons
 * report back to a listener. newInstance stores type and desc in the fragment arguments, and
 * onCreate reads them back. onViewCreated binds the views and fills the title and content for type
 * 0, and onStart fixes the window size and blocks cancelling. onClick never dismisses the dialog,
 * so the listener or host decides when it closes.
 */
package com.selvovan.aircraft.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvovan.aircraft.R;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.util.Objects;

public class DelayedCustomDialog extends DialogFragment implements View.OnClickListener {
    private TextView mTextTitle;
    private TextView mTextContent;
    private DelayedCustomDialog delayedCustomDialog;
    private TextView mTextOK;
    private TextView mTextCancel;
    private static final String TYPE = "type";
    private static final String DESC = "desc";
    private CheckBox mCheck;
    private String desc;
    private int type;
    private SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * Use this instead of the constructor so type and desc live in the arguments Bundle and come
     * back in onCreate when the framework recreates the fragment.
     */
    public static DelayedCustomDialog newInstance(int type, String desc) {
        DelayedCustomDialog fragment = new DelayedCustomDialog();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // Without arguments, type stays 0, so a dialog built with the plain constructor still gets
        // the type 0 title and content in onViewCreated.
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
            desc = getArguments().getString(DESC);
        }
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_delayed_custom_layout, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mTextContent = (TextView) view.findViewById(R.id.text_content);
        mTextOK = (TextView) view.findViewById(R.id.text_confirm);
        mTextCancel = (TextView) view.findViewById(R.id.text_cancel);
        mCheck = (CheckBox) view.findViewById(R.id.check_box);
        mTextOK.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        // Only type 0 has texts here; for any other value the views keep what the layout holds
        // until setTitle or setContent is called.
        if (type == 0) {
            setTitle(R.string.AP03_AI_89);
            setContent(R.string.AP03_AI_90);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Both sizes are fixed dp values converted to pixels, so the window is 340 by 250 dp
            // on every screen.
            int width = Utils.dipToPx(340);
            int height = Utils.dipToPx(250);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    /**
     * setTitle and setContent only work after onViewCreated, because the text views are null until
     * then.
     */
    public void setTitle(int resid) {
        setTitle(getString(resid));
    }

    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    public void setContent(int resid) {
        setContent(getString(resid));
    }

    public void setContent(String content) {
        mTextContent.setText(content);
    }

    public interface OnDialogClickListener {
        void cancel();

        void confirm(boolean check);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm passes the checkbox state at click time, which is false if it was never ticked.
        if (id == R.id.text_confirm) {
            if (onDialogClickListener != null) {
                onDialogClickListener.confirm(mCheck.isChecked());
            }
        } else if (id == R.id.text_cancel) {
            if (onDialogClickListener != null) {
                onDialogClickListener.cancel();
            }
        }
    }

    /**
     * This is a plain field, not an argument, so after recreation it is null until set again, and
     * clicks then do nothing.
     */
    OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

}
