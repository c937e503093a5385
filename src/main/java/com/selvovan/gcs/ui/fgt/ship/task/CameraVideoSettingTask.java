/*
 * Declares the View and Presenter contract for video settings, with normal and slow-motion
 * resolution shown as strings, and a factory for CameraVideoSettingPresenter.
 */
package com.selvovan.gcs.ui.fgt.ship.task;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.gcs.ui.fgt.ship.presenter.CameraVideoSettingPresenter;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;

public class CameraVideoSettingTask {

    public interface View {
        void updateVideoNormalResolution(String resolution);

        void updateVideoSlowResolution(String resolution);
    }

    public interface Presenter extends IPresenter {
        void changeVideoModeNormal();

        void updateWorkMode(BaseModel<PVW4AllParams> model);

        void getShootingMode();

        void getVideoNormalResolution();

        /**
         * Each quick setter has an int position overload and a String mode overload, and the
         * caller picks whichever value it holds.
         */
        void quickSetVideoModeNormal(int pos);

        void quickSetVideoModeNormal(String mode);

        void getVideoSlowResolution();

        void quickSetVideoModeSlow(int pos);

        void quickSetVideoModeSlow(String mode);
    }

    public static CameraVideoSettingPresenter create(View v) {
        return new CameraVideoSettingPresenter(v);
    }

}
