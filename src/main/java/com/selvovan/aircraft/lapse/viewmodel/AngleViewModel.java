/*
 * Holds one lazily created MutableLiveData of AngleInfo; after the first call the getter returns
 * the same instance, so posters and observers share it.
 */
package com.selvovan.aircraft.lapse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.selvovan.aircraft.lapse.data.AngleInfo;

public class AngleViewModel {
    private MutableLiveData<AngleInfo> angleInfoMutableLiveData;

    public MutableLiveData<AngleInfo> getAngleInfoMutableLiveData() {
        if (angleInfoMutableLiveData == null) {
            angleInfoMutableLiveData = new MutableLiveData<>();
        }
        return angleInfoMutableLiveData;
    }
}
