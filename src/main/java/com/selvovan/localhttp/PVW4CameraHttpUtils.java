/*
 * Sends camera commands as asynchronous HTTP GET requests over one shared OkHttp client and passes
 * the JSON replies on. postRequest puts the configured server address in front of a relative path
 * and queues the call. On a 200 reply whose body is neither empty nor "Success", the body is
 * parsed for its CmdId, and dispatch hands the id and raw text to the message dispatcher on
 * OkHttp's callback thread.
 */
package com.selvovan.localhttp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.localhttp.entity.BaseModel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PVW4CameraHttpUtils {

    public static String TAG = PVW4CameraHttpUtils.class.getName();

    private static PVW4CameraHttpUtils mPVW4CameraHttpUtilsInstance = new PVW4CameraHttpUtils();

    public static PVW4CameraHttpUtils get() {
        return mPVW4CameraHttpUtilsInstance;
    }

    private OkHttpClient okHttpClient;

    protected PVW4CameraHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read are each capped at 5 seconds, so an unreachable camera fails
        // quickly instead of leaving the queued call hanging.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }


    public void postRequest(String reqContent) {
        // Anything not starting with "http" is treated as a relative command path. For example,
        // "cgi-bin/hi3559/getsystime.cgi" becomes the configured server address followed by that
        // path.
        if (!reqContent.startsWith("http")) {
            reqContent = PVW4CameraConfig.get().getHttpServerIp() + reqContent;
        }

        Log.e(TAG, "postRequest: " + reqContent);
        Request request = new Request.Builder()
                .get()
                .url(reqContent)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();

                        Log.e(TAG, "onResponse: " + res);

                        // Plain "Success" acknowledgements carry no JSON, so they are neither
                        // parsed nor dispatched.
                        if (!TextUtils.isEmpty(res) && !"Success".equals(res)) {
                            BaseModel baseModel = new Gson().fromJson(res, BaseModel.class);
                            dispatch(baseModel.CmdId, res);
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }

            }
        });
    }

    protected void dispatch(int cmdId, String res) {
        MessageDispatchUtils.get().updateSuccessMessage(cmdId, res);
    }

}
