/*
 * Declares the View and Presenter contract for the About detail screen and a factory that builds
 * NewShipCommonAboutDetailPresenter around a view. The View is the target of every relay from that
 * presenter: version results, PSN, show and hide toggles for download and update controls, loading
 * indicators, error dialogs and downloaded files. The Presenter interface is deprecated as a
 * whole, and most of its methods are too; only onResume and checkTheRemoteState lack the mark.
 */
package com.selvovan.gcs.ui.fgt.ship.task;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.gcs.model.net.FirmwareQueryModel;
import com.selvovan.gcs.ui.fgt.ship.presenter.NewShipCommonAboutDetailPresenter;

import java.io.File;
import java.util.ArrayList;

public class ShipCommonAboutDetailTask {

    public interface View {
        void getPsnSucceed(String psn);

        void getMainBodyVersionSucceed(String versionString);

        void getRemoteWifiVersionSucceed(String wifiVersion);

        void getRemoteDL01VersionSucceed(String dl01Version);

        void getRemoteMCUVersionSucceed(String mcuVersion);

        /**
         * These deprecated argument-carrying forms sit beside the no-argument showRemoteDownLoad,
         * showBodyDownLoad and showBodyUpdate that the presenter calls.
         */
        @Deprecated
        void showRemoteDownLoad(String path, String note, String md5, String mVersion);

        @Deprecated
        void showBodyDownLoad(ArrayList<String> paths, String binBasePath, String releaseNote, String md5);

        @Deprecated
        void showBodyUpdate(String version);

        /**
         * The presenter receives online-version results but does not call these two methods, so
         * implementations get no such calls from it.
         */
        void getRemoteOnlineVersionSucceed(FirmwareQueryModel firmwareQueryModel);

        void getVEHOnlineVersionSucceed(FirmwareQueryModel firmwareQueryModel);

        void getRemoteUpdateSucceed();

        void showRemoteDownLoad(boolean isA);

        void hideRemoteDownLoad();

        void showMcuUpdate();

        void showDl01Update();

        void showWifiUpdate();

        void showBodyDownLoad();

        void showBodyUpdate();

        void hideBodyDownLoad();

        void hideBodyUpdate();

        void hideContent();

        /**
         * resId arrives unchanged from the manager's hideMcuUpdate callback.
         */
        void hideMcuUpdate(int resId);

        void hideWifiUpdate();

        void hideDl01Update();

        void showErrorDialog(int code, int type);

        void storeTheFiles(ArrayList<File> files);

        void showMcuLoading();

        void hidMcuLoading();

        void showDl01Loaing();

        void hideDl01Loading();

        void showMainLoading();

        void hideMainLoading();

        void showWifiLoading();

        void hideWifiLoading();
    }

    @Deprecated
    public interface Presenter extends IPresenter {

        @Deprecated
        void getPsn();

        @Deprecated
        void getMainBodyVersion();

        @Deprecated
        void getRemoteWifiVersion();

        @Deprecated
        void getRemoteDL01Version();

        @Deprecated
        void getRemoteMCUVersion();

        @Deprecated
        String getRemoteBinBasePath();

        @Deprecated
        String getRemoteReleaseNote();

        @Deprecated
        String getRemoteDlo1Md5();

        @Deprecated
        void onUpdateSucceed(int type);

        @Deprecated
        void onUpdateFailed(int type);

        @Deprecated
        String getBodyBinBasePath();

        @Deprecated
        String getBodyReleaseNote();

        @Deprecated
        void checkTheBodyState();

        void onResume();

        void checkTheRemoteState();
    }

    /**
     * Returns the concrete presenter; the caller must drive its lifecycle so that onCreate
     * registers the listeners and onDestroy removes them.
     */
    public static NewShipCommonAboutDetailPresenter create(View v) {
        return new NewShipCommonAboutDetailPresenter(v);
    }
}
