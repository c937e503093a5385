/*
 * Plays one ship media video in forced landscape, built from a model that is decoded from the
 * "json" intent extra. initVideoPlayer loads a thumbnail and picks a source in order: the full
 * local file, then a cached LRV copy, and otherwise a remote LRV. How it reaches that remote LRV
 * depends on the connection type: it either queues a download or streams over HTTP. The download
 * manager chosen in initViews has the listener attached there. When a type-2 download succeeds,
 * renameAndPlayFile renames the temp file on a worker thread and restarts the player on the main
 * thread. onDestroy cancels downloads, detaches the listener and releases the player.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;
import com.selvovan.gcs.model.ship.ShipMediaImageModel;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ShipHelper;
import com.selvovan.gcs.utils.ship.ShipMediaHelper;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class ShipVideoPreviewActivity extends BaseActivity implements TxVideoPlayerController.OnButtonClickListener {

    private static final String TAG = "ShipVideoPreviewActivit";
    NiceVideoPlayer niceVideoPlayer;
    private ShipMediaImageModel model;
    private TxVideoPlayerController controller;
    /**
     * Points to one of two singletons chosen once in initViews; the listener is added to and
     * removed from this same instance, so it must not be reassigned in between.
     */
    private PVW4DownloadManager downloadUtils;

    @Override
    protected int getContentView() {
        return R.layout.activity_ship_media_video_preview;
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        String jsonData = intent.getStringExtra("json");
        Gson gson = new Gson();
        // initVideoPlayer and renameAndPlayFile read model directly, so the extra must decode to a
        // non-null model.
        model = gson.fromJson(jsonData, ShipMediaImageModel.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        niceVideoPlayer = findViewById(R.id.nice_video_player);

        // Type 2 selects the AOA manager and any other value selects the HTTP one; initVideoPlayer
        // repeats the same check, so the source choice and the manager always agree.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
            downloadUtils = PVW4DownloadAOAUtils.get();
        } else {
            downloadUtils = PVW4DownloadHttpUtils.get();
        }
        // The listener is registered before initVideoPlayer can queue a download, so a fast
        // completion still reaches renameAndPlayFile.
        downloadUtils.addAOADownloadListener(aoaDownloadListener);
        initVideoPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        controller.onActivityResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initVideoPlayer() {
        niceVideoPlayer.setPlayerType(111);
        controller = new TxVideoPlayerController(this, this);
        // The camera server prefix plus the thumbnail path is the fallback; a cached thumbnail on
        // disk replaces it, and the placeholder shows until Glide finishes.
        String picUrl = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + model.getThmfile();
        String localThmPath = ShipMediaHelper.getThmCachePath(model);
        if (FileUtil.isFileExist(localThmPath)) {
            picUrl = localThmPath;
        }
        Glide.with(this)
                .load(picUrl)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.blackboard)
                .into(controller.imageView());

        String filePath = ShipMediaHelper.getFileRealPath(model);
        // A full local copy wins over any LRV source, whatever the connection type.
        if (FileUtil.isFileExist(filePath)) {
            niceVideoPlayer.setUp(filePath, null);
        } else {
            if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                String lrvFilePath = ShipMediaHelper.getFileLRVCachePath(model);
                if (FileUtil.isFileExist(lrvFilePath)) {
                    niceVideoPlayer.setUp(lrvFilePath, null);
                } else {
                    // The player gets an empty source so the controller can attach now;
                    // renameAndPlayFile supplies the real path once the download lands.
                    niceVideoPlayer.setUp("", null);
                    //下载
                    String remotePath = model.getPath().replace("MP4", "LRV");
                    String localPath = FileUtil.getShipCachePath();
                    String name = ShipHelper.getTempLRVFileNameByModel(model);
                    // Queued at the front so this preview is fetched before other pending work,
                    // under the temp LRV name that renameAndPlayFile later matches.
                    downloadUtils.addLowLevelDownloadTaskAtFront(-1L, remotePath, localPath, name);
                }
            } else {
                // On any other connection the LRV is streamed straight from the camera server and
                // nothing is cached locally.
                String remotePath = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + model.getPath().replace("MP4", "LRV");
                Log.e(TAG, "initVideoPlayer: " + remotePath);
                niceVideoPlayer.setUp(remotePath, null);
            }
        }
        niceVideoPlayer.setController(controller);
        // Starts in full screen to match the landscape orientation forced in initViews.
        controller.setFullScreenOrSmall(true);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void downloadButtonClick() {

    }

    @Override
    public void deleteButtonClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending preview download is cancelled first, then the listener is removed so no
        // later callback reaches this destroyed activity.
        downloadUtils.cancelAllDownload(false);
        downloadUtils.removeAOADownloadListener(aoaDownloadListener);
        // Full screen is left before the player is released.
        controller.setFullScreenOrSmall(false);
        niceVideoPlayer.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //监视屏幕旋转，切换全屏和非全屏的播放视图
        super.onConfigurationChanged(newConfig);
        // Only landscape gives full screen; portrait or an undefined orientation falls to the
        // small view.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controller.setFullScreenOrSmall(true);
        } else {
            controller.setFullScreenOrSmall(false);
        }
    }


    private PVW4DownloadManager.AOADownloadListener aoaDownloadListener = new PVW4DownloadManager.AOADownloadListener() {
        @Override
        public void downloading(String url, String filePath, String fileName, int downloadType, float fileLength) {
            Log.e(TAG, "ShipVideoPreviewActivity downloading: " + fileLength);
        }

        @Override
        public void downloadSuccess(String url, String filePath, String fileName, int downloadType) {
            Log.e(TAG, "ShipVideoPreviewActivity downloadSuccess: " + fileName);
            // Only type 2 leads to a rename and replay; every other callback is just logged.
            if (downloadType == 2) {
                renameAndPlayFile(filePath, fileName);
            }
        }

        @Override
        public void downloadCancel(String url, String filePath, String fileName, int downloadType) {
            Log.e(TAG, "ShipVideoPreviewActivity downloadCancel: ");
        }

        @Override
        public void downloadTimeout(String url, String filePath, String fileName, int downloadType) {
            Log.e(TAG, "ShipVideoPreviewActivity downloadTimeout: ");
        }

        @Override
        public void onCancelAll() {
            Log.e(TAG, "ShipVideoPreviewActivity onCancelAll: ");
        }

        @Override
        public void onLowPriorityDownloadAll() {
            Log.e(TAG, "ShipVideoPreviewActivity onLowPriorityDownloadAll: ");
        }

        @Override
        public void onHighPriorityDownloadAll() {
            Log.e(TAG, "ShipVideoPreviewActivity onHighPriorityDownloadAll: ");
        }
    };

    /**
     * filePath is joined directly with the name, so it must end with a separator. Only the temp
     * LRV name for this model triggers a rename, so other media finishing on the shared manager is
     * ignored. The rename runs off the main thread. The player calls are posted back to the main
     * looper. releasePlayer drops the empty-source player before the LRV path is set up and
     * started.
     */
    private void renameAndPlayFile(final String filePath, final String fileName) {
        new Thread(() -> {
            if (TextUtils.equals(fileName, ShipHelper.getTempLRVFileNameByModel(model))) {
                String oldPath = filePath + fileName;
                String lrvPath = filePath + ShipHelper.getLRVFileNameByModel(model);
                FileUtil.renameTo(oldPath, lrvPath);
                new Handler(Looper.getMainLooper()).post(() -> {
                    model.setDownloadStatus(5);
                    niceVideoPlayer.releasePlayer();
                    niceVideoPlayer.setUp(lrvPath, null);
                    niceVideoPlayer.start();
                });
            } else if (TextUtils.equals(fileName, ShipHelper.getTempThmFileNameByModel(model))) {

            }
        }).start();
    }
}
