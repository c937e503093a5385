/*
 * Turns camera-settings screen actions into device commands and feeds device responses back to the
 * view. Each getter queues one query built by CmdModel.Builder through
 * MessageDispatchUtils.addNewMessage. Each setter maps a list position or flag to one command and
 * queues it through addRepeatMessage. Responses arrive on simpleListener, which is registered with
 * the helper from PVW4RequestListenerHelper.get() in onCreate and removed in onDestroy, so replies
 * are handled only between those calls. Successful query replies go to the matching mView update
 * method, and an unconfirmed ISO change triggers a fresh ISO query.
 */
package com.selvovan.gcs.ui.fgt.ship.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.selvovan.gcs.ui.fgt.ship.task.CameraBasicSettingTask;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4Dis;
import com.selvovan.localhttp.entity.PVW4Ev;
import com.selvovan.localhttp.entity.PVW4Flip;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4Iso;
import com.selvovan.localhttp.entity.PVW4Ldc;
import com.selvovan.localhttp.entity.PVW4Ttl;
import com.selvovan.localhttp.entity.PVW4Wb;

public class CameraBasicSettingPresenter implements CameraBasicSettingTask.Presenter {
    private static final String TAG = "CameraBasicSettingPr";
    /**
     * Receives the query results; set once by the constructor and used only from the
     * simpleListener callbacks.
     */
    private CameraBasicSettingTask.View mView;
    /**
     * The same helper instance is used to add and remove simpleListener, so removal matches
     * registration.
     */
    private PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();

    public CameraBasicSettingPresenter(CameraBasicSettingTask.View mView) {
        this.mView = mView;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // simpleListener is a field initialiser, and field initialisers run before any constructor
        // body, so it is non-null here even though it is declared at the end of the class.
        pvw4RequestListenerHelper.addListener(simpleListener);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Removes the same listener object added in onCreate, so these two calls must stay paired
        // across the owner's lifecycle.
        pvw4RequestListenerHelper.removeListener(simpleListener);
    }

    @Override
    public void getAllParameter() {
        // Queues a single query for every parameter, as an alternative to calling the per-setting
        // getters below one by one.
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel.Builder.get().getAllParameter().build());
    }

    @Override
    public void getISOParameter() {
        Log.e(TAG, "getISOParameter: ");
        // Only queues the query; the value reaches the view later, through getIso in
        // simpleListener, and only on a successful reply.
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel
                        .Builder.get()
                        .getISOValue()
                        .build());
    }

    @Override
    public void setISOParameter(int selectPosition) {
        // selectPosition indexes the ISO list in order: 0 builds setISOAuto, and 1 to 7 build
        // setISO100 up to setISO6400; for example, position 3 builds setISO400.
        CmdModel cmdModel = null;
        switch (selectPosition) {
            case 0:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISOAuto()
                        .build();
                break;
            case 1:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISO100()
                        .build();
                break;
            case 2:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISO200()
                        .build();
                break;
            case 3:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISO400()
                        .build();
                break;
            case 4:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISO800()
                        .build();
                break;
            case 5:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISO1600()
                        .build();
                break;
            case 6:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISO3200()
                        .build();
                break;
            case 7:
                cmdModel = CmdModel
                        .Builder.get()
                        .setISO6400()
                        .build();
                break;
        }

        // The reply comes back through setIso in simpleListener, which re-queries ISO whenever the
        // change is not confirmed.
        MessageDispatchUtils.get().addRepeatMessage(cmdModel);
    }

    @Override
    public void getEvParameter() {
        Log.e(TAG, "getEvParameter: ");
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel
                        .Builder.get()
                        .getEVValue()
                        .build());
    }

    @Override
    public void setEvParameter(int selectPosition) {
        CmdModel cmdModel = null;
        // Positions 0 to 8 map one-to-one onto nine builder calls in list order, from setEV__2 at
        // 0, through setEV_0 at 4, to setEV_2_0 at 8; position 6, for example, builds setEV_1_0.
        switch (selectPosition) {
            case 0:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV__2()
                        .build();
                break;
            case 1:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV__1_5()
                        .build();
                break;
            case 2:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV__1_0()
                        .build();
                break;
            case 3:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV__0_5()
                        .build();
                break;
            case 4:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV_0()
                        .build();
                break;
            case 5:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV_0_5()
                        .build();
                break;
            case 6:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV_1_0()
                        .build();
                break;
            case 7:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV_1_5()
                        .build();
                break;
            case 8:
                cmdModel = CmdModel
                        .Builder.get()
                        .setEV_2_0()
                        .build();
                break;
        }

        // Unlike ISO, a failed EV change is not followed by a new query, because setEv only calls
        // super.
        MessageDispatchUtils.get().addRepeatMessage(cmdModel);
    }

    @Override
    public void getWbParameter() {
        Log.e(TAG, "getWbParameter: ");
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel
                        .Builder.get()
                        .getWBValue()
                        .build());
    }

    @Override
    public void setWbParameter(int selectPosition) {
        CmdModel cmdModel = null;
        // Positions 0 to 5 map to setWBAuto, then setWB2800K through setWB7500K, in list order;
        // position 2, for example, builds setWB4000K.
        switch (selectPosition) {
            case 0:
                cmdModel = CmdModel
                        .Builder.get()
                        .setWBAuto()
                        .build();
                break;
            case 1:
                cmdModel = CmdModel
                        .Builder.get()
                        .setWB2800K()
                        .build();
                break;
            case 2:
                cmdModel = CmdModel
                        .Builder.get()
                        .setWB4000K()
                        .build();
                break;
            case 3:
                cmdModel = CmdModel
                        .Builder.get()
                        .setWB5000K()
                        .build();
                break;
            case 4:
                cmdModel = CmdModel
                        .Builder.get()
                        .setWB6500K()
                        .build();
                break;
            case 5:
                cmdModel = CmdModel
                        .Builder.get()
                        .setWB7500K()
                        .build();
                break;
        }

        MessageDispatchUtils.get().addRepeatMessage(cmdModel);
    }

    @Override
    public void getLDCParameter() {
        Log.e(TAG, "getLDCParameter: ");
        // The answer is delivered by getLdc to updateLDCParameterValue.
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel
                        .Builder.get()
                        .getLDCState()
                        .build());
    }

    @Override
    public void setLDCParameter(int selectPosition) {
        CmdModel cmdModel = null;
        switch (selectPosition) {
            case 0://关闭，非ldc
                cmdModel = CmdModel
                        .Builder.get()
                        .setLDCDisableState()
                        .build();
                break;
            case 1://开启，ldc模式
                cmdModel = CmdModel
                        .Builder.get()
                        .setLDCEnableState()
                        .build();
                break;

        }

        MessageDispatchUtils.get().addRepeatMessage(cmdModel);
    }

    @Override
    public void getMMParameter() {
        Log.e(TAG, "getMMParameter: ");
        // MM is read as the TTL state, so its answer arrives through getTtl, which passes it to
        // updateMMParameterValue.
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel
                        .Builder.get()
                        .getTTLState()
                        .build());
    }

    @Override
    public void setMMParameter(int selectPosition) {
        CmdModel cmdModel = null;
        // MM positions are sent as TTL commands, and their confirmation comes back through setTtl
        // below.
        switch (selectPosition) {
            case 0://平均测光
                cmdModel = CmdModel
                        .Builder.get()
                        .setTTLAverage()
                        .build();
                break;
            case 1://中心测光
                cmdModel = CmdModel
                        .Builder.get()
                        .setTTLCenter()
                        .build();
                break;

        }

        MessageDispatchUtils.get().addRepeatMessage(cmdModel);
    }

    @Override
    public void getReversalState() {
        Log.e(TAG, "getReversalState: ");
        // Reversal is read as the flip state; getFlip delivers a successful answer to
        // updateReversalParameterValue.
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel
                        .Builder.get()
                        .getFlipState()
                        .build());
    }

    @Override
    public void setReversalEnable(boolean isEnable) {
        CmdModel cmdModel = null;
        // true sends setFlipEnableState and false sends setFlipDisableState; the reply lands in
        // setFlip, which takes no further action.
        if (isEnable) {
            cmdModel = CmdModel
                    .Builder.get()
                    .setFlipEnableState()
                    .build();
        } else {
            cmdModel = CmdModel
                    .Builder.get()
                    .setFlipDisableState()
                    .build();
        }

        MessageDispatchUtils.get().addRepeatMessage(cmdModel);
    }

    @Override
    public void getShakeState() {
        Log.e(TAG, "getShakeState: ");
        // Shake is read as the DIS state; getDis delivers a successful answer to
        // updateShakeParameterValue.
        MessageDispatchUtils.get()
                .addNewMessage(CmdModel
                        .Builder.get()
                        .getDISState()
                        .build());
    }

    @Override
    public void setShakeEnable(boolean isEnable) {
        CmdModel cmdModel = null;
        // Shake changes map onto DIS enable and disable commands, acknowledged through setDis
        // below.
        if (isEnable) {
            cmdModel = CmdModel
                    .Builder.get()
                    .setDISEnableState()
                    .build();
        } else {
            cmdModel = CmdModel
                    .Builder.get()
                    .setDISDisableState()
                    .build();
        }

        MessageDispatchUtils.get().addRepeatMessage(cmdModel);
    }

    /**
     * Left empty: this presenter acts only on create and destroy.
     */
    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    /**
     * Sink for device replies. Each override calls super first, so whatever the base class does
     * still runs. Query callbacks then update mView only when type is 1 and the reply reports
     * success.
     */
    private PVW4RequestSimpleListener simpleListener = new PVW4RequestSimpleListener() {
        @Override
        public void getWorkMode(int type, BaseModel<PVW4GetWorkMode> data) {
            // Work-mode replies are only logged here and never reach the view.
            super.getWorkMode(type, data);
            Log.e(TAG, "getWorkMode: basic");
        }

        @Override
        public void getIso(int type, BaseModel<PVW4Iso> data) {
            super.getIso(type, data);
            // Both checks must pass; a reply of another type, or a failed one, leaves the view
            // showing its previous value.
            if (type == 1 && data.isPVW4Success()) {
                mView.updateISOParameterValue(data);
            }
        }

        @Override
        public void setIso(int type, BaseModel<String> data) {
            super.setIso(type, data);
            // The success branch is intentionally empty. Any other type or a failure queries ISO
            // again, so getIso can push the device's current value to updateISOParameterValue.
            if (type == 1 && data.isPVW4Success()) {//切换成功
            } else {//切换失败
                getISOParameter();
            }
        }

        @Override
        public void getEv(int type, BaseModel<PVW4Ev> data) {
            super.getEv(type, data);
            if (type == 1 && data.isPVW4Success()) {
                mView.updateEvParameterValue(data);
            }
        }

        @Override
        public void setEv(int type, BaseModel<String> data) {
            // Unlike setIso, no re-query is issued here, whatever the outcome.
            super.setEv(type, data);
        }

        @Override
        public void getWb(int type, BaseModel<PVW4Wb> data) {
            super.getWb(type, data);
            if (type == 1 && data.isPVW4Success()) {
                mView.updateWbParameterValue(data);
            }
        }

        @Override
        public void setWb(int type, BaseModel<String> data) {
            // As with EV, a white-balance reply is passed only to super.
            super.setWb(type, data);
        }

        @Override
        public void getLdc(int type, BaseModel<PVW4Ldc> data) {
            super.getLdc(type, data);
            // Logged for every reply, before the type and success check.
            Log.e(TAG, "getLdc: ");
            if (type == 1 && data.isPVW4Success()) {
                mView.updateLDCParameterValue(data);
            }
        }

        @Override
        public void setLdc(int type, BaseModel<String> data) {
            // LDC changes are also not re-queried on failure.
            super.setLdc(type, data);
        }

        @Override
        public void getTtl(int type, BaseModel<PVW4Ttl> data) {
            super.getTtl(type, data);
            if (type == 1 && data.isPVW4Success()) {
                mView.updateMMParameterValue(data);
            }
        }

        @Override
        public void setTtl(int type, BaseModel<String> data) {
            // The MM (TTL) change reply is passed only to super.
            super.setTtl(type, data);
        }

        @Override
        public void getDis(int type, BaseModel<PVW4Dis> data) {
            super.getDis(type, data);
            // Reaches the view only for a type-1 success, the same as the other query callbacks.
            if (type == 1 && data.isPVW4Success()) {
                mView.updateShakeParameterValue(data);
            }
        }

        @Override
        public void setDis(int type, BaseModel<String> data) {
            // The DIS change reply is passed only to super.
            super.setDis(type, data);
        }

        @Override
        public void getFlip(int type, BaseModel<PVW4Flip> data) {
            super.getFlip(type, data);
            if (type == 1 && data.isPVW4Success()) {
                mView.updateReversalParameterValue(data);
            }
        }

        @Override
        public void setFlip(int type, BaseModel<String> data) {
            // Flip changes likewise trigger no follow-up query; the view learns the flip state
            // only through a later getReversalState.
            super.setFlip(type, data);
        }
    };
}
