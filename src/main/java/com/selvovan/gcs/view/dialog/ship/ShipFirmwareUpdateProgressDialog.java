/*
 * A horizontal-style progress dialog created through its nested Builder, which makes it with theme
 * 0 and sets its title. setProgress drops negative values, and setMessage also accepts a string
 * resource ID.
 */
package com.selvovan.gcs.view.dialog.ship;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShipFirmwareUpdateProgressDialog extends ProgressDialog {
    private TextView title;
    private TextView updateRemind;
    private ProgressBar progressBar;

    /**
     * Package-private, so code outside this package gets instances only through Builder.
     */
    ShipFirmwareUpdateProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    public static class Builder {
        private ShipFirmwareUpdateProgressDialog dialog;

        public Builder(Context context) {
            // Theme 0 makes the dialog take its theme from the context's default dialog theme.
            dialog = new ShipFirmwareUpdateProgressDialog(context, 0);
        }

        public Builder setTitle(int titleId) {
            dialog.setTitle(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public ShipFirmwareUpdateProgressDialog build() {
            return dialog;
        }
    }

    @Override
    public void setMax(int max) {
        super.setMax(max);
    }

    @Override
    public void setProgress(int value) {
        // Negative values are ignored, so the bar keeps the last valid progress.
        if (value >= 0)
            super.setProgress(value);
    }

    /**
     * This overload takes a resource ID, resolves it with the dialog's context, and passes the
     * resulting String to the CharSequence version.
     */
    public void setMessage(int resId) {
        super.setMessage(getContext().getString(resId));
    }
}
