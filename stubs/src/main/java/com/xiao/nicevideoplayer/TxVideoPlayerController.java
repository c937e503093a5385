// Stand-in for NiceVideoPlayer's TxVideoPlayerController (com.xiao.nicevideoplayer), not served by any registry: a controller with back, download and delete buttons; a tap pauses or resumes.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    public interface OnButtonClickListener {
        void onBackClick();

        void downloadButtonClick();

        void deleteButtonClick();
    }

    private final LinearLayout mTop;

    public TxVideoPlayerController(Context context, OnButtonClickListener listener) {
        super(context);
        mTop = new LinearLayout(context);
        mTop.setOrientation(LinearLayout.HORIZONTAL);
        mTop.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        int size = NiceUtil.dp2px(context, 44);
        ImageView back = button(context, android.R.drawable.ic_menu_revert, size);
        back.setOnClickListener(v -> listener.onBackClick());
        LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(0, 1, 1f);
        ImageView download = button(context, android.R.drawable.ic_menu_save, size);
        download.setOnClickListener(v -> listener.downloadButtonClick());
        ImageView delete = button(context, android.R.drawable.ic_menu_delete, size);
        delete.setOnClickListener(v -> listener.deleteButtonClick());
        mTop.addView(back);
        mTop.addView(new LinearLayout(context), gap);
        mTop.addView(download);
        mTop.addView(delete);
        addView(mTop, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.TOP));
        setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) {
                return;
            }
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPreparing()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused()) {
                mNiceVideoPlayer.restart();
            } else {
                mNiceVideoPlayer.start();
            }
        });
    }

    private static ImageView button(Context context, int icon, int size) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return view;
    }

    /** Full screen shows the button bar; small hides it. */
    public void setFullScreenOrSmall(boolean fullScreen) {
        mTop.setVisibility(fullScreen ? VISIBLE : GONE);
    }
}
