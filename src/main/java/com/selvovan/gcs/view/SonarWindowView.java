/*
 * Hosts the sonar display: each echo frame is drawn by SonarTextureRender, fish marks and depth go
 * to FishImageView, and a raw signal strip goes to TextureVerticalView. Frames come from three
 * sources: live device data through setImagerData, playback of recorded text files on a
 * HistoryThread, and a looping demo resource on a DemoThread. While history mode is on, live
 * frames are dropped. historyLock keeps isHistoryMode, currentHistory and historyThread consistent
 * between UI calls and the playback thread, which restarts playback through threadIsOver.
 * Attaching to a window registers the DeepManager, HandlerEvent and SonarConnectState listeners
 * and opens the data stream; detaching removes them, and the host must forward onResume, onPause
 * and onDestory.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.R;
import com.selvovan.gcs.Texture.SonarTextureRender;
import com.selvovan.gcs.Texture.SonarTextureView;
import com.selvovan.gcs.Texture.TextureVerticalView;
import com.selvovan.gcs.callback.SonarImageDataListener;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.manager.DeepManager;
import com.selvovan.gcs.mina.HandlerEvent;
import com.selvovan.gcs.model.History;
import com.selvovan.gcs.model.event.SonarLight;
import com.selvovan.gcs.ui.aty.pvsonar.PVSonarDetailContract;
import com.selvovan.gcs.ui.aty.pvsonar.PVSonarDetailPresenter;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GcsUsbManager;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.usb2.SonarManager;
import com.selvovan.gcs.utils.AudioUtil;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.devices.SonarBackMsgControlHandle;
import com.selvovan.gcs.utils.io.SonarSocket;
import com.selvovan.gcs.utils.show.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SonarWindowView extends LinearLayout implements SonarImageDataListener,PVSonarDetailContract.View {
    static {
        // Both native libraries load once, when the class is first initialised; if either is
        // missing, class loading fails with UnsatisfiedLinkError before any view can be built.
        System.loadLibrary("native-lib");
        System.loadLibrary("Geo-lib");
    }


    BufferedReader bufferedReader;

    private HistoryThread historyThread;

    /**
     * Guards isHistoryMode, currentHistory and the replacement of historyThread, because both UI
     * calls and the playback thread's threadIsOver callback change them.
     */
    private final Object historyLock = new Object();

    private boolean isHistoryMode;

    /**
     * The -100 sentinels make the first real depth and temperature always count as a change, so
     * the first value is always pushed to fishView.
     */
    float lastDeep = -100;
    int lastTem = -100;

    private PVSonarDetailContract.Presenter mPresenter;

    private Context mContext;

    /**
     * Values for getMessageState; START is set by sendStartCMDtoSonar and FORCE_STOP by
     * stopSonarData, and the status listener uses them to skip repeated start or stop events.
     */
    private static final int INIT_MESSAGE = 0;
    private static final int START_GET_MESSAGE = 1;
    private static final int FORCE_STOP_GET_MESSAGE = 2;

    private boolean needRePlay = false;

    /**
     * Starts at -1 so the very first connect callback, whether true or false, is treated as a
     * change of status.
     */
    int lastConnectStatus = -1;


    OnOtherViewStateChangeListener listener;
    private int screenWidth;

    public interface OnOtherViewStateChangeListener {
        void playSetRecouse(int resID);

        void stopLoadingView();

        void addHistoryView();

        void removeHistoryView();

        void mapSetSonarCurrDeep(float currDeep);

        void changeToPlayHistoryMode();

        void pvSonarCommonSettingViewOpenOrCloseLight(boolean isOpen);
    }


    /**
     * Maps the connection flag to 1 or 0 and acts only when that value differs from the previous
     * callback, so repeated notifications of the same state do not resend the open-stream command.
     */
    SonarConnectState.OnSonarConnectStateChangedListener onSonarConnectStateChangedListener = new SonarConnectState.OnSonarConnectStateChangedListener() {
        @Override
        public void onConnectStateChanged(boolean isConnected) {
            Log.w("devSonar", " onSonarConnectStateChangedListener isConnected:" + isConnected);
            int status;
            if (isConnected) {
                status = 1;
            } else {
                // On a disconnect while the current connection type is 2, a cancel is sent to
                // SonarManager before the status is recorded.
                if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                    SonarManager.get().sendCancel();
                }
                status = 0;
            }

            // On a change to connected, the shared flag is set and the data stream is reopened; on
            // a change to disconnected, only the flag is cleared.
            if (lastConnectStatus != status) {
                if (isConnected) {
                    SonarStateHelper.isPVConnectSonar = true;
                    SonarSettingCmd.getInstance().openDataStreamCMD();
                } else {
                    SonarStateHelper.isPVConnectSonar = false;
                }
            }
            lastConnectStatus = status;

        }
    };

    private final FishImageView fishView;


    private int updateBackStatus = 0;

    private boolean prepareStateing = false;

    private int getMessageState = INIT_MESSAGE;
    /**
     * Device start and stop notifications may arrive off the UI thread, so each is posted to this
     * view; each is ignored while getMessageState already matches, which avoids repeating the
     * command and the icon change.
     */
    private HandlerEvent.OnSonarDataStatusChangeListener onSonarDataStatusChangeListener = new HandlerEvent.OnSonarDataStatusChangeListener() {
        @Override
        public void onSonarDataStart() {
            if (getMessageState != START_GET_MESSAGE) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        sendStartCMDtoSonar();
                        if (sonarDataSendListener != null) {
                            sonarDataSendListener.sendDataComonde();
                        }
                    }
                });
            }
        }

        @Override
        public void onSonarDataSotp() {
            if (getMessageState != FORCE_STOP_GET_MESSAGE) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        stopSonarData();
                    }
                });
            }
        }
    };

    int fishcount = 0;

    /**
     * Unit type 0 sets isGong and 1 clears it; any other value keeps the previous flag, but the
     * rule is still rebuilt and redrawn.
     */
    public void onUnitChanged(int unitType) {
        if (unitType == 0) {
            SonarStateHelper.isGong = true;
        } else if (unitType == 1) {
            SonarStateHelper.isGong = false;
        }

        fishView.updataTheRule();
        fishView.postInvalidate();
    }

    public History getLastHistory() {
        return currentHistory;
    }

    private History currentHistory = null;

    /**
     * Ignored while a prefill runs. If fishView rejects the history, currentHistory is cleared and
     * nothing else happens. A null history keeps the previous currentHistory.
     */
    public void prePareTheHistory(History history) {
        if (isPrepareing())
            return;
        if (!fishView.setHistory(history)) {
            currentHistory = null;
            ToastUtil.shortToast(mContext,"failed to play");
            return;
        }

        // The demo thread is interrupted first so that its frames stop feeding setImagerData while
        // history playback takes over.
        closeDemo();

        // isHistoryMode is set before forePlay runs, so a thread interrupted by forePlay finds
        // history mode still on in threadIsOver and starts a fresh run.
        synchronized (historyLock) {
            isHistoryMode = true;
            if (history != null) {
                currentHistory = history;
            }

            forePlay();
        }

        if (listener != null) {
            listener.addHistoryView();
        }

        // Old fish marks are cleared before the history is replayed, and needRePlay is reset until
        // the new run reaches the end of the file.
        fishView.clearTheFish();

        setNeedRePlay(false);
        fishView.setHistoryMode(true);

        if (listener != null) {
            listener.changeToPlayHistoryMode();
        }

    }

    /**
     * Starts playback of currentHistory, or restarts it if a run is in progress. No second thread
     * is created for a restart: the live thread is interrupted, and its threadIsOver callback
     * builds the new one.
     */
    public void forePlay() {
        if (currentHistory == null) {
            ToastUtil.shortToast(mContext,"failed to play");
            return;
        }
        // The interrupt takes effect at the thread's next sleep or wait. During the prefill burst
        // neither happens unless the thread is paused, so a restart lands once prefill is over.
        if (historyThread != null && historyThread.isAlive()) {
            historyThread.inter();
        } else {
            historyThread = new HistoryThread();
            historyThread.setPath(currentHistory.path);
            // limate is the number of lines read without delay as prefill. For example, lineLen
            // 400 gives 25, lineLen 120 gives 12, and lineLen 10 gives 1.
            int limate = currentHistory.lineLen > 300 ? 25 : (currentHistory.lineLen >= 25 ? currentHistory.lineLen / 10 : 1);
            historyThread.setLimate(limate);
            historyThread.setHistoryThreadListener(historyThreadListener);
            historyThread.start();
        }
    }

    public void destoryTheThread() {
        if (historyThread != null)
            historyThread.inter();
    }

    public void unLock() {
        if (historyThread != null) {
            historyThread.notifyTheThread();
        }
    }

    public void pause() {
        if (historyThread != null) {
            historyThread.needLockThread();
        }
    }

    /**
     * isHistoryMode is cleared under the lock before the thread is interrupted. threadIsOver
     * therefore frees render memory instead of starting another run.
     */
    public void closeHistoryMode() {
        sonarRender.closeHistory();
        verticalDataView.setRawSigBytes(null);
        verticalDataView.setRawSigNewDatas(1);

        setPrepareing(false);

        synchronized (historyLock) {
            isHistoryMode = false;

            currentHistory = null;

            destoryTheThread();
        }

        fishView.clearTheFish();


        // lastDeep becomes -1 rather than 0, so a later live depth of 0 still differs from it and
        // is applied.
        lastDeep = -1;
        setDepth(0);
        fishView.clearTheDeepNum();

        fishView.setHistoryMode(false);

    }

    public boolean isHistoryMode() {
        return isHistoryMode;
    }

    View toodeeportooshallow;

    public SonarWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views come from the inflated layout; the application context is kept so toasts do
        // not hold the activity.
        inflate(context, R.layout.sonar_window_layout, this);
        mContext = context.getApplicationContext();
        sonarTextureView = (SonarTextureView) findViewById(R.id.sonar_image);
        fishView = (FishImageView) findViewById(R.id.fish_view);
        verticalDataView = (TextureVerticalView) findViewById(R.id.raw_sig);
        toodeeportooshallow = findViewById(R.id.toodeeportooshallow);

        // The renderer is created and attached once, before the texture view is used.
        if (sonarRender == null) {
            sonarRender = new SonarTextureRender();
            sonarTextureView.setRenderer(sonarRender);
        }


        // The pre-draw callback delays registering this view as the live data listener until
        // layout is done and the first draw is near.
        sonarTextureView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                fishView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The registration runs 1200 ms (400 * 3) after that first pre-draw.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HandlerEvent.getInstance().setSonarDataListener(SonarWindowView.this);
                    }
                }, 400 * 3);

                // Returning false cancels the current draw pass.
                return false;
            }
        });

        audioUtil = new AudioUtil(context.getApplicationContext());
        //设置presenter

        new PVSonarDetailPresenter(this);
        // mPresenter is only assigned in setPresenter, so this call relies on the
        // PVSonarDetailPresenter constructor handing itself back through setPresenter.
        mPresenter.subscribe();
    }

    public boolean isPrepareing() {
        return prepareStateing;
    }

    /**
     * Prefill state is pushed to fishView and the renderer before the local flag is stored, so all
     * three agree when readHistory next checks isPrepareing.
     */
    public void setPrepareing(boolean prepareing) {
        if (fishView != null)
            fishView.setPrepareing(prepareing);

        if (sonarRender != null)
            sonarRender.setPrepareing(prepareing);

        this.prepareStateing = prepareing;
    }

    public boolean isNeedRePlay() {
        return needRePlay;
    }

    public void setNeedRePlay(boolean needRePlay) {
        this.needRePlay = needRePlay;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When the view is narrower than 800 pixels after layout, the out-of-range indicator is
        // hidden.
        if (getWidth() < 800) {
            if (toodeeportooshallow.getVisibility() == VISIBLE)
                toodeeportooshallow.setVisibility(INVISIBLE);
        }
    }

    public void onResume() {
        sonarTextureView.onResume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onStart registers the listeners before the data stream is opened, so the first status
        // and depth events have a receiver.
        onStart();
        SonarSettingCmd.getInstance().openDataStreamCMD();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes onStart and the connection listener, clears SonarManager callbacks and closes the
        // data stream, so events stop reaching a detached view.
        SonarConnectState.removeOnSonarConnectStateChangedListener(onSonarConnectStateChangedListener);

        SonarManager.get().setDataStartCallBack(null);
        SonarManager.get().setCmdStartCallBack(null);

        SonarSettingCmd.getInstance().closeDataStreamCMD();
        HandlerEvent.getInstance().setOnSonarDataStatusChangeListener(null);


        DeepManager.getInstance().setOnUIAboutDeepChangeLisetner(null);
    }

    public void onStart() {


        // Depth results computed by DeepManager are routed into the child views through this
        // callback; mapSetSonarCurrDeep is forwarded to the host listener.
        DeepManager.getInstance().setOnUIAboutDeepChangeLisetner(new DeepManager.OnUiAboutDeepChangeListener() {
            @Override
            public void fishViewsetLockDeepNum(float up, float down) {
                fishView.setLockDeepNum(up, down);
            }

            @Override
            public void setNowDeep(float deep) {
                // setDepth is called only when the depth changes, which saves fishView updates
                // when frames repeat the same value.
                if (lastDeep != deep) {
                    setDepth(deep);
                    lastDeep = deep;
                }
            }

            @Override
            public void mapSetSonarCurrDeep(float currDeep) {
                if (listener != null)
                    listener.mapSetSonarCurrDeep(currDeep);
            }

            @Override
            public void turnToLockMode() {
                // Depth limits are converted into data units by multiplying by deepToDataLen; for
                // example, up 2 and down 10 with deepToDataLen 20 lock the render to 40 and 200.
                if (sonarRender != null)
                    sonarRender.setLockDeep(SonarStateHelper.up * SonarStateHelper.deepToDataLen, SonarStateHelper.down * SonarStateHelper.deepToDataLen);
            }

            @Override
            public void startAnimation(float scale, int type) {
                // Only a positive scale reaches the renderer, but the vertical strip is rescaled
                // for any value.
                if (scale > 0) {
                    if (sonarRender != null) {
                        sonarRender.setAutoScaleY(scale);
                    }
                }

                setVerticalViewScale(scale, type);
            }

            @Override
            public void turnToManualMode() {
                // Manual mode first resets the rule to the user's up and down limits, then applies
                // the same limits to the vertical strip and the renderer.
                DeepManager.getInstance().changeTheRule(SonarStateHelper.up, SonarStateHelper.down);

                if (verticalDataView != null)
                    setVerticalManualDeep(SonarStateHelper.up, SonarStateHelper.down);
                if (sonarRender != null) {
                    sonarRender.setLockDeep(SonarStateHelper.up * SonarStateHelper.deepToDataLen, SonarStateHelper.down * SonarStateHelper.deepToDataLen);
                }
            }

            @Override
            public void errorDeep() {
                fishView.setDepth(-1);
            }
        });

        // Registers the start and stop handler described at its field.
        HandlerEvent.getInstance().setOnSonarDataStatusChangeListener(onSonarDataStatusChangeListener);

        // The light flag is stored right away; the host listener and the sticky EventBus post run
        // on the UI thread, and being sticky, the post also reaches subscribers that register
        // later.
        HandlerEvent.getInstance().setOnSonarLightStateChangedListener(new HandlerEvent.OnSonarLightStateChangedListener() {
            @Override
            public void lightChanged(final boolean isOpen) {
                L.w("devLight","window "+isOpen);

                if (isOpen)
                    SonarStateHelper.light_up = true;
                else
                    SonarStateHelper.light_up = false;

                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.pvSonarCommonSettingViewOpenOrCloseLight(isOpen);
                        EventBus.getDefault().postSticky(new SonarLight(isOpen));
                    }
                });
            }
        });

        fishView.setHistoryWrongListener(new FishImageView.HistoryWrongListener() {
            @Override
            public void historyisWrong() {
            }
        });


        // Every connection change from now on is handled by the listener field above, until
        // onDetachedFromWindow removes it.
        SonarConnectState.addOnSonarConnectStateChangedListener(onSonarConnectStateChangedListener);

    }

    public void onStop() {
    }

    public void onPause() {
        sonarTextureView.onPause();
    }


    /**
     * The three readers are closed first. The demo is stopped and the history thread interrupted
     * with its listener removed, so its threadIsOver callback does not restart playback.
     */
    public void onDestory() {
        try {
            if (bffread != null) {
                bffread.close();
            }
            if (bf != null) {
                bf.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mPresenter.unSubscribe();
        closeDemo();
        synchronized (historyLock) {
            if (historyThread != null) {
                destoryTheThread();
                historyThread.setHistoryThreadListener(null);
                historyThread = null;
            }
        }
        fishView.clearTheFish();
        sonarTextureView.onDestroy();
        // The renderer is destroyed 100 ms after the texture view, on this view's message queue,
        // instead of in the same call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                sonarRender.onDestroy();
            }
        }, 100);

        if (listener != null) {
            listener = null;
        }
    }

    private void setDepth(float depth) {
        fishView.setDepth(depth);
    }

    public interface FindFishListener {
        void updata(int findCount);
    }

    FindFishListener findFishListener;

    /**
     * fishView takes the rule before the depth, so the last two arguments are swapped on the way
     * through. The sound plays only when ArmTheFish is set and mute is off.
     */
    public void addFish(int type, float deep, float rule) {
        //加点 画点 声音
        fishView.addFish(type, rule, deep);
        if (SonarStateHelper.ArmTheFish) {
            if (SonarStateHelper.mIsMute)
                return;
            audioUtil.play(6);
        }
    }

    /**
     * Handles one live frame: the renderer draws it and fills fish and raw-signal buffers, and the
     * results then drive fish marks, the range indicator, depth, the vertical strip and alarms. It
     * does nothing in history mode.
     */
    @Override
    public synchronized void setImagerData(byte[] data) {
        if (isHistoryMode()) {
            return;
        }

        //lastEnd关闭表示线程正在工作
        if (lastEnd == 0) {
            return;
        }
        // lastEnd stays 0 while a frame is processed and returns to 1 at the end, so a frame that
        // arrives mid-processing is dropped, not queued.
        lastEnd = 0;

        // deepToDataLen is chosen once, from the first frame: for example, a 1200-byte frame sets
        // 20 and a 600-byte frame sets 100. A value already set is kept.
        if (SonarStateHelper.deepToDataLen == 0) {
            SonarStateHelper.deepToDataLen = data.length > 1000 ? 20 : 100;
        }

        // lineUpdata fills these buffers. fishSeenWhileRecording is a one-element array used as a
        // boolean out-parameter.
        int[] shoalData = new int[20];
        // lineUpdata fills rawData with the strip samples and shoalData with fish values, and
        // returns a status.
        byte[] rawData = new byte[500];
        boolean[] fishSeenWhileRecording = new boolean[1];


        updateBackStatus = sonarRender.lineUpdata(rawData, data, shoalData, SonarStateHelper.sensivity, fishSeenWhileRecording);
        // A fish seen while recording saves a snapshot next to the recording, but only when
        // recodingPath is not empty.
        if (fishSeenWhileRecording[0]) {
            if (!TextUtils.isEmpty(recodingPath)) {
                takeShot();
            }
        }


        if (updateBackStatus == SonarTextureRender.STATUS_FISH) {
            // Reading stops at the first zero. Only odd slots are used, as depths in hundredths:
            // for example, {a, 350, b, 1200, 0} adds fish at 3.5 and 12.0.
            for (int i = 0; i < shoalData.length; i++) {
                if (shoalData[i] == 0)
                    break;

                if (i % 2 == 1)
                    addFish(2, shoalData[i] / 100f, DeepManager.getInstance().getNowRule());
            }

            if (findFishListener != null) {
                findFishListener.updata(2);
            }
        }

        // The indicator is shown through post because this method may run off the UI thread; it is
        // hidden the same way when the status is anything else.
        if (updateBackStatus == SonarTextureRender.STATUS_OUT_OF_RANGE) {
            post(new Runnable() {
                @Override
                public void run() {
                    toodeeportooshallow.setVisibility(VISIBLE);
                }
            });
        } else {
            fishView.doUpDateFish();
            if (toodeeportooshallow.getVisibility() == VISIBLE)
                post(new Runnable() {
                    @Override
                    public void run() {
                        toodeeportooshallow.setVisibility(INVISIBLE);
                    }
                });
        }

        // While Auto is off, each frame puts DeepManager back into manual mode.
        if (!SonarStateHelper.Auto)
            DeepManager.getInstance().turnToManualMode();
        // getDeep gives the bottom depth and getHeightMax gives the pixel height that DeepManager
        // pairs with it; a negative depth means no valid bottom.
        float droughtDepth = sonarRender.getDeep();

        float deep = sonarRender.getHeightMax();

        // With a valid bottom the depth is recalculated. The strip gets new raw data only when
        // VerticalFlasher is on, and nothing is updated while out of range.
        if (droughtDepth >= 0) {
            DeepManager.getInstance().computeTheDeepAfterTheMath(deep, droughtDepth);

            if (updateBackStatus != SonarTextureRender.STATUS_OUT_OF_RANGE) {

                if (SonarStateHelper.VerticalFlasher) {
                    verticalDataView.setDeep(droughtDepth);
                    verticalDataView.setRawSigBytes(rawData);
                    verticalDataView.setRawSigNewDatas(1);
                } else
                    verticalDataView.setDeep(droughtDepth);
            }

        } else {
            DeepManager.getInstance().errorDeep();
            if (updateBackStatus != SonarTextureRender.STATUS_OUT_OF_RANGE) {
                verticalDataView.setRawSigBytes(rawData);
                verticalDataView.setRawSigNewDatas(1);
            }
        }

        // A depth of exactly 0 skips the alarm check; a negative depth still reaches doAlarm.
        if (droughtDepth != 0) {
            doAlarm(droughtDepth);
        }
        lastEnd = 1;

    }


    public float getDeep() {
        if (sonarRender != null)
            return sonarRender.getDeep();
        return 0;
    }


    //表示是否正在工作
    int lastEnd = 1;


    private TextureVerticalView verticalDataView;//垂直视图
    SonarTextureView sonarTextureView;
    SonarTextureRender sonarRender;
    List<String> readlist;
    int readindex = 0;

    @Override
    public void setPresenter(PVSonarDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setSonarTemperature(int tem) {
        // fishView gets the temperature only when it differs from the previous reading.
        if (lastTem != tem)
            fishView.setTem(tem);
        lastTem = tem;
    }

    /**
     * Marks the stream as running and shows the pause icon; the actual start command is sent by
     * the caller through sonarDataSendListener.
     */
    public void sendStartCMDtoSonar() {
        getMessageState = START_GET_MESSAGE;
        if (listener != null) {
            listener.playSetRecouse(R.mipmap.sonar_pause);
        }

        SonarSocket.getInstance().isConnected();
        GcsUsbManager.getInstance().listener.onMsg("发送开启声吶");
    }

    /**
     * Marks the stream as force-stopped, shows the play icon and sends the close command.
     */
    public void stopSonarData() {
        getMessageState = FORCE_STOP_GET_MESSAGE;
        if (listener != null) {
            listener.playSetRecouse(R.mipmap.sonar_play);
        }
        SonarSocket.getInstance().isConnected();
        SonarSettingCmd.getInstance().closeDataStreamCMD();
    }


    public synchronized void setColorStyle(float sensitivity, int colorStyle) {
        if (fishView != null)
            fishView.postInvalidate();
        if (sonarRender != null)
            sonarRender.changeSenOrColor(sensitivity, colorStyle);

    }

    public void setAutoScaleY(float value) {
        sonarRender.setAutoScaleY(value);
    }

    /**
     * Only the command is sent here. getMessageState changes later, when the status listener
     * reports the start or stop.
     */
    public void clickPlay() {
        if (getMessageState == START_GET_MESSAGE) {
            SonarSettingCmd.getInstance().closeDataStreamCMD();
        } else {
            SonarSettingCmd.getInstance().openDataStreamCMD();
        }
    }

    public void fishViewInvalide() {
        fishView.invalidate();
    }

    public void setOnOtherViewStateChangeListener(OnOtherViewStateChangeListener listener) {
        this.listener = listener;
    }

    //线程判断历史
    HistoryThread.HistoryThreadListener historyThreadListener = new HistoryThread.HistoryThreadListener() {
        // Handles one recorded line on the history thread. The renderer decodes it into raw-signal
        // bytes and fish depths, and the view then updates like a live frame.
        @Override
        public void readHistory(String line) {
            byte[] rawData = new byte[500];
            float[] fishData = new float[20];
            sonarRender.readHistory(rawData, line, SonarStateHelper.sensivity, fishData, SonarStateHelper.color_Style);
            verticalDataView.setRawSigBytes(rawData);

            // Unlike live data, fishData holds depths already in the display unit, packed from
            // slot 0 until the first zero.
            if (fishData[0] != 0) {
                for (int i = 0; i < fishData.length; i++) {
                    if (fishData[i] == 0)
                        break;
                    addFish(2, fishData[i], DeepManager.getInstance().getNowRule());
                }
                if (findFishListener != null)
                    findFishListener.updata(2);
            }

            fishView.doUpDateFish();//视图更新

            float deep = sonarRender.getDeep();

            float yPixDeep = sonarRender.getHeightMax();

            // During prefill the depth is recalculated for each line; after prefill it is not.
            if (isPrepareing()) {
                DeepManager.getInstance().computeTheDeepAfterTheMath(yPixDeep, deep);
            }

            if (listener == null)
                return;
            // The vertical strip shows each line's raw signal only after prefill; during prefill
            // only the depth is set, so the lines read quickly do not each redraw it.
            if (SonarStateHelper.VerticalFlasher) {
                if (!isPrepareing() && listener != null) {
                    verticalDataView.setDeep(deep);
                    verticalDataView.setRawSigBytes(rawData);
                    verticalDataView.setRawSigNewDatas(1);
                } else {
                    verticalDataView.setDeep(deep);
                }
            } else {
                verticalDataView.setDeep(deep);
            }


        }

        @Override
        public void updateTheLineCount(int num) {
            fishView.updateTheLineCount(num);
        }

        @Override
        public void clearMemory() {
            sonarRender.clearMemory();
        }

        @Override
        public void initTheHisoryMode() {
            if (sonarRender != null)
                sonarRender.initTheHistory();
        }

        // The thread calls this after it is interrupted. The identity check drops callbacks from a
        // thread that has already been replaced, so they cannot discard the current one.
        @Override
        public void threadIsOver() {
            synchronized (historyLock) {
                if (historyThread != Thread.currentThread())
                    return;
                historyThread.setHistoryThreadListener(null);
                historyThread = null;
                // While still in history mode, a new thread is built from currentHistory with the
                // same limate rule as forePlay; otherwise render memory and the history are
                // released.
                if (isHistoryMode) {
                    historyThread = new HistoryThread();
                    historyThread.setPath(currentHistory.path);
                    int limate = currentHistory.lineLen > 300 ? 25 : (currentHistory.lineLen >= 25 ? currentHistory.lineLen / 10 : 1);
                    historyThread.setLimate(limate);
                    historyThread.setHistoryThreadListener(historyThreadListener);
                    historyThread.start();
                } else {
                    sonarRender.clearMemory();
                    currentHistory = null;
                }
            }
        }

        // Sent at the end of the file: the host switches to its play-history state, and needRePlay
        // tells callers that playback has finished.
        @Override
        public void needReplay() {
            setNeedRePlay(true);
            if (listener != null)
                listener.changeToPlayHistoryMode();
        }

        // Sent when the file ends before limate lines, so preparingOver never fired; prefill is
        // closed here.
        @Override
        public void prepareHalfisDone() {
            setPrepareing(false);
            listener.stopLoadingView();
            fishView.postInvalidate();
        }

        @Override
        public void preparingBegin() {
            setPrepareing(true);
        }

        // Sent once, when line number limate has been read: prefill ends, the host loading view
        // stops, and the strip gets one redraw.
        @Override
        public void preparingOver() {
            setPrepareing(false);

            fishView.postInvalidate();
            listener.stopLoadingView();

            verticalDataView.setRawSigNewDatas(1);
        }
    };


    /**
     * Reads a recorded file line by line and hands each line to its listener. The first limate
     * lines are read with no delay; later lines are paced by readSpeed, and the thread can be
     * paused between lines.
     */
    private static class HistoryThread extends Thread {

        public interface HistoryThreadListener {
            void readHistory(String line);

            void updateTheLineCount(int num);

            void clearMemory();

            void initTheHisoryMode();

            void threadIsOver();

            void needReplay();

            void prepareHalfisDone();

            void preparingBegin();

            void preparingOver();
        }

        /**
         * Monitor for pausing: needLockThread sets the flag, lock waits on it, and notifyTheThread
         * clears it and wakes the thread.
         */
        private Object LOCK = new Object();

        private boolean needLock = false;

        HistoryThreadListener listener;

        /**
         * Delay in milliseconds between lines after prefill; 45 ms is roughly 22 lines per second.
         */
        public long readSpeed = 45;

        BufferedReader bufferedReader;

        public void setPath(String path) {
            this.path = path;
        }

        String path;

        /**
         * Default prefill length; forePlay and threadIsOver always replace it through setLimate.
         */
        int limate = 50;

        /**
         * The interrupted check at the start lets an interrupt that arrives before run begins go
         * straight to threadIsOver.
         */
        @Override
        public void run() {
            super.run();
            try {
                if (interrupted()) {
                    throw new InterruptedException();
                }

                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                        bufferedReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Render memory is cleared and history mode initialised before the first line, so
                // no leftover frame is mixed into the replay.
                if (listener != null) {
                    listener.clearMemory();
                    listener.initTheHisoryMode();
                }

                int count = 0;

                File file = new File(path);

                if (file.exists()) {
                    // A missing file, or one of 500 bytes or less, ends run after the clear and
                    // init callbacks, without any line or threadIsOver callback.
                    if (file.length() > 500) {

                        try {
                            bufferedReader = new BufferedReader(new FileReader(file));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        boolean reading = true;
                        while (reading) {
                            String line = bufferedReader.readLine();


                            // At the end of the file, a file shorter than limate lines first ends
                            // prefill, then needReplay is sent and the reader is closed.
                            if (line == null) {
                                reading = false;
                                //主动释放线程，短时间加载大量历史回放

                                if (count < limate) {
                                    if (listener != null)
                                        listener.prepareHalfisDone();
                                }
                                if (listener != null)
                                    listener.needReplay();
                                if (bufferedReader != null) {
                                    try {
                                        bufferedReader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The thread then pauses itself and waits until notifyTheThread is
                                // called; an interrupt instead leads to threadIsOver.
                                needLockThread();
                                lock();

                            } else {
                                // Each prefill line resends preparingBegin, so the prefill state
                                // stays set until preparingOver.
                                if (count < limate) {
                                    if (listener != null) //短时间大量加载
                                        listener.preparingBegin();
                                } else {
                                    //正常读取需要正常速度
                                    Thread.sleep(readSpeed);
                                }
                                if (listener != null)
                                    listener.readHistory(line);
                                ++count;
                                if (listener != null)
                                    listener.updateTheLineCount(count);

                                // Equality fires only once, on line number limate; for example,
                                // with limate 12, preparingOver follows the 12th line.
                                if (count == limate) {//放开第一次线程阻塞
                                    if (listener != null)
                                        listener.preparingOver();
                                }

                                // Between lines, the thread blocks here if pause requested it;
                                // this wait and the sleep are the points where an interrupt is
                                // seen.
                                lock();
                            }
                        }
                    }
                }
            } catch (InterruptedException ie) {
                // On interrupt the reader is closed and threadIsOver is called, so the view can
                // restart playback or release memory.
                ie.printStackTrace();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null)
                    listener.threadIsOver();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void needLockThread() {
            synchronized (LOCK) {
                needLock = true;
            }
        }

        /**
         * Waits only if a pause was requested. A notifyTheThread call that comes first clears the
         * flag, so this call then returns at once.
         */
        public void lock() throws InterruptedException {
            synchronized (LOCK) {
                if (needLock)
                    LOCK.wait();
            }
        }

        /**
         * Clears the flag before waking the thread, so the next lock call does not wait again.
         */
        public void notifyTheThread() {
            synchronized (LOCK) {
                needLock = false;
                LOCK.notify();
            }
        }

        public void inter() {
            interrupt();
        }

        public void setHistoryThreadListener(HistoryThreadListener listener) {
            this.listener = listener;
        }


        public void setLimate(int limate) {
            this.limate = limate;
        }
    }


    /**
     * An empty path means no recording is running, and setImagerData then takes no snapshot.
     */
    String recodingPath = "";

    /**
     * The recording file is named after the current time with the pattern yyyy-MM-dd HH:mm:ss and
     * placed under GlobalConfig.sonarHistory with a .txt extension; the renderer's result code is
     * returned.
     */
    public int onRecoding() {
        fishView.setRecodeingMode(true);

        //以时间戳命名文件路径
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));

        recodingPath = GlobalConfig.sonarHistory + "/" + time + ".txt";

        return sonarRender.onRecording(recodingPath);
    }

    public int onStopRecording() {
        fishView.setRecodeingMode(false);
        return sonarRender.onStopRecording();
    }

    /**
     * Time in milliseconds when an alarm check last passed the throttle.
     */
    private long deepAlarmDelayTime = 0;

    void doAlarm(float deep) {
        // Alarms are checked at most once every 2000 ms. The timestamp is updated before the mute
        // check, so muted calls also use up the window.
        if (deepAlarmDelayTime > System.currentTimeMillis() - 2000) {
            return;
        } else {
            deepAlarmDelayTime = System.currentTimeMillis();

        }
        if (SonarStateHelper.mIsMute)
            return;
        // Sound 5 plays when the depth is above the shallow limit: for example, upDeep 2 and depth
        // 1.5. Sound 7 plays when the depth is past downDeep. Each alarm needs its own enable
        // flag.
        if (SonarStateHelper.upDeep > deep && SonarStateHelper.MinDepthAlert) {
            audioUtil.play(5);
            //音效
        }

        if (SonarStateHelper.downDeep < deep && SonarStateHelper.MaxDepthAlert) {
            //音效
            audioUtil.play(7);
        }
    }


    public void setVerticalViewScale(float scale, int Animations) {
        verticalDataView.setScale(scale, 500);
    }

    public void setVerticalManualDeep(float up, float down) {
        verticalDataView.setManualDeep(up, down, 500);
    }


    /**
     * Loop flag for startDemoDataShow; testReadSonarLogShow also returns at once while it is set.
     */
    public boolean isRunning = false;


    InputStream ism;
    BufferedReader bf;


    /**
     * Plays the demo resource on the calling thread, frame by frame, while isRunning stays true.
     */
    private void startDemoDataShow() {
        sonarRender.clearMemory();

        if ((ism = getResources().openRawResource(R.raw.sonar_demodata1)) == null)
            return;

        bf = new BufferedReader(new InputStreamReader(ism));
        if (bf == null)
            return;
        try {
            isRunning = true;

            // The mark limit covers the whole stream, so reset can rewind to the start after every
            // line has been read.
            bf.mark(ism.available() + 1);

            while (isRunning) {
                String demoData = bf.readLine();

                // At the end of the stream, it rewinds and reads the first line again, so the demo
                // loops forever.
                if (demoData == null) {
                    bf.reset();
                    demoData = bf.readLine();
                }

                // Each line needs at least 22 characters. The first 19 are logged as the read
                // time, and the frame values start at index 22.
                Log.i(SonarBackMsgControlHandle.testUPTAG, "readhistorytime:" + demoData.substring(0, 19));

                String[] data = demoData.substring(22, demoData.length()).trim().split(" ");
                byte[] buff = null;
                if (data != null && data.length > 0) {
                    buff = new byte[data.length];
                    for (int i = 0; i < data.length; i++) {
                        // Each hex token becomes a signed byte: for example, FF gives 255 and then
                        // -1, while 7F stays 127.
                        int unsignedByte = Integer.parseInt(data[i], 16);
                        buff[i] = (byte) (unsignedByte - (unsignedByte > 127 ? 256 : 0));
                    }
                }

                if (buff != null && buff.length > 0) {
                    setImagerData(buff);
                    Thread.sleep(25);
                }
            }

            if (bf != null)
                bf.close();
            if (ism != null)
                ism.close();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDemo();
        }
    }


    /**
     * Lets DemoThread hand frames to the view and report that it has stopped.
     */
    protected interface DemoStateListener {
        void doWork(byte[] data);

        void setNeedFreeMemory(boolean needFree);


        void threadIsOver();
    }

    DemoThread demoThread = null;

    /**
     * needFree is set by the thread just before threadIsOver, so the cleanup below runs only after
     * an interrupt.
     */
    DemoStateListener demoStateListener = new DemoStateListener() {
        boolean needFree = false;

        @Override
        public void doWork(byte[] data) {
            if (data != null && data.length > 0) {
                setImagerData(data);
            }
        }

        @Override
        public void setNeedFreeMemory(boolean needFree) {
            this.needFree = needFree;
        }

        @Override
        public void threadIsOver() {
            try {
                if (bf != null)
                    bf.close();
                if (ism != null)
                    ism.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Display buffers are released and demoThread is cleared, so a later DemoDataShow can
            // start a new thread.
            if (needFree) {
                sonarRender.clearMemory();
                fishView.clearTheFish();

                verticalDataView.setRawSigBytes(null);
                verticalDataView.setRawSigNewDatas(1);

                demoThread.setDemoSateListener(null);
                demoThread = null;
            }
        }
    };


    /**
     * Loops the demo resource on its own thread and passes each frame to the listener every 25 ms,
     * about 40 frames per second, until it is interrupted.
     */
    private static class DemoThread extends Thread {
        InputStream ism;
        BufferedReader bf;
        Resources rs;

        public void setDemoSateListener(DemoStateListener demoSateListener) {
            this.listener = demoSateListener;
        }

        DemoStateListener listener;

        public void setResources(Resources rs) {
            this.rs = rs;
        }

        @Override
        public void run() {
            super.run();
            try {
                if (isInterrupted()) {
                    throw new InterruptedException();
                }

                // Resources are passed in through setResources, because a static nested thread
                // cannot reach the view's getResources.
                if ((ism = rs.openRawResource(R.raw.sonar_demodata1)) == null)
                    return;

                bf = new BufferedReader(new InputStreamReader(ism));
                if (bf == null)
                    return;
                // As in startDemoDataShow, the whole stream is marked so it can be rewound after
                // reaching the end.
                bf.mark(ism.available() + 1);

                while (true) {
                    String demoData = bf.readLine();

                    if (demoData == null) {
                        bf.reset();
                        demoData = bf.readLine();
                    }

                    Log.i(SonarBackMsgControlHandle.testUPTAG, "readhistorytime:" + demoData.substring(0, 19));

                    String[] data = demoData.substring(22, demoData.length()).trim().split(" ");
                    byte[] buff = null;
                    if (data != null && data.length > 0) {
                        buff = new byte[data.length];
                        for (int i = 0; i < data.length; i++) {
                            int unsignedByte = Integer.parseInt(data[i], 16);
                            buff[i] = (byte) (unsignedByte - (unsignedByte > 127 ? 256 : 0));
                        }
                    }

                    if (buff != null && buff.length > 0) {
                        if (listener != null)
                            listener.doWork(buff);
                        // The sleep is also where closeDemo's interrupt takes effect.
                        Thread.sleep(25);
                    }
                }

            } catch (InterruptedException ie) {
                // The streams are closed before the listener is told, and setNeedFreeMemory(true)
                // makes threadIsOver release memory and clear demoThread.
                try {
                    if (bf != null)
                        bf.close();
                    if (ism != null)
                        ism.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    listener.setNeedFreeMemory(true);
                    listener.threadIsOver();
                }
            } catch (IOException e) {
                // On a read error the streams are closed and the thread ends without calling the
                // listener.
                try {
                    if (bf != null)
                        bf.close();
                    if (ism != null)
                        ism.close();

                    bf = null;
                    ism = null;
                } catch (Exception ex) {
                }
            }
        }
    }


    /**
     * A new demo thread starts only when none is set; demoThread stays set until the previous
     * thread's threadIsOver clears it.
     */
    public void DemoDataShow() {
        if (demoThread == null) {
            demoThread = new DemoThread();
            demoThread.setDemoSateListener(demoStateListener);
            demoThread.setResources(getContext().getResources());
            demoThread.start();
        }
    }


    /**
     * Returns 1 if a demo thread was interrupted and 0 otherwise. demoThread is not cleared here
     * but later, in the thread's threadIsOver callback.
     */
    public int closeDemo() {
        int isCannel = 0;

        if (demoThread != null) {
            demoThread.interrupt();
            isCannel = 1;
        }

        // The demo flag is cleared whether or not a thread was running.
        SonarStateHelper.Sonar_Demo_Data_Show = false;

        return isCannel;
    }

    BufferedReader bffread;

    /**
     * Reads a log file from GlobalConfig.sonarLog on the calling thread, line by line, pausing 150
     * ms after each non-empty line.
     */
    public void testReadSonarLogShow() {
        L.w("outout testReadSonarLogShow");
        if (isRunning) {
            return;
        }

        L.w("outout return???");

        //读取Log文件
        if (readlist == null) {
            // The file list is built once; readindex moves to the next entry on each call and
            // wraps to 0 after the last.
            readlist = new ArrayList<>();
            readlist.add("新外壳（A260016）.txt");
        }
        File readfile = new File(GlobalConfig.sonarLog + readlist.get(readindex));

        readindex++;

        if (readindex >= readlist.size()) {
            readindex = 0;
        }

        if (readfile.exists()) {
            // Only files longer than 22 bytes are read, which matches the 22-character prefix
            // skipped on each line.
            if (readfile.length() > 22) {
                try {
                    bffread = new BufferedReader(new FileReader(readfile.getAbsolutePath()));

                    while (true) {
                        String demoData = bffread.readLine();
                        byte[] buff = null;

                        if (null == demoData) {
                            if (bffread != null) {
                                bffread.close();
                            }

                            bffread = null;
                            break;
                        }
                        // The values sit between index 22 and the last character, separated by
                        // commas, and are parsed as decimal before being cast to bytes.
                        String[] data = demoData.substring(22, demoData.length() - 1).split(",");

                        if (data != null && data.length > 0) {
                            buff = new byte[data.length];
                            for (int i = 0; i < data.length; i++) {
                                buff[i] = (byte) Integer.parseInt(data[i]);
                            }
                        }

                        if (buff != null && buff.length > 0) {
                            Thread.sleep(150);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {

                } finally {
                    isRunning = false;
                }
            }
        }
    }

    /**
     * Saves a PNG of the sonar image with the fish overlay on top, at fishView's size, under
     * FishPoints named by the current milliseconds. Returns the absolute path, or null if the
     * overlay has no height or the file cannot be written.
     */
    public String cropVideoImage(WindowManager wm) {
        // 视频截图
        FileUtil.createDir(GlobalConfig.FishPoints);
        String videoPath = GlobalConfig.FishPoints + "/" + System.currentTimeMillis() + ".png";
        File mFile = new File(videoPath);
        Bitmap newbitmap = sonarTextureView.getBitmap();
        setDrawingCacheEnabled(true);
        Bitmap mbitmap = convertViewToBitmap(fishView);
        if (mbitmap == null)
            return null;

        Bitmap bitmap = Bitmap.createBitmap(fishView.getWidth(), fishView.getHeight(), Bitmap.Config.ARGB_8888);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The sonar bitmap is centred behind the overlay: for example, a 1000x600 overlay and an
        // 800x400 image give an offset of (100, 100).
        Canvas mcanvas = new Canvas(bitmap);
        //center
        mcanvas.drawBitmap(newbitmap, (mbitmap.getWidth() - newbitmap.getWidth()) / 2, (mbitmap.getHeight() - newbitmap.getHeight()) / 2, new Paint());
        mcanvas.drawBitmap(mbitmap, 0, 0, new Paint());
        mcanvas.save();
        mcanvas.restore();
        try {
            FileOutputStream fos = new FileOutputStream(mFile);
            // PNG is lossless, so the quality value 70 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;

        }

        return mFile.getAbsolutePath();

    }

    /**
     * Renders a view into a new bitmap of its current size, or returns null if the view has not
     * been laid out with a height.
     */
    public Bitmap convertViewToBitmap(View view) {//View到Bitmap对象
        if (view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null || bitmap.getHeight() <= 0) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves a 500x250 JPEG at quality 10 of the sonar image, using the recording path with .txt
     * removed and .jpg added.
     */
    public void takeShot() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // recodingPath itself is overwritten without .txt, so later snapshots in the same
                // recording reuse the stripped path.
                if (recodingPath.contains(".txt")) {
                    String[] strs = recodingPath.split(".txt");
                    recodingPath = strs[0];
                }
                File mFile = new File(recodingPath + ".jpg");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(mFile);
                    Bitmap bitmap = sonarTextureView.getBitmap(500, 250);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fos);
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.run();
    }

    /**
     * The width is stored and passed on to the renderer and fishView.
     */
    public void setScreenWidth(int width) {
        this.screenWidth = width;
        if (sonarRender != null)
            this.sonarRender.setScreenWidth(width);
        if (fishView != null)
            this.fishView.setScreenWidth(width);
    }

    /**
     * Both fish drawing flags follow the same switch, and the fish view is redrawn at once.
     */
    public void showOrHideFish(boolean show) {
        SonarStateHelper.DrawFish = show;
        SonarStateHelper.DrawFishDeep = show;
        fishViewInvalide();
    }

    /**
     * Changes only the sensitivity and keeps the current color style.
     */
    public void changeSen(int cusSen) {
        if (sonarRender != null) {
            sonarRender.changeSenOrColor(cusSen, SonarStateHelper.color_Style);
        }

    }

    private AudioUtil audioUtil;

    public void setFinddFishListener(FindFishListener findFishListener) {
        this.findFishListener = findFishListener;
    }

    /**
     * Called on the UI thread after a start notification from the device, once the pause icon has
     * been set.
     */
    public interface SonarDataSendListener {
        void sendDataComonde();
    }

    SonarDataSendListener sonarDataSendListener;

    public void setSonarDataSendListener(SonarDataSendListener sonarDataSendListener) {
        this.sonarDataSendListener = sonarDataSendListener;
    }
}
