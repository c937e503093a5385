/*
 * Defines the contract between the ship top bar screen and its presenter. The View takes display
 * updates for signals, sonar state, battery, GPS and attitude, and the Presenter adds
 * signal-source control on top of IPresenter. create builds a ShipTopPresenter bound to the given
 * View.
 */
package com.selvovan.gcs.view.ship.shiptopview;

import androidx.fragment.app.FragmentActivity;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.natives.param.Attitude;
import com.selvovan.natives.param.ElecgtricQuantityParam;
import com.selvovan.natives.param.GpsRawIntParam;

public class ShipTopTask {


    public interface View {
        void updateBodyWifiRssi(int rssi);

        void updateRemoteWifiRssi(int rssi);

        void updateSonarConnectStatus(boolean connect);

        void updateSonarBattery(int battery);

        void updateSystemStatus(ElecgtricQuantityParam electricQuantityParam);

        void updateGPSRawInt(GpsRawIntParam gpsRawIntParam);

        void updateAttitudeAndGroundSpeedChanged(Attitude attitude);

        void updateMt03RemoteControlBatterySurplus(int surplus);

        void showW4BodyUpgradeDialog();
    }

    public interface Presenter extends IPresenter {


        /**
         * In ShipTopPresenter, state 1 selects the remote Wi-Fi listener and any other state
         * selects phone Wi-Fi polling.
         */
        void registerSignalListener(FragmentActivity activity, int state);

        void unregisterSignalListener();

        void  checkFirmwareUpdate();

    }

    public static ShipTopPresenter create(ShipTopTask.View view) {
        return new ShipTopPresenter(view);
    }
}
