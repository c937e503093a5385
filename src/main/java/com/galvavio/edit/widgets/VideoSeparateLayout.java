/*
 * Shows a horizontal strip of VideoSeparateBean items that only code can scroll, in step with
 * playback time, and lets the user mark split points at the item currently first in view. The
 * scroll listener keeps mCurrentPosition, the time labels and the split button's state in sync
 * with the strip. The split and revert buttons add or remove entries in mSeparateNodeArray and
 * toggle the item's cut flag. Confirm hands the sorted split positions and the video path to
 * WorkVideoSeparateListener. initShowData must run before workRvScrollFun, because it sets the
 * total time and strip width that the scroll math divides by, and items arrive one at a time
 * through updateData.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavio.edit.R;
import com.galvavio.edit.model.entries.VideoSeparateBean;
import com.galvavio.edit.ui.adapter.VideoSeparateAdapter;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoSeparateLayout extends FrameLayout implements View.OnClickListener {

    private TextView mTvTime1;
    private TextView mTvTime2;
    private RecyclerView mRvImage;
    private ImageView mIvPart;
    private ImageView mIvRevert;
    private ImageView mIvCancel;
    private ImageView mIvConfirm;

    private WorkVideoSeparateListener mVideoSeparateListener;

    private VideoSeparateAdapter mSeparateAdapter;

    /**
     * Adapter position of the first visible item, which is where a split is placed.
     */
    private int mCurrentPosition = 0;
    private String mHadVideoPath = "";
    /**
     * Playback time in ms at the previous scroll step, so each step scrolls only by the change
     * since then.
     */
    private int mLasTimeMs = 0;
    private int mTotalTimeS = 0;
    private int mTotalTimeMs = 0;
    /**
     * Scrollable strip width in pixels for the whole video: 80dp per second plus one extra slot.
     */
    private int mViewTotalWidth = 0;

    /**
     * The same list instance is given to the adapter, so adds and clears here must be followed by
     * adapter notifications.
     */
    private List<VideoSeparateBean> mDataArray=new ArrayList<>();
    //记录分割点
    private List<Integer> mSeparateNodeArray=new ArrayList<>();

    public VideoSeparateLayout(Context context) {
        this(context, null);
    }

    public VideoSeparateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_layout_video_separate, this);
        mTvTime1=view.findViewById(R.id.tv_vs_time_1);
        mTvTime2=view.findViewById(R.id.tv_vs_time_2);
        mRvImage=view.findViewById(R.id.rv_vs_video_image);
        mIvPart=view.findViewById(R.id.iv_vs_part);
        mIvRevert=view.findViewById(R.id.iv_vs_revert);
        mIvCancel=view.findViewById(R.id.iv_vs_cancel);
        mIvConfirm=view.findViewById(R.id.iv_vs_confirm);

        initRecycleView();
        setListener();
    }

    private void initRecycleView() {
        ScreenUtils screenUtils = new ScreenUtils(getContext());
        int screenOriginalWidth = screenUtils.getScreenOriginalWidth();
        // Half-screen padding on both sides lets the strip start and end at the middle of the
        // screen.
        mRvImage.setPaddingRelative(screenOriginalWidth / 2, 0, screenOriginalWidth / 2, 0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvImage.setLayoutManager(manager);

        mSeparateAdapter = new VideoSeparateAdapter(getContext(), mDataArray);
        mRvImage.setAdapter(mSeparateAdapter);
    }

    private void setListener() {
        mIvPart.setOnClickListener(this);
        mIvRevert.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);

        //屏蔽滑动事件，只能通过代码控制滑动
        mRvImage.setOnTouchListener((v, event) -> true);

        // Because touches are swallowed, this listener fires only for scrollBy and
        // scrollToPosition calls made by this class.
        mRvImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(layoutManager!=null){
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    if(firstPosition>=0&&firstPosition<mDataArray.size()){
                        mCurrentPosition = firstPosition;
                        // Splitting is offered only for items strictly between the first and last
                        // item; the icon shows as enabled while fewer than three split points
                        // exist.
                        isShowSeparate(firstPosition>0&&firstPosition<mDataArray.size()-1,mSeparateNodeArray.size()<3);
                        VideoSeparateBean bean=mDataArray.get(firstPosition);
                        updateTime(bean.getCurrentTime());
                    }
                }
            }
        });
    }

    public interface WorkVideoSeparateListener {
        void onVsPartClick();

        void onVsRevertClick();

        void onVsCancelClick();

        void onVsConfirmClick(String videoPath, List<Integer> separateNodeArray);

        void videoSlidePlay(int currentPosition);
    }


    public void setVideoSeparateListener(WorkVideoSeparateListener separateListener) {
        mVideoSeparateListener = separateListener;
    }


    public void initShowData(int videoTotalTimeMS, String videoPath) {
        mTotalTimeMs = videoTotalTimeMS;
        mCurrentPosition = 0;
        mLasTimeMs = 0;
        updateTime(0);
        mHadVideoPath = videoPath;

        mTotalTimeS = mTotalTimeMs / 1000;
        // Example: 10500 ms gives 10 s, so the width is 11 * 80dp.
        mViewTotalWidth = DensityUtils.dp2px(80) * (mTotalTimeS + 1);

        // Clears any split points and items from the previous video and rewinds the strip, so a
        // reused layout starts empty.
        if (mSeparateNodeArray != null && mSeparateNodeArray.size() > 0) {
            mSeparateNodeArray.clear();
            isShowRevert(false);
        }
        if (mDataArray != null && mDataArray.size() > 0) {
            mDataArray.clear();
            if(mSeparateAdapter!=null){
                mSeparateAdapter.notifyDataSetChanged();
            }
            mRvImage.scrollToPosition(0);
        }
    }

    /**
     * The scroll amount is signed, so an earlier time than the last call scrolls back;
     * initShowData resets the last time to 0 so the first call measures from the start.
     */
    public void workRvScrollFun(int videoCurrentTime) {
        if (mRvImage != null) {
            // The scroll is proportional to the elapsed time since the last call. With a total of
            // 10000 ms, a width of 2400 px and a 500 ms step, the step is 0.05, giving 120 px. The
            // offsets are computed from absolute times, so fractional pixels do not accumulate.
            double arcStart = mLasTimeMs * 1d / mTotalTimeMs;
            double arcEnd = videoCurrentTime * 1d / mTotalTimeMs;
            int distance = (int)(mViewTotalWidth * arcEnd) - (int)(mViewTotalWidth * arcStart);
            mRvImage.scrollBy(distance, 0);
            mLasTimeMs = videoCurrentTime;
        }
    }

    /**
     * The value is shown as given, followed by an "s" suffix, in both time labels.
     */
    private void updateTime(int timeS) {
        String timeSFormat=timeS+"s";
        mTvTime1.setText(timeSFormat);
        mTvTime2.setText(timeSFormat);
    }

    /**
     * Appends one item and notifies only that insertion, so items stream in without a full rebind.
     */
    public void updateData(VideoSeparateBean bean) {
        if (bean != null) {
            mDataArray.add(bean);
            if(mSeparateAdapter!=null){
                mSeparateAdapter.notifyItemInserted(mDataArray.size()-1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any state changes.
        if(NoFastClickUtil.isFastClick()){
            return;
        }
        int viewId = v.getId();
        if (R.id.iv_vs_part == viewId) {
            if (mVideoSeparateListener != null) {
                workSeparateOrRevert(true);
                mVideoSeparateListener.onVsPartClick();
            }
        } else if (R.id.iv_vs_revert == viewId) {
            if (mVideoSeparateListener != null) {
                workSeparateOrRevert(false);
                mVideoSeparateListener.onVsRevertClick();
            }
        } else if (R.id.iv_vs_cancel == viewId) {
            if (mVideoSeparateListener != null) {
                mVideoSeparateListener.onVsCancelClick();
            }
        } else if (R.id.iv_vs_confirm == viewId) {
            if (mVideoSeparateListener != null) {
                // Split points are stored in click order, so they are sorted in place before being
                // handed out; with no split points, confirm acts as cancel.
                if(mSeparateNodeArray.size()>0){
                    Collections.sort(mSeparateNodeArray);
                    mVideoSeparateListener.onVsConfirmClick(mHadVideoPath,mSeparateNodeArray);
                }else{
                    mVideoSeparateListener.onVsCancelClick();
                }
            }
        }
    }


    private void workSeparateOrRevert(boolean separateFlag){
        if(separateFlag){
            // The first and last items can never become split points.
            if(mCurrentPosition<=0||mCurrentPosition>=mDataArray.size()-1){
                return;
            }
            // Duplicate points only show a message and leave the list unchanged.
            if(mSeparateNodeArray.contains(mCurrentPosition)){
                ToastUtils.shortToast(R.string.App_MediaLib_207);
            }else{
                mSeparateNodeArray.add(mCurrentPosition);
                // A fourth point is added and immediately removed, which caps the list at three
                // points, or four segments.
                if(mSeparateNodeArray.size()>3){
                    //最多只能分割成4个视频文件
                    ToastUtils.shortToast(R.string.App_MediaLib_208);
                    mSeparateNodeArray.remove(mSeparateNodeArray.size()-1);
                }else{
                    mDataArray.get(mCurrentPosition).setCutFlag(true);
                    if(mSeparateAdapter!=null){
                        mSeparateAdapter.notifyItemChanged(mCurrentPosition);
                    }
                    isShowRevert(true);
                }
            }
        }else{
            if(mSeparateNodeArray.size()>0){
                int lastIndex = mSeparateNodeArray.size() - 1;
                // Undo pops the last list entry, which is the most recently added point unless
                // confirm has already sorted the list, and clears that item's cut flag.
                int lastData = mSeparateNodeArray.get(lastIndex);
                mDataArray.get(lastData).setCutFlag(false);
                if(mSeparateAdapter!=null){
                    mSeparateAdapter.notifyItemChanged(lastData);
                }
                mSeparateNodeArray.remove(lastIndex);
                boolean showRevert=mSeparateNodeArray.size()>0?true:false;
                isShowRevert(showRevert);
            }
        }
    }

    private void isShowRevert(boolean showFlag) {
        mIvRevert.setVisibility(showFlag?VISIBLE:INVISIBLE);
    }

    /**
     * When hidden the button stops taking clicks. When shown it stays clickable even with the
     * disabled icon, and workSeparateOrRevert then rejects the extra point.
     */
    private void isShowSeparate(boolean showFlag,boolean ableSeparate){
        if(showFlag){
            mIvPart.setClickable(true);
            mIvPart.setImageResource(ableSeparate?R.mipmap.edit_icon_vs_part:R.mipmap.edit_icon_vs_part_no);
        }else{
            mIvPart.setClickable(false);
            mIvPart.setImageResource(R.mipmap.edit_icon_vs_part_no);
        }
    }

}
