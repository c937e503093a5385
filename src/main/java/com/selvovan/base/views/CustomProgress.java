/*
 * Builds a modal progress dialog with an animated spinner and an optional message, using a fixed
 * layout and style. The static show factory creates the dialog and sets its message, cancel rules
 * and a centered, lightly dimmed window, but it does not display the dialog. The caller then calls
 * show(), which wraps the platform show with NavigationBarUtil calls. The spinner animation starts
 * from the window focus callback.
 */
package com.selvovan.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.base.R;
import com.selvovan.base.utils.NavigationBarUtil;

public class CustomProgress extends Dialog {

    /**
     * Set during field initialization, after the Dialog superclass constructor has run, so it
     * holds the dialog's window or null.
     */
    private Window mWindow = getWindow();

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Needs content with a spinner_imageview whose background is an AnimationDrawable. It runs
        // on both focus gain and focus loss.
        ImageView imageView = findViewById(R.id.spinner_imageview);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    /**
     * 设置进度条显示的文字信息
     */
    public void setMessage(CharSequence strMessage) {
        // Must be called after setContentView. Null or empty text hides the message view instead
        // of leaving a blank line.
        if (strMessage != null && strMessage.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txtView = findViewById(R.id.message);
            txtView.setText(strMessage);
            txtView.invalidate();
        } else {
            findViewById(R.id.message).setVisibility(View.GONE);
        }
    }


    /**
     * 弹出自定义进度条
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        // cancelable governs only back-key cancel; outside touches never cancel.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);//设置屏幕其它地方点击不消失
        dialog.setOnCancelListener(listener);
        // The window can be null, so the gravity and dim settings apply only when it exists.
        if(dialog.getWindow()!=null){
            // Gravity is written into the live attributes object, and setAttributes below applies
            // it together with the dim amount.
            dialog.getWindow().getAttributes().gravity= Gravity.CENTER;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount =0.2f;
            dialog.getWindow().setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void show() {
        // Without a window, the NavigationBarUtil steps are skipped and the dialog is shown
        // plainly.
        if(mWindow==null){
            super.show();
            return;
        }
        // The order matters: focusNotAle runs before the window is shown, the navigation bar is
        // hidden once it is shown, and clearFocusNotAle runs last.
        NavigationBarUtil.focusNotAle(mWindow);
        super.show();
        NavigationBarUtil.hideNavigationBar(mWindow);
        NavigationBarUtil.clearFocusNotAle(mWindow);
    }
}
