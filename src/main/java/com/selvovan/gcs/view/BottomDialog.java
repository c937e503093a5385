/*
 * Builds a bottom sheet dialog in code: a grey tip line above a red delete row and a cancel row,
 * stacked full width. Each row's click only calls its listener, if one is set, so closing the
 * dialog is left to that listener. The window is made transparent, pinned to the bottom and
 * stretched to the screen width.
 */
package com.selvovan.gcs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.gcs.R;

/**
 * Confirmation sheet at the bottom of the screen: a tip, a delete button and a cancel button.
 */
public class BottomDialog extends Dialog {

    public interface OnCancelListener {
        void cancel();
    }

    public interface OnDeleteListener {
        void delete();
    }

    private final TextView mTips;
    private OnCancelListener mCancelListener;
    private OnDeleteListener mDeleteListener;

    public BottomDialog(Context context) {
        super(context);
        // Must run before setContentView; Android rejects window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Sixteen density-independent pixels in screen pixels, used as padding on all sides of
        // every row.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTips = row(context, root, pad);
        mTips.setTextColor(Color.GRAY);
        TextView delete = row(context, root, pad);
        delete.setId(R.id.bottom_dialog_delete);
        delete.setText(R.string.shipui_delete);
        delete.setTextColor(Color.RED);
        delete.setOnClickListener(v -> {
            if (mDeleteListener != null) {
                mDeleteListener.delete();
            }
        });
        TextView cancel = row(context, root, pad);
        cancel.setId(R.id.bottom_dialog_cancel);
        cancel.setText(R.string.shipui_cancel);
        cancel.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.cancel();
            }
        });
        setContentView(root);
        Window window = getWindow();
        // getWindow can return null, in which case the window styling is skipped rather than
        // failing.
        if (window != null) {
            // Replaces the default dialog frame so only the white rows show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Appends a centred, padded, full-width text row to root, so the call order sets the
     * top-to-bottom order of the rows.
     */
    private static TextView row(Context context, LinearLayout root, int pad) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setTips(int resId) {
        mTips.setText(resId);
    }

    public void setCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        mDeleteListener = listener;
    }
}
