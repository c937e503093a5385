// Stand-in for the camera behind JniCameraNative: command, status and audio links, its settings, photo and record commands.
package stubs.device;

import com.selvovan.natives.JniCameraNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(JniCameraNative.class)
public class ShadowJniCameraNative {
    /** The camera's settings by command name (setX and getX share the key X). */
    public static final Map<String, Object> settings = new ConcurrentHashMap<>();
    public static volatile String version = "1.0.8";
    public static volatile boolean commandLinked;
    public static volatile boolean statusLinked;
    public static volatile boolean audioLinked;
    /** 0 record mode, 1 snap mode. */
    public static volatile int mode;
    public static volatile boolean recording;
    public static volatile int photos;
    public static volatile long audioBytes;
    /** Free space on the SD card in MB (below 100 the camera counts as full). */
    public static volatile int sdRemainMb = 20000;
    /** Size of the SD card in MB; 0 when no card is in. */
    public static volatile int sdTotalMb = 30000;
    /** Whether the camera has been through its first gesture teaching (a camera in use has). */
    public static volatile boolean gestureTaught = true;
    /** A time-lapse is taking its photos. */
    public static volatile boolean lapse;
    /** Milliseconds between the shots of a burst or AEB series. */
    public static volatile long shotInterval = 200;
    private static volatile long recordStart;
    private static volatile ScheduledFuture<?> timedShot;

    @Resetter
    public static void reset() {
        settings.clear();
        version = "1.0.8";
        commandLinked = statusLinked = audioLinked = recording = false;
        mode = photos = 0;
        audioBytes = 0;
        sdRemainMb = 20000;
        sdTotalMb = 30000;
        gestureTaught = true;
        lapse = false;
        shotInterval = 200;
        recordStart = 0;
        timedShot = null;
    }

    private static void answer(String name, Object... args) {
        Devices.answer(JniCameraNative.class, name, args);
    }

    private static int set(String key, Object value) {
        if (!commandLinked) {
            return -1;
        }
        settings.put(key, value);
        return 0;
    }

    /** Stores the setting and answers its result dispatcher with "0" (applied), as the camera does. */
    private static int set(String key, Object value, String dispatcher) {
        int result = set(key, value);
        if (result == 0) {
            answer(dispatcher, "0");
        }
        return result;
    }

    private static int ask() {
        return commandLinked ? 0 : -1;
    }

    /** Answers a query from the camera's state, when the command link is up. */
    private static int ask(String dispatcher, Object state) {
        if (commandLinked) {
            answer(dispatcher, state);
        }
        return ask();
    }

    /** The camera takes one photo after the given time and reports it to the dispatcher. */
    private static ScheduledFuture<?> shot(long delayMs, String dispatcher, Object state) {
        return Devices.later(JniCameraNative.class.getSimpleName(), Devices.answerDelay + delayMs, () -> {
            photos++;
            Devices.notify(JniCameraNative.class, dispatcher, state);
        });
    }

    @Implementation
    protected static int registerCallbacks() {
        return 0;
    }

    @Implementation
    protected static int commandConnect() {
        commandLinked = Devices.camera;
        answer("CameraNotifyConnectionListener", Devices.camera ? 0 : 1);
        return 0;
    }

    @Implementation
    protected static int commandDisConnect() {
        commandLinked = false;
        return 0;
    }

    @Implementation
    protected static int statusConnect() {
        statusLinked = Devices.camera;
        answer("CameraNotifyStatusConnectionListener", Devices.camera ? 0 : 1);
        return 0;
    }

    @Implementation
    protected static int statusDisConnect() {
        statusLinked = false;
        return 0;
    }

    @Implementation
    protected static int connectAudio() {
        audioLinked = Devices.camera;
        answer("CameraNotifyOnConnectAudioListener", Devices.camera ? 0 : 1);
        return 0;
    }

    @Implementation
    protected static int disConnectAudio() {
        audioLinked = false;
        return 0;
    }

    @Implementation
    protected static int sendAudio(byte[] data, int offset, int len, int way) {
        if (!audioLinked) {
            return -1;
        }
        audioBytes += len;
        return len;
    }

    @Implementation
    protected static int startPhoto() {
        if (!commandLinked || mode != 1) {
            answer("CameraNotifyStartPhotoListener", "1");
            return commandLinked ? 0 : -1;
        }
        // The capture mode it was given: 1 HDR, 2 burst of n, 3 AEB of n, 4 timed by n s, 5 to 7 time-lapse.
        String[] capture = String.valueOf(get("CaptureMode", "0,0,-1")).split(",");
        int type = Integer.parseInt(capture[0]);
        int n = Integer.parseInt(capture[1]);
        if (type == 1) {
            answer("CameraNotifyStartPhotoListener", "0x419");
            shot(shotInterval, "CameraNotifyOnOnHDRMultiplePhotoStateListener", "hdr_snap_success");
        } else if (type == 2 || type == 3) {
            answer("CameraNotifyStartPhotoListener", type == 2 ? "0x417" : "0x418");
            for (int i = 1; i <= n; i++) {
                shot(i * shotInterval, type == 2 ? "CameraNotifyOnMultiplePhotoListener"
                        : "CameraNotifyOnOnAEBMultiplePhotoStateListener", i);
            }
        } else if (type == 4) {
            answer("CameraNotifyStartPhotoListener", "0x416");
            timedShot = shot(n * 1000L, "CameraNotifyOnDelayPhoto", "timer_snap_success");
        } else {
            lapse = type >= 5;
            photos++;
            answer("CameraNotifyStartPhotoListener", "0");
            answer("CameraNotifyOnPhotoStateListener", 0);
        }
        return 0;
    }

    @Implementation
    protected static int startRecord() {
        boolean ok = commandLinked && mode == 0 && !recording;
        recording |= ok;
        if (ok) {
            recordStart = System.currentTimeMillis();
        }
        answer("CameraNotifyStartRecordListener", ok ? "0" : "1");
        return ask();
    }

    @Implementation
    protected static int stopRecord() {
        boolean ok = commandLinked && recording;
        recording = false;
        answer("CameraNotifyStopRecordListener", ok ? "0" : "1");
        return ask();
    }

    @Implementation
    protected static int switchToRecordMode() {
        boolean ok = commandLinked && !recording;
        if (ok) {
            mode = 0;
        }
        answer("CameraNotifySwitchToRecordModeListener", ok ? "0" : "1");
        return ask();
    }

    @Implementation
    protected static int switchToSnapMode() {
        boolean ok = commandLinked && !recording;
        if (ok) {
            mode = 1;
        }
        answer("CameraNotifySwitchToSnapModeListener", ok ? "0" : "1");
        return ask();
    }

    @Implementation
    protected static int getCameraWorkState() {
        if (commandLinked) {
            answer("CameraNotifyGetCameraWorkStateListener", workState());
        }
        return ask();
    }

    @Implementation
    protected static int getCameraVersion() {
        if (commandLinked) {
            answer("CameraNotifyGetCameraVersionListener", version);
        }
        return ask();
    }

    @Implementation
    protected static int getAllParameters() {
        if (commandLinked) {
            answer("CameraNotifyGetCameraAllParametersListener", allParameters());
        }
        return ask();
    }

    /** 0x106 snap, 0x107 record, 0x108 recording. */
    private static String workState() {
        return recording ? "0x108" : mode == 1 ? "0x106" : "0x107";
    }

    private static Object get(String key, Object otherwise) {
        return settings.getOrDefault(key, otherwise);
    }

    /** The parameter dump: ";;"-separated segments in the camera's fixed order, from the settings it was sent. */
    private static String allParameters() {
        String[] capture = String.valueOf(get("CaptureMode", "0,0,-1")).split(",");
        int video = ((Number) get("VideoResolution", 2)).intValue();
        String ratio = mode == 1 ? PHOTO_RATIOS[((Number) get("PhotoResolution", 0)).intValue() == 1 ? 1 : 0]
                : VIDEO_RATIOS[video >= 0 && video < VIDEO_RATIOS.length ? video : 2];
        String exposure = ((Number) get("ExposureMode", 0)).intValue() == 1
                ? "exposure:0x261;iso:" + get("ISO", 0) + ";exptime:" + get("ExposureTime", 0)
                : "exposure:0x260;iso:0;exptime:0;metering:" + get("MeteringMode", 0) + ";ev:" + get("EV", 0);
        boolean emmc = ((Number) get("CurrentStorageDevice", 0)).intValue() == 1;
        return String.join(";;",
                "main_work_mode:" + workState() + ",sub_work_mode:" + capture[0] + captureValues(capture),
                ratio,
                "snap_file_format:" + get("PhotoFileFormat", 1),
                exposure,
                "histogram:" + get("enableHistogram", 0),
                "anti_flicker:" + get("enableResistBlink", 0),
                "sd:" + (sdTotalMb > 0 ? 1 : 0) + "," + sdSize(),
                "emmc:1," + EMMC_SIZE,
                "storage_type:" + (emmc ? "0x1001" : "0x1000") + ",sd:" + (sdTotalMb > 0 ? 1 : 0) + ",emmc:1",
                "wb_work:" + get("WhiteBalance", 0),
                "style_mode:" + get("PhotoStyle", 0),
                "luma:" + get("Luminance", 0) + ",contr:" + get("Contrast", 0) + ",satu:" + get("Saturation", 0),
                "audio_stat:" + get("enbaleAudio", 0),
                "logo_stat:" + get("enableLogo", 0),
                "gesture_stat:" + get("enableGesture", 0),
                "is_save_photo:" + get("isSaveLapsePhoto", 0),
                "headlight_stat:" + get("enableHeadLight", 0),
                "audio_sample_rate:" + get("AudioRate", 0));
    }

    /** The SD card's size and free space in MB ("all:0,remain:0" with no card). */
    private static String sdSize() {
        return sdTotalMb > 0 ? "all:" + sdTotalMb + ",remain:" + sdRemainMb : "all:0,remain:0";
    }

    private static final int EMMC_REMAIN_MB = 6000;
    private static final String EMMC_SIZE = "all:8000,remain:" + EMMC_REMAIN_MB;

    /** The capture type's values: count (2 burst, 3 AEB, 4 timer) or, for 5 to 7, interval and duration. */
    private static String captureValues(String[] capture) {
        int type = Integer.parseInt(capture[0]);
        if (type >= 5) {
            return ",delay_time:" + capture[1] + ",lapse_file_duration:" + capture[2];
        }
        return (type == 3 ? ",abe_num:" : type == 4 ? ",time:" : ",sheets:") + capture[1];
    }

    /** Photo size index (as setPhotoResolution takes it) to the ratio segment of the dump. */
    private static final String[] PHOTO_RATIOS = {"0_ratio_size_4000x3000", "1_ratio_size_3840x2160"};

    /** Video resolution index (as setVideoResolution takes it) to the ratio segment of the dump. */
    private static final String[] VIDEO_RATIOS = {
            "3_ratio_size_3840x2160_30fps", "2_ratio_size_3840x2160_60fps", "6_ratio_size_1920x1080_30fps",
            "5_ratio_size_1920x1080_60fps", "4_ratio_size_1920x1080_120fps", "10_ratio_size_1280x720_30fps",
            "9_ratio_size_1280x720_60fps", "8_ratio_size_1280x720_120fps", "7_ratio_size_1280x720_240fps",
            "18_ratio_size_3840x2160_50fps", "17_ratio_size_3840x2160_48fps", "16_ratio_size_3840x2160_25fps",
            "15_ratio_size_3840x2160_24fps", "22_ratio_size_1920x1080_50fps", "21_ratio_size_1920x1080_48fps",
            "20_ratio_size_1920x1080_25fps", "19_ratio_size_1920x1080_24fps", "14_ratio_size_1280x720_50fps",
            "13_ratio_size_1280x720_48fps", "11_ratio_size_1280x720_24fps", "12_ratio_size_1280x720_25fps",
            "23_ratio_size_2704x1520_60fps", "24_ratio_size_2704x1520_30fps", "25_ratio_size_2704x1520_24fps",
            "26_ratio_size_2704x1520_25fps", "27_ratio_size_2704x1520_48fps", "28_ratio_size_2704x1520_50fps"};

    @Implementation
    protected static int setCaptureMode(int recordType, int modeType, int value) {
        return set("CaptureMode", recordType + "," + modeType + "," + value, "CameraNotifySetCaptureModeListener");
    }

    @Implementation
    protected static int setSysTime(String time) {
        return set("SysTime", time, "CameraNotifyOnSetSysTimeListener");
    }

    @Implementation
    protected static int setRtspBitrate(float value) {
        return set("RtspBitrate", value);
    }

    @Implementation
    protected static int getVisionVersion() {
        return ask();
    }

    @Implementation
    protected static int getCurrentResolution() {
        return ask();
    }

    @Implementation
    protected static int getCurrentExposureStatus() {
        return ask();
    }

    @Implementation
    protected static int getWhiteBalance() {
        return ask();
    }

    @Implementation
    protected static int getStorageDeviceType() {
        return ask();
    }

    /** Photos that still fit: the free space over one photo's size at the current photo size and format. */
    @Implementation
    protected static int getRestPhotoNumber() {
        int pixels = ((Number) get("PhotoResolution", 0)).intValue() == 1 ? 3840 * 2160 : 4000 * 3000;
        int format = ((Number) get("PhotoFileFormat", 1)).intValue();
        // JPEG about 0.4 byte a pixel, RAW 2 bytes a pixel, J+R both.
        double photoMb = pixels * ((format != 0 ? 0.4 : 0) + (format != 1 ? 2 : 0)) / 1e6;
        return ask("CameraNotifyGetRestPhotoNumberListener", String.valueOf((int) (remainMb() / photoMb)));
    }

    @Implementation
    protected static int getRecordTime() {
        long seconds = recording ? (System.currentTimeMillis() - recordStart) / 1000 : 0;
        return ask("CameraNotifyGetRecordTimeListener", "record_time=" + seconds + "s");
    }

    @Implementation
    protected static int getSDStorageSize() {
        return ask("CameraNotifyGetSDStorageSizeListener", sdSize());
    }

    @Implementation
    protected static int getEmmcStorageSize() {
        return ask("CameraNotifyGetEmmcStorageSizeListener", EMMC_SIZE);
    }

    /** Minutes of video that still fit: the free space over the bitrate of the current video size (0.2 bit a pixel a frame). */
    @Implementation
    protected static int getRestRecordTime() {
        int video = ((Number) get("VideoResolution", 2)).intValue();
        Matcher size = Pattern.compile("(\\d+)x(\\d+)_(\\d+)fps")
                .matcher(VIDEO_RATIOS[video >= 0 && video < VIDEO_RATIOS.length ? video : 2]);
        size.find();
        double mbit = 0.2 * Integer.parseInt(size.group(1)) * Integer.parseInt(size.group(2)) * Integer.parseInt(size.group(3)) / 1e6;
        return ask("CameraNotifyGetRestRecordTimeListener", "record_video_remain_time=" + (int) (remainMb() * 8 / mbit / 60) + "min");
    }

    /** Free space in MB of the store it saves to: the SD card (none without a card) or the internal storage. */
    private static int remainMb() {
        return ((Number) get("CurrentStorageDevice", 0)).intValue() == 1 ? EMMC_REMAIN_MB : sdTotalMb > 0 ? sdRemainMb : 0;
    }

    @Implementation
    protected static int getPhotoFileFormat() {
        return ask();
    }

    @Implementation
    protected static int getRtspBitrate() {
        return ask();
    }

    @Implementation
    protected static int getLapseFileDuration() {
        return ask();
    }

    @Implementation
    protected static int getLapseSnap() {
        return ask();
    }

    @Implementation
    protected static int getPhotoStyle() {
        return ask();
    }

    @Implementation
    protected static int getSaturation() {
        return ask();
    }

    @Implementation
    protected static int getContrast() {
        return ask();
    }

    @Implementation
    protected static int getLuminance() {
        return ask();
    }

    @Implementation
    protected static int getGestureStat() {
        return ask();
    }

    @Implementation
    protected static int getHeadLightState() {
        return ask();
    }

    @Implementation
    protected static int getAudioRate() {
        return ask();
    }

    @Implementation
    protected static int getTypeCMode() {
        return ask("CameraNotifyOnGetTypeCModeListener", String.valueOf(get("TypeCMode", 0)));
    }

    @Implementation
    protected static int getGestureFirstTimeTeachingState() {
        return ask("CameraNotifyOnGetGestureFirstTimeTeachingStateListener", gestureTaught ? "1" : "0");
    }

    @Implementation
    protected static int getMuxerFormat() {
        return ask();
    }

    @Implementation
    protected static int setVideoResolution(int value) {
        return set("VideoResolution", value, "CameraNotifySetVideoResolutionListener");
    }

    @Implementation
    protected static int setPhotoResolution(int value) {
        return set("PhotoResolution", value, "CameraNotifySetPhotoResolutionListener");
    }

    @Implementation
    protected static int setExposureMode(int value) {
        return set("ExposureMode", value, "CameraNotifySetExposureModeListener");
    }

    @Implementation
    protected static int setISO(int value) {
        return set("ISO", value, "CameraNotifySetISOListener");
    }

    @Implementation
    protected static int setExposureTime(int value) {
        return set("ExposureTime", value, "CameraNotifySetExposureTimeListener");
    }

    @Implementation
    protected static int setEV(int value) {
        return set("EV", value, "CameraNotifySetEVListener");
    }

    @Implementation
    protected static int setMeteringMode(int value) {
        return set("MeteringMode", value, "CameraNotifySetMeteringModeListener");
    }

    @Implementation
    protected static int setWhiteBalance(int value) {
        return set("WhiteBalance", value, "CameraNotifySetWhiteBalanceListener");
    }

    @Implementation
    protected static int setPhotoStyle(int value) {
        return set("PhotoStyle", value, "CameraNotifySetPhotoStyleListener");
    }

    @Implementation
    protected static int setLuminance(int value) {
        return set("Luminance", value, "CameraNotifySetLuminanceListener");
    }

    @Implementation
    protected static int setContrast(int value) {
        return set("Contrast", value, "CameraNotifySetContrastListener");
    }

    @Implementation
    protected static int setSaturation(int value) {
        return set("Saturation", value, "CameraNotifySetSaturationListener");
    }

    @Implementation
    protected static int enableHistogram(int value) {
        return set("enableHistogram", value, "CameraNotifyEnableHistogramListener");
    }

    @Implementation
    protected static int enableResistBlink(int value) {
        return set("enableResistBlink", value, "CameraNotifyEnableResistBlinkListener");
    }

    @Implementation
    protected static int setCurrentStorageDevice(int value) {
        return set("CurrentStorageDevice", value, "CameraNotifySetCurrentStorageDeviceListener");
    }

    @Implementation
    protected static int formatStorageDevice(int value) {
        return set("formatStorageDevice", value, "CameraNotifyFormatStorageDeviceListener");
    }

    @Implementation
    protected static int setPhotoFileFormat(int value) {
        return set("PhotoFileFormat", value, "CameraNotifySetPhotoFileFormatListener");
    }

    @Implementation
    protected static int enbaleAudio(int value) {
        return set("enbaleAudio", value, "CameraNotifyOnEnableAudioListener");
    }

    @Implementation
    protected static int enableLogo(int value) {
        return set("enableLogo", value, "CameraNotifyOnEnableLogoListener");
    }

    @Implementation
    protected static int enableGesture(int value) {
        return set("enableGesture", value, "CameraNotifyOnEnableGesture");
    }

    @Implementation
    protected static int isSaveLapsePhoto(int value) {
        return set("isSaveLapsePhoto", value, "CameraNotifyOnIsSaveLapsePhotoListener");
    }

    @Implementation
    protected static int enableHeadLight(int value) {
        return set("enableHeadLight", value, "CameraNotifyOnEnableHeadLightListener");
    }

    @Implementation
    protected static int setAudioRate(int value) {
        return set("AudioRate", value, "CameraNotifyOnSetAudioRateListener");
    }

    @Implementation
    protected static int setTypeCMode(int value) {
        return set("TypeCMode", value, "CameraNotifyOnSetTypeCModeListener");
    }

    @Implementation
    protected static int setGestureOnlyDiscerningType(int value) {
        return set("GestureOnlyDiscerningType", value, "CameraNotifyOnSetGestureOnlyDiscerningTypeListener");
    }

    @Implementation
    protected static int setMuxerFormat(int value) {
        return set("MuxerFormat", value, "CameraNotifyOnSetMuxerFormatListener");
    }

    /** Cancels a timed photo still counting down: "0", or "1" with none pending. */
    @Implementation
    protected static int stopDelayTimePhoto() {
        ScheduledFuture<?> pending = timedShot;
        boolean ok = commandLinked && pending != null && pending.cancel(false);
        if (ok) {
            timedShot = null;
        }
        return ask("CameraNotifyStopDelayTimePhotoListener", ok ? "0" : "1");
    }

    /** Ends the time-lapse and writes its file: 0x802 done, 0x803 with the SD card full, "1" with no time-lapse running. */
    @Implementation
    protected static int createLapseFiile() {
        boolean running = commandLinked && lapse;
        if (running) {
            lapse = false;
        }
        return ask("CameraNotifyOnCreateLapseFiile", !running ? "1" : sdRemainMb < 100 ? "0x803" : "0x802");
    }

    @Implementation
    protected static int stopLapsePhoto() {
        boolean running = commandLinked && lapse;
        if (running) {
            lapse = false;
        }
        return ask("CameraNotifyOnStopLapsePhoto", running ? "0" : "1");
    }

    /** Back to the camera's default picture settings ("0"; its clock and Type-C mode stay); refused ("1") while it records. */
    @Implementation
    protected static int resetCameraParam() {
        boolean ok = commandLinked && !recording;
        if (ok) {
            settings.keySet().retainAll(Arrays.asList("SysTime", "TypeCMode"));
        }
        return ask("CameraNotifyResetCameraParamListener", ok ? "0" : "1");
    }

    @Implementation
    protected static int setGestureFirstTimeTeachingState() {
        if (commandLinked) {
            gestureTaught = true;
        }
        return ask("CameraNotifyOnSetGestureFirstTimeTeachingStateListener", "0");
    }
}
