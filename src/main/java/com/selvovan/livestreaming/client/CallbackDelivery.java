/*
 * Runs callbacks given from any thread on the Android main thread, through one shared instance
 * whose Handler is bound to the main Looper; post hands each Runnable to an Executor that queues
 * it on that Handler.
 */
package com.selvovan.livestreaming.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 这个类可以使在任何线程调用的回只在主线程发起调回
 * 使用单例的方式使用
 */
public class CallbackDelivery {
    private final Handler handler;
    private static CallbackDelivery instance;
    /**
     * Each Runnable is queued on the main Looper's message queue, so post returns before the
     * callback runs.
     */
    private final Executor mCallbackPoster = new Executor(){
        public void execute(Runnable command){
            handler.post(command);
        }
    };

    private CallbackDelivery(){
        handler=new Handler(Looper.getMainLooper());
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CallbackDelivery i(){
        if(instance==null){
            instance=new CallbackDelivery();
        }
        return instance;
    }

    public void post(Runnable run){
        mCallbackPoster.execute(run);
    }
}
