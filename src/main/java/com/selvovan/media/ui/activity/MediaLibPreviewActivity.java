/*
 * Shows a swipeable, page-at-a-time horizontal strip of media items and lets the user play videos,
 * view details, collect, delete and download the current item. The item list is read once from
 * MediaLibDataManager, and the start page comes from the intent's "index" extra. The current page
 * is tracked in mSelectIndex, which drives every action and is re-synced from the RecyclerView
 * each time scrolling stops. Actions go to the presenter, and results come back through the
 * IMediaView callbacks; RxBus events handle burst edits made on another screen and recording
 * starts. The video player is an overlay that is shifted along with the pages while swiping, and a
 * Handler loop refreshes playback progress every second.
 */
package com.selvovan.media.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.StorageUtil;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.CustomProgress;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.entity.BurstInfo;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.R;
import com.selvovan.media.model.impl.MediaPreviewModel;
import com.selvovan.media.presenter.impl.MediaPreviewPresenter;
import com.selvovan.media.ui.adapter.MediaLibListAdapter;
import com.selvovan.media.ui.view.IMediaView;
import com.selvovan.media.utils.MediaLibDataManager;
import com.selvovan.media.widgets.DownloadDialog;
import com.selvovan.media.widgets.TextureVideoPlayer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Routed screen that can also be started through goInTo; it acts as its own click, seek-bar,
 * video-status, item-click and download-dialog listener.
 */
@Route(path = "/media/mediaLibPreviewActivity")
public class MediaLibPreviewActivity extends BaseActivity<MediaPreviewPresenter, MediaPreviewModel> implements View.OnClickListener,
        MediaLibListAdapter.ItemClick, IMediaView, SeekBar.OnSeekBarChangeListener, TextureVideoPlayer.VideoStatusListener,
        DownloadDialog.DownloadDialogListener {
    private RecyclerView mRecyclerView;
    private ConstraintLayout mPreviewTitle;
    private ImageView mBack;
    private TextView mMediaTitle;
    private TextView mMediaDetail;

    private ConstraintLayout mPreviewBottom;
    private ImageView mCollection;
    private ImageView mDownload;
    private ImageView mDelete;
    private TextView mEnterBurst;
    private TextView mMediaType;

    private TextureVideoPlayer mVideoPlayer;
    private ImageView mPlayIcon;
    private ConstraintLayout mMediaBottom;
    private Chronometer mTimeProgress;
    private Chronometer mTimeTotal;
    private AppCompatSeekBar mSeekBar;
    private MediaLibListAdapter mAdapter;
    /**
     * Shared list taken from MediaLibDataManager and edited in place, by collect state, deletions
     * and burst replacements; onDestroy clears the shared copy.
     */
    private ArrayList<MediaLib> mPreviewList;
    /**
     * Index into mPreviewList of the page on screen; every action and callback reads the item at
     * this index, so it must stay within the list's bounds.
     */
    private int mSelectIndex;
    /**
     * Whether the top and bottom bars are shown; each item tap flips it, and stateControl resets
     * it to true for videos.
     */
    private boolean isShow = true;

    private LoadingProgressBar mProgress;

    private static final int MSG_UPDATE_TIME_PROGRESS = 1;
    private static final int MSG_HIDE_TOP_BOTTOM = 2;
    private static final int DELAY_TIME = 500;
    /**
     * Posts MSG_UPDATE_TIME_PROGRESS to itself once a second while a video plays; removing that
     * message is the only way to stop the loop.
     */
    private PreViewHandler mHandler;
    /**
     * Kept after showDialog so that download progress, errors and onDestroy can reach the dialog
     * that is open.
     */
    private DownloadDialog mDialog;
    private CustomProgress mCustomProgress;
    //判断是竖屏（true）还是横屏（false）
    private boolean mIsVertical;
    private ConstraintLayout mRoot;
    /**
     * The portrait set is cloned from the constraints as inflated, and the landscape set from the
     * separate land layout; workScreenChanged swaps between them.
     */
    private ConstraintSet mPortSet, mLandSet;

    private LinearLayoutManager mVerManager, mHorManager;
    /**
     * Sum of horizontal scroll dx since the last idle state; the video overlay is moved by this
     * amount so it follows the page being dragged.
     */
    private int mDistance;//判断RecyclerView滚动的距离和TextureView滚动的距离.

    /**
     * Sends download progress and errors to the preview-play path (spinner, then auto play)
     * instead of to the download dialog while a downFile request is in flight.
     */
    private boolean mIsFlyPreVideoFlag = false;//true为飞机原因下载预览视频

    /**
     * Passes only the start index; the list itself is read from MediaLibDataManager, so it has to
     * be stored there before this is called.
     */
    public static void goInTo(Context context, int selectIndex) {
        Intent intent = new Intent(context, MediaLibPreviewActivity.class);
        intent.putExtra("index", selectIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        // Window flags are set here, before the layout is inflated, so the first frame is already
        // full screen with the screen kept on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   //保持屏幕常亮
        //隐藏statusBar
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //透明navigationBar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        systemFullScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 保持屏幕映像窗口区域完整(会出现黑色和状态栏重合)
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Lets content extend into the display cutout on API 28+; initView then pads mRoot by
            // the cutout's safe insets so controls stay clear of it.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        return R.layout.media_lib_preview_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);
        //处理刘海.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Pads the root only when a cutout is reported and then consumes the system window
            // insets, so no other view applies them again.
            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                int left;
                int top;
                int right;
                int bottom;

                DisplayCutout cutout =
                        windowInsets.getDisplayCutout();

                if (cutout != null) {
                    left = cutout.getSafeInsetLeft();
                    top = cutout.getSafeInsetTop();
                    right = cutout.getSafeInsetRight();
                    bottom = cutout.getSafeInsetBottom();
                    mRoot.setPadding(left, top, right, bottom);
                }
                return windowInsets.consumeSystemWindowInsets();
            });
        }

        mRecyclerView = findViewById(R.id.media_recycler);
        mPreviewTitle = findViewById(R.id.media_title_layout);
        mBack = findViewById(R.id.media_back);
        mMediaTitle = findViewById(R.id.media_title);
        mMediaDetail = findViewById(R.id.media_detail);
        mPreviewBottom = findViewById(R.id.media_option);
        mCollection = findViewById(R.id.media_collection);
        mDownload = findViewById(R.id.media_download);
        mDelete = findViewById(R.id.media_delete);
        mEnterBurst = findViewById(R.id.burst_enter);
        mMediaType = findViewById(R.id.media_type);
        mVideoPlayer = findViewById(R.id.video_player);
        mPlayIcon = findViewById(R.id.media_control);
        mMediaBottom = findViewById(R.id.time_seek);
        mTimeProgress = findViewById(R.id.time_progress);
        mTimeTotal = findViewById(R.id.time_total);
        mSeekBar = findViewById(R.id.media_seekbar);
        mRoot = findViewById(R.id.preview_root);
        // Read once here, then updated in onConfigurationChanged; it picks both the layout manager
        // and the ConstraintSet.
        mIsVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        mPortSet = new ConstraintSet();
        mPortSet.clone(mRoot);
        mLandSet = new ConstraintSet();
        mLandSet.clone(this, R.layout.media_lib_preview_activity_land);
        // The landscape constraints are applied at once when the screen starts sideways, because
        // otherwise the inflated constraints would be used until the first configuration change.
        if (!mIsVertical) {
            mLandSet.applyTo(mRoot);
        }
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Defaults to page 0 when the extra is missing; the index is not checked against the
            // list size.
            mSelectIndex = getIntent().getIntExtra("index", 0);
            mPreviewList = MediaLibDataManager.getInstance().getMediaPreData();
        }
        // The handler and spinner are created before stateControl, and before anything that could
        // start playback uses them.
        mHandler = new PreViewHandler(this);
        mProgress = new LoadingProgressBar(this);
        stateControl();
        Logger.w("media---initData11111111111111");
        mHorManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mVerManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Both managers are horizontal, so one orientation differs from the other only in which
        // manager instance is attached.
        mRecyclerView.setLayoutManager(mIsVertical ? mVerManager : mHorManager);
        initAdapter();
        // Snaps each fling to a single page, so when scrolling goes idle the first attached child
        // is treated as the current item.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initAdapter() {
        mAdapter = new MediaLibListAdapter(this, mPreviewList);
        mAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);
        // Opens on the page chosen by the caller; the scroll listener does not fire for this jump,
        // so stateControl in initData has already set up the controls.
        mRecyclerView.scrollToPosition(mSelectIndex);
    }

    /**
     * Sets the type label's text and icon, then copies the title bar's visibility so the label
     * shows and hides with the bars; for example, a type 6 burst holding only one image gets GONE
     * plus cleared text and icon.
     */
    private void setMediaType() {
        MediaLib mediaLib = mPreviewList.get(mSelectIndex);
        mMediaType.setText((getTextRes(mediaLib.getAssetType())));
        mMediaType.setCompoundDrawablesRelativeWithIntrinsicBounds((getImageResId(mediaLib.getAssetType())), 0, 0, 0);
        int assetType = mediaLib.getAssetType();
        int isVisible = mPreviewTitle.getVisibility();
        if (assetType == 6 || assetType == 7) {
            ArrayList<BurstInfo> burstLists = mediaLib.getImages();
            if (burstLists == null || burstLists.size() <= 1) {
                //文字梯形恢复正常
                isVisible = View.GONE;
                clearMediaTypeData();
            }
        }
        mMediaType.setVisibility(isVisible);
    }

    /**
     * Only types 2, 3, 6 and 7 have label text; every other type, 5 included, gets an empty
     * string.
     */
    private String getTextRes(int assetType) {
        if (assetType == 2) {
            return getString(R.string.AP03_DV_Msg_18);
        } else if (assetType == 3) {
            return getString(R.string.AP03_DV_Msg_19);
        } else if (assetType == 6) {
            return getString(R.string.AP03_CameraSetting_9);
        } else if (assetType == 7) {
            return getString(R.string.AP03_CameraSetting_10);
        }
        return "";
    }

    /**
     * Returns 0 for types with no icon, which leaves the label with no start drawable.
     */
    private int getImageResId(int assetType) {
        if (assetType == 2) {
            return R.mipmap.media_slow_motion;
        } else if (assetType == 3) {
            return R.mipmap.media_delay_shot;
        } else if (assetType == 5) {
            return R.mipmap.media_hdr;
        } else if (assetType == 6) {
            return R.mipmap.media_burst;
        } else if (assetType == 7) {
            return R.mipmap.media_aeb_burst;
        }
        return 0;
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mMediaDetail.setOnClickListener(this);
        mEnterBurst.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        mPlayIcon.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        mVideoPlayer.setVideoStatusListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.w("media---onScrollStateChanged11111111111111");
                Log.d("fsdfasdfadsffasdfaf", "===============");
                // Page changes are handled only once scrolling stops, so that partial drags do not
                // switch the current item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mVideoPlayer.getVisibility() == View.VISIBLE) {
                        // Puts the overlay back over its page after onScrolled had moved it with
                        // the drag.
                        mVideoPlayer.setScrollX(0);
                    }
                    if (mRecyclerView.getChildAt(0) != null) {
                        int position = ((RecyclerView.LayoutParams) mRecyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                        // Refreshes controls and stops playback only when the snapped page
                        // differs, so a drag that snaps back to the same page leaves a playing
                        // video alone.
                        if (position != mSelectIndex) {
                            mSelectIndex = position;
                            Logger.w("media---onScrolled");
                            stateControl();
                            mVideoPlayer.stopPlay();
                        }
                    }
                    mDistance = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("fsdfasdfadsffasdfaf", "---------------");
                // Because dx is positive when swiping toward later pages, moving the overlay's
                // scrollX by the running total makes the video slide out together with its page.
                mDistance += dx;
                Logger.w("media---onScrolled " + mDistance);
                if (mVideoPlayer.getVisibility() == View.VISIBLE) {
                    mVideoPlayer.setScrollX(mDistance);
                }
            }
        });
    }

    /**
     * 界面控件显示控制
     */
    private void stateControl() {
        Logger.w("media---stateControl= " + mSelectIndex);
        // With no list there is nothing to show; every other method here expects a non-null list.
        if (mPreviewList == null) return;
        MediaLib previewData = mPreviewList.get(mSelectIndex);
        int assetType = previewData.getAssetType();
        // The burst entry button is offered only for burst types 6 and 7 holding more than one
        // image.
        if (assetType == 6 || assetType == 7) {
            ArrayList<BurstInfo> images = previewData.getImages();
            if (images != null && images.size() > 1) {
                mEnterBurst.setVisibility(View.VISIBLE);
            } else {
                mEnterBurst.setVisibility(View.GONE);
            }
        } else {
            mEnterBurst.setVisibility(View.GONE);
        }
        mMediaTitle.setText(previewData.getCreateDate());
        if (previewData.getCollected() == 1) {
            mCollection.setImageResource(R.mipmap.media_save_s);
            // The tag records the collected state read by the collect click: "1" means the next
            // tap cancels.
            mCollection.setTag("1");
        } else {
            mCollection.setImageResource(R.mipmap.media_save_n);
            mCollection.setTag("0");
        }
        setMediaType();
        //是否是视频
        boolean isVideo = assetType < 4;
        if (isVideo) {
            isShow = true;
            mPlayIcon.setImageResource(R.mipmap.media_icon_play);
            mPlayIcon.setVisibility(View.VISIBLE);
            topLayoutControl(true);
            bottomLayoutControl(true);
        } else {
            mPlayIcon.setVisibility(View.GONE);
        }
        // Every page starts with the player hidden and the seek bar hidden; onStart shows them
        // again once playback actually begins.
        mVideoPlayer.setVisibility(View.INVISIBLE);
        seekControl(false);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.media_back) {
            finish();
        } else if (id == R.id.media_detail) {
            showDetail();
        } else if (id == R.id.burst_enter) {
            ARouter.getInstance()
                    .build("/media/mediaLibBurstActivity")
                    .withInt("index", mSelectIndex)
                    .withParcelable("burst", mPreviewList.get(mSelectIndex))
                    .navigation();
        } else if (id == R.id.media_delete) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            // Rebinds the current item before the confirm dialog opens; the delete itself waits
            // for the user's confirmation.
            MediaLibPreviewActivity.this.mAdapter.notifyItemChanged(MediaLibPreviewActivity.this.mSelectIndex);

            DialogUtils.customDialog(this, null, getString(R.string.AP03_MediaLib_76), getString(R.string.App_MediaLib_97)
                    , getString(R.string.App_MediaLib_20), confirmView -> {
                        showProgress(getString(R.string.AP03_MediaLib_77));
                        mVideoPlayer.stopPlay();
                        // The outcome comes back in deleteSuccess or deleteError, which close the
                        // progress dialog shown above.
                        mPresenter.deleteMedia(mPreviewList.get(mSelectIndex));
                    }, null);
        } else if (id == R.id.media_collection) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            pausePlay();//收藏时暂停播放.
            showProgress(null);
            // Tag "1" means already collected, so this tap cancels; saveData, cancelSaveData or
            // saveOrCancelFail report the result.
            boolean isCancel = "1".equals(mCollection.getTag());
            mPresenter.saveAndCancelSave(isCancel, mPreviewList.get(mSelectIndex));
        } else if (id == R.id.media_download) {
            if (NoFastClickUtil.isFastClick()) {
                return;
            }
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            pausePlay();
            // The dialog is opened before the request so that updateDownloadInfo has somewhere to
            // report progress; mIsFlyPreVideoFlag is false on this path.
            showDialog();
            mPresenter.download(mPreviewList.get(mSelectIndex));
        } else if (id == R.id.media_control) {
            controlPlay();
        }
    }

    /**
     * 控制视频播放状态
     */
    private void controlPlay() {
        // The media state acts as a three-way switch: 0 starts playback, 1 pauses and 2 resumes.
        if (mVideoPlayer.getMediaState() == 0) {
            MediaLib mediaLib = mPreviewList.get(mSelectIndex);
            Logger.t("media--").d(mediaLib.getPreVideoPath());
            // With connection type 2, a file is played only once the item reports done or its lrv
            // is present; otherwise downFile fetches it and the completion callback clicks play
            // again.
            if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                if (mediaLib.isDone() || mediaLib.isLrvExist())
                    startPlay(mediaLib.getPreVideoPath());
                else {
                    downFile(mediaLib, 1);
                }
            } else {
                startPlay(mediaLib.getPreVideoPath());
            }
        } else if (mVideoPlayer.getMediaState() == 1) {
            //点击暂停视频
            mVideoPlayer.pausePlay();
            mPlayIcon.setImageResource(R.mipmap.media_icon_play);
        } else if (mVideoPlayer.getMediaState() == 2) {
            continuePlay();
        }
    }

    /**
     * Shows the loading spinner until onStart dismisses it 500 ms later, or onError or release
     * dismisses it.
     */
    private void startPlay(String url) {
        mVideoPlayer.setPlayUrl(url);
        mVideoPlayer.startPlay(url);
        if (!isFinishing()) {
            if (mProgress != null && !mProgress.isShowing()) {
                mProgress.show(false);
            }
        }
    }

    private void pausePlay() {
        mVideoPlayer.pausePlay();
        mPlayIcon.setImageResource(R.mipmap.media_icon_play);
        // Stops the once-a-second progress loop; continuePlay starts it again.
        mHandler.removeMessages(MSG_UPDATE_TIME_PROGRESS);
    }

    private void continuePlay() {
        mVideoPlayer.continuePlay();
        mPlayIcon.setImageResource(R.mipmap.media_icon_pause);
        updatePlayTimeAndProgress();
    }

    private void showDetail() {
        MediaLib mediaLib = mPreviewList.get(mSelectIndex);
        Logger.w("media---showDetail= " + mSelectIndex);
        View inflate = LayoutInflater.from(MediaLibPreviewActivity.this).inflate(R.layout.media_detail_layout, null);
        TextView mediaName = inflate.findViewById(R.id.media_name);
        TextView shotTime = inflate.findViewById(R.id.shot_time);
        TextView fileLength = inflate.findViewById(R.id.file_length);
        TextView fileRatio = inflate.findViewById(R.id.file_ratio);
        // Duration and frame-rate rows are shown only for video types.
        boolean isVideo = mediaLib.getAssetType() < 4;
        if (isVideo) {
            Group groupDetail = inflate.findViewById(R.id.group_detail);
            groupDetail.setVisibility(View.VISIBLE);
            TextView videoDuration = inflate.findViewById(R.id.video_duration);
            TextView frameRate = inflate.findViewById(R.id.frame_rate);
            videoDuration.setText(TimeUtils.returnMediaTime(mediaLib.getDuration()));
            // A fixed English locale keeps the digits in ASCII whatever the device language.
            frameRate.setText(String.format(Locale.ENGLISH, "%d fps", mediaLib.getFrameRate()));
        }
        mediaName.setText(mediaLib.getFileName());
        shotTime.setText(mediaLib.getCreateDate());
        fileLength.setText(StorageUtil.calculateFileSize(mediaLib.getFileSize()));
        String ratio;
        // Types above 5 with zero width take their size from the first burst image. Without any
        // burst image the item's own size is shown.
        if (mediaLib.getWidth() == 0 && mediaLib.getAssetType() > 5
                && mediaLib.getImages() != null && !mediaLib.getImages().isEmpty()) {
            //长宽为0时取images[0]的长宽
            BurstInfo burstInfo = mediaLib.getImages().get(0);
            ratio = burstInfo.getWidth() + " x " + burstInfo.getHeight();
        } else {
            ratio = mediaLib.getWidth() + " x " + mediaLib.getHeight();
        }
        fileRatio.setText(ratio);
        // Measuring with unspecified sizes gives the popup's natural width before it is shown,
        // which the offset below needs.
        inflate.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Lines up the popup's right edge with the button's right edge: a 100 px button and a 300
        // px popup give an offset of -200.
        int offsetX = mMediaDetail.getWidth() - inflate.getMeasuredWidth();
        popupWindow.showAsDropDown(mMediaDetail, offsetX, 40);
    }

    private void topLayoutControl(boolean isShow) {
        if (isShow) {
            mPreviewTitle.setVisibility(View.VISIBLE);
        } else {
            mPreviewTitle.setVisibility(View.GONE);
        }
    }

    private void bottomLayoutControl(boolean isShow) {
        if (isShow) {
            mPreviewBottom.setVisibility(View.VISIBLE);
        } else {
            mPreviewBottom.setVisibility(View.GONE);
        }
    }

    /**
     * With isVideo true the label stays hidden even when the bars are shown; onItemClick uses this
     * to keep single-image bursts unlabelled.
     */
    private void mediaTypeControl(boolean isShow, boolean isVideo) {
        if (isShow) {
            mMediaType.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        } else {
            mMediaType.setVisibility(View.GONE);
        }
    }

    private void clearMediaTypeData() {
        if (mMediaType != null) {
            // Type 4 maps to empty text and icon 0 in both helpers, so this blanks the label.
            mMediaType.setText(getTextRes(4));
            mMediaType.setCompoundDrawablesRelativeWithIntrinsicBounds((getImageResId(4)), 0, 0, 0);
        }
    }

    /**
     * Showing needs the player to report a seekable state; hiding is done regardless of that
     * state.
     */
    private void seekControl(boolean isShow) {
        if (isShow) {
            if (mVideoPlayer == null) return;
            if (mVideoPlayer.isShowSeekState()) {
                mMediaBottom.setVisibility(View.VISIBLE);
            }
        } else {
            mMediaBottom.setVisibility(View.GONE);
        }
    }

    private void showDialog() {
        mDialog = new DownloadDialog(this, this);
        // Step 1 matches the order value at which updateDownloadInfo treats 100 percent as
        // complete.
        mDialog.setValue(1);
        if (!isFinishing()) {
            mDialog.showNoBar();
        }
    }

    /**
     * 下载预览图
     */
    private void downFile(final MediaLib mediaLib, final int curPlayState) {
        if (!GCSConnectionManager.get().isAp03Connected()) {
            ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
            return;
        }
        if (!isFinishing()) {
            if (mProgress != null && !mProgress.isShowing()) {
                mProgress.show(false);
            }
        }
        // Set before the request so that progress and error callbacks go to the preview-play path
        // and not to the download dialog.
        mIsFlyPreVideoFlag = true;
        mPresenter.downloadLrv(mPreviewList.get(mSelectIndex));
    }

    private void uiHideShow(boolean isVisible, boolean isVideo) {
        // Stores the new state so that the next item tap toggles from it.
        this.isShow = isVisible;
        topLayoutControl(this.isShow);
        bottomLayoutControl(this.isShow);
        mediaTypeControl(this.isShow, isVideo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's request listener is attached only while in the foreground, and isFront
        // limits the download-complete toast to that time.
        mPresenter.addRequestListener();
        isFront = true;
        Logger.w("media---onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        mPresenter.removeRequestListener();
        // Leaving the screen always pauses the video and stops the progress loop.
        pausePlay();
    }

    @Override
    public void updateDownloadInfo(final int order, final int percent) {
        // Posted to the UI thread because the views and dialog below are touched here.
        runOnUiThread(() -> {
            if (!mIsFlyPreVideoFlag) {
                if (null == mDialog) return;
                mDialog.setOrder(order);
                mDialog.setPercent(percent);
                // Completion is order 1 at 100 percent; the dialog closes and other screens are
                // told through RxBus.
                if (order == 1 && percent == 100) {
                    mDialog.dismiss();
                    if (isFront) {
                        ToastUtils.centerShortToast(getString(R.string.AP03_Upgrade_50));
                    }
                    RxBus.get().post(RxBusConstant.MEDIA_FILE_DOWNLOAD_SUCCESS);
                }
            } else {
                if (order == 1 && percent == 100) {
                    mIsFlyPreVideoFlag = false;
                    // Re-enters controlPlay, which now starts playback if the item reports done or
                    // lrv present.
                    mPlayIcon.performClick();
                }
            }
        });
    }

    @Override
    public void deleteSuccess() {
        SparseArray<Integer> array = new SparseArray<>(2);
        array.put(0, mSelectIndex);
        MediaLib mediaLib = mPreviewList.get(mSelectIndex);
        // The deleted item is posted before updateAfterDelete removes it from the list at
        // mSelectIndex.
        RxBus.get().post(RxBusConstant.MEDIA_FILE_DELETE_SUCCESS, mediaLib);
        ToastUtils.centerShortToast(getString(R.string.AP03_MediaLib_44));
        dismissProgress();
        updateAfterDelete();
    }

    @Override
    public void deleteError() {
        dismissProgress();
        ToastUtils.centerShortToast(getString(R.string.AP03_MediaLib_34));
    }

    @Override
    public void updateDownError() {
        ToastUtils.centerShortToast(getString(R.string.AP03_DV_Msg_17));
        // Errors go to the dialog for user downloads; for a preview fetch the flag is cleared and
        // the spinner closed so play can be tried again.
        if (!mIsFlyPreVideoFlag) {
            if (null == mDialog) return;
            mDialog.setContent(R.string.AP03_DV_Msg_17);
            mDialog.cancelDown();
        } else {
            mIsFlyPreVideoFlag = false;
            if (!isFinishing()) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        }
    }

    @Override
    public void saveData() {
        saveCancelSaveControl(true);
    }

    @Override
    public void cancelSaveData() {
        saveCancelSaveControl(false);
    }

    @Override
    public void saveOrCancelFail() {
        dismissProgress();
        ToastUtils.centerShortToast(R.string.APP_function_25);
    }

    @Override
    public void cancelDownUpdate() {
        dismissProgress();
        if (!isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void loadPreviewImage(String url) {
    }

    @Override
    public void loadStuckWork() {
        // Closes both the message dialog and the loading spinner on the UI thread.
        runOnUiThread(() -> {
            dismissProgress();
            if (!isFinishing()) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });
    }

    @Override
    public void onCloseCallBack() {
        // The message dialog opened here is closed later through dismissProgress, for example by
        // cancelDownUpdate.
        showProgress(getString(R.string.AP03_MediaLib_58));
    }

    //点击收藏和取消收藏完成事件
    private void saveCancelSaveControl(boolean isSave) {
        // Writes the state into the list item, so stateControl shows it correctly when the user
        // swipes back to this page.
        mPreviewList.get(mSelectIndex).setCollected(isSave ? 1 : 0);
        mCollection.setTag(isSave ? "1" : "0");
        mCollection.setImageResource(isSave ? R.mipmap.media_save_s : R.mipmap.media_save_n);
        RxBus.get().post(RxBusConstant.MEDIA_FILE_COLLECT);
        dismissProgress();
    }

    //连拍删除通知
    @Subscribe(code = RxBusConstant.DELETE_BURST_NOTIFY)
    public void deleteBurstNotify(SparseArray<Object> sparseArray) {

        // The event array holds a Boolean at key 0, an index at key 1 and the replacement MediaLib
        // at key 2; the casts fail if other types are sent.
        boolean isBack = (boolean) sparseArray.get(0);
        if (isBack) {//当连拍相册只剩一张时,退回到预览界面.
            // The burst was reduced to nothing, so the current item is dropped as in a normal
            // delete.
            updateAfterDelete();
        } else {
            int index = (int) sparseArray.get(1);
            MediaLib mediaLib = (MediaLib) sparseArray.get(2);
            // The edited burst replaces the entry at the given index and its page is rebound.
            mPreviewList.set(index, mediaLib);
            mAdapter.notifyItemChanged(index);
            int assetType = mediaLib.getAssetType();
            if (assetType == 6 || assetType == 7) {
                ArrayList<BurstInfo> burstLists = mediaLib.getImages();
                // A burst left with one image or none loses its entry button and type label.
                if (burstLists == null || burstLists.size() <= 1) {
                    //文字梯形恢复正常
                    mEnterBurst.setVisibility(View.GONE);
                    mMediaType.setVisibility(View.GONE);
                    clearMediaTypeData();
                }
            } else {
                mEnterBurst.setVisibility(View.GONE);
            }
        }
    }

    //录制启动事件
    @Subscribe(code = RxBusConstant.NOTIFY_MEDIA_RECORD_START)
    public void recordStarted() {
        // Opens the aircraft screen and closes this preview when a recording starts.
        RouterUtil.Aircraft.getAircraftActivity();
        finish();
    }

    /**
     * True between onResume and onPause.
     */
    private boolean isFront;


    private void updateAfterDelete() {
        mPreviewList.remove(mSelectIndex);

        Logger.w("media---预览页连拍删除1= " + mSelectIndex);
        // Finishing on an empty list keeps stateControl from indexing into it.
        if (mPreviewList.size() == 0) {//当连拍相册只剩一个时,退回到预览界面.再进连拍页,再退回到预览页就会造成list为0;
            finish();
        } else {
            mAdapter.notifyItemRemoved(mSelectIndex);
            Logger.w("media---预览页连拍删除2= " + mSelectIndex);
            //删除最后一个时 position设置成最后一个.
            if (mPreviewList.size() - 1 < mSelectIndex) {
                mSelectIndex = mPreviewList.size() - 1;
            }
            stateControl();
        }
    }

    private void showProgress(String msg) {
        // Created once and reused; later calls only change the message and show it again.
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(this, msg, false, null);
        }
        mCustomProgress.setMessage(msg);
        if (!mCustomProgress.isShowing()) {
            mCustomProgress.show();
        }
    }

    private void dismissProgress() {
        // Skipped while finishing, when the window is already being torn down.
        if (!isFinishing()) {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mIsVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Switching the manager loses the scroll position, so the current page is restored right
        // after.
        mRecyclerView.setLayoutManager(mIsVertical ? mVerManager : mHorManager);
        mRecyclerView.scrollToPosition(mSelectIndex);
        workScreenChanged(mIsVertical);
    }

    /**
     * Copies the live visibilities of shared views into the target set first, because applyTo
     * would otherwise reset them to the set's stored values.
     */
    private void workScreenChanged(boolean isVertical) {
        //相同的控件copy一下状态.
        if (isVertical) {
            mPortSet.setVisibility(mVideoPlayer.getId(), mVideoPlayer.getVisibility());
            mPortSet.setVisibility(mPlayIcon.getId(), mPlayIcon.getVisibility());
            mPortSet.setVisibility(mMediaBottom.getId(), mMediaBottom.getVisibility());
            mPortSet.setVisibility(mPreviewTitle.getId(), mPreviewTitle.getVisibility());
            mPortSet.setVisibility(mPreviewBottom.getId(), mPreviewBottom.getVisibility());
            mPortSet.applyTo(mRoot);
        } else {
            mLandSet.setVisibility(mVideoPlayer.getId(), mVideoPlayer.getVisibility());
            mLandSet.setVisibility(mPlayIcon.getId(), mPlayIcon.getVisibility());
            mLandSet.setVisibility(mMediaBottom.getId(), mMediaBottom.getVisibility());
            mLandSet.setVisibility(mPreviewTitle.getId(), mPreviewTitle.getVisibility());
            mLandSet.setVisibility(mPreviewBottom.getId(), mPreviewBottom.getVisibility());
            mLandSet.applyTo(mRoot);
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unRegister(this);
        if (mVideoPlayer != null) {
            mVideoPlayer.onDestroyVideo();
        }
        mPresenter.release();
        if (null != mDialog) {
            mDialog.cancelDown();
        }
        // Drops any pending progress tick so that no message reaches the activity after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (null != mAdapter) {
            mAdapter.release();
            mAdapter = null;
        }
        // Clears the shared list so that no later screen reads this preview's data.
        MediaLibDataManager.getInstance().setMediaPreData(null);
        super.onDestroy();
    }

    private static class PreViewHandler extends BaseHandleReference<MediaLibPreviewActivity> {

        public PreViewHandler(MediaLibPreviewActivity reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(MediaLibPreviewActivity activity, Message msg) {
            if (msg.what == MSG_UPDATE_TIME_PROGRESS) {
                activity.updatePlayTimeAndProgress();
            } else if (msg.what == MSG_HIDE_TOP_BOTTOM) {
                //如果播放过程中隐藏顶部底部布局
                activity.uiHideShow(false, false);
                activity.seekControl(false);
                activity.mPlayIcon.setVisibility(View.GONE);
            }
        }
    }

    //RecyclerView条目点击事件
    @Override
    public void onItemClick(int position) {
        MediaLib previewData = mPreviewList.get(position);
        if (previewData != null) {
            int assetType = previewData.getAssetType();
            boolean isVideo = assetType < 4;
            boolean isBurstControl = false;
            if (assetType == 6 || assetType == 7) {
                ArrayList<BurstInfo> burstLists = previewData.getImages();
                if (burstLists == null || burstLists.size() <= 1) {
                    isBurstControl = true;
                    clearMediaTypeData();
                }
            }
            // Each tap flips the bars; for example, a tap on a photo while the bars are shown sets
            // isShow to false and hides the title and option bars.
            isShow = !isShow;
            if (isVideo) {
                seekControl(isShow);
                mPlayIcon.setVisibility(this.isShow ? View.VISIBLE : View.GONE);
            }
            // For a single-image burst, isBurstControl makes mediaTypeControl keep the type label
            // hidden.
            uiHideShow(isShow, isBurstControl);
        }
    }

    //=========================================>>>>>>>>>视频播放回调状态<<<<<<<<<========================================
    //seekBar触摸改变时,更新播放时间
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A Chronometer shows the time elapsed since its base, so a base of now minus progress
        // displays the position: 65000 ms shows 01:05.
        mTimeProgress.setBase(SystemClock.elapsedRealtime() - seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing during the drag stops the progress loop from moving the thumb under the user's
        // finger.
        pausePlay();
    }

    //结束拖动
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //更新播放时间和进度
        mVideoPlayer.setSeek(seekBar.getProgress());
        //继续播放
        continuePlay();
    }

    //更新播放时间和进度
    private void updatePlayTimeAndProgress() {
        //当前位置可以从播放器中取得
        int currentPosition = mVideoPlayer.getCurrentPosition();
        //更新进度条
        mSeekBar.setProgress(currentPosition);
        //一秒钟更新一次进度
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME_PROGRESS, 1000);
    }

    /**
     * Duration is in milliseconds, so the seek bar's range is in the same units as
     * getCurrentPosition.
     */
    @Override
    public void onStart(MediaPlayer mp) {
        //设置视频总时长
        mTimeTotal.setBase(SystemClock.elapsedRealtime() - mp.getDuration());
        mSeekBar.setMax(mp.getDuration());
        mSeekBar.setProgress(0);
        // Waits 500 ms before showing the overlay and closing the spinner; stateControl left the
        // player invisible until then.
        mVideoPlayer.postDelayed(() -> {
            if (!isFinishing()) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            mVideoPlayer.setVisibility(View.VISIBLE);
        }, 500);
        mPlayIcon.setImageResource(R.mipmap.media_icon_pause);
        Logger.w("media-------onStart");
        updatePlayTimeAndProgress();
        seekControl(true);
    }

    @Override
    public void onComplete() {
        // Both the progress loop and any pending hide are cancelled, then the UI returns to its
        // before-playback state with the bars shown.
        mHandler.removeMessages(MSG_UPDATE_TIME_PROGRESS);
        mHandler.removeMessages(MSG_HIDE_TOP_BOTTOM);
        mPlayIcon.setImageResource(R.mipmap.media_icon_play);
        mPlayIcon.setVisibility(View.VISIBLE);
        mVideoPlayer.setVisibility(View.INVISIBLE);
        uiHideShow(true, false);
        seekControl(false);
    }

    @Override
    public void onError(String path) {
        // Only local paths are deleted; any path containing "http" is left alone.
        if (!TextUtils.isEmpty(path) && !path.contains("http")) {
            FileUtils.deleteFile(path);
        }
        mHandler.removeMessages(MSG_UPDATE_TIME_PROGRESS);
        mHandler.removeMessages(MSG_HIDE_TOP_BOTTOM);
        mPlayIcon.setImageResource(R.mipmap.media_icon_play);
        mVideoPlayer.setVisibility(View.INVISIBLE);
        if (!isFinishing()) {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
        seekControl(false);
    }

    @Override
    public void release() {
        // Resets the UI the same way as onError, but keeps the file and leaves the bars as they
        // are.
        mHandler.removeMessages(MSG_UPDATE_TIME_PROGRESS);
        mHandler.removeMessages(MSG_HIDE_TOP_BOTTOM);
        mPlayIcon.setImageResource(R.mipmap.media_icon_play);
        mVideoPlayer.setVisibility(View.INVISIBLE);
        if (!isFinishing()) {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
        seekControl(false);
    }
}
