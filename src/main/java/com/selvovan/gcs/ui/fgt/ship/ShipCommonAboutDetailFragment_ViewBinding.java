/*
 * ButterKnife binding for ShipCommonAboutDetailFragment. It looks up the version rows and the
 * remote update container in the given view, assigns them to the fragment's fields, and sets them
 * back to null on unbind.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;
import com.selvovan.gcs.view.AboutVersionView;

public class ShipCommonAboutDetailFragment_ViewBinding implements Unbinder{
    private ShipCommonAboutDetailFragment target;

    public ShipCommonAboutDetailFragment_ViewBinding(ShipCommonAboutDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type. Binding therefore fails at once rather than leaving a null field.
        target.versionApp = Utils.findRequiredViewAsType(source, R.id.version_app, "field 'versionApp'", AboutVersionView.class);
        target.versionMain = Utils.findRequiredViewAsType(source, R.id.version_main, "field 'versionMain'", AboutVersionView.class);
        target.versionMcu = Utils.findRequiredViewAsType(source, R.id.version_mcu, "field 'versionMcu'", AboutVersionView.class);
        target.versionWifi = Utils.findRequiredViewAsType(source, R.id.version_wifi, "field 'versionWifi'", AboutVersionView.class);
        target.versionDl01 = Utils.findRequiredViewAsType(source, R.id.version_dl01, "field 'versionDl01'", AboutVersionView.class);
        target.versionSerial = Utils.findRequiredViewAsType(source, R.id.version_serial, "field 'versionSerial'", AboutVersionView.class);
        target.versionRemote = Utils.findRequiredViewAsType(source, R.id.version_remote, "field 'versionRemote'", AboutVersionView.class);
        target.remote_update_content = Utils.findRequiredView(source, R.id.remote_update_content, "field 'remote_update_content'");
    }

    @Override
    public void unbind() {
        ShipCommonAboutDetailFragment target = this.target;
        // Clearing target first makes unbind usable once only; a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionApp = null;
        target.versionMain = null;
        target.versionMcu = null;
        target.versionWifi = null;
        target.versionDl01 = null;
        target.versionSerial = null;
        target.versionRemote = null;
        target.remote_update_content = null;
    }
}
