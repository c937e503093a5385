/*
 * Backs the video-recording settings screen by tracking whether the camera is in normal or
 * slow-motion recording and queuing the resolution command that matches that mode through
 * MessageDispatchUtils. Camera replies are handled in a listener registered with
 * PVW4RequestListenerHelper from onCreate to onDestroy. The position chosen for each mode is
 * stored. If the camera is in the other mode, a mode switch is sent first, and the stored position
 * is applied when the switch reply confirms it. The work mode comes from getWorkMode replies or
 * updateWorkMode, and each is followed by a resolution query whose reply updates the view.
 */
package com.selvovan.gcs.ui.fgt.ship.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.selvovan.gcs.ui.fgt.ship.task.CameraVideoSettingTask;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4RecordRatio;
import com.selvovan.localhttp.entity.PVW4SlowRecordRatio;

public class CameraVideoSettingPresenter implements CameraVideoSettingTask.Presenter{
    private static final String TAG = "CameraVideoSettingPr";

    private CameraVideoSettingTask.View mView;
    private static final int VIDEO_MODE_NORMAL = 0;
    private static final int VIDEO_MODE_SLOW = 1;
    /**
     * Decides whether a quick-set call can send the resolution directly or must switch modes
     * first.
     */
    private int workMode = VIDEO_MODE_NORMAL;

    public CameraVideoSettingPresenter(CameraVideoSettingTask.View view) {
        mView = view;
    }

    //查询到的 拍照录像模式下的 普通当前分辨率的选中的position
    private int mNormalRatioPosition = -1;
    //查询到的 拍照录像模式下的 慢动作当前分辨率的选中的position
    private int mSlowRatioPosition = -1;

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Paired with removeListener in onDestroy, so replies are handled only while the owner is
        // between these lifecycle events.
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

    private PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();

    private PVW4RequestSimpleListener simpleListener = new PVW4RequestSimpleListener() {

        @Override
        public void getWorkMode(int sourceId, BaseModel<PVW4GetWorkMode> v) {
            super.getWorkMode(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    // Any workmode other than "24", including null, is treated as normal
                    // recording, and the normal resolution query is sent.
                    if(TextUtils.equals("24", v.Parameter.workmode)) {//慢动作录像模式
                        workMode = VIDEO_MODE_SLOW;
                        getVideoSlowResolution();
                    } else {//普通录像模式
                        workMode = VIDEO_MODE_NORMAL;
                        getVideoNormalResolution();
                    }
                }
            }
        }

        @Override
        public void setRecordRatio(int sourceId, BaseModel<String> v) {
            super.setRecordRatio(sourceId, v);
            // A successful reply does nothing. A failed reply, or one from another sourceId,
            // re-queries the work mode, and that reply resends the matching resolution query so
            // the view can resynchronise.
            if(sourceId != 1 || !v.isPVW4Success()) {
                getShootingMode();
            }
        }

        @Override
        public void setWorkModeCommonRecord(int sourceId, BaseModel<String> v) {
            super.setWorkModeCommonRecord(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    workMode = VIDEO_MODE_NORMAL;
                    // Applies the position saved by quickSetVideoModeNormal once the switch is
                    // confirmed; while it is still -1, changeVideoNormalModeResolution returns
                    // without sending.
                    changeVideoNormalModeResolution(mNormalRatioPosition);
                }
            }
        }

        @Override
        public void setWorkModeSlowRecord(int sourceId, BaseModel<String> v) {
            super.setWorkModeSlowRecord(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    workMode = VIDEO_MODE_SLOW;
                    // Applies the position saved by quickSetVideoModeSlow; -1 sends nothing.
                    changeVideoSlowModeResolution(mSlowRatioPosition);
                }
            }
        }

        @Override
        public void getRecordRatio(int sourceId, BaseModel<PVW4RecordRatio> v) {
            super.getRecordRatio(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    String videoMode = v.Parameter.videoMode;
                    // The videoMode string is passed to the view unparsed.
                    mView.updateVideoNormalResolution(videoMode);
                }
            }
        }

        @Override
        public void setSlowRecordRatio(int sourceId, BaseModel<String> v) {
            super.setSlowRecordRatio(sourceId, v);
            // Same recovery as setRecordRatio: anything but a successful reply for sourceId 1
            // triggers a fresh work-mode query.
            if(sourceId != 1 || !v.isPVW4Success()) {
                getShootingMode();
            }
        }

        @Override
        public void getSlowRecordRatio(int sourceId, BaseModel<PVW4SlowRecordRatio> v) {
            super.getSlowRecordRatio(sourceId, v);
            if(sourceId == 1) {
                if(v.isPVW4Success()) {
                    String videoMode = v.Parameter.videoMode;
                    mView.updateVideoSlowResolution(videoMode);
                }
            }
        }
    };



    @Override
    public void updateWorkMode(BaseModel<PVW4AllParams> response) {
        // Modes other than 20 and 24 leave workMode unchanged and send no query.
        switch (response.Parameter.mode) {
            case 20://普通录像模式
                workMode = VIDEO_MODE_NORMAL;
                getVideoNormalResolution();
                break;
            case 24://慢动作录像模式
                workMode = VIDEO_MODE_SLOW;
                getVideoSlowResolution();
                break;
        }
    }

    //得到普通拍照录像模式下的 录像分辨率
    @Override
    public void getVideoNormalResolution() {
        Log.e(TAG, "getCommonRecordRatio: " );
        CmdModel cmdModel = CmdModel.Builder.get().getCommonRecordRatio().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //得到慢动作拍照录像模式下的 录像分辨率
    @Override
    public void getVideoSlowResolution() {
        CmdModel cmdModel = CmdModel.Builder.get().getSlowRecordRatio().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    @Override
    public void getShootingMode() {
        CmdModel cmdModel = CmdModel.Builder.get().getWorkMode().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    @Override
    public void quickSetVideoModeNormal(String position) {

    }

    @Override
    public void quickSetVideoModeNormal(int position) {
        // Stored before branching so the switch reply can apply it. Example: in slow mode,
        // quickSetVideoModeNormal(2) queues the normal-mode switch, and its reply calls
        // changeVideoNormalModeResolution(2), which queues the 1080P-60 command.
        mNormalRatioPosition = position;
        if (workMode == VIDEO_MODE_SLOW) {
            changeVideoModeNormal();
        } else {
            changeVideoNormalModeResolution(position);
        }
    }

    @Override
    public void quickSetVideoModeSlow(String position) {

    }

    @Override
    public void quickSetVideoModeSlow(int position) {
        // Mirror of the normal case: from normal mode a slow-mode switch is sent first, and the
        // stored position is applied in setWorkModeSlowRecord.
        mSlowRatioPosition = position;
        if (workMode == VIDEO_MODE_NORMAL) {
            changeVideoModeSlow();
        } else {
            changeVideoSlowModeResolution(position);
        }
    }


    //切换到普通录像拍照模式
    @Override
    public void changeVideoModeNormal() {
        CmdModel cmdModel = CmdModel.Builder.get().setWorkModeCommonRecord().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //切换到慢动作录像拍照模式
    public void changeVideoModeSlow() {
        CmdModel cmdModel = CmdModel.Builder.get().setWorkModeSlowRecord().build();
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //设置普通录像拍照模式下的 录像分辨率
    public void changeVideoNormalModeResolution(int position) {
        // A negative position, such as the initial -1, sends nothing.
        if (position < 0) return;
        CmdModel cmdModel = null;
        switch (position) {
            case 0://720P-120P
                cmdModel = CmdModel.Builder.get().setCommonRecordRatio720P120().build();
                break;
            case 1://720P-240P
                cmdModel = CmdModel.Builder.get().setCommonRecordRatio720P240().build();
                break;
            case 2://1080P-60P
                cmdModel = CmdModel.Builder.get().setCommonRecordRatio1080P60().build();
                break;
            case 3://4K-30P
                cmdModel = CmdModel.Builder.get().setCommonRecordRatio720P4K30().build();
                break;
            default:
                break;

        }
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

    //设置慢动作录像拍照模式下的 录像分辨率
    public void changeVideoSlowModeResolution(int position) {
        // Slow mode maps only positions 0 to 2; a negative position sends nothing.
        if (position < 0) return;
        CmdModel cmdModel = null;
        switch (position) {
            case 0://720P-120P
                cmdModel = CmdModel.Builder.get().setSlowRecordRatio720P120().build();
                break;
            case 1://720P-240P
                cmdModel = CmdModel.Builder.get().setSlowRecordRatio720P240().build();
                break;
            case 2://1080P-60P
                cmdModel = CmdModel.Builder.get().setSlowRecordRatio1080P60().build();
                break;
        }
        MessageDispatchUtils.get().addNewMessage(cmdModel);
    }

}
