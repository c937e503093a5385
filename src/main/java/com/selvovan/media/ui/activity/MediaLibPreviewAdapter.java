/*
 * Feeds a RecyclerView of FileInfo entries and tracks video playback reported by the video view's
 * status listener. onStart and onComplete switch mPlayState between 1 and 0. When the UI
 * visibility flag changes, they tell OnPlayListener, then rebind the item at mRefreshPos. Binding
 * currently only works out whether an entry is a video and logs it. Private helpers map the play
 * state and type codes to icons and visibility.
 */
package com.selvovan.media.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseRecyclerViewAdapter;
import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.R;
import com.selvovan.media.widgets.LVideoViewWithSeekBar;

import java.util.List;

public class MediaLibPreviewAdapter extends BaseRecyclerViewAdapter<MediaLibPreviewAdapter.ViewHolder> implements LVideoViewWithSeekBar.VideoStatusListener {

    private List<FileInfo> mList;
    /**
     * UI overlay visibility flag; it starts shown, and playback start hides it.
     */
    private boolean mUIShow = true;
    /**
     * Play state: 0 before any playback and after completion, 1 while playing.
     */
    private int mPlayState;
    /**
     * Position rebound on playback events; it stays 0 until controlPlay sets it.
     */
    private int mRefreshPos;

    private OnPlayListener mOnPlayListener;

    public MediaLibPreviewAdapter(List<FileInfo> list) {
        this.mList = list;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_lib_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An entry counts as a video only when its type is exactly "record"; a null type counts as
        // not a video.
        boolean isVideo = "record".equals(mList.get(position).getType());
        Logger.w("media-----isVideo= " + isVideo + " isShow= "+getVideoShow(isVideo));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stores the flag and rebinds only the given position.
     */
    public void showHideUI(boolean uiShow, int position) {
        mUIShow = uiShow;
        notifyItemChanged(position);
    }


    // 事件回调
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    @Override
    public void onStart() {
        mPlayState = 1;
        // The listener is told only when the flag actually changes, not on every start.
        if (mUIShow) {
            mUIShow = false;
            if (mOnPlayListener != null) {
                mOnPlayListener.uiHideShow(mUIShow);
            }
        }
        notifyItemChanged(mRefreshPos);
    }

    @Override
    public void onComplete() {
        mPlayState = 0;
        // Completion restores the UI only if it was hidden, again notifying only on change.
        if (!mUIShow) {
            mUIShow = true;
            if (mOnPlayListener != null) {
                mOnPlayListener.uiHideShow(mUIShow);
            }
        }
        notifyItemChanged(mRefreshPos);
    }
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~


    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public int getPlayState() {
        return mPlayState;
    }

    private int getPlayIconResId() {
        return mPlayState == 1 ? R.mipmap.media_icon_pause : R.mipmap.media_icon_play;
    }

    private boolean getPreviewShow(boolean isVideo) {
        // The preview is shown for non-video entries, or for videos when nothing is playing.
        return !isVideo || mPlayState == 0;
    }

    private boolean getVideoShow(boolean isVideo) {
        Logger.w("media----state  = " + mPlayState);
        return isVideo && mPlayState > 0;
    }

    /**
     * Type codes 2, 3, 5, 6 and 7 each map to an icon, and any other code returns 0.
     */
    private int getImageResId(int type) {
        if (type == 2) {
            return R.mipmap.media_slow_motion;
        } else if (type == 3) {
            return R.mipmap.media_delay_shot;
        } else if (type == 5) {
            return R.mipmap.media_hdr;
        } else if (type == 6) {
            return R.mipmap.media_burst;
        } else if (type == 7) {
            return R.mipmap.media_aeb_burst;
        }
        return 0;
    }

    private void controlPlay(ViewHolder holder, int position) {
        mRefreshPos = position;
    }

    private void downloadLrv(FileInfo fileInfo, int position) {
        if (mOnPlayListener != null) {
            mOnPlayListener.downFile(fileInfo, position);
        }
    }

    public interface OnPlayListener {
        void downFile(FileInfo fileInfo, int position);

        void uiHideShow(boolean show);
    }
}
