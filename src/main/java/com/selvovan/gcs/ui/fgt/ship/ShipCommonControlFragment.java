/*
 * Runs the ship control settings screen, with a rocker calibration entry and three collapsible
 * sections: rocker mode, remote mode and remote pairing. Which of them can be used depends on
 * whether the remote is connected. That state is applied once at start and then on every
 * PVW4RemoteConnectModel change. Each section is a ViewStub that is inflated on the first tap and
 * toggled after that. Pairing takes a code, typed or scanned (scans arrive as a SeekerScanEvent),
 * checks it, builds an SSID from it and sends it through Dl01BsOperHelper. The success callback
 * shows a progress bar for five seconds and restarts wifi. RockModeLogic keeps the rocker mode and
 * its drag-and-drop custom layout in SpStore and reports each change to the host activity.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.model.event.SeekerScanEvent;
import com.selvovan.gcs.ui.aty.ship.ShipCaptureActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.ui.fgt.ship.widget.RemoteLogicView;
import com.selvovan.gcs.utils.PsnUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.view.ship.shipcallback.PVW4RemoteConnectModel;
import com.selvovan.natives.callback.RemoteControlCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipCommonControlFragment extends BaseFragment {

    public static final String TAG = "ShipCommonControlFr";

    @BindView(R2.id.rl_confirm_layout)
    RelativeLayout rlConfirmLayout;

    @BindView(R2.id.rock_arrow)
    ImageView rockArrow;
    @BindView(R2.id.remote_arrow)
    ImageView remoteArrow;

    @BindView(R2.id.rl_confirm_arrow)
    ImageView confirmArrow;

    @BindView(R2.id.rl_remote_pair_layout)
    RelativeLayout rlRemotePairLayout;

    @BindView(R2.id.img_remote_pair_arrow)
    ImageView remotePairArrow;

    @BindView(R2.id.rock_mode_tv)
    TextView rockModeTv;

    @BindView(R2.id.remote_mode_tv)
    TextView remoteModeTv;

    @BindView(R2.id.tv_remote_pair)
    TextView tvRemotePair;

    /**
     * Created the first time the pairing stub is inflated. It holds the pairing widgets that the
     * SSID-success callback and the scan-result handler reach into.
     */
    private RemotePairViewHolder remotePairViewHolder;

    private RemoteLogicView mRemoteLogic;

    Unbinder unbinder;

    /**
     * True while the remote is disconnected. The rocker stub may inflate only when this is true;
     * the remote-mode and pairing stubs only when it is false.
     */
    private boolean canShowRock;

    /**
     * Handle for the one-shot timer that hides the pairing progress bar. Each success callback
     * replaces it, and onDestroyView disposes it.
     */
    private Disposable timerDisposable;
    @BindView(R2.id.rock_mode)
    RelativeLayout rockMode;

    @BindView(R2.id.remote_mode)
    RelativeLayout remoteMode;

    @BindView(R2.id.rl_confirm)
    TextView rlConfirm;

    @BindView(R2.id.rock_mode_vs)
    ViewStub rockModeVS;

    @BindView(R2.id.remote_mode_vs)
    ViewStub remoteModeVS;

    @BindView(R2.id.remote_connect_vs)
    ViewStub rockConfirmVS;

    @BindView(R2.id.remote_pair_vs)
    ViewStub remotePairVS;

    /**
     * Created only when the rocker stub is first inflated, so it stays null until the rocker
     * section has been opened once.
     */
    RockModeLogic mRockModeLogic;
    /**
     * These three are null until their stub is inflated. onDestroyView sets them back to null so
     * that a rebuilt view inflates its fresh stubs instead of toggling views that are already
     * detached.
     */
    private View remoteModeView;
    private View rockModeView;
    private View remotePairView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_setting_common_layout);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        Log.e(TAG, "processLogic: ");

        // Apply the current connection state before observing, so the sections start out enabled
        // or disabled correctly even before the observer first fires.
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            updateRemoteConnectUI();
        } else {
            updateRemoteDisconnectUI();
        }

        // The observer is tied to this fragment and removed in onDestroyView. A null value is
        // treated the same as false, meaning disconnected.
        PVW4RemoteConnectModel.get().observe(this, connect -> {
            if (connect == null || !connect) {
                updateRemoteDisconnectUI();
            } else {
                updateRemoteConnectUI();
            }
        });

        initListener();
    }

    private void initListener() {

    }


    /**
     * Opens calibration through the host. The cast requires the fragment to be hosted by
     * ShipMainActivity.
     */
    @OnClick(R2.id.rl_confirm_layout)
    public void rock_confirm_mode() {
        ((ShipMainActivity) getActivity()).showRockerCalibrateFragment();
    }

    /**
     * Three states. When the section is not yet inflated, it inflates only if canShowRock is true;
     * otherwise the tap does nothing. When it is visible, it collapses. When it is gone, it
     * reopens and collapses the remote-mode section first. A down arrow marks the expanded state
     * and a right arrow the collapsed one.
     */
    @OnClick(R2.id.rock_mode)
    public void rock_mode() {
        if (rockModeView == null) {
            if (canShowRock) {
                // initDragView must run before onBindRockModeView. Binding may call setCustomMode,
                // which indexes imageViews, and that array is only filled in by initDragView.
                rockModeView = rockModeVS.inflate();
                mRockModeLogic = new RockModeLogic(getContext());
                mRockModeLogic.initDragView(rockModeView);
                mRockModeLogic.onBindRockModeView(rockModeView);
                rockArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
            }
        } else if (rockModeView.getVisibility() == View.VISIBLE) {
            rockModeView.setVisibility(View.GONE);
            rockArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
        } else if (rockModeView.getVisibility() == View.GONE) {

            if (remoteModeView != null) {
                remoteModeView.setVisibility(View.GONE);
                remoteArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
            }

            rockModeView.setVisibility(View.VISIBLE);
            rockArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
        }

    }

    /**
     * Mirrors rock_mode, but the first inflation needs canShowRock to be false, which means the
     * remote is connected. Reopening this section collapses the rocker section.
     */
    @OnClick(R2.id.remote_mode)
    public void remote_mode() {

        // The RemoteLogicView created here is unbound in onDestroyView, which only checks that it
        // is non-null.
        if (remoteModeView == null) {

            if (!canShowRock) {
                remoteModeView = remoteModeVS.inflate();
                mRemoteLogic = new RemoteLogicView(getContext());
                mRemoteLogic.onBindRemoteModeView(remoteModeView);
                remoteArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
            }

        } else if (remoteModeView.getVisibility() == View.VISIBLE) {

            remoteModeView.setVisibility(View.GONE);
            remoteArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);

        } else if (remoteModeView.getVisibility() == View.GONE) {

            if (rockModeView != null) {
                rockModeView.setVisibility(View.GONE);
                rockArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);
            }

            remoteModeView.setVisibility(View.VISIBLE);
            remoteArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
        }
    }

    /**
     * Same inflate-then-toggle pattern, limited to the connected state. Unlike the two mode
     * sections, opening this one leaves the others as they are.
     */
    @OnClick(R2.id.rl_remote_pair_layout)
    public void rl_remote_pair_layout() {

        if (remotePairView == null) {

            if (!canShowRock) {
                remotePairView = remotePairVS.inflate();
                remotePairViewHolder = new RemotePairViewHolder();
                remotePairViewHolder.onBindView(remotePairView);
                remotePairArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);
            }

        } else if (remotePairView.getVisibility() == View.VISIBLE) {

            remotePairView.setVisibility(View.GONE);
            remotePairArrow.setImageResource(R.mipmap.camera_settings_tabulation_right);

        } else if (remotePairView.getVisibility() == View.GONE) {

            remotePairView.setVisibility(View.VISIBLE);
            remotePairArrow.setImageResource(R.mipmap.camera_settings_tabulation_down);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the view that the base class returns. The EventBus
        // registration, which feeds showScanResult, and the helper listener are both undone in
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        Dl01BsOperHelper.get().addListener(dl01BSOperListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
        // Cleanup happens in the same lifecycle step as binding, so that a fragment kept alive
        // without its view gets no callbacks that touch unbound widgets.
        PVW4RemoteConnectModel.get().removeObservers(this);

        Dl01BsOperHelper.get().removeListener(dl01BSOperListener);

        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        if (ObjectUtils.nonNull(mRemoteLogic)) {
            mRemoteLogic.unbindView();
        }

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        rockModeView = null;
        remoteModeView = null;
        remotePairView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Connected state: the rocker section and calibration row are greyed out and disabled, while
     * the remote-mode and pairing rows are enabled. A rocker section that is already inflated is
     * hidden.
     */
    private void updateRemoteConnectUI() {

        canShowRock = false;

        rockMode.setEnabled(false);
        rockModeTv.setTextColor(getResources().getColor(R.color.gary));
        rockArrow.setVisibility(View.GONE);

        remoteArrow.setVisibility(View.VISIBLE);
        remotePairArrow.setVisibility(View.VISIBLE);
        remoteMode.setEnabled(true);

        remoteModeTv.setTextColor(getResources().getColor(R.color.white));
        tvRemotePair.setTextColor(getResources().getColor(R.color.white));

        rlRemotePairLayout.setEnabled(true);

        rlConfirm.setTextColor(getResources().getColor(R.color.gary));
        confirmArrow.setVisibility(View.GONE);
        rlConfirmLayout.setEnabled(false);

        if (rockModeView != null) {
            rockModeView.setVisibility(View.GONE);
        }
    }

    /**
     * Disconnected state is the exact inverse of updateRemoteConnectUI, and here the remote-mode
     * section is hidden if it was inflated.
     */
    private void updateRemoteDisconnectUI() {
        Log.e(TAG, "updateRemoteWifiDisconnectUI: 1");
        canShowRock = true;

        rockMode.setEnabled(true);

        rockModeTv.setTextColor(getResources().getColor(R.color.white));
        remoteModeTv.setTextColor(getResources().getColor(R.color.gary));

        remoteArrow.setVisibility(View.GONE);
        remotePairArrow.setVisibility(View.GONE);
        remoteMode.setEnabled(false);
        rockArrow.setVisibility(View.VISIBLE);

        tvRemotePair.setTextColor(getResources().getColor(R.color.gary));
        rlRemotePairLayout.setEnabled(false);

        rlConfirm.setTextColor(getResources().getColor(R.color.white));
        confirmArrow.setVisibility(View.VISIBLE);
        rlConfirmLayout.setEnabled(true);

        if (remoteModeView != null) {
            remoteModeView.setVisibility(View.GONE);
        }
        Log.e(TAG, "updateRemoteWifiDisconnectUI: 2");
    }


    /**
     * UI changes go to the main thread, through runOnUiThread and observeOn(mainThread), so the
     * thread that delivers the callback does not matter.
     */
    RemoteControlCallback.Dl01BSOperListener dl01BSOperListener = new RemoteControlCallback.Dl01BSOperListener() {
        @Override
        public void dl01BSOper(int command, int status, String value) {
            // Only command 0x05 with status 2 is acted on. Every other command and status pair is
            // ignored.
            if (command == 0x05 && status == 2) {
                Log.e(TAG, "遥控器设置SSID成功 Dl01BSOperListenerImp  dl01BSOper  command=" + command + ", status=" + status + ", value=" + value);


                // The toast and progress bar are posted only while the activity is still alive and
                // not finishing.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {

                    getActivity().runOnUiThread(() -> {

                        ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_23);

                        if (ObjectUtils.nonNull(remotePairViewHolder.pair_progress_bar)) {
                            Log.e(TAG, "seekerPair: 6");
                            remotePairViewHolder.pair_progress_bar.setVisibility(View.VISIBLE);
                        }
                    });
                }


                // interval with an initial delay of 5 and a period of 0, limited by take(1), acts
                // as a single delayed emission. A callback at time t hides the progress bar at t +
                // 5 seconds.
                timerDisposable = Observable.interval(5, 0, TimeUnit.SECONDS)
                        .take(1)
                        .subscribeOn(Schedulers.io())//在io线程进行内部任务逻辑处理
                        .observeOn(AndroidSchedulers.mainThread())//在主线程执行最后的结果回调
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Throwable {
                                Log.e(TAG, "accept: gone");
                                remotePairViewHolder.pair_progress_bar.setVisibility(View.INVISIBLE);
                            }
                        });

                // The wifi restart is requested at once, not after the five-second timer.
                Dl01BsOperHelper.get().reStartWifi();
            }
        }
    };


    /**
     * Checks the connection again at send time. When disconnected it only shows a toast and sends
     * no pair request.
     */
    public void setSSID(String ssid) {
        Log.e(TAG, "setSSID: " + W4RemoteConnectUtils.isRemoteConnected());
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            Dl01BsOperHelper.get().setRemotePair(ssid);
        } else {
            ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_126);
        }
    }

    /**
     * Inner, non-static class, because it needs getContext() and getResources() from the fragment.
     */
    private class RemotePairViewHolder {

        private LinearLayout v_ll_scan_layout;
        private TextView v_tv_psn_title;
        private ContentLoadingProgressBar pair_progress_bar;
        private EditText et_psn;
        private RelativeLayout rl_pair;
        private ImageView iv_clear;
        private TextView text_pair;

        private void onBindView(View remoteModeView) {
            v_ll_scan_layout = remoteModeView.findViewById(R.id.v_ll_scan_layout);
            v_tv_psn_title = remoteModeView.findViewById(R.id.v_tv_psn_title);
            et_psn = remoteModeView.findViewById(R.id.et_psn);
            iv_clear = remoteModeView.findViewById(R.id.iv_clear);
            rl_pair = remoteModeView.findViewById(R.id.rl_pair);
            text_pair = remoteModeView.findViewById(R.id.text_pair);
            pair_progress_bar = remoteModeView.findViewById(R.id.pair_progress_bar);
            // MULTIPLY tints the spinning drawable of the progress bar with the update-button
            // colour.
            pair_progress_bar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.gcs_firmware_update_sure_bg), PorterDuff.Mode.MULTIPLY);

            iv_clear.setOnClickListener(view -> et_psn.setText(""));

            //进入扫描
            v_ll_scan_layout.setOnClickListener(view -> {
                // The remote scan type is passed through to the capture activity; the result comes
                // back as a SeekerScanEvent.
                ShipCaptureActivity.startCaptureActivity(getActivity(), ShipCaptureActivity.SCAN_TYPE_REMOTE);
            });

            // Taps are ignored while the progress bar is visible. That window runs from the
            // success callback until the timer hides the bar, which prevents a second pair request
            // during it.
            rl_pair.setOnClickListener(view -> {

                if (ObjectUtils.nonNull(pair_progress_bar) && pair_progress_bar.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (W4RemoteConnectUtils.isRemoteConnected()) {
                    startPair();
                } else {
                    ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_126);
                }

            });

        }

        /**
         * Called from showScanResult to drop a scanned value into the input field before pairing
         * starts.
         */
        public void setEtPsn(String result) {
            et_psn.setText(result);
        }

        public String getEtPsn() {
            return et_psn.getText().toString().trim();
        }

        /**
         * If PsnUtils.isW4Psn rejects the value, the input and title turn red and nothing is sent.
         * If it passes, the normal title and colours come back and the SSID goes to setSSID.
         */
        private void startPair() {

            // Trimming here matches getEtPsn, so spaces around the value never reach the check or
            // the SSID.
            String psn = et_psn.getText().toString().trim();

            if (!PsnUtils.isW4Psn(psn)) {

                et_psn.setTextColor(ContextCompat.getColor(getContext(), R.color.red_text_color));

                v_tv_psn_title.setText(getResources().getString(R.string.PVW4_GeneralSetting_17));
                v_tv_psn_title.setTextColor(ContextCompat.getColor(getContext(), R.color.red_text_color));
                return;
            }

            v_tv_psn_title.setText(getResources().getString(R.string.PVW4_GeneralSetting_15));
            v_tv_psn_title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            et_psn.setTextColor(ContextCompat.getColor(getContext(), R.color.pvw4_blue));

            // SSID is built from the last six characters of the serial number
            String ssid = "PDO_VEH_" + psn.substring(psn.length() - 6, psn.length());
            Log.e(TAG, "startPair: " + ssid);
            setSSID(ssid);
        }
    }


    /**
     * Delivered on the main thread. The scanned text is written into the field and pairing starts
     * straight away, with the same checks as a manual tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showScanResult(SeekerScanEvent result) {
        remotePairViewHolder.setEtPsn(result.getResult());
        remotePairViewHolder.startPair();
    }


    /**
     * Chooses which of the three mode headers changeContentTitle highlights.
     */
    enum RockModeContentType {
        NORMAL, CUSTOM, HIDE
    }

    /**
     * Receives rocker mode codes: 1 to 4 for the custom layouts, 5 for hidden and 6 for normal.
     * The host activity implements it, as the constructor's cast requires.
     */
    public interface RockModeChangeListener {
        void rockMode(int mode);
    }

    /**
     * Static, so it holds no reference to the fragment. It keeps the three-way mode picker and the
     * custom layout state for one inflated rocker view.
     */
    private static class RockModeLogic implements View.OnClickListener {

        RockModeChangeListener rockModeChangeListener;

        private LinearLayout rockDoubleDetail;
        private RelativeLayout mLayoutSet;
        private TextView mTextReset, mTextSave, mTextChangeSet;
        private RelativeLayout mLayoutSetImage;
        private RelativeLayout rockSingleDetail, rockHideDetail;

        private TextView rockSingle, rockDouble, rockHide;

        private void setRockModeChangeListener(RockModeChangeListener rockModeChangeListener) {
            this.rockModeChangeListener = rockModeChangeListener;
        }

        /**
         * leftUpDown is true when the up/down pair sits on the left circle. leftRightLeft is true
         * when the left/right pair sits on the left circle. leftSet and rightSet record whether
         * the up/down pair (sources 8 and 9) and the left/right pair (sources 10 and 11) have been
         * placed. Saving needs both placed.
         */
        private boolean leftUpDown = false;
        private boolean leftRightLeft = false;
        private boolean leftSet, rightSet;
        private ImageView[] imageViews;
        /**
         * Slots 0 to 3 are the left circle's up, right, down and left positions. Slots 4 to 7 are
         * the same positions on the right circle. Slots 8 to 11 are the draggable source arrows in
         * the order up, down, left, right.
         */
        private int[] resIds = {R.id.custom_rocker_left_up, R.id.custom_rocker_left_right, R.id.custom_rocker_left_down, R.id.custom_rocker_left_left,//0-3
                R.id.custom_rocker_right_up, R.id.custom_rocker_right_right, R.id.custom_rocker_right_down, R.id.custom_rocker_right_left,  //4-7
                R.id.rocker_up, R.id.rocker_down, R.id.rocker_left, R.id.rocker_right};//8-11
        /**
         * The drop targets. initDragView tags them "0" for the left circle and "1" for the right.
         */
        private int[] circleIds = {R.id.image_custom_left, R.id.image_custom_right};
        private final Context context;

        RockModeLogic(Context context) {
            this.context = context;
            // getContext() must therefore be a ShipMainActivity, or this cast throws.
            setRockModeChangeListener((ShipMainActivity) context);
        }


        private void initDragView(View rockModeView) {
            imageViews = new ImageView[resIds.length];
            for (int i = 0; i < resIds.length; i++) {
                ImageView dragView = rockModeView.findViewById(resIds[i]);
                imageViews[i] = dragView;
                int fi = i;
                // Only the four source arrows can be dragged. The slot images on the circles only
                // display the result.
                if (i >= 8) {
                    dragView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Once a pair is placed its sources are used up. Returning true
                            // swallows the touch so no drag starts until a reset clears the flag.
                            if (leftSet && (fi == 8 || fi == 9)) {
                                return true;
                            }

                            if (rightSet && (fi == 10 || fi == 11)) {
                                return true;
                            }

                            // The clip carries the source index as text so the drop handler knows
                            // which arrow was dropped.
                            ClipData.Item item = new ClipData.Item(String.valueOf(fi));
                            ClipData dragData = new ClipData("value",
                                    new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                                    item);

                            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

                            v.startDrag(dragData,  // data to be dragged
                                    myShadow,  // the drag shadow builder
                                    null,      // no need to use local data
                                    0          // flags
                            );
                            return false;
                        }
                    });
                }
            }

            for (int i = 0; i < circleIds.length; i++) {
                ImageView circle = rockModeView.findViewById(circleIds[i]);
                circle.setTag(String.valueOf(i));
                circle.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        switch (event.getAction()) {
                            case DragEvent.ACTION_DRAG_STARTED:
                            case DragEvent.ACTION_DRAG_LOCATION:
                            case DragEvent.ACTION_DRAG_ENTERED:
                            case DragEvent.ACTION_DRAG_EXITED:
                            case DragEvent.ACTION_DRAG_ENDED:
                                return true;
                            case DragEvent.ACTION_DROP:

                                // The source index comes back from the clip text, and the target
                                // side comes from the tag set on the circle.
                                int sourceI = Integer.parseInt(event.getClipData().getItemAt(0).getText().toString());
                                ImageView foregroundV = (ImageView) v;
                                String location = (String) foregroundV.getTag();

                                // Dropping either arrow of a pair places the whole pair. For
                                // example, dropping source 9 on tag "1" draws up and down in slots
                                // 4 and 6, hollows sources 8 and 9, and sets leftSet to true and
                                // leftUpDown to false.
                                if (sourceI == 8 || sourceI == 9) {

                                    if (location.equals("0")) {
                                        imageViews[0].setImageResource(R.mipmap.rocker_up);
                                        imageViews[2].setImageResource(R.mipmap.rocker_down);
                                        imageViews[8].setImageResource(R.mipmap.hollow_circle);
                                        imageViews[9].setImageResource(R.mipmap.hollow_circle);
                                        leftSet = true;
                                        leftUpDown = true;
                                    } else if (location.equals("1")) {
                                        imageViews[4].setImageResource(R.mipmap.rocker_up);
                                        imageViews[6].setImageResource(R.mipmap.rocker_down);
                                        imageViews[8].setImageResource(R.mipmap.hollow_circle);
                                        imageViews[9].setImageResource(R.mipmap.hollow_circle);
                                        leftSet = true;
                                        leftUpDown = false;
                                    }
                                } else if (sourceI == 10 || sourceI == 11) {

                                    if (location.equals("0")) {
                                        imageViews[1].setImageResource(R.mipmap.rocker_right);
                                        imageViews[3].setImageResource(R.mipmap.rocker_left);
                                        imageViews[10].setImageResource(R.mipmap.hollow_circle);
                                        imageViews[11].setImageResource(R.mipmap.hollow_circle);
                                        rightSet = true;
                                        leftRightLeft = true;
                                    } else if (location.equals("1")) {
                                        imageViews[5].setImageResource(R.mipmap.rocker_right);
                                        imageViews[7].setImageResource(R.mipmap.rocker_left);
                                        imageViews[10].setImageResource(R.mipmap.hollow_circle);
                                        imageViews[11].setImageResource(R.mipmap.hollow_circle);
                                        rightSet = true;
                                        leftRightLeft = false;
                                    }
                                }
                                // Every drop reports as handled, including one whose source or tag
                                // matched no branch.
                                return true;
                            default:
                                return false;
                        }
                    }
                });
            }
        }

        /**
         * Clears all eight circle slots, restores the four source arrows and clears every flag, so
         * both pairs can be dragged again. It does nothing before initDragView has built the
         * array.
         */
        private void resetCustomMode() {
            if (imageViews == null) {
                return;
            }

            int length = imageViews.length;
            for (int i = 0; i < length; i++) {
                if (i < 8) {
                    imageViews[i].setImageResource(R.mipmap.hollow_circle);
                }
            }

            if (length == 12) {
                imageViews[8].setImageResource(R.mipmap.rocker_up);
                imageViews[9].setImageResource(R.mipmap.rocker_down);
                imageViews[10].setImageResource(R.mipmap.rocker_left);
                imageViews[11].setImageResource(R.mipmap.rocker_right);
            }

            leftSet = false;
            rightSet = false;
            leftUpDown = false;
            leftRightLeft = false;
        }

        /**
         * Restores the saved rocker mode: 5 is hidden, 6 is normal, and any other value, including
         * the 7 that saveCustomMode writes, opens the custom panel.
         */
        private void onBindRockModeView(View rockModeView) {
            rockSingle = rockModeView.findViewById(R.id.ship_rock_tv_single_rock);
            RelativeLayout rockSingleBtn = rockModeView.findViewById(R.id.ship_rock_mode_single_btn);
            rockSingleDetail = rockModeView.findViewById(R.id.ship_rock_mode_single_detail);

            rockDouble = rockModeView.findViewById(R.id.ship_settings_rock_double);
            RelativeLayout rockDoubleBtn = rockModeView.findViewById(R.id.ship_rock_mode_normal_btn);
            rockDoubleDetail = rockModeView.findViewById(R.id.ship_rock_mode_double_detail);


            rockHide = rockModeView.findViewById(R.id.ship_rock_mode_tv_rock_hide);
            RelativeLayout rockHideBtn = rockModeView.findViewById(R.id.ship_rock_mode_hide_btn);
            rockHideDetail = rockModeView.findViewById(R.id.ship_rock_mode_hide_detail);

            mTextReset = rockModeView.findViewById(R.id.text_reset);
            mTextSave = rockModeView.findViewById(R.id.text_save);
            mTextChangeSet = rockModeView.findViewById(R.id.text_change_set);
            mLayoutSet = rockModeView.findViewById(R.id.layout_set);
            mLayoutSetImage = rockModeView.findViewById(R.id.layout_set_image);

            rockSingleBtn.setOnClickListener(this);
            rockDoubleBtn.setOnClickListener(this);
            rockHideBtn.setOnClickListener(this);
            mTextSave.setOnClickListener(this);
            mTextReset.setOnClickListener(this);
            mTextChangeSet.setOnClickListener(this);

            int rockerMode = SpStore.getShipRockerMode();
            if (rockerMode == 5) {
                rockSingleDetail.setVisibility(View.GONE);
                rockDoubleDetail.setVisibility(View.GONE);
                rockHideDetail.setVisibility(View.VISIBLE);

                changeContentTitle(RockModeContentType.HIDE);
                // Choosing hidden or normal clears the saved custom layout back to 0, so the
                // custom panel opens empty next time.
                SpStore.setShipCustomMode(0);
            } else if (rockerMode == 6) {
                rockSingleDetail.setVisibility(View.VISIBLE);
                rockDoubleDetail.setVisibility(View.GONE);
                rockHideDetail.setVisibility(View.GONE);

                changeContentTitle(RockModeContentType.NORMAL);
                SpStore.setShipCustomMode(0);
            } else {
                rockSingleDetail.setVisibility(View.GONE);
                rockDoubleDetail.setVisibility(View.VISIBLE);
                rockHideDetail.setVisibility(View.GONE);

                changeContentTitle(RockModeContentType.CUSTOM);
                int shipCustomMode = SpStore.getShipCustomMode();
                setCustomMode(shipCustomMode);
            }
        }

        /**
         * Starts locked: the sources are hollow, both flags are set and the edit controls sit
         * behind the change-set button. Code 0 then calls resetCustomMode, which reopens the
         * sources. Codes 1 to 4 draw their layout and notify the listener. Any other code leaves
         * the panel locked with nothing drawn.
         */
        private void setCustomMode(int shipCustomMode) {
            imageViews[8].setImageResource(R.mipmap.hollow_circle);
            imageViews[9].setImageResource(R.mipmap.hollow_circle);
            imageViews[10].setImageResource(R.mipmap.hollow_circle);
            imageViews[11].setImageResource(R.mipmap.hollow_circle);
            mTextChangeSet.setVisibility(View.VISIBLE);
            mLayoutSet.setVisibility(View.GONE);
            mLayoutSetImage.setVisibility(View.GONE);
            rightSet = true;
            leftSet = true;

            if (shipCustomMode == 0) {
                resetCustomMode();
            } else if (shipCustomMode == 4) {
                rockModeChangeListener.rockMode(4);

                imageViews[4].setImageResource(R.mipmap.rocker_up);
                imageViews[5].setImageResource(R.mipmap.rocker_right);
                imageViews[6].setImageResource(R.mipmap.rocker_down);
                imageViews[7].setImageResource(R.mipmap.rocker_left);
                imageViews[0].setImageResource(R.mipmap.hollow_circle);
                imageViews[1].setImageResource(R.mipmap.hollow_circle);
                imageViews[2].setImageResource(R.mipmap.hollow_circle);
                imageViews[3].setImageResource(R.mipmap.hollow_circle);
                leftRightLeft = false;
                leftUpDown = false;
            } else if (shipCustomMode == 3) {
                rockModeChangeListener.rockMode(3);

                imageViews[0].setImageResource(R.mipmap.rocker_up);
                imageViews[1].setImageResource(R.mipmap.rocker_right);
                imageViews[2].setImageResource(R.mipmap.rocker_down);
                imageViews[3].setImageResource(R.mipmap.rocker_left);
                imageViews[4].setImageResource(R.mipmap.hollow_circle);
                imageViews[5].setImageResource(R.mipmap.hollow_circle);
                imageViews[6].setImageResource(R.mipmap.hollow_circle);
                imageViews[7].setImageResource(R.mipmap.hollow_circle);


                leftRightLeft = true;
                leftUpDown = true;
            } else if (shipCustomMode == 1) {
                rockModeChangeListener.rockMode(1);

                imageViews[0].setImageResource(R.mipmap.rocker_up);
                imageViews[2].setImageResource(R.mipmap.rocker_down);
                imageViews[5].setImageResource(R.mipmap.rocker_right);
                imageViews[7].setImageResource(R.mipmap.rocker_left);
                imageViews[1].setImageResource(R.mipmap.hollow_circle);
                imageViews[3].setImageResource(R.mipmap.hollow_circle);
                imageViews[4].setImageResource(R.mipmap.hollow_circle);
                imageViews[6].setImageResource(R.mipmap.hollow_circle);

                leftUpDown = true;
                leftRightLeft = false;
            } else if (shipCustomMode == 2) {
                rockModeChangeListener.rockMode(2);

                imageViews[1].setImageResource(R.mipmap.rocker_right);
                imageViews[3].setImageResource(R.mipmap.rocker_left);
                imageViews[4].setImageResource(R.mipmap.rocker_up);
                imageViews[6].setImageResource(R.mipmap.rocker_down);
                imageViews[0].setImageResource(R.mipmap.hollow_circle);
                imageViews[2].setImageResource(R.mipmap.hollow_circle);
                imageViews[5].setImageResource(R.mipmap.hollow_circle);
                imageViews[7].setImageResource(R.mipmap.hollow_circle);

                leftUpDown = false;
                leftRightLeft = true;
            }
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.ship_rock_mode_single_btn) {
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_12);
                onSelectedNormalContent();
            } else if (viewId == R.id.ship_rock_mode_normal_btn) {
                onSelectedCustomContent();
            } else if (viewId == R.id.ship_rock_mode_hide_btn) {
                onSelectedHideContent();
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_12);
            } else if (viewId == R.id.text_reset) {
                resetCustomMode();
            } else if (viewId == R.id.text_save) {
                saveCustomMode();
            } else if (viewId == R.id.text_change_set) {
                // Reveals the reset and save controls and the drag area that setCustomMode hid.
                mTextChangeSet.setVisibility(View.GONE);
                mLayoutSet.setVisibility(View.VISIBLE);
                mLayoutSetImage.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Maps the two flags to a code and stores it together with rocker mode 7. For example,
         * up/down dropped on the right and left/right on the left give leftUpDown false and
         * leftRightLeft true, which is code 2. If either pair is unplaced, only a hint toast is
         * shown.
         */
        private void saveCustomMode() {
            if (leftSet && rightSet) {

                SpStore.setShipRockerMode(7);

                if (leftUpDown) {
                    if (leftRightLeft) {
                        rockModeChangeListener.rockMode(3);
                        SpStore.setShipCustomMode(3);
                    } else {
                        rockModeChangeListener.rockMode(1);
                        SpStore.setShipCustomMode(1);
                    }
                } else {
                    if (leftRightLeft) {
                        rockModeChangeListener.rockMode(2);
                        SpStore.setShipCustomMode(2);
                    } else {
                        rockModeChangeListener.rockMode(4);
                        SpStore.setShipCustomMode(4);
                    }
                }
                ToastUtil.showDefaultToast(R.string.PVW4_AI_43);
            } else {
                ToastUtil.showDefaultToast(R.string.PVW4_GeneralSetting_135);
            }
        }

        /**
         * Normal mode is code 6. It is both reported to the listener and persisted.
         */
        private void onSelectedNormalContent() {
            rockSingleDetail.setVisibility(View.VISIBLE);
            rockDoubleDetail.setVisibility(View.GONE);
            rockHideDetail.setVisibility(View.GONE);

            changeContentTitle(RockModeContentType.NORMAL);
            rockModeChangeListener.rockMode(6);
            SpStore.setShipRockerMode(6);
        }

        /**
         * Mode 7 is committed and the listener notified only when a saved layout exists. With code
         * 0 the user has to place both pairs and save before the mode changes. For nonzero codes
         * setCustomMode has already notified once, so the listener hears the code twice.
         */
        private void onSelectedCustomContent() {
            rockSingleDetail.setVisibility(View.GONE);
            rockDoubleDetail.setVisibility(View.VISIBLE);
            rockHideDetail.setVisibility(View.GONE);

            changeContentTitle(RockModeContentType.CUSTOM);

            int shipCustomMode = SpStore.getShipCustomMode();

            setCustomMode(shipCustomMode);

            if (shipCustomMode != 0) {
                SpStore.setShipRockerMode(7);
                rockModeChangeListener.rockMode(shipCustomMode);
                ToastUtil.showDefaultToast(R.string.PVW4_Msg_12);
            }
        }

        /**
         * Hidden mode is code 5. It is reported to the listener and persisted.
         */
        private void onSelectedHideContent() {
            rockSingleDetail.setVisibility(View.GONE);
            rockDoubleDetail.setVisibility(View.GONE);
            rockHideDetail.setVisibility(View.VISIBLE);

            changeContentTitle(RockModeContentType.HIDE);
            rockModeChangeListener.rockMode(5);
            SpStore.setShipRockerMode(5);
        }

        /**
         * Exactly one header gets the blue background and the other two become transparent.
         */
        private void changeContentTitle(RockModeContentType rockModeContentType) {

            switch (rockModeContentType) {

                case NORMAL:
                    rockSingle.setBackgroundResource(R.drawable.bottom_blue_btn_bg);

                    rockDouble.setBackgroundResource(R.color.transparent);
                    rockHide.setBackgroundResource(R.color.transparent);

                    break;

                case CUSTOM:
                    rockSingle.setBackgroundResource(R.color.transparent);

                    rockDouble.setBackgroundResource(R.drawable.bottom_blue_btn_bg);
                    rockHide.setBackgroundResource(R.color.transparent);

                    break;

                case HIDE:
                    rockSingle.setBackgroundResource(R.color.transparent);

                    rockDouble.setBackgroundResource(R.color.transparent);
                    rockHide.setBackgroundResource(R.drawable.bottom_blue_btn_bg);

                    break;
            }
        }
    }


}
