// Stand-in for the ship's MT03 remote and its 9342 Wi-Fi module behind JniW4RemoteNative: links, heartbeats, parameters, versions, firmware pushes.
package stubs.device;

import com.selvovan.natives.JniW4RemoteNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

@Implements(JniW4RemoteNative.class)
public class ShadowJniW4RemoteNative {
    public static final Map<String, Object> params = new ConcurrentHashMap<>();
    public static volatile String version9342 = "2.1.5";
    public static volatile int batterySurplus = 90;
    public static volatile String remoteIp = "";
    public static volatile String ip9342 = "";
    public static volatile boolean linked;
    public static volatile boolean connected;
    public static volatile boolean linked9342;
    public static volatile long upgradeBytes;

    private static ScheduledFuture<?> batteryReports;

    @Resetter
    public static synchronized void reset() {
        params.clear();
        version9342 = "2.1.5";
        batterySurplus = 90;
        remoteIp = ip9342 = "";
        linked = connected = linked9342 = false;
        upgradeBytes = 0;
        stopBatteryReports();
    }

    private static void answer(String name, Object... args) {
        Devices.answer(JniW4RemoteNative.class, name, args);
    }

    @Implementation
    protected static int registerCallbacks() {
        return 0;
    }

    @Implementation
    protected static int regisiter9342CallBack() {
        return 0;
    }

    /** The ground link reaches whichever remote is there (the AP03 remote shares it). */
    @Implementation
    protected static int connectLink() {
        linked = Devices.remote || Devices.ap03Remote;
        answer("RemoteNotifyConnectLinkListener", linked ? 0 : 3);
        return 0;
    }

    @Implementation
    protected static int disConnectLink() {
        linked = connected = false;
        stopBatteryReports();
        return 0;
    }

    @Implementation
    protected static synchronized int connectRemote() {
        if (!linked || !Devices.remote) {
            answer("RemoteNotifyConnectDeviceListener", 3);
            return -1;
        }
        connected = true;
        answer("RemoteNotifyConnectDeviceListener", 0);
        Devices.later("JniW4RemoteNative", Devices.answerDelay * 2, () -> {
            Devices.notify(JniW4RemoteNative.class, "RemoteNotifyConnectDeviceListener", 4);
            Devices.notify(JniW4RemoteNative.class, "RemoteNotifyBatterySurplusListener", batterySurplus);
        });
        // The remote keeps reporting its battery while connected: the app takes 5 s without a report for a lost remote.
        stopBatteryReports();
        batteryReports = Devices.every("JniW4RemoteNative", 1000, () -> {
            if (connected && Devices.remote) {
                Devices.notify(JniW4RemoteNative.class, "RemoteNotifyBatterySurplusListener", batterySurplus);
            }
        });
        return 0;
    }

    @Implementation
    protected static void disconnectRemote() {
        connected = false;
        stopBatteryReports();
    }

    private static synchronized void stopBatteryReports() {
        if (batteryReports != null) {
            batteryReports.cancel(false);
            batteryReports = null;
        }
    }

    @Implementation
    protected static void connect9342Link() {
        linked9342 = Devices.module9342;
        answer("W49342NotifyLinkListener", Devices.module9342 ? 0 : 2);
    }

    @Implementation
    protected static void disconnect9342Link() {
        linked9342 = false;
    }

    @Implementation
    protected static void alterRemoteIp(String ip, int port) {
        remoteIp = ip;
    }

    @Implementation
    protected static void alert9342Ip(String ip, int port) {
        ip9342 = ip;
    }

    /** 0 when the remote answers (it runs its application, not the boot loader's upgrade mode). */
    @Implementation
    protected static void getBooterLoader() {
        if (connected) {
            answer("RemoteNotifyBootloaderListener", 0);
        }
    }

    @Implementation
    protected static void get9342Version() {
        if (linked9342) {
            answer("W49342NotifyVersionListener", version9342);
        }
    }

    @Implementation
    protected static void downLoadParameter(String param) {
        if (connected) {
            answer("RemoteNotifyParameterResult", 2, param, params.getOrDefault(param, 0));
        } else {
            answer("RemoteNotifyParameterResult", 6, param, 0);
        }
    }

    @Implementation
    protected static void uploadParameter(String param, float value) {
        store(param, value);
    }

    @Implementation
    protected static void uploadParameter(String param, long value) {
        store(param, value);
    }

    @Implementation
    protected static void uploadParameter(String param, int value) {
        store(param, value);
    }

    private static void store(String param, Object value) {
        if (connected) {
            params.put(param, value);
            answer("RemoteNotifyParameterResult", 1, param, value);
        } else {
            answer("RemoteNotifyParameterResult", 5, param, value);
        }
    }

    /** FTP link (0), sending (11, percent), sent (1), upgrading (2), rebooting (3). */
    @Implementation
    protected static int upgrade9342(String path, String boot, String bootregs, String ip) {
        if (!FirmwarePush.exists(path)) {
            return -1;
        }
        Devices.later("JniW4RemoteNative", Devices.answerDelay, () -> {
            if (!Devices.module9342) {
                Devices.notify(JniW4RemoteNative.class, "W49342NotifyUpgradeListener", 4, 0);
                return;
            }
            Devices.notify(JniW4RemoteNative.class, "W49342NotifyUpgradeListener", 0, 0);
            upgradeBytes = FirmwarePush.read(new File(path), p -> Devices.notify(JniW4RemoteNative.class, "W49342NotifyUpgradeListener", 11, p));
            for (int state : new int[]{1, 2, 3}) {
                Devices.notify(JniW4RemoteNative.class, "W49342NotifyUpgradeListener", state, 100);
            }
        });
        return 0;
    }

    /** MCU A (mode 0): sending (5, percent), sent (6), check ok (8); MCU B (mode 1): 0, 1 (percent), 2, 3, 4. */
    @Implementation
    protected static int updateMcu(int mode, String path, String ip) {
        if (!FirmwarePush.exists(path)) {
            return -1;
        }
        String name = mode == 1 ? "RemoteNotifyMcu_BUpgradeListener" : "RemoteNotifyMcuUpgradeListener";
        Devices.later("JniW4RemoteNative", Devices.answerDelay, () -> {
            if (!Devices.remote) {
                Devices.notify(JniW4RemoteNative.class, name, mode == 1 ? 5 : 1, 0);
                return;
            }
            if (mode == 1) {
                Devices.notify(JniW4RemoteNative.class, name, 0, 0);
            }
            upgradeBytes = FirmwarePush.read(new File(path), p -> Devices.notify(JniW4RemoteNative.class, name, mode == 1 ? 1 : 5, p));
            for (int state : mode == 1 ? new int[]{2, 3, 4} : new int[]{6, 8}) {
                Devices.notify(JniW4RemoteNative.class, name, state, 100);
            }
        });
        return 0;
    }
}
