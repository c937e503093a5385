package com.selvovan.base.db.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * GeoJSON point of a zone (its centre: [lon, lat]). Its text form is the JSON itself, which is what
 * GeoData stores.
 */
public class Point {
    private String type;
    private List<Double> coordinates;

    public String getType() {
        return type;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    /** The first coordinate (longitude). */
    public double getX() {
        return coordinates.get(0);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
