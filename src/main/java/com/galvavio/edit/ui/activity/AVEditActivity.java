/*
 * Runs an editing screen for a sequence of video clips. It plays the clips back to back and lets
 * the user trim, split, recolor, speed-change, mute, copy, delete or otherwise process one clip,
 * add background music and a picture or title watermark, then export everything. The presenter
 * does the file work and reports back through the view callbacks. Each callback writes the new
 * path into mSpliceList and its parallel mMuteStateArray, then calls initVideoState, which
 * restarts playback from the first clip. Startup runs initData → workEditVideo (type 0) →
 * workEditVideoSuccess → initAdapter and the permission request → initVideoState → getVideoAllTime
 * (isAddDuration true), which starts the first clip. mTimeThread then polls the combined position
 * each second, and onCompletion chains to the next clip.
 */
package com.galvavio.edit.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cclink.obbdownloader.ObbHelper;
import com.cclink.obbdownloader.ObbHelperListener;
import com.cclink.obbdownloader.ObbInfo;
import com.galvavio.edit.R;
import com.galvavio.edit.model.entries.EditResBean;
import com.galvavio.edit.model.entries.SingleVideoBean;
import com.galvavio.edit.model.entries.VideoEditInfo;
import com.galvavio.edit.model.entries.VideoSeparateBean;
import com.galvavio.edit.model.entries.VideoThumb;
import com.galvavio.edit.model.impl.AVEditModel;
import com.galvavio.edit.presenter.impl.AVEditPresenter;
import com.galvavio.edit.ui.adapter.EditViewAdapter;
import com.galvavio.edit.ui.adapter.FrameAdapter;
import com.galvavio.edit.ui.adapter.ListAdapter;
import com.galvavio.edit.ui.adapter.SpliceAdapter;
import com.galvavio.edit.ui.view.IAVEditView;
import com.galvavio.edit.utils.BitmapUtil;
import com.galvavio.edit.utils.DialogUtil;
import com.galvavio.edit.utils.FileUtil;
import com.galvavio.edit.utils.mp4.Mp4Processor;
import com.galvavio.edit.utils.mp4.VideoSurfaceProcessor;
import com.galvavio.edit.widgets.BackgroundMusicLayout;
import com.galvavio.edit.widgets.EditColorMixingLayout;
import com.galvavio.edit.widgets.EditSpeedLayout;
import com.galvavio.edit.widgets.GLVideoRenderer;
import com.galvavio.edit.widgets.RangeSeekBar;
import com.galvavio.edit.widgets.VideoSeparateLayout;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.GlideUtil;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.resources.ObbResourcesUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One activity is the listener for every widget, player, adapter, panel and encoder callback on
 * this screen. Most handlers change shared fields such as mSpliceList, mMuteStateArray and
 * mVideoEditInfo, and then restart playback through initVideoState.
 */
@Route(path = "/edit/aVEditActivity")
public class AVEditActivity extends BaseActivity<AVEditPresenter, AVEditModel> implements IAVEditView,
        View.OnClickListener, RangeSeekBar.OnSeekChangeListener, RadioGroup.OnCheckedChangeListener,
        MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener, MediaPlayer.OnPreparedListener,
        SpliceAdapter.OnItemClickListener, EditViewAdapter.OnItemClickListener,
        VideoSeparateLayout.WorkVideoSeparateListener,
        BackgroundMusicLayout.WorkBackgroundMusicListener, EditSpeedLayout.WorkSpeedListener,
        EditColorMixingLayout.WorkColorMixingListener,
        GLVideoRenderer.OnVideoMediaCompletionListener, VideoSurfaceProcessor.WorkEncoderListener {

    /**
     * Prefix on every log line about expansion-file download and unzip, so those lines can be
     * filtered together.
     */
    private static final String OBBTAG = "obb=========";
    private static final String TAG = "AVEditActivity";
    /**
     * Request codes that let onActivityResult tell the title input screen (REQUEST_CODE) apart
     * from the clip picker (VIDEO_REQUEST_CODE). Any other result resumes playback.
     */
    private static final int REQUEST_CODE = 0x000000C8;
    private static final int VIDEO_REQUEST_CODE = 0x000003E8;
    /**
     * Glide's frame option takes microseconds, so this value asks for the frame two seconds into
     * the first clip when no thumbnail file exists.
     */
    private static final int VIDEO_FRAME_TIME_NUM = 2000000;
    /**
     * playState only compares against PLAY_STATE_PAUSE; any other string, including PLAY_STATE
     * below, shows the pause icon and the playing label.
     */
    private static final String PLAY_STATE_PAUSE = "pause";
    private static final String PLAY_STATE_PLAY = "play";

    private Toolbar mToolbar;
    private TextView mComplete;
    /**
     * Main-thread handler that runs mTimeThread. startPlayVideo clears every callback and message
     * on it before posting the ticker again, so at most one ticker loop runs.
     */
    private Handler mHandler = new Handler();
    private TextView mVideoTime;
    private FrameLayout mFlVideo;
    private VideoView mVideoView;
    /**
     * Whole-second length of the clip being trimmed, set once in initRangeSeekBar. Trim confirm
     * compares the chosen range against it to skip clipping when nothing changed.
     */
    private int mSingleClipVideoLength = 0;
    private RangeSeekBar mRangeSeekBar;
    private TextView mStartTrimTime;
    private TextView mEndTrimTime;
    private TextView mCropTime;
    private ConstraintLayout mCropLayout;
    private ConstraintLayout mMusicLayout;
    private NestedScrollView mTextureLayout;
    private ProgressBar mVideoProgress;
    private ProgressBar mProgress;
    private RadioGroup mShowPositionGroup;
    private ImageView mImageCrop;
    private ImageView mImageAVMerge;
    private ImageView mImageTexture;
    /**
     * Ids of the active bottom tab and the active texture sub-tab. onClick returns early for a
     * view whose id matches either, so tapping the current tab again does nothing.
     */
    private int mLastButton = R.id.image_crop;
    private int mLastTexture = R.id.texture_pic;
    /**
     * Playback position saved in onPause and sought back to in onResume.
     */
    private int mCurrentVideoHadPlayLength = 0;
    /**
     * Music row the user tapped last. mergeSuccess copies it into mVideoEditInfo as the selected
     * index.
     */
    private int mSelectMusicPosition = 0;
    private ImageView mPlayState;
    private TextView mTVPlayState;
    private TextView mTVImage;
    private TextView mTVImageLine;
    private TextView mTVTitle;
    private TextView mTVTitleLine;
    private ImageView mShowTexture;
    private TextView mTextCancel;
    private RecyclerView mRecyclerView;
    private ImageView mIvShowAudio;
    private RecyclerView mMusicList;
    private RecyclerView mTextureList;
    private ListAdapter mMusicAdapter;
    private ListAdapter mPicAdapter;
    private ListAdapter mTextAdapter;
    private MediaPlayer mVideoPlayer;
    /**
     * Set just before the title input screen opens. The next onResume skips its resume logic once,
     * and the flag is cleared at the end of onResume.
     */
    private boolean mIsTitleGoIntoFlag = false;
    /**
     * Title style position confirmed last. It is sent as the "sameClick" extra when the same style
     * is tapped again.
     */
    private int mLastClickTextPosition = 0;
    private MediaPlayer mAudioPlay;
    private static final String PLAY_STATE = "play";
    /**
     * Background music volume, from 0 to 1. It is applied to mAudioPlay when the music panel is
     * confirmed.
     */
    private float mAudioSize = 0.5f;

    private ConstraintLayout mContainer;
    private ConstraintLayout mContainerGone;
    private View mTextView;
    private View mTextViewGone;
    /**
     * Pixel width of the trim bar: screen width minus 65 dp on each side. The trim code turns bar
     * positions into seconds as clipLength × x / mRankWidth.
     */
    private int mRankWidth;
    /**
     * Trim range in whole seconds. mRankSeekNum is stop minus start, and seekChange keeps it at
     * least 1.
     */
    private int mRankSeekNum;
    private int mRankSeekStart;
    private int mRankSeekStop;

    private LoadingProgressBar mLoadingDialog;

    private EditViewAdapter mEditViewAdapter;

    private RecyclerView mEditRecyclerView;
    private FrameLayout mFlEditRecycleLayout;
    private View mVwEditRecycleClick;
    private RecyclerView mCropRecyclerView;

    /**
     * The screen is opened with either one path under "video_path" or a list under
     * "video_path_array". initData turns the single-path case into a one-item list.
     */
    private String mIntentPath;
    private ArrayList<String> mIntentPathArray;
    private VideoEditInfo mVideoEditInfo;

    private Mp4Processor mMp4Processor;

    private MediaInfoUtil mInfoUtil;

    private String mVideoLogoPath;
    /**
     * Length of the selected clip as MediaInfoUtil reports it. The trim code divides it by 1000 to
     * get whole seconds.
     */
    private long mHadSelectVideoAllTime;

    private SpliceAdapter mSpliceAdapter;
    /**
     * Parallel lists: entry i of mMuteStateArray holds the original path and mute state of clip i.
     * While a default logo clip sits at the end of mSpliceList it has no mute entry, so the logo
     * is one item longer than the mute list.
     */
    private List<String> mSpliceList;
    private List<SingleVideoBean> mMuteStateArray;

    /**
     * Set when the last clip of the sequence finishes. The play button then restarts the whole
     * sequence through initVideoState instead of resuming.
     */
    private boolean mIsAllVideoPlayFinishFlag = false;

    private RelativeLayout mLayoutProgress;
    private TextView mTextProgress;
    private ImageView mImageCancel;
    private ImageView mImageConfirm;
    private ConstraintLayout mQuickCutView;
    private ImageView mImageHolder;

    private FrameAdapter mAdapter;
    private VideoSeparateLayout mVsLayout;

    /**
     * True while the split panel is active. onPrepared uses it to loop playback, and
     * mSeparateTimeThread only reports positions while it is set.
     */
    private boolean mIsSeparate = false;

    private EditSpeedLayout mSpeedLayout;
    private BackgroundMusicLayout mBmLayout;
    /** 音频控制大小*/
    private float mVideoSound = 0.5f;

    private EditColorMixingLayout mCmLayout;

    private GLVideoRenderer mGLRenderer;
    private GLSurfaceView mGLVideoView;
    /**
     * Scale factor for title text when a portrait video shrinks the preview to a 9:16 box. It
     * stays 1 for landscape or square video.
     */
    private float mVideoScreenRate = 1.0f;

    /**
     * True while the color mixing preview plays through the GL renderer rather than the VideoView.
     * mTimeThread then reads the position from the renderer. mCmRunVideoPath is where the
     * re-encoded clip is written.
     */
    private boolean mIsCmRunningFlag = false;
    private String mCmRunVideoPath = "";

    /**
     * Set while a speed change is processing, so onPrepared leaves the loading dialog up.
     */
    private boolean mIsWorkSpeedFlag = false;

    /**
     * Set while clips are being picked or added. Like the speed flag, it keeps onPrepared from
     * dismissing the loading dialog.
     */
    private boolean mIsWorkAddVideoFlag = false;

    /**
     * Set when the share screen opens. onResume then rebuilds playback with initVideoState instead
     * of resuming at the saved position.
     */
    private boolean mIsGoInToShareFlag = false;

    /**
     * Separate handler for the 50 ms split ticker. Its messages carry the current position to the
     * split panel.
     */
    private Handler mSeparateHandler = new SeparateHandler(this);

    /**
     * The keep-screen-on flag is set here, before the layout is inflated, so playback does not let
     * the display sleep.
     */
    @Override
    protected int getLayoutRes() {
        //保持屏幕常亮的关键
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.edit_activity_avedit;
    }

    /**
     * Binds the views and registers this activity on the four tool panels. It reads the intent
     * paths, sizes the preview from the first clip, and creates the edit state, audio player,
     * lists and loading dialog.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        mToolbar = findViewById(R.id.edit_toolbar);
        mComplete = findViewById(R.id.complete);
        mVideoTime = findViewById(R.id.video_time);
        mFlVideo = findViewById(R.id.fl_video_view);
        mVideoView = findViewById(R.id.video_view);
        mGLVideoView = findViewById(R.id.gl_video_view);
        mRangeSeekBar = findViewById(R.id.range_seek_bar);
        mStartTrimTime = findViewById(R.id.start_time_trim);
        mEndTrimTime = findViewById(R.id.end_time_trim);
        mCropTime = findViewById(R.id.crop_time);
        mVideoProgress = findViewById(R.id.progress);
        mShowPositionGroup = findViewById(R.id.show_style_group);
        mPlayState = findViewById(R.id.image_state);
        mTVPlayState = findViewById(R.id.play_state);
        mImageCrop = findViewById(R.id.image_crop);
        mImageAVMerge = findViewById(R.id.image_avmerge);
        mImageTexture = findViewById(R.id.image_texture);
        mCropLayout = findViewById(R.id.crop_layout);
        mMusicLayout = findViewById(R.id.sound_layout);
        mTextureLayout = findViewById(R.id.texture_layout);
        mRecyclerView = findViewById(R.id.splice_view);
        mIvShowAudio = findViewById(R.id.iv_show_audio);
        mMusicList = findViewById(R.id.music_list);
        mTextureList = findViewById(R.id.texture_list);
        mTVImage = findViewById(R.id.texture_pic);
        mTVImageLine = findViewById(R.id.pic_underline);
        mTVTitle = findViewById(R.id.texture_text);
        mTVTitleLine = findViewById(R.id.text_underline);
        mShowTexture = findViewById(R.id.show_texture);
        mContainer = findViewById(R.id.container);
        mContainerGone = findViewById(R.id.container_gone);
        mEditRecyclerView = findViewById(R.id.edit_recycler_view);
        mFlEditRecycleLayout = findViewById(R.id.fl_edit_recycler_layout);
        mVwEditRecycleClick = findViewById(R.id.vw_edit_view_click);
        mCropRecyclerView = findViewById(R.id.crop_recycler_view);
        mQuickCutView = findViewById(R.id.quick_cut_layout);
        mImageCancel = findViewById(R.id.edit_cancel_icon);
        mImageConfirm = findViewById(R.id.edit_confirm_icon);
        mLayoutProgress = findViewById(R.id.progress_layout);
        mTextProgress = findViewById(R.id.text_progress);
        mTextCancel = findViewById(R.id.text_cancel);
        mProgress = findViewById(R.id.progress_bar);
        mImageHolder = findViewById(R.id.image_holder);
        mVsLayout = findViewById(R.id.fl_vs_layout);
        mVsLayout.setVideoSeparateListener(this);
        mSpeedLayout = findViewById(R.id.fl_speed_layout);
        mSpeedLayout.setSpeedListener(this);
        mBmLayout = findViewById(R.id.fl_bm_layout);
        mBmLayout.setBackgroundMusicListener(this);
        mCmLayout = findViewById(R.id.fl_color_mixing);
        mCmLayout.setColorMixingListener(this);
        mShowTexture.bringToFront();
        mContainer.bringToFront();
        // OpenGL ES 2 must be chosen before setRenderer, which happens later in workColorMixing.
        mGLVideoView.setEGLContextClientVersion(2);
        mIsCmRunningFlag = false;

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent() != null) {
            mIntentPath = getIntent().getStringExtra("video_path");
            mIntentPathArray = getIntent().getStringArrayListExtra("video_path_array");
        }

        mInfoUtil = MediaInfoUtil.getInstance();
        // Runs before mVideoEditInfo exists; this is harmless because the sizing work is posted to
        // run after layout.
        workVideoShowFun(StringUtils.isListValid(mIntentPathArray)
                ? mIntentPathArray.get(0) : mIntentPath);
        mVideoEditInfo = new VideoEditInfo();

        initMediaPlayer();

        mCurrentVideoHadPlayLength = 0;
        initRecyclerView();

        // The dialog is created last. showDialog and cancelDialog do nothing while it is still
        // null.
        mLoadingDialog = DialogUtil.showProgressDialog(this);
    }

    /**
     * Posted so the preview container is measured first. With the clip's display orientation
     * known, a portrait clip gets a 9:16 box the full height of the container, and the picture
     * watermark shrinks by the same 9/16. Example: a 1000 px tall container becomes 562 px wide.
     * If it was 1080 wide, mVideoScreenRate = 562 / 1080 ≈ 0.52.
     */
    private void workVideoShowFun(String videoPath) {
        mFlVideo.post(() -> {
            int mainWidth = mFlVideo.getWidth();
            int mainHeight = mFlVideo.getHeight();
            int shrinkTextureWidth = mShowTexture.getWidth();
            mInfoUtil.setVideoPath(videoPath);
            int rotation = mInfoUtil.getVideoRotationDegree();
            int videoWidth = Integer.parseInt(mInfoUtil.getVideoWidth());
            int videoHeight = Integer.parseInt(mInfoUtil.getVideoHeight());
            // A 90 or 270 degree rotation means the stored width and height show up swapped on
            // screen. Three XORs swap them without a temporary, e.g. 1920×1080 becomes 1080×1920.
            if (rotation == 90 || rotation == 270) {
                videoWidth = videoWidth ^ videoHeight;
                videoHeight = videoHeight ^ videoWidth;
                videoWidth = videoWidth ^ videoHeight;
            }

            if (videoHeight > videoWidth) {
                int targetWidth = mainHeight * 9 / 16;
                mVideoScreenRate = targetWidth / (mainWidth * 1.0f);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mFlVideo.getLayoutParams();
                ConstraintLayout.LayoutParams textureLayoutParams = (ConstraintLayout.LayoutParams)mShowTexture.getLayoutParams();
                layoutParams.width = targetWidth;
                layoutParams.height = mainHeight;
                mFlVideo.setLayoutParams(layoutParams);
                textureLayoutParams.height = textureLayoutParams.width = shrinkTextureWidth * 9 / 16;
                mShowTexture.setLayoutParams(textureLayoutParams);
            }
        });
    }

    /**
     * Runs after initView. It computes the trim bar width, copies the bundled logo clip out of
     * assets and hands the clip list to the presenter as type 0. The reply, workEditVideoSuccess,
     * builds the adapters and asks for storage permission.
     */
    @Override
    protected void initData() {

        mRankWidth = DensityUtils.screenWidth() - DensityUtils.dp2px(65.0F) * 2;
        mVideoLogoPath = FileUtil.copyAssets(this, "logo_1080.mp4");
        if (!StringUtils.isListValid(mIntentPathArray)) {
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(mIntentPath);
            mIntentPathArray = pathList;
            // Cleared so that later code reads the clips only from mIntentPathArray.
            mIntentPath = null;
        }

        showDialog();
        mPresenter.workEditVideo(mIntentPathArray, 0);
        checkExpansionFilesDelivered();
    }

    /**
     * Creates the background music player lazily; it is released in onDestroy.
     */
    private void initMediaPlayer() {
        if (mAudioPlay == null) {
            mAudioPlay = new MediaPlayer();
        }
    }

    /**
     * Stops the music when isNullAudio is set. Otherwise it loads the new track asynchronously.
     * The prepared listener from setListener then calls initVideoState, which rewinds and starts
     * the music together with the first clip. On an IOException the player is reset, the selected
     * path is cleared and the loading dialog goes away.
     */
    private void playAudio(String path, boolean isNullAudio) {
        if (mAudioPlay == null) {
            initMediaPlayer();
        }

        if(isNullAudio){
            if (mAudioPlay.isPlaying()) {
                mAudioPlay.stop();
            }
        }else{
            try {
                // onItemClick stores the new path before calling here, so this test passes for any
                // non-empty track. reset returns the player to the idle state, the only state in
                // which MediaPlayer accepts setDataSource.
                if (!TextUtils.isEmpty(mVideoEditInfo.getHadSelectAudioPath())) {
                    mAudioPlay.reset();
                }

                mAudioPlay.setDataSource(path);
                mAudioPlay.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                mAudioPlay.reset();
                mVideoEditInfo.setHadSelectAudioPath("");
                cancelDialog();
            }
        }
    }

    /**
     * Does nothing when no music track is selected. Otherwise it starts or pauses the player,
     * checking isPlaying first so a repeated call changes nothing.
     */
    private void workAudioPlayState(boolean isPlay) {
        if (!TextUtils.isEmpty(mVideoEditInfo.getHadSelectAudioPath())) {
            if (isPlay) {
                if (!mAudioPlay.isPlaying()) {
                    mAudioPlay.start();
                }
            } else {
                if (mAudioPlay.isPlaying()) {
                    mAudioPlay.pause();
                }
            }
        }
    }

    /**
     * Sets horizontal layouts for the clip strip, trim thumbnails, music and texture lists, and a
     * four-column grid for the edit tools. Each presenter list request answers through
     * addResourceList.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager cropLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCropRecyclerView.setLayoutManager(cropLinearLayoutManager);

        LinearLayoutManager musicLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mMusicList.setLayoutManager(musicLayoutManager);
        mSelectMusicPosition = 0;
        mPresenter.addMusicList();

        LinearLayoutManager textLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTextureList.setLayoutManager(textLayoutManager);
        mPresenter.addPicList();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mEditRecyclerView.setLayoutManager(gridLayoutManager);
        mPresenter.addEditFunctionList();
    }

    /**
     * On grant, playback starts if there are clips to show; on denial, or with no clips, the
     * screen closes. Errors and completion are ignored.
     */
    private void requestPermissions() {
        RxPermissions mRxPermissions = new RxPermissions(this);
        DefaultObserver<Boolean> observer = new DefaultObserver<Boolean>() {

            @Override
            public void onNext(Boolean isGranted) {
                if (isGranted) {
                    if (StringUtils.isListValid(mSpliceList)) {
                        initVideoState();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(observer);
    }

    /**
     * Central restart used after nearly every edit. It shows the loading dialog, clears the
     * per-mode flags, hides the watermark and leaves single-clip mode. It then asks the presenter
     * for the sequence duration, whose reply (getVideoAllTime with isAddDuration true) starts the
     * first clip.
     */
    private void initVideoState() {
        showDialog();
        mIsClipping = false;
        mIsSeparate = false;
        mIsAllVideoPlayFinishFlag = false;
        mIsGoInToShareFlag = false;
        mIsWorkAddVideoFlag = false;
        hideWatermark();
        mVideoProgress.setProgress(0);
        mVideoEditInfo.setSingleVideoPlayFlag(false);
        // Passes the clip count and a zero offset with isAddDuration true. The per-second ticker
        // makes the same call with the current clip index and position and false.
        mPresenter.getVideoAllTime(mSpliceList, mSpliceList.size(), 0, true);
    }

    /**
     * Stops any playing clip, starts the new path and resets the play button. It then clears every
     * pending callback on mHandler, so only one mTimeThread loop is posted.
     */
    private void startPlayVideo(String path) {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.stopPlayback();
        }

        mVideoView.setVideoPath(path);
        mVideoView.start();
        playState(PLAY_STATE);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mTimeThread);
    }

    /**
     * Enters trim mode for the selected clip. It resets the bar to its full width, shows 0 as the
     * start and the clip length in whole seconds as the end, loads the thumbnails and starts the
     * clip.
     */
    private void initRangeSeekBar(int totalLength) {
        mPresenter.cancelCropVideoThumb();
        String mPath = mSpliceList.get(mVideoEditInfo.getHadSelectSplicePosition());
        mHadSelectVideoAllTime = getSingleVideoTimeLength(mPath);
        mRangeSeekBar.setBlockPosition(totalLength);
        mRangeSeekBar.setDefaultMinLength(mHadSelectVideoAllTime, mRankWidth);
        mRankSeekStart = 0;
        String strStart = TimeUtils.returnMediaTime(mRankSeekStart);
        mStartTrimTime.setText(strStart);
        // Called with totalLength equal to mRankWidth, so this reduces to the clip length in whole
        // seconds. Example: 12500 × 900 / 900 / 1000 = 12 with integer division.
        int endPoint = (int) (mHadSelectVideoAllTime * totalLength / mRankWidth / 1000);
        mRankSeekStop = endPoint;
        //在第一次初始化总时长
        mSingleClipVideoLength = endPoint;
        mRankSeekNum = mRankSeekStop - mRankSeekStart;
        String strEnd = TimeUtils.returnMediaTime(endPoint);
        mEndTrimTime.setText(strEnd);
        mCropTime.setText(String.format(Locale.ENGLISH, "%ds", mRankSeekStop - mRankSeekStart));
        setVideoPlayTime(strStart, strEnd);
        mVideoProgress.setMax(mRankSeekStop - mRankSeekStart);
        mVideoProgress.setProgress(0);
        getVideoThumb(mPath);

        startPlayVideo(mPath);
    }

    /**
     * Enters split mode for the selected clip. The panel gets the clip length and path, the
     * presenter streams one thumbnail per second back through updateVideoSeparateData, and
     * showVideoSeparate starts playback.
     */
    private void workVideoSeparate() {
        mPresenter.cancelVideoThumbBySecond();
        String mPath = mSpliceList.get(mVideoEditInfo.getHadSelectSplicePosition());
        String strStart = TimeUtils.returnMediaTime(0L);
        long totalTime = getSingleVideoTimeLength(mPath);
        int endPoint = (int) (totalTime / 1000);
        String strEnd = TimeUtils.returnMediaTime(endPoint);

        if (mVsLayout != null) {
            mVsLayout.initShowData((int) totalTime, mPath);
        }

        setVideoPlayTime(strStart, strEnd);
        mVideoProgress.setMax(endPoint);
        mVideoProgress.setProgress(0);
        mPresenter.getVideoThumbBySecond(mPath);

        showVideoSeparate(mPath);
    }

    /**
     * Also starts the 50 ms split ticker. Its earlier messages are removed first so only one loop
     * runs.
     */
    @Override
    public void showVideoSeparate(String pathData) {
        cancelDialog();
        startPlayVideo(pathData);
        mSeparateHandler.removeCallbacksAndMessages(null);
        mSeparateHandler.post(mSeparateTimeThread);
        showOrHideVideoSeparate();
    }

    /**
     * Enters speed mode. It clears mIsWorkSpeedFlag so the loading dialog can close once this
     * preview is prepared, resets the speed panel and plays the clip from its start.
     */
    private void workVideoSpeed() {
        mIsWorkSpeedFlag = false;
        String mPath = mSpliceList.get(mVideoEditInfo.getHadSelectSplicePosition());
        String strStart = TimeUtils.returnMediaTime(0L);
        long totalTime = getSingleVideoTimeLength(mPath);
        int endPoint = (int) (totalTime / 1000);
        String strEnd = TimeUtils.returnMediaTime(endPoint);

        if (mSpeedLayout != null) {
            mSpeedLayout.initShowView();
        }

        setVideoPlayTime(strStart, strEnd);
        mVideoProgress.setMax(endPoint);
        mVideoProgress.setProgress(0);

        startPlayVideo(mPath);
        showOrHideVideoSpeed();
    }

    /**
     * Enters color mixing mode. The preview moves to the GL view, whose renderer plays the
     * selected clip with adjustable color values. An Mp4Processor is prepared so that
     * onCmConfirmClick can re-encode the clip with the chosen values into mCmRunVideoPath.
     */
    private void workColorMixing() {
        showOrHideColorMixing();
        String mPath = mSpliceList.get(mVideoEditInfo.getHadSelectSplicePosition());
        String strStart = TimeUtils.returnMediaTime(0L);
        long totalTime = getSingleVideoTimeLength(mPath);
        int endPoint = (int) (totalTime / 1000);
        String strEnd = TimeUtils.returnMediaTime(endPoint);

        if (mCmLayout != null) {
            mCmLayout.initShowView();
        }

        setVideoPlayTime(strStart, strEnd);
        mVideoProgress.setMax(endPoint);
        mVideoProgress.setProgress(0);

        boolean isFirstCreated = false;
        if (mGLRenderer == null) {
            mGLRenderer = new GLVideoRenderer(this, mGLVideoView, this);
            isFirstCreated = true;
        }

        mGLRenderer.setColorInit();
        mGLRenderer.initMediaPlayer(mPath);

        // GLSurfaceView accepts setRenderer only once, so later visits reuse the renderer,
        // recreate its texture and ask for a redraw.
        if (isFirstCreated) {
            mGLVideoView.setRenderer(mGLRenderer);
            mGLVideoView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else {
            mGLRenderer.createTexFun();
            mGLVideoView.requestRender();
        }

        // mTimeThread is restarted because in this mode startPlayVideo is not called, yet progress
        // must still tick. The ticker reads the renderer position while mIsCmRunningFlag is set.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mTimeThread);

        mMp4Processor = new Mp4Processor(mPath, this);
        mCmRunVideoPath = FileUtil.getMP4OutPath();
        mMp4Processor.setOutputPath(mCmRunVideoPath);
    }

    /**
     * Builds the trim thumbnail adapter (a third of the bar width per item, 55 dp high) and the
     * clip strip. It also creates one unmuted mute entry per clip, then appends the logo clip and
     * marks it present. The logo gets no mute entry.
     */
    private void initAdapter() {
        mAdapter = new FrameAdapter(this);

        Logger.t(TAG).e("width " + mRankWidth / 3);
        mAdapter.setItemWidthAndHeight(mRankWidth / 3, DensityUtils.dp2px(55));
        mCropRecyclerView.setAdapter(mAdapter);
        mSpliceList = new ArrayList<>();
        mMuteStateArray = new ArrayList<>();
        if (StringUtils.isListValid(mIntentPathArray)) {
            mSpliceList.addAll(mIntentPathArray);
        } else {
            mSpliceList.add(mIntentPath);
        }

        for (String muteVideoPath : mSpliceList) {
            SingleVideoBean singleVideoData = new SingleVideoBean(muteVideoPath, false);
            mMuteStateArray.add(singleVideoData);
        }

        mSpliceList.add(mVideoLogoPath);
        mVideoEditInfo.setHaveDefaultLogo(true);
        mSpliceAdapter = new SpliceAdapter(this, mSpliceList);
        mSpliceAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mSpliceAdapter);
    }

    /**
     * Clears old thumbnails first; the presenter then adds new ones one by one through
     * notifyAdapter.
     */
    private void getVideoThumb(String pathData) {
        mAdapter.clearData();
        mPresenter.getCropVideoThumb(pathData);
    }

    /**
     * Registers click and player listeners. It needs mMusicAdapter, which only exists after the
     * presenter has delivered the music list through addResourceList.
     */
    @Override
    protected void setListener() {
        mComplete.setOnClickListener(this);
        mRangeSeekBar.setOnSeekChangeListener(this);
        mPlayState.setOnClickListener(this);
        mShowPositionGroup.setOnCheckedChangeListener(this);
        mImageCrop.setOnClickListener(this);
        mImageAVMerge.setOnClickListener(this);
        mImageTexture.setOnClickListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mTVImage.setOnClickListener(this);
        mTVTitle.setOnClickListener(this);
        mIvShowAudio.setOnClickListener(this);
        mVwEditRecycleClick.setOnClickListener(this);
        mMusicAdapter.setOnItemClickListener(this);
        mTextCancel.setOnClickListener(this);
        mImageConfirm.setOnClickListener(this);
        mImageCancel.setOnClickListener(this);

        // Once a new music track is prepared, playback restarts from the first clip so music and
        // video begin together.
        mAudioPlay.setOnPreparedListener(mp -> initVideoState());

        // Restarting on completion makes the background music loop for the length of the video.
        mAudioPlay.setOnCompletionListener(MediaPlayer::start);
    }

    /**
     * Resume is skipped after the title screen, during export (progress overlay shown) and while
     * loading. Coming back from the share screen rebuilds playback. Otherwise the saved position
     * is restored and the music resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsTitleGoIntoFlag && mLayoutProgress.getVisibility() != View.VISIBLE && !mLoadingDialog.isShowing()) {
            if (!mIsGoInToShareFlag) {
                if (!mVideoView.isPlaying()) {
                    mVideoView.seekTo(mCurrentVideoHadPlayLength);
                }

                workAudioPlayState(true);
            } else {
                initVideoState();
            }
        }

        mIsTitleGoIntoFlag = false;

        Logger.t(TAG).d(OBBTAG + "onResume, mObbDownloadServiceEnable = " + mObbDownloadServiceEnable);
        // The expansion-file helper stays connected only while a download is running.
        if (mObbHelper != null && mObbDownloadServiceEnable) {
            mObbHelper.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position and pauses only when no export or loading is in progress, matching
        // the checks in onResume.
        if (mLayoutProgress.getVisibility() != View.VISIBLE && !mLoadingDialog.isShowing()) {
            mCurrentVideoHadPlayLength = mVideoView.getCurrentPosition();
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }

            workAudioPlayState(false);
        }

        Logger.t(TAG).d(OBBTAG + "onPause, mObbDownloadServiceEnable = " + mObbDownloadServiceEnable);
        if (mObbHelper != null && mObbDownloadServiceEnable) {
            mObbHelper.disconnect();
        }
    }

    /**
     * Export finished. It hides the progress overlay, logs the share event, opens the share screen
     * and has the presenter record the output file.
     */
    @Override
    public void editSuccess(String pathData) {
        dismissProgressDialog();
        MobclickAgent.onEvent(this, "ap03_video_share", UmengUtils.getHookMap());
        startShare(pathData);
        mPresenter.saveDataFileToDb(pathData);
    }

    /**
     * Two modes. With isAddDuration the value is the sequence total: it sets the progress range,
     * starts the first clip and rewinds the music. Otherwise it is the running combined position
     * used to update the progress bar and time label.
     */
    @Override
    public void getVideoAllTime(int time, boolean isAddDuration) {
        if (isAddDuration) {
            mVideoEditInfo.setVideoAllTime(time);
            mVideoProgress.setMax(time);
            String end = TimeUtils.returnMediaTime(time);
            setVideoPlayTime(TimeUtils.returnMediaTime(0L), end);

            mVideoEditInfo.setCurrentPlayVideoPosition(0);
            String path = mSpliceList.get(0);
            startPlayVideo(path);

            if (!TextUtils.isEmpty(mVideoEditInfo.getHadSelectAudioPath())) {
                mAudioPlay.seekTo(0);
                workAudioPlayState(true);
            }
        } else {
            // When the combined position reaches 1 during whole-sequence playback with a watermark
            // chosen, the watermark schedule restarts. This happens once per run through the
            // sequence.
            if (time == 1 && !mVideoEditInfo.isSingleVideoPlayFlag() &&
                    (mVideoEditInfo.isSelectTitle() || mVideoEditInfo.getSelectPicIndex() != 0)) {
                mPresenter.stopWatermarkInterval();
                controlWatermarkShow();
            }

            updateVideoProgressData(time, false);
        }
    }

    /**
     * Inserts the copy right after the selected clip. It also inserts a mute entry with the same
     * original path, mute flag and muted path, so both lists stay aligned.
     */
    @Override
    public void videoCopySuccess(String newPath) {
        int position = mVideoEditInfo.getHadSelectSplicePosition();
        int targetPosition = position + 1;
        mSpliceList.add(targetPosition, newPath);
        mSpliceAdapter.notifyDataSetChanged();

        SingleVideoBean copyData = mMuteStateArray.get(position);
        SingleVideoBean muteVideo = new SingleVideoBean(copyData.getOriginalVideoPath(), copyData.isMuteStateFlag());
        muteVideo.setMuteVideoPath(copyData.getMuteVideoPath());
        mMuteStateArray.add(targetPosition, muteVideo);

        initVideoState();
    }

    @Override
    public void updateVideoSeparateData(VideoSeparateBean data) {
        if (mVsLayout != null) {
            mVsLayout.updateData(data);
        }
    }

    /**
     * Replaces the selected clip with its parts, in order. The mute list gets one unmuted entry
     * per part in the same slot, keeping the two lists aligned.
     */
    @Override
    public void separateVideoSuccess(List<String> pathList) {
        showOrHideVideoSeparate();
        int position = mVideoEditInfo.getHadSelectSplicePosition();
        mSpliceList.remove(position);
        mSpliceList.addAll(position, pathList);

        if (mSpliceAdapter != null) {
            mSpliceAdapter.notifyDataSetChanged();
        }

        mMuteStateArray.remove(position);
        List<SingleVideoBean> tempArray = new ArrayList<>();
        for (String str : pathList) {
            tempArray.add(new SingleVideoBean(str, false));
        }

        mMuteStateArray.addAll(position, tempArray);

        initVideoState();
    }

    /**
     * Once per second, while the VideoView or the color mixing renderer is playing, it asks the
     * presenter for the combined position; the answer updates the progress display. It reschedules
     * itself on the next whole second of uptime: now = 12345 gives next = 13000.
     */
    private Runnable mTimeThread = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.isPlaying() || (mIsCmRunningFlag && mGLRenderer != null && mGLRenderer.getMediaPlayState())) {

                int videoPosition = mVideoEditInfo.getCurrentPlayVideoPosition();

                if (mIsCmRunningFlag) {
                    mPresenter.getVideoAllTime(mSpliceList, videoPosition, mGLRenderer.getPlayCurrentPosition(), false);
                } else {
                    mPresenter.getVideoAllTime(mSpliceList, videoPosition, mVideoView.getCurrentPosition(), false);
                }
            }

            long now = SystemClock.uptimeMillis();
            long next = now + (1000 - now % 1000);

            mHandler.postAtTime(this, next);
        }
    };

    /**
     * While the split preview plays, it sends the current position to mSeparateHandler, which
     * scrolls the split panel. It reschedules on the next 50 ms boundary, e.g. 1234 becomes 1250.
     */
    private Runnable mSeparateTimeThread = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.isPlaying() && mIsSeparate) {

                int currentTime = mVideoView.getCurrentPosition();
                Message msg = mSeparateHandler.obtainMessage();
                msg.arg1 = currentTime;
                mSeparateHandler.sendMessage(msg);
            }

            long now = SystemClock.uptimeMillis();
            //50ms刷新一次
            long next = now + (50 - now % 50);
            mSeparateHandler.postAtTime(this, next);
        }
    };

    /**
     * Updates the progress bar and time label. In single-clip mode the end shows the clip length,
     * or the trim length while trimming. Once playback passes the trim end it seeks back to the
     * trim start. When the finish flag is set, the start label shows the end time.
     */
    private void updateVideoProgressData(int currentTime, boolean isPlayFinish) {
        mVideoProgress.setProgress(currentTime);
        String start = TimeUtils.returnMediaTime(currentTime);
        String end;
        if (mVideoEditInfo.isSingleVideoPlayFlag()) {
            String total = mSpliceList.get(mVideoEditInfo.getHadSelectSplicePosition());
            long singleTotalTime = getSingleVideoTimeLength(total);
            int endTime = (int) (singleTotalTime / 1000);
            if (mIsClipping) {
                end = TimeUtils.returnMediaTime(mRankSeekNum);
                endTime = mRankSeekNum;
                if (currentTime - mRankSeekStart >= endTime) {
                    // the clip start is kept in seconds
                    mVideoView.seekTo(mRankSeekStart * 1000);
                    start = TimeUtils.returnMediaTime(endTime);
                }
            } else {
                end = TimeUtils.returnMediaTime(endTime);
            }

            if (isPlayFinish) {
                if (mIsClipping) {
                    start = TimeUtils.returnMediaTime(endTime);
                } else {
                    start = TimeUtils.returnMediaTime(endTime);
                }
            }
        } else {
            end = TimeUtils.returnMediaTime(mVideoEditInfo.getVideoAllTime());
        }

        setVideoPlayTime(start, end);
    }

    /**
     * Points the shared MediaInfoUtil at the path before reading its length. Any later read of
     * that helper sees this path until it is set again.
     */
    private long getSingleVideoTimeLength(String path) {
        mInfoUtil.setVideoPath(path);
        return mInfoUtil.getVideoTime();
    }

    /**
     * Marks the share visit so that onResume rebuilds playback on return.
     */
    private void startShare(String path) {
        mIsGoInToShareFlag = true;
        ARouter.getInstance().build("/share/shareActivity")
                .withString("video_path", path)
                .navigation();
    }

    /**
     * Shows a fixed message and ignores errorMsg; encoderFailure calls it with null.
     */
    @Override
    public void editFailure(String errorMsg) {
        ToastUtils.centerShortToast(getString(R.string.App_MediaLib_194));
        dismissProgressDialog();
    }

    @Override
    public void editProgress(int progress) {
        showProgress(progress);
    }

    @Override
    public void videoConcatSuccess(String path) {
        cancelDialog();
    }

    @Override
    public void notifyAdapter(VideoThumb videoThumb) {
        mAdapter.addItem(videoThumb);
    }

    /**
     * Type 1 fills the music list. Types 2 and 3 both fill mTextureList with pictures or title
     * styles, so the newer adapter replaces the older one there. Any other type fills the edit
     * tool grid.
     */
    @Override
    public void addResourceList(List<EditResBean> resList, int type) {
        if (type == 1) {
            mMusicAdapter = new ListAdapter(resList);
            mMusicList.setAdapter(mMusicAdapter);
        } else if (type == 2) {
            mPicAdapter = new ListAdapter(resList);
            mTextureList.setAdapter(mPicAdapter);
            int index = mVideoEditInfo.getSelectPicIndex();
            mPicAdapter.setSelect(index);
            mPicAdapter.setOnItemClickListener(mTextureItemClick);
        } else if (type == 3) {
            mTextAdapter = new ListAdapter(resList);
            mTextureList.setAdapter(mTextAdapter);
            int index = mVideoEditInfo.getSelectTextIndex();
            mTextAdapter.setSelect(index);
            mTextAdapter.setOnItemClickListener(mTextureItemClick);
        } else {
            mEditViewAdapter = new EditViewAdapter(resList);
            mEditRecyclerView.setAdapter(mEditViewAdapter);
            mEditViewAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void addKeyFrameSuccess(String path) {
    }

    /**
     * Texture row tap. In title mode a style above 0 opens the input screen with the current text;
     * style 0 clears the title. In picture mode, tapping the selected item again does nothing.
     * Another item stops the watermark schedule, loads the picture through the presenter (answered
     * in showPic) and restarts playback.
     */
    private AdapterView.OnItemClickListener mTextureItemClick = (parent, view, position, id) -> {
        if (NoFastClickUtil.isFastClick()) {
            return ;
        }

        if (mVideoEditInfo.isSelectTitle()) {
            if (position > 0) {
                mIsTitleGoIntoFlag = true;
                Intent intent = new Intent(this, InputTitleActivity.class);
                String title = mVideoEditInfo.getTitle();
                String subTitle = mVideoEditInfo.getSubTitle();
                intent.putExtra("title", title);
                intent.putExtra("subtitle", subTitle);
                intent.putExtra("position", position);
                intent.putExtra("sameClick", position == mLastClickTextPosition);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                if (mTextAdapter != null) {
                    mTextAdapter.setSelect(position);
                }

                mVideoEditInfo.setSelectTextIndex(position);
                mVideoEditInfo.setTitle("");
                mVideoEditInfo.setSubTitle("");
                showWatermarkTitle();
            }
        } else {
            if (mVideoEditInfo.getSelectPicIndex() == position) {
                return;
            }

            if (mPicAdapter != null) {
                mPicAdapter.setSelect(position);
            }

            mVideoEditInfo.setSelectPicIndex(position);
            mPresenter.stopWatermarkInterval();
            mPresenter.getPicPath(position);
            initVideoState();
        }
    };

    @Override
    public void showPic(String picPath) {
        GlideUtil.get().loadImage(this, picPath, mShowTexture);
    }

    /**
     * Hides the watermark, then schedules it from the chosen position and total length. With a 20
     * s total and the logo clip, "end" gives (20, 15, 18), while without the logo it gives (20,
     * 17, 20). "Start" gives (3, 0, 3); the default whole-length case gives (20, 0, 18) with the
     * logo.
     */
    private void controlWatermarkShow() {
        hideWatermark();
        int checkid = mVideoEditInfo.getCheckId();
        int totalTime = mVideoEditInfo.getVideoAllTime();
        boolean isAddDefaultVideo = mVideoEditInfo.isHaveDefaultLogo();

        if (checkid == R.id.show_start) {
            mPresenter.controlWatermarkShow(3, 0, 3);
        } else if (checkid == R.id.show_end) {
            mPresenter.controlWatermarkShow(totalTime, isAddDefaultVideo ? (totalTime - 5) : (totalTime - 3),
                    isAddDefaultVideo ? (totalTime - 2) : totalTime);
        } else {
            mPresenter.controlWatermarkShow(totalTime, 0, isAddDefaultVideo ? (totalTime - 2) : totalTime);
        }
    }

    /**
     * Shows either the title container or the picture, never both, depending on title mode.
     */
    @Override
    public void showWatermark() {
        if (mVideoEditInfo.isSelectTitle()) {
            if (mContainer.getVisibility() != View.VISIBLE) {
                mContainer.setVisibility(View.VISIBLE);
            }

            if (mShowTexture.getVisibility() == View.VISIBLE) {
                mShowTexture.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mShowTexture.getVisibility() != View.VISIBLE) {
                mShowTexture.setVisibility(View.VISIBLE);
            }

            if (mContainer.getVisibility() == View.VISIBLE) {
                mContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides both kinds of watermark; the content is kept, only visibility changes.
     */
    @Override
    public void hideWatermark() {
        if (mShowTexture.getVisibility() == View.VISIBLE) {
            mShowTexture.setVisibility(View.INVISIBLE);
        }

        if (mContainer.getVisibility() == View.VISIBLE) {
            mContainer.setVisibility(View.INVISIBLE);
        }
    }

    //裁剪完成！
    @Override
    public void clipSuccess(String pathData) {
        // Closes the trim panel before swapping in the clipped file, whose mute state resets to
        // unmuted.
        showOrHideQuickCutView();
        int position = mVideoEditInfo.getHadSelectSplicePosition();
        mSpliceList.set(position, pathData);
        mSpliceAdapter.notifyItemChanged(position);

        SingleVideoBean singleVideoBean = mMuteStateArray.get(position);
        singleVideoBean.setOriginalVideoPath(pathData);
        singleVideoBean.setMuteStateFlag(false);
        initVideoState();
    }

    //音频处理完成
    @Override
    public void mergeSuccess(String pathData) {
        // Marks the tapped music row as selected, then plays the given path.
        if (mMusicAdapter != null) {
            mMusicAdapter.setSelect(mSelectMusicPosition);
        }
        mVideoEditInfo.setSelectMusicIndex(mSelectMusicPosition);
        startPlayVideo(pathData);
        cancelDialog();
    }

    /**
     * When muting, the muted file path is stored alongside the original. In both cases the strip
     * now shows the given path; unmuting passes the original path here directly.
     */
    @Override
    public void controlMute(String path, boolean isMuteFlag) {
        int position = mVideoEditInfo.getHadSelectSplicePosition();
        if (isMuteFlag) {
            SingleVideoBean data = mMuteStateArray.get(position);
            data.setMuteVideoPath(path);
        }

        mSpliceList.set(position, path);
        mSpliceAdapter.notifyItemChanged(position);
        initVideoState();
    }

    @Override
    public void showDialog() {
        if (mLoadingDialog != null) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void cancelDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * True while trimming; updateVideoProgressData then uses the trim range instead of the full
     * clip.
     */
    private boolean mIsClipping = false;

    /**
     * Item 5 of the edit grid is the mute tool handled in onItemClick(int). Its icon and label
     * follow the selected clip's state.
     */
    private void updateMuteState(boolean isMuting) {
        int image = isMuting ? R.mipmap.edit_mute_true : R.mipmap.edit_mute;
        int text = isMuting ? R.string.App_MediaLib_119 : R.string.App_MediaLib_95;
        mEditViewAdapter.updateItemData(5, image, text);
    }

    /**
     * Ignores fast repeat taps and taps on the active tab or texture tab, then handles export, tab
     * switching, play/pause, trim confirm or cancel, volume panel, export cancel and closing the
     * edit grid.
     */
    @Override
    public void onClick(View v) {
        if (NoFastClickUtil.isFastClick()) {
            return ;
        }

        int id = v.getId();
        if (mLastButton == id) {
            return ;
        }

        if (mLastTexture == id) {
            return ;
        }

        if (R.id.complete == id) {
            if (mSpliceAdapter != null) {
                mSpliceAdapter.setSelect(-1);
            }

            // Export: deselects the strip, hides the edit grid and watermark preview and shows the
            // progress overlay. The watermark is then written to a file: a PNG of the hidden title
            // copy in title mode, or the bundled picture otherwise. Type 1 is used only for title
            // style 3, and type 4 otherwise.
            AnimUtils.doHideOrShowBottomView(false, mFlEditRecycleLayout);
            hideWatermark();
            showProgressDialog();

            boolean hasSelect = false;
            String path = "";
            int type = 4;
            if (mVideoEditInfo.isSelectTitle() || mVideoEditInfo.getSelectPicIndex() != 0) {
                if (mVideoEditInfo.isSelectTitle()) {
                    if (mTextViewGone != null) {
                        // The hidden copy is rendered because the visible one has its text scaled
                        // by mVideoScreenRate for the preview.
                        Bitmap bitmap = BitmapUtil.viewConversionBitmap(mTextViewGone);
                        if (bitmap != null) {
                            path = FileUtil.bitmapToPNG(bitmap);
                        }
                        int position = mVideoEditInfo.getSelectTextIndex();
                        if (position == 3) {
                            type = 1;
                        }
                    }
                }else {
                    path = FileUtil.copyAssets(this, mPresenter.getPicName(mVideoEditInfo.getSelectPicIndex()));
                }

                // If the bitmap or copy produced no path, the export runs without a watermark.
                hasSelect = !TextUtils.isEmpty(path);
            }

            mPresenter.workAllVideoEdit(mSpliceList, mVideoEditInfo.getHadSelectAudioPath(),
                    mAudioSize, mVideoSound, hasSelect, path, type,
                    mVideoEditInfo.getCheckId(), mVideoEditInfo);
        } else if (R.id.image_crop == id || R.id.image_avmerge == id
                || R.id.image_texture == id) {
            // Switching tabs restarts playback and logs an event named after the tab; in the
            // texture tab the name depends on whether title mode is on.
            switchView(id);
            initVideoState();
            String eventName = "ap03_video_add_text";
            if (id == R.id.image_crop) {
                eventName = "ap03_video_clip";
            } else if (id == R.id.image_avmerge) {
                eventName = "ap03_video_music";
            } else {
                if (!mVideoEditInfo.isSelectTitle()) {
                    eventName = "ap03_video_add_pic";
                }
            }

            MobclickAgent.onEvent(this, eventName, UmengUtils.getHookMap());
        } else if (R.id.image_state == id) {
            // In color mixing mode the renderer's player is toggled. Otherwise the VideoView is
            // toggled together with the music, which only resumes during whole-sequence playback.
            if (mIsCmRunningFlag) {
                if (mGLRenderer != null) {
                    if (mGLRenderer.getMediaPlayState()) {
                        playState(PLAY_STATE_PAUSE);
                        mGLRenderer.pauseVideoPlay();
                    } else {
                        playState(PLAY_STATE_PLAY);
                        mGLRenderer.startVideoPlay();
                    }
                }
            } else {
                playState(mVideoView.isPlaying() ? PLAY_STATE_PAUSE : PLAY_STATE_PLAY);
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    workAudioPlayState(false);
                    if (mIsSeparate) {

                    }
                } else {
                    // After the whole sequence has finished, play restarts it from the first clip
                    // instead of resuming the last one.
                    if (mIsAllVideoPlayFinishFlag && !mVideoEditInfo.isSingleVideoPlayFlag()) {
                        initVideoState();
                    } else {
                        mVideoView.start();
                        if (!mVideoEditInfo.isSingleVideoPlayFlag()) {
                            workAudioPlayState(true);
                            if (mIsSeparate) {

                            }
                        }
                    }
                }
            }
        } else if (R.id.texture_pic == id || R.id.texture_text == id) {
            selectTexture(R.id.texture_text == id);
            mLastTexture = id;
            initVideoState();
            MobclickAgent.onEvent(this, R.id.texture_pic == id ? "ap03_video_add_pic" : "ap03_video_add_text", UmengUtils.getHookMap());
        } else if (R.id.text_cancel == id) {
            cancelMerge();
        } else if (R.id.edit_cancel_icon == id) {
            mPresenter.cancelCropVideoThumb();
            showOrHideQuickCutView();
            initVideoState();
        } else if (R.id.edit_confirm_icon == id) {
            // The clip job runs only if the range differs from the full clip. Example: a 12 s clip
            // left at start 0 and length 12 just closes the panel. A length of 0 is raised to 1 s
            // first.
            mPresenter.cancelCropVideoThumb();
            if (mRankSeekStart != 0 || mRankSeekNum != mSingleClipVideoLength) {
                showDialog();
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    playState(PLAY_STATE_PAUSE);
                }

                if (mRankSeekNum == 0) {
                    mRankSeekNum = 1;
                }
                mPresenter.workClipVideo(mSpliceList.get(mVideoEditInfo.getHadSelectSplicePosition()),
                        mRankSeekStart, mRankSeekNum);
            } else {
                showOrHideQuickCutView();
                initVideoState();
            }
        } else if (R.id.iv_show_audio == id) {
            if (mBmLayout != null) {
                mBmLayout.initShowView(mAudioSize, mVideoSound);
            }
            showOrHideVideoSound();
        } else if (R.id.vw_edit_view_click == id) {
            mSpliceAdapter.setSelect(-1);
            showOrHideEditViewList(false);
        }
    }

    /**
     * Stops the running export job and puts the screen back into playback.
     */
    private void cancelMerge() {
        mPresenter.cancelVideoEdit();
        successCancel();
    }

    @Override
    public void successCancel() {
        dismissProgressDialog();
        initVideoState();
    }

    @Override
    public void prepareToPlay(String currentPath) {
        // Puts the processed file in place of the selected clip and resets its mute entry to
        // unmuted with the new path as original.
        int position = mVideoEditInfo.getHadSelectSplicePosition();
        mSpliceList.set(position, currentPath);
        mSpliceAdapter.notifyItemChanged(position);

        SingleVideoBean singleVideoBean = mMuteStateArray.get(position);
        singleVideoBean.setOriginalVideoPath(currentPath);
        singleVideoBean.setMuteStateFlag(false);
        initVideoState();
    }

    @Override
    public void videoSpeedSuccess(String currentPath) {
        // Same replacement as the other edit callbacks, after clearing the speed flag and closing
        // the speed panel.
        mIsWorkSpeedFlag = false;
        showOrHideVideoSpeed();
        int position = mVideoEditInfo.getHadSelectSplicePosition();
        mSpliceList.set(position, currentPath);
        mSpliceAdapter.notifyItemChanged(position);

        SingleVideoBean singleVideoBean = mMuteStateArray.get(position);
        singleVideoBean.setOriginalVideoPath(currentPath);
        singleVideoBean.setMuteStateFlag(false);
        initVideoState();
    }

    @Override
    public void videoColorMixingSuccess(String currentPath) {
        // Leaves color mixing mode and releases the renderer's media before the recolored file
        // replaces the selected clip.
        mIsCmRunningFlag = false;
        showOrHideColorMixing();
        if (mGLRenderer != null) {
            mGLRenderer.workMediaDestroy();
        }

        int position = mVideoEditInfo.getHadSelectSplicePosition();
        mSpliceList.set(position, currentPath);
        mSpliceAdapter.notifyItemChanged(position);

        SingleVideoBean singleVideoBean = mMuteStateArray.get(position);
        singleVideoBean.setOriginalVideoPath(currentPath);
        singleVideoBean.setMuteStateFlag(false);
        initVideoState();
    }

    @Override
    public void encoderSuccess() {
        // The encoder writes to mCmRunVideoPath, which workColorMixing sets; that path becomes the
        // new clip.
        if (!TextUtils.isEmpty(mCmRunVideoPath)) {
            videoColorMixingSuccess(mCmRunVideoPath);
        }
    }

    @Override
    public void encoderFailure() {
        // Reported as a failed edit; the clip stays as it was, as on cancel.
        editFailure(null);
        onCmCancelClick();
    }


    @Override
    public void workEditVideoSuccess(ArrayList<String> list, int type) {
        // Type 1 is the reply to adding clips from the picker. New paths go in just before the
        // logo clip when it is present. Their mute entries are appended, which lines up because
        // the logo has none. Other types are the initial load from initData.
        if (type == 1) {
            if (mVideoEditInfo.isHaveDefaultLogo()) {
                mSpliceList.addAll(mSpliceList.size() - 1, list);
            } else {
                mSpliceList.addAll(list);
            }

            mSpliceAdapter.notifyDataSetChanged();

            for (String muteVideoPath : list) {
                SingleVideoBean singleVideoData = new SingleVideoBean(muteVideoPath, false);
                mMuteStateArray.add(singleVideoData);
            }

            mIsWorkAddVideoFlag = false;
            initVideoState();
        } else {
            mIntentPathArray = list;
            initAdapter();
            requestPermissions();
        }
    }

    /**
     * Stops thumbnail loading and the split ticker, has the presenter delete its split files,
     * closes the panel and restarts playback.
     */
    @Override
    public void onVsCancelClick() {
        showDialog();
        mPresenter.cancelVideoThumbBySecond();
        mSeparateHandler.removeCallbacks(mSeparateTimeThread);
        mPresenter.deleteSeparateFileData();
        showOrHideVideoSeparate();
        initVideoState();
    }

    /**
     * Stops the same work as cancel and pauses the preview, then asks the presenter to cut the
     * clip at the chosen points. Its reply is separateVideoSuccess.
     */
    @Override
    public void onVsConfirmClick(String pathData, List<Integer> dataList) {
        showDialog();
        mPresenter.cancelVideoThumbBySecond();
        mSeparateHandler.removeCallbacks(mSeparateTimeThread);
        mPresenter.deleteSeparateFileData();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            playState(PLAY_STATE_PAUSE);
        }

        mPresenter.workVideoSeparate(pathData, dataList);
    }

    @Override
    public void videoSlidePlay(int totalProgress) {
        Logger.t(TAG).e("play = " + totalProgress);
    }

    /**
     * Previews speed on the VideoView's own player, captured in onPrepared. PlaybackParams needs
     * API 23 or later, and the clip restarts from 0 at the new speed.
     */
    @Override
    public void onSpeedChange(float speed) {
        if (mVideoPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mVideoPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                Logger.t(TAG).e("speed-change---" + mVideoPlayer.isPlaying());
            }
            mVideoProgress.setProgress(0);
            //倍速之后重置播放器的播放位置
            mVideoView.seekTo(0);
        }
    }

    @Override
    public void onSpeedCancel() {
        showDialog();
        showOrHideVideoSpeed();
        initVideoState();
    }

    /**
     * The flag keeps the loading dialog up through the next onPrepared until videoSpeedSuccess
     * clears it.
     */
    @Override
    public void onSpeedConfirm(float speed) {
        showDialog();
        mIsWorkSpeedFlag = true;
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            playState(PLAY_STATE_PAUSE);
        }
        int position = mVideoEditInfo.getHadSelectSplicePosition();
        String path = mSpliceList.get(position);
        mPresenter.workVideoSpeed(path, speed);
    }

    /**
     * Switches between title mode and picture mode. It updates tab highlight and underline, and
     * asks the presenter for the matching list, which replaces the texture list adapter.
     */
    private void selectTexture(boolean state) {
        mVideoEditInfo.setSelectTitle(state);
        mTVImage.setSelected(!state);
        mTVImageLine.setVisibility(state ? View.GONE : View.VISIBLE);
        mTVTitle.setSelected(state);
        mTVTitleLine.setVisibility(state ? View.VISIBLE : View.GONE);

        if (state) {
            mPresenter.addTextList();
        } else {
            mPresenter.addPicList();
        }
    }

    /**
     * Highlights one of three tab icons and shows only its panel. It restores the saved music or
     * texture selection and remembers the tab for onClick's repeat check.
     */
    private void switchView(int id) {
        mImageCrop.setImageResource(id == R.id.image_crop ? R.mipmap.edit_crop_select : R.mipmap.edit_crop_normal);
        mImageAVMerge.setImageResource(id == R.id.image_avmerge ? R.mipmap.edit_avmerge_select : R.mipmap.edit_avmerge_normal);
        mImageTexture.setImageResource(id == R.id.image_texture ? R.mipmap.edit_texture_select : R.mipmap.edit_texture_normal);

        mCropLayout.setVisibility(id == R.id.image_crop ? View.VISIBLE : View.GONE);
        mMusicLayout.setVisibility(id == R.id.image_avmerge ? View.VISIBLE : View.GONE);
        mTextureLayout.setVisibility(id == R.id.image_texture ? View.VISIBLE : View.GONE);
        if (R.id.image_avmerge == id) {
            mMusicAdapter.setSelect(mVideoEditInfo.getSelectMusicIndex());
        } else if (R.id.image_texture == id) {
            selectTexture(mVideoEditInfo.isSelectTitle());
        }
        mLastButton = id;
    }

    /**
     * Pauses video, music and the watermark schedule, then shows the export overlay. Its image is
     * a thumbnail guessed from the first clip path, e.g. ".../video/a.mp4" →
     * ".../video/thumbnails/a.jpg". If that file is missing, Glide takes the frame two seconds
     * into the clip.
     */
    private void showProgressDialog() {
        mPresenter.stopWatermarkInterval();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            playState(PLAY_STATE_PAUSE);
        }
        workAudioPlayState(false);
        mLayoutProgress.setVisibility(View.VISIBLE);
        String firstPhotoPath = mSpliceList.get(0);
        String showImagePath = firstPhotoPath.replace("video", "video/thumbnails");
        showImagePath = showImagePath.replace("mp4", "jpg");
        File file = new File(showImagePath);
        showImagePath = file.exists() ? showImagePath : firstPhotoPath;

        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.edit_video_save_photo_holder)
                .error(R.mipmap.edit_video_save_photo_holder)
                .frame(VIDEO_FRAME_TIME_NUM);
        Glide.with(mImageHolder.getContext())
                .load(showImagePath)
                .apply(options)
                .into(mImageHolder);
    }

    private void dismissProgressDialog() {
        mLayoutProgress.setVisibility(View.GONE);
        mTextProgress.setText("");
        mProgress.setProgress(0);
    }

    private void showProgress(int progress) {
        // Negative values are ignored so the bar keeps its last progress.
        if (progress < 0) return;
        mProgress.setProgress(progress);
        mTextProgress.setText(String.format(Locale.ENGLISH, "%d%%", progress));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; hideTitle disables that arrow while a tool panel
        // is open.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Ignores a re-check of the current position. Otherwise it stores the new position and
     * rebuilds the watermark, re-inflating the title or reloading the picture, before playback
     * restarts.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = mVideoEditInfo.getCheckId();
        if (id == checkedId) {
            return;
        }

        mVideoEditInfo.setCheckId(checkedId);
        mPresenter.stopWatermarkInterval();
        hideWatermark();
        if (mVideoEditInfo.isSelectTitle()) {
            showWatermarkTitle();
        } else {
            mPresenter.getPicPath(mVideoEditInfo.getSelectPicIndex());
            initVideoState();
        }
    }

    /**
     * Type 2 is a drag: bar positions become seconds. Example: 30000 length, 900 px bar, handles
     * at 300 and 600 give 10 to 20 s, a 10 s range. If both round to the same second, the range
     * becomes 1 s by moving the stop. Type 1 applies the range and seeks to the start. Any other
     * type pauses.
     */
    @Override
    public void seekChange(int minValue, float leftXPosition, float rightXPosition, int type) {
        Logger.t(TAG).e("ave---" + mHadSelectVideoAllTime + "  left---" + leftXPosition + " right---" + rightXPosition);
        if (type == 2) {
            mRankSeekStart = (int) (mHadSelectVideoAllTime * leftXPosition / mRankWidth / 1000F);
            mRankSeekStop = (int) (mHadSelectVideoAllTime * rightXPosition / mRankWidth / 1000F);
            Logger.t(TAG).e("ave---" + mHadSelectVideoAllTime + "  start---" + mRankSeekStart + "  stop---" + mRankSeekStop);

            mRankSeekNum = mRankSeekStop - mRankSeekStart;
            if (mRankSeekNum < 1) {
                mRankSeekNum = 1;
                mRankSeekStop = mRankSeekStop + 1;
            }

            String start = TimeUtils.returnMediaTime(mRankSeekStart);
            String end = TimeUtils.returnMediaTime(mRankSeekStop);
            mStartTrimTime.setText(start);
            mEndTrimTime.setText(end);
            Logger.t(TAG).e("ave---seekNum_1---" + mRankSeekNum + "  start---" + mRankSeekStart + "  stop---" + mRankSeekStop);
            mCropTime.setText(String.format(Locale.ENGLISH, "%ds", mRankSeekNum));
        } else if (type == 1) {
            Logger.t(TAG).e("ave---seekNum_2 = " + mRankSeekNum + "  start---" + mRankSeekStart + "  stop---" + mRankSeekStop);
            String start = TimeUtils.returnMediaTime(0L);
            String end = TimeUtils.returnMediaTime(mRankSeekNum);
            setVideoPlayTime(start, end);
            mVideoProgress.setMax(mRankSeekNum);
            mVideoProgress.setProgress(0);
            mVideoView.seekTo(mRankSeekStart * 1000);
        } else {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                playState(PLAY_STATE_PAUSE);
            }
        }
    }

    private void setVideoPlayTime(String start, String end) {
        mVideoTime.setText(String.format(Locale.ENGLISH, "%s/%s", start, end));
    }

    /**
     * Stops both tickers, detaches adapter listeners and view references, releases the music
     * player, has the presenter delete its edit files and destroys the GL renderer.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTimeThread);
        mSeparateHandler.removeCallbacksAndMessages(null);
        mPicAdapter.setOnItemClickListener(null);
        if (mTextAdapter != null) {
            mTextAdapter.setOnItemClickListener(null);
        }
        mSpliceAdapter.setOnItemClickListener(null);
        mEditViewAdapter.setOnItemClickListener(null);
        mTextView = null;
        mTextViewGone = null;

        if (mAudioPlay != null) {
            if (mAudioPlay.isPlaying()) {
                mAudioPlay.stop();
            }
            mAudioPlay.release();
            mAudioPlay = null;
        }

        mPresenter.deleteEditFileData();
        glDestroyFun();
        super.onDestroy();
    }

    /**
     * Every new clip comes through here. The dialog stays up while a speed change or clip addition
     * is pending. The clip volume is applied, and looping is on only in split mode. The seek
     * listener resumes play after every seekTo, so seeking also restarts a paused clip.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.t(TAG).e("edit-cancel-dialog-video-1-" + mIsWorkSpeedFlag + " -" + mIsWorkAddVideoFlag);
        if (!mIsWorkSpeedFlag && !mIsWorkAddVideoFlag) {
            Logger.t(TAG).e("edit-cancel-dialog-video-2");
            cancelDialog();
        }

        mVideoPlayer = mediaPlayer;
        mediaPlayer.setVolume(mVideoSound, mVideoSound);
        mediaPlayer.setLooping(mIsSeparate);

        mediaPlayer.setOnSeekCompleteListener(mediaPlayer1 -> {
            mVideoView.start();
            playState(PLAY_STATE_PLAY);
        });
    }

    /**
     * During whole-sequence playback it starts the next clip. After the last one it marks the
     * sequence finished, pauses the music and shows the end time. In single-clip mode it only
     * pauses and shows the end.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!mVideoEditInfo.isSingleVideoPlayFlag()) {
            int position = mVideoEditInfo.getCurrentPlayVideoPosition() + 1;
            if (position < mSpliceList.size()) {
                mVideoEditInfo.setCurrentPlayVideoPosition(position);
                startPlayVideo(mSpliceList.get(position));
            } else {
                playState(PLAY_STATE_PAUSE);
                mIsAllVideoPlayFinishFlag = true;
                workAudioPlayState(false);
                updateVideoProgressData(mVideoEditInfo.getVideoAllTime(), true);
            }
        } else {
            playState(PLAY_STATE_PAUSE);
            updateVideoProgressData(mVideoEditInfo.getVideoAllTime(), true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Title screen result. The "cancel" extra equal to -1 means the user backed out, so
        // playback and music resume. Otherwise the style, title and subtitle are stored and the
        // watermark is rebuilt.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String mCurrentTitle = data.getStringExtra("title");
            String mCurrentSubTitle = data.getStringExtra("subtitle");
            int mUnCancelPosition = data.getIntExtra("position", 0);
            int mCurrentPosition = data.getIntExtra("cancel", 0);
            if (mCurrentPosition != -1) {
                mLastClickTextPosition = mUnCancelPosition;
                if (mTextAdapter != null) {
                    mTextAdapter.setSelect(mUnCancelPosition);
                }

                mVideoEditInfo.setSelectTextIndex(mUnCancelPosition);
                mVideoEditInfo.setTitle(mCurrentTitle);
                mVideoEditInfo.setSubTitle(mCurrentSubTitle);
                showWatermarkTitle();
            } else {
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                    playState(PLAY_STATE_PLAY);
                }

                workAudioPlayState(true);
            }
        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            showDialog();
            ArrayList<String> pathArray = data.getStringArrayListExtra("EDIT_URL_LIST");
            if (StringUtils.isListValid(pathArray)) {
                mPresenter.workEditVideo(pathArray, 1);
            } else {
                mIsWorkAddVideoFlag = false;
                cancelDialog();
            }
        } else {
            // Any other or cancelled result clears the add flag and resumes playback.
            mIsWorkAddVideoFlag = false;
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
                playState(PLAY_STATE_PLAY);
            }
            workAudioPlayState(true);
        }
    }

    /**
     * Rebuilds the title watermark in two copies: a visible one with text scaled for the preview
     * and a hidden one used for export. Style 2 needs a title or subtitle; the others need a
     * title. If text is missing it only restarts playback. Styles 1–3 have their own layouts and
     * any other value uses the fourth.
     */
    private void showWatermarkTitle() {
        mContainer.removeAllViews();
        mContainerGone.removeAllViews();
        mTextView = null;
        mTextViewGone = null;
        int position = mVideoEditInfo.getSelectTextIndex();
        if (position != 2) {
            if (TextUtils.isEmpty(mVideoEditInfo.getTitle())) {
                initVideoState();
                return;
            }
        } else {
            if (TextUtils.isEmpty(mVideoEditInfo.getTitle()) && TextUtils.isEmpty(mVideoEditInfo.getSubTitle())) {
                initVideoState();
                return;
            }
        }

        if (position == 1) {
            mTextView = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic1, mContainer, false);
            mTextViewGone = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic1, mContainerGone, false);
        } else if (position == 2) {
            mTextView = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic2, mContainer, false);
            mTextViewGone = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic2, mContainerGone, false);
            String subTitle = mVideoEditInfo.getSubTitle();

            TextView textView = mTextView.findViewById(R.id.text_subtitle);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * mVideoScreenRate);
            textView.setText(subTitle);
            ((TextView) mTextViewGone.findViewById(R.id.text_subtitle)).setText(subTitle);
        } else if (position == 3) {
            mTextView = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic3, mContainer, false);
            mTextViewGone = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic3, mContainerGone, false);
        } else {
            mTextView = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic4, mContainer, false);
            mTextViewGone = LayoutInflater.from(this).inflate(R.layout.edit_text_to_pic4, mContainerGone, false);
        }

        String title = mVideoEditInfo.getTitle();

        TextView textView = mTextView.findViewById(R.id.text_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * mVideoScreenRate);
        textView.setText(title);
        TextView goneTextView = mTextViewGone.findViewById(R.id.text_title);
        goneTextView.setText(title);
        // Style 4 caps the title width at ten 28 sp characters' worth of pixels in both copies.
        if (position == 4) {
            int textMax = DensityUtils.sp2px(28) * 10;
            textView.setMaxWidth(textMax);
            goneTextView.setMaxWidth(textMax);
        }

        ConstraintLayout.LayoutParams params = getLayoutParams(position, R.id.container);
        mTextView.setLayoutParams(params);
        mContainer.addView(mTextView);

        ConstraintLayout.LayoutParams goneParams = getLayoutParams(position, R.id.container_gone);
        mTextViewGone.setLayoutParams(goneParams);
        mContainerGone.addView(mTextViewGone);

        // Playback restarts so the new watermark shows from the start of the sequence.
        initVideoState();
    }

    /**
     * Style 3 sits at the bottom-left with 6 dp and 10 dp margins; every other style is centered
     * in the given container.
     */
    private ConstraintLayout.LayoutParams getLayoutParams(int position, int id) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        if (position == 3) {
            params.bottomToBottom = id;
            params.startToStart = id;
            params.setMargins(DensityUtils.dp2px(6), 0, 0, DensityUtils.dp2px(10));
        } else {
            params.bottomToBottom = id;
            params.topToTop = id;
            params.startToStart = id;
            params.endToEnd = id;
        }
        return params;
    }


    /**
     * Music row tap. The already selected row is ignored. Row 0 means no music: it stops the
     * player and restarts playback. Other rows load a resource file and play it, and the volume
     * panel shows its music slider only when a track is set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NoFastClickUtil.isFastClick()) {
            return ;
        }

        int index = mVideoEditInfo.getSelectMusicIndex();
        if (index == position) {
            return;
        }

        mSelectMusicPosition = position;
        showDialog();
        if (mMusicAdapter != null) {
            mMusicAdapter.setSelect(mSelectMusicPosition);
        }
        mVideoEditInfo.setSelectMusicIndex(mSelectMusicPosition);
        if (position > 0) {
            String musicName = mPresenter.getMusicName(position);
            String path = FileUtil.getReoucesPath(this, musicName);
            if (!TextUtils.isEmpty(path)) {
                mVideoEditInfo.setHadSelectAudioPath(path);
                playAudio(path, false);
            }
        } else {
            mVideoEditInfo.setHadSelectAudioPath("");
            playAudio("", true);
            initVideoState();
        }

        if (mBmLayout != null) {
            mBmLayout.isShowAudioLayout(!TextUtils.isEmpty(mVideoEditInfo.getHadSelectAudioPath()));
        }
    }

    /**
     * The tag records the state; the icon and label show the action the button will take next.
     */
    private void playState(String state) {
        mPlayState.setTag(state);
        if (PLAY_STATE_PAUSE.equals(state)) {
            mPlayState.setImageResource(R.mipmap.edit_play);
            mTVPlayState.setText(R.string.App_MediaLib_192);
        } else {
            mPlayState.setImageResource(R.mipmap.edit_pause);
            mTVPlayState.setText(R.string.App_MediaLib_125);
        }
    }

    /**
     * Ignores fast taps. A tap while the edit grid is open closes it. The last strip item opens
     * the clip picker, and any other item is selected and opens the grid with the mute tool
     * matching that clip.
     */
    @Override
    public void onSpliceItemClick(boolean isLastFlag, int position) {
        Logger.t(TAG).d("isLast= " + isLastFlag + " pos= " + position);
        if (NoFastClickUtil.isFastClick()) {
            return ;
        }

        if (mFlEditRecycleLayout.getVisibility() == View.VISIBLE) {
            mSpliceAdapter.setSelect(-1);
            showOrHideEditViewList(false);
            return;
        }

        if (isLastFlag) {
            mIsWorkAddVideoFlag = true;
            ARouter.getInstance().build("/edit/editFileSelectActivity").navigation(this, VIDEO_REQUEST_CODE);
        } else {
            mVideoEditInfo.setHadSelectSplicePosition(position);
            boolean isHaveDefaultVideo = mVideoEditInfo.isHaveDefaultLogo();
            int length = mSpliceList.size();
            // The logo clip has no mute entry, so its mute icon is left unchanged; updateLogoView
            // adjusts the grid when the logo is selected.
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && (length - 1) != position)) {
                boolean muteState = mMuteStateArray.get(position).isMuteStateFlag();
                updateMuteState(muteState);
            }

            mSpliceAdapter.setSelect(position);
            mEditViewAdapter.updateLogoView(isHaveDefaultVideo && (length - 1) == position);
            showOrHideEditViewList(true);
        }
    }

    private void showOrHideEditViewList(boolean isShow) {
        if (isShow && mFlEditRecycleLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        AnimUtils.doHideOrShowBottomView(mFlEditRecycleLayout);
    }

    /**
     * Edit grid tool tap: 0 trim, 1 split, 2 color mixing, 3 speed, 4 presenter playFromEnd, 5
     * mute toggle, 6 copy, 7 delete. Tools 0–6 do nothing when the selected clip is the logo.
     */
    @Override
    public void onItemClick(int position) {
        if (NoFastClickUtil.isFastClick()) {
            return ;
        }

        mIsClipping = false;
        mIsSeparate = false;

        int splicePosition = mVideoEditInfo.getHadSelectSplicePosition();
        boolean isHaveDefaultVideo = mVideoEditInfo.isHaveDefaultLogo();
        int length = mSpliceList.size();
        //跳到裁剪界面
        if (0 == position) {
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && length - 1 != splicePosition)) {
                mIsClipping = true;
                mVideoEditInfo.setSingleVideoPlayFlag(true);
                mVideoEditInfo.setCurrentPlayVideoPosition(0);
                hideWatermark();
                workAudioPlayState(false);
                showOrHideQuickCutView();
                initRangeSeekBar(mRankWidth);
            }
        } else if (1 == position) {
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && length - 1 != splicePosition)) {
                mIsSeparate = true;
                mVideoEditInfo.setSingleVideoPlayFlag(true);
                mVideoEditInfo.setCurrentPlayVideoPosition(0);
                hideWatermark();
                workAudioPlayState(false);
                workVideoSeparate();
            }
        } else if (2 == position) {
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && length - 1 != splicePosition)) {
                mIsCmRunningFlag = true;
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                mVideoEditInfo.setSingleVideoPlayFlag(true);
                mVideoEditInfo.setCurrentPlayVideoPosition(0);
                hideWatermark();
                workAudioPlayState(false);
                workColorMixing();
            }
        } else if (3 == position) {
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && length - 1 != splicePosition)) {
                mVideoEditInfo.setSingleVideoPlayFlag(true);
                mVideoEditInfo.setCurrentPlayVideoPosition(0);
                hideWatermark();
                workAudioPlayState(false);
                workVideoSpeed();
            }
        } else if (4 == position) {
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && length - 1 != splicePosition)) {
                showDialog();
                mPresenter.playFromEnd(mSpliceList.get(splicePosition));
            }
        } else if (5 == position) {
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && length - 1 != splicePosition)) {
                showDialog();
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }

                SingleVideoBean data = mMuteStateArray.get(splicePosition);
                boolean isMuteStateFlag = !data.isMuteStateFlag();
                data.setMuteStateFlag(isMuteStateFlag);
                if (isMuteStateFlag) {
                    // Muting needs a new silent file from the presenter, which answers in
                    // controlMute. Unmuting just switches back to the stored original path.
                    mPresenter.workMuteFun(data.getOriginalVideoPath());
                } else {
                    controlMute(data.getOriginalVideoPath(), false);
                }
            }
        } else if (6 == position) {
            if (!isHaveDefaultVideo || (isHaveDefaultVideo && length - 1 != splicePosition)) {
                showDialog();
                String path = mSpliceList.get(splicePosition);
                mPresenter.workVideoCopy(path);
            }
        } else if (7 == position) {
            // Deleting the only real clip closes the screen. Example: with the logo and two items,
            // deleting item 0 finishes, while deleting item 1 removes the logo and clears its
            // flag.
            if ((!isHaveDefaultVideo && length == 1) ||
                    (isHaveDefaultVideo && length == 2 && (length - 1) != splicePosition)) {
                finish();
            } else {
                showDialog();
                if (isHaveDefaultVideo && (length - 1) == splicePosition) {
                    mVideoEditInfo.setHaveDefaultLogo(false);
                }

                mSpliceList.remove(splicePosition);
                mSpliceAdapter.notifyItemRemoved(splicePosition);
                // The mute list loses an entry only for a real clip, since the logo has none.
                if (!isHaveDefaultVideo || (isHaveDefaultVideo && (length - 1) != splicePosition)) {
                    mMuteStateArray.remove(splicePosition);
                }
                initVideoState();
            }
        }

        // Every tool closes the grid and clears the strip selection afterwards.
        mSpliceAdapter.setSelect(-1);
        showOrHideEditViewList(false);
    }

    @Override
    public void onBmCancelClick() {
        showOrHideVideoSound();
    }

    /**
     * Music volume is applied right away; the clip volume takes effect in onPrepared when
     * initVideoState restarts playback.
     */
    @Override
    public void onBmConfirmClick(float audioSize, float videoSize) {
        showDialog();
        mAudioSize = audioSize;
        mVideoSound = videoSize;
        mAudioPlay.setVolume(mAudioSize, mAudioSize);

        showOrHideVideoSound();
        initVideoState();
    }

    /**
     * Releases the renderer's media and closes the GL preview without encoding.
     */
    @Override
    public void onCmCancelClick() {
        showDialog();
        if (mGLRenderer != null) {
            mGLRenderer.workMediaDestroy();
        }

        mIsCmRunningFlag = false;
        showOrHideColorMixing();
        initVideoState();
    }

    /**
     * Each slider forwards its value to the GL renderer so the preview updates live; nothing
     * happens before workColorMixing creates the renderer.
     */
    @Override
    public void onLightClick(float light) {
        if (mGLRenderer != null) {
            mGLRenderer.setBrightness(light);
        }
    }

    @Override
    public void onContrastClick(float contrast) {
        if (mGLRenderer != null) {
            mGLRenderer.setContrast(contrast);
        }
    }

    @Override
    public void onSaturationClick(float saturation) {
        if (mGLRenderer != null) {
            mGLRenderer.setSaturation(saturation);
        }
    }

    @Override
    public void onColorTemperatureClick(float temperature) {
        if (mGLRenderer != null) {
            mGLRenderer.setColorTem(temperature);
        }
    }

    @Override
    public void onVignettingClick(float vignetting) {
        if (mGLRenderer != null) {
            mGLRenderer.setVignette(vignetting);
        }
    }

    @Override
    public void onSharpnessClick(float sharpness) {
        if (mGLRenderer != null) {
            mGLRenderer.setSharpness(sharpness);
        }
    }

    /**
     * Pauses the preview and hands the six values to the processor. Its result comes back through
     * encoderSuccess or encoderFailure.
     */
    @Override
    public void onCmConfirmClick(float brightness, float contrast, float saturation, float color, float vignette, float sharpness) {
        showDialog();
        mIsCmRunningFlag = false;

        if (mGLRenderer != null) {
            mGLRenderer.pauseVideoPlay();
            playState(PLAY_STATE_PAUSE);
        }

        mMp4Processor.setColorMixingData(brightness, contrast, saturation, color, vignette, sharpness);
        mMp4Processor.startVideoEncoder();
    }

    /**
     * End of the color mixing preview: shows the pause button and the end time.
     */
    @Override
    public void onVideoMediaCompletion() {
        playState(PLAY_STATE_PAUSE);
        updateVideoProgressData(mVideoEditInfo.getVideoAllTime(), true);
    }

    /**
     * Destroys the renderer and drops the reference, so a later color mixing visit builds a new
     * one and calls setRenderer again.
     */
    private void glDestroyFun() {
        if (mGLRenderer != null) {
            mGLRenderer.destroyRenderer();
        }
        mGLRenderer = null;
    }

    /**
     * Toggles the trim panel. While any tool panel is open, the done button and up arrow are
     * hidden so export and leaving cannot start mid-edit.
     */
    private void showOrHideQuickCutView() {
        AnimUtils.doHideOrShowBottomView(mQuickCutView);
        if (mQuickCutView.getVisibility() == View.VISIBLE) {
            hideTitle();
        } else {
            showTitle();
        }
    }

    private void showOrHideVideoSeparate() {
        AnimUtils.doHideOrShowBottomView(mVsLayout);
        if (mVsLayout.getVisibility() == View.VISIBLE) {
            hideTitle();
        } else {
            showTitle();
        }
    }

    private void showOrHideVideoSpeed() {
        AnimUtils.doHideOrShowBottomView(mSpeedLayout);
        if (mSpeedLayout.getVisibility() == View.VISIBLE) {
            hideTitle();
        } else {
            showTitle();
        }
    }

    private void showOrHideVideoSound() {
        AnimUtils.doHideOrShowBottomView(mBmLayout);
        if (mBmLayout.getVisibility() == View.VISIBLE) {
            hideTitle();
        } else {
            showTitle();
        }
    }

    /**
     * The color mixing panel also swaps the preview between the VideoView and the GL view.
     */
    private void showOrHideColorMixing() {
        AnimUtils.doHideOrShowBottomView(mCmLayout);
        if (mCmLayout.getVisibility() == View.VISIBLE) {
            mVideoView.setVisibility(View.GONE);
            mGLVideoView.setVisibility(View.VISIBLE);
            hideTitle();
        } else {
            mVideoView.setVisibility(View.VISIBLE);
            mGLVideoView.setVisibility(View.GONE);
            showTitle();
        }
    }

    private void hideTitle() {
        mComplete.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void showTitle() {
        mComplete.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // During export, back cancels the export instead of leaving the screen.
        if (mLayoutProgress.getVisibility() == View.VISIBLE) {
            cancelMerge();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onVsPartClick() {
    }

    @Override
    public void onVsRevertClick() {
    }

    /**
     * Handler keyed on the activity through BaseHandleReference. It passes each position from
     * mSeparateTimeThread to the split panel, skipping when the activity or panel is null.
     */
    private static class SeparateHandler extends BaseHandleReference<AVEditActivity> {

        SeparateHandler(AVEditActivity t) {
            super(t);
        }

        @Override
        public void referenceHandleMessage(AVEditActivity t, Message msg) {
            if (msg != null) {
                int currentTime = msg.arg1;
                if (t != null && t.mVsLayout != null) {
                    t.mVsLayout.workRvScrollFun(currentTime);
                }
            }
        }
    }

    /**
     * The helper is created in checkExpansionFilesDelivered. The flag is true only while a
     * download runs, and onResume and onPause connect or disconnect the helper only then.
     */
    private ObbHelper mObbHelper = null;
    private boolean mObbDownloadServiceEnable = false;

    /**
     * If the expansion file is missing, it starts a download and unzips the file into the resource
     * folder on success. If the file is present but not unzipped, it unzips directly. A failed
     * unzip deletes the target folder so the next check tries again.
     */
    private void checkExpansionFilesDelivered() {
        Logger.t(TAG).d(OBBTAG + "checkExpansionFilesDelivered");
        mObbHelper = new ObbHelper(this, new ObbInfo() {
            @Override
            public int getMainObbVersion() {
                // The expected main file version follows the app's version code.
                return AppUtils.getVersionCode();
            }

            @Override
            public long getMainObbFileSize() {
                return 19614224;
            }

            @Override
            public String getPublicKey() {
                return "YOUR_BASE64_PUBLIC_KEY";
            }
        });

        //执行此函数默认先检测是否需要下载文件
        if (!mObbHelper.expansionFilesDelivered()) {
            Logger.t(TAG).e(OBBTAG + "expansionFilesDelivered   no");
            mObbDownloadServiceEnable = true;
            mObbHelper.downloadExpansionFiles(this, new ObbHelperListener() {
                @Override
                public void onSuccess() {
                    String unzipPath = ObbResourcesUtil.getObbParseDirectory(AVEditActivity.this);
                    mObbHelper.unzipMainobbToFolder(unzipPath, new ObbHelperListener() {
                        @Override
                        public void onSuccess() {
                            Logger.t(TAG).e(OBBTAG + "obb un zip success!");
                        }

                        @Override
                        public void onFailed() {
                            Logger.t(TAG).e(OBBTAG + "obb un zip fail!");
                            ObbResourcesUtil.deleteObbUnzipTargetDirectory(AVEditActivity.this);
                        }
                    });
                    // The download flag is cleared as soon as unzipping starts, so later lifecycle
                    // calls stop connecting the helper.
                    mObbDownloadServiceEnable = false;
                }

                @Override
                public void onFailed() {
                }
            });
        } else {
            mObbDownloadServiceEnable = false;
            Logger.t(TAG).d(OBBTAG + "expansionFilesDelivered   yes");
            if (!ObbResourcesUtil.checkObbResUnzip(this)) {
                Logger.t(TAG).e(OBBTAG + "checkObbResUnzip  no");
                String unzipPath = ObbResourcesUtil.getObbParseDirectory(this);
                Logger.t(TAG).e(OBBTAG + "obb parse directory folder = " + unzipPath);

                mObbHelper.unzipMainobbToFolder(unzipPath, new ObbHelperListener() {
                    @Override
                    public void onSuccess() {
                        Logger.t(TAG).e(OBBTAG + "obb un zip success!");
                    }

                    @Override
                    public void onFailed() {
                        Logger.t(TAG).e(OBBTAG + "obb un zip fail!");
                        ObbResourcesUtil.deleteObbUnzipTargetDirectory(AVEditActivity.this);
                    }
                });
            } else {
                Logger.t(TAG).e(OBBTAG + "checkObbResUnzip  yes");
            }
        }
    }
}
