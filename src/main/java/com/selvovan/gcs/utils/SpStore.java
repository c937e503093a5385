/*
 * Stores small app settings and device state in a single private SharedPreferences file named
 * after the application package. Each public getter and setter pairs a fixed key with one typed
 * helper, and each getter gives a default that is returned while the key has never been written.
 * Writes go through apply, which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a write already sees the new value.
 */
package com.selvovan.gcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvovan.base.base.BaseApplication;

public class SpStore {
    /**
     * Resolved once, when the class is first loaded, from the application's package name.
     */
    private static final String PREFERENCE_NAME = BaseApplication.getInstanceApp().getPackageName();

    private static final String TAG = SpStore.class.getSimpleName();

    private static final String INTEREST_TIPS_SHOWN = "interest_tips_shown";

    private static final String GUIDE_PVW4_COMMON_1 = "guide_pvw4_common_1";
    private static final String GUIDE_PVW4_MAP_1 = "guide_pvw4_map_1";
    private static final String GUIDE_PVW4_SEEKER_1 = "guide_pvw4_seeker_1";
    private static final String ROCKER_EFFECTIVE_PERCENT = "rocker_effective_percent";
    private static final String SHIP_PSN_VERSION = "ship_psn_version";
    private static final String SHIP_MT03REMOTE_CONNECT_STATUS = "ship_mt03remote_connect_status";
    private static final String SHIP_BODY_VERSION = "ship_body_version";
    private static final String SHIP_MT03_REMOTE_VERSION = "ship_mt03_remote_version";

    private static final String SHIP_MT03REMOTE_BS_CONNECT_STATUS = "ship_mt03remote_bs_connect_status";

    private static final String SHIP_MT03REMOTE_CURRENT_MODE = "ship_mt03remote_current_mode";

    private static final String SHIP_MT03REMOTE_ROCKER_MODE = "ship_mt03remote_rocker_mode";

    private static final String PVW4_CAMERA_LAST_CAMERA_MODE = "pvw4_camera_last_camera_mode";
    private static final String PVW4_CAMERA_LAST_RECORD_MODE = "pvw4_camera_last_record_mode";

    private static final String SHIP_ROCKER_MODE = "ship_rocker_mode";
    private static final String SHIP_SCREEN_CLEAR_MODE = "ship_screen_clear_mode";
    private static final String SHIP_CUSTOM_MODE = "ship_custon_mode";


    /**
     * Values saved as the last camera and record modes; the getters fall back to the two NORMAL
     * values, 0 and 20, when nothing is saved.
     */
    public interface Pvw4CameraConst {
      public static final int PHOTO_LAST_MODE_NORMAL = 0;
      public static final int PHOTO_LAST_MODE_MULTI = 10;

      public static final int RECORD_LAST_MODE_NORMAL = 20;
      public static final int RECORD_LAST_MODE_SLOW = 24;

    }

    private SpStore() {
    }


    public static int getPvw4CameraLastCameraMode() {
        return getIntInfo(PVW4_CAMERA_LAST_CAMERA_MODE, Pvw4CameraConst.PHOTO_LAST_MODE_NORMAL);
    }

    public static int getPvw4CameraLastRecordMode() {
        return getIntInfo(PVW4_CAMERA_LAST_RECORD_MODE, Pvw4CameraConst.RECORD_LAST_MODE_NORMAL);
    }

    public static void setPvw4CameraLastCameraMode(int value) {
        saveIntInfo(PVW4_CAMERA_LAST_CAMERA_MODE, value);
    }

    public static void setPvw4CameraLastRecordMode(int value) {
        saveIntInfo(PVW4_CAMERA_LAST_RECORD_MODE, value);
    }



    /**
     * The caller supplies the whole key, so it shares one namespace with the fixed keys above, and
     * an unset key reads false. If it matched a key stored with another type, SharedPreferences
     * would throw ClassCastException on the read.
     */
    public static boolean getShipBodyIsIgnoreUpdate(String key) {
        return getBooleanInfo(key, false);
    }

    public static void setShipBodyIsIgnoreUpdate(String key, boolean value) {
        saveBooleanInfo(key, value);
    }

    /**
     * Hardware type and model identifiers, paired by device: the ship body uses model "1" and the
     * MT03 remote uses model "2".
     */
    public static class ShipUpdateConstant {
        public static final String SHIP_BODY_HARDWARE_TYPE = "PVW4 MainControl";
        public static final String SHIP_BODY_HARDWARE_MODEL = "1";
        public static final String SHIP_MT03_REMOTE_HARDWARE_TYPE = "PVW4 Remote MT03";
        public static final String SHIP_MT03_REMOTE_HARDWARE_MODEL = "2";


    }




    public static String getMT03RemoteVersion() {
        return getStringInfo(SHIP_MT03_REMOTE_VERSION, "");
    }

    public static void setMT03RemoteVersion(String version) {
        saveStringInfo(SHIP_MT03_REMOTE_VERSION, version);
    }

    /**
     * Returns -1 while nothing has been saved under this key, as do the current-mode and
     * connect-status getters below, so callers can tell a never-saved state from a saved 0.
     */
    public static int getRemoteBSConnectStatus() {
        return getIntInfo(SHIP_MT03REMOTE_BS_CONNECT_STATUS, -1);
    }

    public static int getRemoteCurrentMode() {
        return getIntInfo(SHIP_MT03REMOTE_CURRENT_MODE, -1);
    }

    public static void setRemoteCurrentMode(int mode){
        saveIntInfo(SHIP_MT03REMOTE_CURRENT_MODE, mode);
    }

    public static void setRemoteRockerMode(int mode){
        saveIntInfo(SHIP_MT03REMOTE_ROCKER_MODE, mode);
    }

    public static int getRemoteRockerMode() {
        return getIntInfo(SHIP_MT03REMOTE_ROCKER_MODE, 0);
    }

    /**
     * True for rocker mode 0, which is also the default, so a remote whose mode was never saved
     * counts as common.
     */
    public static boolean isRemoteRockerModeCommon(){
       return getRemoteRockerMode() == 0;
    }


    public static int getShipMt03RemoteConnectStatus() {
        return getIntInfo(SHIP_MT03REMOTE_CONNECT_STATUS, -1);
    }

    public static void setShipMt03RemoteConnectStatus(int mode) {
        saveIntInfo(SHIP_MT03REMOTE_CONNECT_STATUS, mode);
    }




    /**
     * The body version is an int that defaults to 0, while the PSN and remote versions are strings
     * that default to empty.
     */
    public static int getShipBodyVersion() {
        return getIntInfo(SHIP_BODY_VERSION, 0);
    }

    public static void setShipBodyVersion(int version) {
        saveIntInfo(SHIP_BODY_VERSION, version);
    }


    /**
     * Defaults to 1.0 when no percentage has been saved.
     */
    public static float getRockerEffectivePercent() {
        return getFloatInfo(ROCKER_EFFECTIVE_PERCENT, 1.0f);
    }

    public static void setRockerEffectivePercent(float percent) {
        saveFloatInfo(ROCKER_EFFECTIVE_PERCENT, percent);
    }

    public static String getShipPsnVersion() {
        return getStringInfo(SHIP_PSN_VERSION, "");
    }

    public static void setShipPsnVersion(String version) {
        saveStringInfo(SHIP_PSN_VERSION, version);
    }


    public static boolean getGuidePvw4Common() {
        return getBooleanInfo(GUIDE_PVW4_COMMON_1, false);
    }

    public static void setGuidePvw4Common(boolean value) {
        saveBooleanInfo(GUIDE_PVW4_COMMON_1, value);
    }

    public static boolean getGuidePvw4Map() {
        return getBooleanInfo(GUIDE_PVW4_MAP_1, false);
    }

    public static void setGuidePvw4Map(boolean value) {
        saveBooleanInfo(GUIDE_PVW4_MAP_1, value);
    }

    public static boolean getGuidePvw4Seeker() {
        return getBooleanInfo(GUIDE_PVW4_SEEKER_1, false);
    }

    public static void setGuidePvw4Seeker(boolean value) {
        saveBooleanInfo(GUIDE_PVW4_SEEKER_1, value);
    }

    public static boolean getInterestTipsShown() {
        return getBooleanInfo(INTEREST_TIPS_SHOWN, false);
    }

    public static void setInterestTipsShown(boolean value) {
        saveBooleanInfo(INTEREST_TIPS_SHOWN, value);
    }


    public static void setShipRockerMode(int mode) {
        saveIntInfo(SHIP_ROCKER_MODE, mode);
    }

    public static void setShipCustomMode(int mode) {
        saveIntInfo(SHIP_CUSTOM_MODE, mode);
    }

    public static void setViewClearMode(int mode) {
        saveIntInfo(SHIP_SCREEN_CLEAR_MODE, mode);
    }

    public static int getViewClearMode() {
        return getIntInfo(SHIP_SCREEN_CLEAR_MODE, 0);
    }


    /**
     * Defaults to 6, not 0, when no rocker mode has been saved.
     */
    public static int getShipRockerMode() {
        return getIntInfo(SHIP_ROCKER_MODE, 6);
    }

    public static int getShipCustomMode() {
        return getIntInfo(SHIP_CUSTOM_MODE, 0);
    }

    /**
     * Looks up the preferences on each call instead of caching them; Android returns the same
     * SharedPreferences object for the same file name, so repeated calls share one in-memory copy.
     */
    private static SharedPreferences getNormalPrefs() {
        return BaseApplication.getInstanceApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Public, unlike the other typed helpers, so callers can store a string under any key in the
     * same file.
     */
    public static void saveStringInfo(String key, String info) {
        SharedPreferences infoPrf = getNormalPrefs();
        SharedPreferences.Editor editor = infoPrf.edit();
        editor.putString(key, info);
        // apply makes the value visible to later reads at once and writes it to disk
        // asynchronously, without reporting a failure to the caller.
        editor.apply();
    }

    public static String getStringInfo(String key, String defaultValue) {
        SharedPreferences infoPrf = getNormalPrefs();
        return infoPrf.getString(key, defaultValue);
    }

    private static void saveIntInfo(String key, int info) {
        SharedPreferences infoPrf = getNormalPrefs();
        SharedPreferences.Editor editor = infoPrf.edit();
        editor.putInt(key, info);
        editor.apply();
    }

    /**
     * Reading a key that was saved with a different type throws ClassCastException instead of
     * returning the default.
     */
    private static int getIntInfo(String key, int defaultValue) {
        SharedPreferences infoPrf = getNormalPrefs();
        return infoPrf.getInt(key, defaultValue);
    }

    private static void saveBooleanInfo(String key, boolean value) {
        SharedPreferences infoPrf = getNormalPrefs();
        SharedPreferences.Editor editor = infoPrf.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static boolean getBooleanInfo(String key, boolean defaultValue) {
        SharedPreferences infoPrf = getNormalPrefs();
        return infoPrf.getBoolean(key, defaultValue);
    }

    private static void saveFloatInfo(String key, float value) {
        SharedPreferences infoPrf = getNormalPrefs();
        SharedPreferences.Editor editor = infoPrf.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    private static float getFloatInfo(String key, float defaultValue) {
        SharedPreferences infoPrf = getNormalPrefs();
        return infoPrf.getFloat(key, defaultValue);
    }
}
