/*
 * Holds one lazily created MutableLiveData of HeightSpeedInfo; the field stays null until the
 * getter's first call, so callers must go through the getter.
 */
package com.selvovan.aircraft.lapse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.selvovan.aircraft.lapse.data.HeightSpeedInfo;

public class HeightSpeedViewModel {
    private MutableLiveData<HeightSpeedInfo> heightSpeedInfoMutableLiveData;

    public MutableLiveData<HeightSpeedInfo> getHeightSpeedInfoMutableLiveData() {
        if (heightSpeedInfoMutableLiveData == null) {
            heightSpeedInfoMutableLiveData = new MutableLiveData<>();
        }
        return heightSpeedInfoMutableLiveData;
    }
}
