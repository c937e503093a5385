/*
 * Keeps a de-duplicated list of PVW4RequestListener callbacks and fans each command result out to
 * them. notifyListeners drops anything empty or not wrapped in braces, then, for each listener,
 * calls the callback picked by the numeric command id, parsing the reply with Gson only for ids 5
 * and 6. Delete results for ids 17 and 18 also raise a shared CacheUtil flag on success.
 */
package com.selvovan.localhttp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.localhttp.entity.BaseModel;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description http请求帮助类
 */
public class AP03RequestHelper {
    private static AP03RequestHelper mSingle = new AP03RequestHelper();
    /**
     * Copy-on-write, so adding or removing listeners, even from inside a callback, does not
     * disturb a dispatch already iterating its snapshot.
     */
    private CopyOnWriteArrayList<PVW4RequestListener> mListeners;
    private static final String TAG = "PVW4RequestListenerHelp";

    private Gson gson = new Gson();

    private AP03RequestHelper() {
        mListeners = new CopyOnWriteArrayList<>();
    }

    public static AP03RequestHelper get() {
        return mSingle;
    }

    public void addListener(PVW4RequestListener listener) {
        // A listener already registered is not added twice, so it gets one callback per result.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PVW4RequestListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public void notifyListeners(int cmdId, int status, String response) {
        Logger.e("media---notifyListeners: " + cmdId + "->" + response);

        // Empty text stops here, which includes every timeout from the dispatcher and failures
        // sent without text; a reply such as "ok" or one starting with "[" is dropped too.
        if (TextUtils.isEmpty(response) || (!response.startsWith("{") || !response.endsWith("}"))) {
            return;
        }
        CopyOnWriteArrayList<PVW4RequestListener> listeners = mListeners;
        Logger.e("media--notifyListeners: size " + listeners.size());
        if (listeners.isEmpty()) {
            return;
        }
        Iterator<PVW4RequestListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PVW4RequestListener listener = iterator.next();
            // 按命令id分发给对应的回调
            switch (cmdId) {
                case 0:
                case 1:
                    Log.e(TAG, "notifyListeners: GET_MEDIA_PHOTO");
                    listener.getMediaFile(status, response);
                    break;

                case 5:
                case 6:
                    Log.e(TAG, "notifyListeners: DELETE_MEDIA_PHOTO");
                    // Parsed inside the loop, so once per listener.
                    BaseModel<String> baseModel = gson.fromJson(response, new TypeToken<BaseModel<String>>() {
                    }.getType());
                    listener.deleteFile(status, baseModel);
                    break;
                case 9:
                    listener.getCurrentState(status, response);
                    break;
                case 8:
                    listener.switch2RAM(status, response);
                    break;
                case 7:
                    listener.switch2SD(status, response);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    listener.getAllData(status, response);
                    break;
                case 15:
                    listener.saveData(status, response);
                    break;
                case 16:
                    listener.cancelSaveData(status, response);
                    break;
                case 17:
                    if (status == AP03MessageDispatchUtils.MESSAGE_STATUS_SUCCESS) {
                        // Set only on success and never cleared in this class.
                        CacheUtil.IS_MEDIA_DELETE_SUCCESS = true;
                    }
                    listener.deleteData(status, response);
                    break;
                case 18:
                    if (status == AP03MessageDispatchUtils.MESSAGE_STATUS_SUCCESS) {
                        CacheUtil.IS_MEDIA_DELETE_SUCCESS = true;
                    }
                    listener.deleteBurstData(status, response);
                    break;
            }
        }
    }

}
