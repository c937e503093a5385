/*
 * Shows the result screen after a firmware upgrade, reading the outcome, error code and device
 * type from the launching Intent. A zero result fills the success layout: a loading bar shows for
 * five seconds before a device version request, and the versions from the stored release notes are
 * shown per device type. Any other result fills the failed layout with the error code and an
 * underlined link to the after-sales list. The confirm button posts an upgrade-complete event on
 * RxBus and closes the screen.
 */
package cn.selvovan.upgrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import cn.selvovan.upgrade.R;
import cn.selvovan.upgrade.manager.NewFirmWareManager;
import cn.selvovan.upgrade.manager.ReleaseNoteUtils;
import cn.selvovan.upgrade.model.ReleaseNote;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.Log;
import com.selvovan.base.views.LoadingProgressBar;

import java.util.List;

public class FirmWareUpgradeFinishActivity extends BaseActivity {
    private View successLayout, failedLayout;
    private TextView mainVersion,remoteVersion,batteryVersion;
    /**
     * Created lazily by showloadingDialog and set back to null on each dismiss.
     */
    private LoadingProgressBar loadingProgressBar;

    /**
     * Runs on the UI thread and does nothing once the activity is finishing; who is only logged,
     * and a null msg keeps the bar's previous text.
     */
    public void showloadingDialog(final String msg, final int who) {
        Log.w("lzqFirm", "showloadingDialog who:" + who);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (loadingProgressBar == null)
                    loadingProgressBar = new LoadingProgressBar(FirmWareUpgradeFinishActivity.this);
                if (msg != null) loadingProgressBar.setText(msg);
                loadingProgressBar.show();
            }
        });
    }

    /**
     * Clearing the field makes the next show build a fresh bar rather than reuse a dismissed one.
     */
    public void hideloadingDialog() {
        Log.w("lzqFirm", "hideloadingDialog who:");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingProgressBar != null) {
                    loadingProgressBar.dismiss();
                    loadingProgressBar = null;
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.upgrade_finish_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing result extra reads as 0 and so shows success, while a missing error code reads
        // as -123, which initFailed treats as no code to show.
        int res = intent.getIntExtra(NewFirmWareManager.UPGRADE_RES, 0);
        int error_code = intent.getIntExtra(NewFirmWareManager.ERROR_CODE, -123);
        final int type = intent.getIntExtra(NewFirmWareManager.UPDATE_DEVICE, 0);
        Log.w("lzqDD", "res:" + res);
        Log.w("lzqDD", "type:" + type);
        successLayout = findViewById(R.id.success_layout);
        failedLayout = findViewById(R.id.fail_layout);
        mainVersion = findViewById(R.id.main_version);
        remoteVersion = findViewById(R.id.remote_version);
        batteryVersion = findViewById(R.id.battary_version);

        findViewById(R.id.upgrade_completed_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 also asks the manager for the device firmware version before the event is
                // posted and the screen closes.
                if (type == 0) {
                    NewFirmWareManager.get().requestDeviceFirmwareVersion();
                }
                RxBus.get().post(RxBusConstant.UPGRADE_COMPLETE);
                finish();
            }
        });

        if (res == 0) {
            initSuccess(type);
        } else {
            initFailed(error_code);
        }

    }


    private void initSuccess(final int type) {
        if (successLayout.getVisibility() != View.VISIBLE)
            successLayout.setVisibility(View.VISIBLE);

        if (failedLayout.getVisibility() != View.GONE)
            failedLayout.setVisibility(View.GONE);
        String main_fileName="";
        // The bar shows with empty text and is hidden by the delayed runnable, which then requests
        // the device version; posting through successLayout queues it on that view's handler.
        showloadingDialog("",1);
        successLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("lzqFirm", "延时5秒后 请求版本号");
                hideloadingDialog();
                NewFirmWareManager.get().requestDevVersion();
            }
        }, 5 * 1000);
        List<ReleaseNote> notes = ReleaseNoteUtils.stringToReleaseNotes(ReleaseNoteUtils.readReleaseNote_string());
        if (notes != null && notes.size() != 0) {
            String reomte_fileName="";
            String battary_fileName="";
            // Notes whose type matches none of the three labels are skipped, and a later note of a
            // matching type overwrites an earlier one.
            for (int i = 0; i < notes.size(); i++) {
                ReleaseNote note = notes.get(i);
                if(note.getDeviceType().equals("遥控器")){
                    reomte_fileName=note.getDeviceVersion();
                }else if(note.getDeviceType().equals("主机")){
                    main_fileName=note.getDeviceVersion();
                }else if(note.getDeviceType().equals("电池")){
                    battary_fileName=note.getDeviceVersion();
                }

            }
            // The version is appended to the label's current text, so the layout's own label stays
            // as a prefix, as in "label:versionName".
            mainVersion.setText(mainVersion.getText()+":"+main_fileName);
            remoteVersion.setText(remoteVersion.getText()+":"+reomte_fileName);
            batteryVersion.setText(batteryVersion.getText()+":"+battary_fileName);
            // Type 0 keeps the main and battery lines and hides the remote line; any other type
            // shows only the remote line.
            if (type == 0) {
                remoteVersion.setVisibility(View.INVISIBLE);
            } else {
                mainVersion.setVisibility(View.INVISIBLE);
                batteryVersion.setVisibility(View.INVISIBLE);
            }
        }else {
            // With no notes at all, all three version lines are hidden.
            mainVersion.setVisibility(View.INVISIBLE);
            remoteVersion.setVisibility(View.INVISIBLE);
            batteryVersion.setVisibility(View.INVISIBLE);
        }

    }

    private void initFailed(final int error_code) {
        if (successLayout.getVisibility() != View.GONE)
            successLayout.setVisibility(View.GONE);

        if (failedLayout.getVisibility() != View.VISIBLE)
            failedLayout.setVisibility(View.VISIBLE);

        // The code is appended to the title only when the extra carried a value other than the
        // -123 default.
        if (error_code != -123) {
            TextView failedTitle = findViewById(R.id.failed_title);
            failedTitle.setText(failedTitle.getText() + " errorCode:" + error_code);
        }

        TextView failedLink = (TextView) findViewById(R.id.failed_link);
        SpannableString spannableString = new SpannableString(getString(R.string.AP03_Upgrade_110));
        // The underline spans the whole link text, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);

        failedLink.setText(spannableString);

        failedLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAfterSalesActivity();
            }
        });


    }

    private void toAfterSalesActivity() {
        startActivity(AfterSaleListActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any bar still showing so it is not left attached to a destroyed activity.
        if (loadingProgressBar != null) {
            loadingProgressBar.dismiss();
            loadingProgressBar = null;
        }
        super.onDestroy();
    }

}
