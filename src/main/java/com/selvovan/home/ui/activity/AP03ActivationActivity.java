/*
 * Walks the user through activating the device and reports the result. The activate button asks
 * Ap03ActivationManager to set activation, and a non-negative result shows a loading bar and
 * uploads the activation code. The manager answers through the success, failure and timeout
 * callbacks registered in setListener. Each callback posts its work with runOnUiThread. On success
 * the screen lights the activation indicator, closes the activation link, clears
 * Constant.ACTIVATION_FLAG and, one second later, posts a connect-animation event over RxBus.
 * onDestroy drops the listener and the RxBus registration, and a second back press within two
 * seconds ends the process.
 */
package com.selvovan.home.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.home.R;
import com.selvovan.home.utils.Ap03ActivationManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/home/AP03ActivationActivity")
public class AP03ActivationActivity extends BaseActivity implements View.OnClickListener,
        Ap03ActivationManager.ActivationResultListener {
    /**
     * Window in milliseconds: a second back press that comes sooner than 2000 ms after the first
     * one ends the process.
     */
    private static final long WAIT_TIME = 2000;// 两次返回操作之间的时间差
    private ImageView mBackimg;
    private TextView mActivationText;
    private LoadingProgressBar loadingProgressBar;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always far outside the window.
     */
    private long mExistTime;

    @Override
    protected int getLayoutRes() {
        return R.layout.ap03_activation_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with unRegister in onDestroy, so the two calls must stay balanced.
        RxBus.get().register(this);
        mBackimg = findViewById(R.id.ic_back);
        mActivationText = findViewById(R.id.bt_activite);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBackimg.setOnClickListener(this);
        mActivationText.setOnClickListener(this);
        // Sends this screen the manager's activation results until onDestroy calls
        // destroyListener.
        Ap03ActivationManager.getInstance().setActivationResultListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_activite) {
            // A negative result skips the upload and shows the failure toast. Zero or more sends
            // the analytics event, shows the loading bar and starts the upload.
            int activationResult = Ap03ActivationManager.getInstance().setAp03Activation();
            LogTestStuf.w("Activation-test", "点击激活按钮");
            if (activationResult >= 0) {
                MobclickAgent.onEvent(getApplicationContext(), "ap03_activation", UmengUtils.getHookMap());
                // Whichever result callback runs next dismisses the bar created here.
                loadingProgressBar = new LoadingProgressBar(this);
                loadingProgressBar.show();
                Ap03ActivationManager.getInstance().uploadActivationCode();
            } else {
                ToastUtils.shortToast(getString(R.string.AP03_Activation_7));
            }
        } else if (id == R.id.ic_back) {
            finish();
        }
    }

    @Override
    public void onActivationSuccess() {
        // The manager may call back from another thread, but the loading bar and dialogs must be
        // touched on the UI thread.
        runOnUiThread(() -> {
            LogTestStuf.w("Activation-test", "激活成功");
            MobclickAgent.onEvent(AP03ActivationActivity.this, "Device_Activation", UmengUtils.getLogBpHookMap("Device_Activation", "", "", ""));
            UmengUtils.workUmServiceLogBpFun("Device_Activation");
            loadingProgressBar.dismiss();
            // The dialog's single button finishes activation: it retries the light, closes the
            // link, clears the flag, schedules the animation event and finishes this screen.
            DialogUtils.customDialog( this, null,  getString(R.string.AP03_Activation_5), getString(R.string.AP03_AI_3), null,  view -> {
                // retry the activation light up to 5 times
                count = 0;
                // setActivationLight is called at most five times and stops at the first
                // non-negative result. For example, results -1, -1, 0 stop after three calls with
                // count at 2.
                while (count < 5 && Ap03ActivationManager.getInstance().setActivationLight() < 0) {
                    count++;
                }
                Ap03ActivationManager.getInstance().closeActivationLink();
                // The guide screens return early from their connection callbacks while this flag
                // is set, so clearing it lets them open HomeActivity again.
                Constant.ACTIVATION_FLAG = false;

                // The timer posts the event from its own thread one second later, after this
                // screen has already finished.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        RxBus.get().post(RxBusConstant.NOTIFY_SHOW_CONNECT_ANIMATION);
                    }
                },1000);

                finish();
            }, null);
        });
    }

    /**
     * Kept as a field because a lambda cannot assign a local variable. It is reset to 0 before
     * each retry loop.
     */
    int count = 0;
    @Override
    public void onActivationFailed() {
        runOnUiThread(() -> {
            LogTestStuf.w("Activation-test", "激活失败");
            loadingProgressBar.dismiss();
            // Failure and timeout show the same dialog. Its second button re-sends the activation
            // request and shows a new loading bar.
            DialogUtils.customDialog( this, null,  getString(R.string.AP03_Activation_7), getString(R.string.AP03_AI_2), getString(R.string.AP03_Activation_8),  view -> {

            }, view -> {
                Log.w("lzqActivate", " onActivationFailed Activate Activate Activate:" + Ap03ActivationManager.getInstance().setAp03Activation());
                loadingProgressBar = new LoadingProgressBar(this);
                loadingProgressBar.show();
            });
        });
    }

    @Override
    public void onActivationTimeout() {
        runOnUiThread(() -> {
            LogTestStuf.w("Activation-test", "激活超时");
            loadingProgressBar.dismiss();
            DialogUtils.customDialog( this, null,  getString(R.string.AP03_Activation_7), getString(R.string.AP03_AI_2), getString(R.string.AP03_Activation_8),  view -> {

            }, view -> {
                Log.w("lzqActivate", " onActivationTimeout Activate Activate Activate:" + Ap03ActivationManager.getInstance().setAp03Activation());
                loadingProgressBar = new LoadingProgressBar(this);
                loadingProgressBar.show();
            });
        });
    }

    @Override
    protected void onDestroy() {
        // Both registrations are removed before super.onDestroy, so no result or bus event reaches
        // a destroyed screen.
        RxBus.get().unRegister(this);
        Ap03ActivationManager.getInstance().destroyListener();
        super.onDestroy();
    }

    /**
     * back
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs. Presses at 0 ms
        // and 1500 ms end the process; presses at 0 ms and 2500 ms just show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mExistTime < WAIT_TIME) {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                ToastUtils.showDefaultToast(R.string.exist);
                mExistTime = System.currentTimeMillis();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
