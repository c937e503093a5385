/*
 * Builds one About row in code: a horizontal line of title, version, a small spinner and two text
 * buttons, with a thin divider underneath. The buttons and spinner start hidden and change only
 * through the public show and hide methods, each of which touches one view, so the caller decides
 * which mix appears. Taps on either button go to a single listener that may be set at any time.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvovan.gcs.R;

/**
 * One row of the About page: a title, a version and, when offered, a download or an upgrade
 * button, or a spinner while checking.
 */
public class AboutVersionView extends LinearLayout {

    /**
     * Receives taps on the two buttons; a tap made before a listener is set is dropped.
     */
    public interface OnAboutVersionListener {
        void onDownload();

        void onUpgrade();
    }

    private final TextView mTitle;
    private final TextView mVersion;
    private final TextView mDownload;
    private final TextView mUpdate;
    private final ProgressBar mLoading;
    private final View mDivider;
    private OnAboutVersionListener mListener;

    public AboutVersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Twelve density-independent pixels in screen pixels, used for the row padding and,
        // doubled, for the spinner size; at density 2 this is 24 px padding and a 48 px spinner.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        // Width 0 with weight 1 makes the title take all the width the other views leave, pushing
        // version, spinner and buttons to the right edge.
        row.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mVersion = new TextView(context);
        mVersion.setTextColor(Color.LTGRAY);
        row.addView(mVersion);
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        row.addView(mLoading, new LayoutParams(pad * 2, pad * 2));
        mDownload = button(context, row, R.string.shipui_download, R.id.about_version_download);
        mDownload.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDownload();
            }
        });
        mUpdate = button(context, row, R.string.shipui_upgrade, R.id.about_version_update);
        mUpdate.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onUpgrade();
            }
        });
        addView(row);
        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.DKGRAY);
        // One pixel high and full width, below the row.
        addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView button(Context context, LinearLayout row, int text, int id) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.parseColor("#2F8CFF"));
        // Raw pixels, not scaled by density as the row padding is.
        button.setPadding(24, 0, 0, 0);
        button.setVisibility(GONE);
        row.addView(button);
        return button;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setVersion(String version) {
        mVersion.setText(version);
    }

    public void showUpdate() {
        mUpdate.setVisibility(VISIBLE);
    }

    public void hideUpdate() {
        mUpdate.setVisibility(GONE);
    }

    public void showDownload() {
        mDownload.setVisibility(VISIBLE);
    }

    public void hideDownload() {
        mDownload.setVisibility(GONE);
    }

    public void showLoading() {
        mLoading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mLoading.setVisibility(GONE);
    }

    /**
     * Nothing here shows the divider again once it is hidden.
     */
    public void hideDivider() {
        mDivider.setVisibility(GONE);
    }

    public void setOnAboutVersionListener(OnAboutVersionListener listener) {
        mListener = listener;
    }
}
