/*
 * Lazily created singleton that carries out the IPushActions push operations through Firebase
 * Cloud Messaging. initPush and openPush turn on Firebase's automatic token creation and store
 * true under a shared-preferences status key. closePush deletes the token, turns auto-init off and
 * stores false under the same key. registerTopic subscribes to a Firebase topic and only logs the
 * outcome.
 */
package com.selvovan.airmap.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selvovan.base.constant.PubSharedConstants;
import com.selvovan.base.push.IPushActions;
import com.selvovan.base.utils.SharedPreferencesUtils;

public class JPushUtil implements IPushActions {
    private static final String TAG = "JPushUtil";
    static JPushUtil mInstance;
    /**
     * Creates the instance on the first call and returns that same object afterward; the private
     * constructor makes this the only way to get one.
     */
    public static  JPushUtil getInstance(){
        if(null == mInstance){
            mInstance = new JPushUtil();
        }
        return mInstance;
    }
    private JPushUtil() {
    }

    @Override
    public void setTags(Context context) {
    }

    @Override
    public void setAlias(Context context) {
    }

    @Override
    public void initPush(Context context) {
        // Lets Firebase generate a messaging token automatically and records the push status as
        // true, the same steps openPush takes.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        SharedPreferencesUtils.getInstance().saveData(PubSharedConstants.AP03_FIREBASE_STATUS, true);
    }

    @Override
    public void stopJPush(Context context) {
    }

    @Override
    public boolean isPushStopped(Context context) {
        return false;
    }

    @Override
    public void resumeJPush(Context context) {
    }

    @Override
    public boolean isStopPush(Context context) {
        return false;
    }

    public void registerTopic(final String topic) {

        // Subscription runs asynchronously; the listener only logs the topic and whether the task
        // succeeded, so the caller gets no result back.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.d(TAG, "onComplete:" + topic + " Task is " + task.isSuccessful());
                    }
                });
    }

    @Override
    public void openPush() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        SharedPreferencesUtils.getInstance().saveData(PubSharedConstants.AP03_FIREBASE_STATUS, true);
    }

    @Override
    public void closePush() {
        // Deletes the current token first, then disables auto-init so no new token is created
        // automatically, and stores false under the key that initPush and openPush set to true.
        FirebaseMessaging.getInstance().deleteToken();
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        SharedPreferencesUtils.getInstance().saveData(PubSharedConstants.AP03_FIREBASE_STATUS, false);
    }

}
