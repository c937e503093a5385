// Stand-in for the camera behind JniCameraNative: command, status and audio links, its settings, photo and record commands.
package stubs.device;

import com.selvovan.natives.JniCameraNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    @Resetter
    public static void reset() {
        settings.clear();
        version = "1.0.8";
        commandLinked = statusLinked = audioLinked = recording = false;
        mode = photos = 0;
        audioBytes = 0;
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

    private static int ask() {
        return commandLinked ? 0 : -1;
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
        photos++;
        answer("CameraNotifyStartPhotoListener", "0");
        return 0;
    }

    @Implementation
    protected static int startRecord() {
        boolean ok = commandLinked && mode == 0 && !recording;
        recording |= ok;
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
        if (commandLinked && !recording) {
            mode = 0;
        }
        return ask();
    }

    @Implementation
    protected static int switchToSnapMode() {
        if (commandLinked && !recording) {
            mode = 1;
        }
        return ask();
    }

    @Implementation
    protected static int getCameraWorkState() {
        if (commandLinked) {
            answer("CameraNotifyGetCameraWorkStateListener", recording ? "2" : String.valueOf(mode));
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
            answer("CameraNotifyGetCameraAllParametersListener", new com.google.gson.Gson().toJson(settings));
        }
        return ask();
    }

    @Implementation
    protected static int setCaptureMode(int recordType, int modeType, int value) {
        return set("CaptureMode", recordType + "," + modeType + "," + value);
    }

    @Implementation
    protected static int setSysTime(String time) {
        return set("SysTime", time);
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

    @Implementation
    protected static int getRestPhotoNumber() {
        return ask();
    }

    @Implementation
    protected static int getRecordTime() {
        return ask();
    }

    @Implementation
    protected static int getSDStorageSize() {
        return ask();
    }

    @Implementation
    protected static int getEmmcStorageSize() {
        return ask();
    }

    @Implementation
    protected static int getRestRecordTime() {
        return ask();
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
        return ask();
    }

    @Implementation
    protected static int getGestureFirstTimeTeachingState() {
        return ask();
    }

    @Implementation
    protected static int getMuxerFormat() {
        return ask();
    }

    @Implementation
    protected static int setVideoResolution(int value) {
        return set("VideoResolution", value);
    }

    @Implementation
    protected static int setPhotoResolution(int value) {
        return set("PhotoResolution", value);
    }

    @Implementation
    protected static int setExposureMode(int value) {
        return set("ExposureMode", value);
    }

    @Implementation
    protected static int setISO(int value) {
        return set("ISO", value);
    }

    @Implementation
    protected static int setExposureTime(int value) {
        return set("ExposureTime", value);
    }

    @Implementation
    protected static int setEV(int value) {
        return set("EV", value);
    }

    @Implementation
    protected static int setMeteringMode(int value) {
        return set("MeteringMode", value);
    }

    @Implementation
    protected static int setWhiteBalance(int value) {
        return set("WhiteBalance", value);
    }

    @Implementation
    protected static int setPhotoStyle(int value) {
        return set("PhotoStyle", value);
    }

    @Implementation
    protected static int setLuminance(int value) {
        return set("Luminance", value);
    }

    @Implementation
    protected static int setContrast(int value) {
        return set("Contrast", value);
    }

    @Implementation
    protected static int setSaturation(int value) {
        return set("Saturation", value);
    }

    @Implementation
    protected static int enableHistogram(int value) {
        return set("enableHistogram", value);
    }

    @Implementation
    protected static int enableResistBlink(int value) {
        return set("enableResistBlink", value);
    }

    @Implementation
    protected static int setCurrentStorageDevice(int value) {
        return set("CurrentStorageDevice", value);
    }

    @Implementation
    protected static int formatStorageDevice(int value) {
        return set("formatStorageDevice", value);
    }

    @Implementation
    protected static int setPhotoFileFormat(int value) {
        return set("PhotoFileFormat", value);
    }

    @Implementation
    protected static int enbaleAudio(int value) {
        return set("enbaleAudio", value);
    }

    @Implementation
    protected static int enableLogo(int value) {
        return set("enableLogo", value);
    }

    @Implementation
    protected static int enableGesture(int value) {
        return set("enableGesture", value);
    }

    @Implementation
    protected static int isSaveLapsePhoto(int value) {
        return set("isSaveLapsePhoto", value);
    }

    @Implementation
    protected static int enableHeadLight(int value) {
        return set("enableHeadLight", value);
    }

    @Implementation
    protected static int setAudioRate(int value) {
        return set("AudioRate", value);
    }

    @Implementation
    protected static int setTypeCMode(int value) {
        return set("TypeCMode", value);
    }

    @Implementation
    protected static int setGestureOnlyDiscerningType(int value) {
        return set("GestureOnlyDiscerningType", value);
    }

    @Implementation
    protected static int setMuxerFormat(int value) {
        return set("MuxerFormat", value);
    }

    @Implementation
    protected static int stopDelayTimePhoto() {
        return ask();
    }

    @Implementation
    protected static int createLapseFiile() {
        return ask();
    }

    @Implementation
    protected static int stopLapsePhoto() {
        return ask();
    }

    @Implementation
    protected static int resetCameraParam() {
        return ask();
    }

    @Implementation
    protected static int setGestureFirstTimeTeachingState() {
        return ask();
    }
}
