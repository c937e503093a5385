/*
 * Shows short toasts with the application context. The shortToast, topShortToast and
 * centerShortToast variants reuse one cached Toast, so a new message replaces the text on screen
 * rather than queuing behind it. showDefaultToast builds a new toast on every call. Each method
 * that runs on a thread without a Looper posts itself to the main thread and returns.
 */
package com.selvovan.base.utils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.base.base.BaseApplication;

/**
 * Toast统一管理类
 */

public final class ToastUtils {

    //不应该被实例化
    private ToastUtils() {
        // Throwing here also blocks instances created through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Created by whichever method runs first. Gravity set by topShortToast or centerShortToast
     * stays on this object, so later shortToast calls appear in that same position.
     */
    private static Toast sToast;

    /**
     * 弹出Toast，参数为String
     * 没有则创建，有则在原有的基础上修改
     * 短时间显示Toast消息
     *
     * @param message 显示的消息
     */
    public static void shortToast(String message) {
        // On a thread without a Looper, the toast is handed to the main thread and the call returns
        // at once. The other methods follow the same pattern.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> shortToast(message));
            return;
        }
        // The toast is created with empty text, and the message is set just after.
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);
            sToast.setText(message);
        } else {
            sToast.setText(message);
        }
        sToast.show();
    }

    /**
     * 弹出Toast，参数为int类型
     * 没有则创建，有则在原有的基础上修改
     * 短时间显示Toast消息
     *
     * @param stringId 显示的消息
     */
    public static void shortToast(int stringId) {
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> shortToast(stringId));
            return;
        }
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);
            // The int overload takes a string resource id, not text.
            sToast.setText(stringId);
        } else {
            sToast.setText(stringId);
        }
        sToast.show();
    }

    /**
     * 自定义显示顶部Toast
     *
     * @param msg 文本信息
     */
    public static void topShortToast(String msg){
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> topShortToast(msg));
            return;
        }
        // The red top-bar view is set only when the shared toast is first created here; the text
        // is set on every call.
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",Toast.LENGTH_SHORT);
            View toastRoot = sToast.getView().getRootView();
            TextView message = toastRoot.findViewById(android.R.id.message);
            message.setText(msg);
            message.setTextColor(Color.WHITE);
            message.setGravity(Gravity.CENTER);
            message.setPadding(20, 10, 20, 10);
            toastRoot.setBackgroundColor(Color.parseColor("#FF4040"));
            toastRoot.setMinimumHeight(100);
            sToast.setView(toastRoot);
        }
        // The text is set on every call, so the message passed when the toast was first built is
        // always replaced.
        sToast.setText(msg);
        // Spans the full width at the top of the screen. This gravity stays on the shared toast
        // for later calls.
        sToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        sToast.show();
    }

    /**
     * 中间弹框
     * @param message 文本信息
     */
    public static void centerShortToast(String message) {
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> centerShortToast(message));
            return;
        }
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);

        }
        sToast.setText(message);
        // The centered position also stays on the shared toast for any later shortToast calls.
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }
    /**
     * 中间弹框
     * @param stringId 文本信息
     */
    public static void centerShortToast(int stringId) {
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> centerShortToast(stringId));
            return;
        }
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);

        }
        sToast.setText(stringId);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    public static void showDefaultToast(String msg){
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> showDefaultToast(msg));
            return;
        }
        // A separate toast each time, unaffected by the shared toast's view or gravity.
        Toast.makeText(BaseApplication.getInstanceApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDefaultToast(int msgId){
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> showDefaultToast(msgId));
            return;
        }
        // Takes a string resource id and builds a new toast on each call, the same as the String
        // overload.
        Toast.makeText(BaseApplication.getInstanceApp(), msgId, Toast.LENGTH_SHORT).show();
    }
}
