/*
 * Builds a new starting capture list on each call: five slots without bitmaps, index 1 with status
 * 1 and indexes 2 to 5 with status 2.
 */
package com.selvovan.aircraft.model.impl;

import com.selvovan.aircraft.model.ITrailCaptureModel;
import com.selvovan.aircraft.model.bean.TrailCaptureData;

import java.util.ArrayList;
import java.util.List;

public class TrailCaptureModel implements ITrailCaptureModel {
    public List<TrailCaptureData> getBeginningData() {
        List<TrailCaptureData> list = new ArrayList<>();
        list.add(new TrailCaptureData(1, null, 1));
        for (int i = 0; i < 4; i++) {
            list.add(new TrailCaptureData(i + 2, null, 2));
        }
        return list;
    }
}
