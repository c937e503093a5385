/*
 * A loading dialog with an optional message, built with a fixed style and layout in its
 * constructor, that neither the back key nor outside touches can cancel. The show overloads either
 * dismiss it automatically after a delay, optionally notifying a listener, or wrap the show in
 * NavigationBarUtil calls.
 */
package com.selvovan.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvovan.base.R;
import com.selvovan.base.utils.NavigationBarUtil;

import java.util.Objects;

public class LoadingProgressBar extends Dialog {

    private TextView mText;
    private Context context;
    private Window mWindow;

    public LoadingProgressBar(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;

        // Captured once here and read by show(boolean) to choose between the plain and the
        // navigation-bar path.
        mWindow=getWindow();
        setContentView(R.layout.loading_progressbar_view);
        init();
    }

    private void init() {
        mText = findViewById(R.id.progress_message);

        // Because nothing cancels it, the caller or a timed show overload must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    public void setText(String text) {
        mText.setText(text);
        // The message view is made visible whenever text is set.
        mText.setVisibility(View.VISIBLE);
    }

    public void setText(int resId) {
        setText(context.getString(resId));
    }

    /**
     * The delay is in milliseconds, and the dismiss runs on the main thread. The isShowing check
     * skips a dialog that was already closed.
     */
    public void show(long delayDismiss) {
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, delayDismiss);
    }

    public void show(long delayDismiss, OnFailDismissListener listener) {
        // requireNonNull throws when the window is null, unlike the null check in show(boolean).
        NavigationBarUtil.focusNotAle(Objects.requireNonNull(getWindow()));
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {

                if (isShowing()) {
                    dismiss();
                    // The listener is called only when this delayed dismiss closes the dialog, not
                    // when it was closed earlier.
                    if(listener != null){
                        listener.onDismiss();
                    }
                }
            }
        }, delayDismiss);
        // Runs right after show, not after the delay.
        NavigationBarUtil.clearFocusNotAle(getWindow());
    }

    public void show(boolean is_show_direct_now) {
        // Passing true skips the NavigationBarUtil steps entirely.
        if (is_show_direct_now) {
            show();
            return;
        }
        if(mWindow==null){
            show();
            return;
        }
        NavigationBarUtil.focusNotAle(mWindow);
        show();
        NavigationBarUtil.hideNavigationBar(mWindow);
        NavigationBarUtil.clearFocusNotAle(mWindow);
    }

    private OnFailDismissListener failDismissListener;

    public void setFailDismissListener(OnFailDismissListener dismissListener) {
        this.failDismissListener = dismissListener;
    }

    public interface OnFailDismissListener {
        void onDismiss();
    }
}
