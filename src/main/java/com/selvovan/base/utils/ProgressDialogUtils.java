/*
 * Keeps at most one progress dialog in a static field. Showing a new one first dismisses and
 * forgets the old one. dismissDialog clears the field even when the dismiss itself fails.
 */
package com.selvovan.base.utils;

import android.app.Activity;
import android.content.Context;

import com.selvovan.base.views.CustomProgress;

/**
 * One app-wide waiting spinner: a new one replaces the one shown.
 */
public class ProgressDialogUtils {
    private static CustomProgress sDialog;

    public static void showEmptyDialog(Context context) {
        showDialog(context, "");
    }

    public static void showDialog(Context context, String message) {
        // A finishing activity gets no new spinner, and the one already shown is left in place.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog();
        sDialog = CustomProgress.show(context, message, true, null);
        sDialog.show();
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its activity is already gone
                }
            }
            sDialog = null;
        }
    }
}
