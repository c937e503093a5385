/*
 * Bridges the firmware update manager singleton and the PSN utility to an About detail view,
 * passing on version strings, show and hide toggles, loading indicators, error codes and
 * downloaded files. Lifecycle calls drive it. onCreate registers viewStateListener with
 * PVW4FirmWareUpdateManager, pushes the static State snapshot into mView, then starts PSN
 * retrieval and body and remote initialisation, and onDestroy unregisters both listeners. Between
 * those calls data flows one way, from the manager or PsnGetUtil into a listener field and
 * straight on to mView. checkTheRemoteState and checkTheBodyState only ask the manager to re-check
 * and expect the answer through that same listener.
 */
package com.selvovan.gcs.ui.fgt.ship.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.manager.FirmwareQueryModel;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.manager.PsnGetUtil;
import com.selvovan.gcs.ui.fgt.ship.task.ShipCommonAboutDetailTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Connects PVW4FirmWareUpdateManager and PsnGetUtil to the About detail view. It keeps no state of
 * its own: it replays the manager's cached State once in onCreate, then relays each later callback
 * to mView until onDestroy.
 */
public class NewShipCommonAboutDetailPresenter implements ShipCommonAboutDetailTask.Presenter {

    /**
     * The only reference to the view, set once in the constructor; every relay and the onCreate
     * replay call it without a null check, so it must be non-null until onDestroy.
     */
    private ShipCommonAboutDetailTask.View mView;

    public NewShipCommonAboutDetailPresenter(ShipCommonAboutDetailTask.View view) {
        this.mView = view;
    }

    /**
     * Set on PsnGetUtil in onCreate and replaced with null in onDestroy; each PSN reported goes
     * unchanged to mView.getPsnSucceed.
     */
    PsnGetUtil.PsnGetListener psnGetListener = new PsnGetUtil.PsnGetListener() {
        @Override
        public void PsnNotify(String psn) {
            mView.getPsnSucceed(psn);
        }
    };

    /**
     * Added to the manager in onCreate and removed in onDestroy, so manager callbacks reach the
     * view only between those calls. Most methods forward one-to-one with the same arguments, but
     * a few have empty bodies and drop the event.
     */
    PVW4FirmWareUpdateManager.ViewStateListener viewStateListener = new PVW4FirmWareUpdateManager.ViewStateListener() {
        @Override
        public void getMainBodyVersionSucceed(String bodyVersion) {
            mView.getMainBodyVersionSucceed(bodyVersion);
        }

        @Override
        public void getRemoteWifiVersionSucceed(String wifiVersion) {
            mView.getRemoteWifiVersionSucceed(wifiVersion);
        }

        @Override
        public void getRemoteDL01VersionSucceed(String dl01Version) {
            mView.getRemoteDL01VersionSucceed(dl01Version);
        }

        @Override
        public void getRemoteMCUVersionSucceed(String mcuVersion) {
            mView.getRemoteMCUVersionSucceed(mcuVersion);
        }

        // Online version results for the remote and the vehicle arrive here but are not relayed,
        // so the View methods of the same names are never called from this presenter.
        @Override
        public void getRemoteOnlineVersionSucceed(FirmwareQueryModel firmwareQueryModel) {

        }

        @Override
        public void getVEHOnlineVersionSucceed(FirmwareQueryModel firmwareQueryModel) {

        }

        @Override
        public void getRemoteUpdateSucceed() {
            mView.getRemoteUpdateSucceed();
        }

        // fromA is passed through as the view's isA flag; onCreate replays the same flag from
        // State.isA.
        @Override
        public void showRemoteDownLoad(boolean fromA) {
            mView.showRemoteDownLoad(fromA);
        }

        @Override
        public void hideRemoteDownLoad() {
            mView.hideRemoteDownLoad();
        }

        @Override
        public void showMcuUpdate() {
            mView.showMcuUpdate();
        }

        @Override
        public void showDl01Update() {
            mView.showDl01Update();
        }

        @Override
        public void showWifiUpdate() {
            mView.showWifiUpdate();
        }

        @Override
        public void showBodyDownLoad() {
            mView.showBodyDownLoad();
        }

        @Override
        public void showBodyUpdate() {
            mView.showBodyUpdate();
        }

        @Override
        public void hideBodyDownLoad() {
            mView.hideBodyDownLoad();
        }

        @Override
        public void hideBodyUpdate() {
            mView.hideBodyUpdate();
        }

        // resId is forwarded untouched, and the view decides how to use it.
        @Override
        public void hideMcuUpdate(int resId) {
            mView.hideMcuUpdate(resId);
        }

        @Override
        public void hideDl01Update() {
            mView.hideDl01Update();
        }

        @Override
        public void hideWifiUpdate() {
            mView.hideWifiUpdate();
        }

        // Not relayed, so the view's hideContent is never triggered from here.
        @Override
        public void hideContent() {

        }

        // code and type pass through unchanged for the view to build its error dialog.
        @Override
        public void showErrorDialog(int code, int type) {
            mView.showErrorDialog(code, type);
        }

        // The same list reference is handed to the view, so any change either side makes to it is
        // visible to the other.
        @Override
        public void storeTheFiles(ArrayList<File> files) {
            mView.storeTheFiles(files);
        }

        @Override
        public void showMcuLoading() {
            mView.showMcuLoading();
        }

        // Relays to the view method named hidMcuLoading, and showDl01Loading below relays to
        // showDl01Loaing; these pairings are written by hand, so renaming a method on either
        // interface needs both sides changed.
        @Override
        public void hideMcuLoading() {
            mView.hidMcuLoading();
        }

        @Override
        public void showDl01Loading() {
            mView.showDl01Loaing();
        }

        @Override
        public void hideDl01Loading() {
            mView.hideDl01Loading();
        }

        @Override
        public void showMainLoading() {
            mView.showMainLoading();
        }

        @Override
        public void hideMainLoading() {
            mView.hideMainLoading();
        }

        @Override
        public void showWifiLoading() {
            mView.showWifiLoading();
        }

        @Override
        public void hideWifiLoading() {
            mView.hideWifiLoading();
        }
    };

    /**
     * Only asks the manager to re-check; the outcome returns through viewStateListener, so calling
     * this before onCreate or after onDestroy gives no view update from this presenter.
     */
    @Override
    public void checkTheRemoteState() {
        PVW4FirmWareUpdateManager.getInstance().checkRemoteForDetail();
    }

    @Override
    public void checkTheBodyState() {
        PVW4FirmWareUpdateManager.getInstance().checkBodyForDetail();
    }

    /**
     * The deprecated getters here return null, so any caller still using them must handle null.
     */
    @Override
    @Deprecated
    public String getRemoteBinBasePath() {
        return null;
    }

    @Override
    @Deprecated
    public String getRemoteReleaseNote() {
        return null;
    }

    @Override
    @Deprecated
    public String getRemoteDlo1Md5() {
        return null;
    }

    /**
     * The deprecated update-result hooks and version requests are no-ops; results now arrive
     * through viewStateListener.
     */
    @Override
    @Deprecated
    public void onUpdateSucceed(int type) {

    }

    @Override
    @Deprecated
    public void onUpdateFailed(int type) {

    }

    @Override
    @Deprecated
    public String getBodyBinBasePath() {
        return null;
    }

    @Override
    @Deprecated
    public String getBodyReleaseNote() {
        return null;
    }

    @Override
    @Deprecated
    public void getPsn() {

    }

    /**
     * Empty: the body version reaches the view from the State replay in onCreate and from later
     * getMainBodyVersionSucceed callbacks.
     */
    @Override
    public void getMainBodyVersion() {

    }

    @Override
    @Deprecated
    public void getRemoteWifiVersion() {

    }

    @Override
    @Deprecated
    public void getRemoteDL01Version() {

    }

    @Override
    @Deprecated
    public void getRemoteMCUVersion() {

    }

    /**
     * Does nothing, so returning to the screen does not refresh versions; a refresh needs
     * checkTheRemoteState or checkTheBodyState.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Registering first means callbacks fired by the init calls at the end of this method
        // already reach the view.
        PVW4FirmWareUpdateManager.getInstance().addmView(viewStateListener);
        L.w("lzqUpdate", "dl01 " + PVW4FirmWareUpdateManager.State.showDl01Update);
        // Replays State flags set before this screen existed, so a download or update already
        // pending shows at once; only true flags are replayed, and nothing is hidden here.
        if (PVW4FirmWareUpdateManager.State.showRemoteDownLoad) {
            mView.showRemoteDownLoad(PVW4FirmWareUpdateManager.State.isA);
        }

        if (PVW4FirmWareUpdateManager.State.showBodyDownLoad) {
            mView.showBodyDownLoad();
        }

        if (PVW4FirmWareUpdateManager.State.showBodyUpdate) {
            mView.showBodyUpdate();
        }

        if (PVW4FirmWareUpdateManager.State.showDl01Update) {
            mView.showDl01Update();
        }


        if (PVW4FirmWareUpdateManager.State.showMcuUpdate) {
            mView.showMcuUpdate();
        }

        if (PVW4FirmWareUpdateManager.State.showWifiUpdate) {
            mView.showWifiUpdate();
        }

        // Versions are pushed unconditionally, so the view gets whatever State holds, even before
        // any version has been read.
        mView.getMainBodyVersionSucceed(PVW4FirmWareUpdateManager.State.BodyShowVersion);
        mView.getRemoteMCUVersionSucceed(PVW4FirmWareUpdateManager.State.MCUVERSION);
        mView.getRemoteDL01VersionSucceed(PVW4FirmWareUpdateManager.State.DL01VERSION);
        mView.getRemoteWifiVersionSucceed(PVW4FirmWareUpdateManager.State.WIFIVERSION);

        // The listener is set before askPsnCode so that a reply to this request reaches
        // psnGetListener.
        PsnGetUtil.get().setPsnGetListener(psnGetListener);
        PsnGetUtil.get().askPsnCode();

        // Body and remote initialisation run last, after the replay, so fresh callbacks they
        // trigger overwrite the replayed state in the view.
        PVW4FirmWareUpdateManager.getInstance().initBody();

        PVW4FirmWareUpdateManager.getInstance().initRemote(3);
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    /**
     * Unregisters both listeners so the manager and PSN utility stop calling into a view that is
     * going away; onCreate must run again for updates to resume.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        PVW4FirmWareUpdateManager.getInstance().removemView(viewStateListener);
        PsnGetUtil.get().setPsnGetListener(null);
    }
}
