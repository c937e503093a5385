/*
 * Shows a non-cancelable notice for one of two situations, remote pairing succeeded or USB
 * inserted, chosen by a type passed through the fragment arguments. newInstance stores the type,
 * and onCreate reads it back and blocks back-press and outside-touch dismissal. onCreateView
 * inflates the layout and fills the texts for that type, and onStart makes the window a centered,
 * transparent 300dp box. The confirm button only notifies the listener, while the close icon
 * dismisses and then notifies the listener.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.Utils;

public class PairedDialogFragment extends DialogFragment {

    public static final String PARAM_ERROR_TYPE = "param_error_type";
    public static final int TYPE_REMOTE_PAIRED_SUCCEED = 1; // 遥控器配对成功
    public static final int TYPE_USB_INSERT = 2; // usb 正在插入
    /**
     * Stays -1 without arguments, so initData changes no view and the layout defaults remain.
     */
    private int mErrorType = -1;


    private static final String TAG = "FirmwareUpdateDialogFra";


    public PairedDialogFragment() {

    }


    public static PairedDialogFragment newInstance(int errorType) {
        PairedDialogFragment dialogFragment = new PairedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_ERROR_TYPE, errorType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // getInt yields 0 if the key is absent, which also matches no type.
            mErrorType = getArguments().getInt(PARAM_ERROR_TYPE);
        }
        // With this set, only the close icon or the caller can dismiss the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_paired, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        tv_title = rootView.findViewById(R.id.tv_title);
        tv_sure = rootView.findViewById(R.id.tv_sure);
        fl_indicator = rootView.findViewById(R.id.fl_indicator);
        tv_indicator = rootView.findViewById(R.id.tv_indicator);
        iv_close = rootView.findViewById(R.id.iv_close);

        initData();
        initListener();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window is ready by then; only the width is forced to
        // 300dp, so the height keeps the layout attributes from the window.
        Window mWindow = getDialog().getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0));// 设置空白背景
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = Utils.dipToPx(300);
        mWindow.setAttributes(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private  OnClickListener mListener;

    private TextView tv_title;
    private TextView tv_sure,tv_indicator;
    private FrameLayout fl_indicator;
    private ImageView iv_close;


    private void initData() {
        // Both types show the indicator frame and the confirm button, but only the USB case shows
        // the close icon; for pairing success the icon keeps its layout visibility. An unknown
        // type changes nothing.
        switch (mErrorType){
            case TYPE_REMOTE_PAIRED_SUCCEED:
                tv_title.setText(getString(R.string.PVW4_GeneralSetting_23));
                tv_indicator.setText(getString(R.string.ConnectGuide_65));
                fl_indicator.setVisibility(View.VISIBLE);

                tv_sure.setVisibility(View.VISIBLE);
                break;
            case TYPE_USB_INSERT:
                tv_title.setText(getString(R.string.W4_ConnectGuide_51));
                tv_indicator.setText(getString(R.string.ConnectGuide_58));
                fl_indicator.setVisibility(View.VISIBLE);

                tv_sure.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void initListener() {
        // Confirm does not dismiss; the listener decides whether to close the dialog, and a
        // missing listener makes the tap do nothing.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.nonNull(mListener)){
                    mListener.onPositive();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens first and whether or not a listener is registered, so the
                // close icon always closes the dialog.
                dismissAllowingStateLoss();
                if(ObjectUtils.nonNull(mListener)){
                    mListener.onCancel();

                }
            }
        });

    }

    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }

    public interface  OnClickListener{
        void onPositive();
        void onCancel();
    }




}
