/*
 * Pairs one inflated card view with the message it shows, so a delayed auto-hide message can
 * remove both the view from the layout and the message from the list.
 */
package com.selvovan.base.warning;

import android.view.View;

public class WarningAutoData {

    private View view;
    private HoverMessage warning;


    public WarningAutoData(View view, HoverMessage warning) {
        this.view = view;
        this.warning = warning;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public HoverMessage getWarning() {
        return warning;
    }

    public void setWarning(HoverMessage warning) {
        this.warning = warning;
    }
}
