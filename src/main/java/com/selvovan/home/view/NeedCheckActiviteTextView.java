/*
 * A TextView whose click action depends on an integer state. changeActiviteState swaps in one of
 * two click listeners. State 0 routes by ship connection and activation code; any other state
 * waits for GlobalConfig.canInActivity and then calls inOrswtich. The constructor applies state 1.
 * inOrswtich either opens the ship main screen or shows a connect-guide bottom sheet on the
 * hosting FragmentActivity.
 */
package com.selvovan.home.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.NewActiviteUtil;

public class NeedCheckActiviteTextView extends TextView implements NeedCheckActiviteStateListener{


    private static final String TAG = NeedCheckActiviteTextView.class.getSimpleName();
    private Activity mcontext;

    int count = 0;

    public NeedCheckActiviteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This cast requires the view to be inflated by an Activity; inOrswtich further casts it
        // to FragmentActivity.
        mcontext = (Activity)context;
        changeActiviteState(1 );
        Log.e(TAG, "changeActiviteState: 11111");

    }

    @Override
    public void changeActiviteState(int state) {
        Log.e(TAG, "changeActiviteState 333: " + state );
        // post queues the listener swap on the view's UI-thread message queue, so callers on other
        // threads still replace the listener safely.
        post(new Runnable() {
            @Override
            public void run() {
                if(state == 0){
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(GCSConnectionManager.get().isShipConnected()){

                                // A 64-character code opens activation. Otherwise askTheCode runs
                                // only on every second such click: clicks 1 and 3 do nothing,
                                // while clicks 2 and 4 ask.
                                if (NewActiviteUtil.getIntance().getTheACode().length() == 64){
                                    RouterUtil.Common.getActivationActivity();
                                }else {
                                    count ++;
                                    if(count % 2 == 0){
                                        NewActiviteUtil.getIntance().askTheCode();
                                    }
                                }
                            }else {
                                inOrswtich();
                            }
                        }
                    });
                }else {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onActiveBtnClick();
                            Log.e(TAG, "onClick: unActiviteTheMechine" );
                        }
                    });
                }
            }
        });

    }


    private void onActiveBtnClick() {
        if (!GlobalConfig.canInActivity) {
            // If the flag is false, it is rechecked once after 200 ms; if it is still false, that
            // click has no effect.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GlobalConfig.canInActivity) {
                        inOrswtich();
                    }
                }
            }, 200);
        } else {
            inOrswtich();
        }
    }



    public void inOrswtich() {
            Log.e(TAG, "inOrswtich: " );
            Log.w("dbgrtsp", "点击？？？？？？");
            // When connected, this goes to the ship main screen; otherwise it shows the guide
            // dialog through the Activity's support fragment manager.
            if(GCSConnectionManager.get().isShipConnected()){
                RouterUtil.PVW4.getShipMainActivity();
            }else {
                DialogFragment connectGuideBottomDialogFragment = (DialogFragment) RouterUtil.PVW4.getConnectGuideBottomDialogFragment();
                connectGuideBottomDialogFragment.show(((FragmentActivity) mcontext).getSupportFragmentManager(), "ConnectGuideBottomDialogFragment");

            }
    }
}
