/*
 * Drives device activation over the W4 parameter channel and keeps the resulting code for upload
 * to the server. askTheAcitiviteStatus registers resultListener and asks for PV_V_KEY_FLAG. A
 * reply of 0 publishes status 0, requests the sixteen PV_RO_KEY_ slots and joins them into
 * activiteCode; any other reply publishes status 1. activiteTheMechine runs an ActiviteThread that
 * writes the flag and waits on acLock until the success or error path sets res, and a success with
 * a 64-character code saves an ActiviteModel row. doPost, searchTheDbToPostActivite and
 * checkNeedReLogin post saved rows to the proActivation endpoint and delete each one after a
 * successful HTTP reply.
 */
package com.selvovan.gcs.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.model.ActiviteModel;
import com.selvovan.base.model.EmptyModel;
import com.selvovan.base.utils.ACDbHelper;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.localhttp.utils.StringUtils;
import com.selvovan.localhttp.utils.TimeUtil;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W4BodySdkSendParamUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class NewActiviteUtil {
    /**
     * Created lazily by getIntance; the success callback also goes through getIntance(), so the
     * SDK callback, worker threads and callers all share this one object's fields.
     */
    private static NewActiviteUtil newActiviteUtil = null;
    private static final String TAG = "lzqAc";

    /**
     * OkHttp interceptor that logs each request's URL, connection and headers, then the response
     * headers with the elapsed time from two System.nanoTime readings divided by 1e6, e.g.
     * 12,500,000 ns prints as 12.5ms.
     */
    public class LoggingInterceptor implements Interceptor {
        private static final String TAG="lzqok";
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            Log.d(TAG, String.format(Locale.ENGLISH,"Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));

            // proceed hands the request to the rest of the chain, so the measured time covers
            // everything downstream of this interceptor.
            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            Log.d(TAG, String.format(Locale.ENGLISH,"Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }

    /**
     * Receives onSucess/onFailed; set through setonActiviteListener, and while it is null no one
     * is told the outcome.
     */
    onActiviteListener onActiviteListener;

    /**
     * Observers registered with addActiviteListener; within this class setActiviteStatus is called
     * with 0 when the flag reply is 0 and with 1 otherwise, and getActiviteCodeSuccess fires once
     * all sixteen slots have been joined.
     */
    public interface ActiviteStatusListener {
        void setActiviteStatus(int status);

        void getActiviteCodeSuccess();
    }

    /**
     * Retrofit description of the proActivation POST, with the four values sent as query
     * parameters.
     */
    public interface Activite {
        @POST("proActivation")
        Observable<BaseResultEntity<EmptyModel>> postActivite(
                @Query("activationTime") String activationTime,
                @Query("encryptStr") String encryptStr,
                @Query("psn") String psn,
                @Query("userId") String userId
        );
    }

    private NewActiviteUtil() {

    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static NewActiviteUtil getIntance() {
        if (newActiviteUtil == null) {
            newActiviteUtil = new NewActiviteUtil();
        }
        return newActiviteUtil;
    }

    public interface onActiviteListener {
        void onSucess();

        void onFailed();
    }

    /**
     * Concatenation of the sixteen slot strings set by askActiviteCodeSuccess; it starts empty, so
     * the success path saves nothing until a 64-character code has been assembled.
     */
    String activiteCode = "";
    /**
     * Outcome of the last flag write: -1 pending, 0 success, 1 error. ActiviteThread resets it to
     * -1 and waits for a callback to change it.
     */
    int res = -1;
    /**
     * Last status given to notifyActivityStatus, -1 until the first flag reply; read through
     * getStatus.
     */
    int acStatus = -1;
    /**
     * The current ActiviteThread or null; a new run interrupts the old one, and a finishing thread
     * clears this field only if it is still the current one.
     */
    ActiviteThread activiteThread = null;
    /**
     * Monitor that ActiviteThread waits on and that both result callbacks notify.
     */
    Object acLock = new Object();
    ArrayList<ActiviteStatusListener> activiteStatusListeners = new ArrayList<>();

    /**
     * res is set before notifyAll so the waiting thread sees 0 when it wakes. The code is then
     * saved only if it is exactly 64 characters, so a success that arrives before the slots have
     * been joined stores nothing.
     */
    public void onSysdoSetvalitekeyStatusSuccess() {
        Log.w(TAG, "激活成功");
        res = 0;
        synchronized (acLock) {
            acLock.notifyAll();
        }
        if(activiteCode != null && activiteCode.length() == 64 ){
            getIntance().storeActiviteCode();
        }
        if (onActiviteListener != null) {
            onActiviteListener.onSucess();
        }
    }

    /**
     * Setting res to 1 and notifying wakes the waiting thread early instead of letting it wait out
     * its 5000 ms.
     */
    public void onSysdoSetvalitekeyStatusError() {
        res = 1;
        synchronized (acLock) {
            acLock.notifyAll();
        }

        if (onActiviteListener != null) {
            onActiviteListener.onFailed();
        }
    }

    /**
     * Writes PV_V_KEY_FLAG = 1 five times, 50 ms apart, then waits up to 5 s for a callback to set
     * res.
     */
    class ActiviteThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // An interrupt delivered before the run starts ends it at once through the catch
                // below.
                if (isInterrupted()) throw new InterruptedException();

                // Cleared before sending so a result left by an earlier run does not count for
                // this one.
                res = -1;
                for (int i = 0; i < 5; i++) {
                    W4BodySdkSendParamUtils.get()
                            .send(new ParamMsg<Long>(false,
                                    "PV_V_KEY_FLAG", 1L));
                    Thread.sleep(50);
                }

                synchronized (acLock) {
                    // Checked under the lock: if a callback already set res and notified before
                    // this point, a wait would miss that signal and run the full 5000 ms.
                    if (res == -1) {
                        acLock.wait(5000);
                    }
                }

                // Any result other than 0 after the wait, including -1 from a timeout, is reported
                // as failure.
                if(res != 0 && onActiviteListener != null){
                    onActiviteListener.onFailed();
                }

            } catch (InterruptedException e) {
            }

            // Clears the field only if no newer thread has replaced this one, so
            // activiteTheMechine still interrupts the right thread.
            if (activiteThread == this) {
                activiteThread = null;
            }
        }
    }

    /**
     * An interrupted thread that is sleeping or waiting leaves through its catch without reporting
     * anything.
     */
    public void activiteTheMechine() throws InterruptedException {

        if (activiteThread != null) {
            activiteThread.interrupt();
        }

        activiteThread = new ActiviteThread();
        activiteThread.start();

        L.w("lzqActivite", "激活");
    }

    /**
     * SDK callback for parameter replies; it receives nothing until askTheAcitiviteStatus has
     * registered it.
     */
    DophinCallback.onParameterResultListener resultListener = new DophinCallback.onParameterResultListener() {
        @Override
        public void onGetParameter(String key, short action, short guide, Object value) {
            // A Long of 0 publishes status 0, starts fetching the code slots unless a collection
            // thread is already running, and takes the error path; any other Long publishes 1 and
            // takes the success path. Non-Long values are ignored.
            if (key.equals("PV_V_KEY_FLAG")) {
                if (value instanceof Long) {
                    Long res = (Long) value;
                    if (res == 0) {
                        notifyActivityStatus(0);
                        if (checkThread == null) {
                            askActivityCode();
                        }
                        onSysdoSetvalitekeyStatusError();

                    } else {
                        notifyActivityStatus(1);
                        onSysdoSetvalitekeyStatusSuccess();
                    }
                }
            } else if (key.startsWith("PV_RO_KEY_")) {
                // Slot index taken from the key suffix, e.g. PV_RO_KEY_7 gives 7; a suffix that is
                // not a number throws NumberFormatException.
                int idx = Integer.valueOf(key.replace("PV_RO_KEY_", ""));
                if (value instanceof Long) {
                    // A Long is narrowed to float and its IEEE bit pattern is used, e.g. 1 becomes
                    // 1.0f with bits 0x3F800000, and that int is passed to BinaryUtil.getString.
                    long longVal = (Long) value;
                    codes[idx] = BinaryUtil.getString(Float.floatToIntBits((float) longVal));
                } else if (value instanceof Float) {

                } else {
                    // Any other value is cast to Integer, so a value of another type throws
                    // ClassCastException.
                    codes[idx] = BinaryUtil.getString((Integer) value);
                }

                // Poll until all code slots are filled, re-requesting the missing ones
                if (checkThread == null) {
                    // Started by the first slot reply while no collection is running; it gives the
                    // remaining replies time to arrive rather than acting on each one.
                    checkThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<Integer> exeptionList = null;
                            try {
                                // At most five rounds of 200 ms, about one second in all. Each
                                // round recomputes the empty slots, re-requests only those and
                                // stops early once none is empty; e.g. if slots 3 and 9 are still
                                // empty after the first 200 ms, only PV_RO_KEY_3 and PV_RO_KEY_9
                                // are sent again.
                                for (int i = 0; i < 5; i++) {
                                    Thread.sleep(200);
                                    for (int j = 0; j < codes.length; j++) {
                                        if (TextUtils.isEmpty(codes[j])) {
                                            if (exeptionList == null)
                                                exeptionList = new ArrayList<>();
                                            // The contains check keeps each index in the list once
                                            // across rounds.
                                            if (!exeptionList.contains(j))
                                                exeptionList.add(j);
                                        } else {
                                            // A slot filled since the last round is dropped from
                                            // the list so it is not requested again.
                                            if (exeptionList != null) {
                                                if (exeptionList.contains(j))
                                                    exeptionList.remove(Integer.valueOf(j));
                                            }
                                        }
                                    }
                                    if (exeptionList != null && exeptionList.size() != 0) {
                                        for (int k = 0; k < exeptionList.size(); k++) {
                                            W4BodySdkSendParamUtils.get()
                                                    .send(new ParamMsg<Integer>(true,
                                                            "PV_RO_KEY_" + exeptionList.get(k), 0));
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                Log.w("lzqAc_ac", "最终的激活码 " + codes.length + "  " + new Gson().toJson(codes));

                                // Slots still empty after the last round take the failure branch;
                                // otherwise the sixteen strings are joined and reported.
                                if (exeptionList != null && exeptionList.size() != 0) {
                                    askActiviteCodeFailed();
                                } else {
                                    askActiviteCodeSuccess(codes);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Cleared last, also after an interrupt, so the next flag or slot
                            // reply can start a new collection.
                            checkThread = null;
                        }
                    });
                    checkThread.start();
                }

            }
        }
    };

    /**
     * Duplicates are allowed; a listener added twice is notified twice.
     */
    public void addActiviteListener(ActiviteStatusListener activiteStatusListener) {
        activiteStatusListeners.add(activiteStatusListener);
    }

    /**
     * remove drops only the first occurrence of the listener.
     */
    public void removeActiviteListener(ActiviteStatusListener activiteStatusListener) {
        if (activiteStatusListeners.contains(activiteStatusListener)) {
            activiteStatusListeners.remove(activiteStatusListener);
        }
    }

    /**
     * acStatus is set before notifying so listeners calling getStatus see the new value; looping
     * over a clone lets a listener add or remove itself without disturbing the loop.
     */
    public void notifyActivityStatus(int status) {
        acStatus = status;
        ArrayList<ActiviteStatusListener> largeList = (ArrayList<ActiviteStatusListener>) activiteStatusListeners.clone();
        for (int i = 0; i < largeList.size(); i++) {
            ActiviteStatusListener activiteStatusListener = largeList.get(i);
            activiteStatusListener.setActiviteStatus(status);
        }
    }

    public void notifyGetAcSuccess() {
        ArrayList<ActiviteStatusListener> largeList = (ArrayList<ActiviteStatusListener>) activiteStatusListeners.clone();
        for (int i = 0; i < largeList.size(); i++) {
            ActiviteStatusListener activiteStatusListener = largeList.get(i);
            activiteStatusListener.getActiviteCodeSuccess();
        }
    }

    /**
     * Has to run before any reply is handled, since it registers resultListener and then asks for
     * the flag; model is only logged.
     */
    public void askTheAcitiviteStatus(int model) {
        L.w(TAG,"请求激活状态  askTheAcitiviteStatus " + model);
        PVSDK_W4_API.get().addParameterResultListener(resultListener);
        W4BodySdkSendParamUtils.get().send(new ParamMsg<Integer>(true,
                "PV_V_KEY_FLAG", 0));
    }

    /**
     * Sixteen slot strings filled by PV_RO_KEY_ replies; nothing here resets them between
     * collections, so a slot keeps its value until a new reply overwrites it.
     */
    String[] codes = new String[16];
    Thread checkThread = null;

    /**
     * Requests slots 0 to 15 in one burst; the replies arrive later through resultListener.
     */
    public void askActivityCode() {
        for (int i = 0; i < 16; i++) {
            Log.w(TAG, "请求激活码 =" + i);
            W4BodySdkSendParamUtils.get().send(new ParamMsg<Integer>(true,
                    "PV_RO_KEY_" + i, 0));
        }
    }

    public String getTheACode() {
        return activiteCode;
    }

    public int getStatus() {
        return acStatus;
    }

    /**
     * Joins slots in index order 0 to 15 with no separator; within this class it runs only when no
     * slot is empty.
     */
    public void askActiviteCodeSuccess(String[] codes) {
        Log.e(TAG, "askActiviteCodeSuccess: ");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {

            String bb = codes[i];
            builder.append(bb);
        }
        activiteCode = builder.toString();

        notifyGetAcSuccess();

    }

    private void askActiviteCodeFailed() {
    }

    /**
     * Saves the current code with the current time as a new row; the whole table is then read back
     * only for logging.
     */
    public void storeActiviteCode() {
        L.w(TAG, "storeActiviteCode = " + activiteCode);
        ActiviteModel activiteModel = new ActiviteModel();
        activiteModel.setActiviteCode(activiteCode);
        activiteModel.setActivationTime(System.currentTimeMillis());
        ACDbHelper.getInstance().save(activiteModel);

        List all =ACDbHelper.getInstance().search(ActiviteModel.class);

        L.w(TAG,"search " + new Gson().toJson(all));
    }



    /**
     * Same flag request as askTheAcitiviteStatus, without registering resultListener.
     */
    public void askTheCode() {
        W4BodySdkSendParamUtils.get().send(new ParamMsg<Integer>(true,
                "PV_V_KEY_FLAG", 0));
    }

    /**
     * Writes PV_V_KEY_FLAG = 0L with the false flag, the same form as ActiviteThread's 1L write,
     * but without waiting for or handling any result.
     */
    public void unActiviteTheMechine() {
        L.w("lzqActivite", "反激活");
        W4BodySdkSendParamUtils.get().send(new ParamMsg<Long>(false,
                "PV_V_KEY_FLAG", 0L));
    }

    public String getuserId() {
        return SharedPreferencesUtils.getInstance().getUserInfo().getUserId();
    }

    private String getCurrentTime() {
        return TimeUtil.getCurrentTime();
    }

    /**
     * Posts one saved row to proActivation asynchronously and returns before the reply arrives.
     */
    public void doPost(ActiviteModel activiteModel) {

        // A null code, or one that is not exactly 64 characters, is replaced by the fixed literal
        // before it is stored and sent.
        if (activiteModel.getActiviteCode() == null || activiteModel.getActiviteCode().length() != 64) {
            activiteModel.setActiviteCode("fake activiteCode");
        }
        final String psn = SPHelperUtils.getInstance().getPsn();
        Log.w(TAG, "psn = " + psn);
        final String acCode = activiteModel.getActiviteCode();
        // The row's time is refreshed and written back before the request, so checkNeedReLogin
        // measures from the last attempt rather than from activation.
        activiteModel.setActivationTime(System.currentTimeMillis());
        final String uid =getuserId();
        Log.w(TAG,"userId = " + uid);
        ACDbHelper.getInstance().update(activiteModel);
        Log.w("lzqOk","dopost " + new Gson().toJson(activiteModel));
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Form fields: the date string from StringUtils.getDate_(), the URL-encoded code and psn,
        // and the user id.
        FormBody.Builder builder =           new FormBody.Builder()
                .add("activationTime", StringUtils.getDate_())
                .add("encryptStr", URLEncoder.encode(acCode))
                .add("psn", URLEncoder.encode(psn))
                .add("userId",uid);
        FormBody LoginBody=builder.build();
        Gson gson=new Gson();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Each call builds its own client with 8 s read, write and connect timeouts.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .readTimeout(8000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(8000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .connectTimeout(8000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .build();
        Request request=new Request.Builder()
                .url(Ap03GlobalConfig.getBaseUrl()+"proActivation?")
                .post(LoginBody)
                .build();
        Call call=mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the row stays in the database for a later
                // call.
                Log.w("lzqAc","onFailure:");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful HTTP response removes the record. Otherwise the
                // record stays for a later attempt.
                try {
                    if (response.isSuccessful()) {
                        ACDbHelper.getInstance().delete(activiteModel);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Posts every saved row; an empty or null result sends nothing.
     */
    public void searchTheDbToPostActivite() {
        List all = ACDbHelper.getInstance().search(ActiviteModel.class);

        Log.w(TAG, " search : " + (all == null ? 0 : all.size()));
        if (all != null && all.size() > 0) {
            for (Object o : all) {
                doPost((ActiviteModel) o);
            }
        }
    }

    /**
     * Returns true if any saved row is more than 24 hours (86,400,000 ms) old, and then posts
     * nothing; otherwise it posts all rows and returns false, and an empty table also gives false.
     * E.g. one row stamped 25 hours ago makes it true even when the other rows are recent.
     */
    public boolean checkNeedReLogin() {
        List all = ACDbHelper.getInstance().search(ActiviteModel.class);

        boolean needReset = false;

        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                ActiviteModel activiteModel = (ActiviteModel) all.get(i);
                if (System.currentTimeMillis() - activiteModel.getActivationTime() > (1000 * 60 * 60 * 24/* 24小时*/)) {
                    needReset = true;
                    break;
                }
            }

        }

        if(!needReset){
            if (all != null && all.size() > 0) {
                for (Object o : all) {
                    doPost((ActiviteModel) o);
                }
            }
        }
        return needReset;
    }

    public void setonActiviteListener(onActiviteListener onActiviteListener1) {
        this.onActiviteListener = onActiviteListener1;
    }

    OnPostNetListener onPostNetListener;
    public interface OnPostNetListener{
        void success();
        void fail();
        void timeOut();
    }

    public void setOnPostNetListener(OnPostNetListener onPostNetListener){
        this.onPostNetListener = onPostNetListener;
    }
}
