package com.selvovan.base.utils;

import android.graphics.Color;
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
        // Blocks instantiation, including through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * One shared toast is reused, so a new message replaces the visible text instead of queuing.
     * Gravity set by one method stays on it for later calls.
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
        // On a thread without a Looper, one is prepared so the toast can be created. Looper.loop()
        // then keeps that thread looping and does not return until the looper quits. The other
        // methods follow the same pattern.
        boolean preparedLooper = false;
        if (Looper.myLooper() == null) {
            preparedLooper = true;
            Looper.prepare();
        }
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);
            sToast.setText(message);
        } else {
            sToast.setText(message);
        }
        sToast.show();
        if (preparedLooper) {
            Looper.loop();
        }
    }

    /**
     * 弹出Toast，参数为int类型
     * 没有则创建，有则在原有的基础上修改
     * 短时间显示Toast消息
     *
     * @param stringId 显示的消息
     */
    public static void shortToast(int stringId) {
        boolean preparedLooper = false;
        if (Looper.myLooper() == null) {
            preparedLooper = true;
            Looper.prepare();
        }
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);
            sToast.setText(stringId);
        } else {
            sToast.setText(stringId);
        }
        sToast.show();
        if (preparedLooper) {
            Looper.loop();
        }
    }

    /**
     * 自定义显示顶部Toast
     *
     * @param msg 文本信息
     */
    public static void topShortToast(String msg){
        boolean preparedLooper = false;
        if (Looper.myLooper() == null) {
            preparedLooper = true;
            Looper.prepare();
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
        sToast.setText(msg);
        // Full-width placement at the top, with no offset.
        sToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        sToast.show();
        if (preparedLooper) {
            Looper.loop();
        }
    }

    /**
     * 中间弹框
     * @param message 文本信息
     */
    public static void centerShortToast(String message) {
        boolean preparedLooper = false;
        if (Looper.myLooper() == null) {
            preparedLooper = true;
            Looper.prepare();
        }
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);

        }
        sToast.setText(message);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
        if (preparedLooper) {
            Looper.loop();
        }
    }
    /**
     * 中间弹框
     * @param stringId 文本信息
     */
    public static void centerShortToast(int stringId) {
        boolean preparedLooper = false;
        if (Looper.myLooper() == null) {
            preparedLooper = true;
            Looper.prepare();
        }
        if (null == sToast) {
            sToast = Toast.makeText(BaseApplication.getInstanceApp(), "",
                    Toast.LENGTH_SHORT);

        }
        sToast.setText(stringId);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
        if (preparedLooper) {
            Looper.loop();
        }
    }

    /**
     * A fresh toast every time, so messages queue instead of replacing each other, and the shared
     * toast's gravity is left untouched.
     */
    public static void showDefaultToast(String msg){
        boolean preparedLooper = false;
        if (Looper.myLooper() == null) {
            preparedLooper = true;
            Looper.prepare();
        }
        Toast.makeText(BaseApplication.getInstanceApp(), msg, Toast.LENGTH_SHORT).show();
        if (preparedLooper) {
            Looper.loop();
        }
    }

    public static void showDefaultToast(int msgId){
        boolean preparedLooper = false;
        if (Looper.myLooper() == null) {
            preparedLooper = true;
            Looper.prepare();
        }
        Toast.makeText(BaseApplication.getInstanceApp(), msgId, Toast.LENGTH_SHORT).show();
        if (preparedLooper) {
            Looper.loop();
        }
    }
}
