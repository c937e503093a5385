/*
 * Pairs a sonar detail view, which only displays a temperature, with a presenter that adds nothing
 * beyond BasePresenter.
 */
package com.selvovan.gcs.ui.aty.pvsonar;

import com.selvovan.gcs.base.BasePresenter;
import com.selvovan.gcs.base.BaseView;

public interface PVSonarDetailContract {
    interface View extends BaseView<PVSonarDetailContract.Presenter>{
        void setSonarTemperature(int temperature);
    }
    interface Presenter extends BasePresenter{
    }
}
