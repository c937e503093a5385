/*
 * Singleton that connects UI listeners to the aircraft SDK for follow mode. Setters write one
 * field of a shared FollowParamCallback, tag it with a bit flag in followEnable and send it
 * through PVSDK_AP03_API. The SDK's result callback maps that flag back to the public TYPE
 * constants and passes the outcome to every registered OnSetFollowParmasListener. initSDK
 * registers this instance with Ap03Manager for follow results, smart-function data and local
 * position updates, and removeListener() undoes all three registrations.
 */
package com.selvovan.aircraft.smart;

import android.util.Log;

import com.selvovan.base.utils.LogUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.FollowParamCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03FollowListener;
import com.selvovan.sdk.callback.Ap03LocalPositionNedListener;
import com.selvovan.sdk.callback.Ap03SmartFunctionCurrentListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SmartFollowManager implements Ap03FollowListener, Ap03SmartFunctionCurrentListener, Ap03LocalPositionNedListener {
    private static SmartFollowManager instance;
    private final String Tag = "SurroundManager";
    /**
     * Registered UI listeners; setOnSetFollowParmasListener skips duplicates, so each listener is
     * called once per event.
     */
    private List<OnSetFollowParmasListener> mListeners;
    private PVSDK_AP03_API mPowerApiSDKInstance;

    /**
     * Public codes that callers pass as type and get back in listener callbacks; the numbers match
     * SmartSurroundManager's constants of the same name, and 3 is not used here.
     */
    public final static int TYPE_HEIGHT = 0;
    public final static int TYPE_DISTANCE = 1;
    public final static int TYPE_VELOCITY = 2;
    public final static int TYPE_FRAME = 4;
    public final static int TYPE_ROISWITCH = 5;
    /**
     * One object is reused for every send, so fields set by earlier calls stay in it; followEnable
     * marks which field the current send changes.
     */
    private FollowParamCallback followParamCallback;

    // Bit flags the SDK uses to tell which follow parameter is being set
    private int TYPE_INTERFACE_HEIGTH = 1;
    private int TYPE_INTERFACE_DISTANCE = 2;
    private int TYPE_INTERFACE_VELOCITY = 4;
    private int TYPE_INTERFACE_FRAME = 16;
    private int TYPE_INTERFACE_ROISWITCH = 32;
    private Ap03Manager ap03Manager;


    /**
     * Marks int parameters that take the TYPE constants; with SOURCE retention and no members it
     * only documents intent, and no value is checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowTypeValue {
    }

    /**
     * The SDK singletons are fetched here, so ap03Manager is ready even before initSDK runs.
     */
    private SmartFollowManager() {
        mListeners = new ArrayList<OnSetFollowParmasListener>();
        followParamCallback = new FollowParamCallback();
        mPowerApiSDKInstance = PVSDK_AP03_API.getInstance();
        ap03Manager = Ap03Manager.getInstance();

    }

    public static SmartFollowManager getInstance() {
        if (instance == null)
            synchronized (SmartFollowManager.class) {
                if (instance == null) {
                    return instance = new SmartFollowManager();
                }
            }

        return instance;
    }

    public void initSDK() {
        Log.d("helin", "initSDK: ---");
        ap03Manager.addAp03FollowListenerList(this);
        ap03Manager.addAp03SmartFunctionCurrentListener(this);
        ap03Manager.addLocalPositionNedListener(this);
    }


    public void removeListener() {
        Log.d("helin", "removeListener: ---");
        ap03Manager.removeLocalPositionNedListener(this);
        ap03Manager.removeAp03SmartFunctionCurrentListener(this);
        ap03Manager.removeAp03FollowListenerList(this);
    }


    public void setVisionTrack(float left_topx, float left_topy, float right_bottomx, float right_bottomy) {
        // Forwards the box corners through the power SDK held by Ap03Manager, with fixed trailing
        // arguments.
        ap03Manager.getPowerSDK().setVisionTrackFrame(left_topx, left_topy, right_bottomx, right_bottomy, 0.0f, -2, 0);
    }


    public void setFollowParams(@FollowTypeValue int type, int... value) {

        // value[0] is read before any branch, so a call with no values throws even for a type that
        // no branch handles.
        LogUtils.e(Tag, " setSurroundParams   type=" + type + "    value =" + value[0]);

        // TYPE_VELOCITY has no branch here because velocity is a float and goes through
        // setFollowVelocity; any other unmatched type sends nothing.
        if (type == TYPE_HEIGHT) {
            followParamCallback.height = value[0];
            followParamCallback.followEnable = TYPE_INTERFACE_HEIGTH;
            mPowerApiSDKInstance.setFollowParam(followParamCallback);
        } else if (type == TYPE_DISTANCE) {
            followParamCallback.distance = value[0];
            followParamCallback.followEnable = TYPE_INTERFACE_DISTANCE;
            mPowerApiSDKInstance.setFollowParam(followParamCallback);
        } else if (type == TYPE_FRAME) {
            followParamCallback.frame = value[0];
            Log.d("dadsffdafdsasfdsa", "==4====" + value[0]);
            followParamCallback.followEnable = TYPE_INTERFACE_FRAME;
            mPowerApiSDKInstance.setFollowParam(followParamCallback);
        } else if (type == TYPE_ROISWITCH) {
            followParamCallback.followSwitch = value[0];
            followParamCallback.followEnable = TYPE_INTERFACE_ROISWITCH;
            mPowerApiSDKInstance.setFollowParam(followParamCallback);
        }
    }


    public void setFollowVelocity(@FollowTypeValue int type, float value) {
        if (type == TYPE_VELOCITY) {
            followParamCallback.velocity = value;
            followParamCallback.followEnable = TYPE_INTERFACE_VELOCITY;
            mPowerApiSDKInstance.setFollowParam(followParamCallback);
        }
    }


    /**
     * Maps the SDK's flag back to the public code, e.g. type 16 gives 4 (TYPE_FRAME). Flags not
     * listed are dropped without notifying anyone, and nothing is done when no listener is
     * registered.
     */
    @Override
    public void onSetParmasResult(String result, int type, int status) {
        Log.d("helin", "onSetParmasResult======" + result + "type----" + type + "=====status====" + status);
        if (mListeners.size() == 0) return;
        int typebt = -1;
        if (TYPE_INTERFACE_HEIGTH == type) {
            typebt = 0;
        } else if (TYPE_INTERFACE_DISTANCE == type) {
            typebt = 1;
        } else if (TYPE_INTERFACE_VELOCITY == type) {
            typebt = 2;
        } else if (TYPE_INTERFACE_FRAME == type) {
            typebt = 4;
        } else if (TYPE_INTERFACE_ROISWITCH == type) {
            typebt = 5;
        } else {
            return;
        }

        // Any result string containing "SUCCESS" counts as success; status is passed through
        // unchanged in both cases.
        if (result.contains("SUCCESS")) {
            for (OnSetFollowParmasListener listener : mListeners) {
                listener.onSetParmasResultSuccess(typebt, status);
            }
        } else {
            for (OnSetFollowParmasListener listener : mListeners) {
                listener.onSetParmasResultFailed(typebt, status);
            }
        }

    }


    public void setOnSetFollowParmasListener(OnSetFollowParmasListener listener) {
        if (mListeners.contains(listener)) {
        } else {
            mListeners.add(listener);
        }
    }


    public void removeListener(OnSetFollowParmasListener listener) {
        // A null listener or one that was never added is ignored.
        if (mListeners.size() > 0 && listener != null) {
            if (mListeners.contains(listener)) mListeners.remove(listener);
        }
    }


    @Override
    public void getSmartFunctionCurrentData(float isShow, float value1, float value2, float value3, int type) {


        // Smart-function data is passed unchanged to every listener, with no filtering by type.
        for (OnSetFollowParmasListener listener : mListeners) {
            listener.onSmartFunctionData(isShow, value1, value2, value3, type);
        }

    }


    public interface OnSetFollowParmasListener {


        void onSetParmasResultSuccess(int type, int status);

        void onSetParmasResultFailed(int type, int status);


        void onSmartFunctionData(float isShow, float value1, float value2, float value3, int type);

        void onSmartFunctionActuaHight(float height);

        void onSmartFunctionActuaSpeed(float speed);

    }

    @Override
    public void ap03LocalPositionInfo(float value, float value1, float value2, float value3) {
        for (OnSetFollowParmasListener listener : mListeners) {
            listener.onSmartFunctionActuaHight(value);
        }
        for (OnSetFollowParmasListener listener : mListeners) {
            listener.onSmartFunctionActuaSpeed(value2);
        }
    }

    @Override
    public void ap03LocalNedPositionInfo(float value, float value1, float value2, float value3, float cn, float cu) {

    }
}
