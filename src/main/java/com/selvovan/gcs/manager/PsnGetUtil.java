/*
 * Reads a four-part code by requesting keys PV_RO_PSN_0 to PV_RO_PSN_3 and storing each Integer
 * reply in codes. askPsnCode registers resultListener and sends the four requests. The first
 * matching reply starts a background thread that checks every 200 ms, re-requests the missing
 * parts for up to five rounds, and unregisters the listener at the end. If all parts arrived,
 * setPsnCode joins them, saves the result and notifies psnGetListener. The callback thread and the
 * check thread share codes, and both touch its slots while holding the instance monitor.
 */
package com.selvovan.gcs.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.utils.BinaryUtil;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W4BodySdkSendParamUtils;

import java.util.ArrayList;
import java.util.List;

public class PsnGetUtil {
    String psnCode = "";
    static PsnGetUtil psnGetUtil;
    PsnGetListener psnGetListener;
    /**
     * volatile so that the new array assigned in askPsnCode is visible to the check thread; each
     * slot holds one converted part.
     */
    volatile String[] codes = new String[4];
    Thread checkThread = null;

    public String getPsnCode() {
        return psnCode;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static PsnGetUtil get() {
        if (psnGetUtil == null) {
            psnGetUtil = new PsnGetUtil();
        }
        return psnGetUtil;
    }

    /**
     * 获取psn码
     */
    public void askPsnCode() {
        PVSDK_W4_API.get().addParameterResultListener(resultListener);
        // A fresh array stops parts from an earlier read from being counted as received.
        codes = new String[4];
        for (int i = 0; i < 4; i++) {
            W4BodySdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_RO_PSN_" + i, 0));
        }
    }

    private synchronized boolean isCodeEmpty(int index) {
        return TextUtils.isEmpty(codes[index]);
    }

    public void setPsnCode(String[] codesArr) {
        // Joins the parts in array order; StringBuilder appends "null" for a null element, and an
        // empty array gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < codesArr.length; i++) {
            builder.append(codesArr[i]);
        }
        psnCode = builder.toString();
        SPHelperUtils.getInstance().savePsn(psnCode);
        if (psnGetListener != null) {
            psnGetListener.PsnNotify(psnCode);
        }
    }

    public PsnGetListener getPsnGetListener() {
        return psnGetListener;
    }

    public void setPsnGetListener(PsnGetListener psnGetListener) {
        this.psnGetListener = psnGetListener;
    }

    public interface PsnGetListener {
        void PsnNotify(String psnCode);
    }

    /**
     * 回调
     */
    DophinCallback.onParameterResultListener resultListener = new DophinCallback.onParameterResultListener() {
        @Override
        public void onGetParameter(String key, short paramIndex, short maxIndex, final Object result) {
            if (key.startsWith("PV_RO_PSN_")) {
                // The key suffix becomes the slot index: a non-numeric suffix throws
                // NumberFormatException, and any suffix above 3 throws
                // ArrayIndexOutOfBoundsException.
                int index = Integer.valueOf(key.replace("PV_RO_PSN_", ""));
                // A reply that is not an Integer leaves its slot empty, so the check thread asks
                // for that part again.
                if (result instanceof Integer) {
                    synchronized (PsnGetUtil.this) {
                        codes[index] = BinaryUtil.getString((Integer) result);
                    }
                }
                // The first reply of a read starts the check thread; it is cleared when the
                // thread ends, so the next read (e.g. of another boat) starts its own.
                if (checkThread == null) {
                    checkThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //获取一次psn，没有成功获取的继续获取，最多5轮
                            List<Integer> unPickList = null;
                            try {
                                for (int i = 0; i < 5; i++) {
                                    // The sleep comes before each scan, which gives the initial
                                    // requests time to be answered.
                                    Thread.sleep(200);
                                    //1.找出还没拿到的
                                    for (int j = 0; j < codes.length; j++) {
                                        // Empty slots are added once and filled slots are removed,
                                        // so after each scan the list holds exactly the indices
                                        // still missing.
                                        if (isCodeEmpty(j)) {
                                            if (unPickList == null) {
                                                unPickList = new ArrayList<>();
                                            }
                                            Log.w("lzqW4_body_psn", "加入一个 " + j);
                                            if (!unPickList.contains(j)) {
                                                unPickList.add(j);
                                            }
                                        } else {
                                            if (unPickList != null && unPickList.contains(j)) {
                                                Log.w("lzqW4_body_psn", "干掉一个 " + j);
                                                unPickList.remove((Integer) j);
                                            }
                                        }
                                    }
                                    if (unPickList == null || unPickList.size() == 0) {
                                        break;
                                    }
                                    //2.没拿到的重新请求
                                    for (int i1 = 0; i1 < unPickList.size(); i1++) {
                                        W4BodySdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_RO_PSN_" + unPickList.get(i1), 0));
                                        Log.w("lzqW4_body_psn", "未拿到的psn是  + i " + unPickList.get(i1));
                                    }
                                }

                                if (codes != null) {
                                    Log.w("lzqW4_body_psn", "最终的psn " + new Gson().toJson(codes));
                                }
                                //3.全部拿到后保存
                                if (unPickList == null || unPickList.size() == 0) {
                                    setPsnCode(codes);
                                }

                                /**
                                 * 在这里移除listener
                                 */
                                PVSDK_W4_API.get().removeParametereListener(resultListener);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // This also runs after an interruption, so a later askPsnCode can
                            // start a new thread.
                            checkThread = null;
                        }
                    });
                    checkThread.start();
                }
            }

        }
    };

}
