/*
 * Forwards AP03 gimbal events to single listeners held by PVSDK_AP03_API. Each Notify method reads
 * the current listener and, if one is set, passes the values through unchanged or, for reset, maps
 * a code to a callback. The native methods below command speed, angle, parameter upload and
 * download, calibration and reset.
 */
package com.selvovan.natives;

/**
 * AP03 gimbal.
 */
public class JniGimbalNative {

    /**
     * The array is handed over by reference, so the listener sees the very array this method
     * received. Its layout is not defined here.
     */
    static void GimbalNotifyStatusListener(int[] gimbalInfo) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalStatusListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalStatusListener().getGimbalStatus(gimbalInfo);
        }
    }

    /**
     * Angles pass through as received, in roll, pitch, yaw order, with no scaling.
     */
    static void GimbalNotifyAttitudeListener(int roll, int pitch, int yaw) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalAttitudeListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalAttitudeListener().getGimbalAttitude(roll, pitch, yaw);
        }
    }

    /**
     * The int, float and long result hooks differ only in the value type, and each has its own
     * listener, so an int result never reaches the float or long listener.
     */
    static void GimbalNotifyParameterResultIntListener(String cmd, String state, int value) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalParameterResultIntListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalParameterResultIntListener().setGetGimbalParameterResult(cmd, state, value);
        }
    }

    static void GimbalNotifyParameterResultFloatListener(String cmd, String state, float value) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalParameterResultFloatListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalParameterResultFloatListener().setGetGimbalParameterResult(cmd, state, value);
        }
    }

    static void GimbalNotifyParameterResultLongListener(String cmd, String state, long value) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalParameterResultLongListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalParameterResultLongListener().setGetGimbalParameterResult(cmd, state, value);
        }
    }

    static void GimbalNotifyCalibrationResultListener(String cmd, int resultCode) {
        if (PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalCalibrationResultListener() != null) {
            PVSDK_AP03_API.getInstance().getAp03NotifyOnGimbalCalibrationResultListener().getGimbalCalibrationResult(cmd, resultCode);
        }
    }

    /**
     * 0 failed, 1 success, 2 timeout.
     */
    static void GimbalNotifyResetAllParamResultListener(int result) {
        PowerSDKCallback.Ap03OnResetAllParamResultListener listener = PVSDK_AP03_API.getInstance().getAp03OnResetAllParamResultListener();
        if (listener != null) {
            switch (result) {
                case 0:
                    listener.setGimbalResetAllParamResultinfoFailed();
                    break;
                case 1:
                    listener.setGimbalResetAllParamResultinfoSuccess();
                    break;
                case 2:
                    listener.setGimbalResetAllParamResultinfoTimeout();
                    break;
                // Codes other than 0, 1 and 2 are ignored, so a listener waiting on the reset gets
                // no callback for them.
                default:
                    break;
            }
        }
    }

    public static native int registerGimbalCallbacks();

    public static native int setGimbalPalstance(int yawSpeed, int rollSpeed, int tiltSpeed);

    public static native int setGimbalAngle(int yawAngle, int rollAngle, int tiltAngle);

    /**
     * Each upload type has a matching result hook above: int, float and long results come back
     * through separate listeners.
     */
    public static native int uploadGimbalIntParameter(String paraName, int paraValue);

    public static native int uploadGimbalFloatParameter(String paraName, float paraValue);

    public static native int uploadGimbalLongParameter(String paraName, long paraValue);

    public static native int downloadGimbalParameter(String paraName);

    public static native int startUpGimbalCalibration();

    public static native int resetAllParam();

}
