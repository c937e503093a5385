/*
 * Runs a full-screen calibration dialog. The user starts it, drags vertically anywhere on the root
 * to move the ConfirmView, watches the live percent, and confirms to hand that percent to the
 * listener. status and isTouchEnable are switched together by the calibrate and close buttons.
 * Starting requires the host ShipMainActivity to report the ship as locked, and confirming
 * requires a percent above 0.2.
 */
package com.selvovan.gcs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.view.ship.ConfirmView;

public class RockerCalibrateFragment extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.confirm_view)
    ConfirmView confirmView;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_calibrate)
    TextView tvCalibrate;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private static final String TAG = "RockerCalibrateFragment";
    Unbinder unbinder;
    private OnFragmentInteractionListener mListener;
    private float startYPosition;


    /**
     * 0 while idle and 1 after calibrate has been pressed; the calibrate button's next press
     * depends on it.
     */
    public int status;
    private float startDistance;
    /**
     * Whether the root's touch listener consumes the gesture; it is true only while calibrating.
     */
    public boolean isTouchEnable = false;


    public RockerCalibrateFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of RockerCalibrateFragment with an empty arguments bundle.
     *
     * @return A new instance of RockerCalibrateFragment.
     */
    public static RockerCalibrateFragment newInstance() {
        RockerCalibrateFragment fragment = new RockerCalibrateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rocker_calibrate, container, false);
        unbinder = ButterKnife.bind(this, view);
        initListener();
        return view;
    }

    private void initListener() {
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stores the finger's y and ConfirmView's current distance. Each MOVE
                // sets the distance to that start minus 0.6 times the vertical travel, so dragging
                // up raises it. For example, start 100 with a down at y 500 and a move to y 400
                // gives 100 - (-100)*0.6 = 160.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        confirmView.setYPosition(startDistance-(event.getY()-startYPosition)*0.6f);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        startYPosition = event.getY();
                        startDistance = confirmView.startDistance();
                        break;
                }
                // The gesture is consumed only while calibrating.
                return isTouchEnable;
            }
        });


        ivClose.setOnClickListener(v -> {
            // Abandons any running calibration so that a reopened dialog starts idle.
            // dismissAllowingStateLoss also works after the state has been saved.
            status = 0;
            isTouchEnable = false;
            dismissAllowingStateLoss();
        });
        confirmView.setListener(new ConfirmView.OnConfirmViewListener() {
            @Override
            public void onPercentChanged(float percent) {
                // Truncates the value, so 0.456 shows 45%.
                tvPercent.setText((int) (percent * 100) + "%");
            }
        });
        tvCalibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the host activity, so this only works inside ShipMainActivity. An unlocked
                // ship shows a message and leaves the state unchanged.
                Boolean shipLocked = ((ShipMainActivity)getActivity()).isShipLocked();
                if (!shipLocked) {
                    ToastUtil.showDefaultToast(R.string.PVW4_Msg_155);
                    return;
                }
                // With status 0 the press switches to the calibrating state and enables dragging;
                // with status 1 it is treated as confirmation.
                if (status == 0) {
                    //点击开始校准
                    status = 1;
                    tvCalibrate.setText(getResources().getString(R.string.OK));
                    tvIndicator.setText(getResources().getString(R.string.PVW4_GeneralSetting_127));
                    isTouchEnable = true;
                } else {
                    //点击确定
                    if(confirmView.getPercent() <= 0.2f){
                        ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_134);
                        return;
                    }
                    ToastUtil.showDefaultToast(getResources().getString(R.string.PVW4_GeneralSetting_107));
                    float percent = confirmView.getPercent();
                    // The listener may be absent, for example after onDetach cleared it; the
                    // dialog still resets and closes.
                    if (ObjectUtils.nonNull(mListener)) {
                        mListener.onFragmentInteraction(percent);
                    }
                    status = 0;
                    tvIndicator.setText(getResources().getString(R.string.PVW4_GeneralSetting_33));
                    tvCalibrate.setText(getResources().getString(R.string.PVW4_GeneralSetting_34));
                    isTouchEnable = false;
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After a later attach, setmListener has to be called again.
        mListener = null;
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };

    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Receives the calibration percent when the user confirms the calibration.
     */
    public interface OnFragmentInteractionListener {
        /**
         * percent is ConfirmView's value, which is always above 0.2 when it is delivered.
         */
        void onFragmentInteraction(float percent);
    }
}
