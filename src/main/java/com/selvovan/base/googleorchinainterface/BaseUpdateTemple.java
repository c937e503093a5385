/*
 * Declares an update-prompt contract: register an event listener, then show either a forced or a
 * common dialog built from an AlertDialog.Builder, with an untyped dialog object and a dismiss
 * callback.
 */
package com.selvovan.base.googleorchinainterface;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.selvovan.base.listener.BaseEventListener;

public interface BaseUpdateTemple {

    void setEventListener(BaseEventListener eventLister);

    void showForceDialog(Context context, AlertDialog.Builder dialoginfo, Object dialog, DialogInterface.OnDismissListener listener);

    void showCommonDialog(Context context, AlertDialog.Builder dialoginfo, Object dialog, DialogInterface.OnDismissListener listener);
}
