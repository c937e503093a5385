/*
 * Builds AlertDialogs that back presses and outside touches cannot cancel, each with an optional
 * title, a message and positive and negative buttons. verticalDialog, customDialog and
 * returnCustomDialog show the dialog themselves. defaultDialog only returns it, so its caller must
 * call show(). The custom variants report clicks through OnClickListener, passing the pressed
 * button, and dismiss the dialog afterwards.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {

    private static AlertDialog sAlertDialog;

    /**
     * Receives the Button that was pressed, fetched from the dialog at click time.
     */
    public interface OnClickListener {
        void onClick(View btn);
    }

    public static void verticalDialog(Context context,
                                      CharSequence title,
                                      CharSequence message,
                                      CharSequence sure,
                                      CharSequence cancel){
        AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).create();
        // A null or empty title leaves the title area unset.
        if(!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);

        // Both buttons only close the dialog; this method gives callers no click result.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, sure, (dialog, which) -> {
            alertDialog.dismiss();
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, (dialog, which) -> {
            alertDialog.dismiss();
        });
        // Sizing is set after show(), once the dialog has applied its default window size, so
        // these attributes replace that size.
        alertDialog.show();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        // Width is 90% of the shorter screen side, so 1080 x 2340 gives 972 px and the dialog fits
        // in portrait and landscape alike; height wraps the content.
        int width = (int) ((screenWidth > screenHeight ? screenHeight : screenWidth) * 0.9);
        if (null != alertDialog.getWindow()) {
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            attributes.width = width;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(attributes);
        }


    }


    /**
     * Same setup as verticalDialog but with no sizing, and the dialog is returned unshown.
     */
    public static AlertDialog defaultDialog(Context context,
                                            CharSequence title,
                                            CharSequence message,
                                            CharSequence sure,
                                            CharSequence cancel
                                               ){
        AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).create();
        if(!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);

        // The handlers are empty, but AlertDialog dismisses itself after a button click, so both
        // buttons close it with no further action.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, sure, (dialog, which) -> {

        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, (dialog, which) -> {

        });

        return alertDialog;
    }

    public static AlertDialog customDialog(Context context,
                                           CharSequence title,
                                           CharSequence message,
                                           CharSequence sure,
                                           CharSequence cancel,
                                           OnClickListener surListener,
                                           OnClickListener cancelListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).create();
        // getWindow() is usable right after create(); FLAG_FULLSCREEN keeps the status bar hidden
        // while the dialog is up.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, sure, (dialog, which) -> {
            if (null != surListener) {
                // The listener runs before dismiss, so it can still read the dialog's state; with
                // a null listener the button just closes the dialog.
                surListener.onClick(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
            }
            alertDialog.dismiss();
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, (dialog, which) -> {
            if (null != cancelListener) {
                cancelListener.onClick(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE));
            }
            alertDialog.dismiss();
        });
        alertDialog.show();

        return alertDialog;
    }

    /**
     * Builds, shows and returns a dialog the same way customDialog does.
     */
    public static AlertDialog returnCustomDialog(Context context,
                                           CharSequence title,
                                           CharSequence message,
                                           CharSequence sure,
                                           CharSequence cancel,
                                           OnClickListener surListener,
                                           OnClickListener cancelListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).create();
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, sure, (dialog, which) -> {
            if (null != surListener) {
                surListener.onClick(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
            }
            alertDialog.dismiss();
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, (dialog, which) -> {
            if (null != cancelListener) {
                cancelListener.onClick(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE));
            }
            alertDialog.dismiss();
        });
        alertDialog.show();

        return alertDialog;
    }





}
