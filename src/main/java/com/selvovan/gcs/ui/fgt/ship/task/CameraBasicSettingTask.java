/*
 * Declares the View and Presenter contract for the basic camera settings screen and a factory that
 * ties a view to a CameraBasicSettingPresenter. The View receives each setting either as a
 * BaseModel-wrapped entity or as a String. The Presenter offers a get and a set for each setting,
 * plus getAllParameter.
 */
package com.selvovan.gcs.ui.fgt.ship.task;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.gcs.ui.fgt.ship.presenter.CameraBasicSettingPresenter;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4AllParams;
import com.selvovan.localhttp.entity.PVW4Dis;
import com.selvovan.localhttp.entity.PVW4Ev;
import com.selvovan.localhttp.entity.PVW4Flip;
import com.selvovan.localhttp.entity.PVW4Iso;
import com.selvovan.localhttp.entity.PVW4Ldc;
import com.selvovan.localhttp.entity.PVW4Ttl;
import com.selvovan.localhttp.entity.PVW4Wb;

public class CameraBasicSettingTask {

    public interface View {
        void updateEvParameterValue(BaseModel<PVW4Ev> model);

        void updateISOParameterValue(BaseModel<PVW4Iso> model);

        void updateShakeParameterValue(BaseModel<PVW4Dis> model);

        void updateLDCParameterValue(BaseModel<PVW4Ldc> model);

        void updateMMParameterValue(BaseModel<PVW4Ttl> model);

        void updateWbParameterValue(BaseModel<PVW4Wb> model);

        void updateReversalParameterValue(BaseModel<PVW4Flip> state);

        void updateAllParameterValue(BaseModel<PVW4AllParams> params);

        /**
         * The String overloads update the view with a plain value instead of a model; every single
         * setting has both forms, but the all-parameters update has only the model form.
         */
        void updateEvParameterValue(String val);

        void updateISOParameterValue(String val);

        void updateShakeParameterValue(String val);

        void updateLDCParameterValue(String val);

        void updateMMParameterValue(String val);

        void updateWbParameterValue(String val);

        void updateReversalParameterValue(String val);
    }


    /**
     * Setters for list-style settings take an int index, while shake and reversal take a boolean;
     * what each index selects is up to the implementation.
     */
    public interface Presenter extends IPresenter {

        void getAllParameter();

        void getEvParameter();

        void setEvParameter(int index);

        void getISOParameter();

        void setISOParameter(int index);

        void getWbParameter();

        void setWbParameter(int index);

        void getShakeState();

        void setShakeEnable(boolean isEnable);

        void getReversalState();

        void setReversalEnable(boolean isEnable);

        void getLDCParameter();

        void setLDCParameter(int index);

        void getMMParameter();

        void setMMParameter(int index);
    }

    /**
     * Returns the concrete presenter type rather than the Presenter interface, so callers hold a
     * CameraBasicSettingPresenter.
     */
    public static CameraBasicSettingPresenter create(View v) {
        return new CameraBasicSettingPresenter(v);
    }

}
