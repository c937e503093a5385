/*
 * Hosts the sonar pairing screen, whose four views are filled in by the generated binding class.
 * newInstance stores a psn string in the arguments bundle and onCreate reads it back. Pairing
 * status codes arriving through pairFishFinder are wrapped in Messages and handed to a handler,
 * which calls dealWithMessage to map each code to a toast or a dialog method. onDestroy clears the
 * handler's queue.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.base.BaseHandleReference;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.powersdk.callback.BaseStationCallback;

public class ShipSonarPairingFragment extends BaseFragment {


    /**
     * Argument key for the psn string, stored by newInstance and read back in onCreate.
     */
    private static final String PSN_PARAM = "psn_param";

    private String mPsnParam;

    /**
     * These codes are compared directly with the cmd from pairFishFinder, so their values 0 to 5
     * must match the sender's. Any other code falls through the switch and does nothing.
     */
    private final int SONAR_PAIR_FINDER_STATE_CONNECT_ERROR = 0;
    private final int SONAR_PAIR_FINDER_STATE_CONNECT_OK = 1;
    private final int SONAR_PAIR_FINDER_STATE_SET_OK = 2;
    private final int SONAR_PAIR_FINDER_STATE_SAVE_OK = 3;
    private final int SONAR_PAIR_FINDER_STATE_SET_FAIL = 4;
    private final int SONAR_PAIR_FINDER_STATE_CONNECT_BREAK = 5;

    @BindView(R.id.sonar_paring_logo)
    ImageView sonarParingLogo;
    @BindView(R.id.sonar_pair_title)
    TextView sonarPairTitle;
    @BindView(R.id.sonar_ssid_view)
    EditText sonarSsidView;
    @BindView(R.id.sonar_ok_btn)
    Button sonarOkBtn;

    /**
     * Android recreates fragments through this no-argument constructor, so the psn travels in the
     * arguments bundle instead of a constructor parameter.
     */
    public ShipSonarPairingFragment() {
        // Required empty public constructor
    }

    public static ShipSonarPairingFragment newInstance(String psn) {
        ShipSonarPairingFragment fragment = new ShipSonarPairingFragment();
        Bundle args = new Bundle();
        args.putString(PSN_PARAM, psn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("lzqSonar", "寻鱼器配对 onCreate");
        // Arguments are absent when the fragment is built without newInstance; mPsnParam then
        // stays null.
        if (getArguments() != null) {
            mPsnParam = getArguments().getString(PSN_PARAM);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ship_sonar_pairing);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case SONAR_PAIR_FINDER_STATE_CONNECT_ERROR:
                ToastUtil.showDefaultToast(getActivity().getResources().getString(R.string.sonar_pair_finder_state_connect_error));
                break;
            case SONAR_PAIR_FINDER_STATE_CONNECT_OK:
                ToastUtil.showDefaultToast(getActivity().getResources().getString(R.string.sonar_pair_finder_state_connect_ok));
                break;
            case SONAR_PAIR_FINDER_STATE_SET_OK:
                showSucceedDialog();
                break;
            case SONAR_PAIR_FINDER_STATE_SAVE_OK:
                ToastUtil.showDefaultToast(getActivity().getResources().getString(R.string.sonar_pair_finder_state_save_ok));
                break;
            // A failed set calls the error dialog method and also shows a toast.
            case SONAR_PAIR_FINDER_STATE_SET_FAIL:
                showPairingErrorDialog();
                ToastUtil.showDefaultToast(getActivity().getResources().getString(R.string.sonar_pair_finder_state_set_fail));
                break;
            case SONAR_PAIR_FINDER_STATE_CONNECT_BREAK:
                ToastUtil.showDefaultToast(getActivity().getResources().getString(R.string.sonar_pair_finder_state_connect_break));
                break;
        }
    }


    private void showPairingErrorDialog() {

    }

    private void showSucceedDialog() {

    }

    private static class ElectronicHandler extends BaseHandleReference<ShipSonarPairingFragment> {
        public ElectronicHandler(ShipSonarPairingFragment ftg) {
            super(ftg);
        }

        @Override
        public void referenceHandleMessage(ShipSonarPairingFragment ftg, Message msg) {
            ftg.dealWithMessage(msg);
        }
    }

    private ElectronicHandler electronicHandler = new ElectronicHandler(this);

    private BaseStationCallback.RayPairFishFinderListener rayPairFishFinderListener = new BaseStationCallback.RayPairFishFinderListener() {
        @Override
        public void pairFishFinder(int cmd) {
            // Message.obtain takes a pooled message; the cmd becomes its what field and is handled
            // later by dealWithMessage.
            Message msg = Message.obtain();
            msg.what = cmd;
            electronicHandler.sendMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w("lzqSonar", "寻鱼器配对 onDestroy");
        // Queued status messages are dropped so that none show toasts after destroy.
        electronicHandler.removeCallbacksAndMessages(null);
    }
}
