/*
 * Stores app settings, user profile fields and firmware version strings in one private
 * SharedPreferences file named GLOBAL_SETTING, reached through a lazily created singleton. The
 * constructor opens the file and keeps a single Editor that every write method shares. Most writes
 * end with commit, which writes synchronously. The unit-mode and guide writes use apply, which
 * updates memory at once and writes to disk in the background. Each getter supplies its own
 * default for a missing key. Arbitrary objects are kept as Base64 text of Java serialization
 * through saveObj and readObj.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.constant.Constant;
import com.selvovan.base.model.LoginModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * SharedPreferences帮助类
 */

public class SPHelperUtils {
    /**
     * 返回一个单例对象
     */
    public static SPHelperUtils getInstance() {
        return SPHelperUtils.LazyHolder.mInstance;
    }
    
    /**
     * 懒汉单例
     */
    private static class LazyHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM runs class
         * initialisation once, so only one instance is built. BaseApplication must already be
         * available at that moment.
         */
        private static SPHelperUtils mInstance = new SPHelperUtils();
    }
    
    private SharedPreferences mPreferences;
    /**
     * One Editor is shared by all methods, so any put not yet committed is written by whichever
     * method next commits or applies.
     */
    private SharedPreferences.Editor edit;
    
    private static final String SHIP_ROCK_MODE = "ship_rock_mode";
    private static final String TAG = "SPHelperUtils";
    
    /**
     * 文件名为GLOBAL_SETTING 模式为私有模式
     */
    private SPHelperUtils() {
        mPreferences = BaseApplication.getInstanceApp().getSharedPreferences("GLOBAL_SETTING", Context.MODE_PRIVATE);
        edit = mPreferences.edit();
    }
    
    /**
     * 修改用户信息基本信息
     */
    public void changeUserInfo(String birthday, String country, String headImage, String nickName, String userId) {
        edit.putString("birthday", birthday);
        edit.putString("country", country);
        edit.putString("headimage", headImage);
        edit.putString("nickName", nickName);
        edit.putString("userId", userId);
        // Overwrites only these five keys, the same ones saveUserInfo uses for them, and leaves
        // the rest of the stored profile unchanged.
        edit.commit();
    }
    
    /**
     * 保存用户信息
     */
    public void saveUserInfo(LoginModel mData) {
        Log.e(TAG, "saveUserInfo");
        // With a null model nothing is put, but the commit below still runs. A non-null model must
        // carry a non-null user.
        if (mData != null) {
            edit.putString("userId", mData.user.getUserId());
            edit.putString("sex", mData.user.getSex());
            edit.putString("token", mData.user.getToken());
            edit.putString("headimage", mData.user.getheadImage());
            // The numeric id is stored as a long under identify, separate from the string userId.
            edit.putLong("identify", mData.user.getId());
            edit.putString("userPhone", mData.user.getUserphone());
            edit.putString("userName", mData.user.getUsername());
            edit.putString("useremail", mData.user.getUseremail());
            edit.putString("nickName", mData.user.getNickname());
            edit.putString("appkey", mData.user.getappkey());
            edit.putString("country", mData.user.getCountry());
            edit.putString("city", mData.user.getCity());
            edit.putString("birthday", mData.user.getBirthday());
            
        }
        edit.commit();
    }
    
    /**
     * 创建一个userInfo对象，用于获取信息
     */
    public LoginModel getUserInfo() {
        // Always returns a fresh model, even when nothing was saved: every missing string comes
        // back empty and identify defaults to 1.
        LoginModel userInfo = new LoginModel();
        
        userInfo.user = new LoginModel.LoginData();
        userInfo.user.setUserId(mPreferences.getString("userId", ""));
        userInfo.user.setSex(mPreferences.getString("sex", ""));
        userInfo.user.setToken(mPreferences.getString("token", ""));
        userInfo.user.setheadImage(mPreferences.getString("headimage", ""));
        userInfo.user.setId(mPreferences.getLong("identify", 1));
        userInfo.user.setUserphone(mPreferences.getString("userPhone", ""));
        userInfo.user.setUsername(mPreferences.getString("userName", ""));
        userInfo.user.setUseremail(mPreferences.getString("useremail", ""));
        userInfo.user.setNickname(mPreferences.getString("nickName", ""));
        userInfo.user.setappkey(mPreferences.getString("appkey", ""));
        userInfo.user.setCountry(mPreferences.getString("country", ""));
        userInfo.user.setCity(mPreferences.getString("city", ""));
        userInfo.user.setBirthday(mPreferences.getString("birthday", ""));
        
        return userInfo;
    }
    
    /**
     * 保存头像
     */
    public void setLocalHeadPic(String updatedHeadPicUrl) {
        // Kept under its own key, separate from the headimage field written with the user profile.
        edit.putString("headPicUrl_local", updatedHeadPicUrl).commit();
        
    }
    
    /**
     * 获取头像
     */
    public String getLocalHeadPic() {
        return mPreferences.getString("headPicUrl_local", "");
    }
    
    /**
     * 保存应用首次使用时间
     */
    public void saveFirstAppTime() {
        edit.putLong("time", System.currentTimeMillis()).commit();
    }
    
    /**
     * 获取应用首次使用时间
     */
    public long getFirstAppTime() {
        // When no time has been saved, the current time is returned, so until saveFirstAppTime
        // runs the app looks as if it was first used just now.
        return mPreferences.getLong("time", System.currentTimeMillis()); // 第二个参数是在没有存储这个key时，默认返回的值
        
    }
    
    /**
     * 保存应用在三天前破解状态
     */
    public void saveDecoderState(boolean decoderState) {
        edit.putBoolean("code", decoderState).commit();
    }
    
    /**
     * 获取应用在三天前破解状态
     */
    public boolean getDecoderStatus() {
        return mPreferences.getBoolean("code", false);
    }
    
    /**
     * 是否三天了
     */
    public boolean isThreeDays() {
        // With no saved first time, the difference below is about zero, so the result is false.
        long firstAppTime = getFirstAppTime();
        long currentTime = System.currentTimeMillis();
        // Three days in milliseconds is 3 × 24 × 60 × 60 × 1000 = 259,200,000. With a first time
        // of 0, a current time of 259,200,001 gives true, but exactly 259,200,000 gives false
        // because the test is strictly greater.
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        if (currentTime - firstAppTime > threeDays) {
            return true;
        }
        return false;
    }
    
    /**
     * 保存引导页状态
     */
    public void saveGuideState(boolean guideState) {
        edit.putBoolean("GUIDE_PAGER_STATE", guideState).commit();
    }
    
    /**
     * 获取引导页状态
     */
    public boolean getGuideState() {
        // Defaults to true until a value is saved.
        return mPreferences.getBoolean("GUIDE_PAGER_STATE", true);
    }
    
    /**
     * 保存第一次加载地图状态
     */
    public void saveFistLoadMap(boolean result) {
        edit.putBoolean("load_map_tye", result).commit();
    }
    
    /**
     * 获取第一次加载地图状态
     */
    public boolean getFirstLoadMap() {
        return mPreferences.getBoolean("load_map_tye", false);
    }
    
    /**
     * 保存升级状态
     */
    public void saveUpgradeStatus(boolean isUpgradeStatus) {
        edit.putBoolean("UpgradeStatus", isUpgradeStatus).commit();
    }
    
    /**
     * 获取升级状态
     */
    public boolean getUpgradeStatus() {
        return mPreferences.getBoolean("UpgradeStatus", true);
    }
    
    /**
     * 保存用户登录状态
     */
    public void saveUserLoginState(boolean isLogin) {
        edit.putBoolean("USER_LOGIN_STATE", isLogin).commit();
    }
    
    /**
     * 获取用户登录状态
     */
    public boolean getUserLoginState() {
        return mPreferences.getBoolean("USER_LOGIN_STATE", false);
    }
    
    /**
     * 是否显示电量电压
     */
    public void saveVoltage(boolean isVoltageIsShow) {
        edit.putBoolean("VOLTAGE_SHOW", isVoltageIsShow).commit();
    }
    
    /**
     * 获取电量电压是否显示
     */
    public boolean getVoltage() {
        return mPreferences.getBoolean("VOLTAGE_SHOW", true);
    }
    
    /**
     * 保存是否播放语音
     */
    public void saveVoiceState(boolean voiceState) {
        edit.putBoolean("VOICE_PLAY", voiceState).commit();
    }
    
    /**
     * 获取是否播放语音
     */
    public boolean getVoiceState() {
        return mPreferences.getBoolean("VOICE_PLAY", true);
    }
    
    /**
     * 保存是否开启安全模式
     */
    public void saveSafeModeState(boolean safeMode) {
        edit.putBoolean("SAFE_MODE", safeMode).commit();
    }
    
    /**
     * 获取是否安全模式是开启状态
     */
    public boolean getSafeModeState() {
        return mPreferences.getBoolean("SAFE_MODE", false);
    }
    
    /**
     * 是否保存路点
     */
    public void saveLocation(boolean isSaveLocation) {
        edit.putBoolean("LOCATION_SAVE", isSaveLocation).commit();
    }
    
    /**
     * 获取路点状态
     */
    public boolean getLocation() {
        return mPreferences.getBoolean("LOCATION_SAVE", false);
    }
    
    /**
     * 保存是否自动避外障
     */
    public void saveAutomaticBarrierState(boolean isAutomaticBarrier) {
        edit.putBoolean("AUTO_BARRIER", isAutomaticBarrier).commit();
    }
    
    /**
     * 获取自动避障是否开启状态false是关闭，true是开启
     */
    public boolean getAutoBarrierState() {
        // Defaults to true, so automatic avoidance reads as on until false is saved.
        return mPreferences.getBoolean("AUTO_BARRIER", true);
    }
    
    /**
     * 保存地图类型
     */
    public void saveMapType(int mapType) {
        edit.putInt("MAP_TYPE", mapType).commit();
    }
    
    /**
     * 获取地图类型，默认为0
     */
    public int getMapType() {
        // Missing keys read as 0, the same as a stored 0.
        return mPreferences.getInt("MAP_TYPE", 0);
    }
    
    /**
     * 删除某一个key的值
     * 
     * @param key 要删除的key
     */
    public void remove(String key) {
        // Works for any key in the file, including those written by the typed methods above.
        edit.remove(key).commit();
    }
    
    /**
     * 清空所有的数据
     */
    public void clear() {
        // Removes every key in GLOBAL_SETTING, including the user profile, login state and guide
        // flags.
        edit.clear().commit();
    }
    
    /**
     * 检测是否包含指定的key
     * 
     * @return true：包含数据，false：不包含
     */
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }
    
    public Map<String, ?> getAll() {
        // Returns all stored entries by key, each value keeping the type it was saved with.
        return mPreferences.getAll();
    }
    
    /**
     * 读取以Base64保存的序列化对象
     */
    public Object readObj(String key) {
        Object obj = null;
        String string = mPreferences.getString(key, "");
        // A missing or empty entry returns null without any decoding.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        byte[] bytes;
        try {
            // Malformed Base64 is caught and returns null rather than throwing.
            bytes = Base64.decode(string, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            try {
                // A class that cannot be found or a corrupt stream is only printed, and obj stays
                // null, so every failure path yields null.
                obj = objectInputStream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The caller must cast the result to the type that saveObj stored under the same key.
        return obj;
    }
    
    /**
     * 将对象序列化后以Base64保存
     */
    public <T> void saveObj(T obj, String key) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            // The object graph must be Serializable. Otherwise writeObject throws, the catch
            // prints it, and nothing is stored under the key.
            oos.writeObject(obj);
            oos.flush();
            // Encoded with Base64.DEFAULT, the same flag readObj decodes with, so the two
            // round-trip.
            String saveStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            
            edit.putString(key, saveStr);
            // Committed only after encoding succeeds, so a failed save leaves any earlier value
            // for the key in place.
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 保存singleid
     */
    public void saveSingleId(String singleID) {
        edit.putString("SINGLEID", singleID).commit();
    }
    
    /**
     * 获取singleid
     */
    public String getSingleId() {
        return mPreferences.getString("SINGLEID", "");
    }
    
    // ------------------
    // 存入和取出SharedPreference
    // ------------------
    
    public void saveString(String key, String value) {
        edit.putString(key, value).commit();
    }
    
    public String getString(String key) {
        // Missing keys read as an empty string. The overload below lets the caller choose the
        // default instead.
        return mPreferences.getString(key, "");
    }
    
    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
    
    public void saveInt(String key, int value) {
        edit.putInt(key, value).commit();
    }
    
    public int getInt(String key) {
        // Missing keys read as 0, which cannot be told apart from a stored 0 without calling
        // contains.
        return mPreferences.getInt(key, 0);
    }
    
    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }
    
    public void saveFloat(String key, float value) {
        edit.putFloat(key, value).commit();
    }
    
    public float getFloat(String key) {
        return mPreferences.getFloat(key, 0.0f);
    }
    
    public void saveBoolean(String key, boolean value) {
        edit.putBoolean(key, value).commit();
    }
    
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }
    
    public void setMaskGuideShowForIndex(int index, boolean isNoShow) {
        // The key is the prefix plus the index, so index 2 writes mask_guide2.
        edit.putBoolean("mask_guide" + String.valueOf(index), isNoShow).commit();
    }
    
    /**
     * 保存是否显示协议
     */
    public void setShowAgreement(boolean isAgreement) {
        edit.putBoolean("SHOW_AGREEMENT", isAgreement).commit();
    }
    
    /**
     * 获取是否显示协议
     */
    public boolean getShowAgreement() {
        return mPreferences.getBoolean("SHOW_AGREEMENT", true);
    }
    
    public void saveScreenAdvImgUrl(String headImage) {
        edit.putString("screenadv_headImage", headImage).commit();
    }
    
    public String getScreenAdvImgUrl() {
        return mPreferences.getString("screenadv_headImage", "");
    }
    
    public String getContent() {
        // Uses the key held in Constant.TITLE and falls back to xx when nothing is stored.
        return mPreferences.getString(Constant.TITLE, "xx");
    }
    
    /**
     * 保存声呐的mcu版本号
     */
    public boolean setSonarMcuSoftVersion(String version) {
        edit.putString("SONAR_MCUSOFT_VERSION", version).commit();
        
        // The return value is fixed at true and does not reflect what commit reported.
        return true;
    }
    
    /**
     * 保存声呐的wifi版本号
     */
    public boolean setSonarWifiSoftVersion(String version) {
        edit.putString("SONAR_WIFISOFT_VERSION", version).commit();
        return true;
    }
    
    /**
     * 获取声呐的wifi版本号
     */
    public String getSonarWifiSoftVersion() {
        // Unlike most string getters here, a missing value comes back as null, so callers must
        // check for null.
        return mPreferences.getString("SONAR_WIFISOFT_VERSION", null);
    }
    
    public int getPVSonarUseCount() {
        return mPreferences.getInt("PVSonarUseCount", 0);
    }
    
    /**
     * 保存当前的默认单位模式
     */
    public void saveUnitMode(int MODE) {
        // apply updates the in-memory value at once and writes to disk asynchronously, so a later
        // read in this process already sees the new mode.
        edit.putInt("UnitMode", MODE).apply();
    }
    
    /**
     * 获取当前的默认单位模式
     */
    public int getUnitMode() {
        return mPreferences.getInt("UnitMode", 0);
    }
    
    public void saveShowGuide(int position) {
        // The key is the bare position number, so position 3 writes key 3 with false, sharing the
        // file's namespace with every other key.
        edit.putBoolean(String.valueOf(position), false).apply();
    }
    
    public void saveShowGuide(int position, boolean showGuide) {
        edit.putBoolean(String.valueOf(position), showGuide).apply();
    }
    
    /**
     * 是否显示引导
     */
    public boolean showGuide(int position) {
        // Guides show by default: a position reads true until saveShowGuide stores false for it.
        return mPreferences.getBoolean(String.valueOf(position), true);
    }
    
    /**
     * 保存PSN
     */
    public void savePsn(String psn) {
        edit.putString("W4PSN", psn).commit();
    }
    
    /**
     * 获取PSN
     */
    public String getPsn() {
        return mPreferences.getString("W4PSN", "");
    }
    
    /**
     * 保存最后一次升级的mergeVersion
     */
    public void saveBodyMergeVersion(String mergeVersion) {
        edit.putString("w4bodymer", mergeVersion).commit();
    }
    
    public String getBodyMergeVersion() {
        return mPreferences.getString("w4bodymer", "");
    }
    
    /**
     * 保存最后一次升级的dl01版本
     */
    public void saveBodyDl01(String dl01) {
        edit.putString("w4bodydl", dl01).commit();
    }
    
    public String getBodyDl01() {
        return mPreferences.getString("w4bodydl", "");
    }
    
    /**
     * 保存最后一次升级的fc版本
     */
    public void saveBodyFc(String fc) {
        // The FC version is stored under the key w4bodywifi, which getBodyFC reads back.
        edit.putString("w4bodywifi", fc).commit();
    }
    
    public String getBodyFC() {
        return mPreferences.getString("w4bodywifi", "");
    }
    
    /**
     * 保存最后一次升级的mcu版本
     */
    public void saveBodyMcu(String mcu) {
        edit.putString("w4bodymcu", mcu).commit();
    }
    
    public String getBodyMcu() {
        return mPreferences.getString("w4bodymcu", "");
    }
    
    /**
     * 保存最后一次升级的mergeVersion
     */
    public void saveRemoteMergeVersion(String mergeVersion) {
        edit.putString("w4remote", mergeVersion).commit();
    }
    
    public String getRemoteMergeVersion() {
        return mPreferences.getString("w4remote", "");
    }
    
    /**
     * 保存最后一次升级的dl01版本
     */
    public void saveRemoteDl01(String dl01) {
        // Keys are case-sensitive: this one is w4Remotedl, while the remote merge version uses
        // w4remote.
        edit.putString("w4Remotedl", dl01).commit();
    }
    
    public String getRemoteDl01() {
        return mPreferences.getString("w4Remotedl", "");
    }
    
    /**
     * 保存最后一次升级的wifi版本
     */
    public void saveRemoteWifi(String wifi) {
        edit.putString("w4Remotewifi", wifi).commit();
    }
    
    public String getRemoteWifi() {
        return mPreferences.getString("w4Remotewifi", "");
    }
    
    /**
     * 保存最后一次升级的mcu版本
     */
    public void saveRemoteMcu(String mcu) {
        edit.putString("w4Remotemcu", mcu).commit();
    }
    
    public String getRemoteMcu() {
        return mPreferences.getString("w4Remotemcu", "");
    }
    
    public void saveResolution(int resolution) {
        edit.putInt("resolution", resolution).commit();
    }
    
    public int getResolution() {
        // Defaults to 2 when no resolution has been saved.
        return mPreferences.getInt("resolution", 2);
    }
    
    public void saveSlowResolution(int type) {
        edit.putInt("slow_resolution", type).commit();
    }
    
    public int getSlowResolution() {
        // Defaults to 4 when nothing has been saved.
        return mPreferences.getInt("slow_resolution", 4);
    }
    
    public void saveNewerMode(int pos) {
        edit.putInt("newer_mode", pos).commit();
    }
    
    public int getNewerMode() {
        return mPreferences.getInt("newer_mode", 0);
    }
    
    public boolean getFirst() {
        // Reads true until saveFirst stores false.
        return mPreferences.getBoolean("is_first", true);
    }
    
    public void saveFirst(boolean isFirst) {
        edit.putBoolean("is_first", isFirst).commit();
    }
    
}
