package com.galvavio.share.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.FileUtils;

/**
 * 播放
 */
public class PlayUtils {

    public static void startPlayByIntent(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces every flag already set, so each branch leaves exactly one flag: the
        // read grant from Android N on, NEW_TASK before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Uri uri = FileUtils.getVideoUri(path);
        Logger.t("share").w("uri= " + uri);
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }
}
