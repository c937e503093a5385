package com.selvovan.base.utils;

import android.content.Context;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.warning.HoverMessage;

/**
 * Reads the aircraft's status words. present: faults found by the self-check (bit 1 IMU fault, 2
 * IMU needs calibration, 5/6 compass interference, 7 parameter error, 8 body locked, 9 visual
 * positioning fault, 10 motors locked, 12 barometer fault, 14 gimbal fault). enabled: warnings in
 * flight (bit 0 low battery, 1 low battery return, 2 critical battery landing, 3 strong wind, 4 ESC
 * fault, 14 gimbal fault).
 */
public class WarnUtil {
    private static final int PRESENT_IMU_ERROR = 1;
    private static final int PRESENT_IMU_CALIBRATE = 2;
    private static final int PRESENT_PARAMETER = 7;
    private static final int PRESENT_LOCKED = 8;
    private static final int PRESENT_VISUAL = 9;
    private static final int PRESENT_MOTOR_LOCKED = 10;
    private static final int PRESENT_BAROMETER = 12;
    private static final int GIMBAL = 14;
    private static final int ENABLED_LOW_BATTERY = 0;
    private static final int ENABLED_LOW_BATTERY_RETURN = 1;
    private static final int ENABLED_CRITICAL_BATTERY = 2;
    private static final int ENABLED_STRONG_WIND = 3;
    private static final int ENABLED_ESC = 4;
    /** The bits of each word that WarnUtil knows as faults or warnings; any other bit (the arm loads, 21 and 22) gives no card. */
    private static final int PRESENT_TABLE = 1 << PRESENT_IMU_ERROR | 1 << PRESENT_IMU_CALIBRATE | 1 << 5 | 1 << 6 | 1 << PRESENT_PARAMETER
            | 1 << PRESENT_LOCKED | 1 << PRESENT_VISUAL | 1 << PRESENT_MOTOR_LOCKED | 1 << PRESENT_BAROMETER | 1 << GIMBAL;
    private static final int ENABLED_TABLE = 1 << ENABLED_ESC | 1 << GIMBAL;

    /** True when the bit (0..31) is set in the value. */
    public static boolean isWarn(int value, int bit) {
        return ((value >> bit) & 1) == 1;
    }

    private static Context context() {
        return BaseApplication.getInstanceApp();
    }

    /** The card for a fault bit of the self-check word; null for a bit that is no fault. */
    public static HoverMessage getPresentWarns(int bit) {
        return !isWarn(PRESENT_TABLE, bit) ? null : new HoverMessage(HoverMessage.WarningType.TYPE_RED, context().getResources().getStringArray(R.array.aircraft_warn_bits)[bit]);
    }

    /** The card (or dialog) for a warning bit in flight; null for a bit that is no warning. */
    public static HoverMessage getEnableWarns(int bit) {
        Context context = context();
        switch (bit) {
            case ENABLED_LOW_BATTERY:
                return new HoverMessage(HoverMessage.WarningType.TYPE_DIALOG, context.getString(R.string.AP03_Msg_72));
            case ENABLED_LOW_BATTERY_RETURN:
                return new HoverMessage(HoverMessage.WarningType.TYPE_RED, context.getString(R.string.AP03_Msg_47));
            case ENABLED_CRITICAL_BATTERY:
                return new HoverMessage(HoverMessage.WarningType.TYPE_RED, context.getString(R.string.AP03_Msg_77));
            case ENABLED_STRONG_WIND:
                return new HoverMessage(HoverMessage.WarningType.TYPE_YELLOW, context.getString(R.string.base_warn_strong_wind));
            default:
                return !isWarn(ENABLED_TABLE, bit) ? null : new HoverMessage(HoverMessage.WarningType.TYPE_YELLOW, context.getResources().getStringArray(R.array.aircraft_warn_bits)[bit]);
        }
    }

    /** The aircraft may take off: no self-check fault and no gimbal or ESC fault. */
    public static boolean isSelfCheckPass(int present, int enabled, int health) {
        return isIMUNormal(present) && !isWarn(present, PRESENT_PARAMETER) && !isWarn(present, PRESENT_LOCKED)
                && !isWarn(present, PRESENT_BAROMETER) && getVisualState(present) && getArmState(present)
                && getESCState(enabled) && !getGimbalState(present, enabled);
    }

    /** The side index 0..5 of a calibration side flag (1 << side); -1 for none. */
    public static int getCalibrationSide(int sideFlag) {
        return sideFlag == 0 ? -1 : Integer.numberOfTrailingZeros(sideFlag);
    }

    public static boolean isIMUNormal(int present) {
        return !isWarn(present, PRESENT_IMU_ERROR);
    }

    public static boolean isIMUNeedCalibrate(int present) {
        return isWarn(present, PRESENT_IMU_CALIBRATE);
    }

    /** True while visual positioning works. */
    public static boolean getVisualState(int present) {
        return !isWarn(present, PRESENT_VISUAL);
    }

    /** True while the motors are not locked. */
    public static boolean getArmState(int present) {
        return !isWarn(present, PRESENT_MOTOR_LOCKED);
    }

    /** True while the ESCs work. */
    public static boolean getESCState(int enabled) {
        return !isWarn(enabled, ENABLED_ESC);
    }

    /** True when either word reports a gimbal fault. */
    public static boolean getGimbalState(int present, int enabled) {
        return isWarn(present, GIMBAL) || isWarn(enabled, GIMBAL);
    }
}
