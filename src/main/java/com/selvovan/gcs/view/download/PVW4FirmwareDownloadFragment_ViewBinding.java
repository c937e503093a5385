/*
 * Wires the download fragment's views into its fields: the constructor looks up nine views by id
 * in the given root and assigns them, and unbind sets the same fields back to null. unbind may run
 * once per binding; a second call throws.
 */
package com.selvovan.gcs.view.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovan.gcs.R;

/**
 * Binds the views of PVW4FirmwareDownloadFragment by id and clears them again in unbind.
 */
public class PVW4FirmwareDownloadFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private PVW4FirmwareDownloadFragment target;

    public PVW4FirmwareDownloadFragment_ViewBinding(PVW4FirmwareDownloadFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message when the id is
        // missing or the view has another type, so a layout change breaks at binding time rather
        // than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.tvProgressRate = Utils.findRequiredViewAsType(source, R.id.tv_progress_rate, "field 'tvProgressRate'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.sDivider = Utils.findRequiredViewAsType(source, R.id.s_divider, "field 'sDivider'", Space.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PVW4FirmwareDownloadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvSize = null;
        target.tvNote = null;
        target.tvProgressRate = null;
        target.tvCancel = null;
        target.tvSure = null;
        target.sDivider = null;
        target.llProgress = null;
        target.pbProgress = null;
    }
}
