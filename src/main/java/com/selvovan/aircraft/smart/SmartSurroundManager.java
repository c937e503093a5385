/*
 * Singleton that sends surround-mode settings to the aircraft SDK and reports the results back.
 * setSurroundParams maps a public TYPE code to a private helper, which fills one slot of
 * setRoiParam, zeros the rest and adds the matching bit flag. The SDK's onSetParmasResult flag is
 * mapped back to the public code and sent to every registered OnSetSurroundParmasListener.
 * Smart-function data is passed straight through. initSDK must run before any setter,
 * setVisionTrack or removeListener(), because it assigns ap03Manager and mPowerApiSDKInstance.
 */
package com.selvovan.aircraft.smart;

import android.util.Log;

import com.selvovan.base.utils.LogUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SmartFunctionCurrentListener;
import com.selvovan.sdk.callback.Ap03SurroundListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SmartSurroundManager implements Ap03SurroundListener, Ap03SmartFunctionCurrentListener {
    private static SmartSurroundManager instance;
    private final String Tag = "SurroundManager";
    /**
     * Registered UI listeners; adding the same listener twice is ignored.
     */
    private List<OnSetSurroundParmasListener> mListeners;
    private PVSDK_AP03_API mPowerApiSDKInstance;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SurroundTypeValue {
    }

    /**
     * Public codes 0 to 7; each maps to the flag 1 shifted left by the code, e.g. 3 maps to 8.
     */
    public final static int TYPE_HEIGHT = 0;
    public final static int TYPE_DISTANCE = 1;
    public final static int TYPE_VELOCITY = 2;
    public final static int TYPE_ROIX_ROIY = 3;
    public final static int TYPE_FRAME = 4;
    public final static int TYPE_ROISWITCH = 5;
    public final static int TYPE_ORIENTATIONS = 6;
    public final static int TYPE_RETURN_CENTER = 7;

    // Bit flags the SDK uses to tell which surround parameter is being set
    private int TYPE_INTERFACE_HEIGTH = 1;
    private int TYPE_INTERFACE_DISTANCE = 2;
    private int TYPE_INTERFACE_VELOCITY = 4;
    private int TYPE_INTERFACE_ROIX_ROIY = 8;
    private int TYPE_INTERFACE_FRAME = 16;
    private int TYPE_INTERFACE_ROISWITCH = 32;
    private int TYPE_INTERFACE_ORIENTATIONS = 64;
    private int TYPE_INTERFACE_RETURN_CENTER = 128;
    private Ap03Manager ap03Manager;

    /**
     * Only the listener list is created here; the SDK references stay null until initSDK.
     */
    private SmartSurroundManager() {
        mListeners = new ArrayList<OnSetSurroundParmasListener>();
    }


    public static SmartSurroundManager getInstance() {
        if (instance == null)
            synchronized (SmartSurroundManager.class) {
                if (instance == null) {
                    return instance = new SmartSurroundManager();
                }
            }

        return instance;
    }

    public void initSDK() {
        mPowerApiSDKInstance = PVSDK_AP03_API.getInstance();
        ap03Manager = Ap03Manager.getInstance();
        // The surround callback goes into a single setter slot, while smart-function data uses an
        // add/remove list.
        ap03Manager.setmAp03SurroundListener(this);
        ap03Manager.addAp03SmartFunctionCurrentListener(this);

    }


    public void removeListener() {
        // Clears the surround slot by setting null and removes this instance from the
        // smart-function list.
        ap03Manager.setmAp03SurroundListener(null);
        ap03Manager.removeAp03SmartFunctionCurrentListener(this);
    }


    public void setVisionTrack(float left_topx, float left_topy, float right_bottomx, float right_bottomy) {
        // Passes the box corners to the SDK with fixed trailing arguments; it needs initSDK first
        // because ap03Manager is null before then.
        ap03Manager.getPowerSDK().setVisionTrackFrame(left_topx, left_topy, right_bottomx, right_bottomy, 0.0f, -2, 0);
    }


    /**
     * Int values are widened to float for the height, distance and speed slots. TYPE_ROIX_ROIY
     * needs two values and TYPE_RETURN_CENTER needs none. Any other type needs at least one value,
     * or value[0] throws. For example, type 1 with value 3 calls setDistance(3, 2), which sends
     * distance 5 with flag 2.
     */
    public void setSurroundParams(@SurroundTypeValue int type, int... value) {

        LogUtils.e(Tag, " setSurroundParams   type=" + type);
        if (type == TYPE_HEIGHT) {
            setHeight(value[0], TYPE_INTERFACE_HEIGTH);
        } else if (type == TYPE_DISTANCE) {
            setDistance(value[0], TYPE_INTERFACE_DISTANCE);
        } else if (type == TYPE_VELOCITY) {
            setSpeed(value[0], TYPE_INTERFACE_VELOCITY);
        } else if (type == TYPE_ROIX_ROIY) {
            setRoiXY(value[0], value[1], TYPE_INTERFACE_ROIX_ROIY);
        } else if (type == TYPE_FRAME) {
            setSurroundMode(value[0], TYPE_INTERFACE_FRAME);
        } else if (type == TYPE_ROISWITCH) {
            setStartOrStopSurround(value[0], TYPE_INTERFACE_ROISWITCH);
        } else if (type == TYPE_ORIENTATIONS) {
            setOrientations(value[0], TYPE_INTERFACE_ORIENTATIONS);
        } else if (type == TYPE_RETURN_CENTER) {
            setReturnCenter(TYPE_INTERFACE_RETURN_CENTER);
        }
    }


    /**
     * Public entry point that sends the caller's flag unchanged instead of one chosen by
     * setSurroundParams.
     */
    public void setHeight(float height, int tyep) {

        setRoiParam(height, 0, 0, 0, 0, 0, 0, 0, tyep);
    }


    // Distance is clamped to a minimum of 5
    private void setDistance(float distance, int tyep) {
        setRoiParam(0, distance < 5f ? 5f : distance, 0, 0, 0, 0, 0, 0, tyep);
    }


    private void setSpeed(float speed, int tyep) {
        setRoiParam(0, 0, speed, 0, 0, 0, 0, 0, tyep);
    }


    private void setRoiXY(int x, int y, int tyep) {
        setRoiParam(0, 0, 0, 0, x, y, 0, 0, tyep);
    }


    private void setSurroundMode(int value, int tyep) {
        setRoiParam(0, 0, 0, 0, 0, 0, value, 0, tyep);
    }


    private void setStartOrStopSurround(int value, int tyep) {
        setRoiParam(0, 0, 0, 0, 0, 0, 0, value, tyep);
    }


    private void setOrientations(int value, int tyep) {
        setRoiParam(0, 0, 0, value, 0, 0, 0, 0, tyep);
    }


    /**
     * Every slot is zero, so the flag alone carries the request.
     */
    private void setReturnCenter(int tyep) {
        setRoiParam(0, 0, 0, 0, 0, 0, 0, 0, tyep);
    }


    /**
     * Argument order matters: height, distance, speed, orientation, roiX, roiY, surround_mode,
     * surround_flag, then the flag that says which slot the SDK should read.
     */
    public void setRoiParam(float height, float distance, float speed, float orientation,
                            int roiX, int roiY, int surround_mode, int surround_flag, int type) {
        mPowerApiSDKInstance.setRoiParam(height, distance, speed, orientation,
                roiX, roiY, surround_mode, surround_flag, type);
    }


    /**
     * Returns at once when no listener is registered, so the final log line is skipped as well.
     * Unknown flags are logged and dropped, e.g. 256 falls to the else branch.
     */
    @Override
    public void onSetParmasResult(String result, int type, int status) {

        Log.d("dsfasdasdfdsfdaf", "result === " + result + "====type==" + type + "====status-===" + status);
        if (mListeners.size() == 0) return;
        int typebt = -1;
        if (TYPE_INTERFACE_HEIGTH == type) {
            typebt = 0;
        } else if (TYPE_INTERFACE_DISTANCE == type) {
            typebt = 1;
        } else if (TYPE_INTERFACE_VELOCITY == type) {
            typebt = 2;
        } else if (TYPE_INTERFACE_ROIX_ROIY == type) {
            typebt = 3;
        } else if (TYPE_INTERFACE_FRAME == type) {
            typebt = 4;
        } else if (TYPE_INTERFACE_ROISWITCH == type) {
            typebt = 5;
        } else if (TYPE_INTERFACE_ORIENTATIONS == type) {
            typebt = 6;
        } else if (TYPE_INTERFACE_RETURN_CENTER == type) {
            typebt = 7;
        } else {
            LogUtils.e(Tag, " error  ....  onSetParmasResult       result type =" + type);
            return;
        }

        // Success is decided by the word "SUCCESS" appearing anywhere in result; status goes to
        // listeners unchanged.
        if (result.contains("SUCCESS")) {
            for (OnSetSurroundParmasListener listener : mListeners) {
                listener.onSetParmasResultSuccess(typebt, status);
            }


        } else {
            for (OnSetSurroundParmasListener listener : mListeners) {

                listener.onSetParmasResultFailed(typebt, status);
            }
        }

        LogUtils.e(Tag, "   SurroundManager  ..onSetParmasResult     result type =" + typebt + "  result =" + result);

    }


    public void setOnSetSurroundParmasListener(OnSetSurroundParmasListener listener) {
        if (mListeners.contains(listener)) {
        } else {
            mListeners.add(listener);
        }
    }


    @Override
    public void getSmartFunctionCurrentData(float isShow, float value1, float value2, float value3, int type) {


        for (OnSetSurroundParmasListener listener : mListeners) {
            listener.onSmartFunctionData(isShow, value1, value2, value3, type);
        }

    }


    public void removeListener(OnSetSurroundParmasListener listener) {
        // A null listener or one that is not registered is ignored.
        if (mListeners.size() > 0 && listener != null) {
            if (mListeners.contains(listener)) mListeners.remove(listener);
        }
    }


    public interface OnSetSurroundParmasListener {


        void onSetParmasResultSuccess(int type, int status);

        void onSetParmasResultFailed(int type, int status);


        void onSmartFunctionData(float isShow, float value1, float value2, float value3, int type);
    }


}
