/*
 * Shows one media item passed in through the arguments. Every type gets a still preview image, and
 * the "record" type also gets video playback. initData picks the image source and local cache
 * location by type, and loadData then either loads the image directly or asks the presenter to
 * download it, but only once the page is both visible and prepared. For video, the control button
 * drives the video view through states 0, 1 and 2, onStart sets up the seek bar and a one-second
 * timer task that follows the player, and onComplete swaps back to the image. Download, delete and
 * detail actions go through the presenter or dialogs, whose results return through the view
 * callbacks.
 */
package com.selvovan.media.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.AnimUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.StorageUtil;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.CustomProgress;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.R;
import com.selvovan.media.model.impl.MediaPreviewModel;
import com.selvovan.media.presenter.impl.MediaPreviewPresenter;
import com.selvovan.media.ui.view.IMediaView;
import com.selvovan.media.widgets.DownloadDialog;
import com.selvovan.media.widgets.LVideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPreviewFragment extends BaseFragment<MediaPreviewPresenter, MediaPreviewModel> implements
        View.OnClickListener, LVideoView.VideoStatusListener,
        SeekBar.OnSeekBarChangeListener, IMediaView, DownloadDialog.DownloadDialogListener {

    /**
     * Set by setUserVisibleHint; together with isPrepared it gates loadData, so the image is
     * fetched only when the page is shown and initData has already run.
     */
    private boolean isVisible;
    /**
     * Becomes true at the end of initData, after the load paths are filled in; until then loadData
     * returns early.
     */
    private boolean isPrepared = false;
    private DownloadDialog mDialog;
    private ImageView mPreviewImage;
    /**
     * Item read from the "model" argument in onCreate; its type decides the load paths, the
     * visible toolbar buttons and whether video can play.
     */
    private FileInfo mParam;
    /**
     * Position read from the "index" argument, defaulting to 0; deleteSuccess posts it on the bus
     * with the delete event.
     */
    private int mIndex;
    private String mType;
    private LoadingProgressBar mProgress;
    private TextView mMediaTime;
    private TextView mMediaHandle;
    private ImageView mMediaDetail;
    private ImageView mMediaDelete;
    private ImageView mDownload;
    private ImageView mMediaBack;
    private LVideoView mVideoView;
    private Chronometer mTimeProgress;
    private Chronometer mTimeTotal;
    private AppCompatSeekBar mSeekBar;
    private ConstraintLayout mMediaToolbar;
    private ImageView mMediaControl;
    private ConstraintLayout mMediaBottom;
    private FrameLayout mRootView;
    private Activity mActivity;
    private CustomProgress mCustomProgress;

    /**
     * Cache directory, temporary download name, source path and final cached path for the preview
     * image; initData sets all four by type.
     */
    String downDir;
    String fileName;
    String loadPath;
    String filePath;
    @Override
    protected int getLayoutResId() {
        return R.layout.media_preview_fragment;
    }

    /**
     * Player handed over in onStart; SeekTask reads its current position on every tick.
     */
    MediaPlayer mPlayer;
    /**
     * Created in initData only for the "record" type; release and onDestroy cancel it and set it
     * back to null.
     */
    Timer mTimer;
    SeekTask mTimerTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            mParam = getArguments().getParcelable("model");
            mIndex = getArguments().getInt("index", 0);
        }
        if (mParam != null) {
            mType = mParam.getType();
        } else {
            Logger.e("错误：参数为空");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVideoView = findViewById(R.id.surfaceview);
        mMediaControl = findViewById(R.id.media_control);
        mPreviewImage = findViewById(R.id.preview_image);
        mRootView = findViewById(R.id.preview_root);
        mMediaToolbar = findViewById(R.id.media_toolbar);
        mMediaBack = findViewById(R.id.media_back);
        mMediaTime = findViewById(R.id.media_time);
        mMediaHandle = findViewById(R.id.media_handle);
        mMediaDetail = findViewById(R.id.media_detail);
        mMediaDelete = findViewById(R.id.media_delete);
        mDownload = findViewById(R.id.media_download);
        mMediaBottom = findViewById(R.id.video_progress);
        mTimeProgress = findViewById(R.id.time_progress);
        mTimeTotal = findViewById(R.id.time_total);
        mSeekBar = findViewById(R.id.media_seekbar);
        // Both chronometers show the time elapsed since their base, so a base of now makes them
        // read zero until onStart and onProgressChanged move it back by a duration in
        // milliseconds.
        mTimeTotal.setBase(SystemClock.elapsedRealtime());
        mTimeProgress.setBase(SystemClock.elapsedRealtime());

        mProgress = new LoadingProgressBar(requireContext());
    }

    @Override
    protected void setListener() {

        mMediaBack.setOnClickListener(this);
        mMediaHandle.setOnClickListener(this);
        mMediaDetail.setOnClickListener(this);
        mMediaDelete.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        mMediaControl.setOnClickListener(this);
        mPreviewImage.setOnClickListener(this);
        mVideoView.setVideoStatusListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mVideoView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Items of type "brust" show only the handle button; every other type shows detail, delete
        // and download instead.
        mMediaHandle.setVisibility(mType.equals("brust") ? View.VISIBLE : View.GONE);
        mMediaDetail.setVisibility(mType.equals("brust") ? View.GONE : View.VISIBLE);
        mMediaDelete.setVisibility(mType.equals("brust") ? View.GONE : View.VISIBLE);
        mDownload.setVisibility(mType.equals("brust") ? View.GONE : View.VISIBLE);
        mMediaTime.setText(mParam.getCreate_time());

        Logger.t("media").e(mParam.getThm_file_path());


        // Videos use the thumbnail path and directory and also get a timer and the play button;
        // any other type uses the preview path and directory.
        if (mType.equals("record")) {
            mTimer = new Timer();
            mMediaControl.setVisibility(View.VISIBLE);
            loadPath = mParam.getThm_file_path();
            downDir = FileUtils.getAP03ThmDir();
            fileName = mParam.getTempThmName();
            // filePath is the final cached file that loadData checks to decide whether a download
            // is still needed, while fileName is the temporary name passed to the presenter.
            filePath = downDir + mParam.getThmName();
        } else {
            loadPath = mParam.getPreview_file_path();
            downDir = FileUtils.getAP03PrevDir();
            fileName = mParam.getTempPrevName();
            filePath = downDir + mParam.getPrevName();
        }

        // Set before loadData, so a page that is already visible loads now; a page shown later
        // loads through setUserVisibleHint.
        isPrepared = true;
        loadData();
    }

    private void loadImage(String url) {
        // Disk caching is turned off, so each load reads the source again instead of a disk copy.
        Glide.with(mPreviewImage.getContext()).load(url).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mPreviewImage);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The bus registration and presenter listener are paired with onPause, so events and
        // request results arrive only while the fragment is resumed.
        RxBus.get().register(this);
        mPresenter.addRequestListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        RxBus.get().unRegister(this);
        mPresenter.removeRequestListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.media_control) {
            controlPlay();
        } else if (id == R.id.surfaceview) {
            // A tap on the video toggles the bottom bar (only while playing), the top toolbar and
            // the play button together.
            bottomLayoutControl();
            topLayoutControl();
            playIconControl();
        } else if (id == R.id.preview_image) {
            topLayoutControl();
        } else if (id == R.id.media_back) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.media_download) {
            // Download needs the device connection; without it a toast is shown and nothing else
            // happens, and delete below checks the same.
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            showDialog();

            if (mParam.getType().equals("record")) {
                MobclickAgent.onEvent(getContext(), "ap03_device_media_video_download", UmengUtils.getHookMap());
            }
        } else if (id == R.id.media_delete) {
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            // The presenter takes a list, so the single item is wrapped; the confirm action waits
            // 300 ms on the image view's queue before calling delete.
            ArrayList<FileInfo> models = new ArrayList<>(1);
            models.add(mParam);
            DialogUtils.customDialog(mActivity, getString(R.string.AP03_GeneralSetting_11),
                    getString(R.string.AP03_MediaLib_30),
                    getString(R.string.App_MediaLib_97), getString(R.string.App_MediaLib_20),
                    confirmView -> mPreviewImage.postDelayed(() -> mPresenter.deleteMedia(models, mType)
                            , 300)
                    , null);
        } else if (id == R.id.media_detail) {
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        // Fills a popup anchored to the bottom with the creation time, one of two type labels and
        // a readable size; with a background set and outside touch enabled, a tap outside closes
        // it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.media_file_detail, null);
        TextView createTime = contentView.findViewById(R.id.detail_create_time);
        TextView type = contentView.findViewById(R.id.detail_type);
        TextView length = contentView.findViewById(R.id.detail_length);
        createTime.setText(mParam.getCreateTime());
        type.setText(mParam.getType().equals("record") ? R.string.AP03_MediaLib_3 : R.string.AP03_MediaLib_2);
        length.setText(StorageUtil.calculateFileSize(mParam.getSize()));

        PopupWindow popupWindow = new PopupWindow(contentView,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimationBottom); // 设置弹窗进出的动画
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }


    private void showDialog() {
        // A new dialog each time; updateDownloadInfo, updateDownError and cancelDownUpdate act on
        // whichever dialog mDialog last held.
        mDialog = new DownloadDialog(requireActivity(), this);
        mDialog.setValue(1);
        mDialog.showNoBar();
    }


    private void controlPlay() {
        // State 0 starts playback, 1 pauses and 2 resumes; the icon is set to the action the next
        // tap will take.
        if (mVideoView.getMediaState() == 0) {

            //播放
            Logger.t("media").d(mParam.getLrv_file_path());
            // With connection type 2, the lrv file is played only if the item is done or the lrv
            // exists; otherwise the download dialog opens instead.
            if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                if (mParam.isDone() || mParam.isLrvExist()) {
                    startPlay(mParam.getLrv_file_path());
                } else {
                    showDialog();
                }
            } else {
                startPlay(mParam.getLrv_file_path());
            }
        } else if (mVideoView.getMediaState() == 1) {
            mVideoView.pausePlay();
            mMediaControl.setImageResource(R.mipmap.media_icon_play);
        } else if (mVideoView.getMediaState() == 2) {
            mVideoView.continuePlay();
            mMediaControl.setImageResource(R.mipmap.media_icon_pause);
        }
    }

    private void startPlay(String url) {
        mVideoView.startPlay(url);
        // The loading bar stays up until onStart dismisses it.
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void onStart(MediaPlayer player) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mPlayer = player;
        int currentPosition = 0;
        // The duration in milliseconds sets both the seek bar range and the total chronometer; a
        // 90000 ms clip puts the base 90000 ms before now, so it reads 01:30.
        int total = mPlayer.getDuration();

        mTimeTotal.setBase(SystemClock.elapsedRealtime() - total);
        mSeekBar.setMax(total);
        mSeekBar.setProgress(currentPosition);
        mPreviewImage.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mMediaControl.setImageResource(R.mipmap.media_icon_pause);
        mMediaControl.setVisibility(View.GONE);
        hideTopLayout();

        // A new task per start, run immediately and then every 1000 ms; onComplete and release
        // cancel it.
        mTimerTask = new SeekTask();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void updateDownloadInfo(int order, int downloading) {
        if (mDialog == null) {
            return;
        }
        // Dialog changes are posted to the UI thread.
        mActivity.runOnUiThread(() -> {
            mDialog.setOrder(order);
            mDialog.setPercent(downloading);
            // The download counts as finished when order 1 reaches 100 percent: the dialog closes,
            // the success event is posted and a toast is shown.
            if (order == 1 && downloading == 100) {
                mDialog.dismiss();
                // 发送通知
                RxBus.get().post(RxBusConstant.MEDIA_FILE_DOWNLOAD_SUCCESS);

                ToastUtils.centerShortToast(getString(R.string.AP03_Upgrade_50));
            }
        });
    }

    @Override
    public void saveData() {

    }

    @Override
    public void cancelSaveData() {

    }

    @Override
    public void saveOrCancelFail() {

    }

    @Override
    public void loadStuckWork() {

    }

    private void showProgress(String msg) {

        // The progress dialog is created once and reused; later calls only change its message and
        // show it again if hidden.
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(getActivity(), msg, false, null);
        }
        mCustomProgress.setMessage(msg);
        if (!mCustomProgress.isShowing()) {
            mCustomProgress.show();
        }
    }

    private void dismissProgress() {
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            mCustomProgress.dismiss();
        }
    }

    @Override
    public void deleteError() {

    }

    @Override
    public void deleteSuccess() {
        if (mActivity == null) {
            return;
        }
        // The item index goes under key 0 of the array posted with the delete-success event.
        SparseArray<Object> array = new SparseArray<>(2);
        array.put(0, mIndex);

        RxBus.get().post(RxBusConstant.MEDIA_FILE_DELETE_SUCCESS, array);
        ToastUtils.centerShortToast(mActivity.getString(R.string.AP03_MediaLib_44));
    }

    @Override
    public void loadPreviewImage(String path) {
        // Posted to the image view so the Glide load starts on the main thread.
        mPreviewImage.post(()->loadImage(path));
    }

    @Override
    public void updateDownError() {
        ToastUtils.centerShortToast(getString(R.string.AP03_DV_Msg_17));

        // The toast shows even when there is no dialog; the dialog text changes only if one
        // exists.
        if (mDialog == null) {
            return;
        }
        mDialog.setContent(R.string.AP03_DV_Msg_17);
    }

    @Override
    public void cancelDownUpdate() {
        // Closes both the progress shown by onCloseCallBack and the download dialog.
        dismissProgress();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onCloseCallBack() {
        // Shows a progress message when the download dialog's close is used; cancelDownUpdate
        // dismisses it.
        showProgress(getString(R.string.AP03_MediaLib_58));
    }

    @Override
    public void onComplete() {
        // Stops the seek updates and restores the still image, play button and toolbar, hiding the
        // bottom bar.
        if (mTimerTask != null) mTimerTask.cancel();
        mMediaControl.setImageResource(R.mipmap.media_icon_play);
        mVideoView.setVisibility(View.GONE);
        mPreviewImage.setVisibility(View.VISIBLE);
        mMediaControl.setVisibility(View.VISIBLE);
        hideBottom();
        showTopLayout();
    }

    /**
     * Runs on the timer's thread each second and copies the player position into the seek bar,
     * animating on API 24 and above; each change fires onProgressChanged, which moves the elapsed
     * chronometer.
     */
    private class SeekTask extends TimerTask {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= 24) {
                mSeekBar.setProgress(mPlayer.getCurrentPosition(), true);
            } else {
                mSeekBar.setProgress(mPlayer.getCurrentPosition());
            }
        }
    }

    private void topLayoutControl() {
        if (mMediaToolbar.getVisibility() == View.VISIBLE) {
            hideTopLayout();
        } else {
            showTopLayout();
        }
    }

    private void playIconControl() {
        // A hidden button reappears on any tap, but a visible one hides only while playing (state
        // 1).
        if (mMediaControl.getVisibility() == View.GONE) {
            mMediaControl.setVisibility(View.VISIBLE);
        } else if (mMediaControl.getVisibility() == View.VISIBLE
                && mVideoView.getMediaState() == 1) {
            mMediaControl.setVisibility(View.GONE);
        }
    }


    private void hideTopLayout() {
        mMediaToolbar.setVisibility(View.GONE);
        AnimUtils.startAnimation(mMediaToolbar, R.anim.anim_top_out);
    }

    private void showTopLayout() {
        mMediaToolbar.setVisibility(View.VISIBLE);
        AnimUtils.startAnimation(mMediaToolbar, R.anim.anim_top_in);
    }

    private void bottomLayoutControl() {
        // The bottom bar toggles only during playback; in any other state a tap leaves it as it
        // is.
        if (mVideoView.getMediaState() == 1) {
            if (mMediaBottom.getVisibility() == View.VISIBLE) {
                hideBottom();
            } else {
                showBottom();
            }
        }
    }

    private void hideBottom() {
        mMediaBottom.setVisibility(View.GONE);
        AnimUtils.startAnimation(mMediaBottom, R.anim.anim_bottom_out);
    }

    private void showBottom() {
        mMediaBottom.setVisibility(View.VISIBLE);
        AnimUtils.startAnimation(mMediaBottom, R.anim.anim_bottom_in);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Moves the elapsed chronometer's base back by the progress in ms; progress 15000 makes it
        // read 00:15.
        mTimeProgress.setBase(SystemClock.elapsedRealtime() - seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the drag ends, not on every progress change.
        mVideoView.setSeek(seekBar.getProgress());
    }


    /**
     * Does nothing unless playback has started and created a task; then it stops the task, timer
     * and video and shows the still image again.
     */
    public void release() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimer.cancel();
            mTimer = null;
            mVideoView.stopPlay();
            mMediaControl.setImageResource(R.mipmap.media_icon_play);
            mVideoView.setVisibility(View.GONE);
            mPreviewImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 可见时懒加载数据，不可见时暂停播放
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible page tries to load (still gated by isPrepared); a hidden page pauses video and
        // resets the icon.
        if (isVisibleToUser) {
            isVisible = true;
            loadData();
        } else {
            isVisible = false;
        }

        if (!isVisibleToUser) {
            // The hint can arrive before initView has found the views, so the video view may still
            // be null here.
            if (mVideoView != null) {
                mVideoView.pausePlay();
                mMediaControl.setImageResource(R.mipmap.media_icon_play);
            }
        }
        // Sends an Umeng preview event each time a video page becomes visible.
        if (isVisibleToUser && mParam != null && mParam.getType().equals("record")) {
            MobclickAgent.onEvent(getContext(), "ap03_device_media_video_preview", UmengUtils.getHookMap());
        }
    }

    private void loadData() {
        // Both flags must be true: the page is visible and initData has set the paths.
        if (!isVisible || !isPrepared) {
            return;
        }

        //懒加载数据
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {

            Logger.t("mediafragment").w("loadPath= " + loadPath);
            // With connection type 2, a local path is loaded at once but an http path is not; in
            // both cases the presenter downloads the image if the cached file is missing, and the
            // result comes back through loadPreviewImage.
            if (!loadPath.startsWith("http")) {
                // 非网络地址直接加载
                loadImage(loadPath);
            }

            if (!FileUtils.isFileExist(filePath)){
                mPresenter.downPreviewImage(loadPath, downDir, fileName);
            }
        } else {
            // Other connection types load the source path directly, with no download.
            loadImage(loadPath);
        }
    }

    @Override
    public void onDestroy() {
        // release cancels the timer only when playback started; the second check stops a video
        // page's timer that never played.
        release();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        Glide.with(this).onDestroy();
        mPresenter.release();
        super.onDestroy();
    }
}
