/*
 * Lazily creates one shared instance that holds a UtMissApi client for the configured URL, and
 * prepares the parts of its upload call. A caller can build a JSON string with getRequestJson,
 * then pass that same string to getSignature for the signature header and to getRequestData for
 * the body. REQUEST_TYPE fills the Content-Type header. The client stays null when the configured
 * URL is empty.
 */
package com.selvovan.base.net.retrofit.utmiss;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.RetrofitUtil;
import com.selvovan.base.utils.MD5Utils;

import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtMissManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UtMissManager UT_MISS_MANAGER;

    private UtMissApi mUtMissApi;
    private static final String FORMAT_PARSE = "application/json; charset=utf-8";
    private static final String REQUEST_KEY = "YOUR_REQUEST_KEY";
    private static final String SIGNATURE_KEY = "YOUR_SIGNATURE_KEY";
    public static final String REQUEST_TYPE = "application/json";
    public static final String MANUFACTURE_ID = "YOUR_MANUFACTURE_ID";

    private UtMissManager() {
        String utMissUrl = Ap03GlobalConfig.getUtMissUrl();
        if (!TextUtils.isEmpty(utMissUrl)) {
            mUtMissApi = RetrofitUtil.getInstance().getService(UtMissApi.class, utMissUrl, 5);
        }
    }

    public static UtMissManager getInstance() {
        if (UT_MISS_MANAGER == null) {
            synchronized (UtMissManager.class) {
                if (UT_MISS_MANAGER == null) {
                    UT_MISS_MANAGER = new UtMissManager();
                }
            }
        }
        return UT_MISS_MANAGER;
    }

    public UtMissApi getUtMissApi() {
        return mUtMissApi;
    }

    /**
     * Builds {"key":REQUEST_KEY,"paths":[...]} where all entries go into one object inside a
     * one-element array, so {a=1, b=2} gives paths [{"a":"1","b":"2"}]. An empty map gives paths
     * [{}]. On a JSONException the stack trace is printed and whatever was built up to that point
     * is returned.
     */
    public String getRequestJson(Map<String, String> params) {
        //在Android中生成JSON是一件非常简单的事情。您可以使用Java中用来生成JSON的类。
        //用于生成JSON的主类被称为JSONObject - 它看起来与Java Map接口类似，是一个Key-Value对，其中每个Key都是字符串。使用非常简单。
        JSONObject json = new JSONObject();
        try {
            json.put("key", REQUEST_KEY);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonParam = new JSONObject();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                jsonParam.put(entry.getKey(), entry.getValue());
            }
            jsonArray.put(jsonParam);
            json.put("paths", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public RequestBody getRequestData(String json) {
        return RequestBody.create(MediaType.parse(FORMAT_PARSE), json);
    }


    /**
     * Returns an empty string for null or empty json. Otherwise it returns what
     * MD5Utils.getHmMd5Data gives for SIGNATURE_KEY and the json.
     */
    public String getSignature(String json) {
        // the request json carries the request key, so only its length is logged
        Logger.e("ut_miss_json-sig1-" + (json == null ? 0 : json.length()));
        String signature = "";
        if (!TextUtils.isEmpty(json)) {
            signature = MD5Utils.getHmMd5Data(SIGNATURE_KEY, json);
        }
        Logger.e("ut_miss_json-sig2-" + signature);
        return signature;
    }
}
