/*
 * Progress dialog for a batch of media downloads, showing which item is in progress, its
 * percentage and a close icon that cancels the batch. The constructor picks the download manager
 * by connection type, and init binds the views and sizes the window. Callers start a batch with
 * setValue, then push setOrder and setPercent updates. Both skip repeated values, and setValue
 * resets their caches so the first update always draws.
 */
package com.selvovan.media.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvovan.base.utils.NavigationBarUtil;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.media.R;

import java.util.Locale;

public class DownloadDialog extends Dialog implements android.view.View.OnClickListener {

    private ImageView mClose;
    private TextView mOrder;
    private TextView mPercent;
    private ProgressBar mProgress;
    private TextView mContent;
    private Window mWindow;
    private int mCount;
    /**
     * Last values drawn; -1 means nothing has been drawn yet, so any real value differs from it.
     */
    private int mLastDownOrder = -1;
    private int mLastProgress = -1;
    private DownloadDialogListener mDialogListener;
    private PVW4DownloadManager mDownManager;

    public interface DownloadDialogListener {
        void onCloseCallBack();
    }

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.media_download_dialog);
        setCanceledOnTouchOutside(false);
        init();

        // connection type 2 downloads over AOA, anything else over HTTP
        if (2 == GCSConnectionManager.ConnectionType.getCurrentType()) {
            mDownManager = PVW4DownloadAOAUtils.get();
        } else {
            mDownManager = PVW4DownloadHttpUtils.get();
        }
    }

    /**
     * Theme 0 makes the dialog use the default dialog theme.
     */
    public DownloadDialog(final Context context) {
        this(context, 0);
    }

    public DownloadDialog(final Context context, DownloadDialogListener dialogListener) {
        this(context, 0);
        mWindow = this.getWindow();
        mDialogListener = dialogListener;
    }

    private void init() {
        mWindow = this.getWindow();
        mClose = findViewById(R.id.close);
        mOrder = findViewById(R.id.order);
        mPercent = findViewById(R.id.percent);
        mProgress = findViewById(R.id.progress);
        mContent = findViewById(R.id.content);
        mClose.setOnClickListener(this);

        if (null != mWindow) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // Width is 80% of the display width in portrait and of its height otherwise; a
            // portrait display 1080 pixels wide gives 864.
            if (Configuration.ORIENTATION_PORTRAIT == getContext().getResources().getConfiguration().orientation)
                lp.width = (int) (metrics.widthPixels * 0.8);
            else
                lp.width = (int) (metrics.heightPixels * 0.8);

            mWindow.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored. Only the close icon registers this listener, so any
        // accepted tap cancels the batch.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }

        cancelDown();
    }

    public void showNoBar() {
        if (null == mWindow) {
            show();
            return;
        }
        // The NavigationBarUtil calls bracket show() so the navigation bar is hidden as the dialog
        // appears; without a window the dialog is simply shown.
        NavigationBarUtil.focusNotAle(mWindow);
        show();
        NavigationBarUtil.hideNavigationBar(mWindow);
        NavigationBarUtil.clearFocusNotAle(mWindow);
    }

    public void setCloseIsShow(boolean mIsShow) {
        if (null != mClose) {
            // INVISIBLE keeps the icon's space in the layout, so the other views do not shift.
            mClose.setVisibility(mIsShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Notifies the listener first, then cancels every download on the chosen manager; synchronized
     * so concurrent calls run one at a time.
     */
    public synchronized void cancelDown() {
        if (null != mDialogListener) {
            mDialogListener.onCloseCallBack();
        }
        mDownManager.cancelMediaAllDownload(false);
    }

    /**
     * Resetting both caches to -1 forces the following setOrder and setPercent calls to redraw;
     * with a count of 5 the dialog shows 1/5 and 0%.
     */
    public void setValue(int mCount) {
        this.mCount = mCount;
        mLastDownOrder = -1;
        mLastProgress = -1;
        this.setOrder(mCount);
        this.setPercent(0);
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setContent(int resId) {
        mContent.setText(resId);
    }

    public void setOrder(int num) {
        if (mLastDownOrder != num) {
            // num counts down: with a count of 5, num 5 shows 1/5 and num 1 shows 5/5.
            int order = this.mCount - num + 1;
            mOrder.setText(order + "/" + this.mCount);
            mLastDownOrder = num;
        }
    }

    public void setPercent(int num) {
        if (mLastProgress != num) {
            // Locale.ENGLISH keeps ASCII digits, and %d%% turns 42 into 42%.
            mPercent.setText(String.format(Locale.ENGLISH, "%d%%", num));
            this.setProgress(num);
            mLastProgress = num;
        }
    }

    private void setProgress(int num) {
        this.mProgress.setProgress(num);
    }
}
