// Stand-in for the ship hull behind JniW4Native: link, device, heartbeats, telemetry from the commands it gets, parameters, area-scan routes, waypoint upload, compass calibration, firmware push.
package stubs.device;

import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.model.Rocker;
import com.selvovan.natives.model.WayPoint;
import com.selvovan.natives.model.WayPointParameter;
import com.selvovan.natives.param.BatteryStatusNotifyParam;
import com.selvovan.natives.param.HomePositionNotifyParam;
import com.selvovan.natives.param.MapWayPoint;
import com.selvovan.natives.param.WayPointGPS;
import com.selvovan.powersdk.param.SpeedControlNotifyParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

@Implements(JniW4Native.class)
public class ShadowJniW4Native {
    public static final double HOME_LAT = 22.5;
    public static final double HOME_LON = 113.9;
    /** The hull's serial, read as four words of four characters (PV_RO_PSN_0..3). */
    public static final String SERIAL = "110D2412000417";

    /** What the hull holds: its parameters and the state the commands left. */
    public static final Map<String, Object> params = new ConcurrentHashMap<>();
    public static volatile String ip = "";
    public static volatile int port;
    public static volatile boolean linked;
    public static volatile boolean connected;
    public static volatile int sailMode;
    public static volatile int speedMode;
    public static volatile int armed;
    public static volatile int light;
    public static volatile short gimbalPitch;
    public static volatile int nestOpener;
    public static volatile int battery = 100;
    public static volatile double lat = HOME_LAT;
    public static volatile double lon = HOME_LON;
    public static volatile float yaw;
    public static volatile int speed;
    public static volatile Rocker rocker = new Rocker(0, 0, 0, 0);
    public static final List<WayPointParameter> mission = Collections.synchronizedList(new ArrayList<>());
    public static volatile boolean calibrating;
    /** Bytes of the last firmware file pushed. */
    public static volatile long upgradeBytes;

    private static ScheduledFuture<?> heartbeat;

    @Resetter
    public static synchronized void reset() {
        params.clear();
        ip = "";
        port = 0;
        linked = connected = calibrating = false;
        sailMode = speedMode = armed = light = nestOpener = speed = 0;
        gimbalPitch = 0;
        battery = 100;
        lat = HOME_LAT;
        lon = HOME_LON;
        yaw = 0;
        rocker = new Rocker(0, 0, 0, 0);
        mission.clear();
        upgradeBytes = 0;
        stopHeartbeat();
        Arrays.fill(motorRevs, 0);
    }

    private static void send(String name, Object... args) {
        Devices.notify(JniW4Native.class, name, args);
    }

    private static void answer(String name, Object... args) {
        Devices.answer(JniW4Native.class, name, args);
    }

    @Implementation
    protected static int registerW4Callbacks() {
        return 0;
    }

    @Implementation
    protected static int connectLink() {
        if (Devices.hull) {
            linked = true;
            answer("W4NotifyConnectLinkListener", 0);
        } else {
            answer("W4NotifyConnectLinkListener", 3);
        }
        return 0;
    }

    @Implementation
    protected static int disConnectLink() {
        linked = false;
        connected = false;
        stopHeartbeat();
        return 0;
    }

    @Implementation
    protected static synchronized int connectDevice() {
        if (!linked || !Devices.hull) {
            answer("W4NotifyConnectDeviceListener", 3);
            return -1;
        }
        if (!params.containsKey("PV_V_KEY_FLAG")) {
            params.put("PV_V_KEY_FLAG", Devices.hullActivated ? 1L : 0L);
        }
        connected = true;
        answer("W4NotifyConnectDeviceListener", 0);
        stopHeartbeat();
        // First beat tells the heartbeat is there, later beats carry the telemetry.
        Devices.later("JniW4Native", Devices.answerDelay * 2, () -> send("W4NotifyConnectDeviceListener", 4));
        heartbeat = Devices.every("JniW4Native", 200, ShadowJniW4Native::beat);
        return 0;
    }

    @Implementation
    protected static void disconnectDevice() {
        connected = false;
        stopHeartbeat();
    }

    private static synchronized void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
    }

    /** One telemetry round: the hull moves by the rocker (x forward, r turn) while armed. */
    private static void beat() {
        if (!Devices.hull) {
            connected = false;
            stopHeartbeat();
            send("W4NotifyConnectDeviceListener", 5);
            return;
        }
        Rocker r = rocker;
        if (armed == 1) {
            yaw = (yaw + r.r / 100f + 360f) % 360f;
            speed = r.x / 10;
            double metres = speed / 100.0 * 0.2;
            lat += metres * Math.cos(Math.toRadians(yaw)) / 111320.0;
            lon += metres * Math.sin(Math.toRadians(yaw)) / (111320.0 * Math.cos(Math.toRadians(lat)));
        } else {
            speed = 0;
        }
        if (speed != 0 && battery > 0) {
            battery--;
        }
        BatteryStatusNotifyParam b = new BatteryStatusNotifyParam();
        b.voltages[0] = 11100 + battery * 15;
        b.temperature = 25;
        b.battery_remaining = battery;
        send("W4NotifyBatteryStatusListener", b);
        send("W4NotifyElectricQuantityListener", b.voltages[0], 0, (byte) battery);
        send("W4NotifyGpsRawIntListener", Math.abs(speed), (int) (lat * 1e7), (int) (lon * 1e7), 12, 80);
        send("W4NotifyAttitudeListener", 0f, 0f, yaw);
        HomePositionNotifyParam home = new HomePositionNotifyParam();
        home.lat = (int) (HOME_LAT * 1e7);
        home.lon = (int) (HOME_LON * 1e7);
        send("W4NotifyHomePositionListener", home);
        sendMotors();
    }

    /** Each motor's revolution count (port 0 left, 1 right): the motors turn with the hull's speed. */
    public static final long[] motorRevs = new long[2];

    /** The motors' revolution counts (their speed controllers' report), with each telemetry round. */
    private static void sendMotors() {
        for (int port = 0; port < motorRevs.length; port++) {
            motorRevs[port] += Math.abs(speed);
            SpeedControlNotifyParam esc = new SpeedControlNotifyParam();
            esc.port = port;
            esc.revocount = motorRevs[port];
            send("W4NotifyElectronicSpeedControlListener", esc);
        }
    }

    @Implementation
    protected static void reSet() {
        sailMode = speedMode = armed = light = nestOpener = 0;
        rocker = new Rocker(0, 0, 0, 0);
    }

    @Implementation
    protected static int setSailMode(int mode) {
        if (!connected) {
            return -1;
        }
        sailMode = mode;
        answer("W4NotifySailModeListener", mode);
        return 0;
    }

    @Implementation
    protected static void setSpeedMode(int mode) {
        if (connected) {
            speedMode = mode;
            answer("W4NotifyConstantSpeedModeListener", mode);
        }
    }

    @Implementation
    protected static void setArmStatus(int status) {
        if (!connected) {
            answer("W4NotifySetArmListener", 2);
            return;
        }
        armed = status;
        answer("W4NotifySetArmListener", 0);
        answer("W4NotifyArmStatusListener", status);
    }

    @Implementation
    protected static void controlRocker(Rocker r) {
        if (connected && r != null) {
            rocker = new Rocker(r.x, r.y, r.z, r.r);
        }
    }

    @Implementation
    protected static void setGimbalPitch(short pitch) {
        if (connected) {
            gimbalPitch = pitch;
        }
    }

    @Implementation
    protected static void controlLight(int level) {
        if (connected) {
            light = level;
            answer("W4NotifyLightControlListener", level);
        }
    }

    @Implementation
    protected static void setNestOpenerStatus(int status) {
        if (connected) {
            nestOpener = status;
            answer("W4NotifyNestOpenerStatusListener", status);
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

    private static void store(String param, Object value) {
        if (!connected) {
            return;
        }
        params.put(param, value);
        answer("W4NotifyParameterResult", param, (short) 0, (short) 1, value);
    }

    /**
     * Reads what the hull holds; the serial parts (PV_RO_PSN_n, Integer) come from the hull's
     * fixed identity, the activation code slots (PV_RO_KEY_n, Integer) from its serial.
     */
    @Implementation
    protected static void downloadParameter(String param) {
        if (!connected) {
            return;
        }
        Object value = params.get(param);
        if (value == null) {
            if (param.startsWith("PV_RO_KEY_")) {
                value = codeWord(Integer.parseInt(param.substring("PV_RO_KEY_".length())));
            } else if (param.startsWith("PV_RO_PSN_")) {
                value = serialWord(param);
            } else {
                value = 0L;
            }
        }
        answer("W4NotifyParameterResult", param, (short) 0, (short) 1, value);
    }

    /** Characters 4n to 4n+3 of the serial for PV_RO_PSN_n, the first in the lowest byte. */
    private static Object serialWord(String param) {
        Object word = params.get(param);
        if (word != null) {
            return word;
        }
        int n = Integer.parseInt(param.substring("PV_RO_PSN_".length()));
        int packed = 0;
        for (int i = Math.min(SERIAL.length(), 4 * n + 4) - 1; i >= 4 * n; i--) {
            packed = (packed << 8) | SERIAL.charAt(i);
        }
        return packed;
    }

    /**
     * The hull's activation code is the 64 hex digits of the SHA-256 of its four serial words;
     * slot n holds digits 4n to 4n+3, the first in the lowest byte.
     */
    private static int codeWord(int slot) {
        StringBuilder serial = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            serial.append(serialWord("PV_RO_PSN_" + i)).append(';');
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(serial.toString().getBytes(StandardCharsets.US_ASCII));
            String code = String.format("%064x", new BigInteger(1, hash));
            int word = 0;
            for (int i = 3; i >= 0; i--) {
                word = (word << 8) | code.charAt(4 * slot + i);
            }
            return word;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void alterBodyIp(String newIp, int newPort) {
        ip = newIp;
        port = newPort;
    }

    /** Calibration: each of the six sides is detected and done, then done (or cancelled). */
    @Implementation
    protected static void startMagCalibration() {
        if (!connected) {
            return;
        }
        calibrating = true;
        long t = Devices.answerDelay;
        for (int side = 0; side < 6; side++) {
            final int s = side;
            Devices.later("JniW4Native", t * (2 * side + 1), () -> {
                if (calibrating) {
                    send("W4NotifyMagnetometerCalibrateListener", 10 + s);
                }
            });
            Devices.later("JniW4Native", t * (2 * side + 2), () -> {
                if (calibrating) {
                    send("W4NotifyMagnetometerCalibrateListener", 20 + s);
                }
            });
        }
        Devices.later("JniW4Native", t * 13, () -> {
            if (calibrating) {
                calibrating = false;
                send("W4NotifyMagnetometerCalibrateListener", 2);
            }
        });
    }

    @Implementation
    protected static void cancelMagCalibration() {
        if (calibrating) {
            calibrating = false;
            answer("W4NotifyMagnetometerCalibrateListener", 3);
        }
    }

    /**
     * Lawnmower route over the outline: east-west lanes spacing metres apart, each cut to the
     * outline, run in alternating directions. Empty when the outline has fewer than 3 corners.
     */
    @Implementation
    protected static Object mappingWayPoint(MapWayPoint map) {
        ArrayList<ArrayList<WayPointGPS>> route = new ArrayList<>();
        if (map == null || map.outline == null || map.outline.length < 3 || map.spacing <= 0) {
            return route;
        }
        WayPoint[] o = map.outline;
        double minLat = 90, maxLat = -90;
        for (WayPoint p : o) {
            minLat = Math.min(minLat, p.getLat());
            maxLat = Math.max(maxLat, p.getLat());
        }
        double step = map.spacing / 111320.0;
        boolean east = true;
        for (double y = minLat + step / 2; y < maxLat; y += step) {
            List<Double> cuts = new ArrayList<>();
            for (int i = 0; i < o.length; i++) {
                WayPoint a = o[i];
                WayPoint b = o[(i + 1) % o.length];
                if ((a.getLat() <= y) != (b.getLat() <= y)) {
                    cuts.add(a.getLon() + (y - a.getLat()) / (b.getLat() - a.getLat()) * (b.getLon() - a.getLon()));
                }
            }
            if (cuts.size() < 2) {
                continue;
            }
            Collections.sort(cuts);
            ArrayList<WayPointGPS> lane = new ArrayList<>();
            lane.add(point(y, east ? cuts.get(0) : cuts.get(cuts.size() - 1)));
            lane.add(point(y, east ? cuts.get(cuts.size() - 1) : cuts.get(0)));
            route.add(lane);
            east = !east;
        }
        return route;
    }

    private static WayPointGPS point(double lat, double lon) {
        WayPointGPS p = new WayPointGPS();
        try {
            Field f = WayPointGPS.class.getDeclaredField("lat");
            f.setAccessible(true);
            f.setDouble(p, lat);
            f = WayPointGPS.class.getDeclaredField("lon");
            f.setAccessible(true);
            f.setDouble(p, lon);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    @Implementation
    protected static void uploadWaypoint(WayPointParameter[] points) {
        if (!connected) {
            answer("W4NotifyMissionUploadListener", 2);
            return;
        }
        if (points == null || points.length == 0) {
            answer("W4NotifyMissionUploadListener", 1);
            return;
        }
        mission.clear();
        Collections.addAll(mission, points);
        answer("W4NotifyMissionUploadListener", 0);
    }

    /**
     * Takes the file in 64 KB blocks, reporting the share sent (state 4), then send done (2),
     * MD5 ok (5), unzip (7, 8), installing (10) and install complete (13). -1 when there is no file.
     */
    @Implementation
    protected static int bodyUpgrade(String path, String upgradeIp) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return -1;
        }
        if (!Devices.hull) {
            answer("W4NotifyBodyUpgradeListener", 1, 1, "");
            return 0;
        }
        Devices.later("JniW4Native", Devices.answerDelay, () -> push(file));
        return 0;
    }

    private static void push(File file) {
        send("W4NotifyBodyUpgradeListener", 0, 0, "");
        long sent = FirmwarePush.read(file, p -> send("W4NotifyBodyUpgradeListener", 4, p, ""));
        if (sent < 0) {
            send("W4NotifyBodyUpgradeListener", 3, 3, "");
            return;
        }
        upgradeBytes = sent;
        for (int state : new int[]{2, 5, 7, 8, 10, 13}) {
            send("W4NotifyBodyUpgradeListener", state, 0, "");
        }
    }
}
