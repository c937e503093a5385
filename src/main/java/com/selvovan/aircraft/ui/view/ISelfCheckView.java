/*
 * Declares the callbacks a self-check screen implements, each receiving one item, mode or reading
 * as plain arguments.
 */
package com.selvovan.aircraft.ui.view;

import com.selvovan.base.base.BaseView;

public interface ISelfCheckView extends BaseView {
    void updateSelfCheckInfo(int checkItem);

    void updateSelfCheckHealthInfo(int warnItem);

    void updateSelfCheckWarnInfo(int warnItem);

    /**
     * Size and colour arrive together, so the caller, not the view, picks the colour for a given
     * size.
     */
    void updateSDCardAndEmmSize(int size, int color);

    void updateFlyMode(String flyMode);

    void updateBatteryInfo(int temp, int fan);

    void updateGimbalState(int pgimbMode, int pgimbErr);

    void updateRemoteMode(int mode);

    void updateRemoteElectric(int electric);

    void updateRemoteCustomKey(int index);

    void updateWaterMode(int mode);
}
