// Stand-in for the AP03 remote controller behind JniRemoteNative: link, heartbeat with battery, stick calibration, parameters, MCU firmware push.
package stubs.device;

import com.selvovan.natives.JniRemoteNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(JniRemoteNative.class)
public class ShadowJniRemoteNative {
    public static final Map<String, Number> params = new ConcurrentHashMap<>();
    public static volatile int battery = 80;
    public static volatile boolean linked;
    public static volatile boolean connected;
    public static volatile boolean calibrating;
    public static volatile long upgradeBytes;
    /** The MCU firmware version the remote reports as PV_RC_VER_STD; a remote always has one. */
    private static final int MCU_VERSION = 10002;

    static {
        reset();
    }

    @Resetter
    public static void reset() {
        params.clear();
        params.put("PV_RC_VER_STD", MCU_VERSION);
        battery = 80;
        linked = connected = calibrating = false;
        upgradeBytes = 0;
    }

    private static void answer(String name, Object... args) {
        Devices.answer(JniRemoteNative.class, name, args);
    }

    @Implementation
    protected static int registerRemoteCallbacks() {
        return 0;
    }

    @Implementation
    protected static int remoteConnectLink() {
        linked = Devices.ap03Remote;
        answer("RemoteNotifyConnectLinkListener", linked ? 0 : 2);
        return 0;
    }

    @Implementation
    protected static int remoteDisConnectLink() {
        linked = connected = false;
        return 0;
    }

    /** Reached over its own link or over the shared ground link of JniW4RemoteNative. */
    @Implementation
    protected static int connectRemote() {
        if (!Devices.ap03Remote) {
            answer("RemoteNotifyConnectListener", 2);
            return -1;
        }
        connected = true;
        answer("RemoteNotifyConnectListener", 0);
        Devices.later("JniRemoteNative", Devices.answerDelay * 2, () -> {
            Devices.notify(JniRemoteNative.class, "RemoteNotifyConnectListener", 5);
            Devices.notify(JniRemoteNative.class, "RemoteNotifyElectricResultListener", battery);
        });
        return 0;
    }

    @Implementation
    protected static int disConnectRemote() {
        connected = false;
        return 0;
    }

    @Implementation
    protected static int startCalibar() {
        if (!connected) {
            answer("RemoteNotifyCalibraResultListener", 1);
            return -1;
        }
        calibrating = true;
        answer("RemoteNotifyCalibraResultListener", 0);
        answer("RemoteNotifyCalibraResultListener", 2);
        return 0;
    }

    @Implementation
    protected static int completeCalibar() {
        answer("RemoteNotifyCalibraResultListener", calibrating ? 3 : 4);
        calibrating = false;
        return calibrating || connected ? 0 : -1;
    }

    @Implementation
    protected static int uploadRemoteIntParameter(String name, int value) {
        return store(name, value);
    }

    @Implementation
    protected static int uploadRemoteFloatParameter(String name, float value) {
        return store(name, value);
    }

    @Implementation
    protected static int uploadRemoteLongParameter(String name, long value) {
        return store(name, value);
    }

    private static int store(String name, Number value) {
        if (!connected) {
            answer("RemoteNotifyParameterResultListener", 4, name, value.intValue());
            return -1;
        }
        params.put(name, value);
        answer("RemoteNotifyParameterResultListener", 0, name, value.intValue());
        return 0;
    }

    @Implementation
    protected static int downloadRemoteParameter(String name) {
        if (!connected) {
            answer("RemoteNotifyParameterResultListener", 5, name, 0);
            return -1;
        }
        Number value = params.get(name);
        answer("RemoteNotifyParameterResultListener", value == null ? 3 : 1, name, value == null ? 0 : value.intValue());
        return 0;
    }

    /** Start (0), sending (1, percent), sent (2), check ok (3), jump ok (4); -1 without a file. */
    @Implementation
    protected static int mcuUpgrade(String path) {
        if (!FirmwarePush.exists(path)) {
            return -1;
        }
        Devices.later("JniRemoteNative", Devices.answerDelay, () -> {
            if (!connected) {
                Devices.notify(JniRemoteNative.class, "RemoteNotifyMcuUpgradeStatusListener", 5, 0);
                return;
            }
            Devices.notify(JniRemoteNative.class, "RemoteNotifyMcuUpgradeStatusListener", 0, 0);
            upgradeBytes = FirmwarePush.read(new File(path), p -> Devices.notify(JniRemoteNative.class, "RemoteNotifyMcuUpgradeStatusListener", 1, p));
            for (int state : new int[]{2, 3, 4}) {
                Devices.notify(JniRemoteNative.class, "RemoteNotifyMcuUpgradeStatusListener", state, 100);
            }
        });
        return 0;
    }

    /** 0 success (the remote answered), 1 timeout. */
    @Implementation
    protected static void getBootLoaderStatus() {
        answer("RemoteNotifyBootLoaderStatusListener", connected ? 0 : 1);
    }
}
