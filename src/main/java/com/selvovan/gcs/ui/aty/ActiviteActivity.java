/*
 * Shows an activation screen that starts a machine activation through the shared NewActiviteUtil
 * instance and reports the outcome in a dialog. A tap on the button disables it, shows the loading
 * view and calls doActivite. doActivite registers result callbacks and then starts activation.
 * Success and failure each switch to the UI thread. Success ends with status 1 reported back and
 * the screen closed. Failure offers a retry that repeats the same steps. finish clears the
 * registered listener so later results no longer reach this screen.
 */
package com.selvovan.gcs.ui.aty;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.gcs.utils.StandardDialogUtils;

/**
 * Registered with ARouter under this path, so other screens can open it by path string instead of
 * by class.
 */
@Route(path = "/activation/AcitiviteActivity")
public class ActiviteActivity extends BaseActivity {
    View bt_activite;
    View loadingView;

    @Override
    protected int getContentView() {
        return R.layout.acitivity_activite;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bt_activite = findViewById(R.id.bt_activite);
        loadingView = findViewById(R.id.cp);

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActiviteActivity.this.finish();
            }
        });

        bt_activite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button first blocks a second activation request while one is
                // pending, and the result dialogs turn it back on.
                bt_activite.setClickable(false);
                loadingView.setVisibility(View.VISIBLE);
                doActivite();
            }
        });
    }

    public void doActivite(){
        try {
            // The listener is set before activiteTheMechine is called, so even an immediate result
            // finds a registered callback.
            NewActiviteUtil.getIntance().setonActiviteListener(new NewActiviteUtil.onActiviteListener() {
                @Override
                public void onSucess() {
                    Log.w("lzqAc","ActiviteActivity  onSucess before showSuccessDialog");
                    showSuccessDialog();
                }

                @Override
                public void onFailed() {
                    Log.w("lzqAc","ActiviteActivity  onFailed before showSuccessDialog");
                    showFailedDialog();
                }
            });
            //开始激活
            NewActiviteUtil.getIntance().activiteTheMechine();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void showSuccessDialog(){
        // View changes are posted with runOnUiThread because this method is called from the
        // activation callback, whose thread is not chosen here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadingView.getVisibility() != View.GONE){
                    loadingView.setVisibility(View.GONE);
                }
                new StandardDialogUtils().noMessageDialog(ActiviteActivity.this, R.string.Home_10, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Status 1 is sent to NewActiviteUtil only after the user confirms the
                        // success dialog, and the screen then closes through the overridden
                        // finish.
                        NewActiviteUtil.getIntance().notifyActivityStatus(1);
                        dialogInterface.dismiss();
                        ActiviteActivity.this.finish();
                    }
                });
                bt_activite.setClickable(true);
            }
        });
    }

    public void showFailedDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the loading view is hidden without the visibility check used on
                // success, and the button is re-enabled before the dialog is shown.
                loadingView.setVisibility(View.GONE);
                bt_activite.setClickable(true);
                StandardDialogUtils.showActiviteFailedDialog(ActiviteActivity.this, R.string.Home_11, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // A retry registers the listener again and starts a fresh activation, with
                        // the spinner shown and the button disabled until a result dialog appears.
                        bt_activite.setClickable(false);
                        loadingView.setVisibility(View.VISIBLE);
                        doActivite();
                    }
                });
            }
        });
    }

    /**
     * Clearing the listener before super.finish() stops results that arrive later from opening
     * dialogs on a finished activity.
     */
    @Override
    public void finish() {
        //set the NewActiviteUtil's listener to null.
        NewActiviteUtil.getIntance().setonActiviteListener(null);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
