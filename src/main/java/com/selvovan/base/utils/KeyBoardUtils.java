/*
 * Shows and hides the soft keyboard through InputMethodManager, opening it for a given EditText
 * and closing it for whatever view has focus in an Activity.
 */
package com.selvovan.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selvovan.base.base.BaseApplication;

public class KeyBoardUtils {

    public static void openKeybord(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getInstanceApp().getSystemService(Context.INPUT_METHOD_SERVICE);//开启软键盘
        imm.showSoftInput(mEditText, InputMethodManager.HIDE_NOT_ALWAYS);
        // showSoftInput is followed by toggleSoftInput, which flips the keyboard's current state
        // rather than forcing it open.
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 关闭软键盘
     *
     * @param mactivity
     */
    public static void closeKeybord(Activity mactivity) {
        InputMethodManager imm = (InputMethodManager) mactivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding needs the focused view's window token, so nothing happens when no view has focus
        // or the view is not attached.
        View view = mactivity.getCurrentFocus();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null) {
                imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);//吧输入法关了
            }
        }
    }
}
