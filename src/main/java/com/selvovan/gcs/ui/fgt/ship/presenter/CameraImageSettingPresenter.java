/*
 * Backs the camera's still-photo settings screen by queuing camera commands through
 * MessageDispatchUtils and reacting to the replies in a listener registered with
 * PVW4RequestListenerHelper. Three fields carry state between calls: workMode (normal or burst),
 * mImageSize (the last confirmed 8M/12M size) and setMultiModeSpeed (a burst speed waiting to be
 * sent). Replies are handled only when sourceId is 1 and isPVW4Success() holds. A work-mode reply
 * decides which resolution query follows. A confirmed mode switch re-applies the stored size, and
 * for burst mode the pending speed, after 500 ms on the main looper.
 */
package com.selvovan.gcs.ui.fgt.ship.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.selvovan.gcs.ui.fgt.ship.task.CameraImageSettingTask;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4MultiPictureRatio;
import com.selvovan.localhttp.entity.PVW4MultiPictureSpeed;
import com.selvovan.localhttp.entity.PVW4SinglePictureRatio;

public class CameraImageSettingPresenter implements CameraImageSettingTask.Presenter{
    private static final String TAG = "CameraVideoSettingPr";

    private CameraImageSettingTask.View mView;
    private static final int IMAGE_MODE_NORMAL = 0;
    private static final int IMAGE_MODE_MULTI = 1;
    public static final String PICTURE_SIZE_8M = "8M";
    public static final String PICTURE_SIZE_12M = "12M";
    /**
     * Last size confirmed by a set-ratio reply or derived in updateWorkMode; while it is null or
     * any other string, resetImageSize sends nothing.
     */
    private String mImageSize;
    /**
     * Selects the command family: 0 sends single-picture resolution commands and 1 sends burst
     * ones, in both setImageSize and resetImageSize.
     */
    private int workMode = IMAGE_MODE_NORMAL;
    /**
     * Burst speed stored by setShootingContinuousMode and sent once the burst-mode switch is
     * confirmed; -1 means nothing is pending, and it is reset to -1 after use so a later switch
     * does not resend it.
     */
    private int setMultiModeSpeed = -1;

    public CameraImageSettingPresenter(CameraImageSettingTask.View view) {
        mView = view;
    }

    //拍照分辨率的选中状态 普通模式
    private int mNormalRatioPosition = -1;
    //多拍模式速度设置下的拍照分辨率的选中状态
    private int mMultiRatioPosition = -1;//两种模式 8 or 12

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Paired with removeListener in onDestroy, so replies reach this presenter only while the
        // owner is between the two lifecycle events.
        pvw4RequestListenerHelper.addListener(simpleListener);
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        pvw4RequestListenerHelper.removeListener(simpleListener);
    }

    /**
     * Re-sends the stored size in the form that matches the current workMode; for example,
     * mImageSize "12M" with workMode 1 queues setShootingContinuous12MMode.
     */
    private void resetImageSize() {
        if (workMode == IMAGE_MODE_NORMAL) {//拍照普通模式
            //normal
            if(TextUtils.equals(mImageSize, PICTURE_SIZE_12M)) {
                setImageSize12M();
            } else if(TextUtils.equals(mImageSize, PICTURE_SIZE_8M)) {
                setImageSize8M();
            }
        } else {//拍照多拍模式
            //multi
            if(TextUtils.equals(mImageSize, PICTURE_SIZE_12M)) {
                setShootingContinuous12MMode();
            } else if(TextUtils.equals(mImageSize, PICTURE_SIZE_8M)) {
                setShootingContinuous8MMode();
            }
        }
    }

    //请求普通拍照模式的分辨率
    private void getSingleImageSize() {
        // Only queues the request; the answer arrives later in the listener's
        // getSinglePictureRatio, which forwards it to the view.
        CmdModel cmdModel = CmdModel.Builder.get().getSinglePictureRatio().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //请求多拍拍照模式下的分辨率
    private void getMultiImageSize() {
        CmdModel cmdModel = CmdModel.Builder.get().getMultiPhotoRatio().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();

    PVW4RequestSimpleListener simpleListener = new PVW4RequestSimpleListener() {

        @Override
        public void getWorkMode(int sourceId, BaseModel<PVW4GetWorkMode> v) {
            super.getWorkMode(sourceId, v);
            Log.e(TAG, "getWorkMode: basic" );
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    // The view receives the raw reply before workMode is updated from it.
                    mView.handleShootingMode(v.Parameter);
                    //由于拍照界面的模式显示不是选择的拍照模式，中控返回的是多拍 普通行的模式
                    //workmode,返回0是普通模式，返回10是多拍模式
                    if(TextUtils.equals("10", v.Parameter.workmode)) {//返回的是多拍模式
                        // In burst mode both the speed and the burst resolution are queried; their
                        // replies are forwarded to the view by getMultiPictureSpeed and
                        // getMultiPictureRatio.
                        workMode = 1;
                        getShootingContinuousMode();
                        getMultiImageSize();
                    } else {//返回的是普通拍照模式
                        workMode = 0;
                        getSingleImageSize();
                    }
                }
            }
        }

        @Override
        public void setSinglePictureRatio(int sourceId, BaseModel<String> v) {
            super.setSinglePictureRatio(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    // Only the reply's CmdId tells which size was applied; any other id leaves
                    // mImageSize unchanged.
                    switch (v.CmdId) {
                        case 31://8M
                            mImageSize = PICTURE_SIZE_8M;
                            break;
                        case 32://12M
                            mImageSize = PICTURE_SIZE_12M;
                            break;
                    }
                }
            }
        }

        @Override
        public void getSinglePictureRatio(int sourceId, BaseModel<PVW4SinglePictureRatio> v) {
            super.getSinglePictureRatio(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    mView.handleSinglePictureRatio(v.Parameter);
                }
            }
        }

        @Override
        public void setMultiPictureRatio(int sourceId, BaseModel<String> v) {
            super.setMultiPictureRatio(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    // Same mapping for burst resolution replies, using ids 106 and 107; other ids
                    // leave mImageSize as it was.
                    switch (v.CmdId) {
                        case 106://8M
                            mImageSize = PICTURE_SIZE_8M;
                            break;
                        case 107://12M
                            mImageSize = PICTURE_SIZE_12M;
                            break;
                    }
                }
            }
        }

        @Override
        public void getMultiPictureRatio(int sourceId, BaseModel<PVW4MultiPictureRatio> v) {
            super.getMultiPictureRatio(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    mView.handleMultiPictureRatio(v.Parameter);
                }
            }
        }

        @Override
        public void setMultiPictureSpeed(int sourceId, BaseModel<String> v) {
            super.setMultiPictureSpeed(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    switch (v.CmdId) {
                        case 109://3P
                            mView.handleMultiPictureSpeed3P();
                            break;
                        case 110://5P
                            mView.handleMultiPictureSpeed5P();
                            break;
                    }
                    // Runs after every successful speed reply, even for an unknown CmdId, so the
                    // stored size follows the speed command in whichever family workMode selects.
                    resetImageSize();
                }
            }
        }

        @Override
        public void getMultiPictureSpeed(int sourceId, BaseModel<PVW4MultiPictureSpeed> v) {
            super.getMultiPictureSpeed(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    mView.handleMultiPictureSpeed(v.Parameter);
                }
            }
        }

        @Override
        public void setWorkModeSinglePicture(int sourceId, BaseModel<String> v) {
            super.setWorkModeSinglePicture(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    // Set before the delayed task is posted, so resetImageSize picks the
                    // single-picture commands.
                    workMode = IMAGE_MODE_NORMAL;
                    mView.handleSinglePictureMode();
                    // Posting to the main looper runs resetImageSize on the main thread 500 ms
                    // after the confirmation, whichever thread delivered the reply.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> resetImageSize(), 500);
                }
            }
        }

        @Override
        public void setWorkModeMultiPicture(int sourceId, BaseModel<String> v) {
            super.setWorkModeMultiPicture(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    // workMode becomes multi as soon as the switch is confirmed, so a setImageSize
                    // call during the 500 ms delay picks the burst-mode command.
                    workMode = IMAGE_MODE_MULTI;
                    // The delayed task sends the pending speed; its reply then reaches
                    // setMultiPictureSpeed, which calls resetImageSize, so the size is re-applied
                    // after the speed. Example: setShootingContinuousMode(5) → switch reply → 500
                    // ms → 5P command → CmdId 110 reply → view 5P, then size resent. If the
                    // pending value is neither 3 nor 5, no speed is sent and that chain does not
                    // start.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {

                        workMode = IMAGE_MODE_MULTI;
                        if (setMultiModeSpeed == 3) {
                            setShootingContinuous3Mode();
                        } else if (setMultiModeSpeed == 5) {
                            setShootingContinuous5Mode();
                        }
                        setMultiModeSpeed = -1;

                    }, 500);
                }
            }
        }
    };




    @Override
    public void updateWorkMode(BaseModel<PVW4AllParams> response) {
        // Mode 0 or 10 sets workMode and updates the view; any other mode leaves workMode and the
        // view untouched, but the resolution mapping below still runs.
        switch (response.Parameter.mode) {
            case 0://普通拍照模式
                workMode = IMAGE_MODE_NORMAL;
                mView.handlePictureRatio(response.Parameter.resolution);
                mView.handleSinglePictureMode();
                break;
            case 10://多拍模式
                workMode = IMAGE_MODE_MULTI;
                mView.handlePictureRatio(response.Parameter.resolution);
                mView.handleMultiSpeed(response.Parameter.burst_val);
                break;
        }

        // Resolution 9 or 12 is stored as 8M and 10 or 13 as 12M; other values keep the previous
        // mImageSize.
        switch (response.Parameter.resolution) {
            case 9:
            case 12:
                mImageSize = PICTURE_SIZE_8M;
                break;
            case 10:
            case 13:
                mImageSize = PICTURE_SIZE_12M;
                break;
            default:
                break;
        }
    }

    //普通拍照模式，选择12M或者8M  多拍拍照模式 选择12M或者8M分辨率
    @Override
    public void setImageSize(int imageMode, int status) {
        // Only imageMode 0 sends anything. status 0 means 8M and any other status means 12M, while
        // workMode picks the command family; for example, setImageSize(0, 1) in burst mode queues
        // setShootingContinuous12MMode.
        if (imageMode == IMAGE_MODE_NORMAL) {
            if (status == 0) {
                if(workMode == IMAGE_MODE_NORMAL) {
                    setImageSize8M();
                } else {
                    setShootingContinuous8MMode();
                }
            } else {
                if(workMode == IMAGE_MODE_NORMAL) {
                    setImageSize12M();
                } else {
                    setShootingContinuous12MMode();
                }
            }
        }
    }

    @Override
    public void getShootingMode() {

    }

    //切换成普通模式 普通单拍拍照模式
    @Override
    public void setSingleShootingMode() {
        CmdModel cmdModel = CmdModel.Builder.get().setWorkModeSinglePicture().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //设置 普通单拍拍照模式下的分辨率 8M
    private void setImageSize8M() {
        CmdModel cmdModel = CmdModel.Builder.get().setSinglePictureRation8M().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //设置 普通单拍拍照模式下的分辨率 12M
    private void setImageSize12M() {
        Log.e(TAG, "setImageSize12M: " );
        CmdModel cmdModel = CmdModel.Builder.get().setSinglePictureRation12M().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //切换多拍拍照模式 支持拍照速度的3p和5p
    @Override
    public void setShootingContinuousMode(int setMultiModeSpeed) {
        // Stored before the switch command is queued, because the speed is sent only from the
        // setWorkModeMultiPicture reply handler.
        this.setMultiModeSpeed = setMultiModeSpeed;
        CmdModel cmdModel = CmdModel.Builder.get().setWorkModeMultiPicture().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //得到多拍照模式下的速度值
    private void getShootingContinuousMode() {
        CmdModel cmdModel = CmdModel.Builder.get().getMultiPhotoSpeed().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //设置多拍拍照模式下的分辨率
    private void setShootingContinuous12MMode() {
        CmdModel cmdModel = CmdModel.Builder.get().setMultiPhotoRation12M().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }
    private void setShootingContinuous8MMode() {
        CmdModel cmdModel = CmdModel.Builder.get().setMultiPhotoRation8M().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //设置多拍拍照模式下的速度 3p
    @Override
    public void setShootingContinuous3Mode() {
        // The reply to this command arrives in setMultiPictureSpeed, where CmdId 109 marks the 3P
        // confirmation.
        CmdModel cmdModel = CmdModel.Builder.get().setMultiPhotoSpeed3P1().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //设置多拍拍照模式下的速度 5p
    @Override
    public void setShootingContinuous5Mode() {
        CmdModel cmdModel = CmdModel.Builder.get().setMultiPhotoSpeed5P1().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

}
