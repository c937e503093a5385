/*
 * Starts system screens: the dialer with a number filled in, a mail app addressed to one
 * recipient, and a settings screen picked by the device's ROM. Each method builds an Intent and
 * starts it at once; only the settings method uses startActivityForResult, so its screen reports
 * back through the Activity's onActivityResult with the given code.
 */
package com.selvovan.base.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selvovan.base.R;

public class IntentUtil {
    private static final String TAG = "IntentUtil";

    /**
     * 拨打电话
     * @param context
     * @param number
     */
    public static void callTelephone(Context context, String number){
        // ACTION_DIAL shows the number in the dialer but places no call, so no call permission is
        // needed.
        Uri uri = Uri.parse("tel:"+number);
        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
        // NEW_TASK lets a non-Activity context such as the application start the screen; without
        // it such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 发送邮件
     * @param context
     */
    public static void sendEmail(Context context,String address){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with a mailto URI limits the choice to mail apps. The address argument is the
        // recipient.
        intent.setData(Uri.parse("mailto:"+address));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The subject comes from a string resource and the body starts empty.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.question_feedback));
        intent.putExtra(Intent.EXTRA_TEXT,"");
        context.startActivity(intent);
    }

    public static void openUsbTetherSetting(Activity context, int code) {
        try {
            Intent intent = new Intent();
            if (Rom.isSmartisan()) {
                // The ROM checks run in this order and the first match wins; Smartisan, Oppo and
                // Vivo get the top-level settings screen.
                context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), code);
            } else if (Rom.isOppo() || Rom.isVivo()) {
                context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), code);
            } else if (Rom.isMiui()) {
                context.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), code);
            } else {//其他手机
                // Other ROMs target the tethering screen by explicit component; if a device lacks
                // it the start throws, and the catch below only logs.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
                intent.setAction("android.intent.action.VIEW");
                context.startActivityForResult(intent, code);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "openUsbTetherSetting: " + e.getMessage());
        }
    }


}
