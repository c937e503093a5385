/*
 * Calls setGetDL01Value(17, "", 1) on the activity's presenter each time it runs. That presenter
 * must be an AircraftPresenter, or the cast throws ClassCastException.
 */
package com.selvovan.aircraft.ui.activity;

import com.selvovan.aircraft.presenter.impl.AircraftPresenter;

class SetDl01ValueRunnable implements Runnable {
    final AirCraftControlActivity.MyHandler handler;
    final AirCraftControlActivity activity;

    SetDl01ValueRunnable(AirCraftControlActivity.MyHandler handler, AirCraftControlActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((AircraftPresenter) activity.mPresenter).setGetDL01Value(17, "", 1);
    }
}
