/*
 * View and presenter contract for the W4 body upgrade: the presenter adds nothing beyond
 * IPresenter, the view shows or updates two upgrade dialogs by a flag, and create builds the
 * concrete presenter.
 */
package com.selvovan.gcs.update.task;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.gcs.update.presenter.W4BodyUpgradePresenter;

public class W4BodyUpgradeTask {
    public interface View{
        void showUpgradeDialog(boolean status);
        void updateUpgradeUI(boolean status);
        void showW4UpgradeDialog(boolean status);
        void updateW4UpgradeUI(boolean status);
    }

    public interface Presenter extends IPresenter {

    }

    public static W4BodyUpgradePresenter create(View view){
        return new W4BodyUpgradePresenter(view);
    }
}
