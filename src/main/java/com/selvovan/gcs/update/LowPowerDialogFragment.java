/*
 * Shows a no-title dialog whose title reports a module upgrade failure chosen by an integer error
 * type. newInstance stores the type in the fragment arguments, onCreate reads it back, and
 * onCreateView inflates the layout, finds the views, sets the title and wires the cancel button.
 * Clicks on cancel go to the registered OnClickListener, and the dialog does not dismiss itself.
 */
package com.selvovan.gcs.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvovan.gcs.R;

public class LowPowerDialogFragment extends DialogFragment {

    public static final String PARAM_ERROR_TYPE = "param_error_type";
    public static final int TYPE_MCU_UPGRADE_ERROR = 1;
    public static final int TYPE_WIFI_UPGRADE_ERROR = 2;
    public static final int TYPE_DL01_UPGRADE_ERROR = 3;
    public static final int TYPE_VEH_UPGRADE_ERROR = 4;
    /**
     * -1 marks "no type"; it stays -1 when there are no arguments, and then no title case matches.
     */
    private int mErrorType = -1;


    private static final String TAG = "FirmwareUpdateDialogFra";


    public LowPowerDialogFragment() {

    }


    /**
     * Keeping the type in the arguments Bundle rather than a constructor parameter lets it survive
     * the fragment being recreated, which needs the empty public constructor.
     */
    public static LowPowerDialogFragment newInstance(int errorType) {
        LowPowerDialogFragment dialogFragment = new LowPowerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_ERROR_TYPE, errorType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // getInt returns 0 when the key is missing, and 0 also matches no case in initData.
            mErrorType = getArguments().getInt(PARAM_ERROR_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_low_power, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        tv_title = rootView.findViewById(R.id.tv_title);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_indicator = rootView.findViewById(R.id.tv_indicator);

        // Both calls use the view fields assigned just above, so they must come after the
        // findViewById calls.
        initData();
        initListener();

        return rootView;
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private  OnClickListener mListener;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_indicator;

    private void initData() {
        // Example: type 2 sets the WiFi module message; any value outside 1 to 4, including -1 or
        // 0, leaves the title from the layout.
        switch (mErrorType){
            case TYPE_MCU_UPGRADE_ERROR:
                tv_title.setText("主控模块升级异常请尝试重新升级？");
                break;
            case TYPE_WIFI_UPGRADE_ERROR:
                tv_title.setText("WiFi模块升级异常请尝试重新升级？");
                break;
            case TYPE_DL01_UPGRADE_ERROR:
                tv_title.setText("图传模块升级异常请尝试重新升级？");
                break;
            case TYPE_VEH_UPGRADE_ERROR:
                tv_title.setText("载具模块升级异常请尝试重新升级？");
                break;
        }
    }

    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check and no dismiss, so setOnClickListener must be called beforehand
                // and the listener's onCancel is responsible for closing the dialog.
                mListener.onCancel();
            }
        });

    }

    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }

    /**
     * Within this class, only onCancel is ever invoked.
     */
    public interface  OnClickListener{
        void onPositive();
        void onCancel();

    }


}
