/*
 * Shows a device's connection status in a screen entered through a shared-element transition. A
 * recreated instance finishes at once. Otherwise onCreate registers with GCSConnectionManager,
 * EventBus and NewActiviteUtil, and onDestroy removes all three. The 300 ms ChangeBounds enter
 * transition drives the background fades, and isOutAnimation tells the listener whether it runs on
 * the way in or the way out. PVW4ConnectStatusEvent picks the connected or disconnected look. A
 * tethering request from the connection manager closes the screen.
 */
package com.selvovan.home.ui.activity;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.selvovan.base.event.PVW4ConnectStatusEvent;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.SystemBarHelper;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.home.R;
import com.selvovan.home.view.NeedCheckActiviteTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PVW4ConnectedActivity extends AppCompatActivity {
    private static final String TAG = "ShipConnectedActivity";
    /**
     * Set only by onBackPressed, before the transition replays on exit, so the transition listener
     * can tell the return run from the entering one.
     */
    private boolean isOutAnimation = false;

    private FrameLayout mBg;
    private TextView mTvCardTitle;
    private ImageView mIvConnectStatus;
    private TextView mTvConnectStatus;
    private LinearLayout mLlConnectStatus;
    private NeedCheckActiviteTextView mTvConnectBtn;
    private ImageView mIvConnectAnim;
    private ImageView mIvBack;

    private CardView mCvLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pvw4_connected);

        initView();

        Log.e("devCheckError", "checkActivity onCreate:  " + (savedInstanceState != null));

        // A restored instance closes at once, and the return skips every registration and the
        // transition setup below.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        GCSConnectionManager.get().addConnectedStuffListeners(connectStuffListener);
        // The 300 ms here matches the 300 ms alpha animators, so the background fade and the
        // bounds change finish together.
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(300);
        getWindow().setSharedElementEnterTransition(changeBounds);
        // Must follow setSharedElementEnterTransition, because addListener reads the transition
        // back from the window and hooks the ChangeBounds set just above.
        addListener();
        SystemBarHelper.setStatusBarDarkMode(this);
        EventBus.getDefault().register(this);
        Log.e(TAG, "onCreate: checkDolphinBodyVersion" );
        Log.e("devCheckError", "checkActivity onCreate:  end ");
        // The animation view spans the full screen width and keeps a 750:611 shape, so a 1080 px
        // wide screen gives a height of (int)(1080 × 611 / 750) = 879 px.
        int scrrenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mIvConnectAnim.getLayoutParams();
        layoutParams.width = scrrenWidth;
        layoutParams.height = (int) (scrrenWidth * 611f / 750f);
        mIvConnectAnim.setLayoutParams(layoutParams);

        // The back arrow goes through onBackPressed so that isOutAnimation is set before the exit
        // transition.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The listener is added before the status is asked for, so the reply has somewhere to go.
        NewActiviteUtil.getIntance().addActiviteListener(activiteStatusListener);
        NewActiviteUtil.getIntance().askTheAcitiviteStatus(100);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged: " );
    }



    /**
     * Runs on the main thread, so the helpers below can touch views directly; a status of 0 or 4
     * counts as connected and any other value as disconnected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pvw4ConnectStatusEvent(PVW4ConnectStatusEvent event) {
        int mConnectStatus = event.mConnectStatus;
        if (mConnectStatus == 0 ||
                mConnectStatus == 4) {
            deviceConnected();
        } else {
            deviceDisconnected();
        }
    }

    /**
     * Only this path swaps mBg's background; deviceDisconnected changes the icon and text only.
     */
    private void deviceConnected() {
        mIvConnectStatus.setVisibility(View.VISIBLE);
        mTvConnectStatus.setText(getResources().getString(R.string.AP03_Home_3));
        mTvConnectStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
        mBg.setBackground(ContextCompat.getDrawable(this, R.mipmap.w4_ship_connect_bg));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w("devCheckError", "shipac  onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.w("devCheckError", "shipac  onResume");
    }

    private void deviceDisconnected() {
        mIvConnectStatus.setVisibility(View.GONE);
        mTvConnectStatus.setText(getResources().getString(R.string.AP03_Home_2));
        mTvConnectStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * On the way in the background fades out and the frame animation starts. On the way out the
     * back arrow stays visible during the run and is hidden at its end.
     */
    private void addListener() {
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                Log.e(TAG, "onTransitionStart: ");
                if (isOutAnimation) {
                    mIvBack.setVisibility(View.VISIBLE);
                    // When leaving, the background fades back to opaque only if
                    // GCSConnectionManager reports no ship connection.
                    if (!GCSConnectionManager.get().isShipConnected()) {
                        startOutAlpha();
                    }
                } else {
                    startInAlpha();
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                Log.e(TAG, "onTransitionEnd: ");
                if (isOutAnimation) {
                    mIvBack.setVisibility(View.INVISIBLE);
                } else {
                    mIvBack.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    /**
     * Animates mBg's alpha from 1 to 0 over 300 ms. The cast requires the view's drawable to be an
     * AnimationDrawable, otherwise it throws ClassCastException.
     */
    private void startInAlpha() {
        Log.w("devsc", "startInAlpha 全透明");
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mBg.setAlpha(value);
            }
        });
        animator.start();
        ((AnimationDrawable)mIvConnectAnim.getDrawable()).start();
    }

    /**
     * Mirror of startInAlpha: brings mBg's alpha from 0 back to 1 over the same 300 ms.
     */
    private void startOutAlpha() {
        Log.w("devsc", "startOutAlpha 不透明");
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mBg.setAlpha(value);
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // The flag must be set before super, because super starts the return transition whose
        // listener reads it.
        isOutAnimation = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Undoes the three registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        NewActiviteUtil.getIntance().removeActiviteListener(activiteStatusListener);
        GCSConnectionManager.get().removeConnectedStuffListener(connectStuffListener);
        super.onDestroy();
    }

    private void initView() {
        mBg = findViewById(R.id.bg);
        mTvCardTitle = findViewById(R.id.iv_card_title);
        mIvConnectStatus = findViewById(R.id.iv_connect_status);
        mTvConnectStatus = findViewById(R.id.tv_connect_status);
        mLlConnectStatus = findViewById(R.id.ll_connect_status);
        mTvConnectBtn = findViewById(R.id.tv_connect_btn);
        mIvConnectAnim = findViewById(R.id.iv_connect_anim);
        mIvBack = findViewById(R.id.iv_back);
        mCvLayout = findViewById(R.id.cv_layout);
    }

    private void checkDolphinBodyVersion() {
    }

    private void showUpgrade() {
    }


    /**
     * askForTethering is the only callback here that does anything.
     */
    GCSConnectionManager.ConnectStuffListener connectStuffListener = new GCSConnectionManager.ConnectStuffListener() {
        @Override
        public void connectModeChanged() {

        }

        @Override
        public void getTheTethering() {
            
        }

        @Override
        public void askForTethering() {
            Log.w("dev", "askForTethering  ShipConnectedActivity finish finish finish finish finish finish");
            // finish is posted with runOnUiThread so it runs on the main thread whichever thread
            // the manager calls from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void onUsbIn() {

        }

        @Override
        public void onUsbOut() {

        }

        @Override
        public void updateConnectUI() {

        }

        @Override
        public void updateDisconnectUI() {

        }

        @Override
        public void needOpenUSBShare() {

        }

        @Override
        public void needOpenPermission() {

        }
    };

    NewActiviteUtil.ActiviteStatusListener activiteStatusListener = new NewActiviteUtil.ActiviteStatusListener() {
        @Override
        public void setActiviteStatus(int status) {
            Log.e("ShipConnectedActivity", "setActiviteStatus: " + status);
            // Posting to the button's queue moves changeActiviteState onto the UI thread; the
            // status value is passed through unchanged.
            mTvConnectBtn.post(new Runnable() {
                @Override
                public void run() {
                    mTvConnectBtn.changeActiviteState(status);
                }
            });
        }

        @Override
        public void getActiviteCodeSuccess() {

        }
    };

    public void showW4UpgradeDialog(boolean isFix){

    }
}
