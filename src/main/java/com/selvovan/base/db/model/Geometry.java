package com.selvovan.base.db.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * GeoJSON geometry of a zone: its type and coordinate rings ([[[lon, lat], ...]] for a polygon).
 * Its text form is the JSON itself, which is what GeoData stores.
 */
public class Geometry {
    private String type;
    private List coordinates;

    public String getType() {
        return type;
    }

    public List getCoordinates() {
        return coordinates;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
