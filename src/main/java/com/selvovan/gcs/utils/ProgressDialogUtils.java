/*
 * Shows a non-cancelable waiting dialog built in code and keeps it in one static field, so each
 * new show replaces the previous dialog and dismissDialog closes whichever one is current. As with
 * any Android dialog, calls belong on the UI thread.
 */
package com.selvovan.gcs.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One waiting dialog at a time: a spinner, with a text or without.
 */
public class ProgressDialogUtils {
    private static Dialog dialog;

    public static void showDialog(Context context, String message) {
        // Closes any earlier dialog first, so at most one stays referenced.
        dismissDialog();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Back presses and outside taps do not close it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner and the white text visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void showEmptyDialog(Context context) {
        showDialog(context, null);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the screen that showed it is already gone
                }
            }
            // Cleared even when dismissal failed, so a later call never retries on the stale
            // dialog.
            dialog = null;
        }
    }
}
