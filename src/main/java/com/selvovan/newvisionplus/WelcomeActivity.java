/*
 * Runs the launch splash screen: it requests a set of runtime permissions and, only when every one
 * is granted, schedules the cached splash ad and asks the server for the current ad settings. A
 * single handler drives the screen through messages. SHOWSPASHMSG shows the cached image or video
 * and starts a countdown. Each countdown tick sends COUNTDOWNTIMERMSG to refresh the label.
 * GOTONEXTMSG opens the home or login route, and FINISH closes the activity. A video ad lives at
 * one fixed external-storage path and is downloaded with OkHttp when it is missing or its MD5
 * differs from the server's code. The server reply saves the ad URL to preferences, so a new ad
 * shows on the next launch.
 */
package com.selvovan.newvisionplus;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.MD5Utils;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.StringUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.gcs.http.Api;
import com.selvovan.gcs.http.SimpleObserver;
import com.selvovan.gcs.model.net.SplashImageModel;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.LanguageUtils;
import com.selvovan.gcs.utils.NewActiviteUtil;
import com.selvovan.media.widgets.LVideoView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Route(path = "/welcome/welcomeActivity")
public class WelcomeActivity extends BaseActivity {
    /**
     * Tag used for the Logger calls; most other log lines use the literal "welcomeTest".
     */
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private ImageView screenAdvIv;
    private TextView stayTimeTv;
    private FrameLayout screenAdvLL;

    private LVideoView lVideoView;

    /**
     * Created with the activity so that every posted message is routed back to this instance's
     * views and fields.
     */
    private WelcomeHandler welcomeHandler = new WelcomeHandler(this);
    private static final int FINISH = 103;
    private static final int GOTONEXTMSG = 101;
    private static final int SHOWSPASHMSG = 102;
    private static final int COUNTDOWNTIMERMSG = 100;
    private static final int DELAY_START_VIDEO = 103;

    /**
     * Wall-clock time of the last onResume, used by onPause to measure how long the splash stayed
     * visible.
     */
    private long mInToThisTime = 0;
    /**
     * Countdown length in seconds; the server's duration replaces it only if the reply arrives
     * before SHOWSPASHMSG builds the timer.
     */
    private int welcomeTime = 5;
    private CountDownTimer timer;

    /**
     * Set when SHOWSPASHMSG has already queued navigation and finish, so it must not start the
     * countdown as well.
     */
    private boolean isJumpEve;
    /**
     * MD5 of the video sent by the server; it stays empty until getSplashImage succeeds, and while
     * empty any cached video is played unchecked.
     */
    private String md5File = "";


    /**
     * Fixed location of the cached splash video; the download writes here and playback and MD5
     * checks read from here.
     */
    private String WEB_URL = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/power_video.mp4";

    /**
     * 判断是否存在
     */
    public boolean fileIsExists(String path) {
        // Any exception while building or probing the File, such as a SecurityException, is
        // treated as the file being absent.
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The timer is built once and reused; cancelTimer must null it so that a later call builds one
     * with the current welcomeTime.
     */
    private void startCountDownTimer() {
        if (timer == null) {
            // Worked example: welcomeTime 5 gives 6100 ms with 1000 ms ticks, roughly at 6100,
            // 5100, 4100, 3100, 2100 and 1100 ms left, and the label shows 5, 4, 3, 2, 1, 0.
            timer = new CountDownTimer(welcomeTime * 1000 + 1100, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    Log.w("welcomeTest", "millisUntilFinished:" + millisUntilFinished);
                    Message msg = welcomeHandler.obtainMessage();
                    msg.what = COUNTDOWNTIMERMSG;
                    // Whole seconds left minus one, so the extra 1100 ms added to the total never
                    // shows: 3100 ms left displays 2.
                    msg.obj = (int) (millisUntilFinished / 1000 - 1);
                    welcomeHandler.sendMessage(msg);

                    // The tick near 1100 ms left (the one showing 0) starts navigation early, so
                    // the next screen is launching before onFinish posts FINISH.
                    if (millisUntilFinished < 2000) {
                        welcomeHandler.sendEmptyMessage(GOTONEXTMSG);
                    }
                }

                @Override
                public void onFinish() {
                    Log.w("welcomeTest", " 读秒结束 ");
                    welcomeHandler.sendEmptyMessage(FINISH);
                }
            };
        }
        timer.start();

    }

    /**
     * Called from onDestroy so no tick can post to the handler after the views are gone.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to the outer activity; the base class
     * hands the activity to referenceHandleMessage.
     */
    private static class WelcomeHandler extends BaseHandleReference<WelcomeActivity> {
        WelcomeHandler(WelcomeActivity ref) {
            super(ref);
        }

        @Override
        public void referenceHandleMessage(WelcomeActivity activity, Message msg) {
            switch (msg.what) {

                case COUNTDOWNTIMERMSG:
                    // msg.obj holds a boxed int from onTick; it is turned into text and back so it
                    // can fill the integer slot of the format string.
                    String countdownTimer = String.valueOf(msg.obj);
                    activity.stayTimeTv.setVisibility(View.VISIBLE);
                    activity.stayTimeTv.setText(String.format(Locale.ENGLISH, activity.getString(R.string.APP_function_12), Integer.parseInt(countdownTimer)));
                    break;

                case GOTONEXTMSG:
                    Log.w("welcomeTest", " case GOTONEXTMSG ");

                    boolean needReLogin = NewActiviteUtil.getIntance().checkNeedReLogin();
                    // Navigation is skipped when the intent carries
                    // FLAG_ACTIVITY_BROUGHT_TO_FRONT, which marks an activity brought forward in
                    // an existing task rather than a fresh launch.
                    if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
                        // Home opens only when the stored login flag is true and the re-login
                        // check says no; otherwise the login route opens.
                        if (SharedPreferencesUtils.getInstance().getBoolean("isLogin", false) && !needReLogin) {

                            ARouter.getInstance().build("/home/homeActivity").navigation();

                        } else {

                            ARouter.getInstance().build("/login/createLoginActivity").navigation();

                        }
                    }

                    break;
                case FINISH:
                    Log.w("welcomeTest", " case FINISH ");


                    activity.finish();

                    break;

                case SHOWSPASHMSG:
                    // The URL read here was saved by an earlier server reply, so this launch shows
                    // the ad fetched on a previous launch.
                    String guideImgUrl = SPHelperUtils.getInstance().getScreenAdvImgUrl();
                    Logger.t(TAG).e("handleMessage1: " + guideImgUrl);
                    Log.d("welcomeTest", "==44444444444==" + guideImgUrl);

                    if (!TextUtils.isEmpty(guideImgUrl)) {
                        Logger.t(TAG).e("handleMessage1: " + guideImgUrl);
                        Log.d("welcomeTest", "==55555555555==" + guideImgUrl);
                        if (guideImgUrl.contains(".mp4")) {
                            Log.d("welcomeTest", "==66666666666==" + guideImgUrl);
                            if (activity.fileIsExists(activity.WEB_URL)) {
                                // Worked cases: an empty md5File (no reply yet) plays the file as
                                // is; a reply whose code differs from the file hash sends the else
                                // branch to delete and download again.
                                if (TextUtils.isEmpty(activity.md5File) || MD5Utils.encode(new File(activity.WEB_URL)).equals(activity.md5File)) {
                                    Log.d("welcomeTest", "==888888888888==" + guideImgUrl);
                                    activity.lVideoView.setVisibility(View.VISIBLE);
                                    activity.screenAdvIv.setVisibility(View.GONE);
                                    activity.lVideoView.startPlay(activity.WEB_URL);
                                } else {
                                    // The cached file is stale or corrupt: it is deleted and a
                                    // fresh download starts, and the splash is skipped now:
                                    // navigation goes at once and FINISH follows 500 ms later.
                                    FileUtil.deleteFile(activity.WEB_URL);
                                    activity.downVideo(guideImgUrl);
                                    activity.welcomeHandler.sendEmptyMessage(GOTONEXTMSG);
                                    activity.isJumpEve = true;
                                    activity.welcomeHandler.sendEmptyMessageDelayed(FINISH, 500);
                                }
                            } else {
                                // No cached video yet: a download starts for the next launch and
                                // this launch skips straight ahead, as in the stale-file case.
                                Log.d("welcomeTest", "==999999999==" + guideImgUrl);
                                activity.downVideo(guideImgUrl);
                                activity.welcomeHandler.sendEmptyMessage(GOTONEXTMSG);
                                activity.isJumpEve = true;
                                activity.welcomeHandler.sendEmptyMessageDelayed(FINISH, 500);
                            }
                        } else {
                            Log.d("welcomeTest", "==777777777777==" + guideImgUrl);
                            activity.lVideoView.setVisibility(View.GONE);
                            activity.screenAdvIv.setVisibility(View.VISIBLE);
                            Log.w("welcomeTest", " glide 加载图片1 ");

                            // Any URL without ".mp4" is treated as an image and loaded straight
                            // into the ad view, with the decoded result cached on disk.
                            Glide.with(activity)
                                    .load(guideImgUrl)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .priority(Priority.IMMEDIATE)
                                    .into(activity.screenAdvIv);
                        }
                    }
                    // The container is shown even when no URL is stored, so an empty preference
                    // still gives a countdown over a blank ad area.
                    activity.screenAdvLL.setVisibility(View.VISIBLE);
                    // Without this return a second countdown would send GOTONEXTMSG and FINISH
                    // again after the skip path already queued them.
                    if (activity.isJumpEve) return;
                    activity.startCountDownTimer();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Read, write and connect timeouts for the video download, in seconds.
     */
    int READ_TIMEOUT = 6;
    int WRITE_TIMEOUT = 6;
    int CONNECT_TIMEOUT = 6;
    /**
     * Content length of the first response only; later downloads keep this value because it is set
     * only while zero.
     */
    long totlal = 0;
    long downloadedBytes = 0;
    /**
     * Volatile because the OkHttp callbacks change it on a background thread while the handler and
     * server callback read it on the main thread.
     */
    private volatile boolean isDownloading;

    private void downVideo(final String url) {
        // Stops a second download, for example from both SHOWSPASHMSG and getSplashImage, from
        // writing the same file at once.
        if (isDownloading) {
            return;
        }
        isDownloading = true;


        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .retryOnConnectionFailure(true)
                .build();
        // The call is queued asynchronously, so this method returns at once and the callbacks run
        // on an OkHttp worker thread.
        Request request = new Request.Builder().url(url).build();
        //加入调度
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("welcomeTest", "==下载失败==");
                isDownloading = false;
                // Clearing the stored URL makes the next server reply differ from the saved value,
                // so getSplashImage starts the download again instead of returning early.
                SPHelperUtils.getInstance().saveScreenAdvImgUrl("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("welcomeTest", "==iiiiiiiiiiiiiiii==");
                File file = new File(WEB_URL);
                if (!file.exists()) {
                    FileUtil.createFile(file.getAbsolutePath());
                }
                // The body stream is obtained before the try block but is also listed as a
                // resource there, so it is closed along with the response and the file stream.
                InputStream in = response.body().byteStream();
                long total = response.body().contentLength();
                if (totlal == 0) {
                    totlal = total;
                }
                try (Response r = response; InputStream input = in;
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        downloadedBytes += len;
                        // Progress ratio for logging only; with a length of 2,000,000 bytes and
                        // 500,000 written it logs 0.25.
                        Log.d("welcomeTest", "==oooooooooooo==" + (float) downloadedBytes / totlal);
                    }
                    fos.flush();
                    in.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("welcomeTest", "==下载失败ppp==");
                    isDownloading = false;
                    // A broken stream is handled like a failed request: the saved URL is cleared
                    // so the next launch downloads again.
                    SPHelperUtils.getInstance().saveScreenAdvImgUrl("");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInToThisTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Seconds spent on the splash, truncated: 5400 ms on screen reports 5.
        int inTime = (int) ((System.currentTimeMillis() - mInToThisTime) / 1000);
        // Reports the time on screen as the value of the "Open_Screen_Ad" analytics event each
        // time the activity pauses.
        MobclickAgent.onEventValue(this, "Open_Screen_Ad",
                UmengUtils.getLogBpHookMap("Open_Screen_Ad","","","") , inTime);
        UmengUtils.workUmServiceLogBpFun("Open_Screen_Ad");
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        // Passing null removes every pending message, including a delayed SHOWSPASHMSG or FINISH,
        // so none reaches a destroyed activity.
        welcomeHandler.removeCallbacksAndMessages(null);
        if (lVideoView != null) {
            lVideoView.stopPlay();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        // Full-screen mode is switched on here because the base class asks for the layout before
        // the content view is set.
        systemFullScreen();
        return R.layout.app_activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        screenAdvIv = findViewById(R.id.screenAdvIv);
        stayTimeTv = findViewById(R.id.stayTimeTv);
        screenAdvLL = findViewById(R.id.screenAdvLL);
        lVideoView =  findViewById(R.id.video_view);

        stayTimeTv.setOnClickListener(view -> {

            // Tapping the countdown skips the ad; both messages go to the same queue in order, so
            // navigation starts before the activity finishes.
            welcomeHandler.sendEmptyMessage(GOTONEXTMSG);
            welcomeHandler.sendEmptyMessage(FINISH);
        });
        // The whole splash flow starts only from this permission request's completion; denial
        // leaves the screen waiting on a dialog.
        requestBasicPermission();

    }

    /**
     * 基本权限
     */
    private void requestBasicPermission() {
        // requestEach emits one Permission per requested name and then completes, so onComplete
        // sees the final state of all of them.
        RxPermissions rxPermissions = new RxPermissions(this);
        StringBuilder permissionRationaleSb = new StringBuilder();
        StringBuilder permissionDeniedSb = new StringBuilder();
        rxPermissions
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            LogUtils.d(TAG, permission.name + " is granted");

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            LogUtils.d(TAG, permission.name + " is denied. More info should be provided.");

                            // Denied but still askable: the display name is collected for the
                            // retry dialog, and a name already present is not appended again.
                            String permissionName = StringUtils.getPermissionName(permission.name);
                            if (!permissionRationaleSb.toString().contains(permissionName)) {
                                permissionRationaleSb.append(permissionName);
                                permissionRationaleSb.append("、");
                            }

                        } else {
                            LogUtils.d(TAG, permission.name + " is denied.");
                            // Denied with "never ask again": only the settings page can grant
                            // these now, so they are collected separately.
                            String permissionName = StringUtils.getPermissionName(permission.name);
                            if (!permissionDeniedSb.toString().contains(permissionName)) {
                                permissionDeniedSb.append(permissionName);
                                permissionDeniedSb.append("、");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("permission  onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.w("welcomeTest", " permission complete ");

                        // Only when both lists are empty, meaning every permission was granted,
                        // does the splash start: the cached ad is scheduled and the server is
                        // queried.
                        if (TextUtils.isEmpty(permissionRationaleSb) && TextUtils.isEmpty(permissionDeniedSb)) {

                            loadSplashImage();
                            getSplashImage();

                        } else if (!TextUtils.isEmpty(permissionDeniedSb)) {
                            // Permanent denials take precedence; substring drops the trailing
                            // separator, so "A、B、" is shown as "A、B". Either button finishes the
                            // activity.
                            DialogUtils.customDialog(WelcomeActivity.this,
                                    null,
                                    getString(R.string.AP03_Msg_139_5) + permissionDeniedSb.toString().substring(0, permissionDeniedSb.length() - 1),
                                    getString(R.string.APP_Mine_15),
                                    getString(R.string.AP03_Activation_9),
                                    view -> {
                                        AppUtils.toSelfSetting(WelcomeActivity.this);
                                        finish();
                                    },
                                    view -> {
                                        finish();
                                    });
                        } else if (!TextUtils.isEmpty(permissionRationaleSb)) {
                            DialogUtils.customDialog(WelcomeActivity.this,
                                    null,
                                    getString(R.string.AP03_Msg_139_5) + permissionRationaleSb.toString().substring(0, permissionRationaleSb.length() - 1),
                                    getString(R.string.APP_Mine_15),
                                    getString(R.string.AP03_Activation_9),
                                    view -> {
                                        // Asking again restarts the same request and the same
                                        // completion checks, so the dialog can repeat until the
                                        // user grants or cancels.
                                        requestBasicPermission();
                                    },
                                    view -> {
                                        finish();
                                    });
                        }

                    }
                });
    }

    /**
     * Reads the stored URL only for logging; the display itself waits for the handler.
     */
    private void loadSplashImage() {

        String guideImgUrl = SPHelperUtils.getInstance().getScreenAdvImgUrl();
        Logger.t(TAG).e("loadSplashImage: " + guideImgUrl);

        // The one-second delay gives getSplashImage a chance to set md5File and welcomeTime before
        // SHOWSPASHMSG checks the video and builds the timer.
        welcomeHandler.sendEmptyMessageDelayed(SHOWSPASHMSG, 1000);


    }

    /**
     * 获取闪屏广告
     */
    private void getSplashImage() {
        Log.w("welcomeTest", "getSplashImage");
        Api.get().getSplashImage(
                LanguageUtils.getCountry(this),
                LanguageUtils.getLanguage(this),
                new SimpleObserver<SplashImageModel>() {
                    @Override
                    protected void onSucceed(SplashImageModel splashImageModel) {
                        // A null model leaves md5File, welcomeTime and the stored URL unchanged.
                        if (ObjectUtils.isNull(splashImageModel)) {
                            return;
                        }

                        md5File = splashImageModel.mdCode;

                        String guideImgUrl = SPHelperUtils.getInstance().getScreenAdvImgUrl();
                        Log.d("welcomeTest", "==11111111==" + splashImageModel.duration + "=====" + splashImageModel.resolution);
                        welcomeTime = splashImageModel.duration;

                        String imageUrl = splashImageModel.openImage;
                        // A relative path from the server is turned into a full URL by prefixing
                        // the configured base; a value already containing that base is kept as is.
                        if (!splashImageModel.openImage.contains(Ap03GlobalConfig.cloud("http://splash-assets.example"))) {
                            imageUrl = Ap03GlobalConfig.cloud("http://splash-assets.example") + splashImageModel.openImage;
                            Log.d("welcomeTest", "==222222222==" + guideImgUrl);
                        }

                        // The resolved URL is saved before the comparison below, so the next
                        // launch uses it even when nothing else happens now.
                        SPHelperUtils.getInstance().saveScreenAdvImgUrl(imageUrl);
                        Logger.t(TAG).e("onSucceed: " + imageUrl);
                        // An unchanged URL means the cached image or video is already current, so
                        // neither download nor preload is needed.
                        if (TextUtils.equals(guideImgUrl, imageUrl)) {
                            return;
                        }
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        // A changed video URL starts the download right away so the file is ready
                        // for the next launch.
                        if (imageUrl.contains(".mp4")) {
                            String finalImageUrl = imageUrl;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("welcomeTest", "==pppppppppp==" + guideImgUrl);
                                    downVideo(finalImageUrl);
                                }
                            });
                        }
                        // The new URL is also passed to Glide for the image view, which preloads
                        // the next image into the disk cache; this also runs for video URLs.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            Log.w("welcomeTest", " glide 加载图片2 ");
                            Glide.with(WelcomeActivity.this)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .priority(Priority.IMMEDIATE)
                                    .into(screenAdvIv);
                        }


                    }

                    @Override
                    public void onFailed(int errorId, String errorMsg) {
                        super.onFailed(errorId, errorMsg);
                    }
                });

    }


    /**
     * Opens the system notification settings for this app, passing the package and uid under
     * several extra keys; if starting that screen throws, it falls back to the app details screen.
     */
    private void initClickListener() {
        try {
            Log.d("dfasdfasfafadfsfd", "==========");
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);

            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();

            //下面这种方案是直接跳转到当前应用的设置界面。
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Sends the user to notification settings only when notifications are currently disabled for
     * the app.
     */
    private void checkNotifySetting() {
        boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isNotificationEnabled) {
            initClickListener();
        }
    }

}
