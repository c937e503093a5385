/*
 * Polls the sonar temperature while subscribed and passes changed readings to the view. subscribe
 * registers a temperature listener on the shared HandlerEvent and adds a looping job named
 * SonarTemp, which requests a reading whenever a sonar is connected. Replies come back through the
 * listener. unSubscribe removes both again, so the two calls must be paired.
 */
package com.selvovan.gcs.ui.aty.pvsonar;

import com.selvovan.base.utils.LoopingManager;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.mina.HandlerEvent;
import com.selvovan.gcs.usb2.SonarConnectState;

import java.util.Objects;

public class PVSonarDetailPresenter implements PVSonarDetailContract.Presenter {
    private static final String TAG = "PVSonarDetailPresenter";

    private final PVSonarDetailContract.View mView;

    public PVSonarDetailPresenter(PVSonarDetailContract.View view){
        this.mView = Objects.requireNonNull(view);
        // The view gets its presenter at construction, before subscribe starts any polling.
        mView.setPresenter(this);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // When no sonar is connected, the job still runs but sends no request.
            if (SonarConnectState.isCurrentConnected()){
                SonarSettingCmd.getInstance().getSonarTem();
            }
        }
    };

    /**
     * Holds the last value pushed to the view. Starting at -1 lets the first real reading through.
     * For example, readings 30, 30, 31 update the view twice. It is not reset in unSubscribe, so
     * after resubscribing an unchanged reading is not pushed again.
     */
    private int mTempTemperature = -1;
    private HandlerEvent.OnSonarTemperatureHandlerListener onSonarTemperatureHandlerListener = new HandlerEvent.OnSonarTemperatureHandlerListener() {
        @Override
        public void onTemperatureHandler(int temperature) {
            if (mTempTemperature != temperature){
                mTempTemperature = temperature;
                mView.setSonarTemperature(temperature);
            }
        }
    };

    @Override
    public void subscribe() {
        initData();
        initListener();
    }

    private void initListener() {
        HandlerEvent.getInstance().setOnSonarTemperatureHandlerListener(onSonarTemperatureHandlerListener);
        LoopingManager.get().addAWork("SonarTemp", runnable, 4);
    }

    @Override
    public void unSubscribe() {
        unInitListener();
    }

    private void unInitListener() {
        HandlerEvent.getInstance().setOnSonarTemperatureHandlerListener(null);
        LoopingManager.get().removeWork("SonarTemp");
    }

    private void initData() {
    }
}
