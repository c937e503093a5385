/*
 * Builds progress indicators for long edits. progressDialog returns a horizontal dialog, already
 * shown, that cannot be cancelled and runs from 0 to 100; its one button stops the running
 * RxFFmpeg command. showProgressDialog only constructs a LoadingProgressBar for the given context.
 */
package com.galvavio.edit.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.galvavio.edit.R;
import com.selvovan.base.views.LoadingProgressBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class DialogUtil {

    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在处理，请稍后...");
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // The bar starts at 20 out of a maximum of 100, so callers should update it on the same 0
        // to 100 scale.
        dialog.setProgress(20);
        // Because the dialog cannot be cancelled, this button is its only built-in way out; it
        // calls exit on the shared RxFFmpegInvoke instance.
        dialog.setButton(context.getString(R.string.AP03_AI_2), (dialog12, which) -> {
            RxFFmpegInvoke.getInstance().exit();
        });
        dialog.show();
        return dialog;
    }

    public static LoadingProgressBar showProgressDialog(Context context) {


        // Unlike progressDialog, this only creates the bar and does not show it.
        return new LoadingProgressBar(context);
    }

}
