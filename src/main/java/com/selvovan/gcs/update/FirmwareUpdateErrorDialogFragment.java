/*
 * Shows a non-cancelable error or confirmation popup for the firmware update flow, chosen by an
 * integer error type. A factory method packs the type, plus either an error code or a narrow-width
 * flag, into the arguments, and onCreate unpacks them. onCreateView inflates the layout, and
 * initData picks the title text and button layout for the type. onStart then sizes the window.
 * Button taps go to the OnClickListener given to setOnClickListener, which must be set before the
 * user can tap, because the handlers call it with no null check.
 */
package com.selvovan.gcs.update;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.Utils;

public class FirmwareUpdateErrorDialogFragment extends DialogFragment {
    static final String ERROR_CODE = "error_code";
    public static final String PARAM_ERROR_TYPE = "param_error_type";
    public static final String PARAM_ORIENTATION_TYPE = "param_orientation_type";
    private static final String TAG = "FirmwareUpdateDialogFra";
    /**
     * -1 stands for no type and no code until onCreate reads the arguments; for the code, -1 also
     * suppresses the " errocde:" suffix in the title.
     */
    private int mErrorType = -1;
    private int mErrorCode = -1;
    /**
     * Any value other than 0 gives the wider window in onStart.
     */
    private int mCurrentOrientation = 1;
    private TextView tv_title;
    private TextView tv_sure;
    private TextView tv_indicator;
    private LinearLayout ll_double;
    private TextView tv_d_cancel;
    private TextView tv_d_sure;
    private OnClickListener mListener;

    /**
     * Stores the code, so types that append it show the suffix; passing -1 gives the same title as
     * storing none. No orientation is stored, so it stays 1.
     */
    public static FirmwareUpdateErrorDialogFragment newInstance(int errorType, int errorCode) {
        FirmwareUpdateErrorDialogFragment fragment = new FirmwareUpdateErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_ERROR_TYPE, errorType);
        args.putInt(ERROR_CODE, errorCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No error code is stored, so the code reads as -1 and no " errocde:" suffix is shown.
     */
    public static FirmwareUpdateErrorDialogFragment newInstanceVertical(int errorType) {
        FirmwareUpdateErrorDialogFragment fragment = new FirmwareUpdateErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_ERROR_TYPE, errorType);
        args.putInt(PARAM_ORIENTATION_TYPE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults remain. A missing type key reads as 0, which
        // matches no case in initData, so the layout's own text and buttons show.
        if (getArguments() != null) {
            mErrorType = getArguments().getInt(PARAM_ERROR_TYPE);
            mErrorCode = getArguments().getInt(ERROR_CODE, -1);
            mCurrentOrientation = getArguments()
                    .getInt(PARAM_ORIENTATION_TYPE, 1);
        }
        // Neither the back key nor an outside tap closes the dialog; only the cancel button
        // dismisses it here, and the positive buttons leave closing to the listener.
        setCancelable(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_firmware_update_error, container, false);
        // Removes the dialog's title bar; this must happen before the window's content is set,
        // which DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        tv_title = v.findViewById(R.id.tv_title);
        tv_sure = v.findViewById(R.id.tv_sure);
        tv_indicator = v.findViewById(R.id.tv_indicator);

        ll_double = v.findViewById(R.id.ll_double);
        tv_d_cancel = v.findViewById(R.id.tv_d_cancel);
        tv_d_sure = v.findViewById(R.id.tv_d_sure);
        // initData sets up the views before initListener hooks up the clicks, and both rely on the
        // fields found just above.
        initData();
        initListener();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The width is fixed in density-independent units converted through Utils.dipToPx, and the
        // height follows the content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // orientation 0 is set by newInstanceVertical
        if (0 == mCurrentOrientation) {
            params.width = Utils.dipToPx(300f);
        } else {
            params.width = Utils.dipToPx(340f);
        }

        // height:auto
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each case sets the title and, for some types, switches from the single confirm button to the
     * two-button row. For example, type 1 with code 7 shows the Upgrade_31 text followed by "
     * errocde:7", and with code -1 the text alone. Types 3, 10, 13, 14, 102, 103 and 104 never
     * append the code. Any type without a case, such as 0 or 7, leaves the layout's own title and
     * buttons.
     */
    private void initData() {
        switch (mErrorType) {
            case 1:
                tv_title.setText(getString(R.string.Upgrade_31) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                break;
            case 2:
                tv_title.setText(getString(R.string.Upgrade_32) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                break;
            case 3:
                tv_title.setText(getString(R.string.Upgrade_33));
                break;
            // Types 4, 5, 6, 105 and 401 also reveal the indicator text and offer cancel plus
            // confirm in place of the single button.
            case 4:
                tv_title.setText(getString(R.string.Upgrade_18) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                tv_indicator.setVisibility(View.VISIBLE);

                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_title.setText(getString(R.string.Upgrade_18) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                tv_indicator.setVisibility(View.VISIBLE);

                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            case 6:
                tv_title.setText(getString(R.string.Upgrade_18) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                tv_indicator.setVisibility(View.VISIBLE);

                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            // Types 1, 2, 8, 9 and 15 change only the title and keep whichever buttons the layout
            // shows by default.
            case 8:
                tv_title.setText(getString(R.string.Upgrade_99) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                break;
            case 9:
                tv_title.setText(getString(R.string.Upgrade_18) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                break;
            case 10:
                tv_title.setText(getString(R.string.ConnectGuide_50));
                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            // Types 13 and 14 set the single confirm button and hide the row explicitly, whatever
            // the layout's defaults are.
            case 13:
                tv_title.setText(getString(R.string.W4_ConnectGuide_51));
                tv_sure.setVisibility(View.VISIBLE);
                ll_double.setVisibility(View.GONE);
                break;
            case 14:
                tv_title.setText(getString(R.string.ConnectGuide_53));
                tv_sure.setVisibility(View.VISIBLE);
                ll_double.setVisibility(View.GONE);
                break;
            case 15:
                tv_title.setText(getString(R.string.Upgrade_31) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                break;
            case 102:
                tv_title.setText(getString(R.string.PVW4_Msg_48));
                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            case 103:
                tv_title.setText(getString(R.string.Upgrade_35));
                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            case 104:
                tv_title.setText(getString(R.string.Upgrade_97));
                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            case 105:
                tv_title.setText(
                        getString(R.string.Upgrade_104) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                tv_indicator.setVisibility(View.VISIBLE);
                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
            case 401:
                tv_title.setText(
                        getString(R.string.PVW4_Msg_172) + (mErrorCode != -1 ? " errocde:" + mErrorCode : ""));
                tv_indicator.setVisibility(View.VISIBLE);

                tv_sure.setVisibility(View.GONE);
                ll_double.setVisibility(View.VISIBLE);
                break;
        }

        // Asks for a fresh layout pass of the two-button row after the visibility changes above.
        ll_double.requestLayout();
    }

    private void initListener() {
        // The positive handlers do not dismiss the dialog; closing it after onPositive is up to
        // the listener.
        tv_sure.setOnClickListener(view -> {
            mListener.onPositive();
        });

        // The dialog dismisses before notifying, and state loss is allowed so the dismissal still
        // goes through after the host has saved its state.
        tv_d_cancel.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            mListener.onCancel();
        });

        tv_d_sure.setOnClickListener(view -> {
            mListener.onPositive();
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onCancel();

        void onPositive();
    }
}
