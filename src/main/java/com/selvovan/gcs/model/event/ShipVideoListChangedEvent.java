/*
 * Carries either a path with a creation time or an ordered map from strings to media lists. Each
 * constructor sets only its own fields and leaves the others null, so receivers must check which
 * form they got.
 */
package com.selvovan.gcs.model.event;

import com.selvovan.gcs.model.ship.ShipMediaImageModel;

import java.util.LinkedHashMap;
import java.util.List;

public class ShipVideoListChangedEvent {
    public String path;
    public String create_time;
    public LinkedHashMap<String,List<ShipMediaImageModel>> mMediaMap;

    public ShipVideoListChangedEvent(String path, String date) {
        this.path = path;
        this.create_time = date;
    }

    public ShipVideoListChangedEvent(LinkedHashMap<String,List<ShipMediaImageModel>> _mMediaMap) {
        this.mMediaMap = _mMediaMap;
    }
}
