// Stand-in for the AP03 gimbal behind JniGimbalNative: attitude from the angles and rates it is sent, parameters, calibration, reset.
package stubs.device;

import com.selvovan.natives.JniGimbalNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(JniGimbalNative.class)
public class ShadowJniGimbalNative {
    public static final Map<String, Number> params = new ConcurrentHashMap<>();
    public static volatile int yaw;
    public static volatile int roll;
    public static volatile int tilt;

    @Resetter
    public static void reset() {
        params.clear();
        yaw = roll = tilt = 0;
    }

    private static int attitude() {
        if (!Devices.gimbal) {
            return -1;
        }
        Devices.answer(JniGimbalNative.class, "GimbalNotifyAttitudeListener", roll, tilt, yaw);
        return 0;
    }

    @Implementation
    protected static int registerGimbalCallbacks() {
        return 0;
    }

    /** Rates move the angles for one 100 ms step. */
    @Implementation
    protected static int setGimbalPalstance(int yawSpeed, int rollSpeed, int tiltSpeed) {
        if (Devices.gimbal) {
            yaw += yawSpeed / 10;
            roll += rollSpeed / 10;
            tilt += tiltSpeed / 10;
        }
        return attitude();
    }

    @Implementation
    protected static int setGimbalAngle(int yawAngle, int rollAngle, int tiltAngle) {
        if (Devices.gimbal) {
            yaw = yawAngle;
            roll = rollAngle;
            tilt = tiltAngle;
        }
        return attitude();
    }

    @Implementation
    protected static int uploadGimbalIntParameter(String name, int value) {
        return store(name, value, "GimbalNotifyParameterResultIntListener");
    }

    @Implementation
    protected static int uploadGimbalFloatParameter(String name, float value) {
        return store(name, value, "GimbalNotifyParameterResultFloatListener");
    }

    @Implementation
    protected static int uploadGimbalLongParameter(String name, long value) {
        return store(name, value, "GimbalNotifyParameterResultLongListener");
    }

    private static int store(String name, Number value, String dispatcher) {
        if (!Devices.gimbal) {
            return -1;
        }
        params.put(name, value);
        Devices.answer(JniGimbalNative.class, dispatcher, "UPLOAD_SUCCESS", name, value);
        return 0;
    }

    @Implementation
    protected static int downloadGimbalParameter(String name) {
        if (!Devices.gimbal) {
            return -1;
        }
        Number value = params.get(name);
        if (value instanceof Float) {
            Devices.answer(JniGimbalNative.class, "GimbalNotifyParameterResultFloatListener", "DOWNLOAD_SUCCESS", name, value);
        } else if (value instanceof Long) {
            Devices.answer(JniGimbalNative.class, "GimbalNotifyParameterResultLongListener", "DOWNLOAD_SUCCESS", name, value);
        } else {
            Devices.answer(JniGimbalNative.class, "GimbalNotifyParameterResultIntListener", value == null ? "DOWNLOAD_FAILED" : "DOWNLOAD_SUCCESS", name, value == null ? 0 : value.intValue());
        }
        return 0;
    }

    @Implementation
    protected static int startUpGimbalCalibration() {
        if (!Devices.gimbal) {
            return -1;
        }
        yaw = roll = tilt = 0;
        Devices.answer(JniGimbalNative.class, "GimbalNotifyCalibrationResultListener", "calibration", 0);
        return 0;
    }

    @Implementation
    protected static int resetAllParam() {
        if (Devices.gimbal) {
            params.clear();
        }
        Devices.answer(JniGimbalNative.class, "GimbalNotifyResetAllParamResultListener", Devices.gimbal ? 1 : 2);
        return Devices.gimbal ? 0 : -1;
    }
}
