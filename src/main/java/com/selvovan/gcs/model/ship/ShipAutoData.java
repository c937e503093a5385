/*
 * Pairs an Android View with a ShipWarning. The constructor sets both, setters can swap either
 * later, and neither is null-checked, so either may be null.
 */
package com.selvovan.gcs.model.ship;

import android.view.View;

public class ShipAutoData {
    private View view;
    private ShipWarning warning;

    public ShipAutoData(View view, ShipWarning warning) {
        this.view = view;
        this.warning = warning;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ShipWarning getWarning() {
        return warning;
    }

    public void setWarning(ShipWarning warning) {
        this.warning = warning;
    }
}
