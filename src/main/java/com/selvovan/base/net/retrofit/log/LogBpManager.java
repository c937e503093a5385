/*
 * Lazily creates one shared instance that builds a LogBpApi client from the configured log URL. It
 * also turns a string map into the part map that LogBpApi.buriedPointRequest takes, so a caller
 * pairs getLogBpApi with getRequestData.
 */
package com.selvovan.base.net.retrofit.log;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LogBpManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LogBpManager LOG_BP_MANAGER = null;
    private LogBpApi mLogBpApi;
    private static final String FORMAT_PARSE = "text/plain";

    private LogBpManager() {
        String logBuriedPointUrl = Ap03GlobalConfig.getLogBuriedPointUrl();
        // When the configured URL is empty the client stays null, and getLogBpApi returns null for
        // the life of the singleton.
        if (!TextUtils.isEmpty(logBuriedPointUrl)) {
            mLogBpApi = RetrofitUtil.getInstance().getService(LogBpApi.class, logBuriedPointUrl);
        }
    }

    public static LogBpManager getInstance() {
        if (LOG_BP_MANAGER == null) {
            synchronized (LogBpManager.class) {
                if (LOG_BP_MANAGER == null) {
                    LOG_BP_MANAGER = new LogBpManager();
                }
            }
        }
        return LOG_BP_MANAGER;
    }

    public LogBpApi getLogBpApi() {
        return mLogBpApi;
    }

    /**
     * Serializes the whole map to one JSON string and sends it as a single text/plain part named
     * params, so a map {a=1} becomes one part whose body is {"a":"1"}.
     */
    public Map<String, RequestBody> getRequestData(Map<String, String> data) {
        Map<String, RequestBody> requestMap = new HashMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(data);
        Logger.e("json-value-" + json);
        RequestBody result = RequestBody.create(MediaType.parse(FORMAT_PARSE), json);
        requestMap.put("params", result);
        return requestMap;
    }
}
