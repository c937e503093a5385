/*
 * Keeps app settings and the signed-in user's profile in one private SharedPreferences file,
 * through a lazily created singleton bound to the application context. All writes share one
 * Editor. saveData, remove and clearAll apply at once. putInt only stages a value, which is saved
 * by whichever apply or commit runs next on that editor. saveUserInfo writes a UserInfo under
 * fixed keys and commits it. getUserInfo reads the same keys back with defaults, and the typed
 * getters read straight from the preferences.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.model.UserInfo;

/**
 * SharedPreferences封装
 */

public final class SharedPreferencesUtils {

    /**
     * SharedPreferences文件名
     */
    private static final String SHARED_NAME = "newvisionplus";

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile SharedPreferencesUtils sSPUtils;

    private SharedPreferences mPreferences;
    /**
     * One editor for the whole singleton, so edits staged by any caller go out with the next apply
     * or commit, whichever method triggers it.
     */
    private SharedPreferences.Editor mEditor;

    public static SharedPreferencesUtils getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (sSPUtils == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (sSPUtils == null) {
                    sSPUtils = new SharedPreferencesUtils();
                }
            }
        }
        return sSPUtils;
    }

    private SharedPreferencesUtils() {
        // The application instance must already exist before the first getInstance call, because
        // the file is opened from it here.
        Context ctx = BaseApplication.getInstanceApp();
        mPreferences = ctx.getSharedPreferences(SHARED_NAME,
                Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * 保存信息到sp中
     * <br>若SP中已存在该key，则更新其value
     * <br>若不存在，则创建
     *
     * @param key   键
     * @param value 值
     */
    public void saveData(String key, Object value) {
        // Boxed types are matched in this order. Any other type, such as a Double 2.5, is stored
        // as its toString text "2.5", so it must be read back with getString and not a numeric
        // getter.
        if (value instanceof Integer) {
            mEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            mEditor.putString(key, (String) value);
        } else if (value instanceof Long) {
            mEditor.putLong(key, (Long) value);
        } else {
            mEditor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background. It also saves
        // anything staged earlier through putInt.
        mEditor.apply();
    }

    /**
     * 将int类型的数据写入编辑器（不立即提交，随后续提交一起保存）
     *
     * @param key   键
     * @param value 值
     */
    public void putInt(String key, int value) {
        // Nothing is saved until a later saveData, remove, clearAll or saveUserInfo call applies
        // or commits the shared editor.
        mEditor.putInt(key, value);
    }

    /**
     * 根据key对应的值，如key不存在，则将value返回
     *
     * @param key   键
     * @param value 如果没有这个键，则返回该默认值
     * @return 值
     */
    public int getInt(String key, int value) {
        // Android throws ClassCastException if the key holds a different type, for example a value
        // that saveData stored as a string.
        return mPreferences.getInt(key, value);
    }

    /**
     * 根据key对应的值，如key不存在，则将value返回
     *
     * @param key   键
     * @param value 如果没有这个键，则返回该默认值
     * @return 值
     */
    public boolean getBoolean(String key, boolean value) {
        return mPreferences.getBoolean(key, value);
    }

    /**
     * 根据key对应的值，如key不存在，则将value返回
     *
     * @param key   键
     * @param value 如果没有这个键，则返回该默认值
     * @return 值
     */
    public float getFloat(String key, float value) {
        return mPreferences.getFloat(key, value);
    }

    /**
     * 根据key对应的值，如key不存在，则将value返回
     *
     * @param key   键
     * @param value 如果没有这个键，则返回该默认值
     * @return 值
     */
    public long getLong(String key, long value) {
        return mPreferences.getLong(key, value);
    }

    /**
     * 根据key对应的值，如key不存在，则将value返回
     *
     * @param key   键
     * @param value 如果没有这个键，则返回该默认值
     * @return 值
     */
    public String getString(String key, String value) {
        return mPreferences.getString(key, value);
    }

    /**
     * 根据key对应的值，如key不存在，则将空字符串返回
     *
     * @param key 键
     * @return 值
     */
    public String getString(String key) {
        // A missing key gives an empty string, never null.
        return mPreferences.getString(key, "");
    }

    /**
     * 删除key对应的值
     *
     * @param key 键
     */
    public void remove(String key) {
        mEditor.remove(key).apply();
    }

    /**
     * 清空SharedPreferences中的数据
     */
    public void clearAll() {
        // Removes every key in the file, including the user profile fields written by
        // saveUserInfo.
        mEditor.clear().apply();
    }

    public void saveUserInfo(UserInfo userInfo) {
        // A null user writes nothing, but the commit below still runs and saves any edits already
        // staged.
        if (userInfo != null) {
            mEditor.putString("addtime", userInfo.getAddtime());
            mEditor.putString("birthday", userInfo.getBirthday());
            mEditor.putString("city", userInfo.getCity());
            mEditor.putString("country", userInfo.getCountry());
            String headImage = userInfo.getHeadImage();
            // A non-empty image path with no "http" gets a fixed host prefix, so "/a.png" is
            // stored with that prefix in front. Empty values and values that already contain
            // "http" are stored unchanged.
            if (!TextUtils.isEmpty(headImage) && !headImage.contains("http")) {
                headImage = "http://images.example" + headImage;
            }
            mEditor.putString("headImage", headImage);
            // The id is stored as a long, and getUserInfo must read it with getLong to avoid a
            // type mismatch.
            mEditor.putLong("id", userInfo.getId());
            mEditor.putString("ipCity", userInfo.getIpCity());
            // Several keys differ in case from the getter names, such as nickName and userName.
            // getUserInfo has to use exactly these keys.
            mEditor.putString("nickName", userInfo.getNickname());
            mEditor.putString("sex", userInfo.getSex());
            mEditor.putString("signature", userInfo.getSignature());
            mEditor.putString("userId", userInfo.getUserId());
            mEditor.putString("useremail", userInfo.getUseremail());
            mEditor.putString("userName", userInfo.getUsername());
            mEditor.putString("userPhone", userInfo.getUserphone());
        }
        // commit writes to disk synchronously on the calling thread. Its success result is not
        // used.
        mEditor.commit();
    }

    public UserInfo getUserInfo() {
        // Always returns a new object. Missing strings become "" and a missing id becomes 1, so
        // the result does not show whether a user was ever saved.
        UserInfo userInfo = new UserInfo();
        userInfo.setAddtime(mPreferences.getString("addtime", ""));
        userInfo.setBirthday(mPreferences.getString("birthday", ""));
        userInfo.setCity(mPreferences.getString("city", ""));
        userInfo.setCountry(mPreferences.getString("country", ""));
        // The value comes back already prefixed, because saveUserInfo prefixed it before storing.
        userInfo.setHeadImage(mPreferences.getString("headImage", ""));
        userInfo.setId(mPreferences.getLong("id", 1));
        userInfo.setIpCity(mPreferences.getString("ipCity", ""));
        userInfo.setNickname(mPreferences.getString("nickName", ""));
        userInfo.setSex(mPreferences.getString("sex", ""));
        userInfo.setSignature(mPreferences.getString("signature", ""));
        userInfo.setUserId(mPreferences.getString("userId", ""));
        userInfo.setUseremail(mPreferences.getString("useremail", ""));
        userInfo.setUsername(mPreferences.getString("userName", ""));
        userInfo.setUserphone(mPreferences.getString("userPhone", ""));
        return userInfo;
    }

}
