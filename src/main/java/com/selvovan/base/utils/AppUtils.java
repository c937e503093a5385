package com.selvovan.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.lifecycle.ActivityManager;

import java.io.File;

/**
 * The app's version, the activity on top, its settings page and apk install.
 */
public class AppUtils {

    /** True when an activity of this class is the one the user sees. */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        Activity top = ActivityManager.getInstance().getTopActivity();
        return top != null && top.getClass() == cls;
    }

    private static PackageInfo packageInfo() {
        Context context = BaseApplication.getInstanceApp();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Opens this app's page in the store; the prompt that sent the user there is told it was dismissed. */
    public void jumpToGooglePlay(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        onDismissListener.onDismiss(null);
    }

    /** Opens the system page of this app (permissions and the like). */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the downloaded apk to the system installer. */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileUtils.getUriFromPath(path);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
