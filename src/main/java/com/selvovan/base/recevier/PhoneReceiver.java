/*
 * Reacts to each broadcast by reading the current call state from the telephony service and
 * calling the listener method for idle, off-hook or ringing.
 */
package com.selvovan.base.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.selvovan.base.listener.PhoneCallListener;

/**
 * 电话监听广播
 */
public class PhoneReceiver extends BroadcastReceiver {
    private PhoneCallListener mPhoneListener;

    public PhoneReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are never read; the state is whatever the telephony service
        // reports when the broadcast arrives.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // A state outside these three cases triggers no callback.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE: //无任何状态
                if (mPhoneListener != null)
                    mPhoneListener.onIDLE();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: //接起电话
                if (mPhoneListener != null)
                    mPhoneListener.onOffHook();
                break;
            case TelephonyManager.CALL_STATE_RINGING: //电话进来
                if (mPhoneListener != null)
                    mPhoneListener.onRinging();
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null silences all callbacks.
     */
    public void setOnPhoneStateListener(PhoneCallListener mPhoneListener) {
        this.mPhoneListener = mPhoneListener;
    }
}
