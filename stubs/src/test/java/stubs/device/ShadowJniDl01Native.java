// Stand-in for the DL01 base station and its air unit behind JniDl01Native: links, set/get operations on its own settings, firmware push.
package stubs.device;

import com.selvovan.natives.JniDl01Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;

@Implements(JniDl01Native.class)
public class ShadowJniDl01Native {
    public static volatile String version = "1.18.62";
    public static volatile String pairedMac = "";
    public static volatile String airPairedMac = "";
    /** Value set by operation 7. */
    public static volatile String setting = "0";
    public static volatile boolean wifiUp = true;
    public static volatile int signal = -60;
    public static volatile String groundIp = "";
    public static volatile String airIp = "";
    public static volatile boolean groundLinked;
    public static volatile boolean airLinked;
    public static volatile long upgradeBytes;

    /** The base station goes away: a ground link that was up reports its loss. */
    @Resetter
    public static void reset() {
        boolean wasLinked = groundLinked;
        version = "1.18.62";
        pairedMac = airPairedMac = groundIp = airIp = "";
        setting = "0";
        wifiUp = true;
        signal = -60;
        groundLinked = airLinked = false;
        upgradeBytes = 0;
        if (wasLinked) {
            Devices.notify(JniDl01Native.class, "Dl01NotifyGroundConnectListener", 1);
        }
    }

    private static void answer(String name, Object... args) {
        Devices.answer(JniDl01Native.class, name, args);
    }

    @Implementation
    protected static int registerDl01Callbacks() {
        return 0;
    }

    /** Links (0), then passes the link's check of the base station (5); times out (2) when absent. */
    @Implementation
    protected static int connectDl01Link() {
        groundLinked = Devices.dl01;
        answer("Dl01NotifyGroundConnectListener", Devices.dl01 ? 0 : 2);
        if (groundLinked) {
            answer("Dl01NotifyGroundConnectListener", 5);
        }
        return 0;
    }

    @Implementation
    protected static void disconnectGround() {
        groundLinked = false;
    }

    @Implementation
    protected static int airConnectLink() {
        airLinked = Devices.dl01 && Devices.hull;
        answer("Dl01NotifyAirConnectListener", airLinked ? 0 : 2);
        return 0;
    }

    @Implementation
    protected static void disconnectAir() {
        airLinked = false;
    }

    /**
     * 0 signal, 5 pair with a mac (1 working, then 2 done), 6 version, 7 set a value, 13 restart
     * the Wi-Fi (0 taken, then 2 done once a paired mac is in use), 15 Wi-Fi "UP"/"DOWN". -1 when
     * the base station is not linked.
     */
    @Implementation
    protected static int setGetOperation(int op, String key, int flag) {
        if (!groundLinked) {
            return -1;
        }
        switch (op) {
            case 0:
                answer("Dl01NotifySetGetOperationResult", op, 0, String.valueOf(signal));
                break;
            case 5:
                pairedMac = key;
                answer("Dl01NotifySetGetOperationResult", op, 1, key);
                answer("Dl01NotifySetGetOperationResult", op, 2, key);
                break;
            case 6:
                answer("Dl01NotifySetGetOperationResult", op, 0, version);
                break;
            case 7:
                setting = key;
                answer("Dl01NotifySetGetOperationResult", op, 0, key);
                break;
            case 13: // restarts its Wi-Fi: taken (0), then back up with the paired remote (2)
                wifiUp = true;
                answer("Dl01NotifySetGetOperationResult", op, 0, pairedMac);
                if (!pairedMac.isEmpty()) {
                    answer("Dl01NotifySetGetOperationResult", op, 2, pairedMac);
                }
                break;
            case 15:
                wifiUp = "UP".equals(key);
                answer("Dl01NotifySetGetOperationResult", op, 0, key);
                break;
            default:
                answer("Dl01NotifySetGetOperationResult", op, 1, key);
                break;
        }
        return 0;
    }

    /** 13 paired mac, 16 pair with a mac. */
    @Implementation
    protected static int airSetGetOperation(int op, String key, int flag) {
        if (!airLinked) {
            return -1;
        }
        if (op == 16) {
            airPairedMac = key;
        }
        answer("Dl01NotifyAirSetGetOperationResult", op, op == 13 || op == 16 ? 0 : 1, op == 13 ? airPairedMac : key);
        return 0;
    }

    @Implementation
    protected static void alterGroundDl01Ip(String ip, int port) {
        groundIp = ip;
    }

    @Implementation
    protected static void alterAirDl01Ip(String ip, int port) {
        airIp = ip;
    }

    /** FTP on (6), sending (7, percent), sent (8), check ok (9); FTP connect failed (1) when not linked. */
    @Implementation
    protected static void UpdateDl01(String path, String user, String password, int flag, String newVersion) {
        Devices.later("JniDl01Native", Devices.answerDelay, () -> {
            if (!groundLinked) {
                Devices.notify(JniDl01Native.class, "Dl01NotifyUpgradeListener", 1, 0);
                return;
            }
            if (!FirmwarePush.exists(path)) {
                Devices.notify(JniDl01Native.class, "Dl01NotifyUpgradeListener", 3, 0);
                return;
            }
            Devices.notify(JniDl01Native.class, "Dl01NotifyUpgradeListener", 6, 0);
            upgradeBytes = FirmwarePush.read(new File(path), p -> Devices.notify(JniDl01Native.class, "Dl01NotifyUpgradeListener", 7, p));
            Devices.notify(JniDl01Native.class, "Dl01NotifyUpgradeListener", 8, 100);
            if (newVersion != null && !newVersion.isEmpty()) {
                version = newVersion;
            }
            Devices.notify(JniDl01Native.class, "Dl01NotifyUpgradeListener", 9, 100);
        });
    }
}
