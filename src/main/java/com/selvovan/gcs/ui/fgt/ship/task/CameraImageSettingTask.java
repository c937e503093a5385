/*
 * Declares the View and Presenter contract for the camera's still-image settings and a factory for
 * CameraImageSettingPresenter. The view is given the shooting mode, single and multi picture
 * ratios and continuous-shot speed. The presenter offers a shooting-mode query, an image size
 * setter and setters for single, indexed continuous, 5 and 3 continuous modes.
 */
package com.selvovan.gcs.ui.fgt.ship.task;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.gcs.ui.fgt.ship.presenter.CameraImageSettingPresenter;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.localhttp.entity.PVW4MultiPictureRatio;
import com.selvovan.localhttp.entity.PVW4MultiPictureSpeed;
import com.selvovan.localhttp.entity.PVW4SinglePictureRatio;

public class CameraImageSettingTask {
    public interface View {
        void handleShootingMode(final PVW4GetWorkMode dateModel);

        void handleSinglePictureRatio(final PVW4SinglePictureRatio v);

        void handleMultiPictureRatio(final PVW4MultiPictureRatio v);

        /**
         * Ratio and speed also come in int forms beside the entity forms, so a view must handle
         * both.
         */
        void handlePictureRatio(int state);

        void handleMultiSpeed(int speed);

        void handleMultiPictureSpeed(PVW4MultiPictureSpeed speed);

        void handleMultiPictureSpeed5P();

        void handleSinglePictureMode();

        void handleMultiPictureSpeed3P();
    }

    public interface Presenter extends IPresenter {

        void setImageSize(int width,int height);

        void getShootingMode();

        /**
         * Takes an all-parameters model from the caller rather than requesting one.
         */
        void updateWorkMode(BaseModel<PVW4AllParams> model);

        void setSingleShootingMode();

        void setShootingContinuousMode(int index);

        void setShootingContinuous5Mode();

        void setShootingContinuous3Mode();
    }

    public static CameraImageSettingPresenter create(View v) {
        return new CameraImageSettingPresenter(v);
    }

}
