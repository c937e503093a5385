/*
 * Shows styled toasts from anywhere in the app through static methods. Both paths create a Toast
 * and borrow the view of a stock makeText toast. They make its message text white, set the
 * toast_bg background and 60/30 pixel padding, and cache the result in static fields, so later
 * calls only change the text and show again. The default path uses the application instance from
 * BaseApplication. The short and long path takes the caller's Context, converts it to the
 * application context, and sets the duration on each call.
 */
package com.selvovan.gcs.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.gcs.R;

/**
 * Toast 工具类
 */
public class ToastUtil {
    /**
     * Two independent caches. mToast is built from the application context for showDefaultToast.
     * toast and view are built from the first caller's application context for shortToast and longToast.
     */
    private static Toast toast;
    private static View view;
    private static Toast mToast;

    /**
     * 显示短的 Toast
     *
     * @param msg Toast 显示信息
     */
    public static void showDefaultToast(CharSequence msg) {

        // Null or empty text shows nothing and leaves the cached toast untouched.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mToast == null) {
            mToast = getDefaultToast();
        }
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * 显示短的 Toast
     *
     * @param resId Toast 显示信息
     */
    public static void showDefaultToast(int resId) {
        // Unlike the text overload there is no empty check, and resId must name a string resource.
        if (mToast == null) {
            mToast = getDefaultToast();
        }
        mToast.setText(resId);
        mToast.show();
    }

    /**
     * 获取默认 Toast
     *
     * @return 默认 Toast
     */
    private static Toast getDefaultToast() {
        // Assigns mToast itself as well as returning it, so the caller's assignment stores the
        // same object.
        mToast = new Toast(BaseApplication.getInstanceApp());
        View view = Toast.makeText(BaseApplication.getInstanceApp(), "", Toast.LENGTH_SHORT).getView();

        TextView messageTextView = view.findViewById(android.R.id.message);
        messageTextView.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.toast_bg);
        view.setPadding(60, 30, 60, 30);
        mToast.setView(view);

        return mToast;
    }

    private static void getToast(Context context) {
        // Converting to the application context keeps the static toast and view from holding on to
        // an Activity.
        context = context.getApplicationContext();
        if (toast == null) {
            toast = new Toast(context);
        }
        if (view == null) {
            view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
            TextView messageTextView = view.findViewById(android.R.id.message);
            messageTextView.setTextColor(Color.WHITE);
            view.setBackgroundResource(R.drawable.toast_bg);
            view.setPadding(60, 30, 60, 30);
        }
        toast.setView(view);
    }

    public static void shortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void shortToast(Context context, int resId) {
        // The string is resolved here, outside showToast's try block, so an unknown resId throws
        // to the caller.
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * Empty text returns before any toast is built. Failures while building or showing are printed
     * and swallowed.
     */
    private static void showToast(Context context, CharSequence msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        try {
            getToast(context);
            toast.setText(msg);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
