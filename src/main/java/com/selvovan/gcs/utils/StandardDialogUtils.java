/*
 * Builds and shows androidx AlertDialogs with an OK button and, in some variants, a negative
 * button, both labelled from string resources. Most methods are static: they create a dialog, show
 * it at once and keep no reference to it. noMessageDialog, ContinuityShowDialog and
 * showActiviteFailedDialog instead keep the current dialog or builder in a field, which lets them
 * avoid stacking duplicate dialogs. Listeners are passed straight to the buttons, and AlertDialog
 * dismisses the dialog after any button click, even for a button given a null listener.
 */
package com.selvovan.gcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.show.L;

public class StandardDialogUtils {

    /**
     * Kept between ContinuityShowDialog calls while its dialog is open, and cleared when that
     * dialog is dismissed.
     */
    public AlertDialog.Builder builder = null;
    /**
     * Per instance, unlike activiteDialog, which is static and shared by every caller.
     */
    AlertDialog nomessagedia;
    static AlertDialog activiteDialog;

    public static void defaultStandardDialog(Context context,
                                             int titleId, int msgId) {
        // Not cancelable, so back presses and outside touches leave it open; only the OK button,
        // which has no listener, closes it.
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msgId)
                .setPositiveButton(R.string.OK, null)
                .create();
        MenuDialog.show();
    }

    public void noMessageDialog(Activity contextNom,int titleId,OnClickListener listener){
        // A dialog that is still showing makes the call a no-op, so repeated calls do not stack
        // dialogs; the dismiss listener clears the field so the next call builds a new one.
        if (nomessagedia != null) {
            if (nomessagedia.isShowing()) {
                return;
            }
        }
        nomessagedia = new AlertDialog.Builder(contextNom)
                .setTitle(titleId)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, listener)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        nomessagedia = null;
                    }
                }).create();
        nomessagedia.show();
    }


    /**
     * The overloads differ in message type and in whether a negative button is added; here the
     * negative button has no listener and only closes the dialog.
     */
    public static void defaultStandardDialog(Context context,
                                             int titleId, int msgId, OnClickListener listener) {
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msgId)
                .setPositiveButton(R.string.OK, listener)
                .setNegativeButton(R.string.AP03_AI_2,null)
                .create();
        MenuDialog.show();
    }


    public static void defaultStandardDialog(Context context,
                                             int titleId, String msg, OnClickListener listener) {
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.OK, listener)
                .setNegativeButton(R.string.AP03_AI_2,null)
                .create();
        MenuDialog.show();
    }


    /**
     * The negative listener is the fourth argument and the positive listener the fifth, the
     * reverse of the order the buttons are set on the builder.
     */
    public static void defaultStandardDialog(Context context,
                                             int titleId, int msgId, OnClickListener negListener, OnClickListener posiListener) {
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msgId)
                .setPositiveButton(R.string.OK, posiListener)
                .setNegativeButton(R.string.AP03_AI_2, negListener)
                .create();
        MenuDialog.show();
    }

    /**
     * Returns the dialog that is already showing, so the caller can dismiss it or check isShowing
     * later.
     */
    public static AlertDialog defaultStandardDialogWithInstance(Context context,
            int titleId, int msgId, OnClickListener listener) {
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msgId)
                .setPositiveButton(R.string.OK, listener)
                .setNegativeButton(R.string.AP03_AI_2,null)
                .create();
        MenuDialog.show();
        return MenuDialog;
    }


    public static void defaultForceDialog(Context context,
                                             int titleId, int msgId, OnClickListener listener) {
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msgId)
                .setPositiveButton(R.string.OK, listener)
                .create();
        MenuDialog.show();
    }


    /**
     * Produces a single-button, non-cancelable dialog, the same as defaultForceDialog.
     */
    public static void defaultStandardDialog(Context context,
                                             int titleId, int msgId, OnClickListener listener, boolean isForce) {
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msgId)
                .setPositiveButton(R.string.OK, listener)
                .create();
        MenuDialog.show();
    }

    public static void defaultStandardDialog(Context context,
                                             int titleId, String msg, OnClickListener listener, boolean isForce) {
        AlertDialog MenuDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.OK, listener)
                .create();

        MenuDialog.show();
    }

    /**
     * The only variant the user can cancel with a back press or an outside touch.
     */
    public void defaultCanCancelStandardDialog(Context context,
                                               int titleId, String msg, OnClickListener listener) {
            AlertDialog MenuDialog = new AlertDialog.Builder(context)
                    .setTitle(titleId)
                    .setCancelable(true)
                    .setMessage(msg)
                    .setPositiveButton(R.string.OK, listener)
                    .create();
            MenuDialog.show();
    }


    /**
     * While a dialog from the stored builder is open, later calls set the new title and message on
     * that builder and call show, which creates and shows another dialog from it rather than
     * changing the open one. The cancelable flag is applied only on the first call, and the
     * dismiss listener the builder keeps nulls the field when any of these dialogs closes.
     */
    public void ContinuityShowDialog(Context context, String title, String message,boolean cancle) {
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setCancelable(cancle)
                    .setMessage(message)
                    .setPositiveButton(R.string.OK, null);
            builder.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    builder = null;
                }
            });
            builder.create().show();
        } else {
            builder.setTitle(title)
                    .setMessage(message)
                    .show();
        }
    }

    public static void showActiviteFailedDialog(Context context, int msgId,
                                                OnClickListener listener){
        // Uses the static field, so the guard holds across all callers: a second call while one of
        // these dialogs is showing is ignored.
        if (activiteDialog != null) {
            if (activiteDialog.isShowing()) {
                return;
            }
        }
        // setCancelable is called twice and the later false wins, so back presses and outside
        // touches cannot dismiss the dialog.
        activiteDialog = new AlertDialog.Builder(context)
                .setTitle(msgId)
                .setCancelable(true)
                .setNegativeButton(R.string.AP03_AI_2, null)
                .setPositiveButton(R.string.retry, listener)
                .setCancelable(false)
                .create();
        // The listener only logs; the field keeps the dismissed dialog, whose isShowing is then
        // false, so the guard lets the next call through.
        activiteDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                L.w("lzqDia", "miss");
            }
        });
        activiteDialog.show();
    }

}
