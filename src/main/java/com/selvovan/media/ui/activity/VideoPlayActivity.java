/*
 * Plays one recorded video passed in the intent as a MediaModel and offers share, edit,
 * save-to-gallery, delete and info actions on it. initData reads size and rotation, sizes the
 * container, loads a preview and starts playback through initControl. When LVideoView reports the
 * start, onStart sets the seek bar range and schedules SeekTask each second to mirror the player
 * position. Moving the seek bar updates the elapsed Chronometer, and releasing it seeks the video.
 * ControlHandler receives delayed messages on the activity side: message 0 hides the play/pause
 * icon and SUCCESS closes the save progress and shows the result dialog.
 */
package com.selvovan.media.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.FileSizeUtil;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.base.utils.TimeUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.media.R;
import com.selvovan.media.widgets.LVideoView;
import com.selvovan.media.widgets.MediaDialog;
import com.selvovan.media.widgets.MediaTipDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.DensityUtil;

/**
 * Receives playback start and completion from the video view, and seek bar changes whose progress
 * is in player milliseconds.
 */
public class VideoPlayActivity extends BaseActivity implements LVideoView.VideoStatusListener, SeekBar.OnSeekBarChangeListener {
    private ImageView mImageControl, mImagePreview;
    private LVideoView mVideoView;
    private AppCompatSeekBar mSeekBar;
    private Chronometer mProgress, mTimeTotal;
    /**
     * Created in initData and cancelled in onDestroy; it runs SeekTask off the main thread.
     */
    private Timer mTimer;
    /**
     * Set only in onStart, so SeekTask, which reads it, is scheduled only after this assignment.
     */
    private MediaPlayer mPlayer;
    private SeekTask mTimerTask;
    /**
     * Shared by the auto-hide of the control icon (message 0) and the background save (SUCCESS).
     */
    private ControlHandler handler = new ControlHandler(this);
    private FrameLayout mVideoContainer;
    private View mViewTop, mViewBottom;
    public TextView mTextTitle;
    public ImageView mImageBack, mImageShare;
    private MediaModel model;
    private DbHelper dbHelper;
    private MediaInfoUtil mInfoUtil;
    /**
     * Read once in initData and used by onEditClick as milliseconds, as its 15-minute limit of
     * 900000 implies.
     */
    private long mVideoTimeLength = 0;
    private LoadingProgressBar progressBar;
    private static final int SUCCESS = 0x000b;

    @Override
    protected int getLayoutRes() {
        // Keeps the display on while this activity is shown, so the screen does not time out
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.media_video_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        mImageControl = findViewById(R.id.image_control);
        mImagePreview = findViewById(R.id.image_preview);
        mVideoView = findViewById(R.id.surfaceview);
        mSeekBar = findViewById(R.id.media_seekbar);
        mProgress = findViewById(R.id.time_progress);
        mTimeTotal = findViewById(R.id.time_total);
        mViewTop = findViewById(R.id.view_cover_top);
        mViewBottom = findViewById(R.id.view_cover_bottom);
        mVideoContainer = findViewById(R.id.video_container);
        // The surface is drawn above the window, so the control icon is raised next to stay
        // visible.
        mVideoView.setZOrderOnTop(true);
        mVideoView.setZOrderMediaOverlay(true);
        mImageControl.bringToFront();
    }

    protected void initToolbar() {
        mTextTitle = findViewById(R.id.text_title);
        mImageBack = findViewById(R.id.image_back);
        mImageShare = findViewById(R.id.image_share);
        mImageBack.setOnClickListener(v -> {
            finish();
        });
        mImageShare.setOnClickListener(v -> {
            // Sharing is refused for 4K videos with a toast, before any analytics event or
            // navigation.
            if (mInfoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_4K) {
                ToastUtils.centerShortToast(getString(R.string.APP_function_13));
                return;
            }
            MobclickAgent.onEvent(this, "ap03_video_share", UmengUtils.getHookMap());
            ARouter.getInstance().build("/share/shareActivity")
                    .withString("video_path", model.getVideoPath())
                    .navigation();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        model = getIntent().getParcelableExtra("model");
        // Without a model the method returns early, so mInfoUtil, mTimer and dbHelper stay null
        // and no playback starts.
        if (model == null) return;
        mInfoUtil = MediaInfoUtil.getInstance();
        mInfoUtil.setVideoPath(model.getVideoPath());
        mVideoTimeLength = mInfoUtil.getVideoTime();
        int rotationDegree = mInfoUtil.getVideoRotationDegree();
        int videoHeight = Integer.parseInt(mInfoUtil.getVideoHeight());
        int videoWidth = Integer.parseInt(mInfoUtil.getVideoWidth());
        // For a 90 or 270 degree rotation the stored width and height are swapped by three XORs,
        // for example height 1080 and width 1920 become height 1920 and width 1080, so the check
        // below sees the displayed shape.
        if (rotationDegree == 90 || rotationDegree == 270) {
            videoHeight = videoHeight ^ videoWidth;
            videoWidth = videoWidth ^ videoHeight;
            videoHeight = videoHeight ^ videoWidth;
        }
        // A portrait video gets a 220dp tall container with a 9:16 width; at density 2 that is 440
        // px high and 440 * 9 / 16 = 247 px wide, after integer division.
        if (videoHeight > videoWidth) {
            //竖版视频
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
            params.width = DensityUtils.dp2px(220) * 9 / 16;
            params.height = DensityUtils.dp2px(220);
            mVideoContainer.setLayoutParams(params);
        }

        // Both Chronometers start at zero; onStart later moves the total to the real duration.
        mTimeTotal.setBase(SystemClock.elapsedRealtime());
        mProgress.setBase(SystemClock.elapsedRealtime());
        mTextTitle.setText(TimeUtils.formatTimeToAll(model.getCreateTime()));
        loadPreview();
        mTimer = new Timer();
        dbHelper = DbHelper.getInstance();
        initControl();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mVideoView.setVideoStatusListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

    }

    /**
     * 初始化控制按钮
     */
    private void initControl() {
        // The state is 0 at this point if nothing has played, so this starts playback and shows
        // the pause icon.
        controlPlay();
        showControl();
    }

    /**
     * 显示控制按钮
     */
    public void showControl() {
        // Acts only when the icon is hidden, so repeated taps do not queue extra hide messages;
        // the 2 second auto-hide is queued only while playing, never when stopped or paused.
        if (mImageControl.getVisibility() == View.INVISIBLE) {
            mImageControl.setVisibility(View.VISIBLE);
            if (mVideoView.getMediaState() != 0 && mVideoView.getMediaState() != 2)
                handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * 播放/暂停视频
     */
    private void controlPlay() {
        // media state: 0 stopped, 1 playing, 2 paused
        if (mVideoView.getMediaState() == 0) {
            // State 0 starts from the model's path, state 1 pauses and shows the play icon, state
            // 2 resumes and shows the pause icon.
            startPlay(model.getVideoPath());
        } else if (mVideoView.getMediaState() == 1) {
            mVideoView.pausePlay();
            mImageControl.setImageResource(R.mipmap.media_icon_play);
        } else if (mVideoView.getMediaState() == 2) {
            mVideoView.continuePlay();
            mImageControl.setImageResource(R.mipmap.media_icon_pause);
        }
    }

    /**
     * onResume/onPause 调用
     */
    private void controlPlay(boolean isRestart) {
        // true resumes only a paused video and false pauses only a playing one; other states are
        // left unchanged.
        if (isRestart) {
            if (2 == mVideoView.getMediaState()) {
                mVideoView.continuePlay();
                mImageControl.setImageResource(R.mipmap.media_icon_pause);
            }
        } else {
            if (1 == mVideoView.getMediaState()) {
                mVideoView.pausePlay();
                mImageControl.setImageResource(R.mipmap.media_icon_play);
            }
        }
    }

    /**
     * 开始播放视频
     */
    private void startPlay(String path) {
        mVideoView.startPlay(path);
        mImageControl.setImageResource(R.mipmap.media_icon_pause);
        mVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载预览图
     */
    private void loadPreview() {
        String path = model.getVideoPath();
        Glide.with(mImagePreview.getContext()).load(path).into(mImagePreview);
    }

    /**
     * 播放进度拖动
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A base of now minus the progress makes the Chronometer show the progress as elapsed
        // time, for example progress 65000 shows 01:05.
        mProgress.setBase(SystemClock.elapsedRealtime() - seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only when the finger lifts; the icon is shown again and, if playing,
        // hidden 2 seconds later.
        mVideoView.setSeek(seekBar.getProgress());
        showControl();
    }

    /**
     * 视频播放开始
     */
    @Override
    public void onStart(MediaPlayer mPlayer) {
        this.mPlayer = mPlayer;
        // Playback is rewound to the start, and the bar gets the duration in milliseconds as its
        // maximum.
        mPlayer.seekTo(0);
        // Same base trick as the progress clock, so the total Chronometer shows the full duration.
        mTimeTotal.setBase(SystemClock.elapsedRealtime() - mPlayer.getDuration());
        mSeekBar.setMax(mPlayer.getDuration());
        mSeekBar.setProgress(0);
        mVideoView.setVisibility(View.VISIBLE);
        mTimerTask = new SeekTask();
        // SeekTask first runs at once, then each 1000 ms, and updates the bar, which in turn
        // updates the elapsed clock.
        mTimer.schedule(mTimerTask, 0, 1000);
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 视频播放完成
     */
    @Override
    public void onComplete() {
        // Stops the periodic updates and drops any pending hide, so the play icon stays visible
        // after the end.
        if (null != mTimerTask)
            mTimerTask.cancel();
        mImageControl.setVisibility(View.VISIBLE);
        mImageControl.setImageResource(R.mipmap.media_icon_play);
        // The video view is hidden and the bar reset to 0 once playback has finished.
        mVideoView.setVisibility(View.GONE);
        mSeekBar.setProgress(0);
        handler.removeMessages(0);
    }

    public void onControlClick(View view) {
        controlPlay();
    }

    /**
     * 显示/隐藏顶部和底部导航栏
     */
    public void onVideoClick(View view) {
        showControl();
        // The top and bottom bars toggle together, each flipping between VISIBLE and GONE.
        mViewBottom.setVisibility(mViewBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mViewTop.setVisibility(mViewTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onPreClick(View view) {
        // Unlike onVideoClick this shows the icon directly and queues no auto-hide.
        mImageControl.setVisibility(View.VISIBLE);
        mViewBottom.setVisibility(mViewBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mViewTop.setVisibility(mViewTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after initData, but only a paused video is
        // resumed.
        controlPlay(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps playback from running while the activity is not in the foreground.
        controlPlay(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The seek task exists only once playback reported its start; the timer and playback exist
        // whenever initData ran with a model.
        if (null != mTimerTask) {
            mTimerTask.cancel();
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
            mVideoView.stopPlay();
            mImageControl.setImageResource(R.mipmap.media_icon_play);
        }
    }

    private class SeekTask extends TimerTask {

        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and higher the bar animates to the new position; older versions jump
                // to it.
                mSeekBar.setProgress(mPlayer.getCurrentPosition(), true);
            } else {
                mSeekBar.setProgress(mPlayer.getCurrentPosition());
            }
        }
    }

    /**
     * 剪辑
     */
    public void onEditClick(View view) {
        //超过15分钟不能编辑
        if (mVideoTimeLength > 900000) {
            ToastUtils.centerShortToast(getString(R.string.App_MediaLib_195));
        } else if (mInfoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_4K) {
            ToastUtils.centerShortToast(getString(R.string.APP_function_43));
        } else if (mVideoTimeLength < 6000) {
            ToastUtils.centerShortToast(getString(R.string.App_MediaLib_63));
        } else {
            ARouter.getInstance().build("/edit/aVEditActivity")
                    .withString("video_path", model.getVideoPath())
                    .navigation();
        }
    }

    /**
     * 下载
     */
    public void onImageDownloadClick(View view) {
        // 4K videos are not saved; otherwise a loading indicator is shown before the copy starts.
        if (mInfoUtil.is4K() == MediaInfoUtil.MEDIA_VIDEO_TYPE_4K) {
            ToastUtils.centerShortToast(getString(R.string.AP03_MediaLib_18));
            return;
        }
        startSave();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The copy gets a name from the current millisecond time in the image directory,
                // then is announced to the media scanner.
                String video = FileUtils.getImageDir() + System.currentTimeMillis() + ".mp4";
                FileUtils.copy(model.getVideoPath(), video);
                File file = new File(video);
                scanFile(VideoPlayActivity.this, file);
                // The result goes back through the handler so saveSuccess, which closes the
                // dialogs, runs in referenceHandleMessage and not on this thread.
                handler.sendEmptyMessage(SUCCESS);
            }
        }.start();
    }

    /**
     * 刷新相册
     */
    private void scanFile(Context context, File file) {
        // The broadcast asks the media scanner to index the new file so it appears in the device
        // gallery.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        scannerIntent.setData(contentUri);
        context.sendBroadcast(scannerIntent);
    }

    /**
     * 删除
     */
    public void onDeleteClick(View view) {
        MediaDialog dialog = new MediaDialog(this);
        dialog.setContent(R.string.App_MediaLib_34);
        dialog.setDialogClickListener(new MediaDialog.DialogClickListener() {
            @Override
            public void confirm() {
                // The file and record are removed before the dialog closes and the activity
                // finishes.
                delete();
                dialog.dismiss();
                finish();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void delete() {
        // The record is looked up by the video path; when none is found nothing is deleted.
        MediaModel mediaModel = dbHelper.searchVideoByPath(MediaModel.class, model.getVideoPath());
        if (mediaModel != null) {
            String path = mediaModel.getVideoPath();
            Log.e(TAG, "path: " + path + "->getMainPath: " + FileUtils.getMainPath());
            // The file on disk is deleted only when its path is under the main media path or
            // contains the given folder name; the database record is deleted in every case where
            // it was found.
            if (path.startsWith(FileUtils.getMainPath())) {
                FileUtils.deleteFile(path);
            }
            if (path.contains("NewVisionPlus")) {
                FileUtils.deleteFile(path);
            }
            dbHelper.delete(mediaModel);
        }
    }

    /**
     * 信息
     */
    public void onInformationClick(View view) {
        showBottomInfoDialog();
    }

    private void showBottomInfoDialog() {
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View content = LayoutInflater.from(this).inflate(R.layout.media_bottom_info, null);
        TextView textTitle = content.findViewById(R.id.text_title);
        TextView textDate = content.findViewById(R.id.text_date);
        TextView textLocation = content.findViewById(R.id.text_location);
        TextView text2 = content.findViewById(R.id.text2);
        TextView textSize = content.findViewById(R.id.text_size);
        TextView textDimen = content.findViewById(R.id.text_dimen);
        dialog.setContentView(content);
        // The layout params are read after setContentView, which gives the content its parent's
        // params; the panel spans the screen width minus 16dp and sits 8dp above the bottom.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(16f);
        layoutParams.bottomMargin = DensityUtil.dip2px(8f);
        content.setLayoutParams(layoutParams);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimationBottom);
        dialog.show();
        textDate.setText(TimeUtils.paserTimeToYM(model.getCreateTime()));
        int platform = model.getPlatform();
        // Platform codes 2 and 3 each get a fixed title; any other code hides the title line.
        if (platform == 2) {
            textTitle.setText("PowerDolphin");
        } else if (platform == 3) {
            textTitle.setText("PowerEgg X");
        } else {
            textTitle.setVisibility(View.GONE);
        }

        textLocation.setVisibility(View.GONE);
        text2.setVisibility(View.GONE);
        // Size and dimensions are read from the file at the model's path each time the dialog
        // opens.
        textSize.setText(FileSizeUtil.getAutoFileOrFilesSize(model.getVideoPath()));
        MediaInfoUtil mediaInfoUtil = MediaInfoUtil.getInstance();
        String dimen = mediaInfoUtil.getDimen(model.getVideoPath());
        textDimen.setText(dimen);
    }

    /**
     * 保存进度条
     */
    private void startSave() {
        // A new indicator is created on each save and stored so saveSuccess can dismiss it.
        progressBar = new LoadingProgressBar(this);
        progressBar.show();
    }


    /**
     * 保存成功
     */
    private void saveSuccess() {
        progressBar.dismiss();
        MediaTipDialog dialog = new MediaTipDialog(this);
        dialog.setTitle(R.string.App_MediaLib_148);
        dialog.setContent(R.string.App_MediaLib_149);
        dialog.setDialogTipListener(dialog::dismiss);
        dialog.show();
    }

    /**
     * Handles message 0 by hiding the control icon and SUCCESS by finishing the save; other values
     * are ignored.
     */
    private static class ControlHandler extends BaseHandleReference<VideoPlayActivity> {

        ControlHandler(VideoPlayActivity reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(VideoPlayActivity reference, Message msg) {
            if (msg.what == 0) {
                reference.mImageControl.setVisibility(View.INVISIBLE);
            } else if (msg.what == SUCCESS) {
                reference.saveSuccess();
            }
        }
    }
}
