// Stand-in for the AP03 body (aircraft / handheld) behind JniAp03Native: link, device, heartbeats, flight state from its commands, parameters, activation, calibration, fly modes, versions, firmware and battery upgrades, no-fly zones.
package stubs.device;

import com.selvovan.natives.JniAp03Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

@Implements(JniAp03Native.class)
public class ShadowJniAp03Native {
    public static final String HW_CODE = "AP03-HW-0102";
    public static final String SN_CODE = "AP03SN00000417";
    public static final String ACTIVATION_CODE = "A7C3-19F0-55D2";

    public static final Map<String, Number> params = new ConcurrentHashMap<>();
    public static volatile boolean linked;
    public static volatile boolean connected;
    public static volatile boolean activationLinked;
    public static volatile boolean flying;
    public static volatile String mode = "POSCTL";
    /** The sub-mode reported with the mode (UNKNOWN while no time-lapse shoots). */
    public static volatile String subMode = "UNKNOWN";
    public static volatile float altitude;
    public static volatile int batteryMah = 3000;
    public static volatile int lat = 225000000;
    public static volatile int lon = 1139000000;
    public static volatile long upgradeBytes;
    /** Both arm loads on (bits 21 and 22 of the body's warning word): the body flies as the aircraft; off, it is the handheld. */
    public static volatile boolean armsLoaded;
    /** Fault bits the body adds to that word (e.g. 1 << 1, an IMU fault); none by default. */
    public static volatile int faults;
    /** The last flight mode the app asked the body for (setFlightingMode), -1 before any. */
    public static volatile int requestedMode = -1;

    /** The modes the app asks for by number and reads back by name. */
    private static final Map<Integer, String> FLIGHT_MODES = new java.util.HashMap<>();

    static {
        FLIGHT_MODES.put(0, "MANUAL");
        FLIGHT_MODES.put(2, "POSCTL");
        FLIGHT_MODES.put(10, "FOLLOW");
        FLIGHT_MODES.put(11, "CIRCLE");
        FLIGHT_MODES.put(15, "TRIPLE");
        FLIGHT_MODES.put(17, "DELAY_SHOOT");
        FLIGHT_MODES.put(18, "INTEL_SHOOT");
        FLIGHT_MODES.put(19, "FAST");
    }

    private static ScheduledFuture<?> heartbeat;
    /** The share of the battery (percent) the body keeps to fly home, reported with the battery. */
    private static final int RETURN_RESERVE = 30;

    @Resetter
    public static synchronized void reset() {
        params.clear();
        resetBodyState();
        linked = connected = activationLinked = flying = false;
        mode = "POSCTL";
        subMode = "UNKNOWN";
        altitude = 0;
        batteryMah = 3000;
        upgradeBytes = 0;
        armsLoaded = false;
        faults = 0;
        requestedMode = -1;
        stopHeartbeat();
    }

    private static void send(String name, Object... args) {
        Devices.notify(JniAp03Native.class, name, args);
    }

    private static void answer(String name, Object... args) {
        Devices.answer(JniAp03Native.class, name, args);
    }

    /** The activation link is a link of its own. */
    private static void activation(String name, Object... args) {
        Devices.answerOn("activation", JniAp03Native.class, name, args);
    }

    private static int command() {
        return connected ? 0 : -1;
    }

    @Implementation
    protected static int registerAp03Callbacks() {
        return 0;
    }

    @Implementation
    protected static int connectLink() {
        linked = Devices.ap03;
        answer("Ap03NotifyConnectLinkListener", linked ? 0 : 3);
        return 0;
    }

    @Implementation
    protected static int disConnectLink() {
        linked = connected = false;
        stopHeartbeat();
        return 0;
    }

    @Implementation
    protected static synchronized int connectDevice() {
        if (!linked) {
            answer("Ap03NotifyConnectDeviceListener", 3);
            return -1;
        }
        connected = true;
        answer("Ap03NotifyConnectDeviceListener", 0);
        stopHeartbeat();
        Devices.later("JniAp03Native", Devices.answerDelay * 2, () -> send("Ap03NotifyConnectDeviceListener", 4));
        heartbeat = Devices.every("JniAp03Native", 200, ShadowJniAp03Native::beat);
        return 0;
    }

    @Implementation
    protected static int disconnectDevice() {
        connected = false;
        stopHeartbeat();
        return 0;
    }

    private static synchronized void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
    }

    /** One telemetry round: mode, attitude, GPS and battery from the state the commands left. */
    private static void beat() {
        if (!Devices.ap03) {
            connected = false;
            stopHeartbeat();
            send("Ap03NotifyConnectDeviceListener", 5);
            return;
        }
        if (flying && batteryMah > 0) {
            batteryMah -= 5;
        }
        int percent = batteryMah * 100 / 3000;
        send("Ap03NotifyOnCurrentModeListener", mode, subMode);
        // enabled warnings: low battery (bit 0) while the battery is down to the reserve it needs to return home
        send("Ap03NotifyOnCurrentSysStatusListener", percent, 0, 0, (armsLoaded ? 3 << 21 : 0) | faults,
                percent <= RETURN_RESERVE ? 1 : 0, (waterproofCase ? 1 << 4 : 0) | (rainproof ? 1 << 27 : 0));
        send("Ap03NotifyOnAttitudeListener", 0f, 0f, 0f);
        send("Ap03NotifyOnGpsRawIntListener", 0, lat, lon, 14, 90, 120, 0, 0, 0, 0, 0, (int) (altitude * 1000), 1000, 1500);
        int[] battery = {11400, 25, 0, batteryMah / 50, 2500, 3000, batteryMah, 0, RETURN_RESERVE, percent};
        send("Ap03NotifyOnBatteryStatusListener", 1, 0, 1, battery, 0, 0, 0, 0, 0, flying ? 1 : 0, 0, 0,
                "BAT0001", "1.0.0", "BATH0001", "BAT0002", SN_CODE);
    }

    @Implementation
    protected static int takeoff() {
        if (!connected || flying) {
            answer("Ap03NotifyOnTakeoffListener", "FAILED");
            return command();
        }
        flying = true;
        altitude = 1.2f;
        mode = "TAKEOFF";
        answer("Ap03NotifyOnTakeoffListener", "SUCCESS");
        // the motors start: the body reports itself armed
        answer("Ap03NotifyOnArmStatusWarningListener", "UNLOCK");
        answer("Ap03NotifyOnCurrentModeListener", mode, "");
        Devices.later("JniAp03Native", 1000, () -> mode = "POSCTL");
        return 0;
    }

    @Implementation
    protected static int land() {
        if (!connected || !flying) {
            answer("Ap03NotifyOnLandListener", "FAILED");
            return command();
        }
        mode = "LAND";
        answer("Ap03NotifyOnLandListener", "SUCCESS");
        answer("Ap03NotifyOnCurrentModeListener", mode, "");
        Devices.later("JniAp03Native", Devices.answerDelay * 3, () -> {
            // on the ground the motors stop and the body locks again
            send("Ap03NotifyOnArmStatusWarningListener", "LOCK");
            flying = false;
            altitude = 0;
            mode = "POSCTL";
        });
        return 0;
    }

    @Implementation
    protected static int rtl() {
        if (!connected || !flying) {
            answer("Ap03NotifyOnRTLListener", "FAILED");
            return command();
        }
        mode = "RTL";
        answer("Ap03NotifyOnRTLListener", "SUCCESS");
        answer("Ap03NotifyOnCurrentModeListener", mode, "");
        return 0;
    }

    /** The low-power return the app confirms: the body returns as on rtl(). */
    @Implementation
    protected static int nowLowPowerReturn() {
        return rtl();
    }

    /** The low-power return the app refuses: the body flies on. */
    @Implementation
    protected static int refuseLowPowerReturn() {
        answer("Ap03NotifyOnSetRefuseLowPowerReturnResultListener", "SUCCESS");
        return command();
    }

    @Implementation
    protected static int getParameter(String name) {
        return downloadParameter(name);
    }

    @Implementation
    protected static int downloadParameter(String name) {
        if (!connected) {
            return -1;
        }
        Number value = params.get(name);
        if (value instanceof Float) {
            answer("Ap03NotifyonParameterResultFloatListener", "DOWNLOAD", "SUCCESS", name, value);
        } else if (value instanceof Long) {
            answer("Ap03NotifyonParameterResultLongListener", "DOWNLOAD", "SUCCESS", name, value);
        } else {
            answer("Ap03NotifyonParameterResultIntListener", "DOWNLOAD", value == null ? "FAILED" : "SUCCESS", name, value == null ? 0 : value.intValue());
        }
        return 0;
    }

    @Implementation
    protected static int uploadIntParameter(String name, int value) {
        return store(name, value, "Ap03NotifyonParameterResultIntListener");
    }

    @Implementation
    protected static int uploadFloatParameter(String name, float value) {
        return store(name, value, "Ap03NotifyonParameterResultFloatListener");
    }

    @Implementation
    protected static int uploadLongParameter(String name, long value) {
        return store(name, value, "Ap03NotifyonParameterResultLongListener");
    }

    private static int store(String name, Number value, String dispatcher) {
        if (!connected) {
            return -1;
        }
        params.put(name, value);
        answer(dispatcher, "UPLOAD", "SUCCESS", name, value);
        return 0;
    }

    @Implementation
    protected static int connectActivationLink() {
        activationLinked = Devices.ap03;
        activation("Ap03NotifyOnConnectActivationResultListener", activationLinked ? 0 : 2);
        return 0;
    }

    @Implementation
    protected static int disconnectActivationLink() {
        activationLinked = false;
        return 0;
    }

    /** The body's own state: 0 enabled, 1 disabled; 2 (timeout) without the activation link. */
    @Implementation
    protected static int queryActivationStatus() {
        activation("Ap03NotifyOnQueryActivationStatusListener", !activationLinked ? 2 : Devices.ap03Activated ? 0 : 1);
        return activationLinked ? 0 : -1;
    }

    /** Enabling activation needs the activation link (refused by the return value alone without it); the body then keeps itself activated. */
    @Implementation
    protected static int enableActivation() {
        if (!activationLinked) {
            return -1;
        }
        Devices.ap03Activated = true;
        activation("Ap03NotifyOnEnableActivationListener", 0);
        return 0;
    }

    @Implementation
    protected static int getActivationCode() {
        activation("Ap03NotifyOnGetActivationCodeListener", activationLinked ? 0 : 1, ACTIVATION_CODE);
        return activationLinked ? 0 : -1;
    }

    @Implementation
    protected static int getActivationSnCode() {
        activation("Ap03NotifyOnGetActivationSnCodeListener", activationLinked ? 0 : 1, SN_CODE);
        return activationLinked ? 0 : -1;
    }

    @Implementation
    protected static int getHardwareVersionCode() {
        activation("Ap03NotifyonGetActivationHwCodeListener", activationLinked ? 0 : 1, HW_CODE);
        return activationLinked ? 0 : -1;
    }

    /** Start ok (0), then success (8) once the user has turned the body (2 s on); start failed (1) when not connected. */
    @Implementation
    protected static int startMagCalibration() {
        answer("Ap03NotifyOnMagCalibrationStatusListener", connected ? 0 : 1, 0);
        if (connected) {
            Devices.later("JniAp03Native", Devices.answerDelay + 2 * ACC_SIDE_MS, () -> send("Ap03NotifyOnMagCalibrationStatusListener", 8, 0));
        }
        return command();
    }

    /** Start ok (0), then success (7); start failed (1) when not connected. */
    @Implementation
    protected static int startGyroCalibration() {
        answer("Ap03NotifyOnGyroCalibrationStatusListener", connected ? 0 : 1, 0);
        if (connected) {
            answer("Ap03NotifyOnGyroCalibrationStatusListener", 7, 0);
        }
        return command();
    }

    /**
     * Command ok (0), sending (4, percent), sent (2), MD5 ok (5), installing (7, percent),
     * rebooting (8), complete (9); -1 without a file.
     */
    @Implementation
    protected static int integrationUpgrade(String path) {
        if (!FirmwarePush.exists(path)) {
            return -1;
        }
        Devices.later("JniAp03Native", Devices.answerDelay, () -> {
            if (!connected) {
                send("Ap03NotifyOnIntegrationUpgradeStatusListener", 1, 1);
                return;
            }
            send("Ap03NotifyOnIntegrationUpgradeStatusListener", 0, 0);
            upgradeBytes = FirmwarePush.read(new File(path), p -> send("Ap03NotifyOnIntegrationUpgradeStatusListener", 4, p));
            send("Ap03NotifyOnIntegrationUpgradeStatusListener", 2, 0);
            send("Ap03NotifyOnIntegrationUpgradeStatusListener", 5, 0);
            send("Ap03NotifyOnIntegrationUpgradeStatusListener", 7, 100);
            send("Ap03NotifyOnIntegrationUpgradeStatusListener", 8, 0);
            send("Ap03NotifyOnIntegrationUpgradeStatusListener", 9, 0);
        });
        return 0;
    }

    @Implementation
    protected static int setFlightingMode(int flightingModes, int isControlDisabled) {
        if (connected) {
            requestedMode = flightingModes;
            String next = FLIGHT_MODES.get(flightingModes);
            if (next != null) {
                // the body switches and reports its new mode at once, then with each heartbeat
                mode = next;
                answer("Ap03NotifyOnCurrentModeListener", mode, subMode);
            }
        }
        return command();
    }

    // ---- Calibration, fly modes, versions, battery upgrade, return time, no-fly zones, time-lapse speed ----

    /** The body's sides in the order its accelerometer calibration asks for them (bit numbers of the side flag). */
    private static final int[] ACC_SIDES = {5, 4, 0, 2, 1, 3};
    /** Milliseconds the body takes for one side of the accelerometer calibration (turned, then held still). */
    private static final long ACC_SIDE_MS = 1000;
    /** The running accelerometer calibration; a cancel or a new start ends the one before. */
    private static volatile int accRun;
    /** Rain-proof mode (health bit 27) and the water-landing case (health bit 4), reported with each heartbeat. */
    public static volatile boolean rainproof;
    public static volatile boolean waterproofCase;
    /** The versions the body reports for its parts. */
    public static volatile String versions;
    /** The battery's automatic firmware upgrade: 0 done, else the error code it failed with. */
    public static volatile int batteryUpgradeError;
    /** The last no-fly-zone file received and checked, and the version of the zones applied. */
    public static volatile String noFlyZoneFile;
    public static volatile String noFlyZoneVersion;
    /** The time-lapse maximum speed last set (m/s). */
    public static volatile float lapseMaxSpeed;

    static {
        resetBodyState();
    }

    private static void resetBodyState() {
        accRun++;
        rainproof = waterproofCase = false;
        versions = "AP03_MASTER-1.0.0_AC-1.0.2_DV-1.0.0_FC-1.0.0_FV-1.0.0_FS-1.7.0_GM-1.0.0_MC-1.0.0_SN-1.0.0"
                + "_OTA-1.0.0_USB-1.0.0_DL-1.0.0_NFZ-1.0.0_MODEL-1.0.0";
        batteryUpgradeError = 0;
        noFlyZoneFile = null;
        noFlyZoneVersion = "1577836800";
        lapseMaxSpeed = 0;
    }

    /**
     * Start ok (0), then for each side: orientation detected (3, side flag), progress (2, percent),
     * side done (4, side flag); then success (8). Start failed (1) when not connected or flying.
     */
    @Implementation
    protected static int startAccelCalibration() {
        int run = ++accRun;
        if (!connected || flying) {
            answer("Ap03NotifyOnAccCalibrationStatusListener", 1, 0);
            return -1;
        }
        answer("Ap03NotifyOnAccCalibrationStatusListener", 0, 0);
        for (int i = 0; i < ACC_SIDES.length; i++) {
            int side = 1 << ACC_SIDES[i];
            int percent = (i + 1) * 100 / ACC_SIDES.length;
            long at = Devices.answerDelay + i * ACC_SIDE_MS;
            accStep(run, at, 3, side);
            accStep(run, at + ACC_SIDE_MS / 2, 2, percent);
            accStep(run, at + ACC_SIDE_MS / 2, 4, side);
        }
        accStep(run, Devices.answerDelay + ACC_SIDES.length * ACC_SIDE_MS, 8, 0);
        return 0;
    }

    private static void accStep(int run, long at, int status, int value) {
        Devices.later("JniAp03Native", at, () -> {
            if (run == accRun && connected) {
                send("Ap03NotifyOnAccCalibrationStatusListener", status, value);
            }
        });
    }

    /** Ends a running calibration: success (0); failed (2) when not connected. */
    @Implementation
    protected static int cancelCalibration() {
        accRun++;
        answer("Ap03NotifyOnCancelCalibrationResultListener", connected ? 0 : 2);
        return command();
    }

    /** 1 on, 0 off: done (0), reported in the health word from then on; failed (1) for another value. */
    @Implementation
    protected static int setRainproofMode(int on) {
        if (!connected) {
            return -1;
        }
        if (on == 0 || on == 1) {
            rainproof = on == 1;
        }
        answer("Ap03NotifyOnSetRainproofModeResultListener", on == 0 || on == 1 ? 0 : 1);
        return 0;
    }

    /** As the rain-proof mode, for the water-landing case. */
    @Implementation
    protected static int setWaterproofCaseStatus(int on) {
        if (!connected) {
            return -1;
        }
        if (on == 0 || on == 1) {
            waterproofCase = on == 1;
        }
        answer("Ap03NotifyOnSetWaterproofCaseStatusResultListener", on == 0 || on == 1 ? 0 : 1);
        return 0;
    }

    /** The body's part versions (0, versions); -1 when not connected. */
    @Implementation
    protected static int intergrationUpgradeGetVersion() {
        if (!connected) {
            return -1;
        }
        answer("Ap03OnIntegrationUpgradeGetVersionStatusListener", 0, versions);
        return 0;
    }

    /** The battery's automatic upgrade: success (0) or failed (2, its error code). */
    @Implementation
    protected static int queryBatteryUpgradeStatus() {
        if (!connected) {
            return -1;
        }
        answer("Ap03NotifyOnBatteryUpgradeResultListener", batteryUpgradeError == 0 ? 0 : 2, batteryUpgradeError);
        return 0;
    }

    /** A triggered battery upgrade: percent (6, 50 and 100), then success (4); the battery is then up to date. */
    @Implementation
    protected static int batteryUpgrade() {
        if (!connected) {
            return -1;
        }
        answer("Ap03NotifyOnBatteryUpgradeResultListener", 6, 50);
        answer("Ap03NotifyOnBatteryUpgradeResultListener", 6, 100);
        Devices.later("JniAp03Native", Devices.answerDelay * 2, () -> {
            batteryUpgradeError = 0;
            send("Ap03NotifyOnBatteryUpgradeResultListener", 4, 0);
        });
        return 0;
    }

    /**
     * Seconds left before the body starts its low-power return (0, seconds): until the battery,
     * draining 5 mAh a heartbeat in flight, is down to its BAT_CRIT_THR share (0.2 unset); failed
     * (2) on the ground.
     */
    @Implementation
    protected static int getRemainingRtlTime() {
        if (!connected) {
            return -1;
        }
        Number critical = params.get("BAT_CRIT_THR");
        float reserveMah = 3000 * (critical == null ? 0.2f : critical.floatValue());
        int seconds = (int) Math.max(0, (batteryMah - reserveMah) / (5 * 1000 / 200));
        answer("Ap03NotifyOnGetRemainingRtlTimeResultListener", flying ? 0 : 2, seconds);
        return 0;
    }

    /** Sending (2, percent), sent (0), MD5 checked (3); -1 without a file or link. */
    @Implementation
    protected static int sendNoFlyZoneFile(String path) {
        if (!connected || !FirmwarePush.exists(path)) {
            return -1;
        }
        Devices.later("JniAp03Native", Devices.answerDelay, () -> {
            if (FirmwarePush.read(new File(path), p -> send("Ap03NotifyOnSendNoFlyZoneFileStatusListener", 2, p)) < 0) {
                send("Ap03NotifyOnSendNoFlyZoneFileStatusListener", 1, 1);
                return;
            }
            send("Ap03NotifyOnSendNoFlyZoneFileStatusListener", 0, 0);
            noFlyZoneFile = path;
            send("Ap03NotifyOnSendNoFlyZoneFileStatusListener", 3, 0);
        });
        return 0;
    }

    /**
     * 0 applies the received file as the real-time zones, 1 as the factory zones (its time becomes
     * the zone version), 2 reports the version: progress then success, or failed without a file.
     */
    @Implementation
    protected static int noFlyZoneOperate(int operation) {
        if (!connected || operation < 0 || operation > 2) {
            return -1;
        }
        String zones = noFlyZoneFile;
        if (operation == 2) {
            answer("Ap03NotifyOnNoFlyZoneOperateResultListener", 10, noFlyZoneVersion, 0);
        } else if (zones == null) {
            answer("Ap03NotifyOnNoFlyZoneOperateResultListener", operation * 4, "", 0);
        } else {
            if (operation == 1) {
                noFlyZoneVersion = String.valueOf(new File(zones).lastModified() / 1000);
            }
            answer("Ap03NotifyOnNoFlyZoneOperateResultListener", operation * 4 + 2, "", 100);
            answer("Ap03NotifyOnNoFlyZoneOperateResultListener", operation * 4 + 3, "", 0);
        }
        return 0;
    }

    /** Set (0); failed (1) for a speed that is not above 0. */
    @Implementation
    protected static int setTimeLapsePhotoMaxSpeed(float speed) {
        if (!connected) {
            return -1;
        }
        if (speed > 0) {
            lapseMaxSpeed = speed;
        }
        answer("Ap03NotifyOnSetTimeLapsePhotoMaxSpeedResultListener", speed > 0 ? 0 : 1);
        return 0;
    }

    // ---- Smart functions (follow, point of interest): their parameter answers and reports ----
    // This state belongs to the mode it was set in: a command in any other mode finds it cleared.
    // Answered as the aircraft (arms loaded) only; the handheld reads the track report in another order.

    /** Whether the follow tracker holds a target (the last frame the app sent had a box, in FOLLOW). */
    private static volatile boolean followTarget;
    /** The point of interest in 1e7 degrees (both 0: none), the circle's radius and the aircraft's distance from the point, in metres, its speed (m/s) and height. */
    private static volatile int roiLat, roiLon;
    public static volatile float roiRadius, roiSpeed;
    private static volatile float roiDistance, roiHeight;
    /** 1 clockwise, -1 counter-clockwise. */
    private static volatile int roiDirection = 1;

    private static float metresTo(int pointLat, int pointLon) {
        double north = (lat - pointLat) / 1e7 * 111319.5;
        double east = (lon - pointLon) / 1e7 * 111319.5 * Math.cos(Math.toRadians(lat / 1e7));
        return (float) Math.sqrt(north * north + east * east);
    }

    /** Follow parameters: followEnable names the one field meant; it is taken in FOLLOW only, and follow starts only on a target. */
    @Implementation
    protected static int setFollowParam(float range, float horizontalMinimumDistance, float verticalMinimumDistance,
                                        int horizontalAngle, int verticalAngle, int rateThreshold, int trackingFrequency) {
        if (!connected || !armsLoaded) {
            return command();
        }
        boolean following = "FOLLOW".equals(mode);
        if (!following) {
            followTarget = false;
        }
        int flag = trackingFrequency;
        int value = flag == 1 ? (int) range : flag == 2 ? (int) horizontalMinimumDistance : flag == 4 ? (int) (verticalMinimumDistance * 100)
                : flag == 16 ? verticalAngle : flag == 32 ? rateThreshold : horizontalAngle;
        boolean ok = following && (flag != 32 || rateThreshold == 0 || followTarget);
        answer("Ap03NotifyOnSetFollowParamListener", ok ? "SUCCESS" : "FAILED", flag, value);
        return 0;
    }

    /** A frame round the target (fractions of the picture): the tracker reports the box it holds (status 0) or has lost (110). */
    @Implementation
    protected static int setVisionTrackFrame(float score, float bbw, float targetDistance, float targetIncreaseE,
                                             float targetIncreaseN, int classNum, long frameTimeMillis) {
        if (!connected || !armsLoaded) {
            return command();
        }
        followTarget = ("FOLLOW".equals(mode) || "INTEL_SHOOT".equals(mode)) && targetDistance > 0 && targetIncreaseE > 0;
        answer("Ap03NotifyOnVisionTrackListener", followTarget ? 0f : 110f, score, bbw, targetDistance, targetIncreaseE, 0, 0);
        return 0;
    }

    /**
     * Point-of-interest parameters, taken in CIRCLE only: the point (the circle then runs through
     * the aircraft), radius (the aircraft flies out to it), height, speed, direction, kind and
     * start, which needs a point. Each answer is followed by the aircraft's report.
     */
    @Implementation
    protected static int setRoiParam(float width, float height, float ps, float ts, int is1, int is2, int is3, int is4, int is5) {
        if (!connected || !armsLoaded) {
            return command();
        }
        boolean circling = "CIRCLE".equals(mode);
        if (!circling) {
            roiLat = roiLon = 0;
            roiRadius = roiDistance = roiSpeed = roiHeight = 0;
            roiDirection = 1;
        }
        boolean point = roiLat != 0 || roiLon != 0;
        boolean ok = circling;
        int value = 0;
        if (is5 == 1) {
            if (ok) {
                roiHeight = width;
            }
            value = (int) width;
        } else if (is5 == 2) {
            ok &= point;
            if (ok) {
                roiRadius = roiDistance = height;
            }
            value = (int) height;
        } else if (is5 == 4) {
            if (ok) {
                roiSpeed = ps;
            }
            value = (int) ps;
        } else if (is5 == 8) {
            ok &= is1 != 0 || is2 != 0;
            if (ok) {
                roiLat = is1;
                roiLon = is2;
                roiRadius = roiDistance = metresTo(is1, is2);
                roiHeight = altitude;
                roiSpeed = 0;
            }
        } else if (is5 == 16) {
            value = is3;
        } else if (is5 == 32) {
            ok &= point;
            value = is4;
        } else if (is5 == 64) {
            if (ok) {
                roiDirection = ts < 0 ? -1 : 1;
            }
            value = (int) ts;
        } else if (is5 != 128) {
            ok = false;
        }
        answer("Ap03NotifyOnROISetParamResultListener", ok ? "SUCCESS" : "FAILED", is5, value);
        if (circling) {
            answer("Ap03NotifyOnSmartFunctionCurrentListener", roiDirection * roiSpeed, roiHeight, roiDistance, roiRadius, 11);
        }
        return 0;
    }
}
