/*
 * Holds one lazily created MutableLiveData of PositionInfo, plus a public positionInfo field that
 * the getter neither reads nor updates.
 */
package com.selvovan.aircraft.lapse.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.selvovan.aircraft.lapse.data.PositionInfo;

public class PositionViewModel {
    public PositionInfo positionInfo;
    private MutableLiveData<PositionInfo> positionInfoMutableLiveData;

    public MutableLiveData<PositionInfo> getPositionInfoMutableLiveData() {
        if (positionInfoMutableLiveData == null) {
            positionInfoMutableLiveData = new MutableLiveData<>();
        }
        return positionInfoMutableLiveData;
    }
}
