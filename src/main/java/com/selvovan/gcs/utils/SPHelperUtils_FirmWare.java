/*
 * Persists firmware version strings for the body and for remote controllers A and B, plus the last
 * connection type, in one private preferences file. A single lazily created instance holds the
 * preferences, one shared editor and the context from the first getInstance call. Each save
 * commits at once. Each getter returns an empty string when nothing is stored, except the
 * connection type, which returns "0".
 */
package com.selvovan.gcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvovan.base.utils.Log;

public class SPHelperUtils_FirmWare {

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static SPHelperUtils_FirmWare spHelper;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every save method. Each put is followed by commit, so the value is
     * written to disk before the save returns.
     */
    private SharedPreferences.Editor editor;

    private Context context;

    private final static String SHIP_ROCK_MODE = "ship_rock_mode";

    private SPHelperUtils_FirmWare(Context context) {
        sharedPreferences = context.getSharedPreferences("FIRM_WARE_INFO", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.context = context;
    }

    public static SPHelperUtils_FirmWare getInstance(Context context) {
        if (spHelper == null) {
            spHelper = new SPHelperUtils_FirmWare(context);
        }
        return spHelper;
    }

    /**
     * Body keys all start with w4body, and each save overwrites the previous value under its key.
     */
    public void saveBodyMergeVersion(String content) {
        Log.w("lzqW4Firm", " sp! save body:" + content);
        editor.putString("w4bodymer", content).commit();
    }

    public String getBodyMergeVersion() {
        return sharedPreferences.getString("w4bodymer", "");
    }

    public void saveBodyDl01(String content) {
        Log.w("lzqW4Firm", " sp! saveBodyDl01:" + content);
        editor.putString("w4bodydl", content).commit();
    }

    public String getBodyDl01() {
        return sharedPreferences.getString("w4bodydl", "");
    }

    /**
     * Stored under the w4bodywifi key, which getBodyFC reads back.
     */
    public void saveBodyFc(String content) {
        editor.putString("w4bodywifi", content).commit();
    }

    public String getBodyFC() {
        return sharedPreferences.getString("w4bodywifi", "");
    }

    public void saveBodyMc(String content) {
        Log.w("lzqW4Firm", " sp! saveBodyMcu:" + content);
        editor.putString("w4bodymcu", content).commit();
    }

    public String getBodyMc() {
        return sharedPreferences.getString("w4bodymcu", "");
    }

    // ----------------上方为机身--------------------下方为遥控器-----------------


    public String getRemote_A_Dl01() {
        return sharedPreferences.getString("w4remote_Adl", "");
    }

    /**
     * Remote A keys start with w4remote_A and remote B keys with w4remote_B; only remote A has a
     * wifi key.
     */
    public void saveRemoteWifi(String content) {
        editor.putString("w4remote_Awifi", content).commit();
    }

    public String getRemoteWifi() {
        return sharedPreferences.getString("w4remote_Awifi", "");
    }

    public void saveRemote_A_MergeVersion(String content) {
        editor.putString("w4remote_A", content).commit();
    }

    public String getRemote_A_MergeVersion() {
        return sharedPreferences.getString("w4remote_A", "");
    }

    public void saveRemote_A_Dl01(String content) {
        editor.putString("w4remote_Adl", content).commit();
    }


    public void saveRemote_A_Mcu(String content) {
        editor.putString("w4remote_Amcu", content).commit();
    }

    public String getRemote_A_Mcu() {
        return sharedPreferences.getString("w4remote_Amcu", "");
    }

    public void saveRemote_B_MergeVersion(String content) {
        editor.putString("w4remote_B", content).commit();
    }

    public String getRemote_B_MergeVersion() {
        return sharedPreferences.getString("w4remote_B", "");
    }

    public void saveRemote_B_Dl01(String content) {
        editor.putString("w4remote_Bdl", content).commit();
    }

    public String getRemote_B_Dl01() {
        return sharedPreferences.getString("w4remote_Bdl", "");
    }

    public void saveRemote_B_Mcu(String content) {
        editor.putString("w4remote_Bmcu", content).commit();
    }

    public String getRemote_B_Mcu() {
        return sharedPreferences.getString("w4remote_Bmcu", "");
    }

    /**
     * 保存类型
     */
    public void saveConnectionType(int content) {
        // The int is stored as its decimal string, so callers of getLastConnectionType must parse
        // it. With nothing saved they get "0".
        editor.putString("lastType", String.valueOf(content)).commit();
    }

    public String getLastConnectionType() {
        return sharedPreferences.getString("lastType", "0");
    }

}
