/*
 * Runs a modal firmware update dialog for one of four targets (body, MCU, wireless module or
 * DL01), chosen by the type given to newInstance, in four steps: release note, transfer, install
 * countdown and done. Pressing confirm on step 1 switches to step 2 and hands file paths to a
 * presenter that is created in onCreateView and bound to the fragment lifecycle. For body updates,
 * a worker thread first zips the entries of the given directories. The presenter reports back
 * through the FirmwareUpdateDialogTask.View callbacks, which post UI work onto views, report
 * failures to the listener as a pair of codes and start a CountDownTimer that drives the step 3
 * progress label. Step 4 marks the update done in PVW4FirmWareUpdateManager and reports success,
 * so setUpdateListener must be called before any callback arrives.
 */
package com.selvovan.gcs.update;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.W4FirmWareFileUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.callback.FirmWarekUpdateListener;
import com.selvovan.gcs.manager.CameraDetailModel;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.update.presenter.PVW4FirmwareUpdateDialogPresenter;
import com.selvovan.gcs.update.task.FirmwareUpdateDialogTask;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.utils.compress.CompressHelper;
import com.selvovan.gcs.utils.ship.ShipCameraGetParamsHttputils;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.connect.W49342ConnectSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements the presenter's view callbacks; most widget changes inside them go through View.post,
 * which runs them on the main thread.
 */
public class PVW4FirmWareUpdateDialogFragment extends DialogFragment implements FirmwareUpdateDialogTask.View {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    public static final String PARAM_RELEASE_NOTE = "param_release_note";
    public static final String PARAM_UPDATE_TYPE = "param_update_type";
    public static final String PARAM_BODY_FILENAME = "param_body_filename";
    public static final String PARAM_BASE_PATH = "param_base_path";
    public static final String PARAM_FILE_PATH = "param_file_path";
    /**
     * mUpdateType holds one of these values and selects the title, the action of the confirm
     * button, the step 3 texts and the completion call in step4; any other value makes confirm
     * move to step 2 without starting an update.
     */
    public static final int TYPE_BODY = 1;  //机身固件
    public static final int TYPE_MCU = 2;  //mcu固件
    public static final int TYPE_WIFI = 3;  //无线模块
    public static final int TYPE_DL01 = 4;  //DL01模块

    //UI
    private TextView singleSureBtn;
    private TextView singleCancelBtn;
    private TextView step3_text;
    private TextView updateRemind;
    private TextView step1Content;
    private TextView title;
    private TextView step3Title;
    private TextView doubleSureBtn;
    private TextView doubleCancelBtn;
    private ImageView progrees1;
    private ImageView progrees2;
    private ImageView progrees3;
    private ImageView progrees4;
    private ScrollView scrollView;
    private LinearLayout doubleBtnContaner;
    private RelativeLayout step2Content;
    private LinearLayout step3Content;
    private TextView transferProgressTv;

    /**
     * Set only when a body update fails with sub-code 6; step4 then shows Upgrade_101 instead of
     * the normal completion text.
     */
    private boolean updateSomthingError = false;

    private PVW4FirmwareUpdateDialogPresenter mPresenter;
    private String mReleaseNote;
    public String mBasePath = "";
    private String mFileName;
    private int mUpdateType;
    private FirmWarekUpdateListener mListener;

    /**
     * Static, so it is shared by every instance and is not restored from the arguments Bundle;
     * each newInstance call with a non-null list replaces it, and a null list leaves the previous
     * one in place.
     */
    private static ArrayList<File> updateFiles;
    /**
     * At most one timer runs at a time, because prepareClock cancels the previous one before
     * creating another.
     */
    private CountDownTimer countDownTimer;
    /**
     * Worker that builds the body update zip; onDestroyView interrupts it.
     */
    Thread zipThread = null;
    /**
     * onFinish runs its final step4 only when this flag is true.
     */
    boolean isRemoteDl01 = false;  //标识是否为dl01升级
    /**
     * Minimum gap in milliseconds between two version polls during the last 100 s of a body
     * countdown.
     */
    private int eachTime = 8000;
    /**
     * Time of the last version poll; 0 lets the first poll through at once, and -1 stops further
     * polls after the camera has reported a PVW4 version.
     */
    private long lastTime = 0;

    /**
     * Stores the scalar values in the arguments Bundle and the file list in the static
     * updateFiles; clone copies only the list, so the File objects are shared with the caller.
     */
    public static PVW4FirmWareUpdateDialogFragment newInstance(String releaseNote, int updateType, String basePath, String fileName, ArrayList<File> updateFilePath) {
        PVW4FirmWareUpdateDialogFragment fragment = new PVW4FirmWareUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_RELEASE_NOTE, releaseNote);
        args.putInt(PARAM_UPDATE_TYPE, updateType);
        args.putString(PARAM_BASE_PATH, basePath);
        args.putString(PARAM_BODY_FILENAME, fileName);
        if (updateFilePath != null) {
            updateFiles = (ArrayList<File>) updateFilePath.clone();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        if (getArguments() != null) {
            mReleaseNote = getArguments().getString(PARAM_RELEASE_NOTE);
            mBasePath = getArguments().getString(PARAM_BASE_PATH);
            mUpdateType = getArguments().getInt(PARAM_UPDATE_TYPE);
            mFileName = getArguments().getString(PARAM_BODY_FILENAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gcs_dialog_firmware_update, container, false);
        // The title feature has to be removed here, before the dialog's content view is set;
        // requireNonNull throws if the fragment is not hosted as a dialog.
        Objects.requireNonNull(this.getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPresenter = FirmwareUpdateDialogTask.create(this);
        // Registering the presenter as a lifecycle observer lets it follow the fragment's
        // lifecycle events.
        getLifecycle().addObserver(mPresenter);
        //获取控件
        initView(rootView);
        setTitle();
        initListener();
        step1Content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Starts the step 3 label at 0% and 0 s before any countdown runs.
        setProgressTime(0, 0);
        hideAllStepContent();
        step1();
        hideAllBtns();
        showDoubleBtn();
        return rootView;
    }

    /**
     * Only the percentage goes through Html.fromHtml, so the colour covers it alone and the
     * formatted countdown is appended as plain text; for example, progress 42 and time 174 give
     * "42%" followed by Upgrade_50 formatted with 174.
     */
    public void setProgressTime(int progress, int time) {
        // Locale.ENGLISH keeps the formatted number in ASCII digits whatever the device language
        // is.
        String countdownText = String.format(Locale.ENGLISH, getContext().getResources().getString(R.string.Upgrade_50), time);
        String progressLabel = "<font color=\"#222222\">" + progress + "%";
        step3Title.setText(Html.fromHtml(progressLabel));
        step3Title.append(countdownText);
    }

    public void setUpdateListener(FirmWarekUpdateListener listener) {
        mListener = listener;
    }

    /**
     * A type outside the four constants keeps the title text from the layout.
     */
    public void setTitle() {
        switch (mUpdateType) {
            case TYPE_BODY:
                title.setText(getString(R.string.pvw4_update_body_title));
                break;
            case TYPE_MCU:
                title.setText(getString(R.string.pvw4_update_mcu_title));
                break;
            case TYPE_WIFI:
                title.setText(getString(R.string.pvw4_update_wifi_title));
                break;
            case TYPE_DL01:
                title.setText(getString(R.string.pvw4_update_dl01_title));
                break;
        }
    }

    /**
     * Binds every widget field; until this has run those fields are null, which the null checks in
     * hideAllStepContent and hideAllBtns allow for.
     */
    private void initView(View rootView) {
        title = rootView.findViewById(R.id.title);
        step3_text = rootView.findViewById(R.id.step3_text);
        progrees1 = rootView.findViewById(R.id.progress1);
        progrees2 = rootView.findViewById(R.id.progress2);
        progrees3 = rootView.findViewById(R.id.progress3);
        progrees4 = rootView.findViewById(R.id.progress4);
        step1Content = rootView.findViewById(R.id.step1Content);
        step2Content = rootView.findViewById(R.id.step2Content);
        step3Content = rootView.findViewById(R.id.step3Content);
        step3Title = rootView.findViewById(R.id.step3Title);
        transferProgressTv = rootView.findViewById(R.id.transferProgressTv);
        updateRemind = rootView.findViewById(R.id.updateRemind);

        doubleBtnContaner = rootView.findViewById(R.id.doubleBtnContaner);
        doubleCancelBtn = rootView.findViewById(R.id.doubleCancelBtn);
        doubleSureBtn = rootView.findViewById(R.id.doubleSureBtn);
        scrollView = rootView.findViewById(R.id.sc_waring);

        singleCancelBtn = rootView.findViewById(R.id.SingleCancelBtn);
        singleSureBtn = rootView.findViewById(R.id.SingleSureBtn);
    }

    /**
     * Both cancel buttons and the single confirm button only close the dialog; the double confirm
     * button switches to step 2 and starts the update for mUpdateType.
     */
    private void initListener() {
        doubleCancelBtn.setOnClickListener(v -> dismissAllowingStateLoss());
        singleCancelBtn.setOnClickListener(v -> dismissAllowingStateLoss());
        singleSureBtn.setOnClickListener(v -> dismissAllowingStateLoss());
        doubleSureBtn.setOnClickListener(v -> {
            step2();
            try {
                switch (mUpdateType) {
                    case TYPE_BODY:
                        updateBodyFirmware();
                        break;
                    case TYPE_MCU:
                        updateShipRemoteMCUFirmware();
                        break;
                    case TYPE_WIFI:
                        update9342();
                        break;
                    case TYPE_DL01:
                        updateShipRemoteDL01Firmware();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Reports failure (15, 300) and closes at once unless the wireless SDK's connect status is 0;
     * otherwise it builds two firmware paths and an MD5 path from mBasePath and starts the
     * transfer, whose progress comes back through dolphinRemote9342Update.
     */
    private void update9342() {
        if (W49342ConnectSdk.get().connectStatus != 0) {
            if (mListener != null) {
                mListener.onUpdateFailed(15, 300);
            }
            dismissAllowingStateLoss();
            return;
        }
        String filePath1 = mBasePath + PVW4FirmWareUpdateManager.State.SHIP_WIFI_REMOTE_FIRMWARE_1;
        String filePath2 = mBasePath + PVW4FirmWareUpdateManager.State.SHIP_WIFI_REMOTE_FIRMWARE_2;
        String md5 = mBasePath + PVW4FirmWareUpdateManager.State.SHIP_WIFI_REMOTE_MD5;

        // File existence is only logged here; the presenter receives the paths whether the files
        // exist or not.
        Log.w("dev9342", "filePath1:" + new File(filePath1).exists() + "  file2:" + new File(filePath2).exists());
        Log.w("dev9342", "md5:" + md5);
        mPresenter.updateRemoteWifi9342Firmware(filePath1, filePath2, md5);

    }

    /**
     * Passes the single MCU file path under mBasePath to the presenter; exceptions propagate to
     * the click handler.
     */
    private void updateShipRemoteMCUFirmware() throws Exception {
        String filePath = mBasePath + PVW4FirmWareUpdateManager.State.MCU_FILE_NAME;
        Log.w("devW4_Firm_MCU", "filePath " + filePath);
        mPresenter.updateRemoteMt03Firmware(filePath);
    }

    /**
     * Does the file work on a new thread: it gathers the direct entries of every existing
     * directory in updateFiles, empties the zip folder, compresses the entries into update.zip and
     * passes that path to the presenter; for example, directories holding 3 and 0 entries plus a
     * missing path give a list of 3 files.
     */
    private void updateBodyFirmware() throws Exception {
        Log.w("devW4_Firm_body", "updateBodyFirmware:" + new Gson().toJson(updateFiles));
        zipThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<File> files = new ArrayList<>();
                for (int i = 0; i < updateFiles.size(); i++) {
                    File dir = updateFiles.get(i);
                    Log.w("devW4_Firm_body", "updateBodyFirmware  dir:" + dir.getAbsolutePath());

                    // Missing paths and plain files are skipped, and only directories contribute
                    // their entries.
                    if (dir.exists() && dir.isDirectory()) {
                        if (Objects.requireNonNull(dir.listFiles()).length > 0) {
                            Collections.addAll(files, Objects.requireNonNull(dir.listFiles()));
                        }
                    }
                }

                Log.w("devW4_Firm_body", "updateBodyFirmware:" + new Gson().toJson(files));

                // Deleting and recreating the folder means no update.zip or other leftovers from
                // an earlier run are still in it.
                FileUtil.deleteDir(new File(W4FirmWareFileUtils.getZipPath()));
                Log.w("devW4_Firm_body", "is exits?:" + new File(W4FirmWareFileUtils.getZipPath()).exists());
                FileUtil.createDir(W4FirmWareFileUtils.getZipPath());
                File zipFile = new File(W4FirmWareFileUtils.getZipPath() + "/update.zip");
                try {
                    CompressHelper.compressZipFile(files, zipFile);
                    Log.w("devW4_Firm_body", "压缩完成:" + zipFile.getAbsolutePath());

                    // Called from the worker thread; progress returns through dolphinUpdata.
                    mPresenter.updateShipBodyFirmware(zipFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A compression or presenter failure ends in methodError, which reports code
                    // 607 and closes the dialog.
                    methodError();
                }
            }
        });
        zipThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (zipThread != null) {
            zipThread.interrupt();
        }
    }

    /**
     * Shows the release note if there is one and otherwise leaves the layout's text, highlights
     * the first progress icon and lets the scroll area grow to fit at 320 dp wide.
     */
    private void step1() {
        hideAllBtns();
        showDoubleBtn();
        if (!TextUtils.isEmpty(mReleaseNote)) {
            step1Content.setText(mReleaseNote);
        }
        step1Content.setVisibility(View.VISIBLE);
        progrees1.setImageResource(R.mipmap.firmware_update_1s);

        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.width = Utils.dipToPx(320f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * Once the visibility calls below have run, no button is visible, and since the dialog cannot
     * be cancelled it stays open until a callback closes it or moves it on.
     */
    private void step2() {
        hideAllBtns();
        showSingleCancelBtn();
        step1Content.setVisibility(View.GONE);
        step2Content.setVisibility(View.VISIBLE);
        singleCancelBtn.setVisibility(View.GONE);
        singleSureBtn.setVisibility(View.GONE);
        doubleBtnContaner.setVisibility(View.GONE);
        progrees2.setImageResource(R.mipmap.firmware_update_2s);
        // Body updates get Upgrade_40 as title and every other type gets Upgrade_42.
        if (mUpdateType == TYPE_BODY) {
            title.setText(R.string.Upgrade_40);
        } else {
            title.setText(R.string.Upgrade_42);
        }

    }


    /**
     * Replaces the transfer view with the install view and picks title and message by type; body
     * and unknown types fall to the default pair.
     */
    private void step3() {
        step2Content.setVisibility(View.GONE);
        step3Content.setVisibility(View.VISIBLE);
        progrees3.setImageResource(R.mipmap.firmware_update_3s);
        switch (mUpdateType) {
            case TYPE_MCU:
                title.setText(R.string.Upgrade_47);
                step3_text.setText(R.string.Upgrade_76);
                break;
            case TYPE_WIFI:
                title.setText(R.string.Upgrade_47);
                step3_text.setText(R.string.Upgrade_83);
                break;
            case TYPE_DL01:
                title.setText(R.string.Upgrade_47);
                step3_text.setText(R.string.Upgrade_90);
                break;
            default:
                title.setText(R.string.Upgrade_45);
                step3_text.setText(R.string.Upgrade_96);
        }
        singleCancelBtn.setVisibility(View.GONE);
        singleSureBtn.setVisibility(View.GONE);
        doubleBtnContaner.setVisibility(View.GONE);

        // Fixes the scroll area at 150 dp high while installing, instead of wrapping its content.
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.width = Utils.dipToPx(320f);
        layoutParams.height = Utils.dipToPx(150f);
        scrollView.setLayoutParams(layoutParams);

    }

    /**
     * Can be reached from the countdown, from a version poll and from device callbacks, and each
     * call repeats the manager completion calls and the success report.
     */
    private void step4() {
        switch (mUpdateType) {
            case TYPE_BODY:
                PVW4FirmWareUpdateManager.getInstance().updateBodyOver();
                break;
            case TYPE_MCU:
                PVW4FirmWareUpdateManager.getInstance().updateMcuOver();
                break;
            case TYPE_WIFI:
                PVW4FirmWareUpdateManager.getInstance().updateWifiOver();
                break;
            case TYPE_DL01:
                PVW4FirmWareUpdateManager.getInstance().updateDl01Over();
                break;
        }
        hideAllBtns();
        showSingleSureBtn();
        // step3Content is null only before initView, so this guard skips the UI and manager
        // updates on a view that was never created.
        if (step3Content != null) {
            step3Content.setVisibility(View.GONE);
            progrees4.setImageResource(R.mipmap.firmware_update_4s);
            title.setText(R.string.gcs_update_ship_firmware_data_complete);

            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.width = Utils.dipToPx(320f);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollView.setLayoutParams(layoutParams);
            updateRemind.setTextSize(10f);
            PVW4FirmWareUpdateManager.getInstance().hideRedNotify();
            if (mUpdateType == TYPE_BODY) {
                // Body updates reset the body state; every other type calls initRemote with 3.
                PVW4FirmWareUpdateManager.getInstance().initBody();
            } else {
                PVW4FirmWareUpdateManager.getInstance().initRemote(3);
            }
            // mListener is used without a null check, so setUpdateListener must have been called.
            mListener.onUpdateSucceed(1);
            if (!updateSomthingError) {
                if (mUpdateType == TYPE_MCU) {
                    updateRemind.setText(R.string.pvw4_update_complete_mcu);
                } else if (mUpdateType == TYPE_WIFI) {
                    updateRemind.setText(R.string.pvw4_update_complete_wifi);
                } else if (mUpdateType == TYPE_DL01) {
                    updateRemind.setText(R.string.pvw4_update_completet_dl01);
                } else {
                    updateRemind.setText(R.string.Upgrade_96);
                }
            } else {
                updateRemind.setText(R.string.Upgrade_101);
            }
        }
    }

    /**
     * The null check on step1Content covers all three views, which initView sets together.
     */
    private void hideAllStepContent() {
        if (step1Content != null) {
            step1Content.setVisibility(View.GONE);
            step2Content.setVisibility(View.GONE);
            step3Content.setVisibility(View.GONE);
        }

    }

    /**
     * The null check on doubleBtnContaner covers all three buttons, which initView sets together.
     */
    private void hideAllBtns() {
        if (doubleBtnContaner != null) {
            doubleBtnContaner.setVisibility(View.GONE);
            singleSureBtn.setVisibility(View.GONE);
            singleCancelBtn.setVisibility(View.GONE);
        }
    }

    private void showSingleCancelBtn() {
        singleCancelBtn.setVisibility(View.VISIBLE);
    }

    private void showSingleSureBtn() {
        singleSureBtn.setVisibility(View.VISIBLE);
    }

    private void showDoubleBtn() {
        doubleBtnContaner.setVisibility(View.VISIBLE);
    }

    @Override
    public void dolphinUpdata(int updataStatus, int updataProgress, String updataOther) {
        Log.w("devW4Firm", "船体升级 : status:" + updataStatus + " progress:" + updataProgress);
        // Every status stamps this shared time, including statuses that are otherwise only logged.
        PVW4FirmWareUpdateManager.dophine_current_time = System.currentTimeMillis();
        boolean isError = false;
        switch (updataStatus) {
            case 0:
                Log.w("devW4Firm", "升级指令交互成功 ");
                break;
            case 1:
                Log.w("devW4Firm", "升级指令交互失败 " + updataProgress);
                mListener.onUpdateFailed(8, 201);
                isError = true;
                step3Content.post(() -> dismissAllowingStateLoss());
                break;
            case 2:
                Log.w("devW4Firm", "升级推送数据成功 ");
                break;
            case 3:
                Log.w("devW4Firm", "升级推送数据失败 ");
                mListener.onUpdateFailed(8, 202);
                isError = true;
                step3Content.post(() -> dismissAllowingStateLoss());
                break;
            case 4:
                Log.w("devW4_Firm_body", "进度 " + updataProgress);
                // The lambda captures this call's progress value, so each posted update shows the
                // number it was sent with.
                step3Content.post(() -> transferProgressTv.setText(updataProgress + "%"));
                break;
            case 5:

                Log.w("devW4_Firm_body", "MD5校验成功 ");
                step3Content.post(() -> {
                    step3();
                    int delay = 300;
                    // With a DL01 module the install countdown lasts 400 s instead of 300 s; at
                    // 300 s the clock reaches 98% with 6 s left and posts step4.
                    if (PVW4FirmWareUpdateManager.State.hasDl01) {
                        delay = 400;
                    }
                    prepareClock(delay, 100, delay);
                });
                break;
            case 6:
                Log.w("devW4_Firm_body", "MD5校验失败 ");
                mListener.onUpdateFailed(8, 211);
                isError = true;
                step3Content.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 7:
                Log.w("devW4_Firm_body", "INTEGRATION_UPGRADE_STATUS_UNZIP_START ");
                break;
            case 8:
                Log.w("devW4_Firm_body", "INTEGRATION_UPGRADE_STATUS_UNZIP_SUCCESS ");
                break;
            case 9:
                Log.w("devW4_Firm_body", "INTEGRATION_UPGRADE_STATUS_UNZIP_FALIED ");
                mListener.onUpdateFailed(8, 211);
                isError = true;
                step3Content.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 10:
                Log.w("devW4_Firm_body", "INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALLING ");
                break;
            case 11:
                Log.w("devW4_Firm_body", "INTEGRATION_UPGRADE_STATUS_DEVICE_DL01_INSTALLING ");
                break;
            case 12:
                Log.w("devW4_Firm_body", "INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALL_ERROR ");
                mListener.onUpdateFailed(9, 204);
                step3Content.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 13:
                Log.w("devW4_Firm_body", "INTEGRATION_UPGRADE_STATUS_DEVICE_INSTALL_COMPLETE ");

                // with a DL01 module the completion comes later, from the clock
                if (!PVW4FirmWareUpdateManager.State.hasDl01) {
                    step3Content.post(() -> {
                        step4();
                    });
                }

                break;
        }
        // For a failure status, updataProgress is read as a sub-code that sends a second failure
        // report and ends the presenter session; for example, status 3 with progress 2 reports (8,
        // 202) and then (1, 206). Sub-codes outside 1 to 7 add nothing.
        if (isError) {
            switch (updataProgress) {
                case 1:
                    mListener.onUpdateFailed(1, 205);
                    mPresenter.updateover();
                    break;
                case 2:
                    mListener.onUpdateFailed(1, 206);
                    mPresenter.updateover();
                    break;
                case 3:
                    mListener.onUpdateFailed(8, 207);
                    mPresenter.updateover();
                    break;
                case 4:
                    mListener.onUpdateFailed(8, 208);
                    mPresenter.updateover();
                    break;
                case 5:
                    mListener.onUpdateFailed(401, 209);
                    mPresenter.updateover();
                    break;
                case 6:
                    updateSomthingError = true;
                    mListener.onUpdateFailed(8, 210);
                    mPresenter.updateover();
                    break;
                case 7:
                    mPresenter.updateover();
                    mListener.onUpdateFailed(8, 211);
                    break;
            }
        }
    }

    @Override
    public void dolphinRemote9342Update(int state, int progress) {
        Log.w("devW4_firm_9342", "9342升级 state:" + state + "   progress: " + progress);
        switch (state) {
            case 0:
                transferProgressTv.post(() -> {
                    transferProgressTv.setText("0%");
                });
                break;
            case 1:

                break;
            case 2:
                step3Content.post(() -> {
                    step3();
                    // With time 90 and total 100, progress rises by about 1.11% per second, so 45
                    // s in the label shows 50%, and step4 is posted at the tick with 2 s left.
                    prepareClock(90, 100, 60);
                });

                break;
            case 3:
                step3Content.post(() -> {
                    step4();
                });

                break;
            case 4:
                // Only this failure state cancels the countdown before closing the dialog.
                mListener.onUpdateFailed(15, 301);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });

                break;
            case 5:
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                });
                break;
            case 6:
                mListener.onUpdateFailed(8, 302);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                });
                break;
            case 7:
                mListener.onUpdateFailed(8, 303);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                });
                break;
            case 8:
                mListener.onUpdateFailed(1, 304);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                });
                break;
            case 9:
                mListener.onUpdateFailed(2, 305);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                });
                // falls through: also reports 306
            case 10:
                mListener.onUpdateFailed(2, 306);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                });
                break;
            case 11:
                transferProgressTv.post(() -> {
                    transferProgressTv.setText(progress + "%");
                });
                break;
        }
    }

    @Override
    public void mcu_AUpgradeStatus(int state, int progress) {
        Log.w("devW4_firm_MCU", "state:" + state + "  progress:" + progress);
        switch (state) {
            case 0:
                JniDl01Native.setGetOperation(15, "UP", 1);
                mListener.onUpdateFailed(2, 401);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 1:
                JniDl01Native.setGetOperation(15, "UP", 1);
                mListener.onUpdateFailed(1, 402);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 2:
                JniDl01Native.setGetOperation(15, "UP", 1);
                mListener.onUpdateFailed(1, 403);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 3:
                JniDl01Native.setGetOperation(15, "UP", 1);
                mListener.onUpdateFailed(1, 404);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 4:
                JniDl01Native.setGetOperation(15, "UP", 1);
                mListener.onUpdateFailed(8, 405);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
            case 5:
                transferProgressTv.post(() -> {
                    transferProgressTv.setText(progress + "%");
                });
                break;
            case 6:
                transferProgressTv.post(() -> {
                    transferProgressTv.setText("100%");
                    step3();
                    prepareClock(60, 100, 60);
                });
                break;
            case 7:

                JniDl01Native.setGetOperation(15, "UP", 1);
                break;
            case 8:

                JniDl01Native.setGetOperation(15, "UP", 1);
                transferProgressTv.post(() -> {
                    // Starting this clock replaces any countdown that is already running, such as
                    // the 60 s one from state 6.
                    prepareClock(30, 100, 30);
                });

                // Repeats the same native call 200 ms later on the main thread.
                transferProgressTv.postDelayed(() -> {
                    JniDl01Native.setGetOperation(15, "UP", 1);
                }, 200);
                break;
            case 9:
                JniDl01Native.setGetOperation(15, "UP", 1);
                mListener.onUpdateFailed(2, 407);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });
                break;
        }
    }

    @Override
    public void mcu_BUpgradeStatus(int state, int progress) {
        Log.w("devMcu", "mcu-b 升级");
        switch (state) {
            case 1:
                transferProgressTv.post(() -> {
                    transferProgressTv.setText(progress + "%");
                });

                break;
            case 2:
                Log.w("devUpdate", " mcu  发送文件完成");
                transferProgressTv.post(() -> {
                    transferProgressTv.setText("100%");
                    step3();
                    // With a 20 s countdown, 98% would only come with 0.4 s left, so the 2 s check
                    // posts step4 first.
                    prepareClock(20, 100, 20);
                });

                break;
            case 3:
                Log.w("devUpdate", " mcu 校验文件成功");
                break;
            case 4:
                Log.w("devUpdate", " mcu 遥控器跳转程序成功");
                transferProgressTv.post(() -> {
                    // Cancelling first keeps the 20 s countdown from posting a second step4 after
                    // this one.
                    cancelClock();
                    step4();
                });

                break;
            case 5:
                Log.w("devUpdate", " mcu 遥控器进入bootload失败");
                mListener.onUpdateFailed(1, 501);
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });

                break;
            case 6:
                Log.w("devUpdate", " mcu 遥控器擦除原固件失败");
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });

                mListener.onUpdateFailed(8, 502);

                break;
            case 7:
                Log.w("devUpdate", " mcu 遥控器发送文件失败");
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });

                mListener.onUpdateFailed(8, 503);
                break;
            case 8:
                Log.w("devUpdate", " mcu 遥控器升级文件校验失败");
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });

                mListener.onUpdateFailed(8, 504);
                break;
            case 9:
                Log.w("devUpdate", " mcu 遥控器跳转失败");
                transferProgressTv.post(() -> {
                    cancelClock();
                    dismissAllowingStateLoss();
                });

                mListener.onUpdateFailed(8, 505);
                break;
        }
    }

    /**
     * Sends the DL01 file under mBasePath along with the expected MD5 held in the manager state; a
     * synchronous failure reports (8, 506) and closes the dialog.
     */
    private void updateShipRemoteDL01Firmware() {
        String filePath = mBasePath + PVW4FirmWareUpdateManager.State.DL01_FILE_NAME;

        Log.w("devW4_firm_dl01", "updateShipRemoteDL01Firmware: " + new File(filePath).exists() + "  " + filePath +
                "  md5 " + PVW4FirmWareUpdateManager.State.remoteDl01Md5);
        try {
            mPresenter.updateRemoteDl01Firmware(filePath, PVW4FirmWareUpdateManager.State.remoteDl01Md5);
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onUpdateFailed(8, 506);
            transferProgressTv.post(() -> {
                dismissAllowingStateLoss();
            });

        }
    }

    @Override
    public void dolphinRemoteDl01UploadState(int status, int progress) {
        switch (status) {
            case 0:
                Log.w("devW4_firm_dl01", "AT指令失败");
                mListener.onUpdateFailed(1, 601);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                    cancelClock();
                });
                break;
            case 1:
                Log.w("devW4_firm_dl01", "链接ftp服务端失败");
                mListener.onUpdateFailed(1, 602);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                    cancelClock();
                });

                break;
            case 2:
                Log.w("devW4_firm_dl01", "Ftp连接异常");
                mListener.onUpdateFailed(1, 603);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                    cancelClock();
                });
                break;
            case 3:
                Log.w("devW4_firm_dl01", "打开文件失败");
                mListener.onUpdateFailed(1, 604);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                    cancelClock();
                });
                break;
            case 4:
                mListener.onUpdateFailed(1, 605);
                Log.w("devW4_firm_dl01", "发送失败");
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                    cancelClock();
                });
                break;
            case 5:
                Log.w("devW4_firm_dl01", "校验失败");
                mListener.onUpdateFailed(2, 606);
                transferProgressTv.post(() -> {
                    dismissAllowingStateLoss();
                    cancelClock();
                });
                break;
            case 6:
                Log.w("devW4_firm_dl01", "ftp建立成功");

                break;
            case 7:
                transferProgressTv.post(() -> {
                    // Prepending an empty string turns the int into text, so setText does not read
                    // it as a resource ID.
                    transferProgressTv.setText("" + progress + "%");
                });

                break;
            case 8:  //Upgrading files have been sent, waiting for checksum
                transferProgressTv.post(() -> {
                    step3();
                    prepareClock(80, 100, 80);
                });
                Log.w("devW4_firm_dl01", "发送数据完成");
                break;

            case 9:
                Log.w("devW4_firm_dl01", "校验成功");
                transferProgressTv.post(() -> {
                    step3();
                    // This 140 s clock replaces the 80 s one from state 8; with total 100 it
                    // reaches 98% when 2.8 s remain and then posts step4.
                    prepareClock(140, 100, 15);
                });

                break;
        }
    }

    @Override
    public void methodError() {
        if (mListener != null) {
            mListener.onUpdateFailed(1, 607);
        }

        transferProgressTv.post(() -> {
            dismissAllowingStateLoss();
            cancelClock();
        });
    }

    /**
     * Restarts the install countdown: time is its length in seconds and totlatime is the progress
     * it reaches at the end, so progress grows by totlatime divided by time every second; once
     * finished, only the DL01 flag and the MCU type add any action.
     */
    public void prepareClock(int time, final int totlatime, final int subtime) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks once a second; time * 1000 is int arithmetic, which is enough for the lengths used
        // here, up to 400 s.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            // Belongs to this timer instance, so a restarted countdown can post step4 again.
            boolean finishPosted = false;
            // Parses the camera reply into CameraDetailModel; during a body update, a reported
            // version starting with PVW4 stops further polls by setting lastTime to -1 and calls
            // step4 directly.
            ShipCameraGetParamsHttputils.CameraGetParamsListener cameraGetParamsListener = new ShipCameraGetParamsHttputils.CameraGetParamsListener() {
                @Override
                public void success(String result) {
                    CameraDetailModel cameraDetailModel = new Gson().fromJson(result, CameraDetailModel.class);
                    String type = cameraDetailModel.getParameter().getUpdateversion();
                    if (type.startsWith("PVW4")) {
                        if (mUpdateType == TYPE_BODY) {
                            lastTime = -1;
                            step4();
                        }
                    }
                }

                @Override
                public void fail() {

                }
            };

            @Override
            public void onTick(long millisUntilFinished) {
                // With no activity the fragment is detached, so the timer cancels itself rather
                // than posting to views that are gone.
                if (getActivity() == null) {
                    cancel();
                    return;
                }
                // Elapsed seconds times progress per second; for example, time 300, total 100 and
                // 150 s left give (300000 - 150000) × (100 / 300) / 1000 = 50.
                float res = (time * 1000f - millisUntilFinished) * ((float) totlatime / time) / 1000f;
                // The dialog moves to the finished step once fewer than 2 s remain or progress
                // reaches 98. With time 300 and totlatime 100, that is 294 s in, about 6 s before
                // the end. step4 is posted only once per countdown.
                if (!finishPosted && (millisUntilFinished <= 2000 || res >= 98)) {
                    finishPosted = true;
                    step3Content.post(() -> step4());
                }
                // Both values are truncated to whole numbers, so the label moves in whole percents
                // and seconds.
                step3Content.post(() -> setProgressTime((int) res, (int) (millisUntilFinished / 1000)));
                long nowTime = System.currentTimeMillis();
                // in the last 100 s of a body update, poll the ship camera for the new version
                if (millisUntilFinished < 100 * 1000 && (mUpdateType == TYPE_BODY)) {
                    L.w("devNew", "满足条件");
                    // Polls only while the ship is connected, more than 8 s after the previous
                    // poll, and before any PVW4 version has been seen; with lastTime at 0, the
                    // first check passes at once.
                    if (GCSConnectionManager.get().isShipConnected() &&
                            nowTime - lastTime > eachTime && lastTime != -1) {
                        lastTime = System.currentTimeMillis();
                        L.w("devNew", "去访问");
                        ShipCameraGetParamsHttputils.getInstance().postRequest(ShipCameraGetParamsHttputils.SHIP_CAMERA_SETTING_DEVICE_INFO_URL, cameraGetParamsListener);
                    }

                }
            }

            @Override
            public void onFinish() {
                if (isRemoteDl01) {
                    step3Content.post(() -> {
                        if (transferProgressTv != null) {
                            if (transferProgressTv.getVisibility() == View.VISIBLE) {
                                transferProgressTv.setText("100%");
                                step4();
                            }
                        }

                    });
                }
                if(mUpdateType == TYPE_MCU) {
                    JniDl01Native.setGetOperation(15, "UP", 1);
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * Stops the timer but keeps the reference; prepareClock cancels it again and replaces it on
     * the next start.
     */
    private void cancelClock() {
        if (countDownTimer != null) countDownTimer.cancel();
    }


    @Override
    public void onMsg(String msg) {

    }
}
