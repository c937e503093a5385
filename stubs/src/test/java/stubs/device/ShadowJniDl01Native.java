// Stand-in for the DL01 base station and its air unit behind JniDl01Native: links, set/get operations on its own settings, firmware push.
package stubs.device;

import com.selvovan.natives.JniDl01Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(JniDl01Native.class)
public class ShadowJniDl01Native {
    public static volatile String version = "1.18.62";
    public static volatile String pairedMac = "";
    public static volatile String airPairedMac = "";
    /** Country codes of the base station and of its air unit (operation 10). */
    public static volatile String country = "US";
    public static volatile String airCountry = "US";
    /** The air unit's settings by operation (18 range extension "0"/"1", 19 its pitch). */
    public static final Map<Integer, String> airSettings = new ConcurrentHashMap<>();
    /** Restarts of the base station (17) and of the air unit (20). */
    public static volatile int restarts;
    public static volatile int airRestarts;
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
        country = airCountry = "US";
        airSettings.clear();
        restarts = airRestarts = 0;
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

    /** As the ground link: links (0) and passes its check (5) when the air unit is on a linked ship or aircraft. */
    @Implementation
    protected static int airConnectLink() {
        airLinked = Devices.dl01 && (Devices.hull || Devices.ap03);
        answer("Dl01NotifyAirConnectListener", airLinked ? 0 : 2);
        if (airLinked) {
            answer("Dl01NotifyAirConnectListener", 5);
        }
        return 0;
    }

    @Implementation
    protected static void disconnectAir() {
        airLinked = false;
    }

    /**
     * 0 signal, 5 pair with a mac (flag 1: 2 done, 3 failed without a mac; flag 0: 0 and the
     * paired mac), 6 version, 7 set a value, 10 country (flag 0: 0 and the code; flag 1: 2 set),
     * 13 restart the Wi-Fi (2 done with a paired mac in use, else 3), 15 Wi-Fi "UP"/"DOWN", 17
     * restart (2). -1 when the base station is not linked.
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
                if (flag == 0) {
                    answer("Dl01NotifySetGetOperationResult", op, 0, pairedMac);
                    break;
                }
                if (!key.isEmpty()) {
                    pairedMac = key;
                }
                answer("Dl01NotifySetGetOperationResult", op, key.isEmpty() ? 3 : 2, key);
                break;
            case 6:
                answer("Dl01NotifySetGetOperationResult", op, 0, version);
                break;
            case 7:
                setting = key;
                answer("Dl01NotifySetGetOperationResult", op, 0, key);
                break;
            case 10:
                if (flag == 1) {
                    country = key;
                }
                answer("Dl01NotifySetGetOperationResult", op, flag == 1 ? 2 : 0, country);
                break;
            case 13: // restarts its Wi-Fi: back up with the paired remote (2), or no remote to pair (3)
                wifiUp = true;
                answer("Dl01NotifySetGetOperationResult", op, pairedMac.isEmpty() ? 3 : 2, pairedMac);
                break;
            case 17:
                restarts++;
                answer("Dl01NotifySetGetOperationResult", op, 2, key);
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

    /** The air unit's operations by the names its results carry. */
    private static final Map<Integer, String> AIR_OPS = new java.util.HashMap<>();

    static {
        AIR_OPS.put(0, "SNR");
        AIR_OPS.put(10, "COUNTRY");
        AIR_OPS.put(13, "WIFI_RESTART");
        AIR_OPS.put(16, "FFSSID");
        AIR_OPS.put(18, "LAB1");
        AIR_OPS.put(19, "PITCH");
        AIR_OPS.put(20, "RESTART");
    }

    /**
     * Flag 0 reads, 1 sets: 0 signal, 10 country, 13 restart the Wi-Fi (with the paired mac), 16
     * pair with a mac, 18 range extension, 19 its pitch, 20 restart. Results by name: GET_SUCCESS /
     * GET_FAILED, SET_SUCCESS / SET_FAILED (an empty value, or an operation it does not have).
     */
    @Implementation
    protected static int airSetGetOperation(int op, String key, int flag) {
        if (!airLinked) {
            return -1;
        }
        String name = AIR_OPS.get(op);
        String value;
        boolean ok = name != null;
        if (flag == 0) {
            value = op == 0 ? String.valueOf(signal) : op == 10 ? airCountry : op == 13 || op == 16 ? airPairedMac : airSettings.getOrDefault(op, "");
        } else {
            ok &= op == 13 || op == 20 || !key.isEmpty();
            if (ok && op == 10) {
                airCountry = key;
            } else if (ok && op == 16) {
                airPairedMac = key;
            } else if (ok && op == 20) {
                airRestarts++;
            } else if (ok && op != 13) {
                airSettings.put(op, key);
            }
            value = op == 13 ? airPairedMac : key;
        }
        answer("Dl01NotifyAirSetGetOperationResult", name == null ? String.valueOf(op) : name,
                (flag == 0 ? "GET_" : "SET_") + (ok ? "SUCCESS" : "FAILED"), value);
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

    /**
     * FTP on (6), sending (7, percent), sent (8), check ok (9); FTP connect failed (1) when not
     * linked. The base station then runs the version passed; a file's MD5 in that place (the
     * ship's call) is no version and leaves it as it was.
     */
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
            if (newVersion != null && newVersion.matches("\\d+(\\.\\d+)+")) {
                version = newVersion;
            }
            Devices.notify(JniDl01Native.class, "Dl01NotifyUpgradeListener", 9, 100);
        });
    }
}
