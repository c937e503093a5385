/*
 * Defines the contract between the ship main screen and its presenter. View receives connection,
 * telemetry, light, SD-card and raw channel-event updates. Presenter adds light control, camera
 * time and navigation on top of the lifecycle methods of IPresenter, and create builds the
 * presenter.
 */
package com.selvovan.gcs.ui.aty.ship.shipmainactivity;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.natives.param.Attitude;
import com.selvovan.natives.param.GpsRawIntParam;
import com.selvovan.natives.param.HomePositionNotifyParam;

public class ShipMainTask {

    public interface View {

        void onW4RemoteConnected();

        void onW4RemoteDisconnect();

        void showW4ReturnMessage();

        void showW4EitherCancelBack();

        void updateGPSRawInt(GpsRawIntParam rawIntParam);

        void updateHomePosition(HomePositionNotifyParam param);

        void updateAttitude(Attitude attitude);

        void onDolphinDisconnected();
        void onDolphinConnected();
        /**
         * Receives every channel event code, after the presenter has done its own handling.
         */
        void handleChannelEvent(int event);
        void updateLightControl(int value);

        void updateSDCardState(boolean state);
    }


    public interface Presenter extends IPresenter{
        void toActivityWithOutFinish();
        void switchLightLevel(int value);
        void setCameraTime();
    }

    /**
     * Each call builds a new ShipMainPresenter that holds the given view; no instance is shared
     * between calls.
     */
    public static ShipMainPresenter create(ShipMainTask.View view) {
        return new ShipMainPresenter(view);
    }
}
