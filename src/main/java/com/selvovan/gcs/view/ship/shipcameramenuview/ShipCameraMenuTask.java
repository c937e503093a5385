/*
 * Contract for the ship camera menu screen: View receives command results and timer events from
 * the presenter, Presenter exposes the user actions, and create builds the presenter bound to a
 * view.
 */
package com.selvovan.gcs.view.ship.shipcameramenuview;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;

public class ShipCameraMenuTask {

    public static ShipCameraMenuPresenter create(View view) {
        return new ShipCameraMenuPresenter(view);
    }

    public interface View {
        void handleShootingMode(BaseModel<PVW4GetWorkMode> obj);

        void handleTakPhoto(BaseModel<String> obj);

        void handleStartRecord(BaseModel<String> obj);

        void handleStopRecord(BaseModel<String> obj);

        void handleRemoteSignal(int signal);

        void handleSetRecordMode(BaseModel<String> obj);

        void handleSetTakePhotoMode(BaseModel<String> obj);

        /**
         * Receives the command id of any reply whose code was not 1.
         */
        void onRequestTimeout(int id);

        /**
         * startSwitchMode and stopSwitchMode bracket one mode-switch request.
         */
        void startSwitchMode();

        void stopSwitchMode();

        void onRemoteKeyBResult(int result);

        void onCameraConnectTimeout();
    }

    public interface Presenter extends IPresenter {
        void getShootingMode();

        void takePhoto();

        void startRecord();

        void stopRecord();

        void setRecordMode();

        void setTakePhotoMode();

        void startCheckHeartbeat();
    }
}
